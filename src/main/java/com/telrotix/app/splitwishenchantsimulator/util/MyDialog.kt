/*
 * Builds and shows AlertDialogs for a given Context. Every showDialog overload ends in getDialog,
 * which sets only the parts passed as non-null and resolves Int texts or icons through the
 * context's Resources. It then creates a non-cancelable dialog, which showDialog shows and returns
 * so the caller can dismiss it later; getDialog alone returns it unshown.
 */
package com.telrotix.app.splitwishenchantsimulator.util

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View

class MyDialog(private val context: Context) {

    private val resources: Resources = this.context.resources

    /**
     * Gives a message-only dialog whose single positive button reads "확인" and has no listener, so
     * tapping it only closes the dialog.
     */
    fun showDialog(msg: String): Dialog = showDialog(
            message = msg,
            positiveButtonText = "확인")

    fun showDialog(message: String,
                   positiveButtonText: Any, positiveListener: DialogInterface.OnClickListener): Dialog =
            showDialog(title = null, message = message,
                    positiveButtonText = positiveButtonText, positiveListener = positiveListener)

    fun showDialog(message: String,
                   positiveButtonText: Any, positiveListener: DialogInterface.OnClickListener,
                   negativeButtonText: Any, negativeListener: DialogInterface.OnClickListener): Dialog =
            showDialog(title = null, message = message,
                    positiveButtonText = positiveButtonText, positiveListener = positiveListener,
                    negativeButtonText = negativeButtonText, negativeListener = negativeListener)

    /**
     * Shows a custom view with only a negative button; since the dialog is non-cancelable, that
     * button is the user's only way to close it.
     */
    fun showDialog(view: View,
                   negativeButtonText: Any,
                   negativeListener: DialogInterface.OnClickListener): Dialog {
        val dialog = getDialog(view = view, negativeButtonText = negativeButtonText, negativeListener = negativeListener)
        dialog.show()
        return dialog
    }

    /**
     * With no buttons and cancelable set to false, the user cannot close this dialog; the caller
     * must dismiss the returned Dialog.
     */
    fun showDialog(view: View): Dialog {
        val dialog = getDialog(view = view)
        dialog.show()
        return dialog
    }

    fun showDialog(title: Any? = null, icon: Any? = null, message: String,
                   view: View? = null, positiveButtonText: Any,
                   positiveListener: DialogInterface.OnClickListener? = null, neutralButtonText: Any? = null,
                   neutralListener: DialogInterface.OnClickListener? = null, negativeButtonText: Any? = null,
                   negativeListener: DialogInterface.OnClickListener? = null): Dialog {
        val dialog = getDialog(title, icon,
                message = message,
                view = view,
                positiveButtonText = positiveButtonText, positiveListener = positiveListener,
                neutralButtonText = neutralButtonText, neutralListener = neutralListener,
                negativeButtonText = negativeButtonText, negativeListener = negativeListener)
        dialog.show()
        return dialog
    }


    // 텍스트/아이콘 인자는 문자열(Drawable) 또는 리소스 id(Int)를 받는다
    fun getDialog(title: Any? = null, icon: Any? = null, message: String? = null,
                  view: View? = null, positiveButtonText: Any? = null,
                  positiveListener: DialogInterface.OnClickListener? = null, neutralButtonText: Any? = null,
                  neutralListener: DialogInterface.OnClickListener? = null, negativeButtonText: Any? = null,
                  negativeListener: DialogInterface.OnClickListener? = null): Dialog {
        val builder = AlertDialog.Builder(context)

        // A String is used as-is; any other value is cast to Int and looked up as a string
        // resource id, so a value of another type throws ClassCastException.
        title?.run { builder.setTitle(this as? String ?: resources.getString(this as Int)) }
        message?.run { builder.setMessage(this) }
        // Icons follow the same rule, except that a Drawable is used directly in place of a
        // String.
        icon?.run { builder.setIcon(this as? Drawable ?: resources.getDrawable(this as Int)) }
        view?.run { builder.setView(this) }

        // A button is added only when its text is given; with a null listener the button still
        // dismisses the dialog.
        positiveButtonText?.run { builder.setPositiveButton(this as? String ?: resources.getString(this as Int), positiveListener) }
        negativeButtonText?.run { builder.setNegativeButton(this as? String ?: resources.getString(this as Int), negativeListener) }
        neutralButtonText?.run { builder.setNeutralButton(this as? String ?: resources.getString(this as Int), neutralListener) }

        return builder.create().apply {
            // Back presses and taps outside do not dismiss the dialog; only its buttons or an
            // explicit dismiss do.
            setCancelable(false)
            setOnShowListener { }
        }
    }


}
