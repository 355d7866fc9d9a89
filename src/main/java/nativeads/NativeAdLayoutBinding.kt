package nativeads

import android.view.View
import androidx.viewbinding.ViewBinding
import com.google.android.gms.ads.nativead.NativeAdView

/** Binding of a native ad slot whose root is the ad's NativeAdView. */
class NativeAdLayoutBinding private constructor(private val rootView: NativeAdView) : ViewBinding {

    override fun getRoot(): NativeAdView = rootView

    companion object {
        /**
         * The view must itself be a NativeAdView; any other view makes the cast in bind throw.
         */
        @JvmStatic
        fun bind(view: View) = NativeAdLayoutBinding(view as NativeAdView)
    }
}
