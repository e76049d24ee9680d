/*
 * Checked exception that carries an integer errorCode for callers to read; it passes no message to
 * Exception.
 */
package com.galtator.www.account;

public final class ErrorCodeException extends Exception {
    public final int errorCode;

    public ErrorCodeException(int errorCode) {
        this.errorCode = errorCode;
    }
}
