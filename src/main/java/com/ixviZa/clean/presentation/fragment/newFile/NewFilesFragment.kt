/*
 * Shows a list of new files taken from an activity-scoped view model, with a pull-to-refresh
 * control, a linear/grid toggle and a native ad slot. onCreateView builds the ViewBindingHolder,
 * onViewCreated wires the adapter and listeners, and onResume normally calls refreshFileList.
 * refreshFileList copies newFiles into the adapter, then recomputes the ad slot, the empty state
 * and the count title, all of which read the adapter's size. The ad slot goes through the shared
 * NativeAdCache: it renders a cached ad, registers a callback for a load in progress, or starts a
 * fallback load. onPause and onDestroyView drop those callbacks and the adapter.
 */
package com.ixviZa.clean.presentation.fragment.newFile

import com.ixviZa.R
import ads.NativeAdCache
import admedia.AdMediaType
import analytics.AnalyticsLogger
import android.app.Activity
import android.app.AlertDialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import base.BaseFileFragment
import binding.ViewBindingHolder
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.tabs.TabLayout
import com.ixviZa.activity.MainActivity
import com.ixviZa.ui.HomeFragmentNew
import dialog.OptionsDialog
import allfiles.support.FileViewType
import newfiles.NewFilesAdapter
import newfiles.NewFilesClickListener
import newfiles.NewFilesItemCallback
import newfiles.NewFilesLoadCallback
import app.navigation2.AppSettings
import app.navigation2.AppUtils
import viewmodel.AdsViewModel
import viewmodel.BillingViewModel
import viewmodel.FileSourceViewModel
import viewmodel.RemoteConfigViewModel
import androidx.viewbinding.ViewBindings
import app.background.TranslateUseCase
import java.util.concurrent.CancellationException

/**
 * binding is lateinit and is assigned only in onCreateView once every required child view is
 * found, so reading it earlier throws UninitializedPropertyAccessException.
 */
class NewFilesFragment : BaseFileFragment(5) {
    lateinit var binding: ViewBindingHolder

    // Adapter for managing file list items
    var fileAdapter: NewFilesAdapter? = null

    /**
     * Without by, this holds the Lazy itself, so checkPremiumStatus reads it through .value; being
     * the same class in the same activity store, it resolves to the same instance as
     * newFilesViewModel.
     */
    val premiumViewModel = activityViewModels<TranslateUseCase>()
    private val fileSourceViewModel: FileSourceViewModel by activityViewModels()
    val newFilesViewModel: TranslateUseCase by activityViewModels()
    private val billingViewModel: BillingViewModel by activityViewModels()

    /**
     * These two are scoped to this fragment, unlike the activity-scoped models above that outlive
     * it.
     */
    private val adsViewModel: AdsViewModel by viewModels()
    private val remoteConfigViewModel: RemoteConfigViewModel by viewModels()

    var alertDialog: AlertDialog? = null
    var loadingDialog: OptionsDialog? = null
    /**
     * nativeAdRendered is set from the render callback in populateNativeAd, and once true
     * updateNativeAdDisplay only shows the layout again; while nativeAdPending is true the ad
     * layout stays hidden, and in this class both are reset only in onDestroyView.
     */
    var nativeAdRendered = false
    var nativeAdPending = false

