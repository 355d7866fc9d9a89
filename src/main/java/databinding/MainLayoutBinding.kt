package databinding

import android.app.Activity

/** The document screen's holder of the main layout, built from its activity. */
class MainLayoutBinding(val activity: Activity)
