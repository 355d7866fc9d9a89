/*
 * Builds and shows full-screen, non-cancelable premium purchase dialogs, and when the user closes
 * them it goes on to open a document in PdfActivity. showDialog picks one of two layouts by
 * dialogType. Type 0 fills the offer layout inline. Any other value runs the companion bind
 * helpers on the weekly layout, and showPremiumDialog reuses those helpers with no document. Each
 * dialog observes ActivityPrefs.purchaseState on the given LifecycleOwner so it closes itself once
 * a purchase is reported, and it removes those observers on cancel or dismiss. On the weekly
 * layout the trial toggle drives updateTrialState, which rewrites the plan texts and rebuilds the
 * linked terms sentence.
 */
package app.premium.ui

import android.app.Activity
import android.app.ActivityOptions
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.LifecycleOwner
import ads.AdManager
import app.binding.PremiumBinding
import app.navigation2.AppSettings
import app.navigation2.AppUtils
import analytics.AnalyticsLogger
import prefs.ActivityPrefs
import com.ixviZa.R
import com.ixviZa.clean.presentation.activity.PdfActivity
import model.FileType
import android.content.Context as HostContext
import layouts.PremiumOfferBinding
import java.util.concurrent.CancellationException

/**
 * dialogType only matters in showDialog: 0 selects the offer layout, and every other value selects
 * the weekly layout. showPremiumDialog and observePurchase ignore it.
 */
