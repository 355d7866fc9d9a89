/*
 * Shows the view model's file name at once, then reads the file's text on an IO thread and puts it
 * in the text view. A second view-lifecycle coroutine runs TextFileLaunchLambda alongside. Clicks
 * on the back button and on the content layout go to TextFileFragmentLambda selectors 0 and 1.
 */
package com.ixviZa.activity.document.presentation.multiFormat.fragments.formats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.binding.ContentViewBinding
import app.fragment.support.TextFileFragmentLambda
import app.fragment.support.TextFileLaunchLambda
import app.fragment.support.TextFileViewModelLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewmodel.MultiFormatViewModel
import java.io.IOException

/** Shows a text file, with its name, and offers to read it aloud. */
class TextFileFragment : Fragment() {

    val binding: ContentViewBinding by lazy { TextFileFragmentLambda(this, 2).invoke() as ContentViewBinding }

    val viewModel: MultiFormatViewModel by ViewModelLazy(
        MultiFormatViewModel::class,
        { TextFileViewModelLambda(this, 0).invoke() as ViewModelStore },
        { TextFileViewModelLambda(this, 2).invoke() as ViewModelProvider.Factory },
        { TextFileViewModelLambda(this, 1).invoke() as CreationExtras }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once, so the name and the read below use the same file.
        val file = viewModel.file
        binding.fileNameText.text = file?.name ?: ""
        binding.backButton.setOnClickListener { TextFileFragmentLambda(this, 0).invoke() }
        binding.contentLayout.setOnClickListener { TextFileFragmentLambda(this, 1).invoke() }
        viewLifecycleOwner.lifecycleScope.launch {
            val text = withContext(Dispatchers.IO) {
                try {
                    // Reads the whole file into one string in memory.
                    file?.readText()
                } catch (e: IOException) {
                    // The elvis below turns this, and a missing file, into empty text rather than
                    // an error screen.
                    null
                } ?: ""
            }
            binding.textContent.text = text
        }
        // Runs independently of the read above; both are cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { TextFileLaunchLambda(this@TextFileFragment).invoke(this) }
    }

    /** The back arrow: goes back as the system back key does. */
    fun performAction() {
        // Registered callbacks run first; if there are none, the activity's default back handling
        // runs.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /** Closes the viewer, and with it the activity the file was opened in. */
    fun close() {
        // activity is null once the fragment is detached, and then this does nothing.
        activity?.finish()
    }
}
