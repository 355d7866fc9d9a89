/*
 * Shows the device's files in a list or grid with a search bar, a storage-permission screen and an
 * ad slot. The flow runs in this order: onCreateView inflates the binding, onViewCreated wires the
 * toolbar and builds the adapter, and onResume calls setupAds and checkStoragePermission, which
 * loads files through the files view model. updateContent then pushes the loaded list into the
 * adapter, recomputes visibility and ads, and writes the file count into the title. The native ad
 * callbacks in NativeAdCache are static and shared; setupAds and requestAdLoad register them, and
 * onPause clears them. The view models are scoped to the activity and built lazily through
 * activityViewModel.
 */
package com.ixviZa.clean.presentation.fragment.allFiles

import admedia.AdMediaType
import analytics.AnalyticsLogger
import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.settings.BaseFragment
import base.SearchTextWatcher
import com.bumptech.glide.Glide
import com.google.android.gms.ads.nativead.NativeAd
import com.ixviZa.R
import com.ixviZa.activity.MainActivity
import com.ixviZa.ui.HomeFragmentNew
import databinding.FragmentAllFilesBinding
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import dialogs.AppDialog
import allfiles.support.ActivityViewModelLambda
import allfiles.support.AdErrorCallback
import allfiles.support.AdLoadCallback
import allfiles.support.AdReadyCallback
import allfiles.support.AllFilesClickAction
import allfiles.support.AllFilesInsetsListener
import allfiles.support.AllFilesUiCallbacks
import allfiles.support.AllFilesItemActions
import allfiles.support.FileListAdapter
import allfiles.support.FileViewType
import allfiles.support.GeneralLoadingCallback
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import ads.NativeAdCache
import app.domain.common.SharedPrefUtils
import app.navigation2.AppSettings
import app.navigation2.AppUtils
import app.navigation2.FileCategory
import app.background.AdViewModel
import app.background.AllChatHistoryUseCase
import viewmodel.PermissionViewModel
import viewmodel.PremiumViewModel
import viewmodel.SearchViewModel
import viewmodel.SettingsViewModel
import viewmodel.SharedViewModel
import viewmodel.SortViewModel
import viewmodel.StorageViewModel

/**
 * Most members read binding, which is set only in onCreateView, so they must run while a view
 * exists; several guard with view != null for that reason.
 */
class AllFilesFragment : BaseFragment(3) {

    /**
     * Read by updateFileListVisibility and updateSearchFocus to choose between the search bar and
     * the normal toolbar; closeSearchBar resets it to false.
     */
    var searchActive: Boolean = false

    /**
     * While true, setupAds skips all ad work and only calls hideAdSection; closeSearchBar resets
     * it to false.
     */
    var adDisplayed = false
    /**
     * setupAds starts a new native ad pass only while both this flag and nativeAdShown are false;
     * onDestroyView resets both, so a recreated view binds an ad again.
     */
    var nativeAdLoaded = false
    /**
     * Set from the bindNativeAd result callback in showAd.
     */
    var nativeAdShown = false
    /**
     * Stays null until onViewCreated runs with a context, so the companion helpers reach it
     * through ?. and count a null adapter as zero files.
     */
    var fileAdapter: FileListAdapter? = null
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentAllFilesBinding
    /**
     * Created in onAttach, before any view callback; setupAds reads the "AppMode" flag from it.
     */
    lateinit var sharedPrefUtils: SharedPrefUtils
    /**
     * dismissFileDialog and dismissFolderDialog null these fields after dismissing them, so a
     * second call does nothing.
     */
    var fileDialog: AppDialog? = null
    var folderDialog: AppDialog? = null
    var renameDialog: AppDialog? = null

    /**
     * Dismissed and cleared by dismissSortDialog.
     */
    var sortDialog: AppDialog? = null

    var confirmDialog: AlertDialog? = null
    /**
     * Dismissed and cleared by dismissMessageDialog.
     */
    var messageDialog: AlertDialog? = null

    var primaryJob: Job? = null
    var secondaryJob: Job? = null


