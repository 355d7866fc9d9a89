package app.settings

import app.domain.common.SharedPrefUtils

/** The reader's settings. */
class PreferenceUseCase(
    val sharedPrefUtils: SharedPrefUtils
)
