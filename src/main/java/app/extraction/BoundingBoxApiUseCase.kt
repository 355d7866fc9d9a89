package app.extraction

import app.analytics.LogApiEventUseCase
import app.events.GeneratePDFFilePartUseCase
import app.settings.ManageBoundingBoxPreferenceUseCase
import app.util.PackageNameProvider
import com.ixviZa.clean.data.boundingBoxApi.repository.ExtractTextBoundingBoxApiRepository

/** Asks the text-extraction service for a page's sentences and word boxes. */
class BoundingBoxApiUseCase(
    val extractTextBoundingBoxApiRepository: ExtractTextBoundingBoxApiRepository,
    val logApiEventUseCase: LogApiEventUseCase,
    val generatePDFFilePartUseCase: GeneratePDFFilePartUseCase,
    val packageNameProvider: PackageNameProvider,
    val manageBoundingBoxPreferenceUseCase: ManageBoundingBoxPreferenceUseCase
)
