/*
 * Holds an inflated processing-dialog root and looks up its close button once, when it is built.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import com.ixviZa.R

/** The views of the chat's processing dialog (R.layout.dialog_processing). */
class DialogProcessingBinding(val root: View) {
    val closeButton: View = root.findViewById(R.id.closeButton)

    /**
     * Inflates without a parent and without attaching.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = DialogProcessingBinding(inflater.inflate(R.layout.dialog_processing, null, false))
    }
}
