/*
 * Receives a loaded bitmap, or null when no image is available.
 */
package app.wechat;

import android.graphics.Bitmap;

public interface SheetHost {

    void onBitmapLoaded(Bitmap bitmap);
}
