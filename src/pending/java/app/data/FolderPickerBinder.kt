/*
 * Plays two roles over one untyped target. As a loading callback it switches the folder picker's
 * views and hands completion to SelectFolderFragment. As a Glide transcoder it wraps bitmaps in
 * drawables that are built lazily. Each method casts target to the type it needs, so an instance
 * works only in the role that matches what it was constructed with.
 */
package app.data

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import callback.LoadingCallback
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.ixviZa.clean.presentation.fragment.selectFolder.SelectFolderFragment
import app.db.dao.TextContentDao

class FolderPickerBinder : LoadingCallback, ResourceTranscoder<Bitmap, BitmapDrawable> {
    /**
     * Set once by either constructor. The casts below throw ClassCastException when target is
     * neither a SelectFolderFragment nor Resources, as needed.
     */
    val target: Any?

    constructor(target: Any?) {
        this.target = target
    }

    constructor(pdfDetailDao: TextContentDao) {
        target = pdfDetailDao
    }

    override fun onLoadingStarted() {
        val fragment = target as SelectFolderFragment
        // Skips the binding when the fragment has no view.
        if (fragment.view != null) {
            val binding = fragment.binding
            // Hide the folder list while the progress indicator is shown
            binding.folderList.visibility = View.INVISIBLE
            binding.createNewFolderIcon.visibility = View.INVISIBLE
            binding.loadingFilesProgress.visibility = View.VISIBLE
        }
    }

    override fun transcode(toTranscode: Resource<Bitmap>, options: Options): Resource<BitmapDrawable>? {
        val resources = target as Resources
        return LazyBitmapDrawableResource.obtain(resources, toTranscode)
    }

    override fun onLoadingFinished() {
        SelectFolderFragment.onFilesLoaded(target as SelectFolderFragment)
    }

    /**
     * Cancelling leaves the views as onLoadingStarted set them.
     */
    override fun onLoadingCancelled() {}
}
