package com.ixviZa

import android.app.Application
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
}
