/*
 * Secondary constructors build a success that holds data, a failure that holds a code and message,
 * or a failure whose message comes from string resources.
 */
package app.repository

import androidx.annotation.StringRes
import nl.boikbenok.R

/**
 * Contains either a return value in data, or an error message
 */
data class RepositoryResponse<T>(
    val data: T? = null,
    val responseCode: Int? = null,
    var message: RepositoryMessage? = null
) {
    constructor(data: T & Any) : this(data = data, responseCode = null, message = null)

    constructor(responseCode: Int, message: RepositoryMessage) : this(data = null, responseCode, message)

    constructor(
        @StringRes message: Int,
        @StringRes title: Int? = null,
        @StringRes action: Int = R.string.general_ok
    ) : this(message = RepositoryMessage(message, title, action))

    /**
     * Success needs non-null data and no message, so a response with neither counts as
     * unsuccessful.
     */
    val isSuccessful: Boolean get() = data != null && message == null
}