    /**
     * Inflates the layout for this fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // id always holds the ID of the view being looked up, so if a lookup fails the exception
        // below can name that view.
        val view = inflater.inflate(2131558763, container, false)
        var id = 2131361883
        // Each lookup exits the run block via return@run on the first missing view, leaving id at
        // that view's ID; lookups whose results are not kept still have to exist for inflation to
        // succeed.
        run {
            val adLayout = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = 2131361914
            val admobNativeContainer = ViewBindings.findChildViewById<View>(view, id) as FrameLayout? ?: return@run
            id = 2131362466
            val emptyPlaceHolder = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            val root = view as ConstraintLayout
            id = 2131362688
            ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = 2131363031
            val itemTypeSelector = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = R.id.shareText
            val loadingAd = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131363235
            val nativeBorder = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = 2131363242
            val nativeContainer = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = 2131363267
            val newFileRecyclerView = ViewBindings.findChildViewById<View>(view, id) as RecyclerView? ?: return@run
            id = 2131363268
            val fileCountText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131363432
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131363433
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131363434
            ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = 2131363609
            val refreshHome = ViewBindings.findChildViewById<View>(view, id) as SwipeRefreshLayout? ?: return@run
            binding = ViewBindingHolder(
                root,
                adLayout,
                admobNativeContainer,
                emptyPlaceHolder,
                itemTypeSelector,
                loadingAd,
                nativeBorder,
                nativeContainer,
                newFileRecyclerView,
                fileCountText,
                refreshHome,
            )
            // run is inline, so this return leaves onCreateView itself and the throw below is
            // skipped.
            return binding.root as ConstraintLayout
        }
        // Reached only when a required view was missing; the ID is turned into its resource name
        // for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Cleans up resources when the fragment's view is being destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Reset so that a later view, whose ad container starts empty, goes through rendering
        // again instead of just showing an empty layout.
        nativeAdRendered = false
        nativeAdPending = false
        fileAdapter?.let { adapter ->
            try {
                // Passing null removes every pending callback and message on the adapter's
                // handler; clearing the listener drops the NewFilesItemCallback that holds this
                // fragment.
                adapter.handler.removeCallbacksAndMessages(null)
                adapter.listener = null
                adapter.files.clear()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                AppUtils.logException(e, "ExceptionCaught", "tag", "", "initialMessage")
            }
        }
        fileAdapter = null
    }

    /**
     * Clears the pending native ad callbacks when the fragment is no longer visible.
     */
    override fun onPause() {
        super.onPause()
        // The five callbacks are shared fields on NativeAdCache, so clearing them means an ad that
        // finishes loading while paused does not reach populateNativeAd here.
        NativeAdCache.onFallbackAdLoaded = null
        NativeAdCache.onMainAdLoaded = null
        NativeAdCache.onBackupAdLoaded = null
        NativeAdCache.onReloadAdLoaded = null
        NativeAdCache.onReloadBackupAdLoaded = null
    }

    /**
     * Called when the fragment is visible to the user and actively running.
     */
    override fun onResume() {
        super.onResume()

        // newFilesResumed is kept in AppSettings, not in this instance, so the event is logged on
        // every resume after the first one that set the flag.
        if (AppSettings.newFilesResumed) {
            context?.let { AnalyticsLogger.logEvent(it, "new_fragment_on_create") }
        } else {
            AppSettings.newFilesResumed = true
        }

        // skipNewFilesRefresh suppresses exactly one refresh: it is cleared on the resume it
        // skips.
        if (!AppSettings.skipNewFilesRefresh) {
            refreshFileList()
        } else {
            AppSettings.skipNewFilesRefresh = false
        }
    }

