/*
 * Pairs a Bitmap with whether it came from the memory cache, as a value object delivered through
 * AccountEventListener. Equality uses both fields, so the same bitmap reported once from cache and
 * once not counts as two different events.
 */
package com.galtator.www.account;

import android.graphics.Bitmap;

public final class LoadedImage implements AccountEventListener {
    public final Bitmap bitmap;
    public final boolean fromMemoryCache;

    public LoadedImage(Bitmap bitmap, boolean fromMemoryCache) {
        this.bitmap = bitmap;
        this.fromMemoryCache = fromMemoryCache;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadedImage)) {
            return false;
        }
        LoadedImage loadedImage = (LoadedImage) obj;
        if (!this.bitmap.equals(loadedImage.bitmap)) {
            return false;
        }
        if (this.fromMemoryCache == loadedImage.fromMemoryCache) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Matches equals: 31 times the bitmap hash plus the Boolean hash, which is 1231 for true
        // and 1237 for false.
        return Boolean.hashCode(this.fromMemoryCache) + (this.bitmap.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Loaded(bitmap=" + this.bitmap + ", fromMemoryCache=" + this.fromMemoryCache + ")";
    }
}
