/*
 * Restores a signed-in account from tokens kept encrypted in app-private preferences, and also
 * maps locale codes and reads values from a local SQLite key-value store. readSignedInAccount
 * tries each candidate alias in order. readEncryptedToken turns the stored JSON entry into a
 * keystore key, and decryptPayload performs the final AES-GCM step. A missing, malformed or
 * unsupported entry yields null, but a failing key unwrap or decryption throws to the caller.
 */
package com.galtator.www.account

import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

internal object AccountStorage {
    fun readSignedInAccount(context: Context): SignedInAccount? {
        val preferences = context.getSharedPreferences("SecureStore", Context.MODE_PRIVATE)
        // An empty preferences file means no token was ever saved, so the keystore is not loaded
        // at all.
        if (preferences.all.isEmpty()) return null
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        // linkedSetOf keeps insertion order and drops duplicates, so a package name equal to the
        // second entry is tried only once.
        val aliases = linkedSetOf(context.packageName, "com.galtator.www", "key_v1")
        // firstNotNullOfOrNull stops at the first alias whose entry decrypts; a blank result trims
        // to empty and counts as missing at the next check.
        val accessToken = aliases.firstNotNullOfOrNull { alias ->
            readEncryptedToken(preferences, keyStore, "access_token", alias)
        }?.trim().orEmpty()
        val refreshToken = aliases.firstNotNullOfOrNull { alias ->
            readEncryptedToken(preferences, keyStore, "refresh_token", alias)
        }?.trim().orEmpty()
        if (accessToken.isEmpty() || refreshToken.isEmpty()) return null
        // The user id is the "sub" claim taken through jwtPayload; without it the account is
        // treated as signed out.
        val userId = AccountPayloads.decodeJwtPayload(accessToken)?.let { payload -> AccountPayloads.getStringField("sub", payload) }.orEmpty()
        if (userId.isEmpty()) return null
        return SignedInAccount(
            AccountTokens(
                userId = userId,
                access = accessToken,
                refresh = refreshToken,
                needsPassword = false,
                isNewUser = false,
            ),
        )
    }

    fun readEncryptedToken(
        preferences: SharedPreferences,
        keyStore: KeyStore,
        key: String,
        alias: String,
    ): String? {
        // For example, with alias "key_v1" and key "access_token", the name "key_v1-access_token"
        // is tried first, then the bare "access_token".
        val rawValue = preferences.getString("$alias-$key", null)
            ?: preferences.getString(key, null)
            ?: return null
        // A value that is not JSON is treated as absent.
        val entry = runCatching { JSONObject(rawValue) }.getOrNull() ?: return null
        val scheme = entry.optString("scheme").takeIf { it.isNotEmpty() } ?: return null
        val requireAuthentication = entry.optBoolean("requireAuthentication")
        // Entries marked as needing user authentication are not read, so past this line
        // requireAuthentication is always false.
        if (requireAuthentication) return null
        val usesKeystoreSuffix = entry.optBoolean("usesKeystoreSuffix")
        // A non-blank keystoreAlias stored in the entry overrides the caller's alias.
        val keystoreAlias = entry.optString("keystoreAlias").takeUnless(String?::isNullOrBlank) ?: alias
        val accessControlSuffix = if (requireAuthentication) "keystoreAuthenticated" else "keystoreUnauthenticated"
        return if (scheme == "aes") {
            // Keystore entries are named "transformation:alias", for example
            // "AES/GCM/NoPadding:key_v1", or with the suffix
            // "AES/GCM/NoPadding:key_v1:keystoreUnauthenticated".
            val baseAlias = "AES/GCM/NoPadding:$keystoreAlias"
            val candidateAlias = if (usesKeystoreSuffix) "$baseAlias:$accessControlSuffix" else baseAlias
            // The suffixed alias is tried first, then the plain one.
            val secretKey = keyStore.getEntry(candidateAlias, null) as? KeyStore.SecretKeyEntry
                ?: (if (usesKeystoreSuffix) keyStore.getEntry(baseAlias, null) as? KeyStore.SecretKeyEntry else null)
                ?: return null
            decryptPayload(entry, secretKey.secretKey)
        } else if (scheme == "hybrid") {
            val baseAlias = "RSA/None/PKCS1Padding:$keystoreAlias"
            val candidateAlias = if (usesKeystoreSuffix) "$baseAlias:$accessControlSuffix" else baseAlias
            val privateKeyEntry = keyStore.getEntry(candidateAlias, null) as? KeyStore.PrivateKeyEntry
                ?: (if (usesKeystoreSuffix) keyStore.getEntry(baseAlias, null) as? KeyStore.PrivateKeyEntry else null)
                ?: return null
            // The AES key is stored RSA-encrypted next to the payload.
            val encryptedSymmetricKey = Base64.decode(entry.getString("esk"), Base64.DEFAULT)
            // Unwraps the AES key with the private key; a wrong key or bad padding throws instead
            // of returning null.
            val symmetricKey = Cipher.getInstance("RSA/None/PKCS1Padding").run {
                init(Cipher.DECRYPT_MODE, privateKeyEntry.privateKey)
                doFinal(encryptedSymmetricKey)
            }
            decryptPayload(entry, SecretKeySpec(symmetricKey, "AES"))
        } else {
            null
        }
    }

