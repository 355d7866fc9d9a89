/*
 * Builds or runs one thing on demand, chosen by the integer kind and applied to an untyped
 * receiver that each branch casts to the type it expects. Screen branches inflate a layout with no
 * parent, check required children and wrap the root in a binding object. The other branches
 * dismiss a dialog, log and navigate, cancel a job, or hand back the receiver, returning Unit
 * where there is no result. A receiver of the wrong type fails at its cast, and a kind that
 * matches no branch ends in NoWhenBranchMatchedException.
 */
package app.ui

import com.ixviZa.R
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.ixviZa.activity.document.presentation.multiFormat.MultiFormatActivity
import com.ixviZa.activity.document.presentation.multiFormat.fragments.formats.ExcelFragment
import com.ixviZa.activity.document.presentation.multiFormat.fragments.formats.ImageFragment
import com.ixviZa.activity.document.presentation.multiFormat.fragments.formats.PowerpointFragment
import com.ixviZa.activity.document.presentation.multiFormat.fragments.formats.WordFragment
import com.ixviZa.activity.document.presentation.multiFormat.fragments.init.InitializingFragment
import com.ixviZa.clean.presentation.fragment.chatHistory.ChatHistoryFragment
import com.ixviZa.clean.presentation.fragment.initChat.InitializeChatFragment
import app.navigation2.AppUtils as UiUtils
import app.binding.FrameBinding
import databinding.ImageBinding
import databinding.InitializingBinding
import databinding.MultiFormatBinding
import databinding.PowerpointBinding
import databinding.WordBinding
import dialogs.LoadingDialog
import app.background.NavigationViewModel

/**
 * Deferred action chosen by [kind]: most branches inflate a screen binding or run a UI callback
 * on [receiver].
 */
class ViewFactory(@JvmField val receiver: Any?, @JvmField val kind: Int) : () -> Any? {

    /**
     * Nothing is cached, so each call for a screen kind inflates afresh and returns a new binding.
     * Action kinds return Unit so that every branch still gives invoke a value.
     */
    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                val activity = this.receiver as MultiFormatActivity
                // A null parent with attachToRoot false leaves the inflated root detached; whoever
                // receives the binding must place it.
                val view = activity.layoutInflater.inflate(R.layout.activity_multi_format, null, false)
                // missingId starts at the container id because that is the id to report when the
                // ad view exists but the container lookup fails. It switches to the ad view id
                // only when the ad view itself is absent. For example, ad view found and container
                // absent: nothing is returned, so the exception names the container.
                var missingId = R.id.fragmentContainerView
                val view1 = ViewBindings.findChildViewById<View>(view, R.id.multiFormatAdView)
                if (view1 != null) {
                    if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.fragmentContainerView) != null) {
                        // The root must be a ConstraintLayout; otherwise this cast throws
                        // ClassCastException instead of the missing-view error.
                        val layout = view as ConstraintLayout
                        return MultiFormatBinding(layout, view1)
                    }
                } else {
                    missingId = R.id.multiFormatAdView
                }
                // This is reached only when a required child is absent, and getResourceName turns
                // the id into a readable name for the message.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            2 -> {
                // Kinds 2 to 5 and 19 follow one pattern. A null root fails with "rootView". The
                // root is then cast to the layout type its binding takes: FrameLayout, or
                // ConstraintLayout for 19. Any other root type throws ClassCastException.
                val view = (this.receiver as ExcelFragment).layoutInflater.inflate(R.layout.fragment_excel, null, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                return FrameBinding(view as FrameLayout)
            }

            3 -> {
                val view = (this.receiver as ImageFragment).layoutInflater.inflate(R.layout.fragment_image, null, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                return ImageBinding(view as FrameLayout)
            }

            4 -> {
                val view = (this.receiver as PowerpointFragment).layoutInflater.inflate(R.layout.fragment_powerpoint, null, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                return PowerpointBinding(view as FrameLayout)
            }

            5 -> {
                val view = (this.receiver as WordFragment).layoutInflater.inflate(R.layout.fragment_word, null, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                return WordBinding(view as FrameLayout)
            }

            19 -> {
                val view = (this.receiver as InitializingFragment).layoutInflater.inflate(R.layout.fragment_initializing, null, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                return InitializingBinding(view as ConstraintLayout)
            }

            // The receiver must be a LoadingDialog. Unit is returned only after dismiss completes.
            23 -> {
                (this.receiver as LoadingDialog).dismiss()
                return Unit
            }

            24 -> {
                val fragment = this.receiver as ChatHistoryFragment
                // The click is logged before navigating, so the event is recorded even when
                // navigation then fails.
                UiUtils.logEvent(fragment, "select_all_click")
                // Reading viewModelLazy.value creates the view model on first access. Its
                // bundleArgs are passed on to the chatHistorySelectionFragment destination.
                UiUtils.navigate(
                    fragment,
                    (fragment.viewModelLazy.value as NavigationViewModel).bundleArgs,
                    R.id.chatHistorySelectionFragment
                )
                return Unit
            }

            26 -> {
                val fragment = this.receiver as InitializeChatFragment
                val chatJob = fragment.chatJob
                // The job is cancelled before the field is cleared; clearing it first would drop
                // this code's only handle and leave the job running. Afterwards,
                // activity?.finish() does nothing when the fragment has no host activity.
                chatJob?.cancel(null)
                fragment.chatJob = null
                fragment.activity?.finish()
                return Unit
            }

            27 -> {
                // Returns the receiver itself, not a copy. A null or non-List receiver makes the
                // cast throw.
                return this.receiver as List<*>
            }

            // Cases 1, 6-18, 20-22, 25, 28 and the else case (the property dialog), with the
            // constructor that selects it, wait in src/pending/java/app/ui/ViewFactory.2.kt.
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
