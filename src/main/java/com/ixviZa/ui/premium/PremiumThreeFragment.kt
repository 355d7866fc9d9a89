/*
 * Yearly-or-weekly paywall that keeps the chosen plan in selectedPlan. The plan cards call
 * selectPlan, which updates the field and both cards' selected state, and the purchase button
 * launches billing for that product. Close-left, close-right and try-limited each log their own
 * event, then call close(), which blocks ads again and goes home; a true billing state does the
 * same.
 */
package com.ixviZa.ui.premium

import aa.SharePref
import analytics.AnalyticsLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import app.background.NavigationViewModel
import app.navigation2.AppSettings
import app.premium.ui.ThreeFragmentStoreSupplier
import app.premium.ui.closeButtonsCoroutine
import app.premium.ui.fadeInCoroutine
import app.premium.ui.scrollAnimationCoroutine
import billing.BillingState
import com.funsol.iap.billing.FunSolBillingHelper
import com.ixviZa.R
import com.ixviZa.activity.MainActivity
import constants.PremiumConstants
import databinding.FragmentPremiumThreeBinding
import kotlinx.coroutines.launch

/** The yearly and weekly offer: pick a plan and buy it, or close (shown after a delay) to go home. */
class PremiumThreeFragment : Fragment() {
    lateinit var binding: FragmentPremiumThreeBinding
    lateinit var sharePrefs: SharePref

    val navigationViewModel = createViewModelLazy(NavigationViewModel::class,
        { ThreeFragmentStoreSupplier(this, 0)() as ViewModelStore },
        { ThreeFragmentStoreSupplier(this, 2)() as ViewModelProvider.Factory })

    /**
     * Defaults to yearly. It lives on the fragment, so a recreated view reselects the last chosen
     * plan.
     */
    private var selectedPlan = PremiumConstants.YEARLY_SUBSCRIPTION

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPremiumThreeBinding.inflate(inflater, container, false)
        sharePrefs = SharePref(requireContext())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackEvent("yearWeek_appear")
        MainActivity.adsBlocked = false
        val prices = FunSolBillingHelper(requireContext())
        // One helper serves both lookups; each label is the store price followed by its period
        // string.
        binding.yearlyPrice.text = prices.getSubscriptionPrice(PremiumConstants.YEARLY_SUBSCRIPTION, null)?.price + getString(R.string.year)
        binding.weeklyPrice.text = prices.getSubscriptionPrice(AppSettings.weeklySubProductId, null)?.price + getString(R.string.week)
        showPremiumTerms(this, binding.termsText)
        // Applies the stored plan before listeners are wired, so the cards match selectedPlan from
        // the start.
        selectPlan(selectedPlan)
        binding.yearlyPlan.setOnClickListener { selectPlan(PremiumConstants.YEARLY_SUBSCRIPTION) }
        binding.weeklyPlan.setOnClickListener { selectPlan(AppSettings.weeklySubProductId) }
        binding.purchaseButton.setOnClickListener {
            trackEvent("yearWeek_purchase_btn")
            // When detached there is no activity, so the tap launches nothing.
            activity?.let { BillingState.launchPurchase(it, selectedPlan) }
        }
        binding.closeButtonLeft.setOnClickListener { logClose("yearWeek_close_left"); close() }
        binding.closeButtonRight.setOnClickListener { logClose("yearWeek_close_right"); close() }
        binding.tryLimitedVersion.setOnClickListener { logClose("yearWeek_try_limited"); close() }
        // Launched in the view's lifecycle scope, these coroutines stop with the view.
        viewLifecycleOwner.lifecycleScope.launch { closeButtonsCoroutine(this, this@PremiumThreeFragment) }
        viewLifecycleOwner.lifecycleScope.launch { scrollAnimationCoroutine(this@PremiumThreeFragment) }
        fadeInCoroutine(this)
        BillingState.state.observe(viewLifecycleOwner) { if (it) close() }
    }

    private fun selectPlan(productId: String) {
        // For example, a weekly tap stores the weekly id, selects weeklyPlan and clears
        // yearlyPlan.
        selectedPlan = productId
        binding.yearlyPlan.isSelected = productId == PremiumConstants.YEARLY_SUBSCRIPTION
        binding.weeklyPlan.isSelected = productId == AppSettings.weeklySubProductId
    }

    fun trackEvent(event: String) {
        // After detach there is no context, so the event is dropped.
        context?.let { AnalyticsLogger.logEvent(it, event) }
    }

    fun logClose(event: String) = trackEvent(event)

    /** Leaves the offer for home. */
    fun close() {
        // Set before navigating; with a host other than MainActivity, nothing else happens.
        MainActivity.adsBlocked = true
        (activity as? MainActivity)?.openHomeFragment()
    }
}
