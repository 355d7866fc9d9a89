package app.util

import android.content.Context
import app.domain.common.SharedPrefUtils

/** The user's profile settings. */
class ProfilePreferenceUseCase(
    val sharedPrefUtils: SharedPrefUtils,
    val context: Context
)
