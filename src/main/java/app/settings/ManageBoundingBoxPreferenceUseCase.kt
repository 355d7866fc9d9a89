package app.settings

import app.domain.common.SharedPrefUtils

/** The text-extraction settings sent with a bounding-box request. */
class ManageBoundingBoxPreferenceUseCase(
    val sharedPrefUtils: SharedPrefUtils
)
