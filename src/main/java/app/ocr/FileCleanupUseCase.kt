package app.ocr

import app.events.GeneratePDFFilePartUseCase
import app.language.LanguageRuleEvaluator

/** Reads and cleans a file's text, with its language. */
class FileCleanupUseCase(
    val ocrPageUseCase: OcrPageUseCase,
    val generatePDFFilePartUseCase: GeneratePDFFilePartUseCase,
    val languageRuleEvaluator: LanguageRuleEvaluator
)
