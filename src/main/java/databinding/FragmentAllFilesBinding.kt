/*
 * Gives typed access to the all-files screen. It has toolbar icons for search, new folder, list
 * layout and sorting, and a search bar with clear and close controls. It also has an ad area, a
 * pull-to-refresh wrapper around the file and folder list, and empty, loading and permission
 * states. inflate creates the tree, and the private constructor looks up each view by id once, in
 * declaration order.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.ixviZa.R

/** Binding of R.layout.fragment_all_files: the all files list with its toolbar, search bar and states. */
class FragmentAllFilesBinding private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    val allFilesTitle: TextView = rootView.findViewById(R.id.allFilesTitle)
    val searchIcon: ImageView = rootView.findViewById(R.id.searchIcon)
    val createNewFolderIcon: ImageView = rootView.findViewById(R.id.createNewFolderIcon)
    val fileListLayoutIcon: ImageView = rootView.findViewById(R.id.fileListLayoutIcon)
    val sortingIcon: ImageView = rootView.findViewById(R.id.sortingIcon)
    val searchBar: EditText = rootView.findViewById(R.id.searchBar)
    val clearSearch: ImageView = rootView.findViewById(R.id.clearSearch)
    val closeSearch: ImageView = rootView.findViewById(R.id.closeSearch)
    val adLayout: ConstraintLayout = rootView.findViewById(R.id.adLayout)
    val nativeBorder: View = rootView.findViewById(R.id.nativeBorder)
    val nativeContainer: ConstraintLayout = rootView.findViewById(R.id.nativeContainer)
    val admobNativeContainer: FrameLayout = rootView.findViewById(R.id.admobNativeContainer)
    val loadingAd: TextView = rootView.findViewById(R.id.loadingAd)
    val refreshFiles: SwipeRefreshLayout = rootView.findViewById(R.id.refreshFiles)
    val fileFolderRecyclerView: RecyclerView = rootView.findViewById(R.id.fileFolderRecyclerView)
    val emptyPlaceHolder: LinearLayout = rootView.findViewById(R.id.emptyPlaceHolder)
    val loadingProgress: ProgressBar = rootView.findViewById(R.id.loadingProgress)
    /**
     * permissionLayout and its allowCard are looked up along with everything else, whether or not
     * the permission state is currently showing.
     */
    val permissionLayout: LinearLayout = rootView.findViewById(R.id.permissionLayout)
    val allowCard: TextView = rootView.findViewById(R.id.allowCard)

    /**
     * The return type is declared as ConstraintLayout, so callers get the concrete root type
     * without casting.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * parent and attachToParent are passed to LayoutInflater.inflate unchanged. The returned
         * view is cast to ConstraintLayout before the constructor looks up the children.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentAllFilesBinding(inflater.inflate(R.layout.fragment_all_files, parent, attachToParent) as ConstraintLayout)
    }
}
