package app.repository

import android.content.Context
import androidx.annotation.StringRes
import app.core.ui.MessageDialog
import nl.boikbenok.R

/**
 * Provides data about a message to be shown, usually in the form of a dialog
 * @param messageStringRes Resource ID for the message
 * @param titleStringRes Resource ID for the message title
 * @param buttonStringRes Resource ID for the message button text
 * @param message The message body if it already has been resolved to a string
 */
data class RepositoryMessage(
    @StringRes val messageStringRes: Int? = null,
    @StringRes val titleStringRes: Int? = null,
    @StringRes val buttonStringRes: Int = R.string.general_ok,
    val message: String? = null
) {
    /**
     * Order matters: a ready-made message string wins, then the resource, then the generic error
     * body, so an empty message still shows text.
     */
    fun resolveMessage(context: Context): String =
        message
            ?: messageStringRes?.let { context.getString(it) }
            ?: context.getString(R.string.general_error_body)

    /**
     * Without a title resource the generic error title is shown, even for non-error messages.
     */
    fun resolveTitle(context: Context): String =
        titleStringRes?.let { context.getString(it) }
            ?: context.getString(R.string.general_error_title)

    fun show(context: Context) {
        MessageDialog(context).apply {
            setTitle(resolveTitle(context))
            setMessage(resolveMessage(context))
            setPositiveButtonText(buttonStringRes)
            // No click handler is attached, so the positive button runs nothing tied to this
            // message.
            onPositiveClick = null
            show()
        }
    }
}
