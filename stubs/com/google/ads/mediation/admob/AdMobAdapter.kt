// Stand-in for Google Mobile Ads' AdMob adapter class (the SDK is not served here; no ad ever
// fills): only its class is used, as the key of a request's network extras.
package com.google.ads.mediation.admob

class AdMobAdapter
