/*
 * A Function0 that chooses a ReportAction from the captured deep flag and passes it, with the
 * captured states, view model, scope and four strings, to AlmanacViews.checkAccessAndNavigate.
 */
package app.report;

import app.report.ui.AlmanacViews;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StyleApplier implements Function0 {
    public final boolean deep;
    public final ReportType kind;
    public final ReportViewModel viewModel;
    public final oc.y_2 scope;
    public final d1.f1_2 first;
    public final d1.f1_2 second;
    public final String title;
    public final String subtitle;
    public final String hint;
    public final String footer;
    public final d1.f1_2 trailing;

    public StyleApplier(boolean deep, ReportType kind, ReportViewModel viewModel, oc.y_2 scope, d1.f1_2 first, d1.f1_2 second, String title, String subtitle, String hint, String footer, d1.f1_2 trailing) {
        this.deep = deep;
        this.kind = kind;
        this.viewModel = viewModel;
        this.scope = scope;
        this.first = first;
        this.second = second;
        this.title = title;
        this.subtitle = subtitle;
        this.hint = hint;
        this.footer = footer;
        this.trailing = trailing;
    }

    @Override
    public final Object invoke() {
        // deep=true always gives the shared YEAR2027 (value 200) and ignores kind. deep=false
        // builds a new RegenerateStyle, whose value is 200 for YEAR2026 or YEAR2027 and 50 for any
        // other kind.
        ReportAction action = this.deep ? Year2027Style.YEAR2027 : new RegenerateStyle(this.kind);
        // The order differs from the constructor: trailing sits beside first and second, and scope
        // goes last.
        AlmanacViews.checkAccessAndNavigate(this.first, this.second, this.trailing, this.viewModel, action, this.title, this.subtitle, this.hint, this.footer, this.scope);
        return Unit.INSTANCE;
    }
}
