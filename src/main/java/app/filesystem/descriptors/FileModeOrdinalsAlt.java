/*
 * Ordinal table with its own labels: READ 1, WRITE 2, APPEND 3, TRUNCATE 4, READ_WRITE 5. Each
 * listed constant gets a distinct nonzero label, and any other ordinal stays 0. Each try catches
 * NoSuchFieldError, so a constant missing at run time leaves 0 rather than stopping class
 * initialization.
 */
package app.filesystem.descriptors;

import expo.modules.filesystem.FileMode;

public abstract class FileModeOrdinalsAlt {
    // Maps each enum ordinal to its switch case label
    public static final int[] $SwitchMap$expo$modules$filesystem$FileMode;

    static {
        int[] ordinals = new int[FileMode.values().length];
        try {
            ordinals[FileMode.READ.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FileMode.WRITE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FileMode.APPEND.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FileMode.TRUNCATE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FileMode.READ_WRITE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$expo$modules$filesystem$FileMode = ordinals;
    }
}
