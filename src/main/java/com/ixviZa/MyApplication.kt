package com.ixviZa

import android.app.Application
import android.util.Log
import com.adapty.Adapty
import com.adapty.models.AdaptyConfig
import app.di.AppComponent
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule

/**
 * The Hilt root: its component manager creates the app component (app.di.AppComponent) on first
 * use, as the generated Hilt_MyApplication does.
 */
class MyApplication : Application(), GeneratedComponentManagerHolder {

    private val componentManager = ApplicationComponentManager { AppComponent(ApplicationContextModule(this)) }

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    companion object {
        /** Starts Adapty (purchases analytics) once the start page shows. */
        fun initialiseAdApty(application: MyApplication) {
            Adapty.activate(application, AdaptyConfig.Builder("YOUR_ADAPTY_PUBLIC_SDK_KEY").build())
        }

        /** The Rastrak tracking SDK is not part of this build; its start is only logged. */
        fun initialiseRastrak(application: MyApplication) {
            Log.d("IxviZaApplication", "Rastrak tracking not started")
        }
    }
}
