/*
 * Pairs a ConstraintLayout root with its message text. There is no inflate or bind, so the caller
 * must pass both views already found.
 */
package databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of R.layout.activity_tamper (TamperActivityAction inflates it). */
class ActivityTamperBinding(private val rootView: ConstraintLayout, val tvMessage: TextView) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
