/*
 * Lets Hilt_ChatHistorySelectionFragment.inject() cast the generated component and pass the
 * fragment to it.
 */
package com.ixviZa.clean.presentation.fragment.chatHistorySelection;

/** Injects ChatHistorySelectionFragment; app.di.FragmentComponentImpl implements it. */
public interface ChatHistorySelectionFragment_GeneratedInjector {
    void injectChatHistorySelectionFragment(ChatHistorySelectionFragment fragment);
}
