/*
 * Yearly-subscription paywall. After inflating its binding it logs its appearance, allows ads, and
 * writes the yearly price with its period suffix and the terms line. It hands five tap targets,
 * the privacy policy text among them, to numbered actions. Two view-scoped coroutines run the
 * buttons and the animation. close() blocks ads again and asks MainActivity for home; it is
 * reached from back when allowed, or from a true billing state.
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
import app.premium.ui.PremiumFourActions
import app.premium.ui.PremiumFourOwnerLambda
import app.premium.ui.animatePremiumFour
import app.premium.ui.showPremiumFourButtons
import billing.BillingState
import com.funsol.iap.billing.FunSolBillingHelper
import com.ixviZa.R
import com.ixviZa.activity.MainActivity
import constants.PremiumConstants
import databinding.FragmentPremiumFourBinding
import kotlinx.coroutines.launch

/** The yearly offer: buy it, or close (shown after a delay) to go home. */
class PremiumFourFragment : Fragment() {
    lateinit var binding: FragmentPremiumFourBinding
    lateinit var sharePref: SharePref

    val navigationViewModel = createViewModelLazy(NavigationViewModel::class,
        { PremiumFourOwnerLambda(this, 0)() as ViewModelStore },
        { PremiumFourOwnerLambda(this, 2)() as ViewModelProvider.Factory })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated here, so binding must not be read before onCreateView.
        binding = FragmentPremiumFourBinding.inflate(inflater, container, false)
        sharePref = SharePref(requireContext())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackEvent("yearly_appear")
        // Ads are allowed while the paywall is up; close() blocks them again.
        MainActivity.adsBlocked = false
        // The label is the store's formatted yearly price followed by the year suffix from
        // resources.
        binding.priceText.text = FunSolBillingHelper(requireContext())
            .getSubscriptionPrice(PremiumConstants.YEARLY_SUBSCRIPTION, null)?.price + getString(R.string.year)
        showPremiumTerms(this, binding.termsText)
        binding.closeButtonLeft.setOnClickListener { PremiumFourActions(this, 0)() }
        binding.closeButtonRight.setOnClickListener { PremiumFourActions(this, 1)() }
        binding.tryLimitedVersion.setOnClickListener { PremiumFourActions(this, 2)() }
        binding.animatedText.setOnClickListener { PremiumFourActions(this, 3)() }
        binding.privacyPolicyText.setOnClickListener { PremiumFourActions(this, 4)() }
        viewLifecycleOwner.lifecycleScope.launch { showPremiumFourButtons(this, this@PremiumFourFragment) }
        viewLifecycleOwner.lifecycleScope.launch { animatePremiumFour(this@PremiumFourFragment) }
        // Observed with the view's lifecycle owner; a true state sends the user home.
        BillingState.state.observe(viewLifecycleOwner) { if (it) close() }
    }

    fun trackEvent(event: String) {
        context?.let { AnalyticsLogger.logEvent(it, event) }
    }

    fun logClose(event: String) = trackEvent(event)

    fun dismissPremium() = close()

    /** The back key: it closes the offer when back may close paywalls. */
    fun onBackClicked() {
        // Closes only when back is not blocked and premiumBackMode is 1; otherwise the key is
        // ignored here.
        if (!AppSettings.isBackBlocked && AppSettings.premiumBackMode == 1) {
            logClose("yearly_close")
            close()
        }
    }

    /** Leaves the offer for home. */
    fun close() {
        // The flag flips even when the host is not a MainActivity and no navigation follows.
        MainActivity.adsBlocked = true
        (activity as? MainActivity)?.openHomeFragment()
    }
}
