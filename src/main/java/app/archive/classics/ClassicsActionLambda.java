/*
 * Replays ArchiveDetailUi.showClassicsDetail on whatever composer invoke receives, using the
 * detail state and changed flags captured at construction, so the same screen can be drawn again
 * later. The integer argument of invoke is unboxed, but its value is not used.
 */
package app.archive.classics;

import app.archive.ArchiveDetail;
import app.archive2.ArchiveDetailUi;
import runtime.Composer;
import runtime.StateFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ClassicsActionLambda implements Function2 {
    public final int variant;
    public final ArchiveDetail state;
    public final int changed;

    public ClassicsActionLambda(ArchiveDetail archiveDetail, int i, int i2) {
        this.variant = i2;
        this.state = archiveDetail;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Every variant value, including any above 3, runs the same call, so the captured variant
        // does not change what is drawn.
        switch (this.variant) {
            case 0:
                // The lowest bit is set on the stored flags before they pass through
                // updateChangedFlags, so the replayed call never gets the raw flags stored at
                // construction.
                int iUpdateChangedFlags = StateFactory.updateChangedFlags(this.changed | 1);
                ArchiveDetailUi.showClassicsDetail(this.state, composer, iUpdateChangedFlags);
                break;
            case 1:
                int iUpdateChangedFlags2 = StateFactory.updateChangedFlags(this.changed | 1);
                ArchiveDetailUi.showClassicsDetail(this.state, composer, iUpdateChangedFlags2);
                break;
            case 2:
                int iUpdateChangedFlags3 = StateFactory.updateChangedFlags(this.changed | 1);
                ArchiveDetailUi.showClassicsDetail(this.state, composer, iUpdateChangedFlags3);
                break;
            case 3:
                int iUpdateChangedFlags4 = StateFactory.updateChangedFlags(this.changed | 1);
                ArchiveDetailUi.showClassicsDetail(this.state, composer, iUpdateChangedFlags4);
                break;
            default:
                int iUpdateChangedFlags5 = StateFactory.updateChangedFlags(this.changed | 1);
                ArchiveDetailUi.showClassicsDetail(this.state, composer, iUpdateChangedFlags5);
                break;
        }
        return Unit.INSTANCE;
    }
}
