/*
 * Replays one of two page scaffolds with the composer from invoke's first argument: tag 0 calls
 * AccountCenterPage.SubPageScaffold with an n3.f_2 icon, and tag 1 calls
 * RelationshipComponents.pageScaffold with a Function2 icon. In both, sensitivity gets its low bit
 * set before d1.b_2.v, and activeId is passed last unchanged.
 */
package com.galtator.www.account;

import app.relationship.RelationshipComponents;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextComposableLambda implements Function2 {
    public final int TAG;
    public final int id;
    public final String label;
    public final Function0 onClick;
    public final float tag;
    /**
     * Typed Object because the icon type differs by tag; invoke casts it back to the type its
     * constructor took.
     */
    public final Object icon;
    public final l1.c_2 visible;
    public final int sensitivity;
    public final int activeId;

    public TextComposableLambda(int id, String label, Function0 onClick, float tag, n3.f_2 icon, l1.c_2 visible, int sensitivity, int activeId) {
        this.TAG = 0;
        this.id = id;
        this.label = label;
        this.onClick = onClick;
        this.tag = tag;
        this.icon = icon;
        this.visible = visible;
        this.sensitivity = sensitivity;
        this.activeId = activeId;
    }

    /**
     * Same fields as the tag-0 constructor, but label comes before id, and the Function2 icon type
     * keeps the two overloads apart.
     */
    public TextComposableLambda(String label, int id, Function0 onClick, float tag, Function2 icon, l1.c_2 visible, int sensitivity, int activeId) {
        this.TAG = 1;
        this.label = label;
        this.id = id;
        this.onClick = onClick;
        this.tag = tag;
        this.icon = icon;
        this.visible = visible;
        this.sensitivity = sensitivity;
        this.activeId = activeId;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.TAG) {
            case 0: {
                d1.t_2 composer = (d1.t_2)object;
                int n2 = d1.b_2.v(this.sensitivity | 1);
                AccountCenterPage.SubPageScaffold(this.id, this.label, this.onClick, this.tag, (n3.f_2)this.icon, this.visible, composer, n2, this.activeId);
                return Unit.INSTANCE;
            }
        }
        // Only TAG 1 reaches here; the arguments follow the label-first order of its constructor.
        d1.t_2 composer = (d1.t_2)object;
        int n = d1.b_2.v(this.sensitivity | 1);
        RelationshipComponents.pageScaffold(this.label, this.id, this.onClick, this.tag, (Function2)this.icon, this.visible, composer, n, this.activeId);
        return Unit.INSTANCE;
    }
}