    /**
     * Reads the Base64 fields "ct" and "iv" from the entry, and "tlen" as the tag length in bits,
     * defaulting to 128.
     */
    fun decryptPayload(entry: JSONObject, secretKey: SecretKey): String? {
        val ciphertext = entry.optString("ct")
        val iv = entry.optString("iv")
        val tagLength = entry.optInt("tlen", 128)
        // Empty fields or tags shorter than 96 bits give null before any cipher work.
        if (ciphertext.isEmpty() || iv.isEmpty() || tagLength < 96) return null
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(tagLength, Base64.decode(iv, Base64.DEFAULT)))
        // doFinal checks the GCM tag and throws on a mismatch, so tampered or mis-keyed data never
        // comes back as text.
        return String(cipher.doFinal(Base64.decode(ciphertext, Base64.DEFAULT)), StandardCharsets.UTF_8)
    }

    val successEventNames = listOf(
        "first_chart_create_success",
        "first_chat_response_complete",
        "first_report_generate_success",
    )

    /**
     * Matching ignores case, so "ZH-TW" gives "zh-Hant" and "EN-GB" gives "en"; unlisted codes
     * such as "fr" give null.
     */
    fun normalizeLocale(value: String): String? {
        return when (value.lowercase()) {
            "en", "en-us", "en-gb" -> "en"
            "zh", "zh-hans", "zh-cn", "zh_cn" -> "zh-Hans"
            "zh-hant", "zh-tw", "zh-hk", "zh_tw" -> "zh-Hant"
            "ja", "ja-jp" -> "ja"
            "ko", "ko-kr" -> "ko"
            "vi", "vi-vn" -> "vi"
            else -> null
        }
    }

    /**
     * Reads only the requested keys from table catalystLocalStorage in the "RKStorage" database,
     * opened read-only.
     */
    fun readReactNativeStorage(context: Context, keys: List<String>): Map<String, String> {
        if (keys.isEmpty()) return emptyMap()
        val databaseFile = context.getDatabasePath("RKStorage")
        // Without the file, the method returns before any open call, so no database is created.
        if (!databaseFile.isFile) return emptyMap()
        val storedValues = mutableMapOf<String, String>()
        val database = runCatching {
            SQLiteDatabase.openDatabase(databaseFile.path, null, SQLiteDatabase.OPEN_READONLY)
        }.getOrNull() ?: return emptyMap()
        database.use {
            // One "?" per key, so three keys give "?,?,?"; the keys are bound as arguments, not
            // spliced into the SQL.
            val placeholders = keys.joinToString(",") { "?" }
            // A failing query leaves the values read so far.
            runCatching {
                database.rawQuery(
                    "SELECT key, value FROM catalystLocalStorage WHERE key IN ($placeholders)",
                    keys.toTypedArray(),
                ).use { cursor ->
                    while (cursor.moveToNext()) {
                        // Rows with a null key or value are skipped, and requested keys absent
                        // from the table are simply missing from the map.
                        val key = cursor.getString(0) ?: continue
                        val value = cursor.getString(1) ?: continue
                        storedValues[key] = value
                    }
                }
            }
        }
        return storedValues
    }
}
