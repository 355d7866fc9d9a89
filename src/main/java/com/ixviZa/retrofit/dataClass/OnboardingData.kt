package com.ixviZa.retrofit.dataClass

/** One onboarding slide: its title, its text and its picture. */
data class OnboardingData(val title: Int, val description: Int, val image: Int)
