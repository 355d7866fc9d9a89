package app.context

import android.content.Context

/** Lists the PDF files on the device's storage. */
class PdfFileScanner(
    val context: Context
)
