/*
 * Declares the single method a component calls to fill in a SelectFileForChatFragment's
 * dependencies.
 */
package com.ixviZa.clean.presentation.fragment.selectFileForChat;

/** Injects SelectFileForChatFragment; app.di.FragmentComponentImpl implements it. */
public interface SelectFileForChatFragment_GeneratedInjector {
    void injectSelectFileForChatFragment(SelectFileForChatFragment fragment);
}
