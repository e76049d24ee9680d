/*
 * A modifier node that calls ExtensionHolder.visitAncestors with ProductStatus.key on attach and
 * on each draw. On attach it passes an AttachAction; on draw it passes a SwitchLambda built around
 * that draw's ImageAction.
 */
package app.dispatch;

import app.node.DelayRunner;
import app.node.ExtensionHolder;
import app.semantics.ImageAction;
import app.ui.ModifierNode;

import kotlin.Unit;

public final class ContentNode extends ModifierNode implements DelayRunner {
    public AttachAction action;

    @Override
    public final void onAttach() {
        AttachAction attachAction = new AttachAction(1);
        ExtensionHolder.visitAncestors(this, ProductStatus.key, attachAction);
    }

    @Override
    public final void onDraw(ImageAction imageAction) {
        SwitchLambda switchLambda = new SwitchLambda(imageAction, 1);
        ExtensionHolder.visitAncestors(this, ProductStatus.key, switchLambda);
        // Throws NullPointerException if action has not been set by the time drawing happens.
        action.getClass();
        Unit unit = Unit.INSTANCE;
    }
}
