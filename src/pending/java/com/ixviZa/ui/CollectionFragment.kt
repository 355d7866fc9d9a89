/*
 * Lists the device's PDF files found through the MediaStore, with search, a list or grid toggle, a
 * selection mode, a popup menu for each file and a native ad slot that appears once at least three
 * files are listed. Shared state sits in the companion object: one adapter, the file list and
 * three LiveData flags, so it outlives any single view. onCreateView observes those flags and
 * decides the ad and banner visibility, onViewCreated builds the dialogs and the adapter on the
 * first creation and wires the listeners for every new binding, and onResume picks between the
 * permission layout, a background load and an update of the existing list. loadPdfFiles does the
 * query, filtering, database bookkeeping and sorting, and is driven by background tasks that
 * receive the fragment. The ad methods either attach to an ad slot that is loading or loaded or
 * start a new request, and onPause detaches those callbacks and closes every popup.
 */
package com.ixviZa.ui

import actions.FileAction
import adapters.FilesAdapter
import adcallbacks.AdLoadCallback
import ads.NativeAdManager
import adtypes.NativeAdType
import analytics.AnalyticsLogger

import android.app.AlertDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.Color
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import billing.Premium

import bindings.DeferredAction
import bindings.FragmentCollectionBinding

import callbacks.ObserverWrapper
import callbacks.SimpleAction
import callbacks.SimpleClickListener

import collection.CollectionAction
import collection.CollectionCallback
import collection.CollectionClickListener
import collection.CollectionScrollListener
import collection.LoadFilesTask
import collection.RefreshFilesTask
import collection.UpdateListTask

import com.applovin.impl.I_2
import com.google.android.gms.ads.nativead.NativeAd
import com.ixviZa.R
import com.ixviZa.activity.MainActivity
import com.ixviZa.activity.document.presentation.DocumentActivity
import com.ixviZa.clean.presentation.activity.ChatActivity

import common.BaseFragment
import common.FileItemViewType
import common.SearchTextWatcher

import compat.ColorCompat

import coroutines.Builders
import coroutines.CoroutineDefaults

import deferred.DeferredTask

import entities.DbFile
import entities.DbRecent

import files.HomeViewModel
import files.InsertFileTask
import files.InsertRecentTask

import gestures.TouchHandler

import holders.ValueHolder

import java.io.File
import java.util.ArrayList

import listeners.UpdateListener

import maxads.MaxNativeAds

import pending.PendingTask

import popup.PopupListenerHome

import popupbinding.PopupMenuBinding

import popups.PopupHelper

import prefs.SharedPrefHelper

import producers.FactoryProducer
import producers.OwnerProducer
import producers.StoreProducer

import refresh.RefreshListener

import scheduling.IoScheduler

import selection.SelectionListener

import sorting.FileComparator

import states.ListState

import utils.AppUtils
import utils.FileOptionClickListener
import utils.UiUtils

import viewlookup.ViewLookup

import viewmodels.ViewModelLazies

/**
 * The fragment passes itself, together with an integer, to many helper objects (callbacks,
 * listeners and tasks), so those helpers depend on its public members such as binding, sharePref
 * and viewModel.
 */
class CollectionFragment : BaseFragment(3), PopupListenerHome {

