package base

import analytics.AnalyticsLogger
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Environment
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdSize

/**
 * The base of the document screen: its messages, analytics, storage-permission check,
 * audio focus and banner size.
 */
abstract class BaseActivity : AppCompatActivity() {

    /** Set while a job runs that back must not interrupt (the summary). */
    var disableBackPressEvent = false

    /** Opens the app's settings page; onResume checks the permission again when the user comes back. */
    val requestPermissionResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * Toast.makeText needs a Looper thread, so call this from the main thread.
     */
    fun showMessage(message: String, isLong: Boolean) {
        Toast.makeText(this, message, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    fun showToast(message: String) = showMessage(message, false)

    fun logEvent(event: String) = AnalyticsLogger.logEvent(this, event)

    /** The screen stays on while a document is open (it may be read aloud). */
    fun initViews() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /** Whether the app may read the device's files: all-files access from Android 11, the read permission before. */
    fun isConnectedOrConnecting(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From Android 11 READ_EXTERNAL_STORAGE no longer gives broad file access, so the
            // all-files grant is checked instead.
            Environment.isExternalStorageManager()
        } else {
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }

    /** Loads a drawable into the image cache ahead of its use. */
    fun loadImageResource(resId: Int) {
        // preload() fetches with no target, so a later Glide load of the same resource can come
        // from the cache.
        Glide.with(this).load(resId).preload()
    }

    fun requestAudioFocus() {
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        // AudioFocusRequest exists from Android 8; earlier versions take the stream-based call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).build())
        } else {
            @Suppress("DEPRECATION")
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
    }

    /** The anchored banner as wide as the screen. */
    fun getAdaptiveAdSize(): AdSize? {
        val metrics = resources.displayMetrics
        // The width in dp: 1080 px at density 2.75 gives 392; the SDK picks the height for that
        // width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (metrics.widthPixels / metrics.density).toInt())
    }
}
