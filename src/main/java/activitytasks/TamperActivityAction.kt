/*
 * Wraps one of two actions on a TamperActivity as a no-argument function chosen by kind. Kind 0
 * calls the activity's tamper handler and yields Unit. Any other kind inflates the tamper layout
 * and returns a binding for it. Callers cast the Any result according to the kind they built.
 */
package activitytasks

import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.ixviZa.R
import com.ixviZa.clean.presentation.activity.TamperActivity

import databinding.ActivityTamperBinding

class TamperActivityAction(
    private val activity: TamperActivity,
    private val kind: Int
) : () -> Any {
    private fun invokeIntent() {
        activity.onTamperAction()
    }

    private fun invokeBinding(): ActivityTamperBinding {
        // The layout is inflated with no parent. The children are checked in the order imgIcon,
        // tvMessage, tvTitle, and the first one missing raises a NullPointerException that names
        // its resource.
        val view = activity.layoutInflater.inflate(com.ixviZa.R.layout.activity_tamper, null, false)
        val imgIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.imgIcon)
        if (imgIcon != null) {
            val tvMessage = ViewBindings.findChildViewById<TextView>(view, R.id.tvMessage)
            if (tvMessage != null) {
                val constraintLayout = view as ConstraintLayout
                val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
                return if (tvTitle != null) {
                    // Only the root and tvMessage go into the binding; imgIcon and tvTitle are
                    // checked for presence alone.
                    ActivityTamperBinding(constraintLayout, tvMessage)
                } else {
                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvTitle)}")
                }
            }
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tvMessage)}")
        }
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.imgIcon)}")
    }

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                invokeIntent()
                Unit
            }
            else -> invokeBinding()
        }
    }

}
