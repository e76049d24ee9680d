/*
 * Stores every argument of MyContentScreens.AssetDetailPanel, so the panel can be called again
 * from a Function2 that supplies only a composer. The changed argument given to invoke is never
 * read. Instead, changedBits, saved at construction, is forwarded with its lowest bit set and then
 * passed through d1.b_2.v.
 */
package app.discover.ui;

import com.galtator.www.account.AccountSession;
import com.galtator.www.account.ChatSkillAsset;
import com.galtator.www.account.SkillRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SkillSectionLambda implements Function2 {
    public final AccountSession content;
    public final int changedBits;
    public final int kind;
    public final Function2 config;
    public final ChatSkillAsset skill;
    public final String title;
    public final SkillRepository onAction;
    public final Function1 onChange;
    public final Function0 onDismiss;
    public final Function1 onSelect;
    public final Function1 state;

    /**
     * Kind is the last constructor parameter but is checked first in invoke. changedBits is the
     * second-to-last argument.
     */
    public SkillSectionLambda(String title, ChatSkillAsset skill, AccountSession content, SkillRepository onAction, Function1 onSelect, Function0 onDismiss, Function1 onChange, Function2 config, Function1 state, int changedBits, int kind) {
        this.kind = kind;
        this.title = title;
        this.skill = skill;
        this.content = content;
        this.onAction = onAction;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.onChange = onChange;
        this.config = config;
        this.state = state;
        this.changedBits = changedBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // Kinds 0 and 1 and every other value all run the identical AssetDetailPanel call, so kind
        // does not change the result.
        switch (this.kind) {
            case 0: {
                // Setting bit 0 keeps the other bits of changedBits. For example, changedBits 6
                // becomes 7, and 7 stays 7, before d1.b_2.v is applied.
                int v = d1.b_2.v(this.changedBits | 1);
                // The composer is cast to d1.t_2 inside the call, so any other type throws
                // ClassCastException.
                MyContentScreens.AssetDetailPanel(this.title, this.skill, this.content, this.onAction, this.onSelect, this.onDismiss, this.onChange, this.config, this.state, (d1.t_2) composer, v);
                return Unit.INSTANCE;
            }
            case 1: {
                int v = d1.b_2.v(this.changedBits | 1);
                MyContentScreens.AssetDetailPanel(this.title, this.skill, this.content, this.onAction, this.onSelect, this.onDismiss, this.onChange, this.config, this.state, (d1.t_2) composer, v);
                return Unit.INSTANCE;
            }
            default: {
                int v = d1.b_2.v(this.changedBits | 1);
                MyContentScreens.AssetDetailPanel(this.title, this.skill, this.content, this.onAction, this.onSelect, this.onDismiss, this.onChange, this.config, this.state, (d1.t_2) composer, v);
                return Unit.INSTANCE;
            }
        }
    }
}
