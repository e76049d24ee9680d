package analytics.event;

import android.os.Binder;

/**
 * Binder stub for the IdsSupplier interface.
 */
public abstract class IdsSupplierStub extends Binder implements IdsSupplier {
    public static final int defaultResult;

    static {
        defaultResult = 0;
    }
}
