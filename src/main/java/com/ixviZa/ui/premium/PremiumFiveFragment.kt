/*
 * Lifetime paywall. On view creation it logs its appearance, allows ads, and fills in the one-time
 * product's price and the terms line. It wires four tap targets to numbered actions and starts two
 * view-scoped coroutines for the buttons and the animation. Leaving goes through close(), which
 * blocks ads again and asks MainActivity for home; a true billing state closes the paywall too.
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
import app.premium.ui.PremiumFiveActions
import app.premium.ui.PremiumFiveOwnerLambda
import app.premium.ui.animatePremiumFive
import app.premium.ui.showPremiumFiveButtons
import billing.BillingState
import com.funsol.iap.billing.FunSolBillingHelper
import com.ixviZa.activity.MainActivity
import databinding.PremiumFiveBinding
import kotlinx.coroutines.launch

/** The lifetime offer: buy it once, or close (shown after a delay) to go home. */
class PremiumFiveFragment : Fragment() {
    /**
     * Built on the first read of binding, which onCreateView makes; the cast in binding assumes
     * the initializer yields a PremiumFiveBinding.
     */
    private val bindingLazy = lazy(PremiumFiveActions(this, 4))
    val binding: PremiumFiveBinding get() = bindingLazy.value as PremiumFiveBinding
    lateinit var sharePref: SharePref

    /**
     * Nothing is created until navigationViewModel is read; the store that the first lambda
     * returns decides how widely the view model is shared.
     */
    val navigationViewModel = createViewModelLazy(NavigationViewModel::class,
        { PremiumFiveOwnerLambda(this, 0)() as ViewModelStore },
        { PremiumFiveOwnerLambda(this, 2)() as ViewModelProvider.Factory })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        sharePref = SharePref(requireContext())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackEvent("lifeTime_appear")
        MainActivity.adsBlocked = false
        // A missing product leaves the text null, which a TextView shows as empty.
        binding.priceText.text = FunSolBillingHelper(requireContext()).getInAppPrice(AppSettings.lifetimeProductId)?.price
        showPremiumTerms(this, binding.termsText)
        binding.closeButtonLeft.setOnClickListener { PremiumFiveActions(this, 0)() }
        binding.closeButtonRight.setOnClickListener { PremiumFiveActions(this, 1)() }
        binding.tryLimitedVersion.setOnClickListener { PremiumFiveActions(this, 2)() }
        binding.animatedView.setOnClickListener { PremiumFiveActions(this, 3)() }
        // Both coroutines belong to the view's lifecycle scope, so they stop when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { showPremiumFiveButtons(this, this@PremiumFiveFragment) }
        viewLifecycleOwner.lifecycleScope.launch { animatePremiumFive(this@PremiumFiveFragment) }
        BillingState.state.observe(viewLifecycleOwner) { if (it) close() }
    }

    fun trackEvent(event: String) {
        // Once detached the fragment has no context, and the event is dropped.
        context?.let { AnalyticsLogger.logEvent(it, event) }
    }

    fun logClose(event: String) = trackEvent(event)

    fun dismissPremium() = close()

    /** The back key: it closes the offer when back may close paywalls. */
    fun onBackClicked() {
        // Only mode 1 lets back close the paywall; with isBackBlocked false and mode 2, back does
        // nothing here.
        if (!AppSettings.isBackBlocked && AppSettings.premiumBackMode == 1) {
            logClose("lifeTime_close")
            close()
        }
    }

    /** Leaves the offer for home. */
    fun close() {
        // Set before navigating; if the host is not a MainActivity, only the flag changes.
        MainActivity.adsBlocked = true
        (activity as? MainActivity)?.openHomeFragment()
    }
}
