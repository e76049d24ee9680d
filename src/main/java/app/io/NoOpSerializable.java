/*
 * Serializable type with no fields, exposed as one shared INSTANCE.
 */
package app.io;

import java.io.Serializable;

public final class NoOpSerializable implements Serializable {

    public static final NoOpSerializable INSTANCE = new NoOpSerializable();
}
