/*
 * Captures the arguments of one MyContentScreens.AssetCard call, so the call can be run again
 * later from a Function2 that receives only a composer and a changed value.
 */
package app.discover.ui;

import com.galtator.www.account.ChatSkillAsset;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SkillItemLambda implements Function2 {
    public final boolean checked;
    public final boolean enabled;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final boolean selected;
    public final ChatSkillAsset skill;

    /**
     * The flags argument is accepted but not kept. Only the six values that invoke uses are
     * stored.
     */
    public SkillItemLambda(ChatSkillAsset skill, boolean selected, boolean enabled, boolean checked, Function0 onClick, Function0 onLongClick, int flags) {
        this.skill = skill;
        this.selected = selected;
        this.enabled = enabled;
        this.checked = checked;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        d1.t_2 currentComposer = (d1.t_2) composer;
        // The incoming changed value is ignored and d1.b_2.v(1) is passed instead. The six
        // captured fields go to AssetCard in constructor order.
        int v = d1.b_2.v(1);
        MyContentScreens.AssetCard(this.skill, this.selected, this.enabled, this.checked, this.onClick, this.onLongClick, currentComposer, v);
        return Unit.INSTANCE;
    }
}
