/*
 * Reacts to the weekly premium dialog's trial switch: every change re-renders the trial texts and
 * the terms through PremiumDialogHelper and logs an on or off analytics event.
 */
package app.premium.ui

import android.app.Activity
import android.content.Context
import android.widget.CompoundButton
import app.binding.PremiumBinding

class TrialToggleListener(
    val activity: Activity,
    val context: Context,
    val binding: PremiumBinding
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The new state is read back from the binding's toggle; isChecked here only picks which
        // event is logged.
        PremiumDialogHelper.updateTrialState(activity, context, binding)
        if (isChecked) {
            PremiumDialogHelper.trackPremiumEvent(activity, "premium_weekly_iap_trial_toggle_on")
        } else {
            PremiumDialogHelper.trackPremiumEvent(activity, "premium_weekly_iap_trial_toggle_off")
        }
    }
}
