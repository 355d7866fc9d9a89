package pager

import androidx.viewpager2.widget.ViewPager2
import com.ixviZa.ui.OnBoardingFeaturesFragment

/** Keeps the features screen's page index on the slide shown. */
class PageChangeCallback(private val fragment: OnBoardingFeaturesFragment, private val kind: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // The index is the adapter position, counted from 0.
        fragment.pageIndex = position
    }
}
