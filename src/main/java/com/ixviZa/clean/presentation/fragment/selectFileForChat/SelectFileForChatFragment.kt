/*
 * A fragment screen for picking a file to chat about. On view creation it resets the file list
 * selection, fetches file data into fileData, wires the back, start, history and add controls,
 * builds a clickable disclaimer and picks a crown icon by theme. initChat loads a document through
 * documentViewModel, prompts for a password when the loaded document needs one, and then
 * openDocument hands the file to chatViewModel. updateAdVisibility decides whether the native ad
 * area is shown, from premium state, network transports, a status flag and the file count, with
 * three boolean flags stopping repeat requests. The rest is Hilt plumbing: a wrapped context, a
 * lazily created component manager and one-time injection on attach.
 */
package com.ixviZa.clean.presentation.fragment.selectFileForChat

import admedia.AdMediaType as NativeAdType
import ads.NativeAdManager
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.InputType
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import billing.PremiumState
import cleanup.ActivityCleanup
import dagger.hilt.internal.Preconditions
import com.google.android.gms.ads.nativead.NativeAd
import com.ixviZa.activity.MainActivity
import com.ixviZa.clean.presentation.activity.ChatActivity
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.flags.FragmentGetContextFix
import databinding.FragmentSelectFileForChatBinding
import dialog.DialogPasswordBinding
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import screens.ScreenLogger
import selectfile.FileData
import app.navigation2.AppUtils
import utils.FragmentHelper
import app.background.SelectionViewModel as ChatViewModel
import app.background.PdfViewModel as DocumentViewModel
import app.pdf2.FileListViewModel
import app.background.ResetUseCase as SelectFileViewModel
import app.background.ApiKeyUseCase as SettingsViewModel

class SelectFileForChatFragment : Fragment(), GeneratedComponentManager<Any> {

    /**
     * Inflated on first access through this fragment's layoutInflater, so it goes through the
     * onGetLayoutInflater override below. The same instance is then kept for the fragment's
     * lifetime, and onCreateView only returns its root.
     */
    val binding by lazy { FragmentSelectFileForChatBinding.inflate(layoutInflater) }

    /**
     * Filled by the fetchFiles callback in onViewCreated. updateAdVisibility compares its file
     * count against 3, and a null value or null list counts as 0.
     */
    var fileData: FileData? = null
    /**
     * All view models here come from activityViewModels, so they are shared with every other
     * fragment of the same host activity.
     */
    val selectFileViewModel: SelectFileViewModel by activityViewModels()

    /**
     * Registered in onCreate only when a context exists. Its result callback does nothing.
     */
    var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    val fileListViewModel: FileListViewModel by activityViewModels()

    val chatViewModel: ChatViewModel by activityViewModels()

    val settingsViewModel: SettingsViewModel by activityViewModels()

    val documentViewModel: DocumentViewModel by activityViewModels()
    /**
     * Created in each onViewCreated and removed and cleared in onDestroyView.
     */
    var backPressCallback: OnBackPressedCallback? = null
    var loadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // registerForActivityResult has to be called while the fragment is being created, before
        // it is STARTED. A failure here is only logged and leaves the launcher null.
        try {
            val context = context
            if (context != null) {
                activityResultLauncher =
                    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
            }
        } catch (e: Throwable) {
            Log.e("TAG", "" + e.message + " ")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            activity?.let {
                // Screen logging differs by host type: MainActivity logs through its own method,
                // ChatActivity through ScreenLogger. Any other host logs nothing, and exceptions
                // are swallowed.
                if (it is MainActivity) {
                    it.logScreen("SelectFileForChatFragment")
                } else if (it is ChatActivity) {
                    ScreenLogger.logScreen(it, "SelectFileForChatFragment")
                }
            }
        } catch (e: Exception) {

        }

        // Reset on every new view so updateAdVisibility can request and place an ad for this view
        // even if an earlier view already did.
        isLoadingFile = false
        isAdRequested = false
        isAdSuppressed = false
        Log.d("ChatTest", "SelectFileForChatFragment: onViewCreated")
        lifecycleScope.launch {
            Log.d("ChatTest", "SelectFileForChatFragment: FileList Collector")
        }

        Log.d("ChatTest", "SelectFileForChatFragment: initializeCurrentSelected")

        // The index is cleared to -1 before initializeCurrentSelected runs, so that call starts
        // from no selection.
        fileListViewModel.selectedIndex = -1
        fileListViewModel.initializeCurrentSelected()

