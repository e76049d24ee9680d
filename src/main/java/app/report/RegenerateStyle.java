/*
 * A ReportAction carrying a ReportType, built by StyleApplier when its deep flag is false.
 * Equality and hash follow kind alone, so two instances for the same kind are interchangeable as
 * keys.
 */
package app.report;

public final class RegenerateStyle extends ReportAction {
    public final ReportType kind;

    public RegenerateStyle(ReportType reportType) {
        // The two year kinds use 200, every other kind 50.
        super(reportType != ReportType.YEAR2026 && reportType != ReportType.YEAR2027 ? 50 : 200);
        this.kind = reportType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegenerateStyle)) {
            return false;
        }
        RegenerateStyle regenerateStyle = (RegenerateStyle) obj;
        if (this.kind != regenerateStyle.kind) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // kind must not be null here, because hashCode dereferences it; equals and toString would
        // accept a null kind.
        return this.kind.hashCode();
    }

    @Override
    public final String toString() {
        return "Regenerate(kind=" + this.kind + ")";
    }
}
