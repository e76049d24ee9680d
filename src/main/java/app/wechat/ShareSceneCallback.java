/*
 * Sends a WeChat share request once the thumbnail bitmap for a message has loaded. sceneType picks
 * the request type: 0 music, 1 video, 2 webpage, and any other value miniProgram. Each branch sets
 * the message's thumbnail from the bitmap when there is one, builds a ShareRequest with the scene
 * taken from options, and hands the result of sendRequest to the React Native callback.
 */
package app.wechat;

import app.animation.WeChatApi;

import model.ShareMessage;
import model.ShareRequest;

import android.graphics.Bitmap;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.theweflex.react.WeChatModule;

public final class ShareSceneCallback implements SheetHost {
    /**
     * Selects the request type in onBitmapLoaded; it is separate from the "scene" value read from
     * options, which goes into the request itself.
     */
    public final int sceneType;
    public final WeChatModule module;
    public final ShareMessage message;
    public final ReadableMap options;
    public final Callback callback;

    public ShareSceneCallback(WeChatModule module, ShareMessage message, ReadableMap options, Callback callback, int scene) {
        this.sceneType = scene;
        this.module = module;
        this.message = message;
        this.options = options;
        this.callback = callback;
    }


    @Override
    public void onBitmapLoaded(Bitmap bitmap) {

        switch (this.sceneType) {
            case 0: {
                // The shared message is changed in place; with a null bitmap its existing
                // thumbData is kept and the request is still sent.
                ShareMessage weChatMessage = this.message;
                if (bitmap != null) {
                    weChatMessage.thumbData = WeChatModule.d(32, bitmap);
                }

                ShareRequest request = new ShareRequest();
                request.type = "music";
                request.message = weChatMessage;
                // A missing "scene" key in options gives scene 0.
                request.scene = this.options.hasKey("scene") ? this.options.getInt("scene") : 0;
                // The callback receives null as its first argument and the sendRequest result as
                // its second.
                this.callback.invoke(null, ((WeChatApi) WeChatModule.a(this.module)).sendRequest(request));
                break;
            }
            case 1: {
                ShareMessage weChatMessage = this.message;
                if (bitmap != null) {
                    weChatMessage.thumbData = WeChatModule.d(32, bitmap);
                }

                ShareRequest request = new ShareRequest();
                request.type = "video";
                request.message = weChatMessage;
                request.scene = this.options.hasKey("scene") ? this.options.getInt("scene") : 0;
                this.callback.invoke(null, ((WeChatApi) WeChatModule.a(this.module)).sendRequest(request));
                break;
            }
            case 2: {
                ShareMessage weChatMessage = this.message;
                if (bitmap != null) {
                    weChatMessage.thumbData = WeChatModule.d(32, bitmap);
                }

                ShareRequest request = new ShareRequest();
                request.type = "webpage";
                request.message = weChatMessage;
                request.scene = this.options.hasKey("scene") ? this.options.getInt("scene") : 0;
                this.callback.invoke(null, ((WeChatApi) WeChatModule.a(this.module)).sendRequest(request));
                break;
            }
            // Unlike the three cases above, any unmatched sceneType builds a miniProgram request
            // and passes 128 instead of 32 to WeChatModule.d.
            default: {
                ShareMessage weChatMessage = this.message;
                if (bitmap != null) {
                    weChatMessage.thumbData = WeChatModule.d(128, bitmap);
                }

                ShareRequest request = new ShareRequest();
                request.type = "miniProgram";
                request.message = weChatMessage;
                request.scene = this.options.hasKey("scene") ? this.options.getInt("scene") : 0;
                this.callback.invoke(null, ((WeChatApi) WeChatModule.a(this.module)).sendRequest(request));
            }
        }

    }

}
