/*
 * Lists the user's folders from FolderDetailUseCase, wraps each one as an AllFilesEntry in
 * FileListAdapter, and reloads them on every resume through checkStoragePermission. Whether a tap
 * opens a folder or adds files to it is read at each use from the static
 * HomeFragmentNew.navigationSource, and close() sets it back to 0. In adding mode the files come
 * from the activity-scoped PremiumViewModel's selectedItems, which are cleared once the add
 * finishes. Creating and renaming go through a name dialog and reload the list when they succeed.
 */
package com.ixviZa.clean.presentation.fragment.myFolders

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import allfiles.support.AllFilesEntry
import allfiles.support.FileListAdapter
import allfiles.support.FolderDetail
import allfiles.support.FolderFileItem
import app.background.ChatFileUseCase
import app.background.FolderDetailUseCase
import callbacks.AllFilesCallbacks
import com.ixviZa.R
import com.ixviZa.ui.HomeFragmentNew
import databinding.FragmentListScreenBinding
import dialogs.showFolderNameDialog
import viewmodel.PremiumViewModel

/**
 * The user's folders. Opened from a file's "add to folder" (HomeFragmentNew.navigationSource 1), a
 * tap on a folder puts the chosen files into it; otherwise it opens the folder.
 */
class MyFoldersFragment : Fragment(), FileListAdapter.Actions, AllFilesCallbacks {

    private lateinit var binding: FragmentListScreenBinding
    private val folders: FolderDetailUseCase by activityViewModels()
    private val folderActions: ChatFileUseCase by activityViewModels()
    private val selection: PremiumViewModel by activityViewModels()
    private val adapter = FileListAdapter()
    /**
     * A getter, so the mode follows navigationSource at each check, not its value when the
     * fragment was built.
     */
    private val adding get() = HomeFragmentNew.navigationSource == 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentListScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.screenTitle.setText(if (adding) R.string.add_to_folder else R.string.my_folders)
        binding.backIcon.setOnClickListener { close() }
        binding.toolbarAction.visibility = View.VISIBLE
        binding.toolbarAction.setText(R.string.create_folder)
        binding.toolbarAction.setOnClickListener {
            // If the name is taken, the dialog stays open and a toast says so. On success the
            // dialog closes and the list reloads.
            showFolderNameDialog(requireContext(), R.string.create_folder, "", R.string.create) { name, dialog ->
                folders.createFolder(name) { created ->
                    if (created) { dialog.dismiss(); checkStoragePermission() } else showToast(getString(R.string.folder_exists))
                }
            }
        }
        binding.emptyText.setText(R.string.no_folders)
        adapter.actions = this
        adapter.listener = this
        binding.screenRecycler.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        checkStoragePermission()
    }

    fun close() {
        // Reset before leaving, so the next visit opens in plain folder mode unless a caller sets
        // it again.
        HomeFragmentNew.navigationSource = 0
        findNavController().popBackStack()
    }

    override fun onFolderClick(folder: FolderDetail) {
        if (!adding) {
            findNavController().navigate(R.id.folderFileDisplayFragment, bundleOf("folderId" to folder.id))
            return
        }
        // toList takes a copy, so the list handed to addFiles is not emptied by the clear in the
        // completion below.
        folders.addFiles(folder, selection.selectedItems.toList()) {
            selection.selectedItems.clear()
            showToast(getString(R.string.added_to_folder, folder.name))
            // After a successful add the screen closes, back to where the files were picked.
            close()
        }
    }

    override fun onFolderMenu(folder: FolderDetail) {
        // Menu index 0 renames. Any other index deletes, with this fragment as the callback for
        // the result.
        AlertDialog.Builder(requireContext())
            .setTitle(folder.name)
            .setItems(arrayOf(getString(R.string.rename_folder), getString(R.string.delete_folder))) { _, which ->
                if (which == 0) showFolderNameDialog(requireContext(), R.string.rename_folder, folder.name, R.string.rename) { name, dialog ->
                    folderActions.renameFolder(folder.id, name) { dialog.dismiss(); checkStoragePermission() }
                } else folderActions.deleteFolder(folder.id, this)
            }
            .show()
    }

    /**
     * The file callbacks do nothing here, since this list holds only folders.
     */
    override fun onFileClick(item: FolderFileItem) {}
    override fun onFileMenu(item: FolderFileItem) {}
    override fun onFavouriteClick(item: FolderFileItem) {}
    override fun onFileLongClick(item: FolderFileItem) {}

    // The folder list's own states.
    override fun updateEmptyState() {
        if (view == null) return
        // Counts the adapter's displayed entries, which here are the folder entries.
        binding.emptyText.visibility = if (adapter.displayedFiles.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showToast(message: String) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    override fun dismissMessageDialog() {}

    /** Reloads the folders. */
    override fun checkStoragePermission() = folders.loadFolders { list ->
        if (view != null) adapter.setFiles(list.map { AllFilesEntry(folder = it) })
    }
}
