package com.ixviZa.activity.document.presentation.multiFormat

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import core.CrashHandler
import core.ViewerCore
import core.ViewerHandler
import dagger.hilt.android.AndroidEntryPoint
import databinding.OfficeDisplayBinding
import kotlinx.coroutines.launch
import utils.appDispatcher
import utils.appScope
import viewer.PdfViewer
import viewer.ViewerCallback
import viewer.ViewerInteractor
import viewmodel.MultiFormatViewModel

@AndroidEntryPoint
class OfficeDisplayFragment : Fragment() {

    private val binding: OfficeDisplayBinding by lazy {
        OfficeDisplayBinding.inflate(layoutInflater)
    }

    private val viewModel: MultiFormatViewModel by activityViewModels()

    private var pdfViewer: PdfViewer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.fileName.text = viewModel.file?.name ?: ""
        if(viewModel.hasPages()){
            binding.layoutPageNum.visibility = View.VISIBLE
        }
        else{
            binding.layoutPageNum.visibility = View.GONE
        }
        // Without an attached activity no viewer is built and no document load starts.
        activity?.let { activity ->

            binding.pdfContainer.removeAllViews()

            val pdfViewer = PdfViewer().apply {
                this.activity = activity
                this.fragment = this@OfficeDisplayFragment
                this.core = ViewerCore(
                    host = this
                ).apply core@{
                    handler = ViewerHandler(this, Looper.getMainLooper())
                    // Installs a process-wide uncaught exception handler each time this view is
                    // created, replacing any earlier default handler.
                    CrashHandler().apply { core = this@core }.apply {
                        Thread.setDefaultUncaughtExceptionHandler(this)
                    }

                    interactor = ViewerInteractor().apply { core = this@core }
                    // Auto-test mode is on only when the launching intent has the extra "autoTest"
                    // equal to the string "true".
                    autoTest = (this@core.host.activity).intent.getStringExtra("autoTest") == "true"
                    document = null
                    // Starts with no document and page index -1 until loading fills them in.
                    pageIndex = -1

                    this.callback = ViewerCallback(host)
                }
            }

            this.pdfViewer = pdfViewer

            // Runs on the app-wide scope, so the load is not cancelled when this fragment is
            // destroyed.
            appScope.launch(appDispatcher) {
                viewModel.loadOfficeDocument(this@OfficeDisplayFragment)
            }
        }
    }
}
