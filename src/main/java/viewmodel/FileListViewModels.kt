package viewmodel

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import com.ixviZa.activity.MainActivity
import app.domain.common.SharedPrefUtils

// The view models the new files list declares that hold no data of their own.

/** The source of the new files list. */
class FileSourceViewModel : ViewModel()

/** The remote settings of the new files list. */
class RemoteConfigViewModel : ViewModel()

/** Whether the new files list may reload now: only with the storage permission. */
class BillingViewModel : ViewModel() {
    /**
     * Returns false for any activity other than MainActivity, as well as without the permission.
     */
    fun canRefresh(activity: Activity) = (activity as? MainActivity)?.hasStoragePermission(activity) ?: false
}

/** The ads' look: the border colour follows the theme. */
class AdsViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Infix and binds tighter than ==, so the night bits are masked out of uiMode before the
     * comparison.
     */
    fun isDarkTheme() = getApplication<Application>().resources.configuration.uiMode and
        Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

// The view models the all files list declares.

/** The all files list's settings (its layout). */
class SettingsViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Created once per view model, from the application, not from an activity.
     */
    val prefs = SharedPrefUtils(application)
}

class SharedViewModel : ViewModel()

class StorageViewModel : ViewModel()

class SearchViewModel : ViewModel()

class SortViewModel : ViewModel()
