/*
 * Exposes Chart.minorVersion() through a shared instance and reads it anew on each call.
 */
package platform.version;

import chart.Chart;

public final class MinorVersionProvider {
    public static final MinorVersionProvider instance = new MinorVersionProvider();

    public final int getMinorVersion() {
        return Chart.minorVersion();
    }
}
