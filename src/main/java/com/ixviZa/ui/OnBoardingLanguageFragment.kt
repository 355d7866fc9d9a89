/*
 * Shows the onboarding language picker: the language currently saved under "CHANGE_LANGUAGE"
 * appears in a header, and every other language from LanguageRepository goes into a recycler list.
 * The saved code, name and flag come from SharePref, which onCreate must create before
 * onCreateView reads it. onViewCreated splits the repository list between the header and
 * otherLanguages, then gives that list to LanguageAdapter. The apply button and header taps are
 * handled by ApplyClickListener and ClickHandler. The static changeLanguagePending flag lets a
 * later view creation apply the saved locale and relaunch the app through RelaunchAction.
 */
package com.ixviZa.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import cc.ApplyClickListener
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R
import com.ixviza.pdfreader.pdfviewer.pdfeditor.databinding.FragmentOnBoardingLanguageBinding
import df.LanguageRepository
import ads.AdSettings
import fc.RelaunchAction
import androidx.fragment.app.Fragment
import config.AppConfig
import aa.SharePref
import models.LanguageItem
import ub.ClickHandler
import adapters.LanguageAdapter
import utils.AnalyticsHelper
import java.util.Locale

class OnBoardingLanguageFragment : Fragment() {
    lateinit var sharePref: SharePref
    private var binding: FragmentOnBoardingLanguageBinding? = null

    companion object {
        /**
         * Shared by every instance. onCreateView reads it and clears it, so one pending change
         * causes exactly one locale switch and relaunch.
         */
        var changeLanguagePending = false
    }

    /**
     * Cleared at the start of each onViewCreated, so rebuilding the view does not add duplicate
     * entries before the list is handed to LanguageAdapter.
     */
    private val otherLanguages = ArrayList<LanguageItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here because onCreateView may read the saved language before onViewCreated runs.
        sharePref = SharePref(requireContext())
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentOnBoardingLanguageBinding.inflate(inflater, container, false)

        if (changeLanguagePending) {
            // Cleared before the relaunch so the next view creation does not apply the locale and
            // relaunch again.
            changeLanguagePending = false
            // Falls back to the device's current language when nothing has been saved. The `!!`
            // throws if SharePref returns null anyway.
            val savedLanguage = sharePref.getString("CHANGE_LANGUAGE", Locale.getDefault().language)!!
            applyLocale(savedLanguage)
            relaunchApp()
        }

        return binding!!.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets a global AppConfig flag each time this view is built.
        AppConfig.isOnBoardingShown = false
        AnalyticsHelper.logEvent(this,"app_language_fragment_on_create")
        AnalyticsHelper.logScreenView(this,"app_language_fragment")

        // Taken before any locale change here. It is the fallback code when no language is saved,
        // and it is also passed to the apply handler.
        val selectedLanguage = Locale.getDefault().language

        otherLanguages.clear()
        sharePref = SharePref(requireContext())


        context?.let {
            if (AdSettings(it).isAdEnabled(it) && AppConfig.nativeAdEnabled && false) {
                binding!!.admobNativeContainerDown.isVisible = true
            } else {
                binding!!.admobNativeContainerDown.isVisible = false
                binding!!.loadingAd.isVisible = false
            }

            val screenName = "ONBOARDINGLANGUGAE_SCREEN"
            // AdSettings.screenName is static, so it stays set for later readers after this screen
            // is left.
            AdSettings.screenName = screenName
            Log.i("OnBoardingScreenName","SCREEN NAME IS $screenName  ${AppConfig.nativeAdStyle}")

            val ilparams = binding!!.parentNativeContainerDown.layoutParams
            if (AdSettings(it).isAdEnabled(it) && AppConfig.nativeAdEnabled && false) {

                when (AppConfig.nativeAdStyle) {
                    0 -> {
                        ilparams.height = it.resources.getDimensionPixelSize(R.dimen._110sdp)
                        binding!!.parentNativeContainerDown.layoutParams = ilparams
                        val customShimmer = layoutInflater.inflate(R.layout.admob_small_7_b_shimmer, null)
                        (binding!!.layoutToChange.root as ViewGroup).removeAllViews()
                        (binding!!.layoutToChange.root as ViewGroup).addView(customShimmer)
                    }
                    1 -> {
                        ilparams.height = it.resources.getDimensionPixelSize(R.dimen._110sdp)
                        binding!!.parentNativeContainerDown.layoutParams = ilparams
                        val customShimmer = layoutInflater.inflate(R.layout.admob_small_7_a_shimmer, null)
                        (binding!!.layoutToChange.root as ViewGroup).removeAllViews()
                        (binding!!.layoutToChange.root as ViewGroup).addView(customShimmer)
                    }
                    2 -> {
                        ilparams.height = it.resources.getDimensionPixelSize(R.dimen._240sdp)
                        binding!!.parentNativeContainerDown.layoutParams = ilparams
                        val customShimmer = layoutInflater.inflate(R.layout.admob_native_2_a_shimmer, null)
                        (binding!!.layoutToChange.root as ViewGroup).removeAllViews()
                        (binding!!.layoutToChange.root as ViewGroup).addView(customShimmer)
                    }
                    3 -> {
                        ilparams.height = it.resources.getDimensionPixelSize(R.dimen._240sdp)
                        binding!!.parentNativeContainerDown.layoutParams = ilparams
                        val customShimmer = layoutInflater.inflate(R.layout.admob_native_2_b_shimmer, null)
                        (binding!!.layoutToChange.root as ViewGroup).removeAllViews()
                        (binding!!.layoutToChange.root as ViewGroup).addView(customShimmer)
                    }
                }
            }
        }

