/*
 * Holds one pillar's stem, branch, optional god, hidden stems with their gods, and extra labels,
 * with value equality and hashing over all six fields.
 */
package app.archive

class LuckPillar(
    val stem: String,
    val branch: String,
    val god: String?,
    val hidden: List<String>,
    val hiddenGods: List<String>,
    val extras: List<List<String>>
) {
    /**
     * Fields are compared in declaration order, stopping at the first mismatch. List fields
     * compare element by element, so hidden relies on HiddenStem's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LuckPillar) return false
        if (this.stem != other.stem) return false
        if (this.branch != other.branch) return false
        if (this.god != other.god) return false
        if (this.hidden != other.hidden) return false
        if (this.hiddenGods != other.hiddenGods) return false
        if (this.extras != other.extras) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the same fields as equals with multiplier 31, so equal pillars get equal hashes; a
        // null god adds 0 and overflow wraps silently. For example, if every hash is 0 except god
        // hashing to 5, the result is 5*31*31*31 = 148955.
        var result = stem.hashCode()
        result = 31 * result + branch.hashCode()
        result = 31 * result + (god?.hashCode() ?: 0)
        result = 31 * result + hidden.hashCode()
        result = 31 * result + hiddenGods.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("LuckPillar(stem=").append(stem)
        sb.append(", branch=").append(branch).append(", god=").append(god)
        sb.append(", hidden=").append(hidden).append(", hiddenGods=")
            .append(hiddenGods).append(", extras=").append(extras).append(")")
        return sb.toString()
    }
}
