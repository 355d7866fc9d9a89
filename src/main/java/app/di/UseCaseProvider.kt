/*
 * Builds, on demand, the use cases and repositories that the app's view models depend on, acting
 * as a Hilt view-model component whose parent is AppComponent. Each create method returns a newly
 * constructed object on every call. Shared pieces such as API interfaces, DAOs, stores, the HTTP
 * client and the application context are pulled from the parent's providers and fields. Everything
 * else is constructed here, often by calling sibling create methods, so one call can build a deep
 * graph. The 23 SwitchingProvider fields, ids 0 to 22, reach Hilt through getHiltViewModelMap,
 * which pairs each view-model class name with one of them. Several types are imported under
 * aliases, so a name such as AudioRepository here means CachedAudioRepository.
 */
package app.di

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.LogApiEventUseCase
import app.audio.AudioUseCase
import app.audio.TtsAudioUseCase
import app.chat.ChatHistoryUseCases
import app.chat.ChatState
import app.chat.GetUserChatTokenUseCase
import app.chat.GetUserIDUseCase
import app.chat.SpecificChatHistoryUseCase
import app.context.LoadAllPdfUseCase
import app.context.PdfFileScanner
import app.data.AllFileStore as AllFilesRepository
import app.data.AudioDao as ManageTranslatedTextGoRepository
import app.data.BoundingBoxStore as BoundingBoxTextRepository
import app.data.CachedAudioRepository as AudioRepository
import app.data.ChatFileRepository
import app.data.DataStore as ManageDataStoreContainsTask
import app.data.FavouriteFileRepository as FavouriteFilesRepository
import app.data.FolderRepository as ManageTaskRoom
import app.data.RecentFileStore as ManageRecentFilesUseCase
import app.data.NewFileRepository
import app.db.queries.VoiceSelector
import dagger.internal.MapBuilder
import app.data.PdfBookmarkRepository
import app.data.PdfDetailRepository
import app.data.TextContentRepository
import app.db.dao.TextContentDao
import app.deletion.DeleteAllFilesUseCase
import app.deletion.DeleteFileUseCase
import app.domain.common.CheckLangCodeAndTranslationUseCase
import app.domain.common.DeleteChatDeps
import app.domain.common.SharedPrefUtils
import app.domain.common.UpdateFileNameForChatHistoryUseCase
import app.events.GeneratePDFFilePartUseCase
import app.extraction.BoundingBoxApiUseCase
import app.extraction.ExtractTextBoundingBoxUseCase
import app.extraction.ManageTaskUseCase
import app.extraction.TranslateTextUseCase
import app.files.FileSystemHelper
import app.folder.RemoveFileFromFolderUseCase
import app.folder.UpdateFolderStatsUseCase
import app.history.ManageHistoryDataUseCaseWithContext
import app.language.LanguageRuleEvaluator
import app.lookup.GetFileIDAgainstFilePathUseCase
import app.lookup.GetFilePathAgainstFileIDUseCase
import app.newfile.AddRemovedFileNewFileDataBaseUseCase
import app.ocr.FileCleanupUseCase
import app.ocr.HttpRequestUseCase
import app.ocr.OcrPageUseCase
import app.settings.CheckFileTypeUseCase
import app.settings.DeleteChatSessionAgainstFileUseCase
import app.settings.LanguageIdentifierUseCase
import app.settings.ManageBoundingBoxPreferenceUseCase
import app.settings.PackageCheckUseCase
import app.settings.PackageNameUseCase
import app.settings.PreferenceUseCase
import app.settings.TextContentPreferenceUseCase
import app.storage.DeleteAllTtsDataForFileUseCase
import app.storage.DeleteInternalFileUseCase
import app.text.CleanTextUseCase
import app.textops.CleanTextRemoveSpaces
import app.textops.ManageTaskWithTextUseCase
import app.tts.AudioDownloader
import app.tts.SendTtsUseCase
import app.tts.TtsAndLanguageUseCase
import app.util.PackageNameProvider
import app.util.ResourceProvider
import app.validation.HistoryValidator
import app.validation.ValidateAndFilterAllChatHistoryUseCase
import app.voice.AmazonTTSVoiceContainsUseCase
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider
import okhttp3.OkHttpClient as HttpClient
import com.google.mlkit.nl.languageid.LanguageIdentifier
import com.ixviZa.clean.data.boundingBoxApi.interfaces.ExtractTextBoundingBoxApiInterface
import com.ixviZa.clean.data.boundingBoxApi.repository.ExtractTextBoundingBoxApiRepository
import com.ixviZa.clean.data.chatAPIv4.interfaces.AllChatHistoryInterface
import com.ixviZa.clean.data.chatAPIv4.interfaces.DeleteChatHistoryInterface
import com.ixviZa.clean.data.chatAPIv4.interfaces.RegisterUserInterface
import com.ixviZa.clean.data.chatAPIv4.interfaces.SpecificChatHistoryInterface
import com.ixviZa.clean.data.chatAPIv4.repository.AllChatHistoryRepository
import com.ixviZa.clean.data.chatAPIv4.repository.DeleteChatRepository
import com.ixviZa.clean.data.chatAPIv4.repository.RegisterUserRepository
import com.ixviZa.clean.data.chatAPIv4.repository.SpecificChatHistoryRepository
import com.ixviZa.clean.data.ttsApi.interfaces.TTSApiInterface
import com.ixviZa.clean.data.ttsApi.repository.TtsApiRepository
import tts.TtsManager

