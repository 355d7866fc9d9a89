/*
 * Shows the recent files from the shared companion list in a list or grid, and turns the adapter's
 * per-file actions into rename and delete dialogs, share intents and view-model updates. It also
 * decides whether to show a banner and a native ad. The native ad layout is revealed only for
 * non-premium users with native ads enabled, a network offering Wi-Fi, cellular or ethernet
 * transport, and at least three files. onCreateView must run first, because it creates the
 * binding, SharePref and adapter that every later method reads. AppUtils.nativeAdLayoutType picks
 * the ad path: 2 loads through MaxNativeAdManager, any other value goes through refreshAds. The
 * resumed, nativeAdShown and adLoading flags, set across onResume and onPause, stop repeated ad
 * loads.
 */
package com.ixviZa.ui

import adapter.FilesAdapter
import adconfig.NativeAdType
import admob.NativeAdsManager
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import billing.PremiumState
import callbacks.FileActionListener
import com.google.android.gms.ads.nativead.NativeAd
import com.ixviZa.R
import com.ixviZa.activity.MainActivity
import com.ixviZa.activity.document.presentation.DocumentActivity
import com.ixviZa.clean.presentation.activity.ChatActivity
import common.DeleteDialogBinding
import common.EventLogger
import databinding.FragmentNewFilesBinding
import fileutils.baseName
import kotlinx.coroutines.launch
import maxads.MaxNativeAdManager
import model.FileItem
import screens.BaseFileFragment
import screens.NewFilesListener
import utils.AppUtils
import utils.FileItemViewType
import utils.SharePref
import viewmodel.FilesViewModel
import java.io.File

/**
 * Fragment that passes 3 to BaseFileFragment and is itself the FileActionListener, so the
 * adapter's file actions come back to the renameFile, shareFile, deleteFile and openFile overrides
 * below.
 */
class NewFilesFragment : BaseFileFragment(3), FileActionListener {


    lateinit var sharePref: SharePref
    /**
     * Shared by every instance of this fragment, so a newly created view reads the same list and
     * listener. Code in this class only reads fileList; it never adds to it.
     */
    companion object{
        /**
         * Replaced in onViewCreated with a fresh NewFilesListener that wraps the current fragment.
         */
        var listener: NewFilesListener? = null
        val fileList = ArrayList<FileItem>()
    }
    lateinit var binding: FragmentNewFilesBinding

    /**
     * Created in onCreateView. Its listener is cleared in onDestroyView. The ad checks count
     * fileAdapter.files, while the title and empty state count fileList.
     */
    var fileAdapter: FilesAdapter? = null
    /**
     * Kept so the dialog's own buttons can dismiss it and then drop the reference.
     */
    var deleteDialog: AlertDialog? = null
    var renameDialog:AlertDialog?=null


    /**
     * Scoped to this fragment. It stores the selected path or file info and performs renames.
     */
    val viewModel: FilesViewModel by viewModels()



