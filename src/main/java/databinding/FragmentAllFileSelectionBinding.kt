/*
 * Gives typed access to the file-selection layout: a back arrow, a subtitle, the select-all, share
 * and delete actions, ad frames, the file list, an empty-state group and a loading spinner. The
 * companion's inflate builds the view tree and passes its LinearLayout root to the private
 * constructor. The constructor's property initializers look up each view by id once, top to
 * bottom, so callers keep fixed references for the life of the binding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ixviZa.R

/** Binding of R.layout.fragment_all_file_selection: the files to choose from, with select all, share and delete. */
class FragmentAllFileSelectionBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    val backArrow: ImageView = rootView.findViewById(R.id.backArrow)
    val subtitleText: TextView = rootView.findViewById(R.id.subtitleText)
    val selectAllIcon: TextView = rootView.findViewById(R.id.selectAllIcon)
    val shareIcon: TextView = rootView.findViewById(R.id.shareIcon)
    val deleteIcon: TextView = rootView.findViewById(R.id.deleteIcon)
    val adLayout: FrameLayout = rootView.findViewById(R.id.adLayout)
    val nativeContainer: FrameLayout = rootView.findViewById(R.id.nativeContainer)
    val admobNativeContainer: FrameLayout = rootView.findViewById(R.id.admobNativeContainer)
    val fileList: RecyclerView = rootView.findViewById(R.id.fileList)
    val noFileGroup: View = rootView.findViewById(R.id.noFileGroup)
    val loadingFilesProgress: ProgressBar = rootView.findViewById(R.id.loadingFilesProgress)

    override fun getRoot() = rootView

    companion object {
        /**
         * The arguments go straight to LayoutInflater.inflate. When attachToParent is false,
         * parent only supplies layout params for the root. The returned view is cast to
         * LinearLayout before the constructor looks up its children.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentAllFileSelectionBinding(inflater.inflate(R.layout.fragment_all_file_selection, parent, attachToParent) as LinearLayout)
    }
}
