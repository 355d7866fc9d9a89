/*
 * Wires dependencies into the app's Hilt activities and hands out the factories they need, from
 * three inputs: the app-wide component, the activity-retained component and the host activity.
 * View models are created through ViewModelCBuilder over the app-wide and retained components.
 * Fragments go through FragmentCBuilder, which also receives this component, and views through
 * ViewCBuilder, which gets the app-wide component only. Most inject methods set nothing; the
 * reader and document activities get repositories over the database from the app-wide provider.
 */
package app.di

import aa.SharePref
import androidx.appcompat.app.AppCompatActivity
import ba.Repository
import com.artifex.mupdfdemo.MuPDFActivity
import com.artifex.mupdfdemo.MuPDFActivity_GeneratedInjector
import com.artifex.mupdfdemo.MuPDFActivity_MembersInjector
import com.ixviZa.activity.MainActivity
import com.ixviZa.activity.LocaleLanguageActivity
import com.ixviZa.activity.LocaleLanguageActivity_GeneratedInjector
import com.ixviZa.activity.MainActivity_GeneratedInjector
import com.ixviZa.activity.document.presentation.multiFormat.MultiFormatActivity
import com.ixviZa.activity.document.presentation.multiFormat.MultiFormatActivity_GeneratedInjector
import com.ixviZa.clean.presentation.activity.ChatActivity
import com.ixviZa.clean.presentation.activity.ChatActivity_GeneratedInjector
import com.ixviZa.activity.document.presentation.DocumentActivity
import com.ixviZa.activity.document.presentation.DocumentActivity_GeneratedInjector
import com.ixviZa.clean.data.dataBase.DataBase
import data.PopItemRepository
import com.ixviZa.clean.presentation.activity.PdfActivity
import com.ixviZa.clean.presentation.activity.PdfActivity_GeneratedInjector
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.MapBuilder
import r3.MuPdfBinding

/**
 * Activity-scoped node of the component graph (Hilt's ActivityC). It holds the app-wide component,
 * the activity-retained component and the host activity, and builds factories from them. Each Hilt
 * activity's *_GeneratedInjector is among its supertypes (see AppComponent.kt).
 */
class ActivityComponent(
    val singletonComponent: AppComponent,
    val viewModelComponent: RetainedComponent,
    val activity: AppCompatActivity
) : dagger.hilt.android.components.ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent,
    MainActivity_GeneratedInjector, ChatActivity_GeneratedInjector, PdfActivity_GeneratedInjector,
    LocaleLanguageActivity_GeneratedInjector, MultiFormatActivity_GeneratedInjector, MuPDFActivity_GeneratedInjector,
    DocumentActivity_GeneratedInjector {

    /**
     * Self-reference for code that reads the component from a field; it is the same object as
     * this.
     */
    val activityComponent: ActivityComponent = this

    /**
     * A new factory is built on every call. Hilt's factory uses the key set to decide which view
     * model classes it creates itself; a class whose name is missing falls back to the activity's
     * default factory.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
        // The keys are the @HiltViewModel classes' names, in the order of SwitchingProvider's ids;
        // the builder is sized for exactly 23.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                MapBuilder.newMapBuilder<String, Boolean>(23).apply {
                    // Each key maps to true; the factory reads the key set.
                    put("app.background.FolderDetailUseCase", true)
                    put("app.background.ChatSessionUseCase", true)
                    put("app.background.SelectionViewModel", true)
                    put("app.background.FolderViewModel", true)
                    put("app.background.AllChatHistoryUseCase", true)
                    put("app.background.AdViewModel", true)
                    put("app.background.ResetUseCase", true)
                    put("app.background.ChatFileUseCase", true)
                    put("app.ocr2.FilePickerViewModel", true)
                    put("app.background.NavigationViewModel", true)
                    put("app.background.TranslateUseCase", true)
                    put("app.background.ChatUseCase", true)
                    put("app.background.PdfViewModel", true)
                    put("app.background.TtsUseCase", true)
                    put("app.background.LanguageUseCase", true)
                    put("app.background.AudioPlaybackUseCase", true)
                    put("app.background.AudioUseCase", true)
                    put("app.background.TokenHolderUseCase", true)
                    put("app.background.ProfileUseCase", true)
                    put("app.background.PdfUseCase", true)
                    put("app.background.PdfCacheUseCase", true)
                    put("app.background.ApiKeyUseCase", true)
                    // Last of the keys. A new view model needs its fully qualified class name
                    // added here, or Hilt will not treat it as one of its own.
                    put("app.pdf2.FileListViewModel", true)
                }.build().keys, ViewModelCBuilder(
                singletonComponent,
                viewModelComponent
            )
        )
    }

    /**
     * Creates a fresh fragment component builder for the host activity on every call.
     */
    override fun fragmentComponentBuilder(): FragmentComponentBuilder {
        // Passing this lets each fragment's component reach the activity component and, through
        // it, the host activity.
        return FragmentCBuilder(
            singletonComponent, viewModelComponent, this
        )
    }

    /** Builds the component of a Hilt view in this activity (the reader's page views). */
    override fun viewComponentBuilder() = ViewCBuilder(singletonComponent)

    /**
     * Sets nothing on the activity; the same holds for the chat, locale, PDF and multi-format
     * activities below.
     */
    override fun injectMainActivity(mainActivity: MainActivity) {}

    /** The reader gets its layout's binding, its repository over the app's database and its settings. */
    override fun injectMuPDFActivity(muPDFActivity: MuPDFActivity) {
        // The three lambdas are providers, run only when the members injector asks for each value.
        // The binding inflates from the host activity's layoutInflater, so injection must happen
        // once the activity has a context, as Hilt does in onCreate. The repository and the
        // settings each come out new on every injection, built over the app-wide database and the
        // application context.
        MuPDFActivity_MembersInjector.create(
            { MuPdfBinding.inflate(activity.layoutInflater) },
            { Repository(singletonComponent.dataBaseProvider.get()) },
            { SharePref(singletonComponent.applicationContextModule.context) }
        ).injectMembers(muPDFActivity)
    }

    override fun injectChatActivity(chatActivity: ChatActivity) {}
    override fun injectLocaleLanguageActivity(localeLanguageActivity: LocaleLanguageActivity) {}

    override fun injectPdfActivity(pdfActivity: PdfActivity) {}

    override fun injectMultiFormatActivity(multiFormatActivity: MultiFormatActivity) {}
    override fun injectDocumentActivity(documentActivity: DocumentActivity) {
        // Assigns the field directly with a new repository on each injection. The cast throws
        // ClassCastException if the database provider yields anything other than DataBase.
        documentActivity.repository = PopItemRepository(singletonComponent.dataBaseProvider.get() as DataBase)
    }
}