    /**
     * Clears the adapter's listener so the adapter's callbacks stop reaching this fragment once
     * its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        fileAdapter?.listener = null

    }

    /**
     * Layout types other than 2 reset nativeAdShown, so refreshAds may show an ad again on the
     * next resume. Type 2 keeps the flag as it is.
     */
    override fun onPause() {
        super.onPause()
        if (AppUtils.nativeAdLayoutType!=2){
            nativeAdShown = false

        }
        // While resumed is false, refreshAds and the type-2 branch of loadNativeAd do nothing.
        resumed = false

        // Drops every pending NativeAdsManager callback, so an ad that finishes loading while the
        // fragment is paused is not passed to showNativeAd here.
        NativeAdsManager.firstAdCallback = null
        NativeAdsManager.secondAdCallback = null
        NativeAdsManager.thirdAdCallback = null
        NativeAdsManager.fourthAdCallback = null
        NativeAdsManager.nativeAdCallback = null
        Log.d("Cycle", "New onPause ${this.isVisible}")
    }
    /**
     * Only read in this class. When true, refreshAds just reveals the ad layout and returns, and
     * the type-2 path of loadNativeAd returns at once.
     */
    var adLoading = false
    /**
     * Set to true as soon as an ad starts being set up, so later calls to refreshAds or
     * loadNativeAd skip loading until the flag is reset.
     */
    var nativeAdShown = false
    /**
     * True from an onResume that ran the ad block until the next onPause.
     */
    var resumed = false
    /**
     * Logs a visit event, runs the ad and banner logic unless a skip was requested, then reapplies
     * the theme colors to the header, content and empty views.
     */
    override fun onResume() {
        super.onResume()
        Log.d("LifeCycleTest", "NewFile  onResume")
        if (isVisible) {
            // When the flag is false, this resume logs nothing and only sets the flag, so the next
            // visible resume logs the event.
            if (AppUtils.isNewFileEventEnabled) {
                // Any exception from the activity-specific logger is swallowed, so logging cannot
                // break onResume.
                try {
                    activity?.let { activity ->
                        when (activity) {
                            is MainActivity -> activity.logEvent("new_fragment_on_create")
                            is DocumentActivity -> activity.logEvent("new_fragment_on_create")
                            is ChatActivity -> EventLogger.logEvent(activity, "new_fragment_on_create")
                        }
                    }
                } catch (e: Exception) {

                }
            } else {
                AppUtils.isNewFileEventEnabled = true

            }
        }



        // A one-shot skip. When set, the whole ad block is bypassed, resumed stays false and the
        // flag is cleared below.
        if (!AppUtils.skipNewFilesResume) {
            resumed = true
            Log.d("checkForAds", "A")
            // The elvis binds tighter than >=, so a null adapter or null files counts as 0. For
            // example, 2 files go to the else branch, which hides the banner and the ad layout.
            if (fileAdapter?.files?.size?:0 >= 3 && !PremiumState.isPremium){

                activity?.let { activity ->
                    if (activity is MainActivity) {
                        if (activity.isBannerPaused()) {
                            activity.resumeBanner()
                        }
                        activity.showBannerAd(15)
                        Log.d("checkForAds", "showCalled From 5")

                    }
                }

                val isRewarded = !PremiumState.isPremium
                if (isRewarded) {
                    // hasAppared is true only after loadNativeAd was started, which needs a
                    // network with one of the three transports and native ads enabled. In every
                    // other case, including a null context, the ad layout is hidden.
                    context?.let { ctx ->
                        val hasAppared = ctx.getSystemService(Context.CONNECTIVITY_SERVICE).let { service ->
                            val connectivityManager = service as ConnectivityManager
                            // Online means Wi-Fi, cellular or ethernet
                            val hasInternet = connectivityManager.activeNetwork?.let { network ->
                                connectivityManager.getNetworkCapabilities(network)?.let { capabilities ->
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                            capabilities. hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)||
                                            capabilities. hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                } ?: false
                            } ?: false
                             if (hasInternet && AppUtils.isNativeAdEnabled){
                                 loadNativeAd()
                                 true
                             }else{
                                 false
                             }
                        }
                        if (!hasAppared){
                            AppUtils.showAdLayout(binding.adLayout, false)
                        }
                    } ?: AppUtils.showAdLayout(binding.adLayout, false)

                }else{
                    AppUtils.showAdLayout(binding.adLayout, false)
                }
            }else{
                Log.i("checkForAds", "advisibility:  26")

                activity?.let { activity ->
                    if (activity is MainActivity) {
                        activity.hideBannerAd()
                    }
                }
                AppUtils.showAdLayout(binding.adLayout, false)
            }


        } else {
            AppUtils.skipNewFilesResume = false
        }

