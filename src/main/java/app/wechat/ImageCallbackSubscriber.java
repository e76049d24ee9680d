/*
 * Adapts an image load to SheetHost: a loaded bitmap is passed on as a mutable copy, while a null
 * image or a failed load passes null.
 */
package app.wechat;

import imaging.ImageLoadSubscriber;

import loading.LoadError;

import android.graphics.Bitmap;

public final class ImageCallbackSubscriber extends ImageLoadSubscriber {
    public final SheetHost callback;

    public ImageCallbackSubscriber(SheetHost callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onResourceReady(Bitmap loadedImage) {
        SheetHost callback1 = this.callback;
        if (loadedImage != null) {
            Bitmap.Config config = loadedImage.getConfig();
            // When getConfig returns null the copy falls back to ARGB_8888 instead of passing a
            // null config.
            Bitmap image = config != null ? loadedImage.copy(loadedImage.getConfig(), true) : loadedImage.copy(Bitmap.Config.ARGB_8888, true);
            callback1.onBitmapLoaded(image);
        } else {
            callback1.onBitmapLoaded(null);
        }
    }

    @Override
    public final void onLoadFailed(LoadError throwable) {
        this.callback.onBitmapLoaded(null);
    }
}
