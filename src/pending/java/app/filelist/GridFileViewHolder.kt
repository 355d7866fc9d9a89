/*
 * Binds one FileAdapter entry into a grid cell held by CloseIconHolder, reading adapter.files at
 * call time and returning early on an out-of-range position. Thumbnails follow the same path as
 * the list row: a cached thumbnail loaded through Glide, the generic image drawable when
 * thumbnails are disabled, or FileHelper.createThumbnail when nothing is cached. The info binding
 * adds a size-and-date line built from formatFileSize and formatDate, each with a fallback. Click
 * listeners use action codes 3 to 5 with the captured position.
 */
package app.filelist

import androidx.recyclerview.widget.RecyclerView
import app.callbacks.FileLoadCallback
import app.extensions.formatDate
import app.extensions.setDebouncedClickListener
import app.extensions.setDefaultClickListener
import app.imageloading.ImageLoaderProvider
import app.imagerequest.ImageRequestBuilder
import app.imagerequest.ImageRequestUtils
import app.ocr.FileHelper
import app.views.CloseIconHolder
import com.bumptech.glide.Glide
import java.io.File
import java.util.Locale

class GridFileViewHolder(
    val adapter: FileAdapter,
    val binding: CloseIconHolder
) : RecyclerView.ViewHolder(binding.root) {


    fun setClickListeners(position: Int) {
        // File menu button
        binding.fileMenuIcon.setDebouncedClickListener(400L, FileClickListener(adapter,position,action = 3))

        // Favorite button
        binding.favouriteIcon.setDebouncedClickListener(400L, FileClickListener(adapter,position,action = 4))

        // Click on the whole item
        binding.root.setDefaultClickListener(FileClickListener(adapter,position,action = 5))
    }

    /**
     * The Glide target is the binding argument, which shadows the holder's binding property.
     */
    fun loadThumbnail(binding: CloseIconHolder, position: Int) {
        val files = adapter.files
        // Safety checks
        if (position !in files.indices) return

        val context = binding.root.context ?: return
        val fileItem = files[position]
        val file = File(fileItem.path)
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
                    .into(binding.ivFilelistFileImage)
            }
        } else {
            FileHelper.createThumbnail(context, file, FileLoadCallback(adapter, position, file, 8))
        }
    }


    /**
     * Format file size
     */
    private fun formatFileSize(size: Long): String {
        // Sizes below 1024, including any negative value, are returned as a plain byte count. As a
        // result, the loop below always runs at least once and unitIndex reaches 0 or more.
        if (size < 1024) return "$size B"

        val units = arrayOf("KB", "MB", "GB", "TB", "PB", "EB")
        var value = size.toDouble()
        var unitIndex = -1

        // Divides by 1024 until the value drops under 1024 or the last unit, EB, is reached. For
        // example, 1536 gives 1.5 at index 0, and 5368709120 gives 5.0 at index 2.
        while (value >= 1024 && unitIndex < units.size - 1) {
            value /= 1024
            unitIndex++
        }

        // KB and MB show one decimal, while GB and larger units show two: 1536 becomes "1.5 KB"
        // and 5368709120 becomes "5.00 GB". Locale.US keeps the decimal separator a dot whatever
        // the device locale is.
        return if (unitIndex <= 1) {
            String.format(Locale.US,"%.1f %s", value, units[unitIndex.coerceAtLeast(0)])
        } else {
            String.format(Locale.US,"%.2f %s", value, units[unitIndex.coerceAtLeast(0)])
        }
    }

    /**
     * Binds the name, size, date and favourite icon of the item
     */
    fun bindFileInfo(position: Int) {
        val files = adapter.files
        // Safety checks
        if (position !in files.indices) return
        val fileItem = files[position]

        val context = binding.root.context ?: return
        binding.tvFilelistFileName.text = fileItem.name
        binding.tvFilelistFileName.isSelected = false

        // Falls back to the plain byte count if formatting fails
        var fileSizeText = fileItem.size.toString()
        runCancellableCatching { fileSizeText = formatFileSize(fileItem.size) }

        // Format date
        val dateString = try { formatDate(fileItem.date) } catch (e: Exception) { "" }

        // Size and date share the one size text view, joined by a bullet.
        binding.tvFilelistFileSize.text = try { "$fileSizeText \u2022 $dateString" } catch (e: Exception) { "$fileSizeText . $dateString" }

        // Set favorite icon
        val favoriteIcon = if (fileItem.isFavourite) {
            R.drawable.ic_favorite_selected
        } else {
            R.drawable.ic_favorite_unselected_white
        }

        // Load the favourite icon into its view
        runCancellableCatching {
            // The favourite icon uses the app's image loader rather than Glide, and the request is
            // targeted straight at the icon view.
            val imageLoader = ImageLoaderProvider.get(binding.favouriteIcon.context)
            val request = ImageRequestBuilder(binding.favouriteIcon.context)
            request.data = favoriteIcon
            ImageRequestUtils.target(request, binding.favouriteIcon)
            imageLoader.enqueue(request.build())
        }
    }
}