        // Asks the CollectionFragment instance, if there is one, to refresh, passing false and an
        // empty callback.
        CollectionFragment.instance?.refreshCollection(false) {}
        // Any exception in the theming below is swallowed, which leaves the colors as they were.
        try {
            context?.let { ctx ->
                val value = TypedValue()
                val theme = context?.theme
                theme?.resolveAttribute(R.attr.bgColorScreen, value, true)
                // resourceId is used for the background color and data for the tint. If the
                // attribute resolved to an inline value, resourceId is 0, getColor throws, and the
                // catch below takes over.
                val bg = value.resourceId
                binding.headerLayout.setBackgroundColor(ContextCompat.getColor(ctx, bg))
                binding.headerLayout.backgroundTintList = ColorStateList.valueOf(value.data)

                binding.contentLayout.setBackgroundColor(ContextCompat.getColor(ctx, bg))
                binding.contentLayout.backgroundTintList = ColorStateList.valueOf(value.data)

                binding.layoutEmptyHome2.setBackgroundColor(ContextCompat.getColor(ctx, bg))
                binding.layoutEmptyHome2.backgroundTintList = ColorStateList.valueOf(value.data)

                theme?.resolveAttribute(R.attr.textColorPrimary, value, true)
                val textColor = value.resourceId

                binding.emptyTitle.setTextColor(ContextCompat.getColor(ctx, textColor))
                binding.emptyDescription.setTextColor(ContextCompat.getColor(ctx, textColor))



                val drawable = ContextCompat.getDrawable(ctx, R.drawable.icon_lottie_two)

                binding.emptyImage.setImageDrawable(drawable)
            }

        } catch (_: Exception) { }


