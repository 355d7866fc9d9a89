package com.ixviZa.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixviZa.R

/**
 * The first destination of the navigation graph: the app's name and a loading line.
 */
class SplashFragment : Fragment() {

    companion object {
        /** True until the first run has left the splash for the home screen. */
        @JvmField
        var splashPending = true

        /** Set when the splash goes straight on without the onboarding pages. */
        @JvmField
        var skipOnboarding = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_splash, container, false)
}
