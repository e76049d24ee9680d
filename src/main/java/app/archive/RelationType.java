/*
 * Relation kinds, each pairing a string resource for its label with a camelCase key and a flag
 * that sets the three stem relations apart from the rest.
 */
package app.archive;

import com.galtator.www.R;

public enum RelationType {
    StemCombination(R.string.archive_inline_rel_stem_combination, "stemCombination", true),
    StemClash(R.string.archive_inline_rel_stem_clash, "stemClash", true),
    StemControl(R.string.archive_inline_rel_stem_control, "stemControl", true),
    BranchCombination(R.string.archive_inline_rel_branch_combination, "branchCombination", false),
    TripleCombination(R.string.archive_inline_rel_triple_combination, "tripleCombination", false),
    HalfCombination(R.string.archive_inline_rel_half_combination, "halfCombination", false),
    Meeting(R.string.archive_inline_rel_meeting, "meeting", false),
    Clash(R.string.archive_inline_rel_clash, "clash", false),
    Harm(R.string.archive_inline_rel_harm, "harm", false),
    Breakage(R.string.archive_inline_rel_breakage, "breakage", false),
    HiddenCombination(R.string.archive_inline_rel_hidden_combination, "hiddenCombination", false),
    Punishment(R.string.archive_inline_rel_punishment, "punishment", false),
    SelfPunishment(R.string.archive_inline_rel_self_punishment, "selfPunishment", false),
    TriplePunishment(R.string.archive_inline_rel_triple_punishment, "triplePunishment", false),
    Arch(R.string.archive_inline_rel_arch, "arch", false);

    public static final RelationTypeCompanion Companion = new RelationTypeCompanion();
    /**
     * Each key is distinct and is the constant name with a lowercase first letter; StemClash, for
     * example, has the key stemClash.
     */
    public final String key;
    /**
     * True only for StemCombination, StemClash and StemControl; every other constant is false.
     */
    public final boolean stem;
    /**
     * An R.string resource id, not text; callers must resolve it to get the label.
     */
    public final int labelResId;

    RelationType(int labelResId, String key, boolean stem) {
        this.key = key;
        this.stem = stem;
        this.labelResId = labelResId;
    }
}
