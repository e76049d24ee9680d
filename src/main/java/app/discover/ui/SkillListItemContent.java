/*
 * Builds one row of a skill list. Given an item scope, a row index, a composer and a changed mask,
 * it takes the skill at that index from checkedState and reads the selected, expanded and enabled
 * states. It then passes these to MyContentScreens.AssetCard together with two click actions. The
 * actions are kept with composer.R and composer.p0 and are rebuilt only when one of their inputs
 * reports a change or the stored slot equals d1.o_2.a.
 */
package app.discover.ui;

import com.galtator.www.account.ChatActionRunnable;
import com.galtator.www.account.ChatSkillAsset;

import java.util.ArrayList;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class SkillListItemContent implements Function4 {
    public final ArrayList checkedState;
    public final d1.f1_2 enabledState;
    public final d1.f1_2 expandedState;
    public final Function1 onToggle;
    public final Set selectedIds;
    public final d1.f1_2 selectedState;
    public final d1.f1_2 skills;

    public SkillListItemContent(ArrayList checkedState, Set selectedIds, d1.f1_2 selectedState, d1.f1_2 expandedState, Function1 onToggle, d1.f1_2 skills, d1.f1_2 enabledState) {
        this.checkedState = checkedState;
        this.selectedIds = selectedIds;
        this.selectedState = selectedState;
        this.expandedState = expandedState;
        this.onToggle = onToggle;
        this.skills = skills;
        this.enabledState = enabledState;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object item, Object indexArg, Object composerArg, Object changedArg) {
        g0.j itemScope = (g0.j) item;
        int index = ((Number) indexArg).intValue();
        d1.t_2 composer = (d1.t_2) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Fills in bit 4 or 2 from composer.g(itemScope), but only when the caller left bits 2 and
        // 4 clear. It then fills in bit 32 or 16 from composer.e(index) in the same way. For
        // example, changed 0 with g true and e false gives dirty 4 | 16 = 20.
        int dirty = (changed & 6) == 0 ? (composer.g(itemScope) ? 4 : 2) | changed : changed;
        if ((changed & 48) == 0) {
            dirty |= composer.e(index) ? 32 : 16;
        }
        // The row is built only when composer.W returns true, and composer.Z() runs otherwise. For
        // dirty 20, 20 & 147 is 16, which is not 146, so the second argument is true.
        if (composer.W(dirty & 1, (dirty & 147) != 146)) {
            // index must be within checkedState; an out-of-range index throws
            // IndexOutOfBoundsException.
            ChatSkillAsset skill = (ChatSkillAsset) this.checkedState.get(index);
            composer.f0(-729845584);
            d1.f1_2 selected = this.selectedState;
            boolean hasSelection = MyContentScreens.readHasSelection(selected);
            d1.f1_2 expanded = this.expandedState;
            // Whether expandedState contains the skill id becomes AssetCard's third argument. The
            // negated enabledState becomes its fourth.
            boolean contains = ((ArrayList) expanded.getValue()).contains(skill.id);
            d1.f1_2 enabled = this.enabledState;
            boolean notEnabled = !(Boolean) enabled.getValue();
            composer.f0(1084838287);
            String id = skill.id;
            Set ids = this.selectedIds;
            boolean isSelectable = ids.contains(id);
            d1.h1_2 empty = d1.o_2.a;
            Function0 onClick;
            // A click action exists only when selectedIds holds the skill id and enabledState is
            // false. Otherwise onClick is null.
            if (isSelectable && !(Boolean) enabled.getValue()) {
                composer.f0(-1746271574);
                boolean invalid = composer.g(selected) | composer.g(expanded) | composer.i(skill);
                Object remembered = composer.R();
                // A new MarkSkillSelectedAction replaces the stored one when selected, expanded or
                // skill report a change, or when the slot equals d1.o_2.a. The f0 call before this
                // and the r(false) after it must stay together inside this branch.
                if (invalid || remembered == empty) {
                    remembered = new MarkSkillSelectedAction(skill, selected, expanded);
                    composer.p0(remembered);
                }
                onClick = (Function0) remembered;
                composer.r(false);
            } else {
                onClick = null;
            }
            boolean inputsChanged = l5.a_2.C(composer, false, -1224400529, selected) | composer.i(ids) | composer.g(expanded) | composer.i(skill) | composer.g(this.onToggle);
            d1.f1_2 skillsState = this.skills;
            boolean anyChanged = inputsChanged | composer.g(skillsState);
            Object action = composer.R();
            if (anyChanged || action == empty) {
                // The long-click action is always created. It is rebuilt whenever any of its
                // inputs reports a change, and it receives the skill, the onToggle callback, the
                // selectedIds set and all four states.
                ChatActionRunnable runnable = new ChatActionRunnable(skill, this.onToggle, selected, ids, enabled, expanded, skillsState);
                composer.p0(runnable);
                action = runnable;
            }
            Function0 onLongClick = (Function0) action;
            composer.r(false);
            // Passes 0 as the last argument rather than dirty.
            MyContentScreens.AssetCard(skill, hasSelection, contains, notEnabled, onClick, onLongClick, composer, 0);
            composer.r(false);
        } else {
            composer.Z();
        }
        return Unit.INSTANCE;
    }
}
