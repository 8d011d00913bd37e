/*
 * Stores values as JSON strings in encrypted shared preferences and reads the OAuth token back.
 * Each call rebuilds the master key and preferences, keeping no state beyond the application and
 * Gson; getToken reads only authentication.oauth_token, so putValue must write the token under
 * that key.
 */
package data.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.network.model.OAuthToken
import com.google.gson.Gson
import nl.boikbenok.BiboApplication

class SecureTokenStorage(
        private val application: BiboApplication,
        val gson: Gson,
) {

    fun getToken(): OAuthToken? {
        val encryptedPreferences = createEncryptedPreferences()
        val value = encryptedPreferences.getString("authentication.oauth_token", null)
        // Gson returns null for a null string, so a missing entry gives a null token.
        return gson.fromJson(value, OAuthToken::class.java)
    }

    fun createEncryptedPreferences(): SharedPreferences {
        val appContext = application.applicationContext
        val key = MasterKey.Builder(appContext, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()

        // The file name, key and schemes must stay unchanged between runs, or earlier entries
        // become unreadable.
        return EncryptedSharedPreferences.create(
                appContext,
                "encrypted_shared_preferences",
                key,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
    }

    fun putValue(key: String, value: Any?) {
        // A null value removes the key instead of storing the JSON text null.
        if (value != null) {
            val json = gson.toJson(value)
            val sharedPreferences = createEncryptedPreferences()
            sharedPreferences.edit {
                putString(key, json)
            }
        } else {
            val sharedPreferences = createEncryptedPreferences()
            sharedPreferences.edit {
                remove(key)
            }
        }
    }
}
