/*
 * Holds the arguments for one of two calls and chooses between them by kind. Kinds 0 and 1 call
 * CardSection.showCardSection with two lists and a BaziTextResolver. Any other kind calls
 * ArchiveDetailKt.showExpandToggle. Both paths share the Object fields, so what items, others and
 * config hold depends on which constructor ran.
 */
package app.archive;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DualSectionLambda implements Function2 {
    public final int kind;
    public final Object items;
    public final Object others;
    public final float weight;
    public final boolean enabled;
    public final Object config;

    /**
     * kind must be 0 or 1 here. With any other value, invoke takes the toggle path, and the String
     * cast on items throws ClassCastException.
     */
    public DualSectionLambda(List items, List others, float weight, boolean enabled, BaziTextResolver config, int changed, int kind) {
        this.kind = kind;
        this.items = items;
        this.others = others;
        this.weight = weight;
        this.enabled = enabled;
        this.config = config;
    }

    /**
     * Always sets kind 2. It stores the label in items, the callback in others and the modifier in
     * config, so invoke casts them back to those types.
     */
    public DualSectionLambda(boolean enabled, float weight, String label, Function0 onToggle, q1.s_2 modifier, int changed) {
        this.kind = 2;
        this.enabled = enabled;
        this.weight = weight;
        this.items = label;
        this.others = onToggle;
        this.config = modifier;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.kind) {
            case 0: {
                List items = (List) this.items;
                List others = (List) this.others;
                BaziTextResolver config = (BaziTextResolver) this.config;
                d1.t_2 composer = (d1.t_2) composerObject;
                ((Integer) changedObject).intValue();
                // Both card kinds pass the fixed d1.b_2.v(3073), not a value derived from a stored
                // field.
                int changed = d1.b_2.v(3073);
                CardSection.showCardSection(items, others, this.weight, this.enabled, config, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                List items = (List) this.items;
                List others = (List) this.others;
                BaziTextResolver config = (BaziTextResolver) this.config;
                d1.t_2 composer = (d1.t_2) composerObject;
                ((Integer) changedObject).intValue();
                int changed = d1.b_2.v(3073);
                CardSection.showCardSection(items, others, this.weight, this.enabled, config, composer, changed);
                return Unit.INSTANCE;
            }
        }
        String label = (String) this.items;
        Function0 onToggle = (Function0) this.others;
        q1.s_2 modifier = (q1.s_2) this.config;
        d1.t_2 composer = (d1.t_2) composerObject;
        ((Integer) changedObject).intValue();
        // The toggle path uses the fixed d1.b_2.v(385) instead.
        int changed = d1.b_2.v(385);
        ArchiveDetailKt.showExpandToggle(this.enabled, this.weight, label, onToggle, modifier, composer, changed);
        return Unit.INSTANCE;
    }
}
