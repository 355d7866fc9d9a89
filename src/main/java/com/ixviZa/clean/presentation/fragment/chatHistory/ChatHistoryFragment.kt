/*
 * Shows the saved chat history as a list, with open, select and delete actions and a native ad
 * slot below it. When historyChanged is set, onResume reloads the history: onLoading shows the
 * empty state and a dialog, and onHistoryLoaded dismisses the dialog and passes the list to
 * submitHistoryList. That method updates the adapter, the item count and the empty state, then
 * calls refreshAds. refreshAds decides from the item count whether the native ad and the activity
 * banner appear, taking an ad from the global NativeAdCache or waiting for one. History selection
 * and navigation state live in activity-scoped view models that other screens share.
 */
package com.ixviZa.clean.presentation.fragment.chatHistory

import app.chat.ChatAdapter
import adapter.HistoryItemListener
import admedia.AdMediaType
import ads.NativeAdCache
import callback.ConfirmCallback
import com.ixviZa.clean.domain.model.ChatEntity
import databinding.ChatHistoryFragmentBinding
import app.dialog.ProcessingDialog
import prefs.ActivityPrefs
import app.navigation2.AppSettings
import app.navigation2.AppUtils
import app.background.AdViewModel
import app.background.HistoryInterface as AllChatHistoryInterface
import app.background.ApiKeyUseCase
import app.background.SelectionViewModel as ChatHistoryViewModel
import chat.history.selection.ChatHistoryItem
import com.ixviZa.R
import app.background.NavigationViewModel

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import app.navigation.BackPressHandler
import app.ui.ViewFactory
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.nativead.NativeAd
import com.ixviZa.clean.presentation.activity.ChatActivity

import dagger.hilt.android.AndroidEntryPoint

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Hilt generates the Hilt_ChatHistoryFragment base class, which injects dependencies before the
 * fragment's own lifecycle code runs.
 */
@AndroidEntryPoint
class ChatHistoryFragment : Hilt_ChatHistoryFragment() {

    /**
     * Assigned in onCreateView and never cleared, so ad callbacks that may arrive after the view
     * is gone check view first and only then touch binding.
     */
    private lateinit var binding: ChatHistoryFragmentBinding

    /**
     * Activity-scoped, so the selected history item and the bundle arguments survive navigation to
     * the chat screen and back.
     */
    val viewModelLazy = activityViewModels<NavigationViewModel>()
    private val viewModel: NavigationViewModel by viewModelLazy

    private val adViewModel: AdViewModel by activityViewModels()

    /**
     * Activity-scoped selection state (items, isMultiSelectionEnabled, selectedId) that the
     * selection screen reads after select() navigates there.
     */
    private val historyViewModel: ChatHistoryViewModel by activityViewModels()

    private val themeViewModel: ApiKeyUseCase by viewModels()

    private var backPressedCallback: OnBackPressedCallback? = null
    private var job: Job? = null
    /**
     * Set true only by the showAd success lambda in populateNativeAd; once true, refreshAds just
     * re-shows adLayout instead of fetching another ad.
     */
    private var adDisplayed = false
    private var adLoadPending = false
    /**
     * Size of the last list passed to submitHistoryList; the native ad and the banner both need at
     * least 3 items.
     */
    private var displayCount = 0
    /**
     * One dialog instance, shown by showConfirmDialog and dismissed after loading, after clearing
     * and in onDestroyView.
     */
    private val dialogController = ProcessingDialog()
    private val chatHistoryAdapter: ChatAdapter = ChatAdapter(1)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ChatHistoryFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AppUtils.setScreenName(this, "ChatHistoryFragment")
        AppUtils.logScreenView(this, "chat_with_pdf_history_display")

        // The fragment instance can outlive its view on the back stack, so ad state is reset for
        // each new view.
        adDisplayed = false
        adLoadPending = false
        displayCount = 0

        // On a first creation the adapter is empty, so this shows the empty state until a load
        // submits items.
        updateEmptyState()

