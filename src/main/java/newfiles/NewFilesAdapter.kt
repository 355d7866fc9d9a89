/*
 * Shows file rows as a list or grid and forwards row, menu and favourite taps to the optional
 * listener. The layout travels as the view type: getItemViewType returns fileViewType's ordinal
 * and onCreateViewHolder maps it back.
 */
package newfiles

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import allfiles.support.FileRowHolder
import allfiles.support.FileViewType
import allfiles.support.FolderFileItem

/** The new files list: a file opens on tap; its menu and favourite icons act on it. */
class NewFilesAdapter : RecyclerView.Adapter<FileRowHolder>() {

    interface Listener {
        fun onFileClick(item: FolderFileItem)
        fun onFileMenu(item: FolderFileItem, anchor: View)
        fun onFavouriteClick(item: FolderFileItem, position: Int)
    }

    val files = ArrayList<FolderFileItem>()
    val handler = Handler(Looper.getMainLooper())
    var listener: Listener? = null
    var fileViewType = FileViewType.LINEAR

    override fun getItemViewType(position: Int) = fileViewType.ordinal
    override fun getItemCount() = files.size

    /**
     * After fileViewType changes and the list is redrawn, rows report a new view type, so holders
     * are created in the new layout rather than reused.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FileRowHolder.create(parent, FileViewType.values()[viewType])

    override fun onBindViewHolder(holder: FileRowHolder, position: Int) {
        val item = files[position]
        holder.bind(item)
        holder.itemView.setOnClickListener { listener?.onFileClick(item) }
        holder.menuIcon.setOnClickListener { listener?.onFileMenu(item, it) }
        // The position is read at tap time, so it matches the row even after rows above it move.
        holder.favouriteIcon.setOnClickListener { listener?.onFavouriteClick(item, holder.bindingAdapterPosition) }
    }
}
