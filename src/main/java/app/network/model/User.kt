/*
 * Gson-mapped user with private fields; only the id is exposed, through userId.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("id")
    private var id: String,
    @SerializedName("name")
    private var name: String,
    @SerializedName("email")
    private var email: String
) {
    val userId: String get() = id
}
