package com.ixviZa.activity.document.presentation.multiFormat;

/** Injects MultiFormatActivity; app.di.ActivityComponent implements it. */
public interface MultiFormatActivity_GeneratedInjector {
    /**
     * Called at most once per instance, from Hilt_MultiFormatActivity.inject().
     */
    void injectMultiFormatActivity(MultiFormatActivity multiFormatActivity);
}