        context?.let { ctx ->

            binding.chatHistoryRecyclerView.apply {
                layoutManager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)
                adapter = chatHistoryAdapter
            }
        }

        chatHistoryAdapter.host = object : HistoryItemListener {
            override fun open(item: ChatEntity) {
                // Opening a row puts its session into the shared view model and flags the chat
                // screen as opened from history before navigating.
                viewModel.setSelectedHistoryItem(ChatHistoryItem(null, item.session, false))
                viewModel.isChatOpenedFromHistory = true
                AppUtils.navigate(this@ChatHistoryFragment, null, R.id.chatFragment)
            }

            override fun select(item: ChatEntity) {
                // Marks only the row whose session_id matches the long-pressed item; if items is
                // null, nothing is marked but navigation still happens.
                historyViewModel.items?.forEach { it.isSelected = it.session?.session_id == item.session.session_id }
                historyViewModel.isMultiSelectionEnabled = true
                AppUtils.navigate(this@ChatHistoryFragment, null, R.id.chatHistorySelectionFragment)
            }

            override fun delete(item: ChatEntity) {
                historyViewModel.deleteSelectedItem(item)
            }
        }

        binding.backButton.setOnClickListener {
            onNavigationClick()
        }
        // The dialog appears first; the clearAll callback dismisses it and submits an empty list,
        // which sets displayCount to 0 and so hides the ad and the banner.
        binding.clearAllText.setOnClickListener {
            showConfirmDialog(false)
            historyViewModel.clearAll { activity?.let { dialogController.dismissDialog(it) }; submitHistoryList(emptyList()) }
        }

        AppSettings.setSafeClickListener(binding.selectAllIcon, 400L) {
            historyViewModel.selectAllItems(true)
            ViewFactory(this, 24).invoke()
        }

        // Registered with viewLifecycleOwner, so the dispatcher drops it when the view is
        // destroyed; onDestroyView also removes it explicitly.
        backPressedCallback = BackPressHandler(23, this, true)

        view?.let { viewLifecycleOwner }?.let { owner ->
            backPressedCallback?.let { callback ->
                activity?.onBackPressedDispatcher?.addCallback(owner, callback)
            }
        }

        // The no-history image resource depends on hasApiKey().
        val logoRes = if (themeViewModel.hasApiKey()) {
            2131231427
        } else {
            2131231426
        }
        AppUtils.setImage(logoRes, binding.noHistoryFoundImage)


    }

    /**
     * Hides the activity banner and the native ad layout while the dialog is up; the next
     * refreshAds decides again whether they show.
     */
    private fun showConfirmDialog(bool: Boolean) {
        activity?.let { ctx ->
            if (activity is ChatActivity) {
                (activity as ChatActivity).hideBannerAd()
            }
            binding.adLayout.isVisible = false
            dialogController.showDialog(
                ctx, true, ConfirmCallback(
                    bool, this@ChatHistoryFragment
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before loading, so later resumes don't reload until something sets
        // historyChanged again.
        if (historyViewModel.historyChanged) {
            historyViewModel.historyChanged = false
            historyViewModel.loadAllChatHistory(object : AllChatHistoryInterface {
                override fun onLoading() {
                    try {
                        // The callback may arrive after the view is destroyed, so the UI is
                        // touched only while a view exists. CancellationException is rethrown so
                        // coroutine cancellation still propagates, while other errors are logged
                        // and swallowed.
                        if (view != null) {
                            showEmptyState()
                            showConfirmDialog(false)
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (exc: Throwable) {
                        exc.localizedMessage
                        AppUtils.logError("ExceptionCaught", "")
                    }
                }

                override fun onHistoryLoaded(list: List<ChatEntity>) {
                    // Dismisses the loading dialog, then hands the list to submitHistoryList,
                    // which reschedules the UI update on the view's lifecycle scope.
                    activity?.let { dialogController.dismissDialog(it) }
                    submitHistoryList(list)
                }
            })
        }
    }

    private fun showEmptyState() {
        binding.chatHistoryRecyclerView.isVisible = false
        binding.noHistoryGroup.isVisible = true
        // isInvisible keeps the select-all icon's layout space while hiding it, unlike the
        // isVisible calls above.
        binding.selectAllIcon.isInvisible = true
    }

    fun hideAdLayout() {
        view?.let {
            binding.adLayout.isVisible = false
        }
    }

    private fun loadNativeAd() {
        // A cached loaded ad is shown at once. Otherwise this registers onAdLoaded and starts a
        // load only when none is in flight, so a running load still delivers to this fragment. The
        // assignment replaces any earlier onAdLoaded callback.
        NativeAdCache.loadedAd?.let { ad ->
            populateNativeAd(ad)
            return
        }

        view?.let {
            context?.applicationContext?.let { ctx ->
                NativeAdCache.onAdLoaded = { ad ->

                    populateNativeAd(ad)

                }
                if (!NativeAdCache.isLoading) {
                    NativeAdCache.loadAd(activity, ctx, AppSettings.chatHistoryNativeAdId, "ChatHistory")
                }
            }
        }
    }

    private fun populateNativeAd(ad: NativeAd?) {
        // Cache callbacks can fire after the view or activity is gone, so both are checked before
        // showing the ad.
        view?.let {
            activity?.let { act ->
                NativeAdCache.showAd(act, ad, binding.nativeContainer, binding.admobNativeContainer, AdMediaType.WITHOUT_MEDIA,

                    AppSettings.chatHistoryNativeAdConfig,
                    { adDisplayed = true }
                )

            }
        }
    }

    private fun updateEmptyState() {
        // Shows the list and the select-all icon only when the adapter holds at least one item.
        if (chatHistoryAdapter.items.size > 0) {
            binding.chatHistoryRecyclerView.isVisible = true
            binding.noHistoryGroup.isVisible = false
            binding.selectAllIcon.isInvisible = false
        } else {
            showEmptyState()
        }
    }

    fun refreshAds() {
        // All five conditions must hold. For example, with 2 history items the ad layout is
        // hidden, while with 3 items and mode 1 an ad is shown or requested.
        if (!ActivityPrefs.adsDisabled && AppUtils.isFragmentAttached(this) &&
            AppSettings.chatHistoryNativeAdMode == 1 && displayCount >= 3 && !adLoadPending
        ) {
            if (adDisplayed) {
                AppUtils.show(binding.adLayout)
            } else {
                // Fixed heights for the native ad views
                AppUtils.setHeight(binding.nativeContainer, 132f)
                AppUtils.setHeight(binding.admobNativeContainer, 125f)
                AppUtils.setHeight(binding.nativeBorder, 135f)
                binding.root.requestLayout()

                // The border tint depends on hasApiKey(); a blank color keeps the current tint,
                // and a non-blank one must be a format Color.parseColor accepts or it throws.
                if (AppSettings.nativeBorderEnabled) {
                    val color =
                        if (themeViewModel.hasApiKey()) AppSettings.nativeBorderColorSecondary else AppSettings.nativeBorderColorPrimary
                    if (!color.isBlank()) {
                        binding.nativeBorder.backgroundTintList =
                            ColorStateList.valueOf(Color.parseColor(color))
                    }
                    binding.nativeBorder.isVisible = true
                } else {
                    binding.nativeBorder.isVisible = false
                }



                try {
                    // Clears any previous ad view before a new one is populated into the
                    // container.
                    binding.admobNativeContainer.removeAllViews()
                } catch (e: CancellationException) {
                    throw e
                } catch (exc: Throwable) {
                    exc.localizedMessage
                    AppUtils.logError("ExceptionCaught", "")
                }
                binding.nativeContainer.isVisible = true
                // The loading indicator and container are shown before an ad exists, so the slot
                // is visible while waiting.
                binding.loadingAd.isVisible = true
                binding.adLayout.isVisible = true
                // Clears every cache callback so only the one registered below can populate this
                // view.
                NativeAdCache.onAdLoaded = null
                NativeAdCache.onPendingAdReady = null
                NativeAdCache.onFacebookReady = null
                NativeAdCache.onFirebaseReady = null
                NativeAdCache.onOtherReady = null
                val pendingAd = NativeAdCache.pendingAd
                // The first cached ad wins, in the order pending, ready, backup, fallback, loaded.
                val nativeAd = pendingAd
                    ?: NativeAdCache.readyAd ?: NativeAdCache.backupAd
                    ?: NativeAdCache.fallbackAd ?: NativeAdCache.loadedAd
                if (nativeAd != null) {
                    val nativeAd2 = pendingAd
                        ?: NativeAdCache.readyAd ?: NativeAdCache.backupAd
                        ?: NativeAdCache.fallbackAd ?: NativeAdCache.loadedAd
                    populateNativeAd(nativeAd2)
                } else if (NativeAdCache.hasPendingRequest) {
                    NativeAdCache.onPendingAdReady = { ad ->

                        populateNativeAd(ad)

                    }
                } else {
                    pendingAd?.let { populateNativeAd(it) }
                    if (pendingAd == null) {
                        if (NativeAdCache.hasFacebookRequest) {
                            NativeAdCache.onFacebookReady = { ad ->
                                populateNativeAd(ad)
                            }
                        } else {
                            val readyAd = NativeAdCache.readyAd
                            if (readyAd != null) {
                                populateNativeAd(readyAd)
                            } else if (NativeAdCache.hasFirebaseRequest) {
                                NativeAdCache.onFirebaseReady = { ad ->
                                    populateNativeAd(ad)
                                }
                            } else {
                                val backupAd = NativeAdCache.backupAd
                                if (backupAd != null) {
                                    populateNativeAd(backupAd)
                                } else if (NativeAdCache.hasOtherRequest) {
                                    NativeAdCache.onOtherReady = { ad ->
                                        populateNativeAd(ad)
                                    }
                                } else {
                                    val fallbackAd = NativeAdCache.fallbackAd
                                    if (fallbackAd != null) {
                                        populateNativeAd(fallbackAd)
                                    } else {
                                        loadNativeAd()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Any failed condition, such as fewer than 3 items, hides the native ad slot.
            binding.adLayout.isVisible = false
        }

        activity?.let { act ->
            if (act is ChatActivity) {
                // The ChatActivity banner follows only the item count, independent of the native
                // ad conditions and adDisplayed.
                if (displayCount >= 3) {
                    act.showBannerAd()
                } else {
                    act.hideBannerAd()
                }
            }
        }
    }

    private fun submitHistoryList(list: List<ChatEntity>) {
        // Returns without doing anything when there is no view. Launching on the view's lifecycle
        // scope cancels the update if the view is destroyed first.
        val owner = view?.let { viewLifecycleOwner } ?: return

        owner.lifecycleScope.launch(AppSettings.uiContext) {
            // The adapter must be updated before updateEmptyState, which reads its item count, and
            // displayCount must be set before refreshAds, which checks it.
            chatHistoryAdapter.updateItems(list)
            displayCount = list.size
            updateEmptyState()
            refreshAds()
        }
    }


    fun onNavigationClick() {

        // Branches on the shared selectedId. One value stores nextDestinationId and navigates with
        // the shared bundle arguments; every other value, listed or not, finishes the activity.
        when (historyViewModel.selectedId) {
            2131362206 ->
                activity?.finish()

            2131363778 ->
                activity?.finish()

            2131363748 -> {
                historyViewModel.nextDestinationId = 2131362211
                AppUtils.navigate(this, viewModel.bundleArgs, 2131363748)
            }

            else -> activity?.finish()
        }
    }

    /**
     * Same behavior as the back button, exposed under another name.
     */
    fun close() = onNavigationClick()

    override fun onDestroyView() {
        super.onDestroyView()

        backPressedCallback?.remove(); backPressedCallback = null
        // Dismisses the dialog so it cannot stay on screen after this fragment's view is gone.
        activity?.let { dialogController.dismissDialog(it) }
    }
}
