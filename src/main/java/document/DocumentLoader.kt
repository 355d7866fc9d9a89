package document

import android.graphics.pdf.PdfRenderer
import java.io.InputStream

/** The open document file behind the screen: its stream and the renderer of its pages, closed when the screen goes. */
class DocumentLoader {
    /**
     * True only while inputStream and renderer hold an open document.
     */
    var isOpen = false
    var inputStream: InputStream? = null
    var renderer: PdfRenderer? = null
}
