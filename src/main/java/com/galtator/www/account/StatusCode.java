/*
 * Holds a single integer code. With no equals override, instances compare by identity.
 */
package com.galtator.www.account;

public final class StatusCode {
    public final int code;

    public StatusCode(int code) {
        this.code = code;
    }
}
