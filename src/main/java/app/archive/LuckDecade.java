/*
 * Holds one luck period with its end year, start and end ages and a list of years, and compares,
 * hashes and prints all five fields.
 */
package app.archive;

import java.util.ArrayList;

public final class LuckDecade {
    public final LuckPeriod period;
    public final int endYear;
    public final int startAge;
    public final int endAge;
    public final ArrayList years;

    public LuckDecade(LuckPeriod period, int endYear, int startAge, int endAge, ArrayList years) {
        this.period = period;
        this.endYear = endYear;
        this.startAge = startAge;
        this.endAge = endAge;
        // The list is stored as passed, not copied here, so later changes by the caller alter
        // equals and hashCode.
        this.years = years;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LuckDecade)) {
            return false;
        }
        LuckDecade luckDecade = (LuckDecade) obj;
        // A null period throws NullPointerException here instead of giving false.
        return this.period.equals(luckDecade.period) && this.endYear == luckDecade.endYear && this.startAge == luckDecade.startAge && this.endAge == luckDecade.endAge && this.years.equals(luckDecade.years);
    }

    @Override
    public final int hashCode() {
        // Starts from period.hashCode() times 31 and folds in endYear, startAge and endAge, each added
        // then multiplied by 31, then adds the hash of the years list.
        int hash = this.period.hashCode() * 31;
        hash = (hash + this.endYear) * 31;
        hash = (hash + this.startAge) * 31;
        hash = (hash + this.endAge) * 31;
        return this.years.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "LuckDecade(period=" + this.period + ", endYear=" + this.endYear + ", startAge=" + this.startAge + ", endAge=" + this.endAge + ", years=" + this.years + ")";
    }
}
