/*
 * Stand-in for the office document engine's core (core.ViewerCore), a renderer that can't be had
 * here. It hands on to Apache POI to read the text of .doc/.docx/.xls/.xlsx/.ppt/.pptx files: one
 * page per slide or sheet, one for a word-processing file. The text is shown by the host's
 * (viewer.PdfViewer) plain scrolling view.
 */
package core

import java.io.File
import org.apache.poi.extractor.ExtractorFactory
import org.apache.poi.hslf.usermodel.HSLFSlideShow
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.hwpf.extractor.WordExtractor
import org.apache.poi.sl.usermodel.SlideShow
import org.apache.poi.sl.usermodel.TextShape
import org.apache.poi.ss.usermodel.DataFormatter
import org.apache.poi.ss.usermodel.Workbook
import org.apache.poi.xslf.usermodel.XMLSlideShow
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.apache.poi.xwpf.extractor.XWPFWordExtractor
import org.apache.poi.xwpf.usermodel.XWPFDocument
import viewer.PdfViewer
import viewer.ViewerCallback
import viewer.ViewerInteractor

class ViewerCore(val host: PdfViewer) {
    var handler: ViewerHandler? = null
    var interactor: ViewerInteractor? = null
    var callback: ViewerCallback? = null
    var autoTest = false

    /** The open document's text, a page each; null when none is open. */
    var document: List<String>? = null

    /** The page shown, or -1 while no document is open. */
    var pageIndex = -1

    internal var path: String? = null
        private set

    /**
     * Reads the file's text (slow: call it off the main thread) and then shows it on the handler's
     * thread. False when the file can't be read, which is shown too.
     */
    fun openFile(path: String): Boolean {
        this.path = path
        document = try {
            readText(File(path))
        } catch (e: Exception) {
            null
        }
        pageIndex = if (document == null) -1 else 0
        val handler = handler
        if (handler != null) handler.sendEmptyMessage(ViewerHandler.LOADED) else callback?.onDocumentLoaded(this)
        return document != null
    }

    private fun readText(file: File): List<String> =
        when (file.extension.lowercase()) {
            "doc" -> file.inputStream().use { WordExtractor(it).use { word -> listOf(word.text) } }
            "docx" -> file.inputStream().use { XWPFWordExtractor(XWPFDocument(it)).use { word -> listOf(word.text) } }
            "xls" -> file.inputStream().use { HSSFWorkbook(it).use(::sheets) }
            "xlsx" -> file.inputStream().use { XSSFWorkbook(it).use(::sheets) }
            "ppt" -> file.inputStream().use { HSLFSlideShow(it).use(::slides) }
            "pptx" -> file.inputStream().use { XMLSlideShow(it).use(::slides) }
            else -> ExtractorFactory.createExtractor(file).use { listOf(it.text) }
        }

    private fun sheets(book: Workbook): List<String> {
        val format = DataFormatter().apply { setUseCachedValuesForFormulaCells(true) }
        return book.map { sheet ->
            sheet.sheetName + "\n" + sheet.joinToString("\n") { row -> row.joinToString("\t") { format.formatCellValue(it) } }
        }
    }

    private fun slides(show: SlideShow<*, *>): List<String> =
        show.slides.map { slide -> slide.shapes.filterIsInstance<TextShape<*, *>>().joinToString("\n") { it.text } }
}
