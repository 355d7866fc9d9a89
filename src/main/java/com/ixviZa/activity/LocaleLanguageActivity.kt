package com.ixviZa.activity

import android.content.Context
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.navigation2.AppUtils
import com.ixviZa.R
import utils.AppConstants

/**
 * The app language screen opened from settings: AppLangFragment over an empty first entry. When
 * the screen pops back to that entry (Apply or back), the activity ends; settings then shows
 * again, in the language chosen.
 */
class LocaleLanguageActivity : Hilt_LocaleLanguageActivity() {

    /**
     * Wraps the base context first, so the screen's resources follow the app language from the
     * first inflation, not the device's.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppUtils.withAppLanguage(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_locale_language)
        AppConstants.sourceDestinationId = R.id.settingFragment
        val navController = (supportFragmentManager.findFragmentById(R.id.locale_nav_host) as NavHostFragment).navController
        // Only on a fresh start: after recreation the restored back stack already holds
        // AppLangFragment.
        if (savedInstanceState == null) navController.navigate(R.id.appLangFragment)
        // Added after the navigate: the listener is called at once with the current destination,
        // which must already be AppLangFragment, or the activity would finish on opening.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.id.localeLanguageStart) finish()
        }
    }
}
