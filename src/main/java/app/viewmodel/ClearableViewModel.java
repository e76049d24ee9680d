/*
 * A ViewModel holding an i1_2 store of entries; onCleared throws ClassCastException whenever the
 * store is non-empty, and otherwise sets the store's count c back to zero.
 */
package app.viewmodel;

import androidx.fragment.app.d1_2;
import androidx.lifecycle.ViewModel;

import s.i1_2;

public class ClearableViewModel extends ViewModel {
    public static final d1_2 FACTORY = new d1_2(1);
    public final i1_2 entries = new i1_2(0);

    @Override
    public final void onCleared() {
        i1_2 entries = this.entries;
        // c serves as the entry count, and b, read below, as the backing array.
        int size = entries.c;
        if (size > 0) {
            // A stored entry never has the type expected here, so the cast fails.
            entries.f(0).getClass();
            throw new ClassCastException();
        }
        Object[] values = entries.b;
        for (int index = 0; index < size; index++) {
            values[index] = null;
        }
        entries.c = 0;
    }
}
