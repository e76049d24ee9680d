/*
 * Captures the session, repository, callbacks and selection set needed by
 * RelationshipComponents.relationshipList, so the list can be drawn later through a two-argument
 * callback. invoke takes the composer as its first argument and requires an Integer second
 * argument without using its value. It then passes d1.b_2.v(1) and the stored defaults along with
 * every captured field.
 */
package app.relationship;

import com.galtator.www.account.AccountSession;
import com.galtator.www.account.SkillRepository;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RelationshipScreenAction implements Function2 {

    public final AccountSession userViewModel;
    public final SkillRepository chatRepository;
    public final Function0 onDismiss;
    public final Function0 onOpenResult;
    public final boolean enabled;
    public final Function0 onRetry;
    /**
     * Stored by reference, so changes the caller makes to this set after construction are what
     * relationshipList receives.
     */
    public final Set selectedIds;
    public final Function1 onSelect;
    public final Function1 onDelete;
    public final int defaults;

    /**
     * Every reference is stored as given, and nothing is checked for null here.
     */
    public RelationshipScreenAction(AccountSession userViewModel, SkillRepository chatRepository, Function0 onDismiss, Function0 onOpenResult, boolean enabled, Function0 onRetry, Set selectedIds, Function1 onSelect, Function1 onDelete, int changed, int defaults) {
        this.userViewModel = userViewModel;
        this.chatRepository = chatRepository;
        this.onDismiss = onDismiss;
        this.onOpenResult = onOpenResult;
        this.enabled = enabled;
        this.onRetry = onRetry;
        this.selectedIds = selectedIds;
        this.onSelect = onSelect;
        this.onDelete = onDelete;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        d1.t_2 composer = (d1.t_2) obj;
        ((Integer) obj2).getClass();
        int changedFlags = d1.b_2.v(1);
        RelationshipComponents.relationshipList(this.userViewModel, this.chatRepository, this.onDismiss, this.onOpenResult, this.enabled, this.onRetry, this.selectedIds, this.onSelect, this.onDelete, composer, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
