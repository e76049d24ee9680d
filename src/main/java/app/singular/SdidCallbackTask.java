/*
 * Runnable that, depending on its mode, either forwards a dispatcher's stored SDID to React Native
 * JavaScript listeners or publishes a snapshot of shared state to the dispatcher's event sink. In
 * mode 0 it walks a chain of checks: dispatcher, its config, the config's callback handler, then
 * the SdidModel loaded from SdidRepository for the dispatcher's id. It logs and stops at the first
 * missing piece. The model's type picks the JS event: 1 emits DidSetSdidCallback, 2 emits
 * SdidReceivedCallback, and any other value emits nothing.
 */
package app.singular;

import app.bridge.SdidAccessorHandler;
import app.sdid.SdidModel;
import app.share.ShareConfig;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import net.singular.react_native.SingularBridgeModule;

public final class SdidCallbackTask implements Runnable {
    /**
     * Selects the branch in run(): 0 runs the SDID callbacks, while 1 and every other value
     * publish a snapshot.
     */
    public final int mode;
    /**
     * Only the mode 0 branch checks this for null before using it.
     */
    public final ReportDispatcher singular;

    public SdidCallbackTask(ReportDispatcher invoker, int event) {
        this.mode = event;
        this.singular = invoker;
    }

    @Override
    public final void run() {
        // Mode 0 forwards the stored SDID to the JS callbacks; other modes push to the event sink.
        switch (mode) {
            case 0:
                ReportDispatcher sdidCallbacksInvoker = this.singular;
                // The whole branch sits in one try, so any Throwable, including one from the
                // bridge emit, is logged and not thrown to the thread running the task.
                try {
                    if (sdidCallbacksInvoker == null) {
                        ConfigEvent.logger.debug("can't invoke sdid handlers - singular instance is null");
                    } else {
                        ShareConfig config = sdidCallbacksInvoker.config;
                        if (config == null) {
                            ConfigEvent.logger.debug("can't invoke sdid handlers - singular config is null");
                        } else if (config.callbackHandler == null) {
                            ConfigEvent.logger.debug("can't invoke sdid handlers - SDID accessor handler is null");
                        } else {
                            SdidModel sdidModel = SdidRepository.getInstance().load(PrefsHelper.getContext(), sdidCallbacksInvoker.dispatcherId);
                            if (sdidModel == null) {
                                ConfigEvent.logger.debug("can't invoke sdid handlers - SDID model is null");
                            } else {
                                String sdid = sdidModel.sdid;
                                int callbackState = sdidModel.type;
                                // Example: a model with type 2 and sdid "abc" skips this branch
                                // and emits SdidReceivedCallback with "abc".
                                if (callbackState == 1) {
                                    ConfigEvent.logger.debug("invoking did set SDID handler");
                                    ((SdidAccessorHandler) config.callbackHandler).getClass();
                                    // The cast on the line above throws ClassCastException if the
                                    // handler is some other type, and the catch below logs it.
                                    SingularBridgeModule.c().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("DidSetSdidCallback", sdid);
                                } else if (callbackState == 2) {
                                    ConfigEvent.logger.debug("invoking SDID received handler");
                                    ((SdidAccessorHandler) config.callbackHandler).getClass();
                                    SingularBridgeModule.c().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("SdidReceivedCallback", sdid);
                                }
                            }
                        }
                    }
                } catch (Throwable th) {
                    ConfigEvent.logger.debug("invoking sdid accessor handlers handlers failed with error: " + StringUtils.describeError(th));
                }
                // Returning here keeps control from falling through into case 1.
                return;
            case 1:
                // The snapshot is taken when the task runs, not when it is created.
                this.singular.eventSink.publish(StringUtils.shared.snapshot());
                return;
            // Behaves exactly like case 1, so every mode except 0 publishes a snapshot.
            default:
                this.singular.eventSink.publish(StringUtils.shared.snapshot());
                return;
        }
    }
}
