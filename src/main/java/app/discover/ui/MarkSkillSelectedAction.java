/*
 * When run, sets a boolean state to true. It then stores a new list, built from the current list
 * and the captured skill's id by ub.f_2.H0, unless that id is already present.
 */
package app.discover.ui;

import com.galtator.www.account.ChatSkillAsset;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MarkSkillSelectedAction implements Function0 {
    public final d1.f1_2 selectedState;
    public final d1.f1_2 skillsState;
    public final ChatSkillAsset skill;

    public MarkSkillSelectedAction(ChatSkillAsset skill, d1.f1_2 selectedState, d1.f1_2 skillsState) {
        this.skill = skill;
        this.selectedState = selectedState;
        this.skillsState = skillsState;
    }

    @Override
    public final Object invoke() {
        this.selectedState.setValue(Boolean.TRUE);
        d1.f1_2 skills = this.skillsState;
        ArrayList value = (ArrayList) skills.getValue();
        String id = this.skill.id;
        // The contains check keeps each id from being added twice. A second run for the same skill
        // leaves the list as it is, though the flag is still set to true again.
        if (!value.contains(id)) {
            // The result of ub.f_2.H0 is copied into a new ArrayList, and that new list replaces
            // the state value instead of the existing list being changed in place.
            skills.setValue(new ArrayList(ub.f_2.H0((ArrayList) skills.getValue(), id)));
        }
        return Unit.INSTANCE;
    }
}
