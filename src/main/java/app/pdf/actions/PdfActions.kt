package app.pdf.actions

import androidx.fragment.app.Fragment

/** The reader screen a read-aloud view model reports to (TtsUseCase.pdfActions). */
interface PdfActions {
    /**
     * The Fragment this reader screen is shown in.
     */
    val fragment: Fragment

    /** The sentences of the page being read are ready (TextExtractionNotifier). */
    fun onTextExtracted()
}
