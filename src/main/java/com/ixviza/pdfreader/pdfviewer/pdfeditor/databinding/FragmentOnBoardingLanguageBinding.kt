/*
 * Wraps an inflated fragment_on_boarding_language view. Each property is found with findViewById
 * while the constructor runs, in the order the properties are declared. findViewById's result is
 * assigned to a non-null Kotlin type, so a missing view makes construction fail at Kotlin's null
 * check. layoutToChange passes the view found under R.id.layoutToChange on to
 * NativeAdLayoutBinding.bind.
 */
package com.ixviza.pdfreader.pdfviewer.pdfeditor.databinding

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
import nativeads.NativeAdLayoutBinding

/** Binding of R.layout.fragment_on_boarding_language, the onboarding language screen. */
class FragmentOnBoardingLanguageBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Initialisers run top to bottom, so the first id missing from the layout is the one that
     * fails.
     */
    val parentNativeContainerDown: ConstraintLayout = rootView.findViewById(R.id.parent_native_container_down)
    val admobNativeContainerDown: FrameLayout = rootView.findViewById(R.id.admob_native_container_down)
    val layoutToChange: NativeAdLayoutBinding = NativeAdLayoutBinding.bind(rootView.findViewById(R.id.layoutToChange))
    val loadingAd: View = rootView.findViewById(R.id.loading_ad)
    val tvLanguage: TextView = rootView.findViewById(R.id.tvLanguage)
    val tvFlag: ImageView = rootView.findViewById(R.id.tvFlag)
    val recycler: RecyclerView = rootView.findViewById(R.id.recycler)
    val btnApply: View = rootView.findViewById(R.id.btnApply)
    val clSelectedLang: View = rootView.findViewById(R.id.clSelectedLang)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            FragmentOnBoardingLanguageBinding(inflater.inflate(R.layout.fragment_on_boarding_language, parent, attachToParent))
    }
}
