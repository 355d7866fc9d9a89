/*
 * Weekly-subscription paywall. refreshContent reads the trial flag from ActivityPrefs into
 * promoEnabled and writes the weekly price, its period and the optional trial wording. Purchase,
 * both close buttons and try-limited go to numbered actions, and the terms line is built inline
 * with LinkSpan links. A billing state of true closes to home, and false runs action 3.
 */
package com.ixviZa.ui.premium

import aa.SharePref
import analytics.AnalyticsLogger
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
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
import app.premium.ui.LinkSpan
import app.premium.ui.PremiumTwoActions
import app.premium.ui.TwoFragmentStoreSupplier
import app.premium.ui.closeIconsCoroutine
import billing.BillingState
import com.funsol.iap.billing.FunSolBillingHelper
import com.ixviZa.R
import com.ixviZa.activity.MainActivity
import databinding.FragmentPremiumTwoBinding
import kotlinx.coroutines.launch
import prefs.ActivityPrefs
import views.CloseIconHolder

/** The weekly offer, with its free trial when the store has one: buy it, or close to go home. */
class PremiumTwoFragment : Fragment() {
    lateinit var binding: FragmentPremiumTwoBinding
    lateinit var sharePref: SharePref

    val navigationViewModel = createViewModelLazy(NavigationViewModel::class,
        { TwoFragmentStoreSupplier(this, 0)() as ViewModelStore },
        { TwoFragmentStoreSupplier(this, 2)() as ViewModelProvider.Factory })

    /** Whether the purchase goes with the free trial. */
    var promoEnabled = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPremiumTwoBinding.inflate(inflater, container, false)
        sharePref = SharePref(requireContext())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackClick("week_zippo_appear")
        // Ads are allowed while the offer shows; close() blocks them again.
        MainActivity.adsBlocked = false
        // Sets promoEnabled and the price text before any tap can happen.
        refreshContent()
        binding.purchaseButton.setOnClickListener { PremiumTwoActions(this, 0)() }
        binding.closeButtonLeft.setOnClickListener { PremiumTwoActions(this, 1)() }
        binding.closeButtonRight.setOnClickListener { PremiumTwoActions(this, 2)() }
        // Try-limited uses action 1, the same action as the left close button.
        binding.tryLimitedVersion.setOnClickListener { PremiumTwoActions(this, 1)() }
        // Each span covers its whole string; LinkSpan gets 0 for the terms text and 1 for the
        // privacy text.
        val terms = SpannableString(getString(R.string.terms_of_use)).apply { setSpan(LinkSpan(this@PremiumTwoFragment, 0), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        val privacy = SpannableString(getString(R.string.privacy_policy)).apply { setSpan(LinkSpan(this@PremiumTwoFragment, 1), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        binding.termsText.text = SpannableStringBuilder(getString(R.string.cancel_anytime)).append(" ").append(terms)
            .append(" ").append(getString(R.string.and)).append(" ").append(privacy).append(".")
        // The movement method lets taps reach the spans; the transparent highlight hides the
        // background of a pressed link.
        binding.termsText.movementMethod = LinkMovementMethod.getInstance()
        binding.termsText.highlightColor = Color.TRANSPARENT
        // The coroutine gets both close buttons and ends with the view's lifecycle scope.
        viewLifecycleOwner.lifecycleScope.launch { closeIconsCoroutine(this, CloseIconHolder(binding.closeButtonLeft, binding.closeButtonRight)) }
        BillingState.state.observe(viewLifecycleOwner) { if (it) closeScreen() else PremiumTwoActions(this, 3)() }
    }

    /** Shows the weekly price, with the trial wording when the store offers a trial. */
    fun refreshContent() {
        // When detached it returns without changes, so the previous text and flag stay.
        val activity = activity ?: return
        promoEnabled = ActivityPrefs.isEnabled(activity)
        // orEmpty turns a missing price into an empty string, so the label never shows null.
        val price = FunSolBillingHelper(activity).getSubscriptionPrice(AppSettings.weeklySubProductId, null)?.price.orEmpty()
        // For example, price P with the flag on gives P, then the week string, then the trial
        // string; with the flag off the trial string is dropped.
        binding.priceText.text = price + getString(R.string.week) + if (promoEnabled) getString(R.string.after_free_3_day_trail) else ""
    }

    fun trackClick(event: String) {
        // Dropped when there is no context.
        context?.let { AnalyticsLogger.logEvent(it, event) }
    }

    fun logClose(event: String) = trackClick(event)

    fun closeScreen() = close()

    /** Leaves the offer for home. */
    fun close() {
        // Set before navigating; a host other than MainActivity only gets the flag.
        MainActivity.adsBlocked = true
        (activity as? MainActivity)?.openHomeFragment()
    }
}
