package app.settings

import app.domain.common.SharedPrefUtils

/** The text-cleaning settings that extracted text is stored under. */
class TextContentPreferenceUseCase(
    val sharedPrefUtils: SharedPrefUtils
)
