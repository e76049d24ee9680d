/*
 * Provides six orderings selected by $count, each comparing t2 against t so larger values come
 * first. The orderings are file modification time, two ChatThreadPreview timestamps, and an
 * archive row's default flag.
 */
package com.galtator.www.account;

import com.galtator.www.archives.ArchiveRow;

import java.io.File;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/** Descending comparators; missing timestamps sort last. */
public final class RecordComparator implements Comparator {
    public final int $count;

    public RecordComparator(int count) {
        this.$count = count;
    }

    @Override
    public final int compare(Object t, Object t2) {
        switch (this.$count) {
            case 0:
                // File.lastModified() returns 0 for a missing file, so such files sort after
                // existing ones.
                return ComparisonsKt.compareValues(((File) t2).lastModified(), ((File) t).lastModified());
            case 1: {
                // A null activity becomes Long.MIN_VALUE. Activities 5, null and 9 therefore sort
                // as 9, 5, null, and a real Long.MIN_VALUE ties with null.
                Long minValue = Long.MIN_VALUE;
                Long l = ((ChatThreadPreview) t2).activity;
                Long lValueOf = l == null ? minValue : l;
                Long l2 = ((ChatThreadPreview) t).activity;
                return ComparisonsKt.compareValues(lValueOf, l2 != null ? l2 : minValue);
            }
            // Same ordering as case 0.
            case 2:
                return ComparisonsKt.compareValues(((File) t2).lastModified(), ((File) t).lastModified());
            case 3: {
                // Same null rule as case 1, but on threadActivity instead of activity.
                Long l3 = ((ChatThreadPreview) t2).threadActivity;
                Long lValueOf2 = l3 != null ? Long.valueOf(l3.longValue()) : Long.MIN_VALUE;
                Long l4 = ((ChatThreadPreview) t).threadActivity;
                return ComparisonsKt.compareValues(lValueOf2, l4 != null ? Long.valueOf(l4.longValue()) : Long.MIN_VALUE);
            }
            case 4: {
                Long l5 = ((ChatThreadPreview) t2).activity;
                Long lValueOf3 = l5 != null ? Long.valueOf(l5.longValue()) : Long.MIN_VALUE;
                Long l6 = ((ChatThreadPreview) t).activity;
                return ComparisonsKt.compareValues(lValueOf3, l6 != null ? Long.valueOf(l6.longValue()) : Long.MIN_VALUE);
            }
            default:
                // Boolean ordering puts false before true, so reversing the operands lists rows
                // whose profile is default first.
                return ComparisonsKt.compareValues(((ArchiveRow) t2).profile.isDefault, ((ArchiveRow) t).profile.isDefault);
        }
    }
}