    /**
     * Each delegate builds a ViewModelLazy, so the view model is resolved on the first .value. The
     * three producers supply the store, the creation extras and the factory, in that argument
     * order.
     */
    private val filesViewModel = activityViewModel(AllChatHistoryUseCase::class, ActivityViewModelLambda(this, 10), ActivityViewModelLambda(this, 19), ActivityViewModelLambda(this, 20))
    private val settingsViewModel = activityViewModel(SettingsViewModel::class, ActivityViewModelLambda(this, 21), ActivityViewModelLambda(this, 22), ActivityViewModelLambda(this, 23))
    private val sharedViewModel = activityViewModel(SharedViewModel::class, ActivityViewModelLambda(this, 24), ActivityViewModelLambda(this, 25), ActivityViewModelLambda(this, 26))
    private val storageViewModel = activityViewModel(StorageViewModel::class, ActivityViewModelLambda(this, 0), ActivityViewModelLambda(this, 1), ActivityViewModelLambda(this, 2))
    private val permissionViewModel = activityViewModel(PermissionViewModel::class, ActivityViewModelLambda(this, 3), ActivityViewModelLambda(this, 4), ActivityViewModelLambda(this, 5))
    private val searchViewModel = activityViewModel(SearchViewModel::class, ActivityViewModelLambda(this, 6), ActivityViewModelLambda(this, 7), ActivityViewModelLambda(this, 8))
    private val adViewModel = activityViewModel(AdViewModel::class, ActivityViewModelLambda(this, 9), ActivityViewModelLambda(this, 11), ActivityViewModelLambda(this, 12))
    val premiumViewModel = activityViewModel(PremiumViewModel::class, ActivityViewModelLambda(this, 13), ActivityViewModelLambda(this, 14), ActivityViewModelLambda(this, 15))
    private val sortViewModel = activityViewModel(SortViewModel::class, ActivityViewModelLambda(this, 16), ActivityViewModelLambda(this, 17), ActivityViewModelLambda(this, 18))

