/*
 * Shows a premium screen with weekly, monthly and lifetime plans, filling their prices from the
 * billing helper and describing the selected plan's charge terms. onCreateView inflates the
 * binding and shows the lifetime text. onViewCreated logs an appear event, registers back
 * handling, keeps the auto-renew notice in step with selectedPlanId and billing state, reads two
 * theme colors and fills the prices. It then hands the binding, colors and host context to the
 * click listeners. AdFlags.isOldPremiumShown stays true from view creation until the view is
 * destroyed.
 */
package com.ixviZa.ui.premium

import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper as PlanSelectionHost
import ads.AdFlags
import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import billing.BillingState
import com.funsol.iap.billing.FunSolBillingHelper
import callbacks.BackPressCallback
import com.ixviZa.activity.MainActivity
// import com.ixviZa.activity.document.presentation.DocumentActivity (back with DocumentActivity)
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R
import constants.PremiumConstants
import databinding.FragmentOldPremiumBinding
import listeners.PlanClickListener
import listeners.PurchaseClickListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * Hilt-generated base class; the methods below read binding, so they must only run after
 * onCreateView has assigned it.
 */
class OldPremiumFragment : Hilt_OldPremiumFragment() {

    /**
     * Set in onCreateView; any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentOldPremiumBinding

    /**
     * Starts at the lifetime product so the initial badge state matches the lifetime description
     * set in onCreateView; null makes updateBadgeVisibility do nothing and getPlanPrefix return an
     * empty prefix.
     */
    var selectedPlanId: String? = PremiumConstants.PRODUCT_LIFE_TIME

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = FragmentOldPremiumBinding.inflate(inflater, container, false)
       // Must be assigned before updatePlanDescription, which writes into
       // binding.premiumDescription.
       binding= viewBinding
        updatePlanDescription("lifetime")
        // Paired with the reset in onDestroyView, so the flag tracks the view's lifetime rather
        // than the fragment's.
        AdFlags.isOldPremiumShown = true
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("Oldpremdestroy", "onDestroy: ")
        AdFlags.isOldPremiumShown = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no known trigger screen this logs "prem_3Pack_appear".
        logPremiumEvent("appear")

        // Any exception from the screen logging is swallowed so it cannot stop view setup.
        try {
            val activity = this.activity
            when (activity) {
                is MainActivity -> activity.logScreenEvent( "3_pack_premium")
                // is DocumentActivity -> activity.logScreenEvent( "3_pack_premium") (back with DocumentActivity)
            }
        } catch (e: Exception) {

        }

