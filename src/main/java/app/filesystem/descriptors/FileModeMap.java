/*
 * Builds once, at class load, a table from FileMode ordinal to label: READ 1, READ_WRITE 2, WRITE
 * 3, APPEND 4, TRUNCATE 5. The array is sized from FileMode.values() at run time, and any ordinal
 * not set stays 0.
 */
package app.filesystem.descriptors;

import expo.modules.filesystem.FileMode;

public abstract class FileModeMap {
    // Maps each enum ordinal to its switch case label
    public static final int[] $SwitchMap$expo$modules$filesystem$FileMode;

    static {
        int[] ordinals = new int[FileMode.values().length];
        try {
            // A constant absent from the loaded FileMode throws NoSuchFieldError. Catching it
            // leaves that slot 0 instead of failing class initialization.
            ordinals[FileMode.READ.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FileMode.READ_WRITE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FileMode.WRITE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FileMode.APPEND.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FileMode.TRUNCATE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$expo$modules$filesystem$FileMode = ordinals;
    }
}
