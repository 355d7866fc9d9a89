package callbacks

import android.view.View

/** A view that a deferred action reads when it runs (the reader's password field, for OpenFileAction). */
class ViewRef(@JvmField val view: View)
