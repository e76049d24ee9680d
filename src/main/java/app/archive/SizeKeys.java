/*
 * Builds two l1.c_2 values at class load. Each pairs one of LuckTableRowContent2's emptyHeaderRow
 * and emptyHeaderRowAlt with false and its own fixed integer.
 */
package app.archive;

public abstract class SizeKeys {
    public static final l1.c_2 primaryKey;
    public static final l1.c_2 secondaryKey;

    static {
        LuckTableRowContent2 row = LuckTableRowContent2.emptyHeaderRow;
        primaryKey = new l1.c_2(row, false, 1052344968);
        LuckTableRowContent2 altRow = LuckTableRowContent2.emptyHeaderRowAlt;
        secondaryKey = new l1.c_2(altRow, false, 292381183);
    }
}
