package com.ixviZa.clean.presentation.fragment.pdf

import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import callbacks.ViewRef
import allfiles.support.OpenFileAction
import app.background.AudioUseCase
import app.navigation2.AppUtils
import com.ixviZa.R
import com.ixviZa.clean.presentation.activity.PdfActivity
import dagger.hilt.android.AndroidEntryPoint
import dialogbinding.PasswordDialogViewBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The reader's first screen: opens the PDF that PdfActivity was given, asks its password when it
 * has one, then goes on to PdfFragment. A file that is no readable PDF closes the reader.
 */
@AndroidEntryPoint
class InitializePdfFragment : Hilt_InitializePdfFragment() {

    /**
     * The activity's AudioUseCase, also used by PdfFragment, so the path and the opened document
     * carry over to it.
     */
    private val pdfViewModel = lazy { ViewModelProvider(requireActivity())[AudioUseCase::class.java] }

    fun getPdfViewModel(): AudioUseCase = pdfViewModel.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_initialize_pdf, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            val viewModel = getPdfViewModel()
            // The path is worked out only once. A recreated view reuses it rather than copying the
            // file again.
            if (viewModel.path == null) viewModel.path = requireActivity().intent.data?.let { localPath(it) }
            loadDocument()
        }
    }

    /** A file: Uri's path; a content: Uri's document is copied to the cache first. */
    private suspend fun localPath(uri: Uri): String? = withContext(Dispatchers.IO) {
        // A Uri without a scheme is taken as a plain file path.
        if (uri.scheme == null || uri.scheme == "file") return@withContext uri.path
        // One fixed cache name, so each document opened through content: overwrites the previous
        // copy.
        val copy = File(requireContext().cacheDir, "opened.pdf")
        runCatching {
            // Any failure, including a null stream, gives null instead of throwing.
            requireContext().contentResolver.openInputStream(uri)!!.use { input -> copy.outputStream().use { input.copyTo(it) } }
            copy.path
        }.getOrNull()
    }

    /**
     * Opens the document unless it is open already, then asks for its password while it is locked,
     * or shows it.
     */
    fun loadDocument() {
        // Without a view there is nowhere to show the result, so nothing is loaded.
        val owner = AppUtils.viewLifecycleOwnerOrNull(this) ?: return
        owner.lifecycleScope.launch {
            val viewModel = getPdfViewModel()
            // An already open document is reused, so coming back to this screen does not open it
            // again.
            val document = viewModel.document ?: if (viewModel.loadDocument()) viewModel.document else null
            when {
                document == null -> {
                    AppUtils.showToast(this@InitializePdfFragment, AppUtils.getString(this@InitializePdfFragment, R.string.reader_file_error))
                    close()
                }
                document.needsPassword() -> showPasswordDialog()
                else -> findNavController().navigate(R.id.action_initializePdfFragment_to_pdfFragment)
            }
        }
    }

    private fun showPasswordDialog() {
        val passwordBinding = PasswordDialogViewBinding.inflate(layoutInflater)
        // Not cancelable, so the dialog is left only through OK or Cancel.
        val dialog = AlertDialog.Builder(requireContext()).setView(passwordBinding.root).setCancelable(false).create()
        passwordBinding.ok.setOnClickListener { OpenFileAction(ViewRef(passwordBinding.etPassword), this, requireActivity(), dialog, 3)() }
        passwordBinding.cancel.setOnClickListener {
            dialog.dismiss()
            close()
        }
        dialog.show()
    }

    /** Leaves the reader: back to the app's lists, which are started when another app opened the file. */
    fun close() {
        (activity as? PdfActivity)?.leave()
    }
}
