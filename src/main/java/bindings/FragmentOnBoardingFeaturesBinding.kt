/*
 * Holds the views of the onboarding features layout as one object: a pager with its worm dots
 * indicator, an apply button and a title in a toolbar. It also holds a native ad area made of a
 * shimmer placeholder, a card, containers and the ad's own nested binding. Callers reach the
 * layout's root through getRoot.
 */
package bindings

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import nativeads.NativeAdLayoutBinding

/** Binding of R.layout.fragment_on_boarding_features (OnBoardingFeaturesFragment looks its views up). */
class FragmentOnBoardingFeaturesBinding(
    private val rootView: ConstraintLayout,
    val admobNativeContainerDown1: FrameLayout,
    val btnApply: TextView,
    val layoutToChange: NativeAdLayoutBinding,
    val loadingAd: ShimmerFrameLayout,
    val nativeCard: MaterialCardView,
    val parentNativeContainerDown1: ConstraintLayout,
    val toolbar: RelativeLayout,
    val tvTitle: TextView,
    val viewpager2: ViewPager2,
    val wormDotsIndicator: WormDotsIndicator
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
