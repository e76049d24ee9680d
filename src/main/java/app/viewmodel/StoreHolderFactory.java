/*
 * Builds a FormatClickHandler from an owner and that owner's ViewModelStore; an owner that is not
 * also a ViewModelStoreOwner fails the cast with ClassCastException.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.u_2;

public abstract class StoreHolderFactory {
    public static FormatClickHandler create(u_2 owner) {
        return new FormatClickHandler(owner, ((ViewModelStoreOwner) owner).getViewModelStore());
    }
}
