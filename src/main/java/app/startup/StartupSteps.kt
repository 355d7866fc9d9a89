package app.startup

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import app.navigation2.AppSettings
import com.google.android.gms.ads.MobileAds
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

// The steps AppInitializer.initSdks runs, in its order.

/** Crash reporting collects from this run on. */
internal fun initTracking() {
    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
}

/** The ad SDK starts, before any screen loads an ad. */
internal fun initAds(activity: Activity) {
    MobileAds.initialize(activity)
}

/** Vector drawables may be used from resources on every API level. */
internal fun initUi() {
    // Takes effect for views inflated after it, so it belongs before the first layout.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
}

/** Remote config is fetched and activated (its values stay the defaults the app sets when none come). */
internal fun loadInBackground(context: Context) {
    // The flag is set on completion, success or failure, so it marks the attempt done, not new
    // values.
    FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener {
        AppSettings.isRemoteConfigFetched = true
    }
}
