/*
 * Shows a chat over the session held in the activity-scoped SelectionViewModel, which does the
 * network work and reports back through the ChatCallback methods here. Opening from history loads
 * the stored session by its id. Otherwise the fragment shows the messages the view model already
 * keeps and asks for a summary when there are none. Each stored message becomes two adapter rows,
 * its query and its response. A sent question adds a query row plus an empty placeholder row that
 * the answer later fills.
 */
package com.ixviZa.clean.presentation.fragment.chat

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.background.NavigationViewModel
import app.background.SelectionViewModel
import app.chat.ChatAdapter
import app.chat.ChatCallback
import app.chat.ChatHostContext
import app.chat.ChatUiItem
import app.navigation2.AppUtils
import com.ixviZa.R
import com.ixviZa.clean.domain.entities.specificHistory.SpecificChatHistoryData
import kotlinx.coroutines.launch

/** The chat over an open session: its messages, a question box, and a copy button on each message. */
class ChatFragment : Fragment(), ChatCallback {

    /**
     * Activity-scoped, so the session id, file and messages are shared with the screen that
     * started the chat and outlive this view.
     */
    private val chatViewModel by lazy { ViewModelProvider(requireActivity())[SelectionViewModel::class.java] }
    private val navigationViewModel by lazy { ViewModelProvider(requireActivity())[NavigationViewModel::class.java] }
    private val chatAdapter = ChatAdapter(0)
    private lateinit var list: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_chat, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        list = view.findViewById(R.id.chatRecyclerView)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = chatAdapter
        chatAdapter.host = object : ChatHostContext {
            // Asks the fragment at each call instead of holding a context, so the adapter never
            // keeps one from a destroyed view.
            override fun getContext(): Context = requireContext()
        }
        val title = view.findViewById<TextView>(R.id.chatTitle)
        val input = view.findViewById<EditText>(R.id.messageInput)
        view.findViewById<View>(R.id.chatBack).setOnClickListener { close() }
        AppUtils.chatInitialText?.let { input.setText(it) }
        // Cleared right after use, so the prefilled text is applied only once and not again when
        // the view is rebuilt.
        AppUtils.chatInitialText = null
        view.findViewById<View>(R.id.sendButton).setOnClickListener {
            val query = input.text.toString().trim()
            // Blank input, or a question sent before a session exists, is ignored and the box
            // keeps its text.
            if (query.isNotEmpty() && chatViewModel.sessionId != null) {
                input.setText("")
                send(query)
            }
        }
        val fromHistory = navigationViewModel.historyItem?.session
        if (navigationViewModel.isChatOpenedFromHistory && fromHistory?.session_id != null) {
            // Reset so a later return to this screen takes the view-model path instead of
            // reloading the history session.
            navigationViewModel.isChatOpenedFromHistory = false
            title.text = fromHistory.title.orEmpty()
            viewLifecycleOwner.lifecycleScope.launch { chatViewModel.openSession(fromHistory.session_id, this@ChatFragment) }
        } else {
            title.text = chatViewModel.chatFile?.name.orEmpty()
            show(chatViewModel.messages)
            // A chat on a new document opens with the document's summary.
            if (chatViewModel.messages.isEmpty()) viewLifecycleOwner.lifecycleScope.launch { chatViewModel.summarize(this@ChatFragment) }
        }
    }

    private fun send(query: String) {
        chatAdapter.items.add(ChatUiItem(query, true, false, AppUtils.formatDate(System.currentTimeMillis())))
        chatAdapter.items.add(ChatUiItem("", false, true, ""))
        // Example: with 4 rows before, the list now holds 6, so rows 4 and 5 are announced and the
        // view scrolls to row 5, the placeholder.
        chatAdapter.notifyItemRangeInserted(chatAdapter.items.size - 2, 2)
        list.scrollToPosition(chatAdapter.items.size - 1)
        // Launched in the view's lifecycle scope, so leaving the screen cancels the pending
        // answer.
        viewLifecycleOwner.lifecycleScope.launch { chatAdapter.setLastResponse(chatViewModel.ask(query)) }
    }

    private fun show(messages: List<SpecificChatHistoryData>) {
        chatAdapter.items.clear()
        for (m in messages) {
            chatAdapter.items.add(ChatUiItem(m.query, true, false, m.date))
            chatAdapter.items.add(ChatUiItem(m.response, false, false, m.date))
        }
        chatAdapter.notifyDataSetChanged()
    }

    override fun onChatLoaded(sessionId: String, items: List<SpecificChatHistoryData>) {
        // A result that arrives after the view is gone is dropped.
        if (view != null) show(items)
    }

    override fun onChatLoadFailed() {
        context?.let { android.widget.Toast.makeText(it, R.string.chat_session_failed, android.widget.Toast.LENGTH_LONG).show() }
    }

    /** The summary's entries lead the conversation, as the session's history keeps them. */
    override fun onSummaryLoaded(items: List<SpecificChatHistoryData>, sessionId: String) {
        // The view model is updated even when there is no view, so the summary is still there when
        // the chat view is created again.
        chatViewModel.messages = items + chatViewModel.messages
        if (view == null) return
        chatAdapter.items.addAll(0, items.flatMap { listOf(ChatUiItem(it.query, true, false, it.date), ChatUiItem(it.response, false, false, it.date)) })
        // Example: one summary entry inserts two rows at the top, positions 0 and 1.
        chatAdapter.notifyItemRangeInserted(0, items.size * 2)
    }

    override fun onSummaryFailed(sessionId: String) {
        context?.let { android.widget.Toast.makeText(it, R.string.something_wrong, android.widget.Toast.LENGTH_LONG).show() }
    }

    /** Leaves the chat for the screen before it, or the activity when there is none. */
    fun close() {
        if (!findNavController().popBackStack()) activity?.finish()
    }
}
