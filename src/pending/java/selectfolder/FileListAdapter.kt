/*
 * Shows file rows with a selection checkbox, size and date text and a thumbnail. Rows are bound
 * from displayItems. Selection is kept both as a flag on each wrapper and in selectedPositions. A
 * click updates both, then calls the listener to refresh the selection header and rebinds the row.
 * When no thumbnail is ready, one is requested and the row is rebound when it arrives.
 */
package selectfolder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.bumptech.glide.Glide
import com.ixviZa.R
import app.binding.FilteredCardBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import thumbnails.FileThumbnails
import app.navigation2.AppSettings
import java.io.File
import java.util.Locale

class FileListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Rows actually shown; item count, binding and click handling all index into this list, so
     * click positions refer to it.
     */
    var displayItems: List<FragmentContextWrapper> = arrayListOf()
    /**
     * Full list; its size is the total passed to the listener, and select-all walks it.
     */
    val items = mutableListOf<FragmentContextWrapper>()

    /**
     * Positions toggled on; contains checks before each add keep it free of duplicates, so its
     * size is the selected count.
     */
    val selectedPositions = mutableListOf<Int>()
    /**
     * Thumbnails delivered by a completed request, keyed by the row position that asked for them.
     */
    val itemCache = mutableMapOf<Int,Any>()

    var listener: SelectionAdListener? = null
    val lazyHolder = lazy { MainDispatcherHolder.create() }

    override fun getItemCount() = displayItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val itemHolder = holder as FileItemViewHolder
        val binding = itemHolder.binding
        // Uses the holder's layout position, not the position argument, for every lookup below.
        val pos = itemHolder.layoutPosition
        val currentItem = displayItems[pos]

        val root = binding.root
        val img = binding.selectionIcon
        val ctx = root.context
        if (ctx != null) {
            binding.titleText.text = currentItem.item.name
            val bytes = currentItem.item.size
            // Example: 1536 bytes gives 1.5 after one division with i = 0, so "1.5 KB". 5,242,880
            // gives 5.0 with i = 1, so "5.0 MB". From GB up, two decimals are used, as in "3.00
            // GB".
            val sizeStr = try {
                if (bytes < 1024L) "$bytes B" else {
                    var v = bytes.toDouble()
                    var i = -1
                    val units = arrayOf("KB", "MB", "GB", "TB", "PB", "EB")
                    // The index bound stops division at EB, so very large sizes still map to a
                    // unit.
                    while (v >= 1024 && i < units.lastIndex) {
                        v /= 1024
                        i++
                    }
                    if (i < 0) i = 0
                    if (i> 1) {
                        String.format(Locale.US, "%.2f %s", v, units[i])
                    } else {
                        String.format(Locale.US, "%.1f %s", v, units[i])
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so it is not swallowed; any other failure is logged and
                // the raw byte count is shown.
                throw e
            } catch (e: Throwable) {
                e.logError()
                bytes.toString()
            }
            // A date that fails to format leaves an empty date part.
            val dateStr = try { AppSettings.formatDate(currentItem.item.date) } catch (e: Exception) { "" }
            binding.subtitleText.text = try { "$sizeStr • $dateStr" } catch (e: Exception) { "$sizeStr . $dateStr" }

            try {
                // The checkbox icon mirrors the wrapper's selection flag on every bind.
                if (currentItem.isSelected) {
                    img.load(ContextCompat.getDrawable(ctx, R.drawable.check))
                }else{
                    img.load(ContextCompat.getDrawable(ctx, R.drawable.unchecked))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable){
                e.logError()
            }
        }

        // Captured at bind time; the click handler later uses this value, not a fresh lookup.
        val clickPosition = itemHolder.layoutPosition
        AppSettings.setDefaultClickListener(binding.root) {
            if (clickPosition != RecyclerView.NO_POSITION) {
                val clickedItem = displayItems[clickPosition]
                clickedItem.isSelected = !clickedItem.isSelected
                // The selection flag flips at once; the selected position list is updated on the
                // main thread, as select-all updates it, before the UI refresh.
                UiPodium.async(this,Dispatchers.Main, UiPodium.continuation {
                    if (clickedItem.isSelected) {
                        // Guard keeps a position from being listed twice if the click and
                        // select-all overlap.
                        if (!selectedPositions.contains(clickPosition)) {
                            selectedPositions.add(clickPosition)
                        }
                    } else {
                        selectedPositions.remove(clickPosition)
                    }
                    withMain {
                        // Header gets the selected count against the full item total, then only
                        // this row is redrawn.
                        listener?.updateSelectionState(selectedPositions.size, items.size)
                        notifyItemChanged(clickPosition)
                    }
                })
            }
        }

        val imagePosition = itemHolder.layoutPosition
        val rootLayout = binding.root
        val imageCtx = rootLayout.context
        if (imageCtx != null) {
            val currentFile = displayItems[imagePosition]
            val file = File(currentFile.item.path)

            // With thumbnails disabled, the PDF drawable is used directly, so the Glide branch
            // runs; a null load result means no thumbnail is ready yet.
            val thumbnail: Any? = if (FileThumbnails.enabled) {
                FileThumbnails.load(file)
            }else{
                R.drawable.pdf_icon
            }

            if (thumbnail != null) {
                try {
                    // A load failure other than cancellation is only logged, leaving the row's
                    // text bound.
                    Glide.with(imageCtx).load(thumbnail).g().f(R.drawable.pdf_icon).m(R.drawable.pdf_icon).into(binding.filteredImage)
                } catch (e: CancellationException) {
                    throw e
                } catch (e : Throwable){
                    e.logError()
                }
            } else {
                // No thumbnail available yet: request one and rebind the row when it arrives
                FileThumbnails.request(imageCtx, file) { thumb ->
                    thumb?.let {
                        // Null results are ignored; a delivered thumbnail is cached by position
                        // and that row is rebound.
                        itemCache[imagePosition] = it
                        notifyItemChanged(imagePosition)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val binding = FilteredCardBinding.inflate(LayoutInflater.from(parent.context), parent)
        return FileItemViewHolder(binding)
    }
}
