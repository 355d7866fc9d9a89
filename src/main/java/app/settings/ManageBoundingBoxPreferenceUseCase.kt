package app.settings

import app.domain.common.SharedPrefUtils
import app.navigation2.AppSettings

/**
 * The text-extraction settings sent with a bounding-box request: whether the user is premium, and
 * what the file sent is (a scanned PDF's page, an image, a page with no text), which the page's
 * extraction stores before it asks (SavePageAction).
 */
class ManageBoundingBoxPreferenceUseCase(
    val sharedPrefUtils: SharedPrefUtils
) {
    /**
     * Premium comes from the app-wide setting, not the preferences; the three file flags read
     * false until the page's extraction stores them.
     */
    fun isPremium() = AppSettings.isPremium
    fun isScannedPdf() = sharedPrefUtils.getBoolean("isScannedPdf", false)
    fun isImage() = sharedPrefUtils.getBoolean("isImage", false)
    fun isEmpty() = sharedPrefUtils.getBoolean("isEmpty", false)
}
