/*
 * Exposes Chart.majorVersion() through a shared instance and reads it anew on each call.
 */
package platform.version;

import chart.Chart;

public final class MajorVersionProvider {
    public static final MajorVersionProvider instance = new MajorVersionProvider();

    public final int getMajorVersion() {
        return Chart.majorVersion();
    }
}
