package databinding

import android.app.Activity

/** The document screen's holder of the editing panel, built from its activity. */
class EditorPanelBinding(val activity: Activity)
