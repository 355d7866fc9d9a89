/*
 * Binds one entry of FileAdapter's file list into an ItemFileBinding row. Each method takes the
 * adapter position, reads adapter.files at call time and returns early when the position is out of
 * range. Thumbnails are loaded from FileHelper's cache through Glide, or built through
 * FileHelper.createThumbnail when nothing is cached. The favourite icon goes through a separate
 * image loader queue.
 */
package app.filelist

import androidx.recyclerview.widget.RecyclerView
import app.bindings.ItemFileBinding
import app.callbacks.FileLoadCallback
import app.extensions.setDebouncedClickListener
import app.extensions.setDefaultClickListener
import app.imageloading.ImageLoaderProvider
import app.imagerequest.ImageRequestBuilder
import app.imagerequest.ImageRequestUtils
import app.ocr.FileHelper
import com.bumptech.glide.Glide
import java.io.File

class FileViewHolder(
    val adapter: FileAdapter,
    val binding: ItemFileBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Each listener keeps the position passed in, so this must be called again whenever the holder
     * is bound to a different position. Both icons use a 400 ms debounce, while the row click uses
     * the default listener.
     */
    fun setClickListeners(position: Int) {
        // File menu button
        binding.fileMenuIcon.setDebouncedClickListener(400L, FileClickListener(adapter,position,action = 0))

        // Favorite button
        binding.favouriteIcon.setDebouncedClickListener(400L, FileClickListener(adapter,position,action = 1))

        // Click on the whole item
        binding.root.setDefaultClickListener(FileClickListener(adapter,position,action = 2))
    }

    /**
     * The image lands in the binding passed as an argument, not in the holder's own binding
     * property.
     */
    fun loadThumbnail(binding: ItemFileBinding, position: Int) {
        val files = adapter.files
        // Safety checks
        if (position !in files.indices) return

        val context = binding.root.context ?: return
        val fileItem = files[position]
        val file = File(fileItem.path)
        // With thumbnails disabled, the source is always the generic image drawable, so both the
        // cache lookup and thumbnail creation are skipped.
        val thumbnailSource = if (FileHelper.thumbnailsEnabled) {
            FileHelper.getCachedThumbnail(file)
        } else {
            R.drawable.ic_image
        }

        if (thumbnailSource != null) {
            runCancellableCatching {
                Glide.with(context)
                    .load(thumbnailSource)
                    .centerCrop()
                    .placeholder(R.drawable.ic_image)
                    .error(R.drawable.ic_image)
                    .into(binding.ivThumbnail)
            }
        } else {
            // There is no cached thumbnail, so creation is handed to FileHelper with a callback
            // that carries this adapter, position and file.
            FileHelper.createThumbnail(context, file, FileLoadCallback(adapter, position, file, 8))
        }
    }

    fun bindFileInfo(position: Int) {
        val files = adapter.files
        // Safety checks
        if (position !in files.indices) return

        val fileItem = files[position]
        val context = binding.root.context ?: return
        binding.tvFileName.text = fileItem.name
        binding.tvFileName.isSelected = false

        // Set favorite icon
        val favoriteIcon = if (fileItem.isFavourite) {
            R.drawable.ic_favorite_selected
        } else {
            R.drawable.ic_favorite_unselected_white
        }

        // Load the favourite icon into its view
        runCancellableCatching {
            val imageLoader = ImageLoaderProvider.get(binding.favouriteIcon.context)
            val request = ImageRequestBuilder(binding.favouriteIcon.context)
            request.data = favoriteIcon
            ImageRequestUtils.target(request, binding.favouriteIcon)
            imageLoader.enqueue(request.build())
        }
    }
}
