/*
 * Gives typed access to a list screen: a back icon, a title, a toolbar action, a RecyclerView, an
 * empty-state text and a bottom action text. The constructor finds each view once. It also
 * configures the list, so the binding is ready for an adapter as soon as it is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ixviZa.R

/** Binding of R.layout.fragment_list_screen: a titled list with a back icon, a toolbar action and a bottom button. */
class FragmentListScreenBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    val backIcon: ImageView = rootView.findViewById(R.id.backIcon)
    val screenTitle: TextView = rootView.findViewById(R.id.screenTitle)
    val toolbarAction: TextView = rootView.findViewById(R.id.toolbarAction)
    /**
     * A LinearLayoutManager, built from the recycler's own context, is attached at bind time and
     * lays items out vertically by default. Assigning another layoutManager later replaces it.
     */
    val screenRecycler: RecyclerView = rootView.findViewById<RecyclerView>(R.id.screenRecycler).apply { layoutManager = LinearLayoutManager(context) }
    val emptyText: TextView = rootView.findViewById(R.id.emptyText)
    val actionText: TextView = rootView.findViewById(R.id.actionText)

    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentListScreenBinding(inflater.inflate(R.layout.fragment_list_screen, parent, attachToParent) as LinearLayout)
    }
}
