/*
 * Wraps a single int index that is set once by the constructor and never changes.
 */
package com.galtator.www.account;

public final class IndexHolder {

    public final int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
