/*
 * Wraps one of three fragment actions as a no-argument function, with the action chosen once by
 * mode at construction. The inflate branch builds the text file layout and checks each required
 * child in turn. It returns a ContentViewBinding when all six are found and throws otherwise.
 */
package app.fragment.support

import com.ixviZa.R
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
                return Unit
            }
            1 -> {
                Log.d("navigateToFragment", "TextFileFragment: navigateToSpeakingScreen")
                AppUtils.navigateToFragment(fragment, fragment.viewModel.navController, R.id.speakingFragment, 60)
                return Unit
            }
            else -> {
                // inflated with no parent and not attached, so the returned binding's root is a
                // detached view
                val view = fragment.layoutInflater.inflate(R.layout.fragment_text_file, null, false)
                // id is moved forward just before each lookup, so on failure it names the first
                // missing view; for example, if backTextFile is found but fileNameTextFile is not,
                // the message names fileNameTextFile
                var id = R.id.backTextFile
                val imageView = ViewBindings.findChildViewById(view, R.id.backTextFile) as ImageView?
                if (imageView != null) {
                    id = R.id.fileNameTextFile
                    val textView = ViewBindings.findChildViewById(view, R.id.fileNameTextFile) as TextView?
                    if (textView != null) {
                        id = R.id.speakTextFile
                        val layout = ViewBindings.findChildViewById(view, R.id.speakTextFile) as ConstraintLayout?
                        if (layout != null) {
                            id = R.id.speakIconTextFile
                            // the speak icon and the barrier are only checked for presence and are
                            // not passed into the binding
                            if ((ViewBindings.findChildViewById(view, R.id.speakIconTextFile) as ImageView?) != null) {
                                id = R.id.textFileContent
                                val secondTextView = ViewBindings.findChildViewById(view, R.id.textFileContent) as TextView?
                                if (secondTextView != null) {
                                    id = R.id.textFileBarrier
                                    if ((ViewBindings.findChildViewById(view, R.id.textFileBarrier) as Barrier?) != null) {
                                        // the root is cast to ConstraintLayout, so a layout with a
                                        // different root type fails with ClassCastException rather
                                        // than the missing-view error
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
                // getResourceName gives the full package:type/entry name for the message
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }
}
