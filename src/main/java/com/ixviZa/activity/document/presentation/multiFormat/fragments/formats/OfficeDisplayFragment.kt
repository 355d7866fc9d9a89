/*
 * Displays an office document: it shows the file name, shows the page label only when the view
 * model has pages, and builds a PdfViewer around a ViewerCore that holds a main-thread handler, a
 * crash handler, an interactor and a callback. It then hands this fragment to the view model's
 * loadOfficeDocument on an IO thread. While the view exists, a CrashHandler is the process default
 * uncaught-exception handler. onDestroyView puts the earlier handler back, but only if nothing has
 * replaced this one since. The back action and close both just finish the hosting activity.
 */
package com.ixviZa.activity.document.presentation.multiFormat.fragments.formats

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.binding.OfficeDisplayBinding
import app.fragment.support.OfficeDisplayBindingLambda
import app.fragment.support.OfficeDisplayDelayAction
import app.navigation2.AppSettings.appScope
import androidx.lifecycle.lifecycleScope
import core.CrashHandler
import core.ViewerCore
import core.ViewerHandler
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewer.PdfViewer
import viewer.ViewerCallback
import viewer.ViewerInteractor
import viewmodel.MultiFormatViewModel

@AndroidEntryPoint
class OfficeDisplayFragment : Hilt_OfficeDisplayFragment() {

    /**
     * Created on first access, which is onCreateView, by OfficeDisplayBindingLambda given this
     * fragment and 1.
     */
    val binding: OfficeDisplayBinding by lazy {
        OfficeDisplayBindingLambda(this, 1).invoke() as OfficeDisplayBinding
    }

    private val viewModel: MultiFormatViewModel by activityViewModels()

    /**
     * Set in onViewCreated only when an activity is attached; otherwise it stays null.
     */
    var pdfViewer: PdfViewer? = null

    private var crashHandler: CrashHandler? = null
    /**
     * Kept so that onDestroyView can restore whatever default handler was in place before this
     * view.
     */
    private var previousCrashHandler: Thread.UncaughtExceptionHandler? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.fileNameText.text = viewModel.file?.name ?: ""
        // The back arrow is wired once the view is in place.
        viewLifecycleOwner.lifecycleScope.launch { OfficeDisplayDelayAction(this@OfficeDisplayFragment).invoke(this) }
        if(viewModel.hasPages()){
            binding.txtPage.visibility = View.VISIBLE
        }
        else{
            binding.txtPage.visibility = View.GONE
        }
        // With no attached activity, no viewer is built and no document is loaded.
        activity?.let { activity ->

            binding.emptyLyt.removeAllViews()

            val pdfViewer = PdfViewer().apply {
                this.activity = activity
                this.fragment = this@OfficeDisplayFragment
                this.core = ViewerCore(
                    host = this
                ).apply core@{
                    // Bound to the main looper, so the messages it handles run on the UI thread.
                    handler = ViewerHandler(this, Looper.getMainLooper())
                    // Installs a process-wide uncaught exception handler while this view exists;
                    // the earlier default handler is put back when the view is destroyed.
                    CrashHandler().apply { core = this@core }.apply {
                        this@OfficeDisplayFragment.previousCrashHandler = Thread.getDefaultUncaughtExceptionHandler()
                        this@OfficeDisplayFragment.crashHandler = this
                        Thread.setDefaultUncaughtExceptionHandler(this)
                    }

                    interactor = ViewerInteractor().apply { core = this@core }
                    // True only when the extra is exactly "true"; a missing extra gives null and
                    // therefore false.
                    autoTest = (this@core.host.activity).intent.getStringExtra("autoTest") == "true"
                    document = null
                    // The core starts with no document and a page index of -1, which is before any
                    // page.
                    pageIndex = -1

                    this.callback = ViewerCallback(host)
                }
            }

            this.pdfViewer = pdfViewer

            // Launched in appScope rather than the view's lifecycleScope, so the load is not
            // cancelled when this view is destroyed.
            appScope.launch(Dispatchers.IO) {
                viewModel.loadOfficeDocument(this@OfficeDisplayFragment)
            }
        }
    }

    override fun onDestroyView() {
        // Restores the old handler only while ours is still the default, so a handler installed
        // later by other code is not overwritten.
        if (Thread.getDefaultUncaughtExceptionHandler() === crashHandler) {
            Thread.setDefaultUncaughtExceptionHandler(previousCrashHandler)
        }
        crashHandler = null
        previousCrashHandler = null
        super.onDestroyView()
    }

    /** The screen's back action: leaves the viewer. */
    fun onCallback() = close()

    /** Closes the viewer, and with it the activity the file was opened in. */
    fun close() {
        // Does nothing if the fragment is detached, because activity is then null.
        activity?.finish()
    }
}
