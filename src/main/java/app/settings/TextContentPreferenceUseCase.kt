package app.settings

import app.domain.common.SharedPrefUtils

/** The text-cleaning settings that extracted text is stored under (the reader's menu sheet switches, on by default). */
class TextContentPreferenceUseCase(
    val sharedPrefUtils: SharedPrefUtils
) {
    /**
     * Every switch reads true when it was never stored, so a new install applies all cleaning.
     */
    fun cleanText() = sharedPrefUtils.getBoolean("cleanTextSwitch", true)
    fun removeHeaderFooter() = sharedPrefUtils.getBoolean("removeHeaderFooter", true)
    fun expandAbbreviations() = sharedPrefUtils.getBoolean("expandAbbreviations", true)
    fun removeUrl() = sharedPrefUtils.getBoolean("removeUrl", true)
}
