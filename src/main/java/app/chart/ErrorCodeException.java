/*
 * Checked exception that carries only an integer code; it sets no message and no cause.
 */
package app.chart;

public final class ErrorCodeException extends Exception {
    public final int code;

    public ErrorCodeException(int code) {
        this.code = code;
    }
}
