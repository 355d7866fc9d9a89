/*
 * Shows a two-slide onboarding pager with a worm-dot indicator, a Continue button and a native ad
 * container that is hidden here. onCreateView inflates the layout, looks up each required view and
 * packs them into a FragmentOnBoardingFeaturesBinding held in binding. onViewCreated then fills
 * the pager, starts a main-thread Handler loop that advances slides every SLIDE_MILLIS, and wires
 * the button, back-press handling and a PageChangeCallback. Every binding!! access assumes it runs
 * after onCreateView and before onDestroyView. Once pageIndex reaches the last slide, the button
 * hands control to MainActivity to open the home screen.
 */
package com.ixviZa.ui

import ads.AdSettings
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import bindings.FragmentOnBoardingFeaturesBinding
import callbacks.BackPressCallback
import androidx.activity.addCallback
import com.ixviZa.activity.MainActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.card.MaterialCardView
import com.ixviZa.retrofit.dataClass.OnboardingData
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import config.AdConfig
import nativeads.NativeAdLayoutBinding
import onboarding.BackPressActions
import onboarding.OnboardingAdapter
import pager.PageChangeCallback

class OnBoardingFeaturesFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views once its
     * view is gone.
     */
    var binding: FragmentOnBoardingFeaturesBinding? = null
    /**
     * The Continue button reads this index rather than the pager's current item. This class only
     * ever gives it DEFAULT_PAGE itself, and the field is public while the fragment is passed to
     * PageChangeCallback.
     */
    var pageIndex = DEFAULT_PAGE

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        val view = inflater.inflate(R.layout.fragment_on_boarding_features, container, false)

        // Every view of the layout is required; a missing one aborts with its resource name
        fun <T : View> findRequiredView(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val admobNativeContainerDown1: FrameLayout =
            findRequiredView(R.id.admob_native_container_down1)
        val btnApply: TextView = findRequiredView(R.id.btnApply)
        val layoutToChange = findRequiredView<View>(R.id.layoutToChange)
        // The ad slot is an included layout, so it gets its own NativeAdLayoutBinding bound to
        // that nested root.
        val layoutToChangeBinding = NativeAdLayoutBinding.bind(layoutToChange)
        val loadingAd: ShimmerFrameLayout = findRequiredView(R.id.loading_ad)
        val nativeCard: MaterialCardView = findRequiredView(R.id.native_card)
        val parentNativeContainerDown1: ConstraintLayout =
            findRequiredView(R.id.parent_native_container_down1)
        val toolbar: RelativeLayout = findRequiredView(R.id.toolbar)
        val tvTitle: TextView = findRequiredView(R.id.tvTitle)
        val viewPaper2: ViewPager2 = findRequiredView(R.id.viewpager2)
        val wormDotsIndicator: WormDotsIndicator = findRequiredView(R.id.worm_dots_indicator)
        // The root is cast to ConstraintLayout, so the layout's top element must be one or this
        // throws ClassCastException.
        binding = FragmentOnBoardingFeaturesBinding(
            view as ConstraintLayout,
            admobNativeContainerDown1,
            btnApply,
            layoutToChangeBinding,
            loadingAd,
            nativeCard,
            parentNativeContainerDown1,
            toolbar,
            tvTitle,
            viewPaper2,
            wormDotsIndicator
        )
        // Tied to viewLifecycleOwner, so the callback is dropped with the view instead of piling
        // up each time the view is recreated.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            BackPressCallback(0)
        )

        return binding!!.root as ConstraintLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // screenName is static state on AdSettings, so whichever screen sets it last wins; this
        // marks onboarding as the current screen.
        AdSettings.screenName = "ONBOARDINGFEATURE_SCREEN"
        Log.i("OnBoardingScreenName", "SCREEN NAME IS ONBOARDINGFEATURE_SCREEN ")
        // The native ad preview is switched off here, so its container is always hidden
        if (false) {
            context?.also {
                context?.let {
                    AdSettings(it)
                    if (AdSettings.isAdsEnabled(it) && AdConfig.showNativeAd && false) {
                        var layoutParams = (binding!!.parentNativeContainerDown1 as ConstraintLayout).layoutParams
                        if (AdConfig.adLayoutType == 1) {
                            layoutParams.height = it.resources.getDimensionPixelSize(R.dimen._240sdp)
                            (binding!!.parentNativeContainerDown1 as ConstraintLayout).layoutParams = layoutParams
                            val inflateView: View = layoutInflater.inflate(
                                R.layout.admob_native_2_a_shimmer,
                                null
                            )
                            ((binding!!.layoutToChange as NativeAdLayoutBinding).root as NativeAdView).removeAllViews()
                            ((binding!!.layoutToChange as NativeAdLayoutBinding).root as NativeAdView).addView(inflateView)
                        } else {
                            layoutParams.height = it.resources.getDimensionPixelSize(R.dimen._110sdp)
                            (binding!!.parentNativeContainerDown1 as ConstraintLayout).layoutParams = layoutParams
                            val inflateView: View = layoutInflater.inflate(
                                R.layout.admob_small_7_b_shimmer,
                                null
                            )
                            ((binding!!.layoutToChange as NativeAdLayoutBinding).root as NativeAdView).removeAllViews()
                            ((binding!!.layoutToChange as NativeAdLayoutBinding).root as NativeAdView).addView(inflateView)
                        }
                    }
                }
            }?.also {
                AdSettings(it)
                if (!AdSettings.isAdsEnabled(it)) {
                    (binding!!.parentNativeContainerDown1 as ConstraintLayout).visibility = View.GONE
                }
                AdSettings.nativeAdLayout = binding!!.parentNativeContainerDown1 as ConstraintLayout
                AdSettings.nativeAdContainer = binding!!.admobNativeContainerDown1 as FrameLayout
            }

        }else{
            (binding!!.parentNativeContainerDown1 as ConstraintLayout).visibility = View.GONE
        }


        // Two slides give a last index of 1, and both the auto-advance loop and the Continue
        // button compare against onBoardingList.size - 1.
        val onBoardingList = ArrayList<OnboardingData>()
        onBoardingList.add(
            OnboardingData(
                R.string.listen_to_your_pdf,
                R.string.easily_listen_to_your_document_and_enjoy,
                R.drawable.ic_onboard1
            )
        )
        onBoardingList.add(
            OnboardingData(
                R.string.multi_languages_supported,
                R.string.translate_any_pdf_to_any_language_and_listen,
                R.drawable.ic_onboard2
            )
        )

        val onBoardingAdapter = OnboardingAdapter(onBoardingList)
        (binding!!.viewpager2 as ViewPager2).adapter = onBoardingAdapter
        val dotsIndicator = (binding!!.wormDotsIndicator as WormDotsIndicator)
        val viewPager2 = binding!!.viewpager2 as ViewPager2
        // The dots mirror the pager's page count and current position.
        dotsIndicator.setViewPager2(viewPager2)


        val slideViewPager = binding!!.viewpager2 as ViewPager2
        // Runs on the main looper because changing currentItem touches views and must happen on
        // the UI thread.
        val mHandler = Handler(Looper.getMainLooper())
        mHandler.post(object : Runnable {
            // Moves the slides on by themselves every few seconds, up to the last one.
            override fun run() {
                // Each pass waits SLIDE_MILLIS, advances one page and schedules the next pass by
                // calling run again. With two slides, item 0 becomes 1 at 3000 ms. At 6000 ms the
                // check 1 < 1 fails and nothing more is posted.
                mHandler.postDelayed({
                    if (view != null && slideViewPager.currentItem < onBoardingList.size - 1) {
                        slideViewPager.currentItem = slideViewPager.currentItem + 1
                        run()
                    }
                }, SLIDE_MILLIS)
            }
        })
        (binding!!.btnApply as TextView).setOnClickListener {
            // Continue shows the next slide, and from the last one goes home.
            if (pageIndex < onBoardingList.size - 1) (binding!!.viewpager2 as ViewPager2).currentItem = pageIndex + 1
            else (activity as? MainActivity)?.openHomeFragment()
        }
        // Also bound to viewLifecycleOwner, and added after the BackPressCallback, so the
        // dispatcher offers back presses to featuresBack first.
        activity?.onBackPressedDispatcher?.let {
            it.addCallback(viewLifecycleOwner, onBackPressed = BackPressActions.featuresBack)
        }


        (binding!!.viewpager2 as ViewPager2).registerOnPageChangeCallback(PageChangeCallback(this, 2))

    }


    companion object {
        const val DEFAULT_PAGE = 0
        /**
         * Delay in milliseconds before each automatic slide change.
         */
        const val SLIDE_MILLIS = 3000L


    }
}