        // Tied to viewLifecycleOwner, so the dispatcher drops the callback when the view is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            BackPressCallback(true, 3)
        )
        // Runs once now, again after the coroutine is dispatched on Main, and on every
        // BillingState change; LiveData also delivers its current value when the observer becomes
        // active.
        updateBadgeVisibility()

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            updateBadgeVisibility()
        }

        BillingState.state.observe(viewLifecycleOwner) { updateBadgeVisibility() }

        // If the fragment is detached, setup stops here and no prices or click listeners are
        // installed.
        val context = context ?: return
        val binding = binding

        val typedArray: TypedArray =
            context.obtainStyledAttributes(intArrayOf(R.attr.premium_card_bg_colors))
        // A default of 0 is used when the theme lacks the attribute; recycle returns the array to
        // the system pool.
        val backgroundColor: Int = typedArray.getColor(0, 0)
        typedArray.recycle()
        val typedArray3: TypedArray =
            context.obtainStyledAttributes(intArrayOf(R.attr.premium_card_text_color))
        val textColor: Int = typedArray3.getColor(0, 0)
        typedArray3.recycle()
        try {
            // Opens the billing preferences, from device-protected storage on API 24+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.createDeviceProtectedStorageContext()
                    .getSharedPreferences("billing_preferences", Context.MODE_PRIVATE)
            } else {
                context.getSharedPreferences("billing_preferences", Context.MODE_PRIVATE)
            }
            // Each price uses a new helper instance; ?.price leaves the text null when the product
            // has no price. An NPE here skips the remaining price fields.
            binding.pkr200.text =
                FunSolBillingHelper(context).getSubscriptionPrice(
                    PremiumConstants.COMBOPACK_SUBSCRIPTION_WEEKLY,
                    null
                )?.price

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.createDeviceProtectedStorageContext()
                    .getSharedPreferences("billing_preferences", Context.MODE_PRIVATE)
            } else {
                context.getSharedPreferences("billing_preferences", Context.MODE_PRIVATE)
            }
            binding.pkr800.text =
                FunSolBillingHelper(context).getInAppPrice(PremiumConstants.PRODUCT_LIFE_TIME)?.price

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.createDeviceProtectedStorageContext()
                    .getSharedPreferences("billing_preferences", Context.MODE_PRIVATE)
            } else {
                context.getSharedPreferences("billing_preferences", Context.MODE_PRIVATE)
            }
            binding.pkr1500.text =
                FunSolBillingHelper(context).getSubscriptionPrice(
                    PremiumConstants.COMBOPACK_SUBSCRIPTION_MONTHLY,
                    null
                )?.price
        } catch (e: NullPointerException) {
        }


        binding.close.setOnClickListener(PlanClickListener(this, 0))

        // Weekly and lifetime share one constructor and differ only in the final index, 0 and 1.
        binding.weeklyOffer.setOnClickListener(
            PurchaseClickListener(
                this@OldPremiumFragment,
                binding,
                backgroundColor,
                textColor,
                context as PlanSelectionHost,
                0
            )
        )
        binding.lifetimeOffer.setOnClickListener(
            PurchaseClickListener(
                this@OldPremiumFragment,
                binding,
                backgroundColor,
                textColor,
                context as PlanSelectionHost,
                1
            )
        )
        // Monthly uses a different overload, with context before the colors and no index.
        binding.monthlyOffer.setOnClickListener(
            PurchaseClickListener(
                this@OldPremiumFragment,
                binding,
                context as PlanSelectionHost,
                backgroundColor,
                textColor
            )
        )
        binding.btnPurchasenow.setOnClickListener(PlanClickListener(this, 1))
    }

    /**
     * Only "lifetime", "one_weekly" and "one_month" change the text; any other value leaves it as
     * it was. The billing date is computed on a copy of today's calendar, while currentDate is
     * formatted before that shift.
     */
    fun updatePlanDescription(subscriptionType: String) {
        val calendar = Calendar.getInstance()
        val currentDate = calendar.formatDate()

        context?.let { context ->
            when (subscriptionType) {
                "lifetime" -> {
                    binding.premiumDescription.text =
                        getString(R.string.this_is_a_one_time_purchase_it_gives_you_all_access_to_all_premium_content_and_ads_free_version_you_will_not_be_charged_again)
                }

                "one_weekly" -> {
                    // Opens the billing preferences, from device-protected storage on API 24+
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        context.createDeviceProtectedStorageContext()
                            .getSharedPreferences("billing_preferences", Context.MODE_PRIVATE)
                    } else {
                        context.getSharedPreferences("billing_preferences", Context.MODE_PRIVATE)
                    }
                    val weeklyPrice =
                        FunSolBillingHelper(context).getSubscriptionPrice(PremiumConstants.COMBOPACK_SUBSCRIPTION_WEEKLY, null)?.price.toString()
                    // Moves the billing date forward seven days from today.
                    calendar.add(Calendar.WEEK_OF_YEAR, 1)
                    val bDate = calendar.formatDate()

                    // The sentence is joined from localized pieces in a fixed order: price and
                    // today, then price and the renewal date.
                    binding.premiumDescription.text =
                        (getString(R.string.you_will_be_charged) + " " + weeklyPrice + " " +
                                getString(R.string.on) + " " + currentDate + " " +
                                getString(R.string.and_will_be_charged) + " " + weeklyPrice + " " +
                                getString(R.string.against_auto_renew_on) + " " + bDate + " " +
                                getString(R.string.unless_you_unsubscribe)).toString()
                }

                "one_month" -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        context.createDeviceProtectedStorageContext()
                            .getSharedPreferences("billing_preferences", Context.MODE_PRIVATE)
                    } else {
                        context.getSharedPreferences("billing_preferences", Context.MODE_PRIVATE)
                    }
                    val monthlyPrice =
                        FunSolBillingHelper(context).getSubscriptionPrice(PremiumConstants.COMBOPACK_SUBSCRIPTION_MONTHLY, null)?.price.toString()
                    // One month is added and then one extra day, so day 15 becomes day 16 of the
                    // next month. Calendar clamps the month step first, so a day that does not
                    // exist in the next month lands on its last day before the extra day is added.
                    calendar.add(Calendar.MONTH, 1)
                    calendar.add(Calendar.DATE, 1)
                    val bDate = calendar.formatDate()

                    binding.premiumDescription.text =
                        (getString(R.string.you_will_be_charged) + " " + monthlyPrice + " " +
                                getString(R.string.on) + " " + currentDate + " " +
                                getString(R.string.and_will_be_charged) + " " + monthlyPrice + " " +
                                getString(R.string.against_auto_renew_on) + " " + bDate + " " +
                                getString(R.string.unless_you_unsubscribe)).toString()
                }
            }
        }
    }

    /**
     * INVISIBLE, not GONE, keeps the notice's layout space, so the screen does not shift when
     * switching to or from lifetime.
     */
    fun updateBadgeVisibility() {
        when (selectedPlanId ?: return) {
            PremiumConstants.PRODUCT_LIFE_TIME -> binding.autoRenewStatement.visibility = View.INVISIBLE
            else -> binding.autoRenewStatement.visibility = View.VISIBLE
        }
    }

    /**
     * A new formatter is made per call and uses the default locale, so the month abbreviation is
     * localized.
     */
    private fun Calendar.formatDate(): String {
        val dateFormat = SimpleDateFormat("dd/MMM/yyyy", Locale.getDefault())
        return dateFormat.format(time)
    }

    /**
     * For example, the monthly subscription id gives "Monthly_"; null or an unknown id gives "".
     */
    fun getPlanPrefix(): String {
        return when (selectedPlanId) {
            PremiumConstants.COMBOPACK_SUBSCRIPTION_WEEKLY -> "Weekly_"
            PremiumConstants.COMBOPACK_SUBSCRIPTION_MONTHLY -> "Monthly_"
            PremiumConstants.PRODUCT_LIFE_TIME -> "Lifetime_"
            else -> ""
        }
    }

    fun logPremiumEvent(eventType: String) {
        // Maps the id of the screen that opened this one to a name part; unlisted ids add nothing.
        val triggeredScreenName = when (PremiumConstants.triggeredFromScreenID) {
            R.id.splash -> "Splash_"
            R.id.homeFragmentNew2 -> "Home_"
            R.id.featureThreeFragment -> "OB_Feat_"
            else -> ""
        }
        // From homeFragmentNew2 with "appear" this builds "prem_3Pack_Home_appear".
        val eventName = "prem_3Pack_$triggeredScreenName$eventType"
        // Logging is sent only when hosted by MainActivity; any failure is ignored.
        try {
            val activity = this.activity
            when (activity) {
                is MainActivity -> activity.logAnalyticsEvent( eventName)
                // is DocumentActivity -> activity.logAnalyticsEvent( eventName) (back with DocumentActivity)
            }
        } catch (e: Exception) {
        }
    }

}
