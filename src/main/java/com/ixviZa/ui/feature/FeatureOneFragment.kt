/*
 * Fills the shared feature-page layout with the first onboarding page's image, title and text,
 * logs a screen view, and sends Continue on to the second page. goBack pops one entry off the
 * navigation back stack.
 */
package com.ixviZa.ui.feature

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

/** The first onboarding page: listening to a PDF. Continue goes to the second page. */
class FeatureOneFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_feature_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logged each time the view is created, so returning here from the next page logs it
        // again.
        AnalyticsLogger.logScreenView(requireContext(), "feature_one_fragment")
        view.findViewById<ImageView>(R.id.featureImage).setImageResource(R.drawable.ic_onboard1)
        view.findViewById<TextView>(R.id.featureTitle).setText(R.string.listen_to_your_pdf)
        view.findViewById<TextView>(R.id.featureDescription).setText(R.string.easily_listen_to_your_document_and_enjoy)
        view.findViewById<View>(R.id.featureNext).setOnClickListener {
            val navController = NavHostFragment.findNavController(this)
            // Navigates only while this page is the current destination, so a quick second tap
            // after the first navigation does nothing.
            if (navController.currentDestination?.id == R.id.featureOneFragment) navController.navigate(R.id.featureTwoFragment)
        }
    }

    fun goBack() {
        // Pops whatever destination is on top of the back stack.
        NavHostFragment.findNavController(this).popBackStack()
    }
}
