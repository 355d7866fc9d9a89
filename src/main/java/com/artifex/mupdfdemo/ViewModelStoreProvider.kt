/*
 * Adapts an activity into a function that reads and returns its ViewModelStore on each call.
 */
package com.artifex.mupdfdemo

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
