/*
 * Thirty Function0 constants, one per kind, whose invoke returns a reflection result for a class
 * used with directories, paths and transfers. These are FileSystemDirectory, FileSystemPath,
 * FileSystemFile, String, java.net.URI, upload and download tasks, and option classes.
 * RelocationOptions, CreateOptions, DownloadTaskOptions and kind 3's String go through
 * Reflection.b; every other case, UploadTaskOptions included, uses Reflection.e. Many kinds give
 * identical results, such as the ten FileSystemDirectory cases, yet remain separate instances
 * holding nothing but kind.
 */
package app.filesystem.descriptors;

import expo.modules.filesystem.CreateOptions;
import expo.modules.filesystem.DownloadTaskOptions;
import expo.modules.filesystem.FileSystemDirectory;
import expo.modules.filesystem.FileSystemDownloadTask;
import expo.modules.filesystem.FileSystemFile;
import expo.modules.filesystem.FileSystemPath;
import expo.modules.filesystem.FileSystemUploadTask;
import expo.modules.filesystem.RelocationOptions;
import expo.modules.filesystem.UploadTaskOptions;

import java.net.URI;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class DirTypeRefs implements Function0 {
    /**
     * The number in each constant name equals its kind, and the word before it names the class
     * invoke resolves. For example, DIRECTORY_4 gives the same result as DIRECTORY_1.
     */
    public static final DirTypeRefs RELOCATION_OPTIONS_0 = new DirTypeRefs(0);
    public static final DirTypeRefs DIRECTORY_1 = new DirTypeRefs(1);
    public static final DirTypeRefs STRING_2 = new DirTypeRefs(2);
    public static final DirTypeRefs STRING_3 = new DirTypeRefs(3);
    public static final DirTypeRefs DIRECTORY_4 = new DirTypeRefs(4);
    public static final DirTypeRefs DIRECTORY_5 = new DirTypeRefs(5);
    public static final DirTypeRefs PATH_6 = new DirTypeRefs(6);
    public static final DirTypeRefs RELOCATION_OPTIONS_7 = new DirTypeRefs(7);
    public static final DirTypeRefs DIRECTORY_8 = new DirTypeRefs(8);
    public static final DirTypeRefs DIRECTORY_9 = new DirTypeRefs(9);
    public static final DirTypeRefs PATH_10 = new DirTypeRefs(10);
    public static final DirTypeRefs RELOCATION_OPTIONS_11 = new DirTypeRefs(11);
    public static final DirTypeRefs DIRECTORY_12 = new DirTypeRefs(12);
    public static final DirTypeRefs STRING_13 = new DirTypeRefs(13);
    public static final DirTypeRefs DIRECTORY_14 = new DirTypeRefs(14);
    public static final DirTypeRefs DIRECTORY_15 = new DirTypeRefs(15);
    public static final DirTypeRefs DIRECTORY_16 = new DirTypeRefs(16);
    public static final DirTypeRefs CREATE_OPTIONS_17 = new DirTypeRefs(17);
    public static final DirTypeRefs DIRECTORY_18 = new DirTypeRefs(18);
    public static final DirTypeRefs STRING_19 = new DirTypeRefs(19);
    public static final DirTypeRefs UPLOAD_TASK_20 = new DirTypeRefs(20);
    public static final DirTypeRefs STRING_21 = new DirTypeRefs(21);
    public static final DirTypeRefs FILE_22 = new DirTypeRefs(22);
    public static final DirTypeRefs UPLOAD_OPTIONS_23 = new DirTypeRefs(23);
    public static final DirTypeRefs UPLOAD_TASK_24 = new DirTypeRefs(24);
    public static final DirTypeRefs DOWNLOAD_OPTIONS_25 = new DirTypeRefs(25);
    public static final DirTypeRefs DOWNLOAD_TASK_26 = new DirTypeRefs(26);
    public static final DirTypeRefs URI_27 = new DirTypeRefs(27);
    public static final DirTypeRefs PATH_28 = new DirTypeRefs(28);
    public static final DirTypeRefs DOWNLOAD_OPTIONS_29 = new DirTypeRefs(29);
    /**
     * Chosen at construction and never changed; it alone decides which case invoke takes.
     */
    public final int kind;

    /**
     * No range check. Any int is accepted, and values outside 0 to 28 all land in the default
     * branch, so kind 29 and kind 99 return the same DownloadTaskOptions result.
     */
    public DirTypeRefs(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // When adding a kind, keep the per-case choice between Reflection.b and Reflection.e.
        // Kinds 2 and 3 reach the same class through both calls, and only the call tells them
        // apart.
        switch (this.kind) {
            case 0:
                return Reflection.b(RelocationOptions.class);
            case 1:
                return Reflection.e(FileSystemDirectory.class);
            case 2:
                return Reflection.e(String.class);
            case 3:
                // Same class as kind 2 but through Reflection.b, so STRING_2 and STRING_3 are
                // distinct results.
                return Reflection.b(String.class);
            case 4:
                return Reflection.e(FileSystemDirectory.class);
            case 5:
                return Reflection.e(FileSystemDirectory.class);
            case 6:
                return Reflection.e(FileSystemPath.class);
            case 7:
                return Reflection.b(RelocationOptions.class);
            case 8:
                return Reflection.e(FileSystemDirectory.class);
            case 9:
                return Reflection.e(FileSystemDirectory.class);
            case 10:
                return Reflection.e(FileSystemPath.class);
            case 11:
                return Reflection.b(RelocationOptions.class);
            case 12:
                return Reflection.e(FileSystemDirectory.class);
            case 13:
                return Reflection.e(String.class);
            case 14:
                return Reflection.e(FileSystemDirectory.class);
            case 15:
                return Reflection.e(FileSystemDirectory.class);
            case 16:
                return Reflection.e(FileSystemDirectory.class);
            case 17:
                return Reflection.b(CreateOptions.class);
            case 18:
                return Reflection.e(FileSystemDirectory.class);
            case 19:
                return Reflection.e(String.class);
            case 20:
                return Reflection.e(FileSystemUploadTask.class);
            case 21:
                return Reflection.e(String.class);
            case 22:
                return Reflection.e(FileSystemFile.class);
            case 23:
                // Unlike RelocationOptions, CreateOptions and DownloadTaskOptions,
                // UploadTaskOptions goes through Reflection.e.
                return Reflection.e(UploadTaskOptions.class);
            case 24:
                return Reflection.e(FileSystemUploadTask.class);
            case 25:
                return Reflection.b(DownloadTaskOptions.class);
            case 26:
                return Reflection.e(FileSystemDownloadTask.class);
            case 27:
                // This is java.net.URI, not android.net.Uri.
                return Reflection.e(URI.class);
            case 28:
                return Reflection.e(FileSystemPath.class);
            // Reached by DOWNLOAD_OPTIONS_29 and by any kind above 28 or below 0; it matches kind
            // 25.
            default:
                return Reflection.b(DownloadTaskOptions.class);
        }
    }
}
