package app.fragment.support

import androidx.viewbinding.ViewBindings
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ContentViewBinding
import app.navigation2.AppUtils
import com.ixviZa.activity.document.presentation.multiFormat.fragments.formats.TextFileFragment

// mode 0 runs the fragment's action, 1 opens the speaking screen, anything else inflates the view binding
class TextFileFragmentLambda(val fragment: TextFileFragment, val mode: Int) : () -> Any {
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                fragment.performAction()
                // Unit is returned so every mode satisfies the () -> Any signature.
                return Unit
            }
            1 -> {
                Log.d("navigateToFragment", "TextFileFragment: navigateToSpeakingScreen")
                // Logged before navigating so the attempt shows up even if navigation throws.
                AppUtils.navigateToFragment(fragment, fragment.viewModel.navController, 2131363870, 60)
                return Unit
            }
            else -> {
                // Inflated with no parent, so the root's layout params come from the layout itself
                // and the caller must attach the view.
                val view = fragment.layoutInflater.inflate(2131558783, null, false)
                // id always holds the view being looked up, so a missing view is reported by its
                // resource name below.
                var id = 2131361999
                val imageView = ViewBindings.findChildViewById(view, 2131361999) as ImageView?
                if (imageView != null) {
                    id = 2131362555
                    val textView = ViewBindings.findChildViewById(view, 2131362555) as TextView?
                    if (textView != null) {
                        id = 2131363862
                        val layout = ViewBindings.findChildViewById(view, 2131363862) as ConstraintLayout?
                        if (layout != null) {
                            id = 2131363868
                            // These views are only checked for presence; they are required by the
                            // layout but not passed to the binding.
                            if ((ViewBindings.findChildViewById(view, 2131363868) as ImageView?) != null) {
                                id = 2131363976
                                val secondTextView = ViewBindings.findChildViewById(view, 2131363976) as TextView?
                                if (secondTextView != null) {
                                    id = 2131364030
                                    if ((ViewBindings.findChildViewById(view, 2131364030) as Barrier?) != null) {
                                        // The root is cast to ConstraintLayout, so changing the
                                        // layout's root type breaks this line at runtime.
                                        return ContentViewBinding(
                                            view as ConstraintLayout,
                                            imageView,
                                            textView,
                                            layout,
                                            secondTextView
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }
}
