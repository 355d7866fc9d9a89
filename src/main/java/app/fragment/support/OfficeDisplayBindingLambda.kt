/*
 * Either forwards a callback to the fragment or builds the office display view binding, depending
 * on kind. Kind 0 calls onCallback and returns Unit. Any other kind inflates the layout without a
 * parent and looks up each required child by ID. The first missing child stops it with an
 * exception naming that ID. Otherwise the found views are wrapped in an OfficeDisplayBinding whose
 * root is the inflated ConstraintLayout.
 */
package app.fragment.support

import androidx.viewbinding.ViewBindings
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.OfficeDisplayBinding
import com.ixviZa.R
import com.ixviZa.activity.document.presentation.multiFormat.fragments.formats.OfficeDisplayFragment

class OfficeDisplayBindingLambda(
    val fragment: OfficeDisplayFragment,
    val kind: Int
) : Function0<Any> {

    override fun invoke(): Any =
        when (kind) {

            0 -> {
                fragment.onCallback()
                // Unit is returned explicitly so that this branch still yields a non-null value
                // for the Any result.
                Unit
            }

            else -> {

                // With a null parent and attachToRoot false, the inflated view stays detached from
                // any container.
                val root =
                    fragment.getLayoutInflater()
                        .inflate(R.layout._format, null, false)

                // Each lookup casts to a nullable type and throws a NullPointerException with the
                // resource name if the view is absent, so an incomplete layout fails here at once.
                // A view of the wrong type throws ClassCastException instead.
                val backButton =
                    ViewBindings.findChildViewById(root, R.id.backOfficeDisplay) as ImageView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${root.resources.getResourceName(R.id.backOfficeDisplay)}"
                        )

                val headerLayout =
                    ViewBindings.findChildViewById(root, R.id.headerLyt) as RelativeLayout?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${root.resources.getResourceName(R.id.headerLyt)}"
                        )

                val emptyLayout =
                    ViewBindings.findChildViewById(root, R.id.emptyLyt) as LinearLayout?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${root.resources.getResourceName(R.id.emptyLyt)}"
                        )

                // Only checked for presence; the binding does not keep it.
                ViewBindings.findChildViewById(root, R.id.adsContainer) as ConstraintLayout?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${root.resources.getResourceName(R.id.adsContainer)}"
                    )

                val txtPage =
                    ViewBindings.findChildViewById(root, R.id.txtPage) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${root.resources.getResourceName(R.id.txtPage)}"
                        )

                val messageText =
                    ViewBindings.findChildViewById(root, R.id.messageText) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${root.resources.getResourceName(R.id.messageText)}"
                        )

                val fileNameText =
                    ViewBindings.findChildViewById(root, R.id.fileNameText) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${root.resources.getResourceName(R.id.fileNameText)}"
                        )

                // Casting the root requires the layout's top element to be a ConstraintLayout;
                // otherwise a ClassCastException is thrown here.
                OfficeDisplayBinding(
                    root as ConstraintLayout,
                    backButton,
                    headerLayout,
                    emptyLayout,
                    txtPage,
                    messageText,
                    fileNameText
                )
            }
        }
}
