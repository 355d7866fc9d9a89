/*
 * Keeps the file rows and an insertion-ordered set of chosen files, and after every change reports
 * the set's size to the optional listener. setItems replaces both, toggleAll flips between all and
 * none, and a row tap flips one file; each path redraws the affected rows before calling the
 * listener.
 */
package fileselection

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import allfiles.support.FileRowHolder
import allfiles.support.FileViewType
import allfiles.support.FolderFileItem
import com.ixviZa.R

/** A list of files to choose from: a tap selects or unselects a file; the star shows the selection. */
class FileAdapter : RecyclerView.Adapter<FileRowHolder>() {

    fun interface ItemListener { fun onSelectionChanged(count: Int) }

    val files = ArrayList<FolderFileItem>()
    val selectedFiles = LinkedHashSet<FolderFileItem>()
    val handler = Handler(Looper.getMainLooper())
    var itemListener: ItemListener? = null

    fun setItems(items: List<FolderFileItem>, selected: Collection<FolderFileItem> = emptyList()) {
        files.clear()
        files.addAll(items)
        selectedFiles.clear()
        // A preselected file that is not among the new items is dropped, so the set starts as a
        // subset of the list.
        selectedFiles.addAll(selected.filter { it in items })
        notifyDataSetChanged()
        itemListener?.onSelectionChanged(selectedFiles.size)
    }

    /** Selects every file, or none when all are selected. */
    fun toggleAll() {
        // With 3 files and 2 selected, 2 < 3 and all 3 become selected; a second call then clears
        // them, and an empty list takes the clear branch.
        if (selectedFiles.size < files.size) selectedFiles.addAll(files) else selectedFiles.clear()
        notifyDataSetChanged()
        itemListener?.onSelectionChanged(selectedFiles.size)
    }

    override fun getItemCount() = files.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FileRowHolder.create(parent, FileViewType.LINEAR)

    override fun onBindViewHolder(holder: FileRowHolder, position: Int) {
        val item = files[position]
        holder.bind(item)
        holder.menuIcon.visibility = android.view.View.GONE
        holder.favouriteIcon.setImageResource(if (item in selectedFiles) R.drawable.check else R.drawable.unchecked)
        holder.itemView.setOnClickListener {
            // remove returns false when the file was not selected, so the same tap either
            // unselects or selects it.
            if (!selectedFiles.remove(item)) selectedFiles.add(item)
            notifyItemChanged(holder.bindingAdapterPosition)
            itemListener?.onSelectionChanged(selectedFiles.size)
        }
    }
}
