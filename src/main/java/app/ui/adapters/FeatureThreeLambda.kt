/*
 * Runs one of five fragment actions picked by caseId. Cases 0 and 1 log a large- or small-button
 * continue event and navigate on; case 2 inflates the layout and builds its binding; case 3
 * schedules a delayed view removal; other values stop the selected voice. Only case 2 returns
 * something other than Unit, so callers cast the result.
 */
package app.ui.adapters

import com.ixviZa.R
import androidx.lifecycle.lifecycleScope
import app.binding.FeatureThreeBinding
import app.navigation2.AppSettings
import com.ixviZa.ui.feature.voice_feature.FeatureThreeFragment
import kotlinx.coroutines.launch

class FeatureThreeLambda(private val fragment: FeatureThreeFragment, private val caseId: Int) : () -> Any? {
    override fun invoke(): Any? = when (caseId) {
      0 -> {
        // Logging is skipped when the fragment has no context, but navigateNext still runs.
        fragment.context?.let { ctx -> analytics.AnalyticsLogger.logEvent(ctx, "try_voice_continue_large") }
        fragment.navigateNext()
        Unit
      }
      1 -> {
        fragment.context?.let { ctx -> analytics.AnalyticsLogger.logEvent(ctx, "try_voice_continue_small") }
        fragment.navigateNext()
        Unit
      }
      2 -> {
        // Every view is looked up in order; the first missing one aborts the binding
        val root = fragment.layoutInflater.inflate(com.ixviZa.R.layout.fragment_feature_three, null, false)
        // One id variable is reused for every lookup so the error message names the view that
        // failed.
        var id = com.ixviZa.R.id.adaptiveBannerContainer
        val adaptiveBannerContainer = android.widget.FrameLayout::class.java.cast(root.findViewById(id))
          ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
        // Some views, such as this one, are only checked for presence; their results are not
        // passed to the binding.
        id = R.id.continueText
        android.widget.TextView::class.java.cast(root.findViewById(id))
          ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
        id = R.id.firstTextView
        val firstTextView = android.widget.TextView::class.java.cast(root.findViewById(id))
          ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
        id = R.id.secondTextView
        val secondTextView = android.widget.TextView::class.java.cast(root.findViewById(id))
          ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
        id = R.id.voiceIcon
        android.widget.ImageView::class.java.cast(root.findViewById(id))
          ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
        id = R.id.shareText
        android.widget.TextView::class.java.cast(root.findViewById(id))
          ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
        id = com.ixviZa.R.id.saveButton
        val saveButton = android.view.View::class.java.cast(root.findViewById(id))
          ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
        id = com.ixviZa.R.id.shareContainer
        val shareContainer = androidx.constraintlayout.widget.ConstraintLayout::class.java.cast(root.findViewById(id))
          ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
        id = com.ixviZa.R.id.titleText
        android.widget.TextView::class.java.cast(root.findViewById(id))
          ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
        id = com.ixviZa.R.id.voicesList
        val voicesList = androidx.recyclerview.widget.RecyclerView::class.java.cast(root.findViewById(id))
          ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
        // The binding takes the root plus six of the ten looked-up views, in this order.
        FeatureThreeBinding(root as androidx.constraintlayout.widget.ConstraintLayout, adaptiveBannerContainer, firstTextView, secondTextView, saveButton, shareContainer, voicesList)
      }
      3 -> run {
        // viewLifecycleOwner is read only when a view exists, since it is unavailable otherwise;
        // with no view nothing is launched.
        val owner = fragment.view?.let { fragment.viewLifecycleOwner }
        owner?.let { lifecycleOwner ->
          lifecycleOwner.lifecycleScope.launch(AppSettings.fragmentLoadScope) {
            fragment.removeViewAfterDelay()
          }
        }
        Unit
      }
      else -> {
        // With selectedPosition 2, voices[2].playing becomes false, row 2 is rebound with that
        // item as payload, and the selection resets to null; with no selection nothing happens.
        val prev = fragment.selectedPosition
        if (prev != null) {
          val p = prev
          val larr = fragment.voices
          larr[p].playing = false
          fragment.adapter.notifyItemChanged(p, larr[p])
          fragment.selectedPosition = null
        }
        Unit
      }
    }
}
