/*
 * Bundles favourable and unfavourable lists, their god names, stems and knowledge strings, with
 * value equality and hashing over all six fields.
 */
package app.archive

class AnalysisRecommendation(
    val favorable: List<*>,
    val unfavorable: List<*>,
    val favorableGods: ArrayList<String>,
    val unfavorableGods: ArrayList<String>,
    val stems: ArrayList<String>,
    val knowledge: ArrayList<String>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalysisRecommendation) return false
        // Lists compare by content, so an ArrayList equals any List holding the same elements in
        // the same order; a different order makes them unequal.
        return this.favorable == other.favorable &&
                this.unfavorable == other.unfavorable &&
                this.favorableGods == other.favorableGods &&
                this.unfavorableGods == other.unfavorableGods &&
                this.stems == other.stems &&
                this.knowledge == other.knowledge
    }

    override fun hashCode(): Int {
        // Folds the six list hashes with multiplier 31, in the same order as equals, so equal
        // recommendations hash alike; each empty list contributes a hash of 1.
        var result = favorable.hashCode()
        result = 31 * result + unfavorable.hashCode()
        result = 31 * result + favorableGods.hashCode()
        result = 31 * result + unfavorableGods.hashCode()
        result = 31 * result + stems.hashCode()
        result = 31 * result + knowledge.hashCode()
        return result
    }

    /**
     * Each template calls the list's own toString, giving bracketed, comma-separated elements.
     */
    override fun toString(): String =
        "AnalysisRecommendation(favorable=$favorable, unfavorable=$unfavorable, " +
            "favorableGods=$favorableGods, unfavorableGods=$unfavorableGods, " +
            "stems=$stems, knowledge=$knowledge)"
}