    /**
     * Called immediately after onCreateView() has returned.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter does not exist yet, so the size is read as 0 and the empty placeholder shows
        // until refreshFileList runs in onResume.
        updateEmptyState()

        (binding.refreshHome as SwipeRefreshLayout).setOnRefreshListener { checkPremiumStatus() }
        // Clicks on the selector closer than 400 ms apart are debounced.
        AppSettings.setDebouncedClickListener(binding.itemTypeSelector as ImageView, 400L, NewFilesClickListener(this, 0))

        if (context != null) {
            val recyclerView = binding.newFileRecyclerView as RecyclerView
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = NewFilesAdapter().also { fileAdapter = it }
            setFileViewType(
                if (newFilesViewModel.sharedPrefUtils.getBoolean(AppSettings.newFilesLinearLayoutActive, true)) {
                    FileViewType.LINEAR
                } else {
                    FileViewType.GRID
                },
            )
            // Set after the adapter exists; onDestroyView clears it again.
            fileAdapter?.listener = NewFilesItemCallback(this)
        }
    }

    // ========== VIEW UPDATE METHODS ==========

    /**
     * Updates the native ad display.
     * Shows the ad container if enough files exist, populating it with a cached ad or requesting a new one.
     */
    fun updateNativeAdDisplay() {
        // Show ads only if user is not premium
        val fileCount = fileAdapter?.files?.size ?: 0

        // First gate: with fewer than 3 files (say 2), a premium user or ads not allowed, the
        // default banner is restored on the home tab and the ad layout is hidden.
        if (fileCount < 3 || AppSettings.isPremium || !AppUtils.canShowAds(this)) {
            val currentActivity = activity
            if (currentActivity is MainActivity && isHomeTabSelected()) {
                currentActivity.restoreDefaultBanner()
            }
            (binding.adLayout as ConstraintLayout).visibility = View.GONE
            return
        }

        val currentActivity = activity
        // With both banner flags on, a banner already showing is removed before loadBanner(15)
        // runs, so only one is requested at a time from here.
        if (currentActivity is MainActivity && isHomeTabSelected()) {
            if (AppSettings.isNewFilesBannerEnabled && AppSettings.isBannerAdEnabled) {
                if (currentActivity.isBannerShowing()) {
                    currentActivity.removeBanner()
                }
                currentActivity.loadBanner(15)
            } else {
                currentActivity.restoreDefaultBanner()
            }
        }

        // Return early if ads aren't enabled or eligible
        if (AppSettings.isPremium || !AppUtils.canShowAds(this) || !AppSettings.isNewFilesNativeEnabled) {
            AppUtils.hideView(binding.adLayout as ConstraintLayout)
            return
        }

        // The native ad is built only while attached and while the home screen's first tab is
        // selected.
        if (activity == null || !isHomeTabSelected()) {
            return
        }

        // Besides repeating the earlier checks, this hides the layout while nativeAdPending is
        // set.
        if (!AppSettings.isNewFilesNativeEnabled || !AppUtils.canShowAds(this) || AppSettings.isPremium ||
            (fileAdapter?.files?.size ?: 0) < 3 || nativeAdPending
        ) {
            (binding.adLayout as ConstraintLayout).visibility = View.GONE
            return
        }

        // The ad is already rendered, only show its layout again
        if (nativeAdRendered) {
            AppUtils.showView(binding.adLayout as ConstraintLayout)
            return
        }

        // Configure container dimensions for native/admob ads
        AppUtils.updateHeightSmart(binding.nativeContainer as ConstraintLayout, 132f)
        AppUtils.updateHeightSmart(binding.admobNativeContainer as FrameLayout, 125f)
        AppUtils.updateHeightSmart(binding.nativeBorder as View, 135f)
        (binding.root as ConstraintLayout).requestLayout()

        // Update border color based on the current theme
        if (AppSettings.isNativeBorderEnabled) {
            // The border colour follows the theme; a blank value leaves the current tint but keeps
            // the border visible, and Color.parseColor throws IllegalArgumentException for a
            // string not in a form such as #RRGGBB or #AARRGGBB.
            val borderColor =
                if (adsViewModel.isDarkTheme()) {
                    AppSettings.nativeBorderColorDark
                } else {
                    AppSettings.nativeBorderColorLight
                }
            if (borderColor.isNotBlank()) {
                (binding.nativeBorder as View).backgroundTintList = ColorStateList.valueOf(Color.parseColor(borderColor))
            }
            (binding.nativeBorder as View).visibility = View.VISIBLE
        } else {
            (binding.nativeBorder as View).visibility = View.GONE
        }

        // Clear previous ad container content
        try {
            (binding.admobNativeContainer as FrameLayout).removeAllViews()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.localizedMessage
            AppUtils.log("ExceptionCaught", "")
        }

        // Show native container and loading message
        (binding.nativeContainer as ConstraintLayout).visibility = View.VISIBLE
        (binding.loadingAd as TextView).visibility = View.VISIBLE
        (binding.adLayout as ConstraintLayout).visibility = View.VISIBLE

        // Drop previously registered ad callbacks
        NativeAdCache.onFallbackAdLoaded = null
        // All callbacks are cleared first so that at most the one registered below is left.
        NativeAdCache.onMainAdLoaded = null
        NativeAdCache.onBackupAdLoaded = null
        NativeAdCache.onReloadAdLoaded = null
        NativeAdCache.onReloadBackupAdLoaded = null

        // --- Ad Display Flow (Attempt to show ad based on priority) ---

        // 1. Use any ad that is already cached
        val mainAd = NativeAdCache.mainAd
        // Priority order is main, backup, reload, reload backup, fallback; the first non-null
        // cached ad is rendered and the method returns.
        val cachedAd = mainAd ?: NativeAdCache.backupAd ?: NativeAdCache.reloadAd ?: NativeAdCache.reloadBackupAd
            ?: NativeAdCache.fallbackAd

        if (cachedAd != null) {
            populateNativeAd(
                NativeAdCache.mainAd ?: NativeAdCache.backupAd ?: NativeAdCache.reloadAd
                    ?: NativeAdCache.reloadBackupAd ?: NativeAdCache.fallbackAd,
            )
            return
        }

        // 2. Main ad is loading, wait for it
        if (NativeAdCache.isMainAdLoading) {
            // With nothing cached, the checks below wait on whichever load is in progress, in the
            // same priority order, by registering a callback on NativeAdCache.
            NativeAdCache.onMainAdLoaded = NewFilesLoadCallback(this)
            return
        }

        // 3. Main ad
        if (mainAd != null) {
            populateNativeAd(mainAd)
            return
        }

        // 4. Backup ad is loading, wait for it
        if (NativeAdCache.isBackupAdLoading) {
            NativeAdCache.onBackupAdLoaded = { ad -> populateNativeAd(ad) }
            return
        }

        // 5. Backup ad
        val backupAd = NativeAdCache.backupAd
        if (backupAd != null) {
            populateNativeAd(backupAd)
            return
        }

        // 6. Reload ad is loading, wait for it
        if (NativeAdCache.isReloadAdLoading) {
            NativeAdCache.onReloadAdLoaded = NewFilesItemCallback(this)
            return
        }

        // 7. Reload ad
        val reloadAd = NativeAdCache.reloadAd
        if (reloadAd != null) {
            populateNativeAd(reloadAd)
            return
        }

        // 8. Reload backup ad is loading, wait for it
        if (NativeAdCache.isReloadBackupAdLoading) {
            NativeAdCache.onReloadBackupAdLoaded = { ad -> populateNativeAd(ad) }
            return
        }

        // 9. Reload backup ad
        val reloadBackupAd = NativeAdCache.reloadBackupAd
        // If no ad is cached and no load is running, control falls through to requestNativeAd.
        if (reloadBackupAd != null) {
            populateNativeAd(reloadBackupAd)
            return
        }

        // 10. Fallback: request a new ad
        requestNativeAd()
    }