        Log.d("HOMEFRAGMNENTNEWW", "onResume: newfile ")
    }

    /**
     * Requests a file refresh from HomeFragmentNew, wires pull-to-refresh and the layout toggle,
     * and hides the ad layout when no native ad can be shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i("newnative", "onViewCreated: 1")
        HomeFragmentNew.instance?.refreshFiles()
        // Pull-to-refresh reloads first and then refreshes, the same order HomeFragmentNew is
        // asked for on its own.
        binding.swipeRefresh.setOnRefreshListener {
            HomeFragmentNew.instance?.reloadFiles()
            HomeFragmentNew.instance?.refreshFiles()

        }
        // The 400 ms guard ignores rapid repeat taps. Each accepted tap flips between LINEAR and
        // GRID, based on the adapter's current type.
        AppUtils.setSafeClickListener(binding.itemTypeSelector, 400L){
            setItemViewType(
                if (fileAdapter?.itemViewType == FileItemViewType.LINEAR) FileItemViewType.GRID
                else FileItemViewType.LINEAR
            )
        }
        Log.d("Cycle", "New onViewCreated ${this.isVisible}")


        // Hides the ad layout through showAdLayout for premium users, a missing context, no usable
        // network, or disabled native ads.
        val isRewarded = !PremiumState.isPremium
        if (isRewarded) {
            context?.let { ctx ->
                ctx.getSystemService(Context.CONNECTIVITY_SERVICE).let { service ->
                    val connectivityManager = service as ConnectivityManager
                    val hasInternet = connectivityManager.activeNetwork?.let { network ->
                        connectivityManager.getNetworkCapabilities(network)?.let { capabilities ->
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    capabilities. hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)||
                                    capabilities. hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        } ?: false
                    } ?: false
                    if (!(hasInternet&& AppUtils.isNativeAdEnabled)) {
                        AppUtils.showAdLayout(binding.adLayout, false)
                    }

                }
            } ?: AppUtils.showAdLayout(binding.adLayout, false)

        }else{
            AppUtils.showAdLayout(binding.adLayout, false)
        }
        Log.i("TAG_new_file", "onViewCreated:called ${fileList.size}")
        // Repeats the same conditions but sets adLayout to GONE directly instead of calling
        // showAdLayout.
        val isRewarded2 = !PremiumState.isPremium
        if (isRewarded2) {
            context?.let { ctx ->
                ctx.getSystemService(Context.CONNECTIVITY_SERVICE).let { service ->
                    val connectivityManager = service as ConnectivityManager
                    val hasInternet = connectivityManager.activeNetwork?.let { network ->
                        connectivityManager.getNetworkCapabilities(network)?.let { capabilities ->
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    capabilities. hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)||
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        } ?: false
                    } ?: false
                    if (!(hasInternet&& AppUtils.isNativeAdEnabled)) {
                        binding.adLayout.visibility = View.GONE
                    }
                }
            } ?: run { binding.adLayout.visibility = View.GONE }

        }else{
            binding.adLayout.visibility = View.GONE
        }
        // Publishes this instance through the shared companion listener.
        listener = NewFilesListener(this)

    }

    /**
     * Builds the binding and adapter, restores the saved list or grid choice, sets the title
     * count, and sets the empty state and ad visibility from fileList.size.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNewFilesBinding.inflate(inflater, container, false)
        sharePref = SharePref(requireContext())
        // The first lambda is empty. The second receives a file and an optional anchor view and
        // opens showFileMenu.
        fileAdapter = FilesAdapter(this, sharePref, {}) { file, view1 ->
            showFileMenu(file, view1)
        }
        fileAdapter?.listener = NewFilesListener(this)
        binding.recyclerView.adapter = fileAdapter

        // The stored Boolean defaults to true, so LINEAR is used when nothing is saved. false
        // means GRID.
        val savedType = if (sharePref.getBoolean(AppUtils.itemViewTypeKey, true)) FileItemViewType.LINEAR else FileItemViewType.GRID
        setItemViewType(savedType)
        // Title is the recent-files string followed by the count, for example "(5)" for five
        // files.
        binding.titleText.text = "${getString(R.string.recente)} (${fileList.size})"
        // An empty list hides the layout toggle and the ad, and shows the empty placeholder.
        if (fileList.isEmpty()) {
            if (isVisible) {
                activity?.let { activity ->
                    if (activity is MainActivity) {
                        activity.hideBannerAd()
                    }
                }}
            binding.itemTypeSelector.visibility = View.INVISIBLE
            binding.layoutEmptyHome2.visibility = View.VISIBLE
            Log.i("test_ad_visibility", "advisibility:  24")



            AppUtils.showAdLayout(binding.adLayout, false)


        } else {
            binding.itemTypeSelector.visibility = View.VISIBLE
            binding.layoutEmptyHome2.visibility = View.GONE
            // With 3 or more files the banner may be shown. With 1 or 2 files it goes to the else
            // branch, which hides both ads.
            if (fileList.size >= 3) {
                val currentActivity = activity
                if (currentActivity != null && isVisible) {
                    val mainActivity = currentActivity as? MainActivity
                    if (mainActivity != null) {
                        if (mainActivity.isBannerPaused()) {
                            mainActivity.resumeBanner()
                        }

                        mainActivity.showBannerAd(12)
                        Log.d("checkForAds", "showCalled From 2")

                    }
                }

                Log.i("test_ad_visibility", "advisibility:  25")



                // The ad layout is revealed here without loading an ad. Loading starts later from
                // onResume.
                val isRewarded = !PremiumState.isPremium
                if (isRewarded) {
                        context?.let { ctx ->
                        val hasAppared = ctx.getSystemService(Context.CONNECTIVITY_SERVICE).let { service ->
                        val connectivityManager = service as ConnectivityManager
                        val hasInternet = connectivityManager.activeNetwork?.let { network ->
                        connectivityManager.getNetworkCapabilities(network)?.let { capabilities ->
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities. hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)||
                        capabilities. hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        } ?: false
                        } ?: false
                        if (hasInternet&& AppUtils.isNativeAdEnabled) {
                         AppUtils.showAdLayout(binding.adLayout, true)

                        true
                        } else {
                        false
                        }
                        }
                        if (!hasAppared) {
                         AppUtils.showAdLayout(binding.adLayout, false)

                        }
                        } ?: AppUtils.showAdLayout(binding.adLayout, false)

                }else{
                    AppUtils.showAdLayout(binding.adLayout, false)
                }

            } else {



                Log.i("test_ad_visibility", "advisibility:  26")

                if (isVisible) {
                    activity?.let { activity ->
                        if (activity is MainActivity) {
                            activity.hideBannerAd()
                        }
                    }
                }
                AppUtils.showAdLayout(binding.adLayout, false)
            }


        }

        // Runs the empty-state update again on the view lifecycle, under
        // AppUtils.coroutineHandler, and only if the fragment is still added when the coroutine
        // runs.
        viewLifecycleOwner.lifecycleScope.launch(AppUtils.coroutineHandler) {
            if (isAdded) {

                this@NewFilesFragment.updateEmptyState(fileList)
            }
        }
        // Also updates the empty state synchronously, so the view is correct before the coroutine
        // runs.
        updateEmptyState(fileList)

        return binding.root
    }






    /**
     * With an anchor view, records the path as selected and passes the activity, anchor, file and
     * this fragment on. Without one, stores a FileItem for the file instead.
     */
    fun showFileMenu(file: File, anchorView: View?) {

        if (anchorView != null) {
            viewModel.setSelectedPath(file.absolutePath)

            activity?.let { activity -> com.facebook.appevents.j_2.x(activity, anchorView, file, this) }

        } else {

            // Builds the FileItem with id 0, the absolute path, the name, and the formatted
            // last-modified date and size.
            viewModel.setFileInfo(
                FileItem(
                    0,
                    file.absolutePath,
                    file.name,
                    AppUtils.formatDate(file.lastModified()),
                    AppUtils.formatSize(file.length())
                )
            )


        }

    }

        /**
         * Path used for native-ad layout types other than 2. It needs an attached activity, no ad
         * shown yet and a resumed fragment, then native ads enabled, a usable network, a
         * non-premium user and at least three adapter files.
         */
        fun refreshAds() {

            if (  this.getActivity() != null && !nativeAdShown && resumed){
                if (AppUtils.isNativeAdEnabled ){
                    context?.let { ctx ->
                        ctx.getSystemService(Context.CONNECTIVITY_SERVICE).let { service ->
                            val connectivityManager = service as ConnectivityManager
                            val hasInternet = connectivityManager.activeNetwork?.let { network ->
                                connectivityManager.getNetworkCapabilities(network)?.let { capabilities ->
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                            capabilities. hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)||
                                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                } ?: false
                            } ?: false
                            if (hasInternet && !PremiumState.isPremium) {
                                if (fileAdapter?.files?.size?:0 >= 3){
                                    Log.i("newnative", "onViewCreated: 2")
                                    // Set before any load starts, so a second call that arrives
                                    // while this one is in progress returns at the guard above.
                                    nativeAdShown = true

                                    // If a load is already marked as running, only the layout is
                                    // revealed. The containers and the loading indicator are not
                                    // touched.
                                    if (adLoading){
                                        AppUtils.showAdLayout(binding.adLayout, true)

                                        return@let
                                    }else{
                                        setAdViewHeights(binding.nativeContainer, binding.admobNativeContainer, binding.nativeBorder)
                                        updateNativeBorder()
                                        binding.nativeContainer.visibility = View.VISIBLE
                                        binding.loadingAd.visibility = View.VISIBLE
                                        AppUtils.showAdLayout(binding.adLayout, true)
                                    }


                                    // Use a preloaded ad, wait for one still loading, or request a new one
                                    when {
                                        NativeAdsManager.isLoadingFirst -> {
                                            NativeAdsManager.firstAdCallback = {
                                                showNativeAd(it)
                                            }
                                        }
                                        NativeAdsManager.firstNativeAd!= null -> {
                                            NativeAdsManager.firstNativeAd?.let {showNativeAd(it) }
                                        }

                                        NativeAdsManager.isLoadingSecond -> {
                                            NativeAdsManager.secondAdCallback = {
                                                showNativeAd(it)
                                            }
                                        }
                                        NativeAdsManager.secondNativeAd!= null-> {
                                            NativeAdsManager.secondNativeAd?.let {showNativeAd(it) }
                                        }

                                        NativeAdsManager.isLoadingThird -> {
                                            NativeAdsManager.thirdAdCallback = {
                                                showNativeAd(it)
                                            }
                                        }
                                        NativeAdsManager.thirdNativeAd!= null -> {
                                            NativeAdsManager.thirdNativeAd?.let {showNativeAd(it) }
                                        }

                                        NativeAdsManager.isLoadingFourth -> {
                                            NativeAdsManager.fourthAdCallback = {
                                                showNativeAd(it)
                                            }
                                        }
                                        NativeAdsManager.fourthNativeAd!= null -> {
                                            NativeAdsManager.fourthNativeAd?.let {showNativeAd(it) }
                                        }

                                        NativeAdsManager.nativeAd!= null -> {
                                            NativeAdsManager.nativeAd?.let {showNativeAd(it) }
                                        }
                                        else -> {
                                            requestAd()
                                        }

                                    }
                                }else{
                                    AppUtils.showAdLayout(binding.adLayout, false)
                                }
                            }else{
                                AppUtils.showAdLayout(binding.adLayout, false)
                            }
                        }
                    } ?: AppUtils.showAdLayout(binding.adLayout, false)
                }else{

                    AppUtils.showAdLayout(binding.adLayout, false)
                }


            }
        }

    /**
     * Requests a new native ad only while the view exists, using the application context, the
     * native_id string and the "NewFile" tag.
     */
    fun requestAd(){
        if (view!= null) {
            view?.let {_->
                context?.applicationContext?.let {mcontext ->
                    NativeAdsManager.nativeAdCallback = { ad -> showNativeAd(ad) }
                    if (!NativeAdsManager.isLoadingNativeAd) {
                        NativeAdsManager.loadNativeAdAllType(
                            mcontext,
                            mcontext.getString(R.string.native_id),
                            "NewFile"
                        )
                    }


                }
            }
        }
    }
    /**
     * Layout type 1 and any unlisted type both use refreshAds. Only type 2 loads through
     * MaxNativeAdManager.
     */
    fun loadNativeAd() {
        when(AppUtils.nativeAdLayoutType){
            1->{
                refreshAds()
            }
            2->{
                // Type 2 skips the load while a load is flagged, an ad is already shown, or the
                // fragment is not resumed.
                if (adLoading || nativeAdShown || !resumed) {

                    return
                }
                val isRewarded = AppUtils.isNativeAdEnabled
                if (isRewarded) {
                    context?.let { ctx ->
                        ctx.getSystemService(Context.CONNECTIVITY_SERVICE).let { service ->
                            val connectivityManager = service as ConnectivityManager
                            val hasInternet = connectivityManager.activeNetwork?.let { network ->
                                connectivityManager.getNetworkCapabilities(network)?.let { capabilities ->
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                            capabilities. hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)||
                                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                } ?: false
                            } ?: false
                            if (hasInternet && !PremiumState.isPremium) {
                                if (fileAdapter?.files?.size?:0 >= 3){
                                    Log.i("newnative", "onViewCreated: 2")

                                    // onPause does not reset nativeAdShown for type 2, so once
                                    // this runs the flag stays true for the rest of this fragment
                                    // instance.
                                    nativeAdShown = true
                                    setAdViewHeights(binding.nativeContainer, binding.admobNativeContainer, binding.nativeBorder)
                                    updateNativeBorder()
                                    binding.nativeContainer.visibility = View.VISIBLE
                                    AppUtils.showAdLayout(binding.adLayout, true)
                                    // Skipped if the fragment has no activity. The loaded ad is
                                    // passed to showNativeAd with the "newFiles" tag and the
                                    // configured style.
                                    activity?.let {activity->
                                        MaxNativeAdManager.loadNativeAd(
                                            activity,
                                            NativeAdType.WITHOUT_MEDIA,
                                            "newFiles",
                                            AppUtils.nativeAdStyle
                                        ){ nativeadView->
                                            showNativeAd(nativeadView)
                                        }
                                    }


                                }else{
                                    AppUtils.showAdLayout(binding.adLayout, false)

                                }
                            }else{
                                AppUtils.showAdLayout(binding.adLayout, false)

                            }
                        }
                    } ?: AppUtils.showAdLayout(binding.adLayout, false)

                }else{

                    AppUtils.showAdLayout(binding.adLayout, false)

                }
            }
            else->{
                refreshAds()
            }
        }


    }

    /**
     * Ad callbacks can arrive after the view is gone, so the ad is bound only while the view
     * exists and an activity is attached. The completion callback passed on is empty.
     */
    fun showNativeAd(nativeAd: NativeAd) {

          if (view != null) {

            activity?.let { ctx->
                NativeAdsManager.showNativeAd(
                    ctx,
                    nativeAd,binding.nativeContainer, binding.admobNativeContainer,NativeAdType.WITHOUT_MEDIA,AppUtils.nativeAdStyle) {




                }
            }
    }
    }

    /**
     * AppMode true picks the dark border color, false or unset picks the light one. A blank color
     * keeps the current tint but still shows the border. A non-blank string that is not a valid
     * color makes Color.parseColor throw.
     */
    fun  updateNativeBorder(){
        if (AppUtils.isNativeBorderEnabled)
        {
            val borderColor : String = if(sharePref.getBoolean("AppMode", false))
                AppUtils.nativeBorderColorDark
            else
                AppUtils.nativeBorderColorLight

            if (!borderColor.isBlank()) {
                binding.nativeBorder.backgroundTintList = ColorStateList.valueOf(Color.parseColor(borderColor))
            }
            binding.nativeBorder.visibility = View.VISIBLE
        }
        else
            binding.nativeBorder.visibility = View.GONE
    }

    /**
     * Does nothing without a context. Otherwise it sets the toggle icon and the layout manager, a
     * single column or a 2-column grid, then tells the adapter the new type and rebinds every item
     * so rows pick up the new item layout.
     */
    fun setItemViewType(viewType: FileItemViewType) {
        context?.let {
            when (viewType) {
                FileItemViewType.LINEAR -> {
                    binding.itemTypeSelector.setImageResource(R.drawable.ic_linear)
                    binding.recyclerView.layoutManager = LinearLayoutManager(it)

                }
                FileItemViewType.GRID -> {
                    binding.itemTypeSelector.setImageResource(R.drawable.ic_grid)
                    binding.recyclerView.layoutManager = GridLayoutManager(context, 2)


                }
            }
            fileAdapter?.apply {
                itemViewType = viewType
                notifyDataSetChanged()
            }
        }
    }


    /**
     * Only emptiness is checked, so any list type works. An empty list hides the toggle and shows
     * the placeholder. A non-empty one does the reverse.
     */
    fun updateEmptyState(list: ArrayList<*>) {
        if (list.isEmpty()) {
            binding.itemTypeSelector.visibility = View.INVISIBLE
            binding.layoutEmptyHome2.visibility = View.VISIBLE

        } else {
            binding.itemTypeSelector.visibility = View.VISIBLE
            binding.layoutEmptyHome2.visibility = View.GONE

        }
    }

    /**
     * Callers in this class pass nativeBorder as the third view. Type 2 uses dimension resources.
     * Other types use fixed dp values.
     */
    fun setAdViewHeights(
        nativeContainer: ConstraintLayout, nativeAdLayout: FrameLayout, shimmerLayout: View,
    ) {
        // If the context is null, the type-2 branch leaves all three heights unchanged.
        if (AppUtils.nativeAdLayoutType==2) {
            context?.let { context ->
                nativeContainer.layoutParams.height = context
                    .resources
                    .getDimensionPixelSize(R.dimen.dimen_max_150_2)

                nativeAdLayout.layoutParams.height = context
                    .resources
                    .getDimensionPixelSize(R.dimen.dimen_second_native_max)

                shimmerLayout.layoutParams.height = context
                    .resources
                    .getDimensionPixelSize(R.dimen.dimen_max_lay)
            }
        } else {
            // 132, 125 and 135 dp become pixels for the screen density. At density 2.0 that is
            // 264, 250 and 270 px.
            nativeContainer.layoutParams.height =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    132f,
                    nativeContainer.resources.displayMetrics
                ).toInt()

            nativeAdLayout.layoutParams.height =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    125f,
                    nativeAdLayout.resources.displayMetrics
                ).toInt()

            shimmerLayout.layoutParams.height =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    135f,
                    shimmerLayout.resources.displayMetrics
                ).toInt()

        }

        // Changing layoutParams height alone is not applied until the next layout pass, so one is
        // requested from the root.
        binding.root.requestLayout()
    }

    /**
     * Shows a rename dialog prefilled with the file's baseName(). On confirm, the rename runs in
     * the view model and the adapter entry is updated with the returned file.
     */
    override fun renameFile(file: File) {


        // Replaces the adapter entry for the old absolute path with the renamed file.
        val updateuiiii = { newPath: File ->
            fileAdapter?.updateFile(file.absolutePath, newPath)

        }

        val c = context
        if (c != null) {
            val popupBinding = com.google.firebase.messaging.p_2.t(layoutInflater)
            val builder = AlertDialog.Builder(c, R.style.CustomAlertDialogTheme)

            // The binding's b field is used as a ConstraintLayout root, c and e as TextViews, and
            // d as the EditText.
            builder.setView(popupBinding.b as ConstraintLayout)
            renameDialog = builder.create()
            renameDialog?.show()
            renameDialog?.setCanceledOnTouchOutside(false)

            val oldName = file.baseName()
            val etRename = popupBinding.d as EditText
            etRename.setText(oldName)
            // Text is selected after the keyboard opens, so typing replaces the whole old name.
            AppUtils.showKeyboard(etRename)
            etRename.selectAll()

            (popupBinding.c as TextView).setOnClickListener {
                renameDialog?.dismiss()
                renameDialog = null
            }

            // The confirm click uses a 0 ms guard, so no delay is applied between taps.
            AppUtils.setSafeClickListener(popupBinding.e as TextView, 0L) {

                val newName = etRename.text.toString().trim()
                // Input is trimmed first, so "report " against an old name of "report" counts as
                // unchanged. An empty or unchanged name just closes the dialog.
                if (newName.isNotEmpty() && newName != oldName) {
                    lifecycleScope.launch {

                        // A null path from the view model leaves the adapter unchanged.
                        val filePath = viewModel.renameFile(file.absolutePath, newName)
                        filePath?.let {
                        updateuiiii.invoke(it)
                        }
                    }
                }
                AppUtils.hideKeyboard(etRename)

                etRename.clearFocus()

                // The dialog closes at once. The rename keeps running in the fragment's
                // lifecycleScope.
                renameDialog?.dismiss()
                renameDialog = null
            }
        }

    }
    override fun shareFile(file: File) {
        try {
            if (file.exists()) {
                // RuntimeExceptions raised while building or starting the intent are caught here
                // with no message. The outer handler and its toast cover exceptions from outside
                // this inner block.
                try {
                    context?.let { context ->
                        val photoURI = FileProvider.getUriForFile(
                            context,
                            "com.ixviza.pdfreader.pdfviewer.pdfeditor.FileProvider",
                            file
                        )
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.type = "*/*"
                        intent.putExtra(Intent.EXTRA_STREAM, photoURI)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.putExtra(Intent.EXTRA_TEXT, "Sharing this file from Doc Reader Application for reading and listening PDF file.\n\n https://play.google.com/store/apps/details?id=com.example.docreader")
                      startActivity(intent)
                    }
                } catch (e: RuntimeException) {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The toast is guarded because context or getString may fail when the fragment is
            // detached. Any such failure is only logged.
            try {
                Toast.makeText(
                    context,
                    getString(R.string.there_was_a_problem_sharing_this_file),
                    Toast.LENGTH_LONG
                ).show()
            } catch (e1: Throwable) {
                Log.d("TAG", " ${e1.localizedMessage}")
            }
        }
    }

    /**
     * Opens a confirmation dialog. Cancel dismisses it. Delete removes the file from disk and then
     * removes its path from the adapter inside lifecycleScope.
     */
    override fun deleteFile(file: File) {


          val c = context
        if (c != null) {


            val popupBinding = DeleteDialogBinding.inflate(layoutInflater)
            val builder = AlertDialog.Builder(c, R.style.CustomAlertDialogTheme)
            builder.setView(popupBinding.root as ConstraintLayout)
             deleteDialog = builder.create()
            deleteDialog?.show()
            (popupBinding.btnCancel as TextView).setOnClickListener {
                deleteDialog?.dismiss()
                deleteDialog = null
            }
            (popupBinding.btnDelete as TextView).setOnClickListener {
                file.delete()

                lifecycleScope.launch {
                    fileAdapter?.removeFile(file.absolutePath)

                }

            }
        }
    }

    /**
     * Passes the host activity and the file on. With no activity attached, nothing happens.
     */
    override fun openFile(file: File) {
        activity?.let { activity ->
            com.facebook.appevents.j_2.w(activity, file)
        }
    }

    /**
     * Only acts while the view exists. It hides the border, the container and the ad layout, and
     * leaves the ad flags as they are.
     */
    fun hideNativeAd(){
        if (view  != null) {



          binding.nativeBorder.visibility = View.GONE
           binding.nativeContainer.visibility = View.GONE

           AppUtils.showAdLayout(binding.adLayout, false)


        }

    }


}
