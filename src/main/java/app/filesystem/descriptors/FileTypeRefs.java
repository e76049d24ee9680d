/*
 * Thirty Function0 constants, one per kind, whose invoke returns a reflection result for a class
 * used with file operations. These are FileSystemFile, FileSystemPath, FileSystemFileHandle,
 * FileSystemDirectory, String, primitive long, byte arrays, android.net.Uri, FileMode and option
 * classes. RelocationOptions, FileMode and CreateOptions go through Reflection.b, kind 15 builds a
 * parameterized Either through Reflection.g, and every other case uses Reflection.e. Kinds 25 to
 * 29 cover directory and path values rather than files.
 */
package app.filesystem.descriptors;

import android.net.Uri;

import expo.modules.filesystem.CreateOptions;
import expo.modules.filesystem.FileMode;
import expo.modules.filesystem.FileSystemDirectory;
import expo.modules.filesystem.FileSystemFile;
import expo.modules.filesystem.FileSystemFileHandle;
import expo.modules.filesystem.FileSystemPath;
import expo.modules.filesystem.RelocationOptions;
import expo.modules.kotlin.types.Either;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KTypeProjection;

import typing.TypeFactory;
import markers.ValueMarker;

public final class FileTypeRefs implements Function0 {
    /**
     * Each constant's number equals its kind, and its leading word names the class invoke
     * resolves. FILE_0 and FILE_1, for instance, give identical results but are distinct objects.
     */
    public static final FileTypeRefs FILE_0 = new FileTypeRefs(0);
    public static final FileTypeRefs FILE_1 = new FileTypeRefs(1);
    public static final FileTypeRefs PATH_2 = new FileTypeRefs(2);
    public static final FileTypeRefs RELOCATION_OPTIONS_3 = new FileTypeRefs(3);
    public static final FileTypeRefs FILE_4 = new FileTypeRefs(4);
    public static final FileTypeRefs PATH_5 = new FileTypeRefs(5);
    public static final FileTypeRefs RELOCATION_OPTIONS_6 = new FileTypeRefs(6);
    public static final FileTypeRefs FILE_7 = new FileTypeRefs(7);
    public static final FileTypeRefs STRING_8 = new FileTypeRefs(8);
    public static final FileTypeRefs FILE_9 = new FileTypeRefs(9);
    public static final FileTypeRefs FILE_MODE_10 = new FileTypeRefs(10);
    public static final FileTypeRefs FILE_11 = new FileTypeRefs(11);
    public static final FileTypeRefs FILE_12 = new FileTypeRefs(12);
    public static final FileTypeRefs CREATE_OPTIONS_13 = new FileTypeRefs(13);
    public static final FileTypeRefs FILE_14 = new FileTypeRefs(14);
    public static final FileTypeRefs EITHER_15 = new FileTypeRefs(15);
    public static final FileTypeRefs FILE_16 = new FileTypeRefs(16);
    public static final FileTypeRefs FILE_MODE_17 = new FileTypeRefs(17);
    public static final FileTypeRefs HANDLE_18 = new FileTypeRefs(18);
    public static final FileTypeRefs LONG_19 = new FileTypeRefs(19);
    public static final FileTypeRefs HANDLE_20 = new FileTypeRefs(20);
    public static final FileTypeRefs BYTES_21 = new FileTypeRefs(21);
    public static final FileTypeRefs HANDLE_22 = new FileTypeRefs(22);
    public static final FileTypeRefs LONG_23 = new FileTypeRefs(23);
    public static final FileTypeRefs ANDROID_URI_24 = new FileTypeRefs(24);
    public static final FileTypeRefs DIRECTORY_25 = new FileTypeRefs(25);
    public static final FileTypeRefs PATH_26 = new FileTypeRefs(26);
    public static final FileTypeRefs RELOCATION_OPTIONS_27 = new FileTypeRefs(27);
    public static final FileTypeRefs DIRECTORY_28 = new FileTypeRefs(28);
    public static final FileTypeRefs PATH_29 = new FileTypeRefs(29);
    /**
     * Set once by the constructor and the sole input to invoke.
     */
    public final int kind;

    /**
     * Accepts any int. Anything outside 0 to 28 reaches the default branch, so kind 29 and kind -1
     * both yield the FileSystemPath result.
     */
    public FileTypeRefs(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Reflection.e(FileSystemFile.class);
            case 1:
                return Reflection.e(FileSystemFile.class);
            case 2:
                return Reflection.e(FileSystemPath.class);
            case 3:
                // Like kinds 6 and 27, RelocationOptions goes through Reflection.b here, while the
                // file and path kinds around it use Reflection.e.
                return Reflection.b(RelocationOptions.class);
            case 4:
                return Reflection.e(FileSystemFile.class);
            case 5:
                return Reflection.e(FileSystemPath.class);
            case 6:
                return Reflection.b(RelocationOptions.class);
            case 7:
                return Reflection.e(FileSystemFile.class);
            case 8:
                return Reflection.e(String.class);
            case 9:
                return Reflection.e(FileSystemFile.class);
            case 10:
                return Reflection.b(FileMode.class);
            case 11:
                return Reflection.e(FileSystemFile.class);
            case 12:
                return Reflection.e(FileSystemFile.class);
            case 13:
                return Reflection.b(CreateOptions.class);
            case 14:
                return Reflection.e(FileSystemFile.class);
            case 15:
                // The only parameterized case. Either gets two type arguments: the first made by
                // TypeFactory.createType from String with KTypeProjection.c, the second from
                // KTypeProjection.Companion.a applied to ValueMarker's Reflection.e result.
                return Reflection.g(Either.class, TypeFactory.createType(String.class, KTypeProjection.c), KTypeProjection.Companion.a(Reflection.e(ValueMarker.class)));
            case 16:
                return Reflection.e(FileSystemFile.class);
            case 17:
                return Reflection.b(FileMode.class);
            case 18:
                return Reflection.e(FileSystemFileHandle.class);
            case 19:
                // Long.TYPE is the primitive long class, not java.lang.Long, so this result
                // differs from one built from Long.class.
                return Reflection.e(Long.TYPE);
            case 20:
                return Reflection.e(FileSystemFileHandle.class);
            case 21:
                // The byte array class, a separate type from any array of boxed Byte.
                return Reflection.e(byte[].class);
            case 22:
                return Reflection.e(FileSystemFileHandle.class);
            case 23:
                return Reflection.e(Long.TYPE);
            case 24:
                // android.net.Uri here, unlike the java.net.URI in the directory and watcher
                // tables.
                return Reflection.e(Uri.class);
            case 25:
                return Reflection.e(FileSystemDirectory.class);
            case 26:
                return Reflection.e(FileSystemPath.class);
            case 27:
                return Reflection.b(RelocationOptions.class);
            case 28:
                return Reflection.e(FileSystemDirectory.class);
            // Reached by PATH_29 and by any kind outside 0 to 28; same result as PATH_26.
            default:
                return Reflection.e(FileSystemPath.class);
        }
    }
}