    /**
     * Reloads the file list from the view model and refreshes the dependent views.
     */
    fun refreshFileList() {
        // Without a view the binding belongs to a destroyed layout, so nothing is refreshed.
        if (view == null) {
            return
        }
        (binding.refreshHome as SwipeRefreshLayout).isRefreshing = false
        // The adapter list is replaced wholesale before the ad and empty-state updates, since both
        // decide from adapter.files.size.
        fileAdapter?.let { adapter ->
            val list = newFilesViewModel.newFiles
            adapter.files.clear()
            adapter.files.addAll(list)
            adapter.notifyDataSetChanged()
        }
        updateNativeAdDisplay()
        updateEmptyState()

        // If the string cannot be loaded, or there is no context, the label is empty and only the
        // count remains.
        val label =
            context?.let {
                try {
                    it.getString(2132017832)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    AppUtils.logException(e, "ExceptionCaught", "tag", "", "initialMessage")
                    ""
                }
            } ?: ""
        // With 12 files the title is the label followed by " (12)"; without an adapter it is the
        // label alone.
        val title = fileAdapter?.let { "$label (${it.files.size})" } ?: label
        (binding.fileCountText as TextView).text = title

        // The home screen listener receives the view model's count, which matches the adapter's
        // size after the copy above.
        HomeFragmentNew.fileCountListener?.onFileCountChanged(newFilesViewModel.newFiles.size)
    }

