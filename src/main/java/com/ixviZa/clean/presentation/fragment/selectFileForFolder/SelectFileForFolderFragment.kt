/*
 * Builds a selectable list of the device's PDF files that are not yet in the current folder, and
 * adds the chosen ones to it. Three view models come from the activity's scope, so they share
 * state with other screens of that activity: one lists device files and turns each into a row
 * item, one adds files to a folder, and one holds the current folder and its files. onViewCreated
 * wires the toolbar and adapter first, then loads the rows off the main thread. The add action
 * reports back through a callback that leaves the screen.
 */
package com.ixviZa.clean.presentation.fragment.selectFileForFolder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import app.background.AllChatHistoryUseCase
import app.background.FolderDetailUseCase
import app.background.FolderViewModel
import com.ixviZa.R
import databinding.FragmentListScreenBinding
import fileselection.FileAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import selectfolder.ActivityProviderFunction
import kotlin.reflect.KClass

/** Picks the device's PDFs that are not yet in the folder (argument "folderId") and adds them to it. */
class SelectFileForFolderFragment : Fragment() {

    lateinit var binding: FragmentListScreenBinding
    var adapter: FileAdapter? = null
    /**
     * Each view model takes three consecutive provider codes (0–2, 3–5, 6–8), so bases three apart
     * keep the ranges from overlapping.
     */
    private val files: AllChatHistoryUseCase by activityViewModel(AllChatHistoryUseCase::class, 0)
    private val folders: FolderDetailUseCase by activityViewModel(FolderDetailUseCase::class, 3)
    val folderViewModel: FolderViewModel by activityViewModel(FolderViewModel::class, 6)

    /** The activity's view model of [cls]: its store, factory and extras from codes [code], +2 and +1. */
    private fun <VM : ViewModel> activityViewModel(cls: KClass<VM>, code: Int) = ViewModelLazy(cls,
        { ActivityProviderFunction(this, code)() as ViewModelStore },
        { ActivityProviderFunction(this, code + 2)() as ViewModelProvider.Factory },
        { ActivityProviderFunction(this, code + 1)() as CreationExtras })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentListScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.screenTitle.setText(R.string.select_files)
        binding.backIcon.setOnClickListener { onBackPressed() }
        binding.toolbarAction.visibility = View.VISIBLE
        binding.toolbarAction.setText(R.string.select_all)
        // Select-all goes through the adapter field, which is set two lines below before any click
        // can arrive.
        binding.toolbarAction.setOnClickListener { adapter?.toggleAll() }
        binding.emptyText.setText(R.string.no_files)
        binding.actionText.visibility = View.VISIBLE
        binding.actionText.setText(R.string.add_here)
        val fileAdapter = FileAdapter().also { adapter = it }
        // The listener receives the number of selected rows, and updateSelectionCount gates the
        // add button on it.
        fileAdapter.itemListener = FileAdapter.ItemListener { updateSelectionCount(it) }
        binding.screenRecycler.adapter = fileAdapter
        binding.actionText.setOnClickListener {
            // With no current folder the tap does nothing.
            val folder = folderViewModel.folderDetail ?: return@setOnClickListener
            // The selection is copied into a new list before it is handed over, and the screen is
            // popped only when the add callback runs.
            folders.addFiles(folder, fileAdapter.selectedFiles.toList()) { onBackPressed() }
        }
        // Launched in the view's lifecycle scope, so the load is cancelled if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            // Paths already in the folder are collected on the main thread before the switch to
            // the IO dispatcher.
            val inFolder = folderViewModel.files.map { it.path }.toSet()
            val pdfs = withContext(Dispatchers.IO) {
                // The extension check ignores case: with /a.pdf already in the folder, device
                // files /a.pdf, /b.PDF and /c.txt leave only /b.PDF.
                files.deviceFiles().filter { it.extension.equals("pdf", true) && it.path !in inFolder }.map { files.item(it) }
            }
            fileAdapter.setItems(pdfs)
            // The empty-state text is shown only when no PDFs remain after filtering.
            binding.emptyText.visibility = if (pdfs.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    fun updateSelectionCount(count: Int) {
        // The button is disabled at zero selected and drawn at half opacity, and it is fully
        // opaque from one selected upward.
        binding.actionText.isEnabled = count > 0
        binding.actionText.alpha = if (count > 0) 1f else 0.5f
    }

    /**
     * Returns popBackStack's Boolean, which is false when there is nothing to pop.
     */
    fun onBackPressed() = findNavController().popBackStack()
}
