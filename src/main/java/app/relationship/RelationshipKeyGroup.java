/*
 * Six l1.c_2 constants created once at class load. Each pairs a shared option object from
 * SortOptionContent or ShareOptionRow with false and a fixed int, and none is rebuilt afterwards.
 */
package app.relationship;

public abstract class RelationshipKeyGroup {

    public static final l1.c_2 keyA = new l1.c_2(SortOptionContent.EmptyOption, false, 587275593);
    public static final l1.c_2 keyB = new l1.c_2(SortOptionContent.ArchiveOption, false, 513196530);
    public static final l1.c_2 keyC = new l1.c_2(ShareOptionRow.first, false, -143174953);
    public static final l1.c_2 keyD = new l1.c_2(ShareOptionRow.second, false, -1844988772);
    public static final l1.c_2 keyE = new l1.c_2(ShareOptionRow.third, false, -703187430);
    public static final l1.c_2 keyF = new l1.c_2(SortOptionContent.TimeAscendingOption, false, 137546965);
}
