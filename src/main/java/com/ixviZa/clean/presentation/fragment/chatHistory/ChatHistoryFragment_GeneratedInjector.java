package com.ixviZa.clean.presentation.fragment.chatHistory;

/** Injects ChatHistoryFragment; app.di.FragmentComponentImpl implements it. */
public interface ChatHistoryFragment_GeneratedInjector {
    /**
     * Called once per instance, from Hilt_ChatHistoryFragment.inject, on the first attach.
     */
    void injectChatHistoryFragment(ChatHistoryFragment fragment);
}
