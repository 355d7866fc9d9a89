// Hilt without code generation. No annotation processor runs, so the parts Hilt would generate are
// written by hand in the shape of the ones that survive (com/artifex/mupdfdemo/Hilt_MuPDFActivity.java):
//   MyApplication (the root) -> AppComponent (SingletonC) -> RetainedComponent (ActivityRetainedC)
//   -> ActivityComponent (ActivityC) -> FragmentComponentImpl (FragmentC); view models come from
//   UseCaseProvider (ViewModelC) through Hilt's own DefaultViewModelFactories/HiltViewModelFactory.
// A new @AndroidEntryPoint class X gets, next to it (see com/ixviZa/activity/Hilt_MainActivity.java):
//   1. Hilt_X.java, its base: for an activity it extends X's old superclass, implements
//      GeneratedComponentManagerHolder, holds an ActivityComponentManager(this), calls inject() from an
//      OnContextAvailableListener, and returns DefaultViewModelFactories.getActivityFactory(this, super's)
//      from getDefaultViewModelProviderFactory(); it also gives the view-model creation extras that
//      androidx.activity 1.2 lacks and Hilt 2.44 reads (enableSavedStateHandles + getDefaultViewModelCreationExtras);
//      for a fragment it holds a FragmentComponentManager(this),
//      wraps its context with FragmentComponentManager.createContextWrapper(super.getContext(), this)
//      in onAttach/getContext/onGetLayoutInflater, injects in onAttach, and returns
//      DefaultViewModelFactories.getFragmentFactory(this, super's), with the same creation extras (its
//      arguments as DEFAULT_ARGS_KEY) that fragment 1.3 lacks. X then extends Hilt_X.
//   2. X_GeneratedInjector.java: an interface with `void injectX(X x)`.
//   3. The component implements that interface: ActivityComponent for an activity, FragmentComponentImpl
//      for a fragment, setting X's @Inject fields from its providers (or doing nothing when X has none).
package app.di

