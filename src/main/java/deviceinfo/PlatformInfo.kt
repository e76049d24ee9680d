/*
 * Value holder for a platform name and optional version, compared and hashed by both fields but
 * printed by name alone.
 */
package deviceinfo

class PlatformInfo(val name: String, val version: String?) {
    companion object {
        val UNKNOWN = PlatformInfo("UNKNOWN", null)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is PlatformInfo) {
            if (name != other.name) return false
            if (version != other.version) return false
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // A null version adds 0, consistent with equals treating two null versions as equal.
        return name.hashCode() * 31 + (version?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return name
    }
}
