/*
 * Gives typed access to the app-language screen: back controls, an apply button, the chosen
 * language's flag and name, the language list and a native-ad area with its loading text. The root
 * is kept as a plain View, so inflate needs no cast. Each child is found by id once, when the
 * binding is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ixviZa.R

/** Binding of R.layout.fragment_app_lang, the app language screen. */
class FragmentAppLangBinding private constructor(private val rootView: View) : ViewBinding {
    val ivBack: View = rootView.findViewById(R.id.ivBack)
    val toolbarBack: View = rootView.findViewById(R.id.toolbarBack)
    val btnApply: View = rootView.findViewById(R.id.btnApply)
    val flagImage: ImageView = rootView.findViewById(R.id.flagImage)
    val langText: TextView = rootView.findViewById(R.id.langText)
    val languageRecycler: RecyclerView = rootView.findViewById(R.id.languageRecycler)
    val nativeBorder: View = rootView.findViewById(R.id.nativeBorder)
    val nativeContainer: ConstraintLayout = rootView.findViewById(R.id.nativeContainer)
    val admobContainer: FrameLayout = rootView.findViewById(R.id.admobContainer)
    val loadingAd: View = rootView.findViewById(R.id.loadingAd)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            FragmentAppLangBinding(inflater.inflate(R.layout.fragment_app_lang, parent, attachToParent))
    }
}
