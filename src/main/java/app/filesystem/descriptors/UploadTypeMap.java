/*
 * Ordinal table for UploadType: MULTIPART gets label 1 and BINARY_CONTENT 2, and any other ordinal
 * stays 0. A constant missing from the loaded enum is skipped through the caught NoSuchFieldError.
 */
package app.filesystem.descriptors;

import expo.modules.filesystem.UploadType;

public abstract class UploadTypeMap {
    // Maps each enum ordinal to its switch case label
    public static final int[] $SwitchMap$expo$modules$filesystem$UploadType;

    static {
        int[] ordinals = new int[UploadType.values().length];
        try {
            ordinals[UploadType.MULTIPART.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[UploadType.BINARY_CONTENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$expo$modules$filesystem$UploadType = ordinals;
    }
}
