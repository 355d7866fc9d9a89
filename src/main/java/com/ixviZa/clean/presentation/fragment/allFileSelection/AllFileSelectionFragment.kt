/*
 * Shows a selectable list of files with select-all, delete, share and back actions, plus a native
 * ad slot. When the view is created it builds a FileAdapter, collects the activity-scoped
 * navigation state, and asks PdfCacheUseCase to load files. A LoadingCallback switches the screen
 * between the spinner and the list. The initial selection is either the selection already held in
 * NavigationViewModel or the file matching the "path" argument. onDestroyView clears the adapter,
 * the observer and the back callback, because the fragment instance can outlive its view.
 */
package com.ixviZa.clean.presentation.fragment.allFileSelection

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import app.navigation.BackPressHandler
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import admedia.AdMediaType
import ads.NativeAdCache
import analytics.AnalyticsLogger
import com.google.android.gms.ads.nativead.NativeAd
import com.ixviZa.R
import com.ixviZa.activity.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentAllFileSelectionBinding as ProgressListBinding
import allfiles.support.FolderFileItem
import app.navigation2.FileOpenUtils
import callback.LoadingCallback
import androidx.navigation.fragment.findNavController
import java.io.File
import fileselection.FileAdapter
import fileselection.FileItemListener
import utils.collectState
import utils.logError
import utils.logEvent
import utils.nativeAdUnitId
import utils.setDebouncedClickListener
import utils.showNativeAdUnitId
import app.background.ApiKeyUseCase
import app.background.NavigationViewModel
import app.background.PdfCacheUseCase
import app.background.ResetUseCase
import java.util.concurrent.CancellationException

@AndroidEntryPoint
class AllFileSelectionFragment : Hilt_AllFileSelectionFragment() {
    private var loadingDialog: AlertDialog? = null
    var fileAdapter: FileAdapter? = null
    private var backPressedCallback: OnBackPressedCallback? = null
    /**
     * Both ad flags are reset on every onViewCreated; adShown becomes true only in the completion
     * callback passed to NativeAdCache.showNativeAd.
     */
    private var adLoaded = false
    private var adShown = false// Flag to track if ad has been shown
    /**
     * These three view models are scoped to the activity, so other screens hosted by it see the
     * same state and selection; stateViewModel belongs to this fragment alone.
     */
    private val fileViewModel by activityViewModels<NavigationViewModel>()
    private val selectionViewModel by activityViewModels<ResetUseCase>()
    private val actionViewModel by activityViewModels<PdfCacheUseCase>()
    val stateViewModel by viewModels<ApiKeyUseCase>()
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ProgressListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProgressListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops queued handler messages and the adapter's lists so that nothing posted earlier
        // runs against views that are gone; nulling itemListener releases the listener built from
        // this fragment.
        fileAdapter?.apply {
            try {
                handler.removeCallbacksAndMessages(null)
                selectedFiles.clear()
                files.clear()
                itemListener = null
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                e.localizedMessage
                logError("ExceptionCaught", "")
            }
        }
        fileAdapter = null
        // Runs on every view teardown, matching the actionViewModel.observe call made on every
        // onViewCreated.
        actionViewModel.removeObserver()
        backPressedCallback?.remove()
        backPressedCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logEvent(this, "all_file_selection_on_create")
        try {
            context?.let { AnalyticsLogger.logScreen(it, "all_file_selection") }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.localizedMessage
            logError("ExceptionCaught", "")
        }
        
        // Reset ad state
        adLoaded = false
        adShown = false
        
        // Hide the ad layout initially
        hideAdLayout()
        
        backPressedCallback = BackPressHandler(19, this, true)
        
