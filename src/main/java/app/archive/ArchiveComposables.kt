/*
 * The profile calls the archive pages make beside ApiClient's own: update one cloud profile.
 */
package app.archive

import com.galtator.www.account.AccountSession
import com.galtator.www.account.AccountPayloads.checkResponse
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object ArchiveComposables {
    /** Writes the fields of patch into the profile with this id; an error answer throws. */
    suspend fun updateProfile(session: AccountSession, id: String, patch: JsonObject) {
        checkResponse(session.post("/rest/profiles/update", JsonObject(patch + ("profileId" to JsonPrimitive(id)))))
    }
}
