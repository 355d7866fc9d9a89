package databinding

import android.app.Activity

/** The document screen's holder of the PDF loading view, built from its activity. */
class PdfLoaderBinding(val activity: Activity)
