package viewmodel

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.ixviZa.activity.MainActivity

/** The storage permission: whether the app has it, and the way to the system setting that grants it. */
class PermissionViewModel(application: Application) : AndroidViewModel(application) {
    /** Whether the app may read the device's files, as the last check found. */
    val granted = MutableLiveData<Boolean>()

    /**
     * Returns false for any activity other than MainActivity.
     */
    fun canAccess(activity: Activity) = (activity as? MainActivity)?.hasStoragePermission(activity) ?: false

    /** Opens the system setting where the user lets the app manage all files. */
    fun requestStoragePermission() {
        val app = getApplication<Application>()
        // From Android 11, this opens this package's all-files access setting. Before that, it
        // opens the app's details page, where storage is granted.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + app.packageName))
        else Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app.packageName))
        // Started from the application, not an activity, so NEW_TASK is required.
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun checkPermission() {
        // From R on, this checks all-files access to the primary external storage; before that,
        // the read permission for this process. Call it on the main thread, because value is set
        // directly, not posted.
        granted.value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) android.os.Environment.isExternalStorageManager(android.os.Environment.getExternalStorageDirectory()) else getApplication<Application>().checkPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.os.Process.myPid(), android.os.Process.myUid()) == android.content.pm.PackageManager.PERMISSION_GRANTED
    }
}
