package app.di

import androidx.fragment.app.Fragment
import com.ixviZa.clean.presentation.fragment.allFileSelection.AllFileSelectionFragment
import com.ixviZa.clean.presentation.fragment.allFileSelection.AllFileSelectionFragment_GeneratedInjector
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
    AllFileSelectionFragment_GeneratedInjector,
    SelectFileForChatFragment_GeneratedInjector, ChatHistoryFragment_GeneratedInjector, ChatHistorySelectionFragment_GeneratedInjector,
    InitializePdfFragment_GeneratedInjector, PdfFragment_GeneratedInjector {

    override fun getHiltInternalFactoryFactory() = activityComponent.getHiltInternalFactoryFactory()

    override fun injectAllFileSelectionFragment(allFileSelectionFragment: AllFileSelectionFragment) {}

    override fun injectInitializePdfFragment(fragment: InitializePdfFragment) {}

    override fun injectPdfFragment(fragment: PdfFragment) {}

    // The chat screens have no injected fields.
    override fun injectSelectFileForChatFragment(fragment: SelectFileForChatFragment) {}

    override fun injectChatHistoryFragment(fragment: ChatHistoryFragment) {}

    override fun injectChatHistorySelectionFragment(fragment: ChatHistorySelectionFragment) {}
}
