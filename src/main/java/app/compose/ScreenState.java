/*
 * Groups four p1_2 holders, each made by d1.b_2.l, plus a mutable parent field.
 */
package app.compose;

import app.state.ListHeader;

import d1.p1_2;

import i5.j;

import java.util.List;

public final class ScreenState {
    public final p1_2 items;
    public final p1_2 options;
    /**
     * parent has no initializer, so it stays null until a caller assigns it.
     */
    public i5.e_2 parent;
    /**
     * palette starts from j.a, while the other three holders wrap constructor arguments.
     */
    public final p1_2 palette = d1.b_2.l(j.a);
    public final p1_2 config;

    public ScreenState(ListHeader listHeader, List list, List list2) {
        super();
        this.items = d1.b_2.l(list);
        this.config = d1.b_2.l(listHeader);
        this.options = d1.b_2.l(list2);
    }
}
