/*
 * Callback pair that reports progress as an int percentage and signals completion.
 */
package app.auth.client;

public interface ProgressListener {
    void onComplete();

    void onProgress(int percentage);
}