        // Binding the callback to viewLifecycleOwner makes the dispatcher drop it once this view
        // is destroyed.
        getFullView()?.let { view ->
            backPressedCallback?.let { callback ->
                activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, callback)
            }
        }
        getFullView()?.let { view ->
            context?.let {
                // A new adapter is made for each view, because onDestroyView nulls the previous
                // one.
                fileAdapter = FileAdapter()
                binding.fileList.layoutManager = LinearLayoutManager(it)
                fileAdapter?.let { adapter -> binding.fileList.adapter = adapter }
                fileAdapter?.itemListener = FileItemListener(this)
                // Collection starts before loadFiles, so state changes during loading are not
                // missed.
                observeState()
                actionViewModel.loadFiles(selectionViewModel, object : LoadingCallback {
                    override fun onLoadingStarted() = showLoadingState()
                    // When loading finishes, the list is built from the current uiState value
                    // directly instead of waiting for the next collected emission.
                    override fun onLoadingFinished() = showFiles(fileViewModel.uiState.value)
                    override fun onLoadingCancelled() {}
                })
            }
        }
        // Each value from resetFlow is passed to setBookToLibrary; requireActivity and
        // requireContext throw if the fragment is detached when a value arrives.
        actionViewModel.observe(selectionViewModel.resetFlow , Observer {
            fileViewModel.setBookToLibrary(it,requireActivity(),requireContext())
        })

        binding.apply {
            selectAllIcon.setDebouncedClickListener(
                debounceTime = 400L) {

                stateViewModel.setItemSelect(true)
                // Once everything is marked selected, the subtitle shows the file count kept by
                // stateViewModel.
                updateCount(stateViewModel.fileSize)
            }
            deleteIcon.setDebouncedClickListener(
                debounceTime = 400L) {

                AnalyticsLogger.logEvent(requireContext(), "all_files_remove_in_select_mode")
                selectionViewModel.initiateDelete(requireContext(), activity)
            }
            shareIcon.setDebouncedClickListener(
                debounceTime = 400L) {

                AnalyticsLogger.logEvent(requireContext(),"all_files_share_from_select_mode")
                // Sharing happens only when at least one file is selected, and each selected
                // item's path becomes a File.
                fileAdapter?.selectedFiles?.takeIf { it.isNotEmpty() }?.let { FileOpenUtils.shareFiles(requireActivity(), it.map { f -> File(f.path) }) }
            }
            backArrow.setDebouncedClickListener(
                debounceTime = 400L) {

                AnalyticsLogger.logEvent(requireContext(),"all_files_back_from_select_mode")
                // This goes through the dispatcher, so the BackPressHandler registered above
                // handles it exactly like the system back button.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            // The subtitle starts at a count of 1 until a later updateCount call replaces it.
            updateCount(1)
        }
    }

    fun showLoadingState() {
        // The view check lets the loading callback arrive after teardown without touching a dead
        // binding.
        getFullView()?.let {
            hideAdLayout()
            binding.noFileGroup.visibility = View.GONE
            binding.deleteIcon.visibility = View.GONE
            binding.shareIcon.visibility = View.GONE
            binding.selectAllIcon.visibility = View.GONE
            binding.loadingFilesProgress.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the list's space in the layout while the spinner
            // shows.
            binding.fileList.visibility = View.INVISIBLE
        }
    }

    fun showNativeAd(nativeAd: NativeAd) {
        val act = activity
        // The ad is drawn into binding containers only while the activity is alive and this
        // fragment is added and has a view.
        if (act != null && !act.isFinishing && !act.isDestroyed && getFullView() != null && isAdded) {
            activity?.let { fragmentActivity ->
                NativeAdCache.showNativeAd(fragmentActivity, nativeAd, binding.nativeContainer, binding.admobNativeContainer,
                    AdMediaType.WITHOUT_MEDIA, showNativeAdUnitId) { adShown = true }
            }
        }
    }

    fun observeState() {
         collectState(this, fileViewModel.uiState, R.id.group3)
    }

    fun updateCount(size: Int) {
        val title = getTitle()
        // For example, size 3 with the files string "files" gives "3 files".
        binding.subtitleText.text = "$size $title"
    }

    /**
     * Falls back to an empty title when there is no context or the lookup throws.
     */
    private fun getTitle() = try {
        context?.getString(R.string.files) ?: ""
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        e.localizedMessage
        logError("ExceptionCaught", "")
        ""
    }
    private fun getFullView() = view

    fun loadNativeAd() {
        // Check if ad is already cached
        NativeAdCache.nativeAd?.let {
            showNativeAd(it)
            return
        }
        
        activity?.let { act ->
            if (act.isFinishing || act.isDestroyed) return
            
            getFullView()?.let { view ->
                if (isAdded) {
                    context?.applicationContext?.let { appContext ->
                        NativeAdCache.callback = object : NativeAdCache.NativeAdLoadCallback {
                            override fun onAdLoaded(nativeAd: NativeAd) {
                                showNativeAd(nativeAd)
                            }

                            // If loading fails, the ad layout stays hidden.
                            override fun onAdFailedToLoad() {}
                        }
                        if (!NativeAdCache.isLoading) {
                            NativeAdCache.loadNativeAd(
                                activity = activity,
                                context = appContext,
                                adUnitId = nativeAdUnitId,
                                screenName = "AllFileSelection"
                            )
                        }
                    }
                }
            }
        }
    }

    fun hideAdLayout() {
        // Hide the ad banner in MainActivity
        (activity as? MainActivity)?.hideAdBanner()
        binding.adLayout.visibility = View.GONE
    }

    fun dismissDialog() {
        try {
            activity?.let { act ->
                if (!act.isFinishing && !act.isDestroyed) {
                    loadingDialog?.dismiss()
                    loadingDialog = null
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.localizedMessage
            logError("ExceptionCaught", "")
        }
    }
    /** Shows the files to choose from; the file long-pressed to open this screen (argument "path") starts selected. */
    fun showFiles(files: List<FolderFileItem>) {
        if (view == null) return
        val path = arguments?.getString("path")
        // An existing selection in the shared view model wins. Otherwise the files whose path
        // equals the argument are used: with path "/a.pdf" and files "/a.pdf" and "/b.pdf", only
        // "/a.pdf" starts selected.
        val first = fileViewModel.selected.ifEmpty { files.filter { it.path == path } }
        // The argument is consumed only once it has matched, so later reloads do not force that
        // file back into the selection.
        if (first.isNotEmpty()) arguments?.remove("path")
        binding.loadingFilesProgress.visibility = View.GONE
        binding.fileList.visibility = View.VISIBLE
        binding.noFileGroup.visibility = if (files.isEmpty()) View.VISIBLE else View.GONE
        // With an empty list, the delete, share and select-all actions are hidden along with the
        // list content, and the no-file group shows instead.
        listOf(binding.deleteIcon, binding.shareIcon, binding.selectAllIcon).forEach { it.visibility = if (files.isEmpty()) View.GONE else View.VISIBLE }
        fileAdapter?.setItems(files, first)
    }

    /** Leaves the selection; the lists behind it reload. */
    fun close() {
        // Clearing the shared selection makes the next visit start from its own "path" argument
        // again.
        fileViewModel.selected.clear()
        findNavController().popBackStack()
    }

    fun hideAdLayoutIfAttached() {
        // requireActivity is reached only after the null check, so it cannot throw here.
        if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed && view != null && isAdded) {
            binding.adLayout.visibility = View.GONE
        }
    }
}
