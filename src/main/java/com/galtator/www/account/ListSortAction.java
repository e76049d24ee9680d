/*
 * Renders a record list with a string and a callback through one of two composables picked by
 * $age; nothing is sorted here.
 */
package com.galtator.www.account;

import java.util.List;

import app.archive2.ArchiveDetailUi;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListSortAction implements Function2 {
    public final int $age;
    public final List $records;
    public final String $content;
    public final Function1 $control;

    public ListSortAction(List records, String content, Function1 control, int flags, int age) {
        this.$age = age;
        this.$records = records;
        this.$content = content;
        this.$control = control;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        d1.t_2 composer = (d1.t_2) composerArg;
        switch (this.$age) {
            // Cases 0 and 1 make the same call, so either selector renders the profile chart with
            // the captured records, content and control.
            case 0: {
                int flags = d1.b_2.v(1);
                AccountComposables.renderProfileChart(this.$records, this.$content, this.$control, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                int flags = d1.b_2.v(1);
                AccountComposables.renderProfileChart(this.$records, this.$content, this.$control, composer, flags);
                return Unit.INSTANCE;
            }
            // Any other $age, such as 2 or -1, calls ArchiveDetailUi.showClassicsFilters with the
            // same three values.
            default: {
                int flags = d1.b_2.v(1);
                ArchiveDetailUi.showClassicsFilters(this.$records, this.$content, this.$control, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
