/*
 * Declares the single call that fills in ReadWritePermissionFragment's injected members.
 */
package com.ixviZa.activity.document.presentation.multiFormat;

/** Injects ReadWritePermissionFragment; app.di.FragmentComponentImpl implements it. */
public interface ReadWritePermissionFragment_GeneratedInjector {
    /**
     * Reached at most once per instance, from inject.
     */
    void injectReadWritePermissionFragment(ReadWritePermissionFragment readWritePermissionFragment);
}
