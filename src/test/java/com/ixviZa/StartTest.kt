/*
 * Checks under Robolectric that the application object is MyApplication and that the package's
 * launcher intent names MainActivity. It then starts MainActivity from that same intent and checks
 * that the splash title shows the app's name.
 */
package com.ixviZa

import android.content.Intent
import android.widget.TextView
import com.ixviZa.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherStartsMyApplicationAndShowsSplash() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MyApplication)
        // The launcher intent comes from the package manager, so this checks what the manifest
        // declares, not a class picked by the test.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // Runs whatever the start posted to the main looper before the title is read.
        shadowOf(Looper.getMainLooper()).idle()
        val title = activity.findViewById<TextView>(R.id.splashTitle)
        assertEquals(app.getString(R.string.app_name), title.text.toString())
    }
}
