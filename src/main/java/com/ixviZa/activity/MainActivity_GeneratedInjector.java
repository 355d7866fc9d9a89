package com.ixviZa.activity;

/** Injects MainActivity; app.di.ActivityComponent implements it. */
public interface MainActivity_GeneratedInjector {
    /**
     * Takes the activity itself; the component sets its injected members.
     */
    void injectMainActivity(MainActivity mainActivity);
}
