/*
 * Function2 that passes its two Long arguments, in the same order, to z on the
 * FileSystemUploadTask given at construction, then returns Unit. Kind is stored, but both branches
 * make the same call, so it does not change behaviour.
 */
package app.filesystem.descriptors;

import expo.modules.filesystem.FileSystemUploadTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import fh.C_2;

public final class ProgressListener implements Function2 {
    public final int kind;
    public final FileSystemUploadTask task;

    public ProgressListener(FileSystemUploadTask fileSystemUploadTask, int i) {
        this.kind = i;
        this.task = fileSystemUploadTask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A non-Long argument throws ClassCastException, and a null one throws
        // NullPointerException when unboxed.
        long longValue = ((Long) obj).longValue();
        long longValue2 = ((Long) obj2).longValue();
        switch (this.kind) {
            case 0:
                FileSystemUploadTask fileSystemUploadTask = this.task;
                C_2 companion = FileSystemUploadTask.C;
                fileSystemUploadTask.z(longValue, longValue2);
                return Unit.INSTANCE;
            default:
                FileSystemUploadTask fileSystemUploadTask2 = this.task;
                C_2 companion2 = FileSystemUploadTask.C;
                fileSystemUploadTask2.z(longValue, longValue2);
                return Unit.INSTANCE;
        }
    }
}
