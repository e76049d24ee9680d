/*
 * Holds the four settings of a content filter as a value with field-by-field equality.
 * LoadSkillsAction compares filters with == to drop results once the filter has changed, so two
 * filters with equal fields count as the same.
 */
package app.discover.ui

class ContentFilter(type: String, status: String, profile: String, oldestFirst: Boolean) {
    val type: String = type

    val status: String = status

    val profile: String = profile

    val oldestFirst: Boolean = oldestFirst

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ContentFilter) {
            return false
        }
        if (!(type == other.type)) {
            return false
        }
        if (!(status == other.status)) {
            return false
        }
        return (if (profile == other.profile)
        (if (oldestFirst == other.oldestFirst) 1 else 0)
        else
        0) != 0
    }

    override fun hashCode(): Int {
        val result = type.hashCode() * 31
        return ((result + status.hashCode()) * 31 + profile.hashCode()) * 31 + java.lang.Boolean.hashCode(
            oldestFirst
        )
    }

    override fun toString(): String {
        // For type a, status b, profile c and oldestFirst true this yields MyContentFilter(type=a,
        // status=b, profile=c, oldestFirst=true).
        return ((((("MyContentFilter(type=" + type) + ", status=") + status) + ", profile=") + profile) + ", oldestFirst=" + oldestFirst + ')'
    }
}
