package com.ixviZa

import android.app.Application
import android.util.Log
import com.adapty.Adapty
import com.adapty.models.AdaptyConfig
import app.di.AppComponent
import com.ixviZa.ads.AppOpenManager
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule

/**
 * The Hilt root: its component manager creates the app component (app.di.AppComponent) on first
 * use, as the generated Hilt_MyApplication does.
 */
class MyApplication : Application(), GeneratedComponentManagerHolder {

    /**
     * The lambda runs on first use. ApplicationContextModule hands the component this application
     * as its context.
     */
    private val componentManager = ApplicationComponentManager { AppComponent(ApplicationContextModule(this)) }

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /** The app-open ad's manager: it follows the activities and the app's return to the foreground. */
    lateinit var appOpenManager: AppOpenManager

    override fun onCreate() {
        super.onCreate()
        // Made in onCreate, so it exists before any activity is created.
        appOpenManager = AppOpenManager(this)
    }

    companion object {
        /** Starts the Adapty SDK (paywalls and subscriptions); the start screen calls it. */
        @JvmStatic
        fun initialiseAdApty(app: MyApplication) {
            // Activated only when the start screen calls this, not in onCreate.
            Adapty.activate(app, AdaptyConfig.Builder("YOUR_ADAPTY_PUBLIC_SDK_KEY").build())
        }

        /**
         * Starts the Rastrak SDK from the start screen. No class of that SDK is named in the code,
         * so there is nothing to call here beyond noting the start.
         */
        @JvmStatic
        fun initialiseRastrak(app: MyApplication) {
            Log.d("IxviZaApplication", "initialiseRastrak")
        }
    }
}
