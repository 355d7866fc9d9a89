package app.di

import aa.SharePref
import app.domain.common.SharedPrefUtils
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.ixviZa.ui.SettingFragment
import com.ixviZa.ui.SettingFragment_GeneratedInjector
import com.ixviZa.ui.StartAppFragment
import com.ixviZa.ui.StartAppFragment_GeneratedInjector
import com.ixviZa.ui.language.AppLangFragment
import com.ixviZa.ui.language.AppLangFragment_GeneratedInjector
import com.ixviZa.ui.premium.OldPremiumFragment
import com.ixviZa.ui.premium.OldPremiumFragment_GeneratedInjector
import com.ixviZa.ui.premium.PremiumFragment
import com.ixviZa.ui.premium.PremiumFragment_GeneratedInjector
import config.SharePrefs
import com.ixviZa.activity.document.presentation.multiFormat.ReadWritePermissionFragment
import com.ixviZa.activity.document.presentation.multiFormat.ReadWritePermissionFragment_GeneratedInjector
import com.ixviZa.activity.document.presentation.multiFormat.fragments.formats.OfficeDisplayFragment
import com.ixviZa.activity.document.presentation.multiFormat.fragments.formats.OfficeDisplayFragment_GeneratedInjector
import com.ixviZa.activity.document.presentation.multiFormat.fragments.init.InitializingFragment
import com.ixviZa.activity.document.presentation.multiFormat.fragments.init.InitializingFragment_GeneratedInjector
import com.ixviZa.activity.document.presentation.multiFormat.fragments.speaking.SpeakingFragment
import com.ixviZa.activity.document.presentation.multiFormat.fragments.speaking.SpeakingFragment_GeneratedInjector
import com.ixviZa.clean.presentation.fragment.pdf.InitializePdfFragment
import com.ixviZa.clean.presentation.fragment.pdf.InitializePdfFragment_GeneratedInjector
import com.ixviZa.clean.presentation.fragment.pdf.PdfFragment
import com.ixviZa.clean.presentation.fragment.pdf.PdfFragment_GeneratedInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import com.ixviZa.clean.presentation.fragment.chatHistory.ChatHistoryFragment
import com.ixviZa.clean.presentation.fragment.chatHistory.ChatHistoryFragment_GeneratedInjector
import com.ixviZa.clean.presentation.fragment.chatHistorySelection.ChatHistorySelectionFragment
import com.ixviZa.clean.presentation.fragment.chatHistorySelection.ChatHistorySelectionFragment_GeneratedInjector
import com.ixviZa.clean.presentation.fragment.selectFileForChat.SelectFileForChatFragment
import com.ixviZa.clean.presentation.fragment.selectFileForChat.SelectFileForChatFragment_GeneratedInjector
import databinding.StartAppBinding
import helpers.StartAppHelper

/**
 * A fragment's component (Hilt's FragmentC): it gives Hilt fragments their activity's view-model
 * factory and injects them; each Hilt fragment's *_GeneratedInjector is among its supertypes (see
 * AppComponent.kt).
 */
class FragmentComponentImpl(
    @JvmField val singletonComponent: AppComponent,
    val retainedComponent: RetainedComponent,
    val activityComponent: ActivityComponent,
    val fragment: Fragment
) : dagger.hilt.android.components.FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent,
    SelectFileForChatFragment_GeneratedInjector, ChatHistoryFragment_GeneratedInjector, ChatHistorySelectionFragment_GeneratedInjector,
    AppLangFragment_GeneratedInjector, StartAppFragment_GeneratedInjector, PremiumFragment_GeneratedInjector,
    OldPremiumFragment_GeneratedInjector, SettingFragment_GeneratedInjector,
    InitializePdfFragment_GeneratedInjector, PdfFragment_GeneratedInjector,
    InitializingFragment_GeneratedInjector, OfficeDisplayFragment_GeneratedInjector, ReadWritePermissionFragment_GeneratedInjector,
    SpeakingFragment_GeneratedInjector {

    override fun getHiltInternalFactoryFactory() = activityComponent.getHiltInternalFactoryFactory()

    override fun injectAppLangFragment(appLangFragment: AppLangFragment) {
        appLangFragment.sharePref = SharePref(appLangFragment.requireContext())
    }

    override fun injectStartAppFragment(startAppFragment: StartAppFragment) {
        startAppFragment.binding = StartAppBinding.inflate(LayoutInflater.from(startAppFragment.requireContext()))
        startAppFragment.helper = StartAppHelper()
    }

    override fun injectPremiumFragment(premiumFragment: PremiumFragment) {
        premiumFragment.sharePref2 = SharePrefs(premiumFragment.requireContext())
    }

    override fun injectOldPremiumFragment(oldPremiumFragment: OldPremiumFragment) {}

    override fun injectSettingFragment(settingFragment: SettingFragment) {
        settingFragment.sharedPref = SharedPrefUtils(settingFragment.requireContext())
    }

    override fun injectInitializePdfFragment(fragment: InitializePdfFragment) {}

    override fun injectPdfFragment(fragment: PdfFragment) {}

    // The chat screens have no injected fields.
    override fun injectSelectFileForChatFragment(fragment: SelectFileForChatFragment) {}

    override fun injectChatHistoryFragment(fragment: ChatHistoryFragment) {}

    override fun injectChatHistorySelectionFragment(fragment: ChatHistorySelectionFragment) {}

    override fun injectInitializingFragment(initializingFragment: InitializingFragment) {}

    override fun injectOfficeDisplayFragment(officeDisplayFragment: OfficeDisplayFragment) {}

    override fun injectReadWritePermissionFragment(readWritePermissionFragment: ReadWritePermissionFragment) {}

    override fun injectSpeakingFragment(speakingFragment: SpeakingFragment) {}
}