    companion object {

        /**
         * Kept in the companion so every instance and every rebuilt view reuses one adapter.
         * onDestroyView clears its click listener and onViewCreated installs a new one bound to
         * the current fragment.
         */
        var adapter: FilesAdapter? = null
        /**
         * onCreateView compares its size with 3 to decide whether ads are shown. onResume starts a
         * load when it is empty and otherwise puts its size in the title.
         */
        val allFiles = ArrayList<File>()
        /**
         * All three flags are observed in onCreateView through CollectionCallback, with the
         * integers 0, 1 and 4 respectively. The sort mode starts at -1 rather than at a valid
         * sorting value.
         */
        val loadingState = MutableLiveData(false)
        val sortModeState = MutableLiveData(-1)
        val selectionState = MutableLiveData(false)

        /**
         * Collects the existing, non-empty files whose name ends in .pdf, then sorts them by the
         * saved sort preference. Any exception during the query is printed, and the files gathered
         * up to that point are still sorted and returned. On the first run each file is stored
         * through InsertFileTask; on later runs a path the repository does not hold raises the
         * home badge. Both sharePref and viewModel must be ready, so this has to run after
         * onCreateView.
         */
        fun loadPdfFiles(collectionFragment: CollectionFragment): ArrayList<File> {

            val fileList: ArrayList<File> = ArrayList<File>()
            // The MediaStore column that holds a file's path on disk. It is the only column
            // requested, and each File below is built from it.
            val str = "_data"
            try {
                val context: Context? = collectionFragment.getContext()
                if (context != null) {
                    // Resolves the PDF MIME type from the extension. The value can be null on a
                    // platform that does not map "pdf", and it is bound into the selection.
                    val mimeType: String? =
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf")
                    val strArr = arrayOf<String?>(mimeType)
                    val query: Cursor? = context.getContentResolver().query(
                        MediaStore.Files.getContentUri("external"),
                        arrayOf<String?>(
                            str
                        ),
                        "mime_type=? OR mime_type=?",
                        strArr,
                        null
                    )
                    // One slot per cursor row, so the loop index i matches the row position. The
                    // array stays null when the query returned no cursor.
                    val fileArr: Array<File?>?
                    if (query != null) {
                        fileArr = arrayOfNulls<File?>(query.getCount())
                    } else {
                        fileArr = null
                    }

                    // The do-while reads the current row before it advances, so the cursor has to
                    // be placed on the first row beforehand.
                    query?.moveToFirst()
                    if (query == null || query.getCount() != 0) {
                        var i = 0
                        do {
                            if (fileArr != null) {
                                fileArr[i] = File(query!!.getString(query.getColumnIndexOrThrow(str)))
                            }
                            // The extension check ignores case, so "Report.PDF" is kept while
                            // "Report.pdfx" is not.
                            val isPdf: Boolean? = fileArr?.get(i)?.name?.endsWith(".pdf", true)
                            if (isPdf!!) {
                                val length: Long? = fileArr!![i]?.length()
                                // Zero-length files are skipped: they are neither stored nor
                                // returned.
                                if (length!! > 0L) {
                                    // "New_File" defaults to true and is set to false at the end
                                    // of this method, so only the first full scan inserts files.
                                    // Later scans only compare the paths against the repository.
                                    if (!collectionFragment.sharePref.getBoolean("New_File", true)) {
                                        val homeViewModel = collectionFragment.viewModel
                                        val path = fileArr[i]?.path!!
                                        // A file that is not stored yet marks the home badge
                                        if (!homeViewModel.repository.containsPath(path)) {
                                            HomeFragmentNew.badgeListener?.onUpdate(0)
                                            Log.i("addbadge", "getAllPdfs: badge called ")
                                        }
                                    } else {
                                        val homeViewModel = collectionFragment.viewModel
                                        val path = fileArr[i]?.path!!
                                        val dbFile = DbFile(0, path)
                                        // The insert runs on the IO scheduler in the view model's
                                        // scope and is not awaited, so the file is added to the
                                        // result before it is stored.
                                        Builders.launch(
                                            homeViewModel.viewModelScope,
                                            IoScheduler.instance,
                                            InsertFileTask(homeViewModel, dbFile, null),
                                            2
                                        )
                                    }
                                    fileList.add(fileArr[i]!!)
                                }
                            }
                            // Advances the array index together with the cursor, so that
                            // fileArr[i] always refers to the row just read.
                            i++
                            val hasNext: Boolean? = query?.moveToNext()
                        } while (hasNext!!)
                    }
                    query?.close()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // "sorting" defaults to 1. Mode 1 uses comparator 14 when ascending and 17 when
            // descending, mode 2 uses 15 and 18, and mode 3 uses 16 and 19. Any other value keeps
            // the MediaStore order. For example, sorting=2 with sortingAsc=false sorts with
            // FileComparator(18). Lists of zero or one file are never sorted.
            val l = collectionFragment.sharePref.getInt("sorting", 1)
            val fileInfoNameDesc = 17
            val fileDesc = 18
            val fileInfoNameAscc = 14
            val fileAscc = 15
            val fileDateAscc = 16
            if (l != 1) {
                if (l != 2) {
                    if (l == 3) {
                        if (collectionFragment.sharePref.getBoolean("sortingAsc", true)) {
                            if (fileList.size > 1) {
                                fileList.sortWith(FileComparator(fileDateAscc))
                            }
                        } else if (fileList.size > 1) {
                            fileList.sortWith(FileComparator(19))
                        }
                    }
                } else if (collectionFragment.sharePref.getBoolean("sortingAsc", true)) {
                    if (fileList.size > 1) {
                        fileList.sortWith(FileComparator(fileAscc))
                    }
                } else if (fileList.size > 1) {
                    fileList.sortWith(FileComparator(fileDesc))
                }
            } else if (collectionFragment.sharePref.getBoolean("sortingAsc", true)) {
                if (fileList.size > 1) {
                    fileList.sortWith(FileComparator(fileInfoNameAscc))
                }
            } else if (fileList.size > 1) {
                fileList.sortWith(FileComparator(fileInfoNameDesc))
            }

            // Clearing the flag even after an exception means the insert branch above runs during
            // one scan only.
            collectionFragment.sharePref.putBoolean("New_File", false)

            return fileList
        }

        /**
         * Returns at once: RefreshFilesTask runs on an IO scope, and failures go to
         * AppUtils.exceptionHandler. SimpleAction(5) is handed to the task alongside the fragment.
         */
        fun refreshList(collectionFragment: CollectionFragment) {
            val done = SimpleAction(5)
            Builders.launch(
                Builders.scope(
                    IoScheduler.instance
                ), AppUtils.exceptionHandler, RefreshFilesTask(collectionFragment, done, null), 2
            )
        }
    }

    /**
     * Assigned in onCreateView. Reading it before then, for example from a task that outlives the
     * view, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentCollectionBinding
    /**
     * The store and owner producers share one owner lazy built with LazyThreadSafetyMode.NONE, so
     * that lazy has no synchronization and its first access should come from a single thread.
     */
    val viewModel: HomeViewModel by run {
        val ownerLazy = lazy(LazyThreadSafetyMode.NONE, OwnerProducer(OwnerProducer(this, 2), 3))
        ViewModelLazies.createViewModelLazy(
            this, HomeViewModel::class,
            StoreProducer(ownerLazy, 2),
            StoreProducer(ownerLazy, 3),
            FactoryProducer(this, ownerLazy, 1)
        )
    }
    /**
     * Every dialog field below is dismissed in onPause, so no dialog stays open across a pause.
     */
    private var deleteDialog: AlertDialog? = null
    private var renameDialog: AlertDialog? = null
    private var shareDialog: AlertDialog? = null
    private var sortDialog: AlertDialog? = null
    /**
     * Set to true only on the template-2 path of showNativeAd. Once set, loadNativeAd and
     * showNativeAd just show the ad layout instead of loading again. As an instance field, it
     * starts as false for each new fragment.
     */
    private var adRequested = false
    private var loadingDialog: AlertDialog? = null
    private var infoDialog: AlertDialog? = null
    /**
     * Created in onCreateView and read by loadPdfFiles, the view-type toggle and the native border
     * colour.
     */
    lateinit var sharePref: SharedPrefHelper

    /**
     * onResume sets it to PERMISSION_NOT_GRANTED, EMPTY_LIST or VALID, depending on the permission
     * and on allFiles.
     */
    private var listState = ListState.VALID
    /**
     * The adapter and dialogs are set up only on the first view creation, which keeps
     * the shared adapter and its state when the view is rebuilt.
     */
    private var firstCreate = true
    private val selectedFiles = ArrayList<File>()
    private val dispatcher = ValueHolder(CoroutineDefaults.instance, 3)


    /**
     * Inflates the binding, then hides the ad layout when the user is premium, offline or native
     * ads are disabled. It then registers the state observers, and with three or more files it
     * requests the native ad and loads the activity banner; otherwise it hides both.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCollectionBinding.inflate(inflater, container, false)
        sharePref = SharedPrefHelper(requireContext())
        if (Premium.isPremium || !UiUtils.isOnline(this) || !AppUtils.isNativeAdEnabled) binding.adLayout.visibility = View.GONE

        // Tied to viewLifecycleOwner, so each observer is removed when its view is destroyed, and
        // a rebuilt view does not leave older observers running.
        loadingState.observe(viewLifecycleOwner, ObserverWrapper(1, CollectionCallback(this, 0)))

        selectionState.observe(viewLifecycleOwner, ObserverWrapper(1, CollectionCallback(this, 1)))

        sortModeState.observe(viewLifecycleOwner, ObserverWrapper(1, CollectionCallback(this, 4)))

        // The threshold of 3 matches loadNativeAd and showNativeAd, which also require at least
        // three files before showing an ad.
        if (CollectionFragment.allFiles.size >= 3) {

            showNativeAd()

            // Runs after showNativeAd because that call can make adLayout visible. This check
            // hides it again under the same premium, offline and disabled conditions.
            if (Premium.isPremium || !UiUtils.isOnline(
                    this
                ) || !AppUtils.isNativeAdEnabled
            ) AppUtils.setVisible(binding.adLayout, false)
            else AppUtils.setVisible(binding.adLayout, true)

            Log.i("banneradgone", "onCreateView: banner showed >=3");

            // Banner changes apply only when the host is MainActivity. The banner is shown again
            // only if it is currently hidden, and it is loaded in both cases.
            if (isVisible) {
                val activity = activity
                if (activity != null && activity is MainActivity) {
                    val mainActivity = activity as MainActivity;

                    if (mainActivity.isBannerHidden()) {
                        mainActivity.showBanner()
                    }
                    MainActivity.loadBanner(mainActivity, 3, 2)
                }

            }
        } else {
            AppUtils.setVisible(
                binding.adLayout,
                false
            )
            if (isVisible) {
                val activity = activity
                if (activity != null && activity is MainActivity) {
                    val mainActivity = activity as MainActivity;
                    mainActivity.hideBanner()
                }
            }
            Log.i("test_ad_visibility", "advisibility:  11")

        }
        return binding.root
    }


    /**
     * The adapter lives in the companion and outlives this view, so its click listener is cleared
     * here to stop it pointing at the destroyed view. The next onViewCreated sets a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Log.i("calledCollectio", "onDestroyView: cdcsccccnckjjkkj")


        adapter?.clickListener = null
    }

    /**
     * The search bar and its back button come back only if some files were selected, because this
     * is checked before the selection is cleared. Every item is rebound, so each one drops its
     * selected look.
     */
    fun exitSelectionMode() {
        adapter?.isSelectionMode = false
        if (adapter?.selectedFiles?.isNotEmpty() == true) {
            AppUtils.setVisible(binding.searchBarHome, true)
            AppUtils.setVisible(binding.searchBack, true)
        }

        adapter?.selectedFiles?.clear()
        AppUtils.setVisible(binding.selectAll, false)
        AppUtils.setVisible(binding.homeBarMenu, false)
        AppUtils.setVisible(binding.sortPdf, true)

        binding.selectAll.text = getString(R.string.select_all)
        binding.selectAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232384, 0)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Returns early when the fragment is detached, because requireContext below would throw.
     * LINEAR uses a vertical list and GRID a two-column grid, and every item is rebound under the
     * new adapter view type.
     */
    fun setViewType(view_type: FileItemViewType) {

        context ?: return
        when (view_type) {
            FileItemViewType.LINEAR -> {
                binding.viewTypeToggle.setImageResource(2131231436)
                binding.allFilesRecycler.layoutManager = LinearLayoutManager(requireContext())
            }

            FileItemViewType.GRID -> {
                binding.viewTypeToggle.setImageResource(2131232386)
                binding.allFilesRecycler.layoutManager = GridLayoutManager(requireContext(), 2)
            }
        }
        adapter?.apply { viewType = view_type; notifyDataSetChanged() }
    }

    /**
     * Does nothing while loadingDialog is null, which is the case until the first onViewCreated
     * with a context creates it.
     */
    fun setLoadingDialogVisible(show: Boolean) {
        if (show) {
            loadingDialog?.show()
        } else {
            loadingDialog?.dismiss()
        }
    }

    /**
     * Does nothing while infoDialog is null, which is the case until the first onViewCreated with
     * a context creates it.
     */
    fun setInfoDialogVisible(show: Boolean) {
        if (show) {
            infoDialog?.show()
        } else {
            infoDialog?.dismiss()
        }
    }

    fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }


    /**
     * Runs after onCreateView, so binding and sharePref are already set. The dialogs and the
     * adapter are built only on the first call; the listeners are attached on every call because
     * each view brings new views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.i("viewcreated11", "onViewCreated: collectionFragment");
        if (Premium.isPremium) {
            binding.adLayout.visibility = View.GONE
        }

        I_2.z(
            "All onViewCreated ", "Cycle", this.isVisible
        )


        // Asks the home fragment's static instance to refresh; nothing happens when there is none.
        HomeFragmentNew.instance?.refresh()


        // Picks the logging call by host activity type. Any exception is swallowed, so logging
        // cannot stop the view setup.
        try {
            val activity = activity
            if (activity != null) {
                if (activity is MainActivity) {
                    activity.logScreenView("collection_fragment")
                } else if (activity is DocumentActivity) {
                    activity.logScreenView("collection_fragment")
                } else if (activity is ChatActivity) {
                    AnalyticsLogger.logScreenView(activity, "collection_fragment")
                }
            }
        } catch (_: Exception) {
        }

        AppUtils.setVisible(binding.sortPdf, true)

        // The dialogs and the adapter are created on the first creation only, while the listeners
        // below are attached to every new binding.
        if (firstCreate) {
            // Both dialogs use the same theme, and touching outside them does not close them.
            // Without a context they stay null, and the show and hide helpers then do nothing.
            context?.let {
                AlertDialog.Builder(
                    it, 2132082984
                ).also {
                    it.setView(2131558668).also {
                        loadingDialog = it.create().also { dialog ->
                            dialog.setCanceledOnTouchOutside(
                                false
                            )
                        }
                    }

                }
            }

            context?.let {
                AlertDialog.Builder(
                    it, 2132082984
                ).also {
                    it.setView(2131559049).also {
                        infoDialog = it.create().also { dialog ->
                            dialog.setCanceledOnTouchOutside(
                                false
                            )
                        }
                    }
                }
            }

            // Stored in the companion, so the adapter created by the first instance is reused
            // until a later instance replaces it on its own first creation.
            adapter = FilesAdapter(this, sharePref, CollectionAction(this, 0))
        }
        run {
            adapter?.apply {
                this.clickListener = SelectionListener(
                    this@CollectionFragment, 7
                )
            }

            binding.allFilesRecycler.adapter = adapter

            // "linearViewKey" defaults to true, so a fresh install starts in list mode.
            setViewType(
                if (sharePref.getBoolean(AppUtils.linearViewKey, true)) FileItemViewType.LINEAR else FileItemViewType.GRID
            )
            binding.swipeRefresh.setOnRefreshListener(RefreshListener(this, 8))

            binding.searchBarHome.addTextChangedListener(
                SearchTextWatcher(this, 4)
            );
            binding.toolbarActionButton.setOnClickListener(
                CollectionClickListener(
                    this, 5
                )
            )
            binding.searchBack.setOnClickListener(
                CollectionClickListener(
                    this, 6
                )
            )
            binding.selectAll.setOnClickListener(
                CollectionClickListener(
                    this, 7
                )
            )
            // The sort button uses a debounce interval of 0 ms, while the search icon below uses
            // 400 ms.
            AppUtils.setOnDebouncedClick(
                binding.sortPdf,
                0L,
                CollectionAction(this, 1)
            )
            binding.actionBarLayout.setOnClickListener(
                SimpleClickListener(
                    1
                )
            )
            binding.allFilesRecycler.setOnTouchListener(TouchHandler(this, 4))
            binding.allFilesRecycler.addOnScrollListener(CollectionScrollListener(this))
            binding.homeBarMenu.setOnClickListener(CollectionClickListener(this, 0))
            binding.menuActionButton.setOnClickListener(CollectionClickListener(this, 1))
            AppUtils.setOnDebouncedClick(binding.searchIc, 400L, SimpleAction(4))
            binding.viewTypeToggle.setOnClickListener(CollectionClickListener(this, 2))
            // Later onViewCreated calls on this instance keep the existing adapter and dialogs and
            // only rewire the listeners.
            firstCreate = false
        }
    }

    /**
     * Clears every NativeAdManager callback that loadNativeAd and loadAd may have set, so an ad
     * finishing while paused does not call into this fragment. It also dismisses the popups, which
     * PopupHelper holds statically, and this fragment's dialogs before calling super.
     */
    override fun onPause() {
        I_2.z(
            "All onPause ", "Cycle", this@CollectionFragment.isVisible
        )
        NativeAdManager.onFirstAdLoaded = null
        NativeAdManager.onSecondAdLoaded = null
        NativeAdManager.onThirdAdLoaded = null
        NativeAdManager.onFourthAdLoaded = null
        NativeAdManager.onAdLoaded = null

        PopupHelper.optionDialog?.dismiss()
        PopupHelper.popupWindow?.dismiss()
        PopupHelper.sortPopup?.dismiss()
        shareDialog?.dismiss()
        deleteDialog?.dismiss()
        renameDialog?.dismiss()
        sortDialog?.dismiss()
        loadingDialog?.dismiss()
        super.onPause()
    }

    /**
     * The theme attribute is resolved into typedValue: its resourceId sets the bar background
     * colour and its data sets the tint. Failures are swallowed and the bars keep their colours.
     */
    override fun onResume() {
        super.onResume()
        Log.d("LifeCycleTest", "AllFile  onResume")


        if (isVisible) {
            try {
                val activity = activity
                if (activity != null) {
                    if (activity is MainActivity) {
                        activity.logScreenEvent("collection_fragment_on_create")
                    } else if (activity is DocumentActivity) {
                        activity.logScreenEvent("collection_fragment_on_create")
                    } else if (activity is ChatActivity) {
                        AnalyticsLogger.logScreenEvent(activity, "collection_fragment_on_create")
                    }
                }
            } catch (_: Exception) {
            }
        }
        try {
            context?.let {
                val typedValue = TypedValue()
                getContext()?.theme?.resolveAttribute(
                    2130968860, typedValue, true
                )
                binding.topBarLayout.setBackgroundColor(
                    ColorCompat.getColor(
                        it, typedValue.resourceId
                    )
                )
                binding.actionBarLayout.setBackgroundColor(
                    ColorCompat.getColor(
                        it, typedValue.resourceId
                    )
                )
                binding.topBarLayout.backgroundTintList = ColorStateList.valueOf(typedValue.data)
                binding.actionBarLayout.backgroundTintList = ColorStateList.valueOf(typedValue.data)
            }

        } catch (_: java.lang.Exception) {
        }

        val TAG = "where_to_show_view_home"

        // Hidden first, and none of the branches below shows it again.
        AppUtils.setVisible(binding.layoutEmptyHome, false)
        Log.i(
            TAG, "2: false"
        )
        // The list state is only evaluated when the host is MainActivity; other hosts leave the
        // views as they are.
        context?.run {
            val activity = activity
            if (activity != null && activity is MainActivity) {
                // Without storage permission only the permission layout stays visible, and no load
                // is started.
                if (!activity.hasStoragePermission(activity)) {
                    listState = ListState.PERMISSION_NOT_GRANTED
                    binding.layoutPermission.visibility = View.VISIBLE
                    AppUtils.setVisible(binding.layoutEmptyHome, false)
                    Log.i(
                        TAG, "3: false"
                    )
                    AppUtils.setVisible(binding.progressBar, false)
                    AppUtils.setVisible(binding.allFilesRecycler, false)
                } else if (allFiles.isEmpty()) {
                    binding.layoutPermission.visibility = View.GONE
                    listState = ListState.EMPTY_LIST
                    Builders.launch(
                        Builders.scope(
                            IoScheduler.instance
                        ), AppUtils.exceptionHandler, LoadFilesTask(this@CollectionFragment, SimpleAction(7), null), 2
                    )

                } else {
                    // With cached files the title shows the all_files string followed by the
                    // count, so 12 files give "<title> (12)". UpdateListTask runs in the view's
                    // lifecycle scope and is cancelled when the view is destroyed.
                    listState = ListState.VALID
                    binding.layoutPermission.visibility = View.GONE
                    binding.allFilesTitle.text =
                        getString(R.string.all_files) + " (" + allFiles.size.toString() + ")"

                    AppUtils.setVisible(binding.layoutEmptyHome, false)
                    Log.i(
                        TAG, "4: false"
                    )
                    AppUtils.setVisible(binding.progressBar, false)
                    AppUtils.setVisible(binding.allFilesRecycler, true)
                    AppUtils.setVisible(binding.sortPdf, true)
                    Builders.launch(
                        viewLifecycleOwner.lifecycleScope, AppUtils.exceptionHandler, UpdateListTask(this@CollectionFragment, null), 2
                    )
                }
            }
        }
    }

    /**
     * The colour depends on the "AppMode" preference (default false). A blank colour keeps the
     * current tint but still shows the border. A non-blank value must be in a format
     * Color.parseColor accepts, or it throws IllegalArgumentException.
     */
    fun updateNativeBorder() {
        if (AppUtils.showNativeBorder) {
            val color =
                if (sharePref.getBoolean("AppMode", false))
                    AppUtils.nativeBorderColorAppMode
                else
                    AppUtils.nativeBorderColorDefault
            if (!color.isBlank()) {
                binding.nativeBorder.backgroundTintList = ColorStateList.valueOf(
                    Color.parseColor(color)
                )
            }
            binding.nativeBorder.visibility = View.VISIBLE
        } else {
            binding.nativeBorder.visibility = View.GONE
        }
    }


    /**
     * Needs a non-premium user, a connection, native ads enabled and at least three adapter files;
     * otherwise adLayout is hidden at the end. For each slot the loading state is checked before
     * the loaded ad, and the first match wins. For example, with no first ad and the second
     * loading, only onSecondAdLoaded is set and the method returns. When no slot is loading or
     * loaded and there is no fallback ad, loadAd starts a new request.
     */
    fun loadNativeAd() {
        if (!Premium.isPremium && UiUtils.isOnline(this) && AppUtils.isNativeAdEnabled) {
            val size = adapter?.files?.size ?: 0
            if (size >= 3) {
                if (adRequested) {
                    AppUtils.setVisible(binding.adLayout, true)
                    return
                }

                resizeAdViews(
                    binding.nativeContainer, binding.admobNativeContainer, binding.nativeBorder
                )
                updateNativeBorder()
                binding.nativeContainer.visibility = View.VISIBLE
                UiUtils.showLoadingText(
                    binding.loadingAd
                )
                AppUtils.setVisible(binding.adLayout, true)

                // Use the first ad slot that is loading or loaded, otherwise request a new ad
                when {
                    NativeAdManager.isFirstAdLoading -> NativeAdManager.onFirstAdLoaded = UpdateListener(this, 7)

                    NativeAdManager.firstAd != null -> populateNativeAd(NativeAdManager.firstAd!!)

                    NativeAdManager.isSecondAdLoading -> NativeAdManager.onSecondAdLoaded = DeferredAction(this, 3)

                    NativeAdManager.secondAd != null -> populateNativeAd(NativeAdManager.secondAd!!)

                    NativeAdManager.isThirdAdLoading -> NativeAdManager.onThirdAdLoaded = DeferredTask(this, 5)

                    NativeAdManager.thirdAd != null -> populateNativeAd(NativeAdManager.thirdAd!!)

                    NativeAdManager.isFourthAdLoading -> NativeAdManager.onFourthAdLoaded = PendingTask(this, 7)

                    NativeAdManager.fourthAd != null -> populateNativeAd(NativeAdManager.fourthAd!!)

                    NativeAdManager.fallbackAd != null -> populateNativeAd(NativeAdManager.fallbackAd!!)

                    else -> loadAd()
                }
                return
            }
        }
        AppUtils.setVisible(binding.adLayout, false)
    }

    /**
     * Returns when the view is gone, because binding would refer to views no longer shown. It also
     * does nothing without an activity, and it renders the ad in the WITHOUT_MEDIA layout.
     */
    fun populateNativeAd(nativelite: NativeAd) {
        if (view == null) return

        activity?.let { safeActivity ->
            NativeAdManager.showNativeAd(
                safeActivity, nativelite, binding.nativeContainer, binding.admobNativeContainer, NativeAdType.WITHOUT_MEDIA,
                AppUtils.nativeAdConfig, CollectionCallback(this@CollectionFragment, 3)
            )
        }
    }

    /**
     * Registers onAdLoaded before starting, so the result reaches this fragment even when a
     * request is already in flight. A new request starts only if the manager is not already
     * loading. The application context is used, so the request does not depend on the activity.
     */
    fun loadAd() {
        if (view == null) return
        context?.applicationContext?.let { safeContext ->
            NativeAdManager.onAdLoaded = AdLoadCallback(this, 8)
            if (!NativeAdManager.isLoading) {
                val adUnitId = safeContext.getString(R.string.native_EXIT)

                NativeAdManager.loadNativeAd(
                    safeContext, adUnitId, "AllFiles")
            }
        }
    }

    
    /**
     * Does nothing without a view, because binding may no longer match what is shown.
     */
    fun hideNativeAd() {
        view?.let {
            binding.nativeBorder.visibility = View.GONE
            binding.nativeContainer.visibility = View.GONE
            AppUtils.setVisible(binding.adLayout, false)
        }
    }

    /**
     * Template 2 loads through MaxNativeAds and sets adRequested before the request, so repeated
     * calls only show the layout again. Every other template value, including 1, goes through
     * loadNativeAd. Both paths require at least three adapter files.
     */
    fun showNativeAd() {
        when (AppUtils.nativeAdTemplate) {
            1 -> loadNativeAd()
            2 -> {
                if (Premium.isPremium || !UiUtils.isOnline(this) || !AppUtils.isNativeAdEnabled || adapter?.files?.size ?: 0 < 3)
                    AppUtils.setVisible(binding.adLayout, false)
                else if (adRequested)
                    AppUtils.setVisible(binding.adLayout, true)
                else {
                    activity?.let {
                        adRequested = true
                        resizeAdViews(
                            binding.nativeContainer, binding.admobNativeContainer, binding.nativeBorder
                        )
                        updateNativeBorder()
                        binding.nativeContainer.visibility = View.VISIBLE
                        AppUtils.setVisible(binding.adLayout, true)
                        MaxNativeAds.loadNativeAd(
                            it, NativeAdType.WITHOUT_MEDIA, "allFiles",
                            AppUtils.nativeAdConfig,
                            CollectionCallback(this, 2)
                        )
                    }
                }
            }
            else -> loadNativeAd()
        }
    }

    /**
     * Template 2 takes the three heights from dimension resources; any other template uses fixed
     * heights of 132, 125 and 135 dp. requestLayout on the root then applies the new sizes. The
     * fragment's context is an Activity, so the ContextWrapper cast holds while the fragment is
     * attached.
     */
    fun resizeAdViews(
        adAppIcon: ConstraintLayout,
        cvAd: FrameLayout,
        adBackground: View,
    ) {

        val adTemplate = AppUtils.nativeAdTemplate
        val scaler = UiUtils

        if (adTemplate == 2) {
            context?.let {
                val wrapper = it as ContextWrapper

                scaler.setHeightFromDimen(
                    adAppIcon, wrapper, 2131165185
                )

                scaler.setHeightFromDimen(
                    cvAd, wrapper, 2131165778
                )

                scaler.setHeightFromDimen(
                    adBackground, wrapper, 2131165186
                )

            }
        } else {
            scaler.setHeightDp(
                adAppIcon, 132F
            )

            scaler.setHeightDp(cvAd, 125F)
            scaler.setHeightDp(
                adBackground, 135f
            )

        }
        binding.root.requestLayout()
    }

    /**
     * With an anchor view it shows the file's option popup; with a null view it stores the file as
     * a recent entry instead. The popup path requires the host to be MainActivity, or the cast
     * throws ClassCastException.
     */
    fun showFileMenu(file: File, view: View?) {

        if (view != null) {

            val activity =
                activity ?: return

            PopupHelper.popupWindow?.dismiss()
            val popUpView =
                (activity as MainActivity).layoutInflater.inflate(R.layout.long_key_dialog, null, false)
            // Each option view must exist in the inflated menu layout
            var missingId = 2131362324
            val tvName = ViewLookup.findChildViewById(2131362324, popUpView) as TextView?
            if (tvName != null) {
                missingId = 2131363631
                val tvRename = ViewLookup.findChildViewById(2131363631, popUpView) as TextView?
                if (tvRename != null) {
                    missingId = 2131363729
                    val tvInfo = ViewLookup.findChildViewById(2131363729, popUpView) as TextView?
                    if (tvInfo != null) {
                        missingId = 2131363867
                        val tvShare = ViewLookup.findChildViewById(2131363867, popUpView) as TextView?
                        if (tvShare != null) {
                            val pop = popUpView as LinearLayout
                            PopupMenuBinding(2)

                            // -2 is WRAP_CONTENT for both sizes, and true makes the window
                            // focusable. Any earlier popup was dismissed above, so only one is
                            // held in PopupHelper.
                            PopupHelper.popupWindow = PopupWindow(
                                pop, -2, -2, true
                            ).apply { isOutsideTouchable = true }
                            PopupHelper.popupWindow?.isTouchable = true
                            PopupHelper.popupWindow?.isFocusable = true
                            PopupHelper.popupWindow?.setBackgroundDrawable(null)
                            PopupHelper.popupWindow?.isClippingEnabled = true
                            PopupHelper.popupWindow?.elevation = 10f
                            // Only the y value of the computed position is used. The x offset
                            // centres on the anchor, minus 180 dp: a 100 px wide anchor at density
                            // 3 gives -540 + 50 = -490 px.
                            val position = PopupHelper.calculatePosition(
                                view, pop, activity
                            )

                            PopupHelper.popupWindow?.showAsDropDown(
                                view, -(PopupHelper.dpToPx(
                                    activity, 180F
                                )) + view.width / 2, position[1]
                            )


                            // The info option is hidden but still gets a listener below, so making
                            // it visible again is enough to enable it.
                            tvInfo.visibility = View.GONE
                            AppUtils.setOnDebouncedClick(
                                tvShare, 400L, FileAction(
                                    activity, this, file, 8
                                )
                            )

                            tvInfo.setOnClickListener(FileOptionClickListener(activity, this, file, 1))
                            tvRename.setOnClickListener(FileOptionClickListener(activity, this, file, 2))
                            tvName.setOnClickListener(FileOptionClickListener(activity, this, file, 0))
                            return
                        }
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + popUpView.resources.getResourceName(missingId)
            )
        } else {
            // The recent entry stores the absolute path, the name, the formatted last-modified
            // date and the formatted size. The insert runs on an IO scope and is not awaited.
            val homeViewModel = viewModel
            val dbRecent = DbRecent(
                0, file.absolutePath, file.name, AppUtils.formatDate(
                    file.lastModified()
                ), AppUtils.formatSize(
                    file.length()
                )
            )
            val repository = homeViewModel.repository
            Builders.launch(
                Builders.scope(IoScheduler.instance), null, InsertRecentTask(repository, dbRecent, null), 3
            )
        }
    }
}