    /**
     * Static helpers that take the fragment as a parameter so that callers holding only a
     * reference can refresh its UI.
     */
    companion object {
        // homeBinding()!! throws when the home fragment has no binding; the Throwable catch logs
        // that case. CancellationException is rethrown so that coroutine cancellation still
        // propagates.
        fun hideBottomTabs() {
            try {
                val instance = HomeFragmentNew.instance
                if (instance != null) {
                    instance.homeBinding()!!.bottomTabs.visibility = View.GONE
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                AppUtils.logError("ExceptionCaught", "")
            }
        }

        // Restores the home fragment's bottom tabs; does nothing when there is no home instance.
        fun dismissHomeDialogs() {
            try {
                val instance = HomeFragmentNew.instance
                if (instance != null) { instance.showBottomTabs(); }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                AppUtils.logError("ExceptionCaught", "")
            }
        }

        // Runs only while the view exists. The list has to be set on the adapter before
        // updateFileListVisibility and setupAds run, because both read the adapter's displayed
        // count, and setupAds needs at least 3 files.
        fun updateContent(fragment: AllFilesFragment) {
            if (fragment.view != null) {
                val binding = fragment.binding

                AppUtils.setGone(binding.permissionLayout)

                fragment.fileAdapter?.setFiles(fragment.getFilesViewModel().fileList)

                AppUtils.setGone(binding.loadingProgress)
                binding.refreshFiles.setRefreshing(false)

                fragment.updateFileListVisibility()
                fragment.setupAds()

                // Falls back to an empty label when the fragment is detached or the lookup fails
                fun filesLabel(): String {
                    val context = fragment.context ?: return ""
                    return try {
                        context.getString(R.string.files)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        AppUtils.logError("ExceptionCaught", "")
                        ""
                    }
                }

                val adapter = fragment.fileAdapter
                // The count comes from displayedFiles, not fileList. For example, with 12
                // displayed files the title becomes the label followed by " (12)"; with no adapter
                // it is the label alone.
                val filesCount = if (adapter != null) {
                    "${filesLabel()} (${adapter.displayedFiles.size})"
                } else {
                    filesLabel()
                }

                fragment.binding.allFilesTitle.text = filesCount
            }
        }

        // Acts only when no files are displayed. It shows the loading spinner and hides the list
        // and toolbar icons with INVISIBLE, so they keep their space. When files exist it leaves
        // the UI as it is.
        fun updateEmptyState(fragment: AllFilesFragment) {
            if (fragment.view != null) {
                if ((fragment.fileAdapter?.displayedFiles?.size ?: 0) <= 0) {
                    val binding = fragment.binding
                    AppUtils.setInvisible(binding.emptyPlaceHolder)
                    AppUtils.setGone(binding.permissionLayout)
                    AppUtils.setInvisible(binding.searchIcon)
                    AppUtils.setInvisible(binding.createNewFolderIcon)
                    AppUtils.setInvisible(binding.fileListLayoutIcon)
                    AppUtils.setInvisible(binding.sortingIcon)
                    AppUtils.setInvisible(binding.fileFolderRecyclerView)
                    AppUtils.setVisible(binding.loadingProgress)
                }
            }
        }

        // Sizes under 1024, including negative ones, stay in bytes: 500 gives "500 B". Otherwise
        // the value is divided by 1024 until it falls below 1024, with the index capped at EB.
        // 1536 gives 1.5 at index 0, so "1.5 KB". 5368709120 needs three divisions and gives "5.00
        // GB". KB and MB use one decimal, while GB and larger units use two.
        fun formatFileSize(size: Long): String {
            val fallback = size.toString()
            try {
                if (size < 1024L) {
                    return "$size B"
                }
                val units = arrayOf("KB", "MB", "GB", "TB", "PB", "EB")
                var value = size.toDouble()
                var index = -1
                while (value >= 1024.0 && index < 5) {
                    value /= 1024.0
                    index++
                }
                if (index < 0) {
                    index = 0
                }
                return if (index <= 1) {
                    // Locale.US fixes '.' as the decimal separator whatever the device locale is.
                    String.format(Locale.US, "%.1f %s", value, units[index])
                } else {
                    String.format(Locale.US, "%.2f %s", value, units[index])
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                AppUtils.logError("ExceptionCaught", "")
                // On any failure the plain number is returned without a unit.
                return fallback
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        sharedPrefUtils = SharedPrefUtils(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The adapter field survives the view. Clearing its pending handler messages, listener and
     * both lists drops the references to this fragment's callbacks and file data held by the old
     * view.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        fileAdapter?.let { adapter ->
            try {
                adapter.handler.removeCallbacksAndMessages(null)
                adapter.listener = null
                adapter.displayedFiles.clear()
                adapter.allFiles.clear()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                AppUtils.logError("ExceptionCaught", "")
            }
        }

        // Resets the ad flags so the next view starts a fresh native ad pass.
        nativeAdLoaded = false
        nativeAdShown = false
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Closes the search UI and removes the insets listener that onResume installs. It then clears
     * all five static NativeAdCache callbacks, so an ad event arriving while paused does not reach
     * this fragment.
     */
    override fun onPause() {
        super.onPause()
        closeSearchBar()
        try {
            activity?.window?.decorView?.let { ViewCompat.setOnApplyWindowInsetsListener(it, null) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppUtils.logError("ExceptionCaught", "")
        }

        NativeAdCache.adLoadedCallback = null
        NativeAdCache.adFallbackCallback = null
        NativeAdCache.adReadyCallback = null
        NativeAdCache.adErrorCallback = null
        NativeAdCache.adLoadingCallback = null
    }

    /**
     * Runs on every resume: it reinstalls the insets listener and refreshes the ads.
     * checkStoragePermission either starts a file load or shows the permission screen.
     */
    override fun onResume() {
        super.onResume()
        try {
            activity?.window?.decorView?.let {
                ViewCompat.setOnApplyWindowInsetsListener(it, AllFilesInsetsListener(this))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppUtils.logError("ExceptionCaught", "")
        }

        setupAds()
        checkStoragePermission()
        context?.let {
            // Logged on every resume, not just on creation.
            AnalyticsLogger.logEvent(it, "collection_fragment_on_create")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each control gets a 400 ms debounced click action; the integer chooses the action inside
        // AllFilesClickAction.
        binding.run {

            AppSettings.setDebouncedClickListener(fileListLayoutIcon, 400L, AllFilesClickAction(this@AllFilesFragment, 5))
            AppSettings.setDebouncedClickListener(sortingIcon, 400L, AllFilesClickAction(this@AllFilesFragment, 8))
            AppSettings.setDebouncedClickListener(allowCard, 400L, AllFilesClickAction(this@AllFilesFragment, 10))
            AppSettings.setDebouncedClickListener(searchIcon, 400L, AllFilesClickAction(this@AllFilesFragment, 11))
            AppSettings.setDebouncedClickListener(clearSearch, 400L, AllFilesClickAction(this@AllFilesFragment, 12))
            AppSettings.setDebouncedClickListener(closeSearch, 400L, AllFilesClickAction(this@AllFilesFragment, 13))
            AppSettings.setDebouncedClickListener(createNewFolderIcon, 400L, AllFilesClickAction(this@AllFilesFragment, 14))

            // The same listener class that handles window insets also handles pull-to-refresh.
            refreshFiles.setOnRefreshListener(AllFilesInsetsListener(this@AllFilesFragment))
            searchBar.addTextChangedListener(SearchTextWatcher(this@AllFilesFragment, 2))

            // Runs before the adapter exists, so it sees zero files and shows either the empty
            // state or the permission screen.
            updateFileListVisibility()

            context?.let { ctx ->
                val recyclerView = binding.fileFolderRecyclerView
                // A provisional manager; setLayoutType replaces it right away with the stored
                // choice.
                recyclerView.layoutManager = LinearLayoutManager(ctx)
                fileAdapter = FileListAdapter()
                recyclerView.adapter = fileAdapter

                // Defaults to linear when the preference was never written.
                val isLinearLayout = settingsViewModel.value.prefs.getBoolean(AppSettings.allFilesLinearLayoutActive, true)
                setLayoutType(if (isLinearLayout) FileViewType.LINEAR else FileViewType.GRID)

                // Attached after setLayoutType, so the adapter receives its view type before it
                // has listeners.
                fileAdapter?.listener = AllFilesUiCallbacks(this@AllFilesFragment)
                fileAdapter?.actions = AllFilesItemActions(this@AllFilesFragment)
            }
        }
    }

    /**
     * Needs at least 3 displayed files, no ad showing anywhere, an active fragment and adDisplayed
     * false; if any of these fails it only calls hideAdSection. When interstitials are enabled and
     * the files tab is selected, it closes any ad already showing and shows an interstitial. It
     * then runs the native ad pass.
     */
    fun setupAds() {
        if ((fileAdapter?.displayedFiles?.size ?: 0) >= 3 && !AppSettings.isAdShowing && AppUtils.isFragmentActive(this) && !adDisplayed) {
            val act = activity
            if (act != null && act is MainActivity) {
                if (AppSettings.interstitialEnabled) {
                    if (isFilesTabSelected()) {
                        if (act.isAdShowing()) act.closeAd()
                        MainActivity.showInterstitial(act, 15, 2)
                    }
                } else if (isFilesTabSelected()) {
                    act.hideBottomBar()
                }
            }
            if (!AppSettings.isAdShowing && AppUtils.isFragmentActive(this) && AppSettings.nativeAdEnabled) {
                if (!AppSettings.isAdShowing && AppUtils.isFragmentActive(this) && AppSettings.nativeAdEnabled) {
                    val localSize = fileAdapter?.displayedFiles?.size ?: 0
                    if (localSize >= 3) {
                        if (!nativeAdLoaded && !nativeAdShown) {
                            // First native pass for this view: sizes the containers, optionally
                            // tints the border, clears old ad views and shows the loading state
                            // before it picks an ad.
                            binding.run {
                                AppUtils.setFixedHeight(nativeContainer, 132f)
                                AppUtils.setFixedHeight(admobNativeContainer, 125f)
                                AppUtils.setFixedHeight(nativeBorder, 135f)
                                root.requestLayout()

                                if (AppSettings.nativeBorderTintEnabled) {
                                    // A missing "AppMode" flag counts as light mode. A blank
                                    // configured colour leaves the current tint unchanged, but the
                                    // border is still shown.
                                    val isDark = sharedPrefUtils.getBoolean("AppMode", false)
                                    val colorStr = if (isDark) AppSettings.darkBorderColor else AppSettings.lightBorderColor
                                    if (colorStr.isNotBlank()) {
                                        val tint = ColorStateList.valueOf(Color.parseColor(colorStr))
                                        nativeBorder.backgroundTintList = tint
                                    }
                                    nativeBorder.visibility = View.VISIBLE
                                } else {
                                    nativeBorder.visibility = View.GONE
                                }
                                try {
                                    // Removes any previously bound ad view, so the container holds
                                    // at most the ad bound in this pass.
                                    admobNativeContainer.removeAllViews()
                                } catch (e: CancellationException) {
                                    throw e
                                } catch (e: Throwable) {
                                    AppUtils.logError("ExceptionCaught", "")
                                }
                                nativeContainer.visibility = View.VISIBLE
                                loadingAd.visibility = View.VISIBLE
                                adLayout.visibility = View.VISIBLE

                                // Cleared first, so that at most one callback from this pass stays
                                // registered.
                                NativeAdCache.adLoadedCallback = null
                                NativeAdCache.adFallbackCallback = null
                                NativeAdCache.adReadyCallback = null
                                NativeAdCache.adErrorCallback = null
                                NativeAdCache.adLoadingCallback = null

                                // Show the first cached ad; otherwise wait for a pending load or request a new one
                                val primary = NativeAdCache.primaryAd
                                val candidate = primary
                                    ?: NativeAdCache.secondaryAd
                                    ?: NativeAdCache.tertiaryAd
                                    ?: NativeAdCache.backupAd
                                    ?: NativeAdCache.cachedAd

                                // When no ad is cached, the pending flags are checked in this
                                // order: fallback, ready, error, loading. The first pending one
                                // gets this fragment's callback. For example, if isFallbackPending
                                // is false and isReadyPending is true, only adReadyCallback is
                                // set. If nothing is pending, requestAdLoad runs.
                                if (candidate != null) {
                                    showAd(candidate)
                                } else if (NativeAdCache.isFallbackPending) {
                                    NativeAdCache.adFallbackCallback = AdLoadCallback(this@AllFilesFragment, 0)
                                } else if (primary != null) {
                                    showAd(primary)
                                } else if (NativeAdCache.isReadyPending) {
                                    NativeAdCache.adReadyCallback = AdReadyCallback(this@AllFilesFragment)
                                } else {
                                    val secondary = NativeAdCache.secondaryAd
                                    if (secondary != null) {
                                        showAd(secondary)
                                    } else if (NativeAdCache.isErrorPending) {
                                        NativeAdCache.adErrorCallback = AdErrorCallback(this@AllFilesFragment)
                                    } else {
                                        val tertiary = NativeAdCache.tertiaryAd
                                        if (tertiary != null) {
                                            showAd(tertiary)
                                        } else if (NativeAdCache.isLoadingPending) {
                                            NativeAdCache.adLoadingCallback = GeneralLoadingCallback(this@AllFilesFragment)
                                        } else {
                                            val backup = NativeAdCache.backupAd
                                            if (backup != null) {
                                                showAd(backup)
                                            } else {
                                                requestAdLoad()
                                            }
                                        }
                                    }
                                }
                            }
                            return
                        }
                        // An ad was already loaded or shown for this view, so the slot is just
                        // made visible again.
                        AppUtils.setVisible(binding.adLayout)
                        return
                    }
                }
                // Native ads are disabled, another ad is showing, or the fragment is inactive.
                binding.adLayout.visibility = View.GONE
                return
            }
            AppUtils.setGone(binding.adLayout)
            return
        }
        hideAdSection()
    }

    /**
     * The bottom bar is hidden only while the files tab is selected; the ad layout is hidden in
     * every case. showPermissionLayout also calls this method.
     */
    fun hideAdSection() {
        val act = activity
        if (act != null && act is MainActivity && isFilesTabSelected()) act.hideBottomBar()
        binding.adLayout.visibility = View.GONE
    }

    /**
     * Reached from the bind result callback, so it checks that the activity and view are still
     * alive before touching binding; otherwise it does nothing.
     */
    fun hideAdSafely() {
        val act = activity ?: return
        if (!act.isFinishing && !act.isDestroyed && view != null && isAdded) {
            binding.adLayout.visibility = View.GONE
        }
    }

    /**
     * Does nothing without an activity. With permission and at least one file, it shows the list
     * and either the search bar or the toolbar. With zero files, the placeholder shows over the
     * visible list and refresh layout, and the toolbar icons go INVISIBLE.
     */
    fun updateFileListVisibility() {
        activity?.let { act ->
            val viewModel = permissionViewModel.value
            if (viewModel.canAccess(act)) {
                val count = fileAdapter?.displayedFiles?.size ?: 0
                if (count > 0) {
                    if (searchActive) showSearchBar() else showNormalToolbar()
                    binding.emptyPlaceHolder.visibility = View.GONE
                    binding.fileFolderRecyclerView.visibility = View.VISIBLE
                    binding.refreshFiles.visibility = View.VISIBLE
                    binding.loadingProgress.visibility = View.GONE
                } else {
                    val binding = binding
                    AppUtils.setInvisible(binding.fileListLayoutIcon)
                    AppUtils.setInvisible(binding.createNewFolderIcon)
                    AppUtils.setInvisible(binding.sortingIcon)
                    AppUtils.setInvisible(binding.searchIcon)
                    AppUtils.setVisible(binding.emptyPlaceHolder)
                    AppUtils.setVisible(binding.fileFolderRecyclerView)
                    AppUtils.setVisible(binding.refreshFiles)
                    AppUtils.setGone(binding.loadingProgress)
                }
            } else {
                showPermissionLayout()
            }
        }
    }

    /**
     * Replaces the list, placeholder, spinner and toolbar icons with the permission card and hides
     * the ad area.
     */
    fun showPermissionLayout() {
        val binding = binding
        AppUtils.setVisible(binding.permissionLayout)
        AppUtils.setGone(binding.emptyPlaceHolder)
        AppUtils.setGone(binding.loadingProgress)
        AppUtils.setGone(binding.fileFolderRecyclerView)
        AppUtils.setGone(binding.refreshFiles)
        AppUtils.setInvisible(binding.fileListLayoutIcon)
        AppUtils.setInvisible(binding.createNewFolderIcon)
        AppUtils.setInvisible(binding.sortingIcon)
        AppUtils.setInvisible(binding.searchIcon)
        hideAdSection()
    }

    /**
     * Needs a view because both branches end up touching binding. The load result comes back
     * through GeneralLoadingCallback.
     */
    fun checkStoragePermission() {
        if (view == null) return
        val act = activity ?: return
        if (permissionViewModel.value.canAccess(act)) {
            getFilesViewModel().loadFiles(
                GeneralLoadingCallback(this)
            )
        } else {
            showPermissionLayout()
        }
    }

    /**
     * A ready cachedAd is shown at once. Otherwise the callback is registered first and a load
     * starts only if none has started, so a second request reuses the running load. The load uses
     * the application context.
     */
    fun requestAdLoad() {
        val adAlreadyLoaded: NativeAd? = NativeAdCache.cachedAd
        if (adAlreadyLoaded != null) {
            showAd(adAlreadyLoaded)
            return
        }

        activity?.let { act ->
            if (act.isFinishing || act.isDestroyed || view == null || !isAdded) return

            val context = context ?: return
            val appContext = context.applicationContext
            appContext?.let { ctx ->
                NativeAdCache.adLoadedCallback = AdLoadCallback(this, 1)
                if (!NativeAdCache.loadStarted) {
                    NativeAdCache.loadAd(
                        activity,
                        ctx,
                        AppSettings.allFilesAdUnitId,
                        "AllFiles"
                    )
                }
            }
        }
    }

    /**
     * Returns without binding when the activity is finishing or destroyed or the view is gone. The
     * result callback records whether the ad was shown and hides the slot when it was not.
     */
    fun showAd(adToShow: NativeAd?) {
        val act = activity
        if (act == null || act.isFinishing || act.isDestroyed || view == null || !isAdded) return
        activity?.let { safeActivity ->
            NativeAdCache.bindNativeAd(
                safeActivity,
                adToShow,
                binding.nativeContainer,
                binding.admobNativeContainer,
                AdMediaType.WITHOUT_MEDIA,
                AppSettings.nativeAdLayoutEnabled,
                { shown -> nativeAdShown = shown; if (!shown) hideAdSafely() }
            )
        }
    }

    /**
     * Mirror of showSearchBar: the title and four icons become visible, and the search bar with
     * its close and clear buttons become GONE.
     */
    fun showNormalToolbar() {
        val binding = binding
        AppUtils.setVisible(binding.allFilesTitle)
        AppUtils.setVisible(binding.searchIcon)
        AppUtils.setVisible(binding.fileListLayoutIcon)
        AppUtils.setVisible(binding.sortingIcon)
        AppUtils.setVisible(binding.createNewFolderIcon)
        AppUtils.setGone(binding.searchBar)
        AppUtils.setGone(binding.closeSearch)
        AppUtils.setGone(binding.clearSearch)
    }

    /**
     * The toolbar items go INVISIBLE rather than GONE, so the header keeps its layout while the
     * search bar covers it.
     */
    fun showSearchBar() {
        val binding = binding
        AppUtils.setInvisible(binding.allFilesTitle)
        AppUtils.setInvisible(binding.searchIcon)
        AppUtils.setInvisible(binding.fileListLayoutIcon)
        AppUtils.setInvisible(binding.sortingIcon)
        AppUtils.setInvisible(binding.createNewFolderIcon)
        AppUtils.setVisible(binding.searchBar)
        AppUtils.setVisible(binding.closeSearch)
        AppUtils.setVisible(binding.clearSearch)
    }

    /**
     * Restores the home bottom tabs, hides the keyboard and resets both flags before clearing the
     * text. updateSearchFocus then shows the normal toolbar because searchActive is now false.
     */
    fun closeSearchBar() {
        val binding = binding
        dismissHomeDialogs()
        activity?.let { AppUtils.hideKeyboard(it) }
        adDisplayed = false
        searchActive = false
        AppUtils.setTextSafely(binding.searchBar, "")
        updateSearchFocus()
    }

    /**
     * When search is active, it focuses the search bar and opens the keyboard; otherwise it only
     * shows the normal toolbar.
     */
    fun updateSearchFocus() {
        val binding = binding
        if (searchActive) {
            showSearchBar()
            binding.searchBar.requestFocus()
            AppSettings.showKeyboardOnFocus(binding.searchBar)
        } else {
            showNormalToolbar()
        }
    }

    /**
     * Returns false when there is no home fragment or binding, or when tab 1 is not selected. If
     * the lookup throws, the error is logged and the result falls back to whether this fragment's
     * view exists.
     */
    fun isFilesTabSelected(): Boolean {
        try {
            val fragment = HomeFragmentNew.instance ?: return false
            val binding = fragment.homeBinding() ?: return false
            if (binding.bottomTabs.selectedTabPosition != 1) return false
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppUtils.logError("ExceptionCaught", "")
        }
        return view != null
    }

    /**
     * The when has no else, so it must cover every FileCategory value. Glide loads the drawable
     * with the image view's own context, and errors are only logged.
     */
    fun loadFileIconAlt(imageView: ImageView, fileCategory: FileCategory) {
        val iconRes = when (fileCategory) {
            FileCategory.PDF -> R.drawable.icon_pdf
            FileCategory.TEXT -> R.drawable.icon_text
            FileCategory.IMAGE -> R.drawable.icon_image
        }
        AppUtils.loadDrawable(this, iconRes)?.let { drawable ->
            try {
                imageView.context?.let { ctx ->
                    Glide.with(ctx).load(drawable).into(imageView)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                AppUtils.logError("ExceptionCaught", "")
            }
        }
    }

    /**
     * Same mapping and loading as loadFileIconAlt.
     */
    fun loadFileIcon(imageView: ImageView, fileCategory: FileCategory) {
        val iconRes = when (fileCategory) {
            FileCategory.PDF -> R.drawable.icon_pdf
            FileCategory.TEXT -> R.drawable.icon_text
            FileCategory.IMAGE -> R.drawable.icon_image
        }
        AppUtils.loadDrawable(this, iconRes)?.let { drawable ->
            try {
                imageView.context?.let { ctx ->
                    Glide.with(ctx).load(drawable).into(imageView)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                AppUtils.logError("ExceptionCaught", "")
            }
        }
    }

    /**
     * Resolves the lazy activity-scoped view model on first use.
     */
    fun getFilesViewModel(): AllChatHistoryUseCase = filesViewModel.value

    /**
     * Does nothing, including leaving the adapter unchanged, when there is no context. GRID uses a
     * GridLayoutManager with a span of 1, so rows are still one item wide and the adapter's view
     * type decides how they look.
     */
    fun setLayoutType(layoutType: FileViewType) {
        context?.let { ctx ->
            when (layoutType) {
                FileViewType.LINEAR -> {
                    AppUtils.loadDrawable(this, R.drawable.icon_quadruple_layout)?.let {
                        AppUtils.setIconDrawable(it, binding.fileListLayoutIcon)
                    }
                    binding.fileFolderRecyclerView.layoutManager = LinearLayoutManager(ctx)
                }
                FileViewType.GRID -> {
                    AppUtils.loadDrawable(this, R.drawable.icon_single_vertical_list)?.let {
                        AppUtils.setIconDrawable(it, binding.fileListLayoutIcon)
                    }
                    binding.fileFolderRecyclerView.layoutManager = GridLayoutManager(ctx, 1)
                }
            }
            fileAdapter?.setViewType(layoutType)
        }
    }

    /**
     * Needs a view and a live activity. The field is nulled only when dismiss actually runs, so a
     * call made while the activity is finishing leaves the reference in place.
     */
    fun dismissFileDialog() {
        if (view == null) return
        val safeActivity = activity ?: return
        try {
            if (!safeActivity.isDestroyed && !safeActivity.isFinishing) {
                fileDialog?.dismiss()
                fileDialog = null
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppUtils.logError("ExceptionCaught", "")
        }
    }

    /**
     * Same guards and clearing as dismissFileDialog, applied to folderDialog.
     */
    fun dismissFolderDialog() {
        if (view == null) return
        val safeActivity = activity ?: return
        try {
            if (!safeActivity.isDestroyed && !safeActivity.isFinishing) {
                folderDialog?.dismiss()
                folderDialog = null
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppUtils.logError("ExceptionCaught", "")
        }
    }

    /**
     * Same rule as the other dismiss helpers, but the view and activity checks sit inside the try.
     */
    fun dismissSortDialog() {
        try {
            if (view != null) {
                val safeActivity = activity ?: return
                if (!safeActivity.isFinishing && !safeActivity.isDestroyed) {
                    sortDialog?.dismiss()
                    sortDialog = null
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppUtils.logError("ExceptionCaught", "")
        }
    }

    /**
     * Unlike the other dismiss helpers, this one does not require a view, only a live activity.
     */
    fun dismissMessageDialog() {
        try {
            val safeActivity = activity ?: return
            if (!safeActivity.isFinishing && !safeActivity.isDestroyed) {
                messageDialog?.dismiss()
                messageDialog = null
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppUtils.logError("ExceptionCaught", "")
        }
    }

    /**
     * The only place binding is assigned; each later binding access depends on this having run for
     * the current view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAllFilesBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }
}

/** The view model of [cls] from the stores, creation extras and factory that the producers give. */
@Suppress("UNCHECKED_CAST")
private fun <VM : ViewModel> activityViewModel(cls: KClass<VM>, store: () -> Any, extras: () -> Any, factory: () -> Any) =
    ViewModelLazy(cls, { store() as ViewModelStore }, { factory() as ViewModelProvider.Factory }, { extras() as CreationExtras })
