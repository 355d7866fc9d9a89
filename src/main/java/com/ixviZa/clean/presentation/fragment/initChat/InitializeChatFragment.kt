/*
 * Starts a chat over the file held in the activity-scoped SelectionViewModel. startChat runs in
 * the view's coroutine scope and reports through the ChatCallback methods. On success this screen
 * is replaced by the chat fragment; on failure it stays and shows the error. The summary callbacks
 * are empty, since this screen only opens the session.
 */
package com.ixviZa.clean.presentation.fragment.initChat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.background.SelectionViewModel
import app.ui.ViewFactory
import app.chat.ChatCallback
import com.ixviZa.R
import com.ixviZa.clean.domain.entities.specificHistory.SpecificChatHistoryData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The chat starting over the picked PDF: it is uploaded and a session opened (or the one kept for it loaded), then the chat shows. */
class InitializeChatFragment : Fragment(), ChatCallback {

    private val chatViewModel by lazy { ViewModelProvider(requireActivity())[SelectionViewModel::class.java] }
    /**
     * Non-null while a start is recorded; both result callbacks clear it.
     */
    var chatJob: Job? = null
    private lateinit var status: TextView
    private lateinit var progress: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_initialize_chat, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        status = view.findViewById(R.id.initStatus)
        progress = view.findViewById(R.id.initProgress)
        view.findViewById<TextView>(R.id.initFileName).text = chatViewModel.chatFile?.name.orEmpty()
        // Back is taken over for as long as the view exists and handed to ViewFactory with this
        // fragment and 26.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                ViewFactory(this@InitializeChatFragment, 26).invoke()
            }
        })
        // Checked so a rebuilt view does not launch a second start while one is still recorded.
        if (chatJob == null) chatJob = viewLifecycleOwner.lifecycleScope.launch { chatViewModel.startChat(this@InitializeChatFragment) }
    }

    override fun onChatLoaded(sessionId: String, items: List<SpecificChatHistoryData>) {
        chatJob = null
        if (view == null) return
        // Popping initializeChatFragment inclusively removes this screen, so going back from the
        // chat does not land here.
        findNavController().navigate(R.id.chatFragment, null, NavOptions.Builder().setPopUpTo(R.id.initializeChatFragment, true).build())
    }

    override fun onChatLoadFailed() {
        chatJob = null
        if (view == null) return
        // The screen stays in place: the progress view hides and the status shows the failure.
        progress.visibility = View.GONE
        status.setText(R.string.chat_session_failed)
    }

    override fun onSummaryLoaded(items: List<SpecificChatHistoryData>, sessionId: String) {}

    override fun onSummaryFailed(sessionId: String) {}
}
