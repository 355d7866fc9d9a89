/*
 * Holds views found elsewhere and handed to the constructor, so it does no lookup of its own and
 * only returns the root as a ViewBinding.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding of R.layout.fragment_feature_three, the "try a voice" page (FeatureThreeLambda builds it). */
class FeatureThreeBinding(
    private val rootView: ConstraintLayout,
    val adaptiveBannerContainer: FrameLayout,
    val firstTextView: TextView,
    val secondTextView: TextView,
    val saveButton: View,
    val shareContainer: ConstraintLayout,
    val voicesList: RecyclerView
) : ViewBinding {
    /**
     * Narrows ViewBinding's View return type to ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
