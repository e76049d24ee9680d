/*
 * Adds nothing to ChartSource beyond passing values and index to its constructor, and exposes a
 * static table of nine two-character strings.
 */
package app.table;

import chart.ChartSource;

public final class LocaleTable extends ChartSource {
    public static final String[] LOCALE_TABLE = new String[]{"\u4e00\u4e5d",
            "\u4e8c\u4e5d",
            "\u4e09\u4e5d",
            "\u56db\u4e5d",
            "\u4e94\u4e5d",
            "\u516d\u4e5d",
            "\u4e03\u4e5d",
            "\u516b\u4e5d",
            "\u4e5d\u4e5d"};

    public LocaleTable(String[] values, int index) {
        super(values, index);
    }
}
