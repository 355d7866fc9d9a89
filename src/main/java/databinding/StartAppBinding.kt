/*
 * Binds the start page layout and looks up its one button when constructed. The companion inflate
 * is the only way to make one, and it hands attachToParent to the inflater directly.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.ixviZa.R

/** Binding of R.layout.start_app, the start page. */
class StartAppBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Typed as a plain View, so any view type with this id works. A missing id fails inside the
     * constructor.
     */
    val startAppButton: View = rootView.findViewById(R.id.startAppButton)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            StartAppBinding(inflater.inflate(R.layout.start_app, parent, attachToParent))
    }
}
