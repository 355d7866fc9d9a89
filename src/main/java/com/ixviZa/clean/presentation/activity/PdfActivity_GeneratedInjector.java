package com.ixviZa.clean.presentation.activity;

/** Injects PdfActivity; app.di.ActivityComponent implements it. */
public interface PdfActivity_GeneratedInjector {
    /**
     * Called once per instance, from Hilt_PdfActivity.inject, when the activity's context first
     * becomes available.
     */
    void injectPdfActivity(PdfActivity pdfActivity);
}
