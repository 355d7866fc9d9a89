package com.ixviZa.activity.document.presentation;

/** Injects DocumentActivity; app.di.ActivityComponent implements it. */
public interface DocumentActivity_GeneratedInjector {
    /**
     * Called at most once per instance, from Hilt_DocumentActivity.inject().
     */
    void injectDocumentActivity(DocumentActivity documentActivity);
}
