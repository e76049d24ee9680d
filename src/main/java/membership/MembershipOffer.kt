/* The offer the membership page opens on; null means its default plans. */
package membership

data class MembershipOffer(val id: String)
