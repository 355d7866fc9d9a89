/*
 * Gives typed access to the settings screen's controls. These are a back arrow, a CompoundButton
 * for the app mode, and touch areas for language, rating, sharing, the privacy policy, feedback
 * and chat history. The constructor finds each view by id once from the plain View root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.viewbinding.ViewBinding
import com.ixviZa.R

/** Binding of R.layout.fragment_setting, the settings screen. */
class ItemBinding private constructor(private val rootView: View) : ViewBinding {
    val backArrow: View = rootView.findViewById(R.id.backArrow)
    /**
     * Typed as CompoundButton, so either a Switch or a CheckBox in the layout satisfies it.
     * isChecked and checked-change listeners are available either way.
     */
    val appModeSwitch: CompoundButton = rootView.findViewById(R.id.appModeSwitch)
    val languageTouchArea: View = rootView.findViewById(R.id.languageTouchArea)
    val rateUsTouchArea: View = rootView.findViewById(R.id.rateUsTouchArea)
    val shareAppTouchArea: View = rootView.findViewById(R.id.shareAppTouchArea)
    val privacyPolicyTouchArea: View = rootView.findViewById(R.id.privacyPolicyTouchArea)
    val feedBackTouchArea: View = rootView.findViewById(R.id.feedBackTouchArea)
    val chatHistoryTouchArea: View = rootView.findViewById(R.id.chatHistoryTouchArea)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            ItemBinding(inflater.inflate(R.layout.fragment_setting, parent, attachToParent))
    }
}
