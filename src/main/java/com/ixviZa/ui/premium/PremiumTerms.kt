/*
 * Builds the shared paywall terms line. It is the cancel-anytime text, then the terms-of-use and
 * privacy-policy strings, each wrapped whole in a LegalLinkSpan of kind 0 or 1.
 */
package com.ixviZa.ui.premium

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.premium.ui.LegalLinkSpan
import com.ixviZa.R

/** Writes a paywall's terms line into [text], with the terms of use and privacy policy as links. */
internal fun showPremiumTerms(fragment: Fragment, text: TextView) {
    // requireActivity throws if the fragment is not attached.
    val activity = fragment.requireActivity()
    fun link(res: Int, kind: Int) = SpannableString(fragment.getString(res)).apply {
        setSpan(LegalLinkSpan(kind, activity, activity), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text.text = SpannableStringBuilder(fragment.getString(R.string.cancel_anytime)).append(" ")
        .append(link(R.string.terms_of_use, 0)).append(" ").append(fragment.getString(R.string.and)).append(" ")
        .append(link(R.string.privacy_policy, 1)).append(".")
    // Without this movement method, taps would not reach the spans; the transparent highlight
    // hides the background of a pressed link.
    text.movementMethod = LinkMovementMethod.getInstance()
    text.highlightColor = Color.TRANSPARENT
}
