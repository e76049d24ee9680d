/*
 * Shared state for one report's work. resultState and errorState are created from null.
 * regenerateHandler is the Function3 that DelayedStarter calls to begin work. The reports page
 * draws a cancel dialog only while resultState holds a value (AlmanacViews.renderResult), and fills
 * resultState with the running export.
 */
package app.report;

import java.io.File;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ProcessingState {
    public File cacheFile;
    public final MutableState<kotlinx.coroutines.Job> resultState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState<String> errorState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    /**
     * This is a public mutable field, and DelayedStarter reads it at call time, so assigning a new
     * Function3 that takes (LegacyReport, ReportResponse, Boolean) changes what runs next.
     */
    public Function3 regenerateHandler = (report, response, deep) -> Unit.INSTANCE;
}