        Log.d("ChatTest", "SelectFileForChatFragment: fetchFiles")
        // Only stores the result. The ad logic reads fileData later, when updateAdVisibility is
        // called.
        fileListViewModel.fetchFiles { newFileData ->
            fileData = newFileData
        }

        // Enabled from the start, so system back takes the same path as the back button and never
        // falls through to default back handling while this view exists.
        backPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleButtonClick()
            }
        }

        // act is nullable here. A null or non-ComponentActivity host gives a null cast, and no
        // callback is registered. Tying it to viewLifecycleOwner also detaches it when the view is
        // destroyed.
        activity.let { act ->
            val componentActivity = act as? ComponentActivity
            componentActivity?.onBackPressedDispatcher?.addCallback(
                viewLifecycleOwner,
                backPressCallback!!
            )
        }

        // Clicks within 400 ms of each other are dropped by setOnSingleClickListener.
        // chatViewModel.canClick is then checked on the main thread before acting.
        AppUtils.setOnSingleClickListener(binding.startButton, 400L) {
            lifecycleScope.launch(Dispatchers.Main) {
                if (chatViewModel.canClick()) {
                    handleButtonClick()
                }
            }
        }

        AppUtils.setOnSingleClickListener(binding.backButton, 400L) {
            handleButtonClick()
        }

        AppUtils.setOnSingleClickListener(binding.historyIcon, 400L) {
            AppUtils.navigate(this, null, com.ixviZa.R.id.chatHistoryFragment)
        }

        // This card uses a plain click listener, so only chatViewModel.canClick guards it against
        // repeated taps.
        binding.cardAdd.setOnClickListener {
            lifecycleScope.launch(Dispatchers.Main) {
                if (chatViewModel.canClick()) {
                    startSelection()
                }
            }
        }

        // Four strings are joined with single spaces in the order msg, t1, policy, n. Only t1 and
        // n carry a ClickableSpan covering their whole length.
        context?.let { ctx ->
            val msg = SpannableString(ctx.getString(2132017983))

            val t1 = SpannableString(ctx.getString(2132018491))

            val policy = SpannableString(ctx.getString(2132017230))

            val n = SpannableString(ctx.getString(2132017985))

            t1.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                }
            }, 0, t1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            n.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                }
            }, 0, n.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            val combinedText =
                SpannableStringBuilder().append(msg).append(" ").append(t1).append(" ").append(policy)
                    .append(" ")
                    .append(n)

            binding.disclaimerTV.text = combinedText
            // LinkMovementMethod is what lets the ClickableSpans receive taps. The transparent
            // highlight stops the tapped span from being tinted.
            binding.disclaimerTV.movementMethod = LinkMovementMethod.getInstance()
            binding.disclaimerTV.highlightColor = Color.TRANSPARENT
        }

        val icon = if (settingsViewModel.isDarkMode()) {
            2131231385
        } else {
            2131231384
        }
        binding.imageviewCrown.setImageResource(icon)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backPressCallback?.remove()
        backPressCallback = null
        activity?.let { ActivityCleanup.release(it) }
    }

    /**
     * Dispatches on chatViewModel.buttonId. Only 2131362194 reopens the selection screen, with
     * showFAB set. Every other value, including the two ids listed explicitly, finishes the host
     * activity. For example, buttonId 2131362646 leads to activity?.finish().
     */
    fun handleButtonClick() {
        when (chatViewModel.buttonId) {
            2131362194 -> {
                chatViewModel.showFAB = true
                FragmentHelper.openSelection(this, selectFileViewModel.selection, 2131362194)
            }

            2131362195 -> {
                activity?.finish()
            }

            2131362646 -> {
                activity?.finish()
            }

            else -> {
                activity?.finish()
            }
        }
    }

    /**
     * Marks selectedButtonId first and then opens the selection with the same destination id as
     * handleButtonClick's first branch.
     */
    fun startSelection() {
        chatViewModel.showFAB = true
        chatViewModel.selectedButtonId = 2131363772
        FragmentHelper.openSelection(this, selectFileViewModel.selection, 2131362194)
    }

    /**
     * isAdRequested stops a second ad request for this view. isAdSuppressed and isLoadingFile
     * block the request path in updateAdVisibility. All three are reset in onViewCreated.
     */
    var isAdRequested = false
    var isAdSuppressed = false
    var isLoadingFile = false

    /**
     * Hides both the host ChatActivity's ads, when the host is one, and this fragment's own
     * adLayout.
     */
    fun hideAdLayout() {

        activity?.let {
            if (it is ChatActivity) {
                it.hideAds()
            }
        }
        AppUtils.setVisible(binding.adLayout, false)
    }

    /**
     * A null file does nothing. Otherwise the file is loaded, and documentViewModel.document is
     * read right after loadDocument returns. A null document or one without a password is opened
     * directly with no initial text.
     */
    fun initChat(filePath: File?) {

        Log.e("chatTesting", "" + " initChat")

        if (filePath != null) {
            chatViewModel.fileId = -150
            documentViewModel.loadDocument(filePath)

            val document = documentViewModel.document
            if (document != null && document.needsPassword()) {
                showPasswordDialog(filePath)
            } else {
                openDocument(filePath, null)
            }
        }
    }

    /**
     * The dialog cannot be dismissed by back. Ads are hidden while it shows, and the password
     * field starts masked with the keyboard raised.
     */
    fun showPasswordDialog(filePath: File?) {
        Log.d("FUNCTION_CALLED", "requestPassword: ")

        val dialogLayoutBinding = DialogPasswordBinding.inflate(layoutInflater)

        activity?.let { _activity ->

            val builder = AlertDialog.Builder(_activity, 2132082984)
                .setView(dialogLayoutBinding.root)
            val dialog = builder.create()

            dialog.setCancelable(false)
            dialog.show()
            hideAdLayout()

            dialogLayoutBinding.etPassword.apply {
                inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                transformationMethod = PasswordTransformationMethod()
                requestFocus()
                AppUtils.showKeyboard(this)
            }

            // Cancel re-runs the ad decision only when fileListViewModel.file is null, so ads stay
            // hidden if a file is already held.
            dialogLayoutBinding.tvCancel.setOnClickListener {
                AppUtils.hideKeyboard(_activity)
                dialog.dismiss()
                if (fileListViewModel.file == null) {
                    updateAdVisibility()
                }
            }

            // A wrong password does nothing, and the dialog stays open for another try. Only a
            // successful authenticatePassword closes it and opens the file.
            dialogLayoutBinding.tvEnter.setOnClickListener {
                val password = dialogLayoutBinding.etPassword.text.toString()
                if (documentViewModel.document?.authenticatePassword(password) == true) {
                    AppUtils.hideKeyboard(_activity)
                    dialog.dismiss()
                    openDocument(filePath)
                }
            }

            // Toggles masking. A null transformationMethod shows the text in plain form, and
            // setting PasswordTransformationMethod masks it again.
            dialogLayoutBinding.cbShowPassword.setOnClickListener {
                if (dialogLayoutBinding.etPassword.transformationMethod == null) {
                    dialogLayoutBinding.etPassword.transformationMethod =
                        PasswordTransformationMethod()
                } else {
                    dialogLayoutBinding.etPassword.transformationMethod = null
                }
            }

            // show() was called just above, so isShowing is normally true here and outside touches
            // cannot cancel the dialog.
            if (dialog.isShowing)
                dialog.setCanceledOnTouchOutside(false)
            else {
                dialog.setCanceledOnTouchOutside(true)
                AppUtils.hideKeyboard(_activity)
            }
        }
    }

    /**
     * Does nothing unless FragmentHelper.isReady passes, and then only shows a toast. The initial
     * text is stored in AppUtils before launching. A null filePath falls back to
     * fileListViewModel.file, and when both are null nothing is added.
     */
    fun openDocument(filePath: File?, inititalText: String? = null) {
        if (FragmentHelper.isReady(this)) {
            AppUtils.chatInitialText = inititalText
            val filePTH = filePath ?: fileListViewModel.file

            if (filePTH != null) {
                // Launched in the view's lifecycle scope, so it is cancelled when the view is
                // destroyed. The onAdded callback refreshes the UI in the fragment's own scope and
                // then shows ChatActivity ads.
                loadJob = viewLifecycleOwner.lifecycleScope.launch {
                    chatViewModel.add(filePTH, onAdded = {
                        lifecycleScope.launch {
                            chatViewModel.refreshUI()
                        }

                        (activity as? ChatActivity)?.let { ChatActivity.showAds(it) }
                    })
                }
            }
        } else {
            try {
                Toast.makeText(
                    context, getString(2132017858), Toast.LENGTH_LONG
                ).show()
            } catch (e: Throwable) {
                // Errors from building or showing the toast, such as a missing context, are only
                // logged.
                FragmentHelper.logError(e.localizedMessage)
            }
        }
    }

    /**
     * The ad area is shown only when all of these hold: not premium, a context, an active network
     * with Wi-Fi, cellular or Ethernet transport, nativeAdStatus equal to 1, at least 3 files, and
     * no suppression. For example, fileData with 2 files reaches the hide call below.
     */
    fun updateAdVisibility() {
        // Returning from this block keeps the ad layout; falling through hides it.
        run adCheck@{
            if (!PremiumState.isPremium) {
                val ctx = context
                if (ctx != null) {
                    val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork = cm.activeNetwork
                    if (activeNetwork != null) {
                        val networkCapabilities = cm.getNetworkCapabilities(activeNetwork)

                        if (networkCapabilities != null && (networkCapabilities.hasTransport(
                                NetworkCapabilities.TRANSPORT_WIFI
                            ) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) && AppUtils.nativeAdStatus == 1
                        ) {
                            if ((fileData?.files?.size ?: 0) >= 3 && !isAdSuppressed) {
                                // First request for this view: the flag is set before anything
                                // else, so a later call takes the keep-visible path instead of
                                // requesting again.
                                if (!isLoadingFile && !isAdRequested) {
                                    isAdRequested = true

                                    val nativeContainer = binding.nativeContainer
                                    val admobNativeContainer = binding.admobNativeContainer
                                    val nativeBorder = binding.nativeBorder
                                    // Heights are in dp converted to pixels with the display
                                    // density and truncated by toInt. For example, 132 dp at
                                    // density 2.75 becomes 363 px.
                                    nativeContainer.layoutParams.height = TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP, 132f, nativeContainer.resources.displayMetrics
                                    ).toInt()
                                    admobNativeContainer.layoutParams.height = TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP, 125f, admobNativeContainer.resources.displayMetrics
                                    ).toInt()
                                    nativeBorder.layoutParams.height = TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP, 135f, nativeBorder.resources.displayMetrics
                                    ).toInt()

                                    // Needed so the new layoutParams heights take effect.
                                    binding.root.requestLayout()

                                    if (AppUtils.showNativeBorder) {
                                        val colorsToCheck =
                                            if (settingsViewModel.isDarkMode()) AppUtils.nativeBorderColor else AppUtils.nativeBorderColor
                                        // A blank color leaves the current tint. A non-blank value
                                        // must be a format Color.parseColor accepts, such as
                                        // "#RRGGBB", or it throws IllegalArgumentException.
                                        if (!colorsToCheck.isBlank()) {
                                            val color: ColorStateList =
                                                ColorStateList.valueOf(Color.parseColor(colorsToCheck))
                                            binding.nativeBorder.backgroundTintList = color
                                        }
                                        binding.nativeBorder.visibility = View.VISIBLE
                                    } else {
                                        binding.nativeBorder.visibility = View.GONE
                                    }
                                    binding.nativeContainer.visibility = View.VISIBLE
                                    binding.loadingAd.visibility = View.VISIBLE

                                    AppUtils.setVisible(binding.adLayout, true)

                                    // Ad sources are tried in a fixed order: primary, secondary,
                                    // tertiary, quaternary and then fallback. A source still
                                    // loading gets a listener and stops the search, even if a
                                    // later source already holds an ad. Only when none are loading
                                    // or ready is a fresh load started.
                                    if (NativeAdManager.isPrimaryLoading) {
                                        NativeAdManager.primaryListener = { ad: NativeAd? ->
                                            if (ad != null) showNativeAd(ad) else hideNativeAd()
                                        }
                                    } else if (NativeAdManager.primaryAd != null) {
                                        showNativeAd(NativeAdManager.primaryAd!!)
                                    } else if (NativeAdManager.isSecondaryLoading) {
                                        NativeAdManager.secondaryListener = { ad: NativeAd? ->
                                            if (ad != null) showNativeAd(ad) else hideNativeAd()
                                        }
                                    } else if (NativeAdManager.secondaryAd != null) {
                                        showNativeAd(NativeAdManager.secondaryAd!!)
                                    } else if (NativeAdManager.isTertiaryLoading) {
                                        NativeAdManager.tertiaryListener = { ad: NativeAd? ->
                                            if (ad != null) showNativeAd(ad) else hideNativeAd()
                                        }
                                    } else if (NativeAdManager.tertiaryAd != null) {
                                        showNativeAd(NativeAdManager.tertiaryAd!!)
                                    } else if (NativeAdManager.isQuaternaryLoading) {
                                        NativeAdManager.quaternaryListener = { ad: NativeAd? ->
                                            if (ad != null) showNativeAd(ad) else hideNativeAd()
                                        }
                                    } else if (NativeAdManager.quaternaryAd != null) {
                                        showNativeAd(NativeAdManager.quaternaryAd!!)
                                    } else if (NativeAdManager.fallbackAd != null) {
                                        showNativeAd(NativeAdManager.fallbackAd!!)
                                    } else {
                                        loadNativeAd()
                                    }
                                    // return@adCheck leaves only the run block. It skips the hide
                                    // call below, but the ChatActivity ad handling after the block
                                    // still runs.
                                    return@adCheck
                                }

                                // Reached when a request was already made or a file is loading:
                                // the area stays visible and no new ad is fetched.
                                AppUtils.setVisible(binding.adLayout, true)
                                return@adCheck
                            }
                        }
                    }
                }
            }
            AppUtils.setVisible(binding.adLayout, false)
        }
        // This part ignores premium and network state and depends only on the file count: 3 or
        // more shows the ChatActivity ads, and anything less hides them.
        activity?.let {
            if (it is ChatActivity) {
                if ((fileData?.files?.size ?: 0) >= 3) {
                    ChatActivity.showAds(it)
                } else {
                    it.hideAds()
                }
            }
        }
    }

    /**
     * Skipped when the fragment has no view, for example when an ad listener fires after
     * onDestroyView.
     */
    fun hideNativeAd() {

        if (view != null) {
            binding.nativeBorder.visibility = View.GONE
            binding.nativeContainer.visibility = View.GONE
            AppUtils.setVisible(binding.adLayout, false)
        }
    }

    /**
     * Needs a live view and activity. The ad is placed into both containers in the layout without
     * media, using the configured text color.
     */
    fun showNativeAd(ad: NativeAd) {
        if (view != null) {
            activity?.let {
                NativeAdManager.show(
                    it,
                    ad,
                    binding.nativeContainer,
                    binding.admobNativeContainer,
                    NativeAdType.WITHOUT_MEDIA,
                    AppUtils.nativeTextColor,
                    {}
                )
            }
        }
    }

    /**
     * The listener is set even when a load is already running. In that case no second load is
     * started. The application context is used for the load.
     */
    fun loadNativeAd() {
        if (view != null) {

            context?.applicationContext?.let { application ->
                NativeAdManager.loadListener = { ad: NativeAd? ->
                    if (ad != null) showNativeAd(ad) else hideNativeAd()
                }
                if (!NativeAdManager.isLoading) {
                    NativeAdManager.load(
                        application,
                        application.getString(2132017209),
                        TAG
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Passed as the tag argument to NativeAdManager.load.
         */
        private const val TAG = "AllFiles"
    }

    /**
     * Double-checked locking on componentLock with the volatile field, so only one
     * FragmentComponentManager is created even with concurrent callers.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * The cloned inflater carries the Hilt context wrapper, so views inflated by this fragment,
     * including the lazy binding, see that wrapper as their context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
    }

    /**
     * If a wrapper already exists, it must belong to this same activity. Otherwise checkState
     * throws IllegalStateException, which covers a fragment re-attached to a different activity.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextLocal = componentContext
        Preconditions.checkState(
            contextLocal == null || FragmentComponentManager.findActivity(contextLocal) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponentContext()
        inject()
    }

    /**
     * Both attach overloads may run. Repeated calls are harmless because the wrapper is created
     * only while null and inject checks isInjected.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        inject()
    }

    var componentContext: ContextWrapper? = null

    /**
     * Returns null while detached unless usesHiltContext is set. Otherwise it returns the wrapper,
     * creating it on first use.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !usesHiltContext) {
            return null
        }
        initComponentContext()
        return componentContext
    }

    /**
     * ViewModels that use this fragment as owner get Hilt's factory, which wraps the default
     * factory as a fallback.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())
    }

    /**
     * Both the wrapper and usesHiltContext are set once, from the first non-wrapped context seen,
     * and are not refreshed afterwards.
     */
    fun initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            usesHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    var usesHiltContext = false
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentLock = Any()
    var isInjected = false
    /**
     * The flag is set before the injector runs, so a re-entrant call during injection does not
     * inject a second time.
     */
    private fun inject() {
        if (!isInjected) {
            isInjected = true
            (generatedComponent() as SelectFileForChatFragment_GeneratedInjector).injectSelectFileForChatFragment(this)
        }
    }
}
