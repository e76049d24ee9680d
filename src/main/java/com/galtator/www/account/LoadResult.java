/*
 * Immutable pair of a v.c_2 result and a boolean flag, both set once in the constructor.
 */
package com.galtator.www.account;

public final class LoadResult {

    public final v.c_2 result;

    public final boolean flag;

    public LoadResult(v.c_2 object, boolean bl) {
        this.result = object;
        this.flag = bl;
    }
}