    /**
     * Updates the visibility of the empty state views based on whether the file list is empty.
     */
    fun updateEmptyState() {
        // Only the selector and placeholder change; the list and refresh control stay visible in
        // both cases, and INVISIBLE keeps the selector's space in the layout.
        val hasFiles = (fileAdapter?.files?.size ?: 0) > 0
        with(binding) {
            if (hasFiles) {
                (itemTypeSelector as ImageView).visibility = View.VISIBLE
                (emptyPlaceHolder as ConstraintLayout).visibility = View.GONE
                (newFileRecyclerView as RecyclerView).visibility = View.VISIBLE
                (refreshHome as SwipeRefreshLayout).visibility = View.VISIBLE
            } else {
                (itemTypeSelector as ImageView).visibility = View.INVISIBLE
                (emptyPlaceHolder as ConstraintLayout).visibility = View.VISIBLE
                (newFileRecyclerView as RecyclerView).visibility = View.VISIBLE
                (refreshHome as SwipeRefreshLayout).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Populates the native ad container with the given ad.
     * @param nativeAd The native ad to display.
     */
    fun populateNativeAd(nativeAd: NativeAd?) {
        // Callbacks from NativeAdCache may arrive after the view or activity is gone, in which
        // case the ad is dropped silently.
        if (view == null) {
            return
        }

        val currentActivity = activity ?: return
        // The result lambda records whether rendering succeeded, which decides whether the next
        // updateNativeAdDisplay renders again or only shows the layout.
        NativeAdCache.showNativeAd(
            currentActivity,
            nativeAd,
            binding.nativeContainer as ConstraintLayout,
            binding.admobNativeContainer as FrameLayout,
            AdMediaType.WITHOUT_MEDIA,
            AppSettings.nativeAdPrimaryColorEnabled,
        ) { rendered ->
            nativeAdRendered = rendered
        }
    }

    /**
     * Shows the fallback ad if cached, otherwise requests it unless a request is already running.
     */
    fun requestNativeAd() {
        // A cached fallback ad is used even before the view check; populateNativeAd repeats that
        // check itself.
        val fallbackAd = NativeAdCache.fallbackAd

        if (fallbackAd != null) {
            populateNativeAd(fallbackAd)
            return
        }

        if (view == null) {
            return
        }

        // The application context is passed for loading.
        val safeContext = context?.applicationContext ?: return

        // The callback is registered whether or not a load is already running, so an in-flight
        // fallback load also reports here, and a second load is not started.
        NativeAdCache.onFallbackAdLoaded = { ad -> populateNativeAd(ad) }
        if (!NativeAdCache.isFallbackAdLoading) {
            NativeAdCache.loadFallbackAd(activity, safeContext, AppSettings.newFilesNativeAdUnitId, "NewFile")
        }
    }

    // ========== HELPER METHODS ==========

    /**
     * Checks if the first tab of the home screen is currently selected.
     */
    fun isHomeTabSelected(): Boolean {
        // Returns false when the home fragment or its binding is missing or another tab is
        // selected; if reading them throws, the error is logged and the result depends only on
        // whether this view exists.
        try {
            val homeFragment = HomeFragmentNew.instance ?: return false
            val homeBinding = homeFragment.homeBinding() ?: return false
            if ((homeBinding.bottomTabs as TabLayout).selectedTabPosition != 0) {
                return false
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppUtils.logException(e, "ExceptionCaught", "tag", "", "initialMessage")
        }
        return view != null
    }

    /**
     * Reloads the files if allowed, otherwise stops the refresh indicator.
     */
    fun checkPremiumStatus() {
        val currentActivity = activity ?: return
        // When canRefresh allows it the files are reloaded and the spinner stays on until
        // something sets isRefreshing to false, as refreshFileList does; otherwise the spinner is
        // stopped here.
        if (billingViewModel.canRefresh(currentActivity)) {
            premiumViewModel.value.refreshFiles(NewFilesLoadCallback(this))
            return
        }
        (binding.refreshHome as SwipeRefreshLayout).isRefreshing = false
    }

    /**
     * Switches between linear and grid file list views based on the specified view type.
     *
     * @param fileViewType The file view type to set.
     */
    fun setFileViewType(fileViewType: FileViewType) {
        // Swaps the selector icon and the layout manager, using two columns for GRID, then rebinds
        // every row with the new type; the choice is not saved here.
        if (context == null) {
            return
        }

        when (fileViewType) {
            FileViewType.LINEAR -> {
                val drawable = AppUtils.getDrawableCompat(this, 2131231483)
                drawable?.let { AppUtils.updateTintColor(it, binding.itemTypeSelector as ImageView) }
                (binding.newFileRecyclerView as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
            }

            FileViewType.GRID -> {
                val drawable = AppUtils.getDrawableCompat(this, 2131231624)
                drawable?.let { AppUtils.updateTintColor(it, binding.itemTypeSelector as ImageView) }
                (binding.newFileRecyclerView as RecyclerView).layoutManager = GridLayoutManager(requireContext(), 2)
            }
        }

        // Update adapter
        fileAdapter?.let { adapter ->
            adapter.fileViewType = fileViewType
            adapter.notifyDataSetChanged()
        }
    }

    /** Hides the ad layout. */
    fun hideAdLayout() {
        // Without a view the binding's views may belong to a destroyed layout, so nothing is
        // changed.
        if (view == null) {
            return
        }
        (binding.adLayout as ConstraintLayout).visibility = View.GONE
    }

    /** Dismisses the options dialog with error handling. */
    fun dismissLoadingDialog() {
        try {
            if (view != null) {
                // Get the parent activity and check if it's in a valid state
                val currentActivity: Activity? = activity
                // The dialog is dismissed only while the activity is alive; otherwise the
                // reference is kept, and any exception during dismissal is swallowed.
                if (currentActivity != null && !currentActivity.isFinishing && !currentActivity.isDestroyed) {
                    loadingDialog?.dismiss()
                    loadingDialog = null
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.localizedMessage
        }
    }
}
