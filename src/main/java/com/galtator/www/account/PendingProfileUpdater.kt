/*
 * Both functions return transforms that copy a SignedInAccount with a new pending profile. The
 * setter always stores the profile, even a completed one.
 */
package com.galtator.www.account

internal fun PendingProfileSetter(profile: PendingProfile): (SignedInAccount) -> SignedInAccount = {
    it.copy(pendingProfile = profile)
}

// A completed profile no longer needs to be kept as pending.
internal fun PendingProfileUpdater(profile: PendingProfile): (SignedInAccount) -> SignedInAccount = {
    it.copy(pendingProfile = if (profile.completed) null else profile)
}
