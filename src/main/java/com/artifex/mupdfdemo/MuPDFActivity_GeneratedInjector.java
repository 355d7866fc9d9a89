package com.artifex.mupdfdemo;

/** Injects MuPDFActivity; app.di.ActivityComponent implements it. */
public interface MuPDFActivity_GeneratedInjector {
    /**
     * Fills the activity's injected members from the activity component.
     */
    void injectMuPDFActivity(MuPDFActivity muPDFActivity);
}
