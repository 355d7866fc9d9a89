package app.extraction

import app.data.TextContentRepository
import app.settings.TextContentPreferenceUseCase

/** Stores and reads a page's extracted sentences. */
class ManageTaskUseCase(
    val textContentRepository: TextContentRepository,
    val textContentPreferenceUseCase: TextContentPreferenceUseCase
)