        context?.let { contxt ->
            val nativeAd = false && AdSettings(contxt).isAdEnabled(contxt) && AppConfig.nativeAdEnabled
            if (nativeAd) {
                Log.d("BillingUtilOnboard", "nativeAd: $nativeAd")
                context?.let {
                    if (AdSettings(it).isAdEnabled(it) && AppConfig.nativeAdEnabled && false) {
                        AdSettings.parentContainer = binding!!.parentNativeContainerDown
                        AdSettings.adContainer = binding!!.admobNativeContainerDown

                    } else
                        binding!!.parentNativeContainerDown.isVisible = false
                }

            } else {
                binding!!.parentNativeContainerDown.isVisible = false
                binding!!.loadingAd.isVisible = false
            }
        }

        // A language whose code matches the saved code exactly (case-sensitive) fills the header
        // from the stored "langName" and "countryFlag", with the repository values as fallbacks,
        // and is kept out of the list. Every other language is added to otherLanguages unless
        // nothing is saved and no repository code matches the device language.
        for (language in LanguageRepository.getLanguages()) {
            val isSavedLanguage = language.code.equals(
                sharePref.getString("CHANGE_LANGUAGE", selectedLanguage).toString(), ignoreCase = false
            )
            val flagRes = language.flagRes

            if (isSavedLanguage) {
                if (sharePref.getString("CHANGE_LANGUAGE", selectedLanguage) != language.code) {
                    otherLanguages.add(language)
                } else {
                    binding!!.tvLanguage.text = sharePref.getString("langName", language.name)
                    binding!!.tvFlag.setImageResource(sharePref.getInt("countryFlag", flagRes))
                }
            } else {
                // Example: nothing is saved and the device language is "xx", which is not in the
                // repository. For "en", the stored value falls back to "en" and matches, and the
                // any() check finds no "xx". So "en" fills the header as "English" instead of
                // being listed.
                if (sharePref.getString("CHANGE_LANGUAGE", "en") != language.code ||
                    LanguageRepository.getLanguages().any {
                        it.code == sharePref.getString("CHANGE_LANGUAGE", selectedLanguage).toString()
                    }
                ) {
                    otherLanguages.add(language)
                } else {
                    binding!!.tvLanguage.text = sharePref.getString("langName", "English")
                    binding!!.tvFlag.setImageResource(sharePref.getInt("countryFlag", flagRes))
                }
            }

        }

        // The adapter receives only the non-selected languages gathered above.
        val adapter = LanguageAdapter(this, sharePref, otherLanguages, sharePref)

        binding!!.recycler.adapter = adapter

        // The apply handler gets the adapter, so it can read whichever language the user picked,
        // along with the language that was active when this view was built.
        binding!!.btnApply.setOnClickListener(ApplyClickListener(8, adapter, this, selectedLanguage))

        // Back closes the whole activity instead of returning to an earlier screen. The callback
        // is tied to viewLifecycleOwner, so it is removed when this view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        })

        // Tapping the header of the current language is delegated to ClickHandler, which is given
        // the same adapter.
        binding!!.clSelectedLang.setOnClickListener(ClickHandler(12, this, adapter))
    }
    /**
     * Does nothing if the fragment is no longer attached to a context.
     */
    fun relaunchApp() {
        context?.let {
            RelaunchAction(3, this, it).invoke()
        }
    }
    /**
     * Sets the default Locale and updates this fragment's resources configuration in place, so
     * strings loaded afterward use the new language.
     */
    fun applyLocale(languageCode: String) {
        val savedLocale = Locale(languageCode)
        Locale.setDefault(savedLocale)
        val configuration = resources.configuration
        configuration.setLocale(savedLocale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