/**
 * Hilt's per-view-model component, created with the app component as parent and a
 * SavedStateHandle; implementing ViewModelFactoriesEntryPoint is what lets HiltViewModelFactory
 * ask it for the view-model map.
 */
class UseCaseProvider(
    val parent: AppComponent,
    module: SavedStateHandle,
) : ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
  // Providers that dispatch on their id (0..22)
  val switchingProvider0: SwitchingProvider = SwitchingProvider(parent, this, 0)
  /**
   * Each field is handed this while the constructor is still running: when switchingProvider1 is
   * built, switchingProvider2 through switchingProvider22 are still null, so nothing may reach
   * them through that reference until the constructor returns.
   */
  val switchingProvider1: SwitchingProvider = SwitchingProvider(parent, this, 1)
  val switchingProvider2: SwitchingProvider = SwitchingProvider(parent, this, 2)
  val switchingProvider3: SwitchingProvider = SwitchingProvider(parent, this, 3)
  val switchingProvider4: SwitchingProvider = SwitchingProvider(parent, this, 4)
  val switchingProvider5: SwitchingProvider = SwitchingProvider(parent, this, 5)
  val switchingProvider6: SwitchingProvider = SwitchingProvider(parent, this, 6)
  val switchingProvider7: SwitchingProvider = SwitchingProvider(parent, this, 7)
  val switchingProvider8: SwitchingProvider = SwitchingProvider(parent, this, 8)
  val switchingProvider9: SwitchingProvider = SwitchingProvider(parent, this, 9)
  val switchingProvider10: SwitchingProvider = SwitchingProvider(parent, this, 10)
  /**
   * The id passed to each provider matches its field number, and the map below uses the same
   * order, so id 11 is the provider registered for the chat view model.
   */
  val switchingProvider11: SwitchingProvider = SwitchingProvider(parent, this, 11)
  val switchingProvider12: SwitchingProvider = SwitchingProvider(parent, this, 12)
  val switchingProvider13: SwitchingProvider = SwitchingProvider(parent, this, 13)
  val switchingProvider14: SwitchingProvider = SwitchingProvider(parent, this, 14)
  val switchingProvider15: SwitchingProvider = SwitchingProvider(parent, this, 15)
  val switchingProvider16: SwitchingProvider = SwitchingProvider(parent, this, 16)
  val switchingProvider17: SwitchingProvider = SwitchingProvider(parent, this, 17)
  val switchingProvider18: SwitchingProvider = SwitchingProvider(parent, this, 18)
  val switchingProvider19: SwitchingProvider = SwitchingProvider(parent, this, 19)
  val switchingProvider20: SwitchingProvider = SwitchingProvider(parent, this, 20)
  val switchingProvider21: SwitchingProvider = SwitchingProvider(parent, this, 21)
  /**
   * Id 22 is the last of the 23; adding a view model needs a new field with the next id, a new map
   * entry and a larger capacity than 23 in newMapBuilder.
   */
  val switchingProvider22: SwitchingProvider = SwitchingProvider(parent, this, 22)

  /**
   * Builds the dependencies for deleting a chat: a new repository over the delete-chat API, a
   * chat-token use case, a logger, and a use case that clears the chat session stored against a
   * file.
   */
  fun createDeleteChatUseCase(): DeleteChatDeps {
    val deleteChatHistoryInterface: DeleteChatHistoryInterface = parent.deleteChatHistoryApiProvider.get()
    val deleteChatRepository: DeleteChatRepository = DeleteChatRepository(deleteChatHistoryInterface)
    // createRegisterUserUseCase builds its own logger and two SharedPrefUtils, so together with
    // the logger made just below, each DeleteChatDeps carries two LogApiEventUseCase objects.
    val getUserChatTokenUseCase: GetUserChatTokenUseCase = createRegisterUserUseCase()
    val logApiEventUseCase: LogApiEventUseCase = createLogApiEventUseCase()
    val chatFileRepository: ChatFileRepository = parent.chatFileRepositoryProvider.get()
    val deleteChatSessionAgainstFileUseCase: DeleteChatSessionAgainstFileUseCase = DeleteChatSessionAgainstFileUseCase(chatFileRepository)
    return DeleteChatDeps(deleteChatRepository = deleteChatRepository, getUserChatTokenUseCase = getUserChatTokenUseCase,
        logApiEventUseCase = logApiEventUseCase, deleteChatSessionAgainstFileUseCase = deleteChatSessionAgainstFileUseCase)
  }

  /**
   * Collects every store a file deletion touches (all, favourite and recent files, the new-file
   * table, folders, chat sessions, TTS data, bookmarks and PDF details) and passes them to
   * DeleteFileUseCase by name.
   */
  fun createDeleteFileUseCase(): DeleteFileUseCase {
    val allFilesRepository: AllFilesRepository = parent.allFilesRepositoryProvider.get()
    val favouriteFilesRepository: FavouriteFilesRepository = parent.favouriteFilesRepositoryProvider.get()
    val recentFilesRepository: ManageRecentFilesUseCase = parent.recentFilesRepositoryProvider.get()
    val removedFileUseCase: AddRemovedFileNewFileDataBaseUseCase = createRemovedFileUseCase()
    // This path-to-ID lookup is separate from the one createRemovedFileUseCase builds inside
    // removedFileUseCase, so one call makes two, each over its own
    // allFilesRepositoryProvider.get() result.
    val fileIdUseCase: GetFileIDAgainstFilePathUseCase = createAllFilesUseCase()
    val dataStoreContainsTask: ManageDataStoreContainsTask = parent.dataStoreContainsTaskProvider.get()
    val taskRoom: ManageTaskRoom = parent.taskRoomProvider.get()
    // The folder-stats use case gets its own get() calls on the same two providers instead of
    // reusing dataStoreContainsTask and taskRoom; whether those results are shared objects is
    // decided by the parent's providers.
    val folderDataStoreContainsTask: ManageDataStoreContainsTask = parent.dataStoreContainsTaskProvider.get()
    val folderTaskRoom: ManageTaskRoom = parent.taskRoomProvider.get()
    val fileListUseCase: GetFilePathAgainstFileIDUseCase = createFileListUseCase()
    // UpdateFolderStatsUseCase has to exist first because RemoveFileFromFolderUseCase takes it as
    // its third argument.
    val folderFileUseCase: UpdateFolderStatsUseCase = UpdateFolderStatsUseCase(folderDataStoreContainsTask, folderTaskRoom, fileListUseCase)
    val removeFileFromFolderUseCase: RemoveFileFromFolderUseCase = RemoveFileFromFolderUseCase(dataStoreContainsTask, taskRoom, folderFileUseCase)
    val chatFileRepository: ChatFileRepository = parent.chatFileRepositoryProvider.get()
    val deleteChatSessionAgainstFileUseCase: DeleteChatSessionAgainstFileUseCase = DeleteChatSessionAgainstFileUseCase(chatFileRepository)
    val boundingBoxRepository: BoundingBoxTextRepository = parent.boundingBoxRepositoryProvider.get()
    val cachedAudioRepository: AudioRepository = parent.audioRepositoryProvider.get()
    val textContentRepository: TextContentRepository = parent.textContentRepositoryProvider.get()
    val translatedTextRepository: ManageTranslatedTextGoRepository = parent.translatedTextRepositoryProvider.get()
    // A new FileSystemHelper over the application context is wrapped by DeleteInternalFileUseCase,
    // which the TTS-data cleanup takes as its last argument.
    val context: Context = parent.applicationContextModule.context
    val fileSystemHelper: FileSystemHelper = FileSystemHelper(context)
    val deleteInternalFileUseCase: DeleteInternalFileUseCase = DeleteInternalFileUseCase(fileSystemHelper)
    val deleteAllTtsDataForFileUseCase: DeleteAllTtsDataForFileUseCase = DeleteAllTtsDataForFileUseCase(
        boundingBoxRepository = boundingBoxRepository, cachedAudioRepository = cachedAudioRepository,
        textContentRepository = textContentRepository, translatedTextRepository = translatedTextRepository,
        deleteInternalFileUseCase = deleteInternalFileUseCase)
    val bookmarkPagesRepository: PdfBookmarkRepository = parent.pdfBookmarkRepositoryProvider.get()
    // createDeleteAllFilesUseCase also builds its own PdfDetailRepository, so a delete-all graph
    // holds two, each over a separate textContentDaoProvider.get() call.
    val pdfDetailRepository: PdfDetailRepository = createPdfDetailRepository()
    // Some names differ from their parameters: removedFileUseCase goes to
    // removedFileNewFileDataBaseUseCase and removeFileFromFolderUseCase to
    // deleteFileFromFolderUseCase. Because every argument is named, renaming a DeleteFileUseCase
    // parameter fails at compile time instead of silently shifting values.
    return DeleteFileUseCase(allFilesRepository = allFilesRepository, favouriteFilesRepository =
        favouriteFilesRepository, recentFilesRepository = recentFilesRepository,
        removedFileNewFileDataBaseUseCase = removedFileUseCase, getFileIDAgainstFilePathUseCase = fileIdUseCase,
        deleteFileFromFolderUseCase = removeFileFromFolderUseCase,
        deleteChatSessionAgainstFileUseCase = deleteChatSessionAgainstFileUseCase,
        deleteAllTtsDataForFileUseCase = deleteAllTtsDataForFileUseCase, bookmarkPagesRepository =
        bookmarkPagesRepository, pdfDetailRepository = pdfDetailRepository)
  }

  /**
   * Builds AudioUseCase from the cached-audio store, a history-data use case over a new
   * FileSystemHelper, and a PackageCheckUseCase that wraps a fresh PackageNameUseCase.
   */
  fun createAudioUseCase(): AudioUseCase {
    val audioRepository: AudioRepository = parent.audioRepositoryProvider.get()
    val context: Context = parent.applicationContextModule.context
    val fileSystemHelper: FileSystemHelper = FileSystemHelper(context)
    val manageHistoryDataUseCase: ManageHistoryDataUseCaseWithContext = ManageHistoryDataUseCaseWithContext(fileSystemHelper)
    val packageNameUseCase: PackageNameUseCase = createPackageNameUseCase()
    val checkFileTypeUseCase: PackageCheckUseCase = PackageCheckUseCase(packageNameUseCase)
    return AudioUseCase(audioRepository, manageHistoryDataUseCase,
        checkFileTypeUseCase)
  }

  /**
   * Shares its first two arguments with createAudioUseCase, but the third is a language-code and
   * translation check that wraps a TtsAndLanguageUseCase and a PackageNameUseCase.
   */
  fun createAudioUseCaseWithApi(): TtsAudioUseCase {
    val audioRepository: AudioRepository = parent.audioRepositoryProvider.get()
    val context: Context = parent.applicationContextModule.context
    val fileSystemHelper: FileSystemHelper = FileSystemHelper(context)
    val manageHistoryDataUseCase: ManageHistoryDataUseCaseWithContext = ManageHistoryDataUseCaseWithContext(fileSystemHelper)
    // ttsContext reads the same parent property as context; the TtsManager built from it is
    // created per call, so every TtsAudioUseCase has its own.
    val ttsContext: Context = parent.applicationContextModule.context
    val ttsManager: TtsManager = TtsManager(ttsContext)
    val languageUseCase: LanguageIdentifierUseCase = createLanguageIdentifierUseCase()
    val ttsAndLanguageUseCase: TtsAndLanguageUseCase = TtsAndLanguageUseCase(ttsManager, languageUseCase)
    val packageNameUseCase: PackageNameUseCase = createPackageNameUseCase()
    val checkLangCodeAndTranslationUseCase: CheckLangCodeAndTranslationUseCase = CheckLangCodeAndTranslationUseCase(ttsAndLanguageUseCase, packageNameUseCase)
    return TtsAudioUseCase(audioRepository, manageHistoryDataUseCase,
        checkLangCodeAndTranslationUseCase)
  }

  /**
   * Builds the extraction pipeline in its constructor order: bounding-box API, text-content task
   * storage, bounding-box storage, translation, preferences, space removal, voice matching, and a
   * language identifier for results.
   */
  fun createExtractTextBoundingBoxUseCase(): ExtractTextBoundingBoxUseCase {
    val extractTextBoundingBoxApiInterface: ExtractTextBoundingBoxApiInterface = parent.extractTextBoundingBoxApiProvider.get()
    val extractTextBoundingBoxApiRepository: ExtractTextBoundingBoxApiRepository = ExtractTextBoundingBoxApiRepository(extractTextBoundingBoxApiInterface)
    val logApiEventUseCase: LogApiEventUseCase = createLogApiEventUseCase()
    val generatePDFFilePartUseCase: GeneratePDFFilePartUseCase = GeneratePDFFilePartUseCase()
    val context: Context = parent.applicationContextModule.context
    val packageNameProvider: PackageNameProvider = PackageNameProvider(context)
    // createSharedPrefUtils runs three times in this method, here and for the text-content and
    // general preferences, so each preference use case wraps its own SharedPrefUtils.
    val boundingBoxPrefUtils: SharedPrefUtils = createSharedPrefUtils()
    val manageBoundingBoxPreferenceUseCase: ManageBoundingBoxPreferenceUseCase = ManageBoundingBoxPreferenceUseCase(boundingBoxPrefUtils)
    val boundingBoxApiUseCase: BoundingBoxApiUseCase = BoundingBoxApiUseCase(
        extractTextBoundingBoxApiRepository = extractTextBoundingBoxApiRepository, logApiEventUseCase = logApiEventUseCase,
        generatePDFFilePartUseCase = generatePDFFilePartUseCase, packageNameProvider = packageNameProvider,
        manageBoundingBoxPreferenceUseCase = manageBoundingBoxPreferenceUseCase)
    val textContentRepository: TextContentRepository = parent.textContentRepositoryProvider.get()
    val textContentPrefUtils: SharedPrefUtils = createSharedPrefUtils()
    val textContentPreferenceUseCase: TextContentPreferenceUseCase = TextContentPreferenceUseCase(textContentPrefUtils)
    val manageTaskUseCase: ManageTaskUseCase = ManageTaskUseCase(textContentRepository, textContentPreferenceUseCase)
    val boundingBoxRepository: BoundingBoxTextRepository = parent.boundingBoxRepositoryProvider.get()
    val manageTaskWithTextUseCase: ManageTaskWithTextUseCase = ManageTaskWithTextUseCase(boundingBoxRepository)
    val languageUseCase: LanguageIdentifierUseCase = createLanguageIdentifierUseCase()
    // One call yields five CleanTextUseCase objects: three made here directly for translation,
    // space removal and voice matching, plus one inside each of the two
    // createLanguageIdentifierUseCase calls.
    val translateCleanTextUseCase: CleanTextUseCase = CleanTextUseCase()
    val translateTextUseCase: TranslateTextUseCase = TranslateTextUseCase(languageUseCase, translateCleanTextUseCase)
    val preferencePrefUtils: SharedPrefUtils = createSharedPrefUtils()
    val preferenceUseCase: PreferenceUseCase = PreferenceUseCase(preferencePrefUtils)
    val removeSpacesCleanTextUseCase: CleanTextUseCase = CleanTextUseCase()
    val cleanTextRemoveSpaces: CleanTextRemoveSpaces = CleanTextRemoveSpaces(removeSpacesCleanTextUseCase)
    val voiceCleanTextUseCase: CleanTextUseCase = CleanTextUseCase()
    val amazonTTSVoiceContainsUseCase: AmazonTTSVoiceContainsUseCase = AmazonTTSVoiceContainsUseCase(voiceCleanTextUseCase)
    // A second LanguageIdentifierUseCase, separate from the one inside translateTextUseCase, fills
    // the last constructor slot; both take their LanguageIdentifier from
    // parent.languageIdentifierProvider.
    val resultLanguageUseCase: LanguageIdentifierUseCase = createLanguageIdentifierUseCase()
    return ExtractTextBoundingBoxUseCase(boundingBoxApiUseCase, manageTaskUseCase, manageTaskWithTextUseCase,
        translateTextUseCase, preferenceUseCase, cleanTextRemoveSpaces, amazonTTSVoiceContainsUseCase, resultLanguageUseCase)
  }

  /**
   * Returns LoadAllPdfUseCase over a PdfFileScanner built from the application context;
   * contextFactory holds that scanner.
   */
  fun createContextUseCase(): LoadAllPdfUseCase {
    val context: Context = parent.applicationContextModule.context
    val contextFactory: PdfFileScanner = PdfFileScanner(context)
    return LoadAllPdfUseCase(contextFactory)
  }

  /**
   * Returns the path-to-ID lookup over the all-files store; createDeleteFileUseCase and
   * createRemovedFileUseCase each build one through here.
   */
  fun createAllFilesUseCase(): GetFileIDAgainstFilePathUseCase {
    val allFilesRepository: AllFilesRepository = parent.allFilesRepositoryProvider.get()
    return GetFileIDAgainstFilePathUseCase(allFilesRepository)
  }

  /**
   * Returns the reverse lookup, ID to path, used for folder stats in file deletion and for
   * updating file names in chat history.
   */
  fun createFileListUseCase(): GetFilePathAgainstFileIDUseCase {
    val allFilesRepository: AllFilesRepository = parent.allFilesRepositoryProvider.get()
    return GetFilePathAgainstFileIDUseCase(allFilesRepository)
  }

  /**
   * Wraps the specific-chat-history API in a new repository and pairs it with its own chat-token
   * use case and logger; createChatState calls this once per ChatState.
   */
  fun createSpecificChatHistoryUseCase(): SpecificChatHistoryUseCase {
    val specificChatHistoryInterface: SpecificChatHistoryInterface = parent.specificChatHistoryApiProvider.get()
    val specificChatHistoryRepository: SpecificChatHistoryRepository = SpecificChatHistoryRepository(specificChatHistoryInterface)
    val registerUserUseCase: GetUserChatTokenUseCase = createRegisterUserUseCase()
    val logApiEventUseCase: LogApiEventUseCase = createLogApiEventUseCase()
    return SpecificChatHistoryUseCase(specificChatHistoryRepository, registerUserUseCase,
        logApiEventUseCase)
  }

  /**
   * The ResourceProvider is made from the application context on each call; createAudioUseCase and
   * createAudioUseCaseWithApi each get a separate PackageNameUseCase from here.
   */
  fun createPackageNameUseCase(): PackageNameUseCase {
    val context: Context = parent.applicationContextModule.context
    val resourceProvider: ResourceProvider = ResourceProvider(context)
    return PackageNameUseCase(resourceProvider)
  }

  /**
   * Each result has a fresh repository over the register-user API and two separate
   * SharedPrefUtils: one behind GetUserIDUseCase and one passed directly as sharedPrefUtils.
   */
  fun createRegisterUserUseCase(): GetUserChatTokenUseCase {
    val registerUserInterface: RegisterUserInterface = parent.registerUserApiProvider.get()
    val registerUserRepository: RegisterUserRepository = RegisterUserRepository(registerUserInterface)
    val userIdPrefUtils: SharedPrefUtils = createSharedPrefUtils()
    val getUserIDUseCase: GetUserIDUseCase = GetUserIDUseCase(userIdPrefUtils)
    val sharedPrefUtils: SharedPrefUtils = createSharedPrefUtils()
    val logApiEventUseCase: LogApiEventUseCase = createLogApiEventUseCase()
    return GetUserChatTokenUseCase(registerUserRepository = registerUserRepository, getUserIDUseCase = getUserIDUseCase,
        sharedPrefUtils = sharedPrefUtils, logApiEventUseCase = logApiEventUseCase)
  }

  /**
   * The LanguageIdentifier comes from the parent; only the CleanTextUseCase beside it is new. Five
   * call sites in this class use this builder.
   */
  fun createLanguageIdentifierUseCase(): LanguageIdentifierUseCase {
    val languageIdentifier: LanguageIdentifier = parent.languageIdentifierProvider.get()
    val cleanTextUseCase: CleanTextUseCase = CleanTextUseCase()
    return LanguageIdentifierUseCase(languageIdentifier, cleanTextUseCase)
  }

  /**
   * Takes only the application context; six builders in this class call it, so loggers are never
   * shared between the use cases they serve.
   */
  fun createLogApiEventUseCase(): LogApiEventUseCase {
    val context: Context = parent.applicationContextModule.context
    return LogApiEventUseCase(context)
  }

  /**
   * Wraps whatever textContentDaoProvider returns; file deletion and delete-all both use this
   * builder.
   */
  fun createPdfDetailRepository(): PdfDetailRepository {
    val textContentDao: TextContentDao = parent.textContentDaoProvider.get()
    return PdfDetailRepository(textContentDao)
  }

  /**
   * Combines the new-file store with a fresh path-to-ID lookup; createArgPair returns another call
   * of this, so each request gets a separate object.
   */
  fun createRemovedFileUseCase(): AddRemovedFileNewFileDataBaseUseCase {
    val newFileRepository: NewFileRepository = parent.newFileRepositoryProvider.get()
    val fileIdUseCase: GetFileIDAgainstFilePathUseCase = createAllFilesUseCase()
    return AddRemovedFileNewFileDataBaseUseCase(newFileRepository,
        fileIdUseCase)
  }

  /**
   * No caching: every call returns a new SharedPrefUtils over the application context, so two
   * callers never hold the same object.
   */
  fun createSharedPrefUtils(): SharedPrefUtils {
    val context: Context = parent.applicationContextModule.context
    val sharedPrefUtils: SharedPrefUtils = SharedPrefUtils(context)
    return sharedPrefUtils
  }

  /**
   * An HttpRequestUseCase over the parent's HTTP client and a CleanTextUseCase feed
   * OcrPageUseCase; a GeneratePDFFilePartUseCase and a LanguageRuleEvaluator over a new language
   * identifier use case complete FileCleanupUseCase's three arguments.
   */
  fun createFileCleanupUseCase(): FileCleanupUseCase {
    val httpClient: HttpClient = parent.httpClientProvider.get()
    val manageHistoryDataUseCase: HttpRequestUseCase = HttpRequestUseCase(httpClient)
    val cleanTextUseCase: CleanTextUseCase = CleanTextUseCase()
    val ocrPageUseCase: OcrPageUseCase = OcrPageUseCase(manageHistoryDataUseCase, cleanTextUseCase)
    val removeEventBusUseCase: GeneratePDFFilePartUseCase = GeneratePDFFilePartUseCase()
    val languageUseCase: LanguageIdentifierUseCase = createLanguageIdentifierUseCase()
    val languageRuleEvaluator: LanguageRuleEvaluator = LanguageRuleEvaluator(languageUseCase)
    return FileCleanupUseCase(ocrPageUseCase, removeEventBusUseCase,
        languageRuleEvaluator)
  }

  /**
   * Pairs a new repository over the TTS API with a logger, a PackageNameProvider from the
   * application context and a text cleaner, all passed by name.
   */
  fun createSendTtsUseCase(): SendTtsUseCase {
    val ttsApiInterface: TTSApiInterface = parent.ttsApiProvider.get()
    val ttsApiRepository: TtsApiRepository = TtsApiRepository(ttsApiInterface)
    val logApiEventUseCase: LogApiEventUseCase = createLogApiEventUseCase()
    val context: Context = parent.applicationContextModule.context
    val packageNameProvider: PackageNameProvider = PackageNameProvider(context)
    val cleanTextUseCase: CleanTextUseCase = CleanTextUseCase()
    return SendTtsUseCase(sendTtsApiRepository = ttsApiRepository, logApiEventUseCase = logApiEventUseCase,
        packageNameProvider = packageNameProvider, cleanTextUseCase = cleanTextUseCase)
  }

  /**
   * Calls createDeleteFileUseCase for per-file deletion, so the whole delete-file graph is built
   * with it; it also takes its own new-file store, preferences and PdfDetailRepository.
   */
  fun createDeleteAllFilesUseCase(): DeleteAllFilesUseCase {
    val allFilesRepository: AllFilesRepository = parent.allFilesRepositoryProvider.get()
    val newFileRepository: NewFileRepository = parent.newFileRepositoryProvider.get()
    val deleteFileUseCase: DeleteFileUseCase = createDeleteFileUseCase()
    val sharedPrefUtils: SharedPrefUtils = createSharedPrefUtils()
    val pdfDetailRepository: PdfDetailRepository = createPdfDetailRepository()
    return DeleteAllFilesUseCase(allFilesRepository = allFilesRepository, newFileRepository = newFileRepository,
        deleteFileUseCase = deleteFileUseCase, sharedPrefUtils = sharedPrefUtils, pdfDetailRepository = pdfDetailRepository)
  }

  /** The @HiltViewModel classes by name, each with the provider that builds it (HiltViewModelFactory reads this). */
  @Suppress("UNCHECKED_CAST")
  override fun getHiltViewModelMap(): Map<String, Provider<ViewModel>> = MapBuilder.newMapBuilder<String, Provider<ViewModel>>(23)
      .put("app.background.FolderDetailUseCase", switchingProvider0 as Provider<ViewModel>)
      .put("app.background.ChatSessionUseCase", switchingProvider1 as Provider<ViewModel>)
      .put("app.background.SelectionViewModel", switchingProvider2 as Provider<ViewModel>)
      .put("app.background.FolderViewModel", switchingProvider3 as Provider<ViewModel>)
      .put("app.background.AllChatHistoryUseCase", switchingProvider4 as Provider<ViewModel>)
      .put("app.background.AdViewModel", switchingProvider5 as Provider<ViewModel>)
      .put("app.background.ResetUseCase", switchingProvider6 as Provider<ViewModel>)
      .put("app.background.ChatFileUseCase", switchingProvider7 as Provider<ViewModel>)
      .put("app.ocr2.FilePickerViewModel", switchingProvider8 as Provider<ViewModel>)
      .put("app.background.NavigationViewModel", switchingProvider9 as Provider<ViewModel>)
      .put("app.background.TranslateUseCase", switchingProvider10 as Provider<ViewModel>)
      .put("app.background.ChatUseCase", switchingProvider11 as Provider<ViewModel>)
      .put("app.background.PdfViewModel", switchingProvider12 as Provider<ViewModel>)
      .put("app.background.TtsUseCase", switchingProvider13 as Provider<ViewModel>)
      .put("app.background.LanguageUseCase", switchingProvider14 as Provider<ViewModel>)
      .put("app.background.AudioPlaybackUseCase", switchingProvider15 as Provider<ViewModel>)
      .put("app.background.AudioUseCase", switchingProvider16 as Provider<ViewModel>)
      .put("app.background.TokenHolderUseCase", switchingProvider17 as Provider<ViewModel>)
      .put("app.background.ProfileUseCase", switchingProvider18 as Provider<ViewModel>)
      .put("app.background.PdfUseCase", switchingProvider19 as Provider<ViewModel>)
      .put("app.background.PdfCacheUseCase", switchingProvider20 as Provider<ViewModel>)
      .put("app.background.ApiKeyUseCase", switchingProvider21 as Provider<ViewModel>)
      .put("app.pdf2.FileListViewModel", switchingProvider22 as Provider<ViewModel>)
      .build()

  /** Builds the list of chat sessions, as SwitchingProvider's chat view model does. */
  fun createChatState(): ChatState {
    // The all-chat-history API interface comes from the parent's allChatHistoryInterface provider
    // and is wrapped in a new repository for ChatState.
    val allChatHistoryInterface: AllChatHistoryInterface = parent.allChatHistoryInterface.get()
    val allChatHistoryRepository: AllChatHistoryRepository = AllChatHistoryRepository(allChatHistoryInterface)
    // This token use case is one of three built per ChatState, the others being inside
    // createSpecificChatHistoryUseCase and createDeleteChatUseCase; counting their loggers, one
    // call makes six LogApiEventUseCase objects.
    val getUserChatTokenUseCase: GetUserChatTokenUseCase = createRegisterUserUseCase()
    val logApiEventUseCase: LogApiEventUseCase = createLogApiEventUseCase()
    val chatFileRepository: ChatFileRepository = parent.chatFileRepositoryProvider.get()
    // ChatHistoryUseCases takes the specific-history use case, the delete-chat dependencies and a
    // session cleaner, in that order. The delete-chat dependencies carry their own session cleaner
    // too, so two are made, and chatFileRepositoryProvider.get() runs three times per ChatState.
    val chatHistoryUseCases: ChatHistoryUseCases = ChatHistoryUseCases(createSpecificChatHistoryUseCase(), createDeleteChatUseCase(),
        DeleteChatSessionAgainstFileUseCase(chatFileRepository))
    val validateAndFilterAllChatHistoryUseCase: ValidateAndFilterAllChatHistoryUseCase = ValidateAndFilterAllChatHistoryUseCase(chatHistoryUseCases)
    // Takes the ID-to-path lookup plus the chat-file repository, fetched again from the provider
    // instead of reusing chatFileRepository.
    val updateFileNameForChatHistory: UpdateFileNameForChatHistoryUseCase = UpdateFileNameForChatHistoryUseCase(createFileListUseCase(),
        parent.chatFileRepositoryProvider.get())
    return ChatState(allChatHistoryRepository = allChatHistoryRepository, getUserChatTokenUseCase = getUserChatTokenUseCase,
        logApiEventUseCase = logApiEventUseCase, validateAndFilterAllChatHistoryUseCase = validateAndFilterAllChatHistoryUseCase,
        updateFileNameForChatHistory = updateFileNameForChatHistory)
  }

  /** The removed-file use case that the new-files screen takes twice. */
  fun createArgPair(): AddRemovedFileNewFileDataBaseUseCase {
    // Delegates unchanged, so each call builds a new use case with its own path-to-ID lookup;
    // taking it twice yields two independent objects.
    return createRemovedFileUseCase()
  }

  /** The picked file's type check, over the application context. */
  fun createCheckFileTypeUseCase(): CheckFileTypeUseCase {
    // CheckFileTypeUseCase needs only the application context, with no other collaborators.
    val context: Context = parent.applicationContextModule.context
    return CheckFileTypeUseCase(context)
  }

  /** Whether the device TTS can read a text's language before it is played. */
  fun createPlaybackCheckFileTypeUseCase(): TtsAndLanguageUseCase {
    // Builds the same pair that createAudioUseCaseWithApi wraps, but returns the
    // TtsAndLanguageUseCase itself, with its own TtsManager over the application context.
    val context: Context = parent.applicationContextModule.context
    val ttsManager: TtsManager = TtsManager(context)
    val languageUseCase: LanguageIdentifierUseCase = createLanguageIdentifierUseCase()
    return TtsAndLanguageUseCase(ttsManager, languageUseCase)
  }

  /**
   * Fully qualified because the import binds AudioDownloader to app.tts.AudioDownloader; this
   * app.audio type takes a VoiceSelector, a CleanTextUseCase and the store from
   * parent.cachedAudioRepository.
   */
  fun createAudioDownloader(): app.audio.AudioDownloader {
    val cachedAudioRepository: AudioRepository = parent.cachedAudioRepository.get()
    return app.audio.AudioDownloader(VoiceSelector(), CleanTextUseCase(), cachedAudioRepository)
  }

  /** Downloads a sentence's audio into the app's cache and records where it is. */
  fun createDownloadAndSaveAudioFileUseCase(): AudioDownloader {
    // The app.tts AudioDownloader takes the same parent.cachedAudioRepository, then the parent's
    // HTTP client and a new FileSystemHelper, in that order.
    val cachedAudioRepository: AudioRepository = parent.cachedAudioRepository.get()
    val httpClient: HttpClient = parent.httpClientProvider.get()
    val context: Context = parent.applicationContextModule.context
    return AudioDownloader(cachedAudioRepository, httpClient, FileSystemHelper(context))
  }
}
