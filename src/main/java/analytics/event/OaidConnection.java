/*
 * Handles binding to a device-id service and, depending on mode, either reads the id right away or
 * hands a service proxy to the caller. In mode 0 the binder is wrapped and getOaid is called. The
 * result goes into an OaidHolder, and its latch is released so a waiting thread can resume. In any
 * other mode the wrapped interface is stored on a DeviceIdTarget and cleared again on disconnect.
 */
package analytics.event;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.CountDownLatch;

import deviceid.DeviceIdServiceProxy;
import deviceid.DeviceIdServiceStub;
import deviceid.IDeviceIdService;
import oaid.DeviceIdTarget;

public final class OaidConnection implements ServiceConnection {
    public final int mode;
    public final Object target;

    public OaidConnection(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onServiceConnected(ComponentName servicePkg, IBinder service) {
        switch (this.mode) {
            case 0 -> {
                synchronized (this) {
                    // Touches the stub class before the binder is wrapped
                    int transactionCode = DeviceIdStub.transactionCode;
                    Object deviceProxy = null;
                    if (service != null) {
                        IInterface local = service.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
                        // A binder in the same process already implements the interface and is
                        // used directly; a remote one is wrapped in a proxy that forwards calls
                        // through the binder.
                        if (local instanceof DeviceIdInterface) {
                            deviceProxy = local;
                        } else {
                            DeviceIdProxy remoteProxy = new DeviceIdProxy();
                            deviceProxy = remoteProxy;
                            remoteProxy.remote = service;
                        }
                    }
                    // The latch is counted down only when a proxy exists, so a null binder leaves
                    // the waiter untouched; a RemoteException still releases it, with oaid left as
                    // it was.
                    if (deviceProxy != null) {
                        OaidHolder holder = (OaidHolder) target;
                        try {
                            holder.oaid = ((DeviceIdInterface) deviceProxy).getOaid();
                            Log.d("Lenovo", "Service onServiceConnected oaid = " + (String) holder.oaid);
                        } catch (RemoteException ignored) {
                            // the waiting caller is released below without an id
                        } finally {
                            ((CountDownLatch) holder.latch).countDown();
                        }
                    }
                }
            }
            default -> {
                synchronized (this) {
                    DeviceIdTarget provider = (DeviceIdTarget) target;
                    // Touches the stub class before the binder is wrapped
                    int transactionCode = DeviceIdServiceStub.transactionCode;
                    Object deviceProxy = null;
                    if (service != null) {
                        IInterface local = service.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
                        if (local instanceof IDeviceIdService) {
                            deviceProxy = local;
                        } else {
                            DeviceIdServiceProxy remoteProxy = new DeviceIdServiceProxy();
                            deviceProxy = remoteProxy;
                            remoteProxy.remote = service;
                        }
                    }
                    // A null binder stores null here, the same state onServiceDisconnected sets.
                    provider.service = deviceProxy;
                }
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName servicePkg) {
        switch (this.mode) {
            // Mode 0 keeps nothing after the id is read, so disconnect only logs.
            case 0 -> Log.i("Lenovo", "Service onServiceDisconnected");
            default -> ((DeviceIdTarget) target).service = null;
        }
    }
}
