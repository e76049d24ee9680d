/*
 * Three l1.c_2 constants built once at class load, each from a shared SortOptionContent instance,
 * false and a fixed int.
 */
package app.relationship;

public abstract class RelationshipKeys {

    public static final l1.c_2 keyDescending = new l1.c_2(SortOptionContent.DeleteOption, false, 1980739646);
    public static final l1.c_2 keyAscending = new l1.c_2(SortOptionContent.TimeDescendingOption, false, 922387699);
    public static final l1.c_2 keyDefault = new l1.c_2(SortOptionContent.MoreOption, false, -368651120);
}
