/*
 * Ordinal table with its own labels: APPEND 1, TRUNCATE 2, READ 3, WRITE 4. READ_WRITE is not set,
 * so its slot stays 0 and matches no labelled case. Labels here differ from FileModeMap's, so the
 * two tables cannot be swapped.
 */
package app.filesystem.descriptors;

import expo.modules.filesystem.FileMode;

public abstract class FileModeOrdinals {
    // Maps each enum ordinal to its switch case label
    public static final int[] $SwitchMap$expo$modules$filesystem$FileMode;

    static {
        int[] ordinals = new int[FileMode.values().length];
        try {
            ordinals[FileMode.APPEND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FileMode.TRUNCATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FileMode.READ.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FileMode.WRITE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$expo$modules$filesystem$FileMode = ordinals;
    }
}
