/*
 * Holds the views of one file-list row in either layout and fills them for a file. The adapter
 * fills folder rows itself through the same public views. Each of the first three views is looked
 * up by one id and, when that id is absent, by the other, so the same class serves both row
 * layouts.
 */
package allfiles.support

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation2.AppSettings
import app.navigation2.FileCategory
import com.ixviZa.R
import com.ixviZa.clean.presentation.fragment.allFiles.AllFilesFragment

/** One row of a file list (R.layout.item_file, or R.layout.item_file_grid for the grid). */
class FileRowHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * findViewById gives null for an id the layout lacks, so the elvis falls back to the other
     * layout's id.
     */
    val icon: ImageView = view.findViewById(R.id.ivThumbnail) ?: view.findViewById(R.id.ivFilelistFileImage)
    val name: TextView = view.findViewById(R.id.tvFileName) ?: view.findViewById(R.id.tvFilelistFileName)
    val details: TextView = view.findViewById(R.id.tvFileDetails) ?: view.findViewById(R.id.tvFilelistFileSize)
    /**
     * These two views have no fallback, so both row layouts must contain these ids.
     */
    val favouriteIcon: ImageView = view.findViewById(R.id.favouriteIcon)
    val menuIcon: ImageView = view.findViewById(R.id.fileMenuIcon)

    /** Shows a file: its type's icon, name, "size • date" and whether it is a favourite. */
    fun bind(item: FolderFileItem) {
        icon.setImageResource(iconOf(categoryOf(item.path)))
        name.text = item.name
        details.text = "${AllFilesFragment.formatFileSize(item.size)} \u2022 ${AppSettings.formatDate(item.modifiedMillis)}"
        // The icon is set visible on every bind because a recycled holder may last have shown a
        // folder, which hides it.
        favouriteIcon.visibility = View.VISIBLE
        favouriteIcon.setImageResource(if (item.isFavourite) R.drawable.ic_favorite_selected else R.drawable.ic_favorite_unselected_white)
    }

    /**
     * categoryOf reads the text after the last dot, ignoring case: "Notes.TXT" gives TEXT,
     * "a.JPEG" gives IMAGE, and a name with no dot gives "" and so PDF.
     */
    companion object {
        /**
         * The adapter returns the FileViewType ordinal as the view type and turns it back into the
         * enum, so each holder is inflated for the layout the list uses.
         */
        fun create(parent: ViewGroup, viewType: FileViewType) = FileRowHolder(LayoutInflater.from(parent.context).inflate(
            if (viewType == FileViewType.GRID) R.layout.item_file_grid else R.layout.item_file, parent, false))

        /** A file's kind by its extension: text files, images, else PDF. */
        fun categoryOf(path: String) = when (path.substringAfterLast('.', "").lowercase()) {
            "txt" -> FileCategory.TEXT
            "png", "jpg", "jpeg", "gif", "webp", "bmp" -> FileCategory.IMAGE
            else -> FileCategory.PDF
        }

        /**
         * The when covers the enum exhaustively, so a new FileCategory will not compile until it
         * has an icon here.
         */
        fun iconOf(category: FileCategory) = when (category) {
            FileCategory.PDF -> R.drawable.pdf_icon
            FileCategory.TEXT -> R.drawable.ic_text_file
            FileCategory.IMAGE -> R.drawable.ic_image
        }
    }
}
