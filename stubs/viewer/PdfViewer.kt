/*
 * Stand-in for the office document engine's viewer host (viewer.PdfViewer), a renderer that can't
 * be had here. It holds the screen the engine works for and the engine core (core.ViewerCore, which
 * reads the file's text with Apache POI), and shows that text in a plain scrolling view.
 */
package viewer

import android.app.Activity
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import core.ViewerCore

class PdfViewer {
    lateinit var activity: Activity
    lateinit var fragment: Fragment
    var core: ViewerCore? = null

    /** The plain scrolling view that shows the open document's text; the screen places it. */
    val view: ScrollView by lazy {
        ScrollView(activity).apply {
            addView(TextView(activity).apply {
                setPadding(32, 32, 32, 32)
                setTextIsSelectable(true)
            })
        }
    }

    internal fun showText(text: String) {
        (view.getChildAt(0) as TextView).text = text
    }
}
