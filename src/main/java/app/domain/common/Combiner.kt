package app.domain.common

import app.settings.CheckFileTypeUseCase
import app.validation.HistoryValidator

/** A document's page images and its file type check. */
class Combiner(
    val historyValidator: HistoryValidator,
    val checkFileTypeUseCase: CheckFileTypeUseCase
)
