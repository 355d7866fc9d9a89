// Stand-in for Google Mobile Ads' full-screen ad activity (the SDK is not served here; no ad ever
// fills): never started, since no full-screen ad ever loads; the app only tests activities against
// it.
package com.google.android.gms.ads

import android.app.Activity

class AdActivity : Activity()
