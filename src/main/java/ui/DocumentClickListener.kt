/*
 * Handles a click on the document screen according to the kind fixed at construction. Kinds 16 to
 * 22 show the page being read, go back, open search, open settings, open the save dialog, share
 * the file, or stop reading, and any other kind does nothing. The settings dialog is built once
 * and kept in the activity, so its switch listeners, which save each choice to preferences, are
 * attached only on the first click.
 */
package ui

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.ixviZa.activity.document.presentation.DocumentActivity
import speech.SpeechQueue

/** The document screen's bar and dialog buttons; kind says which. */
class DocumentClickListener(private val activity: DocumentActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // SpeechQueue counts pages from 1 while goToPage takes an index from 0, so kind 16
        // subtracts one: while page 3 is read, index 2 is shown.
        when (kind) {
            // The page being read aloud: shows it.
            16 -> activity.documentView?.goToPage(SpeechQueue.currentPage - 1)
            17 -> activity.onBackPressed()
            18 -> activity.searchOn()
            // The reader's settings: tilt brightness, blue light, highlighting and reading on.
            19 -> {
                val settings = activity.settingsBinding.value
                if (activity.settingsDialog == null) {
                    activity.settingsDialog = AlertDialog.Builder(activity).setView(settings.root).create()
                    val prefs = activity.getSharePref()
                    settings.tiltBrightnessSwitch.setOnCheckedChangeListener { _, on ->
                        prefs.putBoolean("tiltBrightness", on)
                        if (on) {
                            // The activity itself is registered as the accelerometer listener. On
                            // a device without an accelerometer nothing is registered, yet the
                            // preference is still saved as on.
                            activity.sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
                                activity.sensorManager?.registerListener(activity, it, SensorManager.SENSOR_DELAY_NORMAL)
                            }
                        } else {
                            activity.sensorManager?.unregisterListener(activity)
                        }
                    }
                    settings.blueLightSwitch.setOnCheckedChangeListener { _, on ->
                        prefs.putBoolean("blueLight", on)
                        activity.binding.blueLightLayout.visibility = if (on) View.VISIBLE else View.GONE
                    }
                    settings.highlightTextSwitch.setOnCheckedChangeListener { _, on -> prefs.putBoolean("HighlightText", on) }
                    settings.continueSpeakSwitch.setOnCheckedChangeListener { _, on -> prefs.putBoolean("ContinueSpeak", on) }
                }
                activity.settingsDialog?.show()
            }
            20 -> activity.showSavePdfDialog()
            // Sends the document to another app.
            21 -> activity.fileUri?.let { uri ->
                val send = Intent(Intent.ACTION_SEND).setType("application/pdf")
                    .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // With the read grant, the chosen app can open the content uri. When fileUri is
                // null, kind 21 sends nothing.
                activity.startActivity(Intent.createChooser(send, activity.docName))
            }
            // The close button of the speech-loading dialog stops reading aloud.
            22 -> {
                activity.dismissLoadingDialog()
                activity.closeSpeakDialog()
            }
        }
    }
}
