package com.ixviZa.clean.presentation.activity;

/** Injects ChatActivity; app.di.ActivityComponent implements it. */
public interface ChatActivity_GeneratedInjector {
    /**
     * Called once per instance, from Hilt_ChatActivity.inject, when the activity's context first
     * becomes available.
     */
    void injectChatActivity(ChatActivity chatActivity);
}