import android.content.Context
import app.data.AllFileStore
import app.data.AudioDao
import app.data.BoundingBoxStore
import app.data.CachedAudioRepository
import app.data.ChatFileRepository
import app.data.DataStore
import app.data.FavouriteFileRepository
import app.data.FolderRepository
import app.data.NewFileRepository
import app.data.PdfBookmarkRepository
import app.data.RecentFileStore
import app.data.TextContentRepository
import app.db.dao.AllFilesDao
import app.db.dao.BookmarkDao
import app.db.dao.BookmarkPageDao
import app.db.dao.BoundingBoxDao
import app.db.dao.CachedAudioDao
import app.db.dao.FolderDao
import app.db.dao.FolderFileDao
import app.db.dao.PdfDetailDao
import app.db.dao.ReadingSessionDao
import app.db.dao.SentenceDao
import app.db.dao.TextContentDao
import app.db.dao.TextDao
import app.db.dao.TranslatedTextDao
import com.google.mlkit.nl.languageid.LanguageIdentifier
import com.ixviZa.clean.data.boundingBoxApi.interfaces.ExtractTextBoundingBoxApiInterface
import com.ixviZa.clean.data.chatAPIv4.interfaces.AllChatHistoryInterface
import com.ixviZa.clean.data.chatAPIv4.interfaces.ChatInterface
import com.ixviZa.clean.data.chatAPIv4.interfaces.DeleteChatHistoryInterface
import com.ixviZa.clean.data.chatAPIv4.interfaces.InitializeChatSessionInterface
import com.ixviZa.clean.data.chatAPIv4.interfaces.RegisterUserInterface
import com.ixviZa.clean.data.chatAPIv4.interfaces.SpecificChatHistoryInterface
import com.ixviZa.clean.data.chatAPIv4.interfaces.UploadPdfInterface
import com.ixviZa.clean.data.dataBase.DataBase
import com.ixviZa.clean.data.ttsApi.interfaces.TTSApiInterface
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The app-wide component (Hilt's SingletonC), which MyApplication creates: each singleton binding
 * of ServiceProvider, built once behind a DoubleCheck. The wiring code reads a binding under
 * several names; the second list gives those names.
 */
class AppComponent(val applicationContextModule: ApplicationContextModule) : dagger.hilt.components.SingletonComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /**
     * Each call makes a new RetainedComponent over this singleton component; Hilt's retained
     * manager keeps one per activity across configuration changes.
     */
    override fun retainedComponentBuilder() = ActivityRetainedComponentBuilder { RetainedComponent(this) }

    /** The app binds no @DisableFragmentGetContextFix flag (Hilt fragments keep their default). */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /**
     * The id picks which binding ServiceProvider builds, so the cast cannot be checked here; an id
     * paired with the wrong type fails with ClassCastException only where the value is used.
     * DoubleCheck builds each binding lazily on the first get(), once, under a lock.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> provider(id: Int): Provider<T> = DoubleCheck.provider(ServiceProvider(this, id) as Provider<T>)

    /**
     * The ids 0 to 40 must match ServiceProvider's cases one for one; renumbering one side only
     * hands out the wrong object. Since nothing is built in the constructor, declaration order
     * does not matter, and a binding that reads another provider finds it set.
     */
    val pdfBookmarkRepositoryProvider: Provider<PdfBookmarkRepository> = provider(0)
    val pdfDetailDaoProvider: Provider<PdfDetailDao> = provider(1)
    val dataBaseProvider: Provider<DataBase> = provider(2)
    val folderRepositoryProvider: Provider<FolderRepository> = provider(3)
    val translatedTextDaoProvider: Provider<TranslatedTextDao> = provider(4)
    val dataStoreProvider: Provider<DataStore> = provider(5)
    val bookmarkDaoProvider: Provider<BookmarkDao> = provider(6)
    val allFileStoreProvider: Provider<AllFileStore> = provider(7)
    val allFilesDaoProvider: Provider<AllFilesDao> = provider(8)
    val deleteChatHistoryApiProvider: Provider<DeleteChatHistoryInterface> = provider(9)
    /**
     * One of four Retrofit bindings (ids 10, 17, 37 and 40). They share a type, so only the id
     * tells them apart, and each API interface gets whichever Retrofit its case reads.
     */
    val chatRetrofitProvider: Provider<Retrofit> = provider(10)
    /**
     * A single OkHttpClient instance serves every binding that reads this provider.
     */
    val httpClientProvider: Provider<OkHttpClient> = provider(11)
    val registerUserApiProvider: Provider<RegisterUserInterface> = provider(12)
    val chatFileRepositoryProvider: Provider<ChatFileRepository> = provider(13)
    val folderDaoProvider: Provider<FolderDao> = provider(14)
    val initializeChatSessionInterface: Provider<InitializeChatSessionInterface> = provider(15)
    val uploadPdfInterface: Provider<UploadPdfInterface> = provider(16)
    val storageRetrofitProvider: Provider<Retrofit> = provider(17)
    val specificChatHistoryApiProvider: Provider<SpecificChatHistoryInterface> = provider(18)
    val chatInterface: Provider<ChatInterface> = provider(19)
    val allChatHistoryInterface: Provider<AllChatHistoryInterface> = provider(20)
    val favouriteFileRepositoryProvider: Provider<FavouriteFileRepository> = provider(21)
    val folderFileDaoProvider: Provider<FolderFileDao> = provider(22)
    val newFileRepositoryProvider: Provider<NewFileRepository> = provider(23)
    val bookmarkPageDaoProvider: Provider<BookmarkPageDao> = provider(24)
    val recentFileStoreProvider: Provider<RecentFileStore> = provider(25)
    val readingSessionDaoProvider: Provider<ReadingSessionDao> = provider(26)
    val boundingBoxStoreProvider: Provider<BoundingBoxStore> = provider(27)
    val boundingBoxDaoProvider: Provider<BoundingBoxDao> = provider(28)
    val cachedAudioRepositoryProvider: Provider<CachedAudioRepository> = provider(29)
    val cachedAudioDaoProvider: Provider<CachedAudioDao> = provider(30)
    val textContentRepositoryProvider: Provider<TextContentRepository> = provider(31)
    val sentenceDaoProvider: Provider<SentenceDao> = provider(32)
    val audioDaoProvider: Provider<AudioDao> = provider(33)
    val textDaoProvider: Provider<TextDao> = provider(34)
    val textContentDaoProvider: Provider<TextContentDao> = provider(35)
    val extractTextBoundingBoxApiProvider: Provider<ExtractTextBoundingBoxApiInterface> = provider(36)
    val extractTextRetrofitProvider: Provider<Retrofit> = provider(37)
    val languageIdentifierProvider: Provider<LanguageIdentifier> = provider(38)
    val ttsApiProvider: Provider<TTSApiInterface> = provider(39)
    val ttsRetrofitProvider: Provider<Retrofit> = provider(40)

    // The same bindings under the names UseCaseProvider and SwitchingProvider read them by.
    val contextHolder get() = applicationContextModule
    /**
     * Each alias returns the same Provider object as its original, so both names yield the same
     * single instance.
     */
    val folderRepository get() = folderRepositoryProvider
    val dataStore get() = dataStoreProvider
    val allFileStore get() = allFileStoreProvider
    val favouriteFileRepository get() = favouriteFileRepositoryProvider
    val chatFileRepository get() = chatFileRepositoryProvider
    val newFileRepository get() = newFileRepositoryProvider
    val textContentRepository get() = textContentRepositoryProvider
    val audioDao get() = audioDaoProvider
    val cachedAudioRepository get() = cachedAudioRepositoryProvider
    val boundingBoxStore get() = boundingBoxStoreProvider
    val recentFileStore get() = recentFileStoreProvider
    val pdfBookmarkRepository get() = pdfBookmarkRepositoryProvider
    /**
     * allFilesRepositoryProvider, favouriteFilesRepositoryProvider and
     * recentFilesRepositoryProvider are the same providers as allFileStore,
     * favouriteFileRepository and recentFileStore.
     */
    val allFilesRepositoryProvider get() = allFileStoreProvider
    val favouriteFilesRepositoryProvider get() = favouriteFileRepositoryProvider
    val recentFilesRepositoryProvider get() = recentFileStoreProvider
    /**
     * dataStoreContainsTaskProvider gives the DataStore binding (id 5), and taskRoomProvider gives
     * the FolderRepository binding (id 3).
     */
    val dataStoreContainsTaskProvider get() = dataStoreProvider
    val taskRoomProvider get() = folderRepositoryProvider
    val boundingBoxRepositoryProvider get() = boundingBoxStoreProvider
    val audioRepositoryProvider get() = cachedAudioRepositoryProvider
    /**
     * This gives the AudioDao binding (id 33), not translatedTextDaoProvider (id 4).
     */
    val translatedTextRepositoryProvider get() = audioDaoProvider
}

/** The application context the module holds, as the generated code reads it. */
val ApplicationContextModule.context: Context get() = ApplicationContextModule_ProvideContextFactory.provideContext(this)
