/*
 * Captures the arguments of one iconLabelButton call and replays them when invoked, using only the
 * first invoke argument as the composer.
 */
package app.ui;

import app.modifier.Modifier2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that forwards its captured arguments to
 * {@code TodayScreenKt.iconLabelButton}.
 */
public final class WrappedComposable implements Function2 {
    public final int index;
    public final int count;
    public final float fraction;
    public final String tag;
    public final Function0<Unit> onClick;
    public final Modifier2 modifier;
    public final int flags;

    /**
     * isFresh and refreshCd are stored as count and fraction; flag is kept as flags and becomes
     * the last argument of iconLabelButton.
     */
    public WrappedComposable(
        int index,
        int isFresh,
        float refreshCd,
        String tag,
        Function0<Unit> onClick,
        Modifier2 modifier,
        int changed,
        int flag) {
        this.index = index;
        this.count = isFresh;
        this.fraction = refreshCd;
        this.tag = tag;
        this.onClick = onClick;
        this.modifier = modifier;
        this.flags = flag;
    }

    @Override
    public Object invoke(Object arg0, Object arg1) {
        d1.t_2 composer = (d1.t_2) arg0;
        int flag = this.flags;
        // Arguments follow the constructor order, then composer, a d1.b_2.v(3457) value and the
        // stored flags.
        TodayScreenKt.iconLabelButton(
            this.index,
            this.count,
            this.fraction,
            this.tag,
            this.onClick,
            this.modifier,
            composer,
            d1.b_2.v(3457),
            flag);
        return Unit.INSTANCE;
    }
}