class PremiumDialogHelper(val dialogType: Int) {
    companion object {
        /**
         * Set to true just before a dialog is built; nothing in this class sets it back to false.
         */
        var dialogShown: Boolean = false
        var premiumSeen: Boolean = false
        /**
         * Shared instance of type 0, which shows the offer layout in showDialog.
         */
        @JvmStatic
        val pdfVariant: PremiumDialogHelper = PremiumDialogHelper(0)
        /**
         * Shared instance of type 1, which shows the weekly layout in showDialog.
         */
        @JvmStatic
        val weeklyVariant: PremiumDialogHelper = PremiumDialogHelper(1)

        /**
         * Appends a fixed suffix string to the title resource; if building that text throws, the
         * plain resource string is used instead.
         */
        fun bindTitle(context: Context, binding: PremiumBinding) {
            val title = try {
                context.getString(2132017570) + "\uD83E\uDD70\uD83E\uDD70\uD83E\uDD70\uD83E\uDD70"
            } catch (e: Exception) {
                context.getString(2132017570)
            }
            binding.titleText.text = title
        }

        /**
         * The trial toggle, its label and its background card are shown or hidden together. The
         * toggle starts checked only when a trial is available. This runs before
         * bindClickListeners attaches TrialToggleListener, so setting isChecked here fires no
         * listener; that is why updateTrialState is called explicitly at the end.
         */
        fun bindTrialToggle(activity: Activity, context: Context, binding: PremiumBinding) {
            val trialCardBackground = binding.trialCardBackground
            val freeTrailEnableText = binding.freeTrailEnableText
            val toggle = binding.trialToggle

            // Configure toggle based on prefs
            if (ActivityPrefs.isTrialAvailable(activity)) {
                toggle.isChecked = true
                toggle.visibility = View.VISIBLE
                freeTrailEnableText.visibility = View.VISIBLE
                trialCardBackground.visibility = View.VISIBLE
            } else {
                toggle.isChecked = false
                toggle.visibility = View.GONE
                freeTrailEnableText.visibility = View.GONE
                trialCardBackground.visibility = View.GONE
            }
            updateTrialState(activity, context, binding)
        }

        /**
         * Every button uses a 400 ms debounce against double taps. The purchase button passes the
         * toggle's current state, so the user's choice decides whether the trial purchase is
         * launched. Both close buttons lead to onCloseClicked, and bindCloseButtons makes only one
         * of them visible.
         */
        fun bindClickListeners(
            dialog: Dialog,
            binding: PremiumBinding,
            context: Context,
            activity: Activity,
            fileType: FileType?,
            uri: Uri?
        ) {
            AppSettings.setDebouncedClickListener(binding.purchaseButtonGroup, 400L) {
                ActivityPrefs.launchPurchase(activity, binding.trialToggle.isChecked)
            }

            AppSettings.setDebouncedClickListener(binding.premiumCrossLeft, 400L) {
                onCloseClicked(context, activity, dialog, fileType, uri)
            }

            AppSettings.setDebouncedClickListener(binding.premiumCrossRight, 400L) {
                onCloseClicked(context, activity, dialog, fileType, uri)
            }

            // Attached last, so only user changes made after setup re-run updateTrialState and log
            // the toggle event.
            binding.trialToggle.setOnCheckedChangeListener(TrialToggleListener(activity, context, binding))
        }

        /**
         * CancellationException is rethrown so coroutine cancellation still propagates. Any other
         * failure is logged and swallowed, so an analytics error cannot stop the dialog setup that
         * follows.
         */
        fun trackEvent(activity: Activity, event: String) {
            try {
                AnalyticsLogger.logEvent(activity, event)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                AppUtils.logError("ExceptionCaught", "")
            }
        }

        /**
         * Same error handling as trackEvent; the weekly layout and TrialToggleListener call this
         * one.
         */
        fun trackPremiumEvent(activity: Activity, event: String) {
            try {
                AnalyticsLogger.logEvent(activity, event)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                AppUtils.logError("ExceptionCaught", "")
            }
        }

        // Shows an ad before the file is opened; without a file the dialog is only dismissed.
        fun onCloseClicked(context: Context, activity: Activity, dialog: Dialog, fileType: FileType?, uri: Uri?) {
            // Both uri and fileType must be non-null to open the document. The weekly path in
            // showDialog always passes FileType.PDF, while showPremiumDialog passes nulls and only
            // dismisses.
            if (uri != null && fileType != null) {
                try {
                    AdManager.showAd(activity) {
                        // Runs as the ad callback: it opens the uri with ACTION_VIEW, sets the
                        // fromApp extra, and starts with a scene transition from the activity.
                        val intent = Intent(context, PdfActivity::class.java).apply {
                            action = Intent.ACTION_VIEW
                            putExtra("fromApp", true)
                            data = uri
                        }
                        context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
                    }
                    // Dismissal happens as soon as showAd returns, independent of when the
                    // callback above runs.
                    dialog.dismiss()
                    return
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    AppUtils.logError("ExceptionCaught", "")
                    return
                }
            }
            dialog.dismiss()
        }

        /**
         * Counterpart of onCloseClicked for the offer layout. Only uri is required, and the ad is
         * requested through the placement call with the "Premium" placement name.
         */
        fun onOfferCloseClicked(context: HostContext, activity: Activity, dialog: Dialog, uri: Uri?) {
            if (uri != null) {
                try {
                    AdManager.showPlacementAd(activity, "Premium") {
                        val intent = Intent(context, PdfActivity::class.java).apply {
                            action = Intent.ACTION_VIEW
                            putExtra("fromApp", true)
                            data = uri
                        }
                        context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
                    }
                    dialog.dismiss()
                    return
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    AppUtils.logError("ExceptionCaught", "")
                    return
                }
            }
            dialog.dismiss()
        }

        // Shows the close button on the side chosen in the settings.
        fun bindCloseButtons(binding: PremiumBinding) {
            val crossRight = binding.premiumCrossRight
            val crossLeft = binding.premiumCrossLeft
            // Position 0 means the left button; any other value means the right one. INVISIBLE
            // rather than GONE keeps the hidden button's space, so the layout does not shift
            // between the two settings.
            if (AppSettings.closeButtonPosition == 0) {
                crossLeft.visibility = View.VISIBLE
                crossRight.visibility = View.INVISIBLE
                return
            }
            crossLeft.visibility = View.INVISIBLE
            crossRight.visibility = View.VISIBLE
        }

        /**
         * Leaves termsText unchanged when context is null or the stored price is blank. The
         * sentence is assembled as lead-in, price, connector, terms link, "and" text, privacy
         * link, a period, then closing text, with single spaces between the pieces. For example,
         * price "4.99" yields "<lead-in> 4.99 <connector> <terms> <and> <privacy>. <closing>".
         */
        fun bindTermsText(activity: Activity, context: Context?, binding: PremiumBinding) {
            if (context != null) {
                val price = ActivityPrefs.getPrice(context)
                if (!price.isBlank()) {
                    val checked = binding.trialToggle.isChecked
                    // The lead-in depends on the toggle, which is why updateTrialState rebuilds
                    // this text after every toggle change.
                    val start = if (checked) SpannableString(AppUtils.getStringRes(context, 2132018511))
                    else SpannableString(AppUtils.getStringRes(context, 2132018757))
                    val middle = SpannableString(price)
                    val space = SpannableString(AppUtils.getStringRes(context, 2132017966))
                    val terms = SpannableString(AppUtils.getStringRes(context, 2132018501))
                    val and = SpannableString(AppUtils.getStringRes(context, 2132017227))
                    val privacy = SpannableString(AppUtils.getStringRes(context, 2132017961))
                    val mid = SpannableString(AppUtils.getStringRes(context, 2132017967))

                    // LegalLinkSpan type 0 marks the terms piece and type 1 the privacy piece.
                    // Each span covers its whole piece, and EXCLUSIVE_EXCLUSIVE keeps the appended
                    // spaces and period outside the link.
                    terms.setSpan(LegalLinkSpan(0, activity, context), 0, terms.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    privacy.setSpan(LegalLinkSpan(1, activity, context), 0, privacy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    val builder = SpannableStringBuilder()
                        .append(start).append(" ")
                        .append(middle).append(" ")
                        .append(space).append(" ")
                        .append(terms).append(" ")
                        .append(and).append(" ")
                        .append(privacy).append(".")
                        .append(" ")
                        .append(mid)

                    binding.termsText.apply {
                        text = builder
                        // Clickable spans only receive taps with LinkMovementMethod. The
                        // transparent highlight hides the tap highlight on the link text.
                        movementMethod = LinkMovementMethod.getInstance()
                        highlightColor = android.graphics.Color.TRANSPARENT
                    }
                }
            }
        }

        /**
         * Stored price followed by a space and a suffix resource string.
         */
        fun bindPriceText(context: Context, binding: PremiumBinding) {
            binding.priceText.text = ActivityPrefs.getPrice(context) + " " + context.getString(2132017930)
        }

        /**
         * The checked and unchecked branches set complementary visibility on the same views: trial
         * and no-payment texts versus auto-renew and cancel texts. Both branches fill
         * trialInfoText as "<lead> <price> <suffix>", for example "<lead> 4.99 <suffix>", italic
         * when the trial is on and normal when it is off. Both end by rebuilding the terms
         * sentence, whose lead-in also follows the toggle.
         */
        fun updateTrialState(activity: Activity, context: Context, binding: PremiumBinding) {
            val price = ActivityPrefs.getPrice(activity)
            if (binding.trialToggle.isChecked) {
                AppUtils.show(binding.trialEnabledText)
                binding.freeTrailEnableText.text = activity.getString(2132017532)
                AppUtils.show(binding.noPaymentNowText)
                AppUtils.hide(binding.autoRenewText)
                binding.planText.text = activity.getString(2132018475)
                AppUtils.show(binding.premiumMessageOne)
                AppUtils.hide(binding.cancelAnyTimeText)
                binding.trialInfoText.text = "${activity.getString(2132017968)} $price ${activity.getString(2132017929)}"
                try {
                    // A failure to change the typeface is logged, so the terms text below is still
                    // rebuilt.
                    binding.trialInfoText.setTypeface(null, Typeface.ITALIC)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    AppUtils.logError("ExceptionCaught", "")
                }
                bindTermsText(activity, context, binding)
            } else {
                AppUtils.hide(binding.trialEnabledText)
                AppUtils.hide(binding.noPaymentNowText)
                AppUtils.show(binding.autoRenewText)
                binding.freeTrailEnableText.text = activity.getString(2132017531)
                binding.planText.text = activity.getString(2132018504)
                AppUtils.hide(binding.premiumMessageOne)
                AppUtils.show(binding.cancelAnyTimeText)
                binding.trialInfoText.text = "${activity.getString(2132018743)} $price ${activity.getString(2132017929)}"
                try {
                    binding.trialInfoText.setTypeface(null, Typeface.NORMAL)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    AppUtils.logError("ExceptionCaught", "")
                }
                bindTermsText(activity, context, binding)
            }
        }

        /**
         * Text direction comes from the configuration's layout direction, not from the text
         * content, so the price and subtitle align with the UI language even when they hold mostly
         * digits or Latin text.
         */
        fun applyTextDirection(context: Context, binding: PremiumBinding) {
            val layoutDirection = context.getResources().getConfiguration().getLayoutDirection()
            val isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL

            val selectedDirection = if (isRtl) {
                View.TEXT_DIRECTION_RTL // Arabic or other RTL language selected
            } else {
                View.TEXT_DIRECTION_LTR // LTR language selected
            }

            binding.priceText.setTextDirection(selectedDirection)
            binding.subtitleText.setTextDirection(selectedDirection)
        }
    }

    /**
     * Both branches show a dialog only when the user is not premium, the network is available,
     * canShowPremium allows it and the activity is active. Otherwise they fall through and open
     * the uri in PdfActivity right away. When a dialog is shown, the document is opened later
     * through its close button.
     */
    fun showDialog(context: HostContext, activity: Activity, uri: Uri, owner: LifecycleOwner) {
        when (dialogType) {
            0 -> {
                Log.d("PremiumDialogCalled", "premiumDialog: ")
                if (!ActivityPrefs.isPremium && AppUtils.isInternetAvailable(context)) {
                    if (ActivityPrefs.canShowPremium(context) && ActivityPrefs.isActivityActive(activity)) {
                        dialogShown = true

                        val inflater = LayoutInflater.from(context)
                        val dialog = Dialog(context)
                        val binding = PremiumOfferBinding.inflate(inflater, null)
                        val crossLeft = binding.closeLeft
                        val crossRight = binding.closeRight

                        // Back presses and outside touches cannot close the dialog; only the close
                        // buttons or a reported purchase dismiss it.
                        dialog.setCancelable(false)
                        dialog.setContentView(binding.root)

                        trackEvent(activity, "premium_week_zippo_iap_appear")
                        trackEvent(activity, "premium_appear")

                        val price = ActivityPrefs.getPrice(context)
                        // Shown as "<price> / <suffix>", for example "4.99 / <suffix>". The suffix
                        // resource is chosen by trial availability.
                        val period = run {
                            val hasTrial = ActivityPrefs.isTrialAvailable(context)
                            val suffixRes = if (hasTrial) 2132018730 else 2132018729
                            val suffix = AppUtils.getStringRes(context, suffixRes)
                            "$price / $suffix"
                        }
                        binding.priceText.text = period

                        val actionText = run {
                            val hasTrial = ActivityPrefs.isTrialAvailable(context)
                            val actionKey = if (hasTrial) 2132017412 else 2132018504
                            AppUtils.getStringRes(context, actionKey)
                        }
                        binding.planText.text = actionText

                        // Builds the same linked terms sentence as bindTermsText, but the lead-in
                        // is chosen from trial availability instead of a toggle state. Any failure
                        // is logged and leaves termsText as inflated.
                        try {
                            val priceForSpan = ActivityPrefs.getPrice(context)
                            if (!priceForSpan.isBlank()) {
                                val hasTrial = ActivityPrefs.isTrialAvailable(context)
                                val startResId = if (hasTrial) 2132018511 else 2132018757
                                val start = SpannableString(AppUtils.getStringRes(context, startResId))
                                val middle = SpannableString(priceForSpan)
                                val space = SpannableString(AppUtils.getStringRes(context, 2132017966))
                                val terms = SpannableString(AppUtils.getStringRes(context, 2132018501))
                                val and = SpannableString(AppUtils.getStringRes(context, 2132017227))
                                val privacy = SpannableString(AppUtils.getStringRes(context, 2132017961))
                                val mid = SpannableString(AppUtils.getStringRes(context, 2132017967))

                                terms.setSpan(LegalLinkSpan(0, activity, context), 0, terms.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                privacy.setSpan(LegalLinkSpan(1, activity, context), 0, privacy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                                val builder = SpannableStringBuilder()
                                    .append(start).append(" ")
                                    .append(middle).append(" ")
                                    .append(space).append(" ")
                                    .append(terms).append(" ")
                                    .append(and).append(" ")
                                    .append(privacy).append(".")
                                    .append(" ")
                                    .append(mid)

                                binding.termsText.apply {
                                    text = builder
                                    movementMethod = android.text.method.LinkMovementMethod.getInstance()
                                    highlightColor = android.graphics.Color.TRANSPARENT
                                }
                            }
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Throwable) {
                            AppUtils.logError("ExceptionCaught", "")
                        }

                        // 0 is View.VISIBLE and 4 is View.INVISIBLE, which gives the same
                        // left-or-right rule as bindCloseButtons.
                        if (AppSettings.closeButtonPosition == 0) {
                            crossLeft.visibility = 0
                            crossRight.visibility = 4
                        } else {
                            crossLeft.visibility = 4
                            crossRight.visibility = 0
                        }

                        // Here the trial flag comes straight from trial availability, because this
                        // layout has no user choice wired to the purchase.
                        AppSettings.setDebouncedClickListener(binding.purchaseButtonGroup, 400L) {
                            ActivityPrefs.launchPurchase(activity, ActivityPrefs.isTrialAvailable(activity))
                        }

                        AppSettings.setDebouncedClickListener(crossLeft, 400L) {
                            onOfferCloseClicked(context, activity, dialog, uri)
                        }

                        AppSettings.setDebouncedClickListener(crossRight, 400L) {
                            onOfferCloseClicked(context, activity, dialog, uri)
                        }

                        try {
                            // Close the offer once the purchase state reports a purchase
                            ActivityPrefs.purchaseState.observe(owner) { purchased ->
                                if (purchased == true) {
                                    dialog.dismiss()
                                }
                            }
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Throwable) {
                            AppUtils.logError("ExceptionCaught", "")
                        }

                        // removeObservers(owner) drops every observer this owner has on
                        // purchaseState, not only the one added for this dialog.
                        dialog.setOnCancelListener {
                            ActivityPrefs.purchaseState.removeObservers(owner)
                        }

                        dialog.setOnDismissListener {
                            ActivityPrefs.purchaseState.removeObservers(owner)
                        }

                        // -1 is MATCH_PARENT for both dimensions, and ColorDrawable(0) is fully
                        // transparent, so the layout's own background fills the screen.
                        dialog.window?.setLayout(-1, -1)
                        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
                        dialog.show()
                        // Returning here skips the direct document open below, which is reached
                        // only when a condition above fails.
                        return
                    }
                }

                val intent = Intent(context, PdfActivity::class.java).apply {
                    action = Intent.ACTION_VIEW
                    putExtra("fromApp", true)
                    data = uri
                }
                context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
            }
            else -> {
                // A fixed non-null file type, together with the non-null uri, makes onCloseClicked
                // open the document after the ad.
                val fileType = FileType.PDF
                Log.d("PremiumDialogCalled", "premiumDialog: ")
                if (!ActivityPrefs.isPremium && AppUtils.isInternetAvailable(context)) {
                    if (ActivityPrefs.canShowPremium(context) && ActivityPrefs.isActivityActive(activity)) {
                        dialogShown = true

                        val inflater = LayoutInflater.from(context)
                        val dialog = Dialog(context)
                        val binding = PremiumBinding.inflate(inflater, null)

                        dialog.setCancelable(false)
                        dialog.setContentView(binding.root)

                        trackPremiumEvent(activity, "premium_weekly_iap_appear")
                        trackPremiumEvent(activity, "premium_appear")

                        // bindTrialToggle must run before bindClickListeners so the initial
                        // isChecked assignment does not fire the toggle listener. observePurchase
                        // gets no second dialog to close in this flow.
                        bindTitle(context, binding)
                        bindTrialToggle(activity, context, binding)
                        bindClickListeners(dialog, binding, context, activity, fileType, uri)
                        bindPriceText(context, binding)
                        observePurchase(dialog, context, activity, owner, null)
                        applyTextDirection(context, binding)
                        bindCloseButtons(binding)

                        // The fade-in plays only on animatedView, not on the whole dialog.
                        val fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in)
                        binding.animatedView.startAnimation(fadeInAnim)

                        dialog.setOnCancelListener {
                            ActivityPrefs.purchaseState.removeObservers(owner)
                        }
                        dialog.setOnDismissListener {
                            ActivityPrefs.purchaseState.removeObservers(owner)
                        }

                        dialog.window?.setLayout(-1, -1)
                        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
                        dialog.show()

                        return
                    }
                }

                val intent = Intent(context, PdfActivity::class.java).apply {
                    action = Intent.ACTION_VIEW
                    putExtra("fromApp", true)
                    data = uri
                }
                context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
            }
        }
    }

    /**
     * Unlike showDialog, only the premium flag is checked: there is no network, frequency or
     * activity check. No uri or file type is passed, so the close buttons only dismiss. A purchase
     * also closes adPopUpDialog.
     */
    fun showPremiumDialog(context: Context, activity: Activity, adPopUpDialog: Dialog, owner: LifecycleOwner) {
        Log.d("PremiumDialogCalled", "premiumDialog: ")

        if (ActivityPrefs.isPremium) return

        val inflater = LayoutInflater.from(context)
        val dialog = Dialog(context)
        val binding = PremiumBinding.inflate(inflater, null)

        dialog.setCancelable(false)
        dialog.setContentView(binding.root)

        dialogShown = true

        trackPremiumEvent(activity, "premium_weekly_iap_appear")
        trackPremiumEvent(activity, "premium_appear")

        bindTitle(context, binding)
        bindTrialToggle(activity, context, binding)
        bindClickListeners(dialog, binding, context, activity, null, null)
        bindPriceText(context, binding)
        observePurchase(dialog, context, activity, owner, adPopUpDialog)
        applyTextDirection(context, binding)
        bindCloseButtons(binding)

        val fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in)
        binding.animatedView.startAnimation(fadeInAnim)

        dialog.setOnCancelListener {
            ActivityPrefs.purchaseState.removeObservers(owner)
        }
        dialog.setOnDismissListener {
            ActivityPrefs.purchaseState.removeObservers(owner)
        }

        dialog.window?.setLayout(-1, -1)
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog.show()
    }

    /**
     * A purchased value of null or false leaves the dialogs open; only true dismisses them, and
     * adPopUpDialog only when it is present. The observer follows the owner's lifecycle until the
     * dialog listeners remove it.
     */
    fun observePurchase(dialog: Dialog, context: Context, activity: Activity, owner: LifecycleOwner, adPopUpDialog: Dialog?) {
        try {
            // Close the dialogs once the purchase state reports a purchase
            ActivityPrefs.purchaseState.observe(owner) { purchased ->
                if (purchased == true) {
                    dialog.dismiss()
                    adPopUpDialog?.dismiss()
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppUtils.logError("ExceptionCaught", "")
        }
    }

}
