/*
 * Adapts an activity into a function that returns its default ViewModel factory whenever it is
 * invoked.
 */
package com.artifex.mupdfdemo

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
