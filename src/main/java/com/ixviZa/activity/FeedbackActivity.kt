/*
 * Hosts the feedback form in one container, with resources in the app's chosen language.
 */
package com.ixviZa.activity

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.navigation2.AppUtils
import com.ixviZa.R
import com.ixviZa.ui.FeedbackFragment

/** The feedback page: it shows FeedbackFragment. */
class FeedbackActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context before anything loads makes resources this activity reads
        // follow the app language.
        super.attachBaseContext(AppUtils.withAppLanguage(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        // On recreation the fragment manager restores the fragment itself, so adding it only on a
        // fresh start avoids a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.feedbackContainer, FeedbackFragment()).commit()
        }
    }
}
