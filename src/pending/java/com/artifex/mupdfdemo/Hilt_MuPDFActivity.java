package com.artifex.mupdfdemo;

import android.content.Context;

import androidx.lifecycle.l0_2;

import dagger.hilt.android.internal.managers.a_2;
import oa.b_2;

/**
 * Base activity that injects MuPDFActivity's members; the final cast in inject means only
 * MuPDFActivity may extend it.
 */
public abstract class Hilt_MuPDFActivity extends x9.a_2 implements b_2 {
    private volatile a_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public Hilt_MuPDFActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Injection waits until a context is available, so injected fields are unset while the
        // constructor runs.
        addOnContextAvailableListener(new b.b_2() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final a_2 componentManager() {
        // Double-checked locking: the volatile field lets the unlocked read skip the lock once
        // set, and the second check stops two threads each creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public b_2 componentManager_2() {
        return componentManager();
    }

    public a_2 createComponentManager() {
        return new a_2(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public l0_2.b_2 getDefaultViewModelProviderFactory() {
        return ma.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // The flag makes repeated calls a no-op, so members are injected at most once per
        // instance.
        if (!injected) {
            injected = true;
            ((MuPDFActivity_GeneratedInjector) generatedComponent()).injectMuPDFActivity((MuPDFActivity) this);
        }
    }
}
