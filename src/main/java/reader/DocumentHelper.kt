package reader

import android.app.Activity

/** Helpers of the document screen over its activity. */
class DocumentHelper(val activity: Activity)
