package com.ixviZa.clean.presentation.activity

import activitytasks.TamperActivityAction
import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import databinding.ActivityTamperBinding

/**
 * The screen shown in place of the app when its integrity check fails: an icon, a title and the
 * message. Back leaves the app.
 */
class TamperActivity : AppCompatActivity() {

    /**
     * Built on first use, which setContentView in onCreate triggers.
     */
    val binding by lazy { TamperActivityAction(this, 1)() as ActivityTamperBinding }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Back goes to the action in place of the default finish.
        onBackPressedDispatcher.addCallback(this) { TamperActivityAction(this@TamperActivity, 0)() }
    }

    /** Closes the app, with every activity it has open. */
    fun onTamperAction() {
        finishAffinity()
    }
}
