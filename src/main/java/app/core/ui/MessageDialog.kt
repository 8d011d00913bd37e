package app.core.ui

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.binding.DialogBinding
import nl.boikbenok.R

/**
 * A dialog with a title and a message on the [builder], and up to two buttons from the
 * dialog_message layout. A button shows only when it has a label; a click runs its listener and
 * closes the dialog.
 */
class MessageDialog(val context: Context) {

    @JvmField val builder = AlertDialog.Builder(context)

    @JvmField var cancelable = true

    var onPositiveClick: DialogInterface.OnClickListener? = null

    /**
     * The label of the negative button, which closes the dialog.
     */
    var cancelText: String? = null

    private var positiveText: String? = null

    private var onNegativeClick: DialogInterface.OnClickListener? = null

    fun setTitle(@StringRes title: Int) {
        builder.setTitle(title)
    }

    fun setTitle(title: String) {
        builder.setTitle(title)
    }

    fun setMessage(@StringRes message: Int) {
        builder.setMessage(message)
    }

    fun setMessage(message: String) {
        builder.setMessage(message)
    }

    fun setPositiveButtonText(@StringRes text: Int) {
        positiveText = context.getString(text)
    }

    fun setPositiveButton(@StringRes text: Int, listener: DialogInterface.OnClickListener) {
        setPositiveButtonText(text)
        onPositiveClick = listener
    }

    fun setNegativeButton(@StringRes text: Int, listener: DialogInterface.OnClickListener) {
        cancelText = context.getString(text)
        onNegativeClick = listener
    }

    fun create(): AlertDialog {
        val binding: DialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_message, null, false)
        binding.setPositiveLabel(positiveText)
        binding.setNegativeLabel(cancelText)
        binding.executePendingBindings()
        val dialog = builder.setView(binding.root).setCancelable(cancelable).create()
        binding.positiveButton.setOnClickListener {
            onPositiveClick?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
            dialog.dismiss()
        }
        binding.negativeButton.setOnClickListener {
            onNegativeClick?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
            dialog.dismiss()
        }
        return dialog
    }

    fun show() {
        create().show()
    }
}
