/*
 * Shows the chat history as a selectable list, with header actions to select all entries, delete
 * the selected ones or share their files. The activity-scoped selection view model holds the
 * items, their selection flags and the multi-selection switch. The adapter reports taps, star taps
 * and selection toggles through one handler, and updateSelectionCount rebuilds the header state
 * from the view model's count. onCreateView must run first, because it assigns the binding that
 * onViewCreated and every helper read.
 */
package com.ixviZa.clean.presentation.fragment.chatHistorySelection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.ads.nativead.NativeAd
import com.ixviZa.R
import com.ixviZa.clean.presentation.activity.ChatActivity

import ads.NativeAdCache
import analytics.AnalyticsLogger
import app.binding.ChatHistorySelectionBinding as ChatBinding
import app.background.AdViewModel
import app.background.ApiKeyUseCase
import app.background.SelectionViewModel as ChatHistoryViewModel
import app.background.CollectSessionFilesJob
import app.navigation2.sharePdfFiles
import android.app.Dialog
import java.io.File
import app.background.NavigationViewModel

import app.dialog.ProcessingDialog
import app.binding.DialogDeleteChatBinding as DeleteChatDeps
import admedia.AdMediaType
import app.navigation2.AppSettings
import app.navigation2.AppUtils
import app.navigation2.AppSettings.setDebouncedClickListener

import chat.history.selection.ChatHistoryAdapter

import dagger.hilt.android.AndroidEntryPoint

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

