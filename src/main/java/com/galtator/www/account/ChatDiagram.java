/*
 * Value object pairing a BitmapHolder with a text label, with equality defined over both fields.
 */
package com.galtator.www.account;

public final class ChatDiagram {
    public final app.graphics.BitmapHolder bitmap;
    public final String label;

    public ChatDiagram(app.graphics.BitmapHolder bitmap, String label) {
        this.bitmap = bitmap;
        this.label = label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatDiagram)) {
            return false;
        }
        ChatDiagram chatDiagram = (ChatDiagram) obj;
        if (!this.bitmap.equals(chatDiagram.bitmap) || !this.label.equals(chatDiagram.label)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashing follows equals: 31 times the first field's hash plus the label hash, so equal
        // diagrams always hash alike.
        return this.label.hashCode() + (this.bitmap.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ChatDiagram(bitmap=" + this.bitmap + ", label=" + this.label + ")";
    }
}
