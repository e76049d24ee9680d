/*
 * Ten Function0 constants, kinds 0 to 9, whose invoke returns a reflection result for
 * FileSystemDownloadTask, java.net.URI, FileSystemPath, String, android.net.Uri, WatchOptions or
 * FileSystemWatcher. WatchOptions alone goes through Reflection.b; the others use Reflection.e.
 */
package app.filesystem.descriptors;

import android.net.Uri;

import expo.modules.filesystem.FileSystemDownloadTask;
import expo.modules.filesystem.FileSystemPath;
import expo.modules.filesystem.FileSystemWatcher;
import expo.modules.filesystem.WatchOptions;

import java.net.URI;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class WatcherTypeRefs implements Function0 {
    public static final WatcherTypeRefs DOWNLOAD_TASK_0 = new WatcherTypeRefs(0);
    public static final WatcherTypeRefs URI_1 = new WatcherTypeRefs(1);
    public static final WatcherTypeRefs PATH_2 = new WatcherTypeRefs(2);
    public static final WatcherTypeRefs STRING_3 = new WatcherTypeRefs(3);
    public static final WatcherTypeRefs DOWNLOAD_TASK_4 = new WatcherTypeRefs(4);
    public static final WatcherTypeRefs DOWNLOAD_TASK_5 = new WatcherTypeRefs(5);
    public static final WatcherTypeRefs ANDROID_URI_6 = new WatcherTypeRefs(6);
    public static final WatcherTypeRefs WATCH_OPTIONS_7 = new WatcherTypeRefs(7);
    public static final WatcherTypeRefs WATCHER_8 = new WatcherTypeRefs(8);
    public static final WatcherTypeRefs WATCHER_9 = new WatcherTypeRefs(9);
    public final int kind;

    /**
     * Any int is accepted. No constant uses a kind above 9, so the default branch is reached only
     * by instances built directly with another value.
     */
    public WatcherTypeRefs(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Reflection.e(FileSystemDownloadTask.class);
            case 1:
                // java.net.URI here, while kind 6 gives android.net.Uri.
                return Reflection.e(URI.class);
            case 2:
                return Reflection.e(FileSystemPath.class);
            case 3:
                return Reflection.e(String.class);
            case 4:
                return Reflection.e(FileSystemDownloadTask.class);
            case 5:
                return Reflection.e(FileSystemDownloadTask.class);
            case 6:
                return Reflection.e(Uri.class);
            case 7:
                return Reflection.b(WatchOptions.class);
            case 8:
                return Reflection.e(FileSystemWatcher.class);
            case 9:
                return Reflection.e(FileSystemWatcher.class);
            default:
                return "asset://";
        }
    }
}
