package allfiles.support

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.navigation2.AppSettings
import callbacks.AllFilesCallbacks
import com.ixviZa.R
import com.ixviZa.clean.presentation.fragment.allFiles.AllFilesFragment

/**
 * The all files list: the folders, then the files in no folder. [displayedFiles] is [allFiles] as the
 * search leaves it. Tapping a folder opens it, a file opens in its viewer; a long press on a file
 * starts selecting files.
 */
class FileListAdapter : RecyclerView.Adapter<FileRowHolder>() {

    val allFiles = ArrayList<AllFilesEntry>()
    val displayedFiles = ArrayList<AllFilesEntry>()
    val handler = Handler(Looper.getMainLooper())
    var listener: AllFilesCallbacks? = null
    /** Hears the rows' taps; the screen sets it. */
    var actions: Actions? = null
    private var viewType = FileViewType.LINEAR
    private var query = ""

    interface Actions {
        fun onFolderClick(folder: FolderDetail)
        fun onFolderMenu(folder: FolderDetail)
        fun onFileClick(item: FolderFileItem)
        fun onFileMenu(item: FolderFileItem)
        fun onFavouriteClick(item: FolderFileItem)
        fun onFileLongClick(item: FolderFileItem)
    }

    fun setFiles(files: List<AllFilesEntry>) {
        allFiles.clear()
        allFiles.addAll(files)
        // Re-applies the current search, so new files stay filtered by it.
        filter(query)
    }

    /** Keeps the rows whose name holds [text], ignoring case; all of them for an empty text. */
    fun filter(text: String) {
        // Trimmed. An empty query keeps every row, since every name contains "".
        query = text.trim()
        displayedFiles.clear()
        // A row is a folder or a file; an entry with neither throws at file!!.
        displayedFiles.addAll(allFiles.filter { (it.folder?.name ?: it.file!!.name).contains(query, ignoreCase = true) })
        notifyDataSetChanged()
        listener?.updateEmptyState()
    }

    fun setViewType(type: FileViewType) {
        viewType = type
        // A full change notice makes rows inflate again in the new layout.
        notifyDataSetChanged()
    }

    override fun getItemCount() = displayedFiles.size
    /**
     * Every row has the same view type. Its ordinal comes back in onCreateViewHolder and maps to
     * the enum through values().
     */
    override fun getItemViewType(position: Int) = viewType.ordinal
    override fun onCreateViewHolder(parent: ViewGroup, type: Int) = FileRowHolder.create(parent, FileViewType.values()[type])

    override fun onBindViewHolder(holder: FileRowHolder, position: Int) {
        val entry = displayedFiles[position]
        val folder = entry.folder
        if (folder != null) {
            holder.icon.setImageResource(R.drawable.ic_folder)
            holder.name.text = folder.name
            holder.details.text = holder.itemView.context.resources.getQuantityString(R.plurals.folder_files, folder.fileCount.toInt(),
                folder.fileCount.toInt(), AllFilesFragment.formatFileSize(folder.totalSize), AppSettings.formatDate(folder.updatedAt))
            // Holders are reused between row kinds: the star is hidden here, and bind shows it
            // again for a file.
            holder.favouriteIcon.visibility = android.view.View.GONE
            holder.itemView.setOnClickListener { actions?.onFolderClick(folder) }
            // Clears a long-press listener a file row may have left on this recycled holder.
            holder.itemView.setOnLongClickListener(null)
            holder.menuIcon.setOnClickListener { actions?.onFolderMenu(folder) }
        } else {
            val item = entry.file!!
            holder.bind(item)
            holder.itemView.setOnClickListener { actions?.onFileClick(item) }
            // Returns true to consume the long press.
            holder.itemView.setOnLongClickListener { actions?.onFileLongClick(item); true }
            holder.menuIcon.setOnClickListener { actions?.onFileMenu(item) }
            holder.favouriteIcon.setOnClickListener { actions?.onFavouriteClick(item) }
        }
    }
}
