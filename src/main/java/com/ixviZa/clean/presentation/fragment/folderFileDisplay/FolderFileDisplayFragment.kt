/*
 * Lists the files of one folder, whose id comes from the "folderId" argument, and reloads them
 * through the activity-scoped FolderViewModel each time the screen resumes. The view model
 * receives this fragment as its LoadingCallback, and onLoadingFinished copies its folderDetail and
 * files into the adapter. A row tap opens the file, and the row menu also shares it, takes it out
 * of the folder or shows its properties. The toolbar action opens the add-files screen with the
 * same folder id.
 */
package com.ixviZa.clean.presentation.fragment.folderFileDisplay

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import allfiles.support.FolderFileItem
import app.background.AllChatHistoryUseCase
import app.background.FolderViewModel
import app.background.NavigationViewModel
import app.background.TranslateUseCase
import app.navigation2.AppUtils
import app.navigation2.FileOpenUtils
import callback.LoadingCallback
import com.ixviZa.R
import databinding.FragmentListScreenBinding
import newfiles.NewFilesAdapter
import java.io.File

/** A folder's files (argument "folderId"): open one, take it out of the folder, or add more files. */
class FolderFileDisplayFragment : Fragment(), NewFilesAdapter.Listener, LoadingCallback {

    private lateinit var binding: FragmentListScreenBinding
    val folderViewModel: FolderViewModel by activityViewModels()
    val navigationViewModel = activityViewModels<NavigationViewModel>()
    val premiumViewModel = activityViewModels<TranslateUseCase>()
    private val adapter = NewFilesAdapter()
    /**
     * Read from the arguments on each use; requireArguments throws if the fragment was created
     * without them.
     */
    private val folderId get() = requireArguments().getLong("folderId")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentListScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backIcon.setOnClickListener { findNavController().popBackStack() }
        binding.toolbarAction.visibility = View.VISIBLE
        binding.toolbarAction.setText(R.string.add_files)
        binding.toolbarAction.setOnClickListener {
            // The same folder id is passed on, so the picked files go into this folder.
            findNavController().navigate(R.id.selectFileForFolderFragment, bundleOf("folderId" to folderId))
        }
        binding.emptyText.setText(R.string.empty_folder)
        adapter.listener = this
        binding.screenRecycler.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Reloading on resume makes files added on the add-files screen show up on return.
        folderViewModel.loadFolder(folderId, this)
    }

    override fun onLoadingStarted() {}
    override fun onLoadingCancelled() {}

    /** Shows the folder's name and files. */
    override fun onLoadingFinished() {
        // A load that ends after the view is destroyed changes nothing.
        if (view == null) return
        // With no folder detail loaded, the screen is left as it was.
        val folder = folderViewModel.folderDetail ?: return
        binding.screenTitle.text = folder.name
        adapter.files.clear()
        adapter.files.addAll(folderViewModel.files)
        adapter.notifyDataSetChanged()
        // The empty message shows only when the folder holds no files.
        binding.emptyText.visibility = if (adapter.files.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onFileClick(item: FolderFileItem) = AppUtils.openFile(this, File(item.path))

    override fun onFileMenu(item: FolderFileItem, anchor: View) {
        AlertDialog.Builder(requireContext())
            .setTitle(item.name)
            .setItems(arrayOf(getString(R.string.open), getString(R.string.share), getString(R.string.remove_from_folder), getString(R.string.properties))) { _, which ->
                when (which) {
                    // Indexes follow the array above: 0 opens, 1 shares, 2 removes, and any other
                    // index shows properties.
                    0 -> onFileClick(item)
                    1 -> FileOpenUtils.shareFile(requireActivity(), File(item.path))
                    // This fragment goes in as the LoadingCallback, as it does for loadFolder.
                    2 -> folderViewModel.removeFromFolder(item, this)
                    else -> FileOpenUtils.showProperties(requireContext(), File(item.path))
                }
            }
            .show()
    }

    /**
     * The flag is toggled through the activity's AllChatHistoryUseCase, and the folder reloads
     * once that finishes so the row shows the new state.
     */
    override fun onFavouriteClick(item: FolderFileItem, position: Int) =
        ViewModelProvider(requireActivity())[AllChatHistoryUseCase::class.java].toggleFavourite(item) { folderViewModel.loadFolder(folderId, this) }
}
