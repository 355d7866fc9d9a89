/*
 * Fills the shared feature-page layout with the second onboarding page's image, title and text,
 * logs a screen view, and sends Continue on to the voices page. goBack pops one entry off the
 * navigation back stack.
 */
package com.ixviZa.ui.feature.general_features

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import analytics.AnalyticsLogger
import com.ixviZa.R

/** The second onboarding page: documents in many languages. Continue goes to the voices page. */
class FeatureTwoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_feature_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logged on each view creation, including on coming back from the voices page.
        AnalyticsLogger.logScreenView(requireContext(), "feature_two_fragment")
        view.findViewById<ImageView>(R.id.featureImage).setImageResource(R.drawable.ic_onboard2)
        view.findViewById<TextView>(R.id.featureTitle).setText(R.string.multi_languages_supported)
        view.findViewById<TextView>(R.id.featureDescription).setText(R.string.translate_any_pdf_to_any_language_and_listen)
        view.findViewById<View>(R.id.featureNext).setOnClickListener {
            val navController = NavHostFragment.findNavController(this)
            // The current-destination check lets only the first of several quick taps navigate.
            if (navController.currentDestination?.id == R.id.featureTwoFragment) navController.navigate(R.id.featureThreeFragment)
        }
    }

    fun goBack() {
        // Pops whatever destination is on top of the back stack.
        NavHostFragment.findNavController(this).popBackStack()
    }
}
