/*
 * Checked exception that carries an error code, a message, a retry flag, a retry delay and a JSON
 * details value; getCode exposes the code.
 */
package com.galtator.www.account;

public final class ApiException extends Exception {
    public final int code;
    /**
     * Stored only in this field. It is not passed to the Exception constructor, so the inherited
     * getMessage does not return it.
     */
    public final String message;
    public final boolean retryable;
    public final long retryAfter;
    public final kotlinx.serialization.json.c_2 details;

    public final int getCode() {
        return this.code;
    }

    public ApiException(int code, String message, boolean retryable, long retryAfter, kotlinx.serialization.json.c_2 details) {
        this.code = code;
        this.message = message;
        this.retryable = retryable;
        this.retryAfter = retryAfter;
        this.details = details;
    }

    // Each set bit of defaultMask replaces the matching argument with its default value
    public ApiException(int code, String message, boolean retryable, long retryAfter, kotlinx.serialization.json.c_2 details, int defaultMask) {
        // Bits 1, 2, 4, 8 and 16 map to code, message, retryable, retryAfter and details. For
        // example, a mask of 6 keeps code, retryAfter and details but uses null for message and
        // false for retryable.
        this((defaultMask & 1) != 0 ? 0 : code, (defaultMask & 2) != 0 ? null : message, (defaultMask & 4) != 0 ? false : retryable,
                (defaultMask & 8) != 0 ? 0L : retryAfter, (defaultMask & 0x10) != 0 ? null : details);
    }
}
