/*
 * A client-side Binder proxy that asks a remote IdsSupplier for a string. It sends transaction
 * code 3 with the interface token and reads the reply.
 */
package analytics.event;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class IdsSupplierProxy implements IdsSupplier {
    public IBinder remote;

    public final String getSupplierId() throws RemoteException {
        String result = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.android.creator.IdsSupplier");
            if (!this.remote.transact(3, data, reply, 0)) {
                int transactResult = IdsSupplierStub.defaultResult;
            }
            // readException rethrows any exception the remote side wrote, so the string is read
            // only from a reply without an error.
            reply.readException();
            result = reply.readString();
            return result;
        } finally {
            // Both parcels are recycled in finally, on success or failure, because Parcel.obtain
            // takes them from a shared pool.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