// Lets the user select chat history items to delete or share them
@AndroidEntryPoint
class ChatHistorySelectionFragment : Hilt_ChatHistorySelectionFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws UninitializedPropertyAccessException
     * because it is lateinit.
     */
    private lateinit var binding: ChatBinding

    /**
     * Kept in a field so onDestroyView can unregister it and drop the reference.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    /**
     * These three are activity-scoped, so their state outlives this fragment's view and is shared
     * with other fragments of the same activity.
     */
    private val historyViewModel: NavigationViewModel by activityViewModels()
    private val chatViewModel: AdViewModel by activityViewModels()

    private val selectionViewModel: ChatHistoryViewModel by activityViewModels()
    private val apikeyManager: ApiKeyUseCase by viewModels()

    private var isLoadingAd = false
    private var isAdRequested = false

    private var selectedCount = 0

    private val historyAdapter = ChatHistoryAdapter()
    private val lifecycleHelper = ProcessingDialog()
    /**
     * True while not every item is selected, and it decides which way the select-all icon toggles;
     * with 3 items and 3 selected it becomes false.
     */
    var hasMoreItems: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logging failures are reported but never stop view setup; CancellationException is
        // rethrown so coroutine cancellation still propagates.
        try {
            context?.let {
                AnalyticsLogger.logScreenView(it, "ChatHistorySelectionFragment")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.localizedMessage
            AppUtils.sendExceptionLog("ExceptionCaught", "")
        }

        // ---------------- STATE RESET ----------------
        isLoadingAd = false
        isAdRequested = false
        selectedCount = 0

        // The header starts in the zero-selected, disabled state before any items arrive.
        updateSelectionCount(0)
        updateEmptyState()

        // ---------------- LIST SETUP ----------------
        context?.let {
            binding.chatHistorySelectionRecyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = historyAdapter
            }
        }

        val adapter = historyAdapter
        // Every adapter event comes through this one handler, keyed by the action type.
        adapter.setItemHandler { item, action ->
            when (action) {
                ChatHistoryItemAction.ItemTap -> {

                    // The processing dialog covers the navigation, and onDestroyView dismisses it
                    // when the view is torn down.
                    lifecycleHelper.showDialog(requireActivity(), false) {}

                    // In multi-selection mode a tap only refreshes the count and never opens the
                    // chat, so the processing dialog goes again.
                    if (selectionViewModel.isMultiSelectionEnabled) {
                        lifecycleHelper.dismissDialog(requireActivity())
                        updateSelectionCount(selectionViewModel.getSelectedItemsCount())
                        return@setItemHandler
                    }

                    // Stored on the activity-scoped view model, which outlives this view across
                    // the navigation.
                    historyViewModel.setSelectedHistoryItem(item)
                    historyViewModel.isChatOpenedFromHistory = true

                    historyViewModel.resetIsSelectedFileDeleted()

                    val bundle = bundleOf(
                        "openFromPdfDetail" to false
                    )

                    findNavController().navigate(R.id.chatFragment, bundle)
                }

                is ChatHistoryItemAction.StarTap -> {
                    selectionViewModel.updateStar(item) {
                        // A star change triggers a full rebind once the view model reports
                        // completion.
                        adapter.notifyDataSetChanged()
                    }
                }

                ChatHistoryItemAction.SelectionToggle -> {
                    updateSelectionCount(selectionViewModel.getSelectedItemsCount())
                    // When the last selection is cleared, multi-selection turns off, so the next
                    // tap opens a chat again instead of only counting.
                    if (selectionViewModel.getSelectedItemsCount() == 0) {
                        selectionViewModel.isMultiSelectionEnabled =
                            false
                    }
                }

                else -> {}
            }
        }
        // ---------------- HEADER ACTIONS ----------------
        binding.primaryImage.setOnClickListener {
            findNavController().navigate(
                R.id.chatFragment,
                bundleOf("openFromPdfDetail" to false)
            )
        }
        // With 2 of 5 selected, hasMoreItems is true and everything is selected; when all 5 are
        // selected, the same tap deselects all.
        binding.selectionAllIcon.setDebouncedClickListener(400L) {
            if (hasMoreItems) {
                selectionViewModel.selectAllItems(true)
            } else {
                selectionViewModel.selectAllItems(false)
            }
            historyAdapter.notifyDataSetChanged()
            updateSelectionCount(selectionViewModel.getSelectedItemsCount())
        }

        binding.deleteGroup.setDebouncedClickListener(400L) {
            showOptionsDialog()
        }

        binding.shareGroup.setDebouncedClickListener(400L) {
            lifecycleScope.launch {
                val files = ArrayList<File>()
                // Selection is read from the adapter's current list, and the collected files are
                // shared only after the job finishes filling the list.
                CollectSessionFilesJob(historyAdapter.items.filter { it.isSelected }, chatViewModel, files).run()
                context?.sharePdfFiles(files)
            }
        }

        // ---------------- DATA OBSERVE ----------------
        selectionViewModel.items?.let { items ->
            // Safely get the view's lifecycle owner
            val lifecycleOwner = if (this.view != null) viewLifecycleOwner else null

            // Only create and launch the coroutine if the lifecycle owner is not null (view exists)
            lifecycleOwner?.let { owner ->
                owner.lifecycleScope.launch(AppSettings.fragmentLoadScope) {
                    // The list is submitted before counting and the empty-state check, so both
                    // read the new items; the view check skips UI work if the view is already
                    // gone.
                    historyAdapter.submitList(items)
                    updateSelectionCount(selectionViewModel.getSelectedItemsCount())
                    isAdRequested = false
                    this@ChatHistorySelectionFragment.view?.let {
                        updateEmptyState()
                    }
                }
            }
        }
        // Back press does not pop this screen; it switches multi-selection on and navigates to the
        // history destination instead.
        backPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    enterSelectionMode()
                }
            }
        val owner = if (this.view != null) viewLifecycleOwner else null
        // Bound to the view lifecycle, so the dispatcher drops it when the view is destroyed.
        if (owner != null) backPressedCallback?.let {
            activity?.onBackPressedDispatcher?.addCallback(owner, it)
        }
    }

    /**
     * An empty list shows the no-history group and also disables the delete and share actions.
     */
    private fun updateEmptyState() {
        if (historyAdapter.items.isEmpty()) {
            binding.chatHistorySelectionRecyclerView.visibility = View.GONE
            binding.noHistoryGroup.visibility = View.VISIBLE
            resetActionButtons()
        } else {
            binding.chatHistorySelectionRecyclerView.visibility = View.VISIBLE
            binding.noHistoryGroup.visibility = View.GONE
        }
    }

    private fun updateSelectionCount(count: Int) {
        // When items is null, the total falls back to 1, so any count of 1 or more counts as all
        // selected; with 4 items and count 4, hasMoreItems is false and the grey icon is shown.
        val totalItems = selectionViewModel.items?.size ?: 1
        hasMoreItems = !(count > 0 && count >= totalItems)

        binding.selectionAllIcon.setImageResource(
            if (hasMoreItems) R.drawable.ic_selectall_layer
            else R.drawable.all_grey_layer
        )

        if (count > 0) {
            // The header is recoloured and enabled only while the fragment is attached; the
            // caption below is updated either way.
            if (context != null) {
                binding.secondaryImage.setImageResource(
                    R.drawable.ic_trash_red_layer
                )
                binding.badgeImage.setImageResource(R.drawable.share_blue_layer)
                val orangeColor = AppUtils.resolveColorAttr(this, R.attr.appMainColor)
                orangeColor?.let {
                    (binding.overlayView as TextView).setTextColor(it)
                }
                val redColor = AppUtils.getColorOrNull(this, R.color.secondaryColorRed)

                redColor?.let {
                    binding.titleText.setTextColor(it)
                }

                binding.deleteGroup.isEnabled = true
                binding.shareGroup.isEnabled = true
            }
        } else {
            resetActionButtons()
        }
        // For example, a count of 2 gives "2 " followed by the file_selected string.
        binding.captionText.text = buildString {
            append(count)
            append(" ")
            append(getString(R.string.file_selected))
        }
    }

    /**
     * Restores the grey icons and text and disables delete and share; nothing happens while
     * detached.
     */
    private fun resetActionButtons() {
        context?.let { ctx ->
            binding.secondaryImage.setImageResource(
                R.drawable.ic_trash_grey_layer
            )
            binding.badgeImage.setImageResource(R.drawable.share_white_layer)
            // A colour lookup that fails yields null, and the current text colours are then kept.
            val greyColor = try {
                ContextCompat.getColor(ctx, R.color.textColorForBmkPdf40)
            } catch (_: Exception) {
                null
            }

            greyColor?.let { color ->
                binding.titleText.setTextColor(color)
                (binding.overlayView as TextView).setTextColor(color)
            }

            binding.deleteGroup.isEnabled = false
            binding.shareGroup.isEnabled = false
        }
    }

    /**
     * Returns without loading when the view is null, and a load already in flight is not started
     * twice.
     */
    private fun loadNativeAd() {
        // 1. Use cache if available
        NativeAdCache.getAd()?.let { ad ->
            showNativeAd(ad)
            return
        }

        // 2. Get context safely
        val ctx = view?.let { _ ->
            context?.applicationContext
        } ?: return

        // 3. Listener → ad loaded
        NativeAdCache.setListener { ad ->
            ad?.let(::showNativeAd)
        }

        // 4. Prevent duplicate loading
        if (!NativeAdCache.isLoading()) {
            NativeAdCache.loadAd(activity, ctx, AppSettings.nativeAdLoadConfig, "ChatHistorySelection")
        }
    }

    /**
     * Hides the host activity's ads when it is a ChatActivity, as well as this screen's ad layout.
     */
    private fun hideAllAds() {
        val chatActivity = activity as? ChatActivity
        chatActivity?.hideAds()
        binding.adLayout.visibility = View.GONE
    }

    /**
     * Guarded by view so a callback arriving after the view is destroyed leaves the old binding
     * untouched.
     */
    private fun hideAdLayout() {
        if (view != null) {
            binding.adLayout.visibility = View.GONE
        }
    }

    /**
     * An ad delivered after the view or activity is gone is dropped.
     */
    private fun showNativeAd(ad: NativeAd) {
        // If view is not initialized, do NOT show ad
        view ?: return

        val activity = activity ?: return

        NativeAdCache.show(
            activity = activity,
            ad = ad,
            adLayout = binding.nativeContainer,
            frameLayout = binding.admobNativeContainer,
            adState = AdMediaType.WITHOUT_MEDIA,
            nativeAdPlacementDecision = AppSettings.nativeAdPlacement
        ) {
            hideAdLayout()
        }
    }


    /**
     * Turns multi-selection on first, then navigates from the current destination to the chat
     * history destination.
     */
    private fun enterSelectionMode() {
        selectionViewModel.isMultiSelectionEnabled = true
        AppUtils.navigate(this, historyViewModel.getCurrentDestinationId(), R.id.chatHistoryFragment)
    }

    /**
     * Opens a full-screen confirmation dialog; does nothing when detached.
     */
    private fun showOptionsDialog() {
        val ctx = context ?: return
        val dialog = Dialog(ctx, R.style.FullScreenDialogTheme)

        val dialogBinding = DeleteChatDeps.inflate(LayoutInflater.from(ctx))
        dialog.setContentView(dialogBinding.root)

        dialog.show()

        dialogBinding.deleteButton.setOnClickListener {
            // The list refreshes only in the view model's completion callback, using an empty list
            // when items is null, and then the header resets to zero.
            selectionViewModel.onDeleteClicked {
                dialog.dismiss()
                historyAdapter.submitList(selectionViewModel.items.orEmpty())
                updateSelectionCount(0)
                updateEmptyState()
            }
        }

        dialogBinding.cancelButton.setOnClickListener { dialog.dismiss() }
    }



    /**
     * Public entry point with the same effect as a back press.
     */
    fun close() = enterSelectionMode()

    override fun onDestroyView() {
        super.onDestroyView()
        // Removed here as well, so a callback never outlives the view it was registered for.
        backPressedCallback?.remove()
        backPressedCallback = null
        // Dismisses a processing dialog left open by an item tap that navigated away.
        activity?.let { lifecycleHelper.dismissDialog(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_chat_history, container, false)
        // The fragment_chat_history layout is bound through the selection binding type.
        binding = ChatBinding.bind(view)
        return view
    }

}
