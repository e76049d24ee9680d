/*
 * Holds the state values of one discover screen as holders made by d1.b_2.l or d1.m1_2. Each
 * getter returns the same holder every time, so all callers share one holder per field.
 */
package app.discover.ui;

import kotlin.collections.EmptyList;

public final class DiscoverScreenState {
    /**
     * Starts at null, like error. The four flags below start at false.
     */
    public final d1.p1_2 selected = d1.b_2.l(null);
    public final d1.p1_2 loading;
    public final d1.m1_2 listState;
    public final d1.p1_2 error;
    public final d1.p1_2 selectedState;
    public final d1.m1_2 scrollState;
    public final d1.p1_2 expanded;
    public final d1.p1_2 visible;
    public final d1.p1_2 enabled;
    /**
     * Starts at -1 and has no getter, so callers read and change it through the public field.
     */
    public int index;

    public DiscoverScreenState() {
        Boolean initialFlag = Boolean.FALSE;
        this.loading = d1.b_2.l(initialFlag);
        this.listState = new d1.m1_2(0);
        this.error = d1.b_2.l(null);
        // Starts as Kotlin's shared empty list, so readers get an empty list rather than null
        // until a value is set.
        this.selectedState = d1.b_2.l(EmptyList.INSTANCE);
        this.scrollState = new d1.m1_2(0);
        this.expanded = d1.b_2.l(initialFlag);
        this.visible = d1.b_2.l(initialFlag);
        this.enabled = d1.b_2.l(initialFlag);
        this.index = -1;
    }

    public final d1.p1_2 getEnabled() {
        return this.enabled;
    }

    public final d1.p1_2 getError() {
        return this.error;
    }

    public final d1.p1_2 getExpanded() {
        return this.expanded;
    }

    public final d1.p1_2 getLoading() {
        return this.loading;
    }

    public final d1.m1_2 getListState() {
        return this.listState;
    }

    public final d1.m1_2 getScrollState() {
        return this.scrollState;
    }

    public final d1.p1_2 getSelected() {
        return this.selected;
    }

    public final d1.p1_2 getSelectedState() {
        return this.selectedState;
    }

    public final d1.p1_2 getVisible() {
        return this.visible;
    }
}
