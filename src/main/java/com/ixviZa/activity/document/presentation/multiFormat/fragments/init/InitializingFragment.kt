package com.ixviZa.activity.document.presentation.multiFormat.fragments.init

import android.content.ContentResolver
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.InitializingBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.FileType
import viewmodel.MultiFormatViewModel
import java.io.File

/**
 * Entry step of the multi-format flow: works out the file type, starts preparation and hands off
 * to the office display screen.
 */
@AndroidEntryPoint
class InitializingFragment : Hilt_InitializingFragment() {
    /**
     * Lazy inflation keeps one binding per fragment instance, so the same root view is returned if
     * the view is recreated.
     */
    private val binding: InitializingBinding by lazy {
        InitializingBinding.inflate(layoutInflater)
    }

    /**
     * Shared with the host activity, so the type, uri and nav controller set here are seen by the
     * other fragments.
     */
    private val viewModel: MultiFormatViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("cycleCheck", "InitializingFragment: onViewCreated")

        // Nothing runs until the view model reports ready; otherwise the screen just stays shown.
        if(viewModel.isReady()){

            viewModel.uri?.let { uri ->
                val fileType = when (uri.scheme) {
                    // Content uris carry no reliable extension, so the type comes from the content
                    // resolver's MIME type instead.
                    ContentResolver.SCHEME_CONTENT -> {
                        when(viewModel.fileUseCase.repository.context.contentResolver.getType(uri)){
                            "application/pdf" -> FileType.PDF
                            "image/png", "image/jpeg", "image/jpg", "image/bmp", "image/gif", "image/webp" -> FileType.IMAGE
                            "text/plain" -> FileType.TXT
                            "application/msword" -> FileType.DOC
                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document" -> FileType.DOCX
                            "application/vnd.ms-powerpoint" -> FileType.PPT
                            "application/vnd.openxmlformats-officedocument.presentationml.presentation" -> FileType.PPTX
                            "application/vnd.ms-excel" -> FileType.XLS
                            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" -> FileType.XLSX
                            else -> FileType.INVALID
                        }

                    }

                    else -> {
                        // Non-content uris are classified by file extension; a null path or
                        // unknown extension gives FileType.INVALID, e.g. "Report.PDF" maps to PDF
                        // after lowercasing.
                        val path = uri.path
                        if (path != null) {
                            when(File(path).extension.lowercase()){
                                "pdf" -> FileType.PDF
                                "png", "jpg", "jpeg", "gif", "webp", "bmp" -> FileType.IMAGE
                                "txt" -> FileType.TXT
                                "doc" -> FileType.DOC
                                "docx" -> FileType.DOCX
                                "ppt" -> FileType.PPT
                                "pptx" -> FileType.PPTX
                                "xls" -> FileType.XLS
                                "xlsx" -> FileType.XLSX
                                else -> FileType.INVALID
                            }
                        } else {
                            FileType.INVALID
                        }
                    }
                }
                // Set before prepareFile starts, so preparation sees the resolved type.
                viewModel.fileType = fileType
            }

            // Runs on the view model's scope, so preparation outlives this fragment once it
            // navigates away.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.prepareFile()
            }

            // Navigation is not awaited on preparation; the display screen may open before
            // prepareFile finishes.
            viewModel.navController?.let { navController ->
                navController.navigate(R.id.officeDisplayFragment)
            }
        }
    }

}
