/*
 * Wraps three composable bodies as ComposableLambda constants: the grabber as expandedStyle, the
 * guide text as collapsedStyle and AnalysisDialogContent as dragStyle, each with its own fixed
 * integer key.
 */
package app.archive.classics;

import lambdas.ComposableLambda;

public abstract class ClassicsSheetStyles {
    public static final ComposableLambda expandedStyle;
    public static final ComposableLambda collapsedStyle;
    public static final ComposableLambda dragStyle;

    static {
        // Reading the shared instances here makes ClassicsSheetContent initialize before these
        // constants are built.
        ClassicsSheetContent classicsSheetContent = ClassicsSheetContent.grabberInstance;
        expandedStyle = new ComposableLambda(classicsSheetContent, false, 988016372);
        ClassicsSheetContent classicsSheetContent2 = ClassicsSheetContent.guideInstance;
        collapsedStyle = new ComposableLambda(classicsSheetContent2, false, -1197014341);
        dragStyle = new ComposableLambda(AnalysisDialogContent.INSTANCE, false, -1923719080);
    }
}
