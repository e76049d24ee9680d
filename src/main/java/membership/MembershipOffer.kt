/* The offer the membership page opens on (kept in the saved state); null means its default plans. */
package membership

data class MembershipOffer(val id: String) : java.io.Serializable
