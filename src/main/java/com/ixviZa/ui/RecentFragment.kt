/*
 * Shows the recently opened files on the shared list screen. Each onResume asks the
 * activity-scoped FileListViewModel for recent entries, and the callback rebuilds the adapter's
 * items from files still on disk, then updates the title count and the empty text. The adapter
 * sits in a companion field while the view lives and is cleared in onDestroyView; the callback
 * gives up when it finds it null.
 */
package com.ixviZa.ui

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import allfiles.support.FolderFileItem
import app.navigation2.AppUtils
import app.navigation2.FileOpenUtils
import app.pdf2.FileListViewModel
import com.ixviZa.R
import databinding.FragmentListScreenBinding
import newfiles.NewFilesAdapter
import java.io.File

/** The recently opened files, the last one first; files no longer on the device are left out. */
class RecentFragment : Fragment(), NewFilesAdapter.Listener {

    companion object {
        /**
         * Static reference to the current screen's adapter; null whenever no view exists.
         */
        @JvmField var recentAdapter: NewFilesAdapter? = null
    }

    private lateinit var binding: FragmentListScreenBinding
    /**
     * Scoped to the activity, so it is shared with the activity's other fragments.
     */
    private val fileList: FileListViewModel by activityViewModels()

    fun binding() = binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentListScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.screenTitle.setText(R.string.recente)
        binding.backIcon.setOnClickListener { findNavController().popBackStack() }
        binding.emptyText.setText(R.string.no_recent)
        // The listener is set before the adapter goes onto the recycler, so row taps reach this
        // fragment.
        recentAdapter = NewFilesAdapter().also { it.listener = this; binding.screenRecycler.adapter = it }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recentAdapter = null
    }

    override fun onResume() {
        super.onResume()
        refreshRecentList()
    }

    fun refreshRecentList() = fileList.loadRecentFiles { recent ->
        val adapter = recentAdapter ?: return@loadRecentFiles
        // Cleared first so each load replaces the list instead of appending to it.
        adapter.files.clear()
        // Paths that no longer exist are skipped: five recent entries with one file deleted give
        // four items.
        recent.map { File(it.path) }.filter { it.exists() }
            .forEach { adapter.files.add(FolderFileItem(it.name, it.path, it.length(), false, it.lastModified())) }
        adapter.notifyDataSetChanged()
        // The count is taken after filtering, so in that example the title ends in "(4)".
        binding.screenTitle.text = "${getString(R.string.recente)} (${adapter.files.size})"
        // The empty text shows only when every entry was filtered out or none came back.
        binding.emptyText.visibility = if (adapter.files.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onFileClick(item: FolderFileItem) = AppUtils.openFile(this, File(item.path))

    override fun onFileMenu(item: FolderFileItem, anchor: View) {
        AlertDialog.Builder(requireContext())
            .setTitle(item.name)
            .setItems(arrayOf(getString(R.string.open), getString(R.string.share), getString(R.string.properties))) { _, which ->
                when (which) {
                    // which is the chosen row's index: 0 opens, 1 shares, any other index shows
                    // properties.
                    0 -> onFileClick(item)
                    1 -> FileOpenUtils.shareFile(requireActivity(), File(item.path))
                    else -> FileOpenUtils.showProperties(requireContext(), File(item.path))
                }
            }
            .show()
    }

    /**
     * Favourites are not handled on this screen.
     */
    override fun onFavouriteClick(item: FolderFileItem, position: Int) {}
}
