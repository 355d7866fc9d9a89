/*
 * Wires DocumentActivity into Hilt: a listener registered in the constructor runs inject when the
 * activity's context becomes available. inject lazily builds the activity component manager and
 * passes the activity to the component's injector once. View models come from Hilt's activity
 * factory wrapped in OwnerExtrasFactory, which is fed the creation extras built here.
 */
package com.ixviZa.activity.document.presentation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import app.di.OwnerExtrasFactory;
import base.BaseActivity;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base activity that makes DocumentActivity a Hilt activity: its component comes from the app's, and its
 * default view-model factory is Hilt's.
 */
public abstract class Hilt_DocumentActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the double-checked creation in componentManager publishes a fully built manager
     * to other threads.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * After the first inject call, later calls do nothing.
     */
    private boolean injected = false;

    Hilt_DocumentActivity() {
        _initHiltInternal();
        // androidx.activity 1.2 predates the creation extras that Hilt's view-model factory reads;
        // this and getDefaultViewModelCreationExtras give them as activity 1.5 does.
        SavedStateHandleSupport.enableSavedStateHandles(this);
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The unlocked check skips the lock once the manager exists. The locked recheck stops two
        // threads that both saw null from each creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a reentrant call during injection does not
            // inject twice.
            injected = true;
            ((DocumentActivity_GeneratedInjector) generatedComponent()).injectDocumentActivity(UnsafeCasts.<DocumentActivity>unsafeCast(this));
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        MutableCreationExtras extras = new MutableCreationExtras();
        // The application and intent extras are set only when present, so those keys are absent
        // rather than null.
        if (getApplication() != null) {
            extras.set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, getApplication());
        }
        // This activity serves as both the saved-state registry owner and the view-model store
        // owner, so a SavedStateHandle is tied to its registry and store.
        extras.set(SavedStateHandleSupport.SAVED_STATE_REGISTRY_OWNER_KEY, this);
        extras.set(SavedStateHandleSupport.VIEW_MODEL_STORE_OWNER_KEY, this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            extras.set(SavedStateHandleSupport.DEFAULT_ARGS_KEY, getIntent().getExtras());
        }
        return extras;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // activity-ktx's viewModels() gives the factory no creation extras; OwnerExtrasFactory adds this activity's.
        return new OwnerExtrasFactory(DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory()),
                this::getDefaultViewModelCreationExtras);
    }
}
