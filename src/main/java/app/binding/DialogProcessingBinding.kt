/*
 * Inflates the delete confirm layout with no parent and exposes its message and its two buttons as
 * a ViewBinding.
 */
package app.binding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixviZa.R

/** Binding of R.layout.dialog_delete_confirm: a message over cancel and confirm buttons. */
class DialogProcessingBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    val statusText: TextView = rootView.findViewById(R.id.statusText)
    val cancel: TextView = rootView.findViewById(R.id.cancel)
    val confirm: TextView = rootView.findViewById(R.id.confirm)

    override fun getRoot() = rootView

    companion object {
        /**
         * With no parent, the root's XML layout params are not applied; the cast fails if that
         * layout's root is not a LinearLayout.
         */
        fun inflate(inflater: LayoutInflater) = DialogProcessingBinding(inflater.inflate(R.layout.dialog_delete_confirm, null) as LinearLayout)
    }
}
