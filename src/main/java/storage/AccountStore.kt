/*
 * Keeps the signed-in account as JSON in app-private preferences. With nothing saved yet it falls
 * back to the tokens an earlier version of the app left in its "SecureStore" preferences.
 */
package storage

import android.content.Context
import com.galtator.www.account.AccountStorage
import com.galtator.www.account.SignedInAccount
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

class AccountStore(private val context: Context) {
    private val prefs = context.getSharedPreferences("account_session", Context.MODE_PRIVATE)
    private val json = Json { ignoreUnknownKeys = true }

    fun load(): SignedInAccount? {
        val saved = prefs.getString("account", null)
            ?: return AccountStorage.readSignedInAccount(context)
        // A record that no longer decodes counts as signed out.
        return runCatching { json.decodeFromString(SignedInAccount.serializer().nullable, saved) }.getOrNull()
    }

    // null signs out: a "null" record is kept so the legacy tokens are not read again.
    fun persist(account: SignedInAccount?) {
        prefs.edit().putString("account", json.encodeToString(SignedInAccount.serializer().nullable, account)).commit()
    }
}
