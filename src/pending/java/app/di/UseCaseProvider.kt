package app.di

import android.content.Context
import app.analytics.LogApiEventUseCase
import app.audio.AudioUseCase
import app.component.ComponentHolder
import app.context.ContextFactory
import app.data.AllFilesRepository
import app.data.AudioRepository
import app.data.BoundingBoxTextRepository
import app.data.ChatFileRepository
import app.data.FavouriteFilesRepository
import app.data.ManageDataStoreContainsTask
import app.data.ManageRecentFilesUseCase
import app.data.ManageTaskRoom
import app.data.ManageTranslatedTextGoRepository
import app.data.NewFileRepository
import app.data.PdfBookmarkRepository
import app.data.PdfDetailRepository
import app.data.TextContentRepository
import app.db.dao.TextContentDao
import app.deletion.DeleteFileUseCase
import app.domain.common.CheckLangCodeAndTranslationUseCase
import app.domain.common.DeleteChatDeps
import app.domain.common.SharedPrefUtils
import app.events.RemoveEventBusUseCase
import app.extraction.ExtractTextBoundingBoxUseCase
import app.files.FileSystemHelper
import app.folder.RemoveFileFromFolderUseCase
import app.history.ManageHistoryDataUseCaseWithContext
import app.http.HttpClient
import app.language.LanguageRuleEvaluator
import app.lookup.GetFileIDAgainstFilePathUseCase
import app.newfile.AddRemovedFileNewFileDataBaseUseCase
import app.ocr.OcrPageUseCase
import app.settings.CheckFileTypeUseCase
import app.settings.DeleteChatSessionAgainstFileUseCase
import app.storage.DeleteAllTtsDataForFileUseCase
import app.text.CleanTextUseCase
import app.textops.CleanTextRemoveSpaces
import app.textops.ManageTaskWithTextUseCaseCallback
import app.tts.TtsAndLanguageUseCase
import app.util.ResourceProvider
import app.viewmodel.UseCaseHost
import app.voice.AmazonTTSVoiceContainsUseCase
import com.google.firebase.messaging.n_2
import com.google.mlkit.nl.languageid.LanguageIdentifier
import com.ixviZa.clean.data.boundingBoxApi.interfaces.ExtractTextBoundingBoxApiInterface
import com.ixviZa.clean.data.boundingBoxApi.repository.ExtractTextBoundingBoxApiRepository
import com.ixviZa.clean.data.chatAPIv4.interfaces.DeleteChatHistoryInterface
import com.ixviZa.clean.data.chatAPIv4.interfaces.RegisterUserInterface
import com.ixviZa.clean.data.chatAPIv4.interfaces.SpecificChatHistoryInterface
import com.ixviZa.clean.data.chatAPIv4.repository.DeleteChatRepository
import com.ixviZa.clean.data.chatAPIv4.repository.RegisterUserRepository
import com.ixviZa.clean.data.chatAPIv4.repository.SpecificChatHistoryRepository
import com.ixviZa.clean.data.ttsApi.interfaces.TTSApiInterface
import com.ixviZa.clean.data.ttsApi.repository.TtsApiRepository
import tts.TtsManager

/**
 * Builds a new object graph on every create call; nothing here is cached, so each call returns
 * fresh use cases over whatever instances the parent's providers hand back.
 */
class UseCaseProvider(
    val parent: ChatHostContext,
    module: UseCaseModule,
) : UseCaseHost, ComponentHolder {
  // Providers that dispatch on their id (0..22)
  val switchingProvider0: SwitchingProvider = SwitchingProvider(parent, this, 0)
  /**
   * Each provider carries a fixed id that selects which object it produces; the ids must stay
   * unique and contiguous from 0 to 22, or a lookup by id would reach the wrong or no branch.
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
  val switchingProvider22: SwitchingProvider = SwitchingProvider(parent, this, 22)

  /**
   * Assembles the chat deletion dependencies. The chat token use case and the logger are built
   * fresh, so deleting a chat never shares their state with other use cases made here.
   */
  fun createDeleteChatUseCase(): DeleteChatDeps {
    val deleteChatHistoryInterface: DeleteChatHistoryInterface = parent.deleteChatHistoryApiProvider.get()
    val deleteChatRepository: DeleteChatRepository = DeleteChatRepository(deleteChatHistoryInterface)
    val getUserChatTokenUseCase: n_2 = createRegisterUserUseCase()
    val logApiEventUseCase: LogApiEventUseCase = createLogApiEventUseCase()
    val chatFileRepository: ChatFileRepository = parent.chatFileRepositoryProvider.get()
    val deleteChatSessionAgainstFileUseCase: DeleteChatSessionAgainstFileUseCase = DeleteChatSessionAgainstFileUseCase(chatFileRepository)
    return DeleteChatDeps(deleteChatRepository = deleteChatRepository, getUserChatTokenUseCase = getUserChatTokenUseCase,
        logApiEventUseCase = logApiEventUseCase, deleteChatSessionAgainstFileUseCase = deleteChatSessionAgainstFileUseCase)
  }

  /**
   * The folder removal step nests one RemoveFileFromFolderUseCase inside another: the inner one
   * wraps the file list use case, and the outer one wraps the inner. Both take their data store
   * and task room from the same providers, so whether they share one instance depends only on
   * those providers.
   */
  fun createDeleteFileUseCase(): DeleteFileUseCase {
    val allFilesRepository: AllFilesRepository = parent.allFilesRepositoryProvider.get()
    val favouriteFilesRepository: FavouriteFilesRepository = parent.favouriteFilesRepositoryProvider.get()
    val recentFilesRepository: ManageRecentFilesUseCase = parent.recentFilesRepositoryProvider.get()
    val removedFileUseCase: AddRemovedFileNewFileDataBaseUseCase = createRemovedFileUseCase()
    val fileIdUseCase: GetFileIDAgainstFilePathUseCase = createAllFilesUseCase()
    val dataStoreContainsTask: ManageDataStoreContainsTask = parent.dataStoreContainsTaskProvider.get()
    val taskRoom: ManageTaskRoom = parent.taskRoomProvider.get()
    // Fetched a second time for the inner folder use case. If the provider is scoped, this is the
    // same instance as dataStoreContainsTask; if not, it is a separate one.
    val folderDataStoreContainsTask: ManageDataStoreContainsTask = parent.dataStoreContainsTaskProvider.get()
    val folderTaskRoom: ManageTaskRoom = parent.taskRoomProvider.get()
    val fileListUseCase: DeleteChatSessionAgainstFileUseCase = createFileListUseCase()
    val folderFileUseCase: RemoveFileFromFolderUseCase = RemoveFileFromFolderUseCase(folderDataStoreContainsTask, folderTaskRoom, fileListUseCase)
    // The outer use case is the one passed on as deleteFileFromFolderUseCase; the inner one
    // reaches DeleteFileUseCase only through it.
    val removeFileFromFolderUseCase: RemoveFileFromFolderUseCase = RemoveFileFromFolderUseCase(dataStoreContainsTask, taskRoom, folderFileUseCase)
    val chatFileRepository: ChatFileRepository = parent.chatFileRepositoryProvider.get()
    // A separate instance over the chat file repository, distinct from deleteInternalFileUseCase
    // below, which shares its type but wraps the file system helper.
    val deleteChatSessionAgainstFileUseCase: DeleteChatSessionAgainstFileUseCase = DeleteChatSessionAgainstFileUseCase(chatFileRepository)
    val boundingBoxRepository: BoundingBoxTextRepository = parent.boundingBoxRepositoryProvider.get()
    val cachedAudioRepository: AudioRepository = parent.audioRepositoryProvider.get()
    val textContentRepository: TextContentRepository = parent.textContentRepositoryProvider.get()
    val translatedTextRepository: ManageTranslatedTextGoRepository = parent.translatedTextRepositoryProvider.get()
    val context: Context = parent.applicationContextModule.context
    // The FileSystemHelper built with argument 4 is also built in both audio factories, so the
    // same value keeps file deletion and audio history on one helper variant.
    val fileSystemHelper: FileSystemHelper = FileSystemHelper(context, 4)
    val deleteInternalFileUseCase: DeleteChatSessionAgainstFileUseCase = DeleteChatSessionAgainstFileUseCase(fileSystemHelper)
    // Gathers every cached TTS artefact for a file (bounding boxes, audio, text, translations and
    // the internal file) so that deleting a file clears all of them together.
    val deleteAllTtsDataForFileUseCase: DeleteAllTtsDataForFileUseCase = DeleteAllTtsDataForFileUseCase(
        boundingBoxRepository = boundingBoxRepository, cachedAudioRepository = cachedAudioRepository,
        textContentRepository = textContentRepository, translatedTextRepository = translatedTextRepository,
        deleteInternalFileUseCase = deleteInternalFileUseCase)
    val bookmarkPagesRepository: PdfBookmarkRepository = parent.pdfBookmarkRepositoryProvider.get()
    val pdfDetailRepository: PdfDetailRepository = createPdfDetailRepository()
    return DeleteFileUseCase(allFilesRepository = allFilesRepository, favouriteFilesRepository =
        favouriteFilesRepository, recentFilesRepository = recentFilesRepository,
        removedFileNewFileDataBaseUseCase = removedFileUseCase, getFileIDAgainstFilePathUseCase = fileIdUseCase,
        deleteFileFromFolderUseCase = removeFileFromFolderUseCase,
        deleteChatSessionAgainstFileUseCase = deleteChatSessionAgainstFileUseCase,
        deleteAllTtsDataForFileUseCase = deleteAllTtsDataForFileUseCase, bookmarkPagesRepository =
        bookmarkPagesRepository, pdfDetailRepository = pdfDetailRepository)
  }

  /**
   * Both audio factories take the same repository and history use case. This one passes a
   * CheckFileTypeUseCase built over the package name use case as the third argument.
   */
  fun createAudioUseCase(): AudioUseCase {
    val audioRepository: AudioRepository = parent.audioRepositoryProvider.get()
    val context: Context = parent.applicationContextModule.context
    val fileSystemHelper: FileSystemHelper = FileSystemHelper(context, 4)
    val manageHistoryDataUseCase: ManageHistoryDataUseCaseWithContext = ManageHistoryDataUseCaseWithContext(fileSystemHelper)
    val packageNameUseCase: CheckFileTypeUseCase = createPackageNameUseCase()
    val checkFileTypeUseCase: CheckFileTypeUseCase = CheckFileTypeUseCase(packageNameUseCase)
    return AudioUseCase(audioRepository, manageHistoryDataUseCase,
        checkFileTypeUseCase)
  }

  /**
   * Differs from createAudioUseCase only in the third argument, which adds a TtsManager and
   * language identification so language codes and translation are checked before audio is
   * produced.
   */
  fun createAudioUseCaseWithApi(): AudioUseCase {
    val audioRepository: AudioRepository = parent.audioRepositoryProvider.get()
    val context: Context = parent.applicationContextModule.context
    val fileSystemHelper: FileSystemHelper = FileSystemHelper(context, 4)
    val manageHistoryDataUseCase: ManageHistoryDataUseCaseWithContext = ManageHistoryDataUseCaseWithContext(fileSystemHelper)
    // The application context is read again here; it is the same value passed to the
    // FileSystemHelper above.
    val ttsContext: Context = parent.applicationContextModule.context
    val ttsManager: TtsManager = TtsManager(ttsContext)
    val languageUseCase: CheckFileTypeUseCase = createLanguageIdentifierUseCase()
    val ttsAndLanguageUseCase: TtsAndLanguageUseCase = TtsAndLanguageUseCase(ttsManager, languageUseCase)
    val packageNameUseCase: CheckFileTypeUseCase = createPackageNameUseCase()
    val checkLangCodeAndTranslationUseCase: CheckLangCodeAndTranslationUseCase = CheckLangCodeAndTranslationUseCase(ttsAndLanguageUseCase, packageNameUseCase)
    return AudioUseCase(audioRepository, manageHistoryDataUseCase,
        checkLangCodeAndTranslationUseCase)
  }

  /**
   * Builds the text extraction pipeline. Each stage gets its own SharedPrefUtils and
   * CleanTextUseCase instance; those are new objects from local factories, so no preference or
   * cleaner object is shared between stages.
   */
  fun createExtractTextBoundingBoxUseCase(): ExtractTextBoundingBoxUseCase {
    val extractTextBoundingBoxApiInterface: ExtractTextBoundingBoxApiInterface = parent.extractTextBoundingBoxApiProvider.get()
    val extractTextBoundingBoxApiRepository: ExtractTextBoundingBoxApiRepository = ExtractTextBoundingBoxApiRepository(extractTextBoundingBoxApiInterface)
    val logApiEventUseCase: LogApiEventUseCase = createLogApiEventUseCase()
    val generatePDFFilePartUseCase: RemoveEventBusUseCase = RemoveEventBusUseCase()
    val context: Context = parent.applicationContextModule.context
    // LogApiEventUseCase with argument 3 serves as the package name provider, unlike the argument
    // 0 form from createLogApiEventUseCase. The same pairing appears in createSendTtsUseCase.
    val packageNameProvider: LogApiEventUseCase = LogApiEventUseCase(context, 3)
    val boundingBoxPrefUtils: SharedPrefUtils = createSharedPrefUtils()
    val manageBoundingBoxPreferenceUseCase: CheckFileTypeUseCase = CheckFileTypeUseCase(boundingBoxPrefUtils)
    val boundingBoxApiUseCase: DeleteAllTtsDataForFileUseCase = DeleteAllTtsDataForFileUseCase(
        extractTextBoundingBoxApiRepository = extractTextBoundingBoxApiRepository, logApiEventUseCase = logApiEventUseCase,
        generatePDFFilePartUseCase = generatePDFFilePartUseCase, packageNameProvider = packageNameProvider,
        manageBoundingBoxPreferenceUseCase = manageBoundingBoxPreferenceUseCase)
    val textContentRepository: TextContentRepository = parent.textContentRepositoryProvider.get()
    val textContentPrefUtils: SharedPrefUtils = createSharedPrefUtils()
    val textContentPreferenceUseCase: CheckFileTypeUseCase = CheckFileTypeUseCase(textContentPrefUtils)
    val manageTaskUseCase: TtsAndLanguageUseCase = TtsAndLanguageUseCase(textContentRepository, textContentPreferenceUseCase)
    val boundingBoxRepository: BoundingBoxTextRepository = parent.boundingBoxRepositoryProvider.get()
    // The 0 selects the variant of this callback type used over the bounding box repository.
    val manageTaskWithTextUseCase: ManageTaskWithTextUseCaseCallback = ManageTaskWithTextUseCaseCallback(boundingBoxRepository, 0)
    // Two separate language identifier use cases are built, one feeding translation and one passed
    // in as the result language use case. Both wrap the LanguageIdentifier from the same parent
    // provider.
    val languageUseCase: CheckFileTypeUseCase = createLanguageIdentifierUseCase()
    val translateCleanTextUseCase: CleanTextUseCase = CleanTextUseCase()
    val translateTextUseCase: DeleteChatSessionAgainstFileUseCase = DeleteChatSessionAgainstFileUseCase(languageUseCase, translateCleanTextUseCase)
    val preferencePrefUtils: SharedPrefUtils = createSharedPrefUtils()
    val preferenceUseCase: CheckFileTypeUseCase = CheckFileTypeUseCase(preferencePrefUtils)
    val removeSpacesCleanTextUseCase: CleanTextUseCase = CleanTextUseCase()
    val cleanTextRemoveSpaces: CleanTextRemoveSpaces = CleanTextRemoveSpaces(removeSpacesCleanTextUseCase)
    val voiceCleanTextUseCase: CleanTextUseCase = CleanTextUseCase()
    val amazonTTSVoiceContainsUseCase: AmazonTTSVoiceContainsUseCase = AmazonTTSVoiceContainsUseCase(voiceCleanTextUseCase)
    val resultLanguageUseCase: CheckFileTypeUseCase = createLanguageIdentifierUseCase()
    return ExtractTextBoundingBoxUseCase(boundingBoxApiUseCase, manageTaskUseCase, manageTaskWithTextUseCase,
        translateTextUseCase, preferenceUseCase, cleanTextRemoveSpaces, amazonTTSVoiceContainsUseCase, resultLanguageUseCase)
  }

  /**
   * Wraps a ContextFactory built with argument 3 over the application context.
   */
  fun createContextUseCase(): CheckFileTypeUseCase {
    val context: Context = parent.applicationContextModule.context
    val contextFactory: ContextFactory = ContextFactory(context, 3)
    return CheckFileTypeUseCase(contextFactory)
  }

  fun createAllFilesUseCase(): GetFileIDAgainstFilePathUseCase {
    val allFilesRepository: AllFilesRepository = parent.allFilesRepositoryProvider.get()
    return GetFileIDAgainstFilePathUseCase(allFilesRepository)
  }

  /**
   * Shares its result type with the chat session deletion use case but is built over the all files
   * repository, so the two cannot be swapped for each other.
   */
  fun createFileListUseCase(): DeleteChatSessionAgainstFileUseCase {
    val allFilesRepository: AllFilesRepository = parent.allFilesRepositoryProvider.get()
    return DeleteChatSessionAgainstFileUseCase(allFilesRepository)
  }

  /**
   * Each call builds a fresh register user use case, so chat history requests do not share its
   * state with the delete chat path.
   */
  fun createSpecificChatHistoryUseCase(): RemoveFileFromFolderUseCase {
    val specificChatHistoryInterface: SpecificChatHistoryInterface = parent.specificChatHistoryApiProvider.get()
    val specificChatHistoryRepository: SpecificChatHistoryRepository = SpecificChatHistoryRepository(specificChatHistoryInterface)
    val registerUserUseCase: n_2 = createRegisterUserUseCase()
    val logApiEventUseCase: LogApiEventUseCase = createLogApiEventUseCase()
    return RemoveFileFromFolderUseCase(specificChatHistoryRepository, registerUserUseCase,
        logApiEventUseCase)
  }

  /**
   * ResourceProvider is built with argument 6; the audio factories and the language check use case
   * rely on this form through this factory.
   */
  fun createPackageNameUseCase(): CheckFileTypeUseCase {
    val context: Context = parent.applicationContextModule.context
    val resourceProvider: ResourceProvider = ResourceProvider(context, 6)
    return CheckFileTypeUseCase(resourceProvider)
  }

  /**
   * The user id reader and the shared prefs argument get two distinct SharedPrefUtils instances
   * built with the same context and argument.
   */
  fun createRegisterUserUseCase(): n_2 {
    val registerUserInterface: RegisterUserInterface = parent.registerUserApiProvider.get()
    val registerUserRepository: RegisterUserRepository = RegisterUserRepository(registerUserInterface)
    val userIdPrefUtils: SharedPrefUtils = createSharedPrefUtils()
    val getUserIDUseCase: ManageHistoryDataUseCaseWithContext = ManageHistoryDataUseCaseWithContext(userIdPrefUtils)
    val sharedPrefUtils: SharedPrefUtils = createSharedPrefUtils()
    val logApiEventUseCase: LogApiEventUseCase = createLogApiEventUseCase()
    return n_2(registerUserRepository = registerUserRepository, getUserIDUseCase = getUserIDUseCase,
        sharedPrefUtils = sharedPrefUtils, logApiEventUseCase = logApiEventUseCase)
  }

  fun createLanguageIdentifierUseCase(): CheckFileTypeUseCase {
    val languageIdentifier: LanguageIdentifier = parent.languageIdentifierProvider.get()
    val cleanTextUseCase: CleanTextUseCase = CleanTextUseCase()
    return CheckFileTypeUseCase(languageIdentifier, cleanTextUseCase)
  }

  /**
   * The argument 0 selects the API event logging variant; compare argument 3, used elsewhere as a
   * package name provider.
   */
  fun createLogApiEventUseCase(): LogApiEventUseCase {
    val context: Context = parent.applicationContextModule.context
    return LogApiEventUseCase(context, 0)
  }

  fun createPdfDetailRepository(): PdfDetailRepository {
    val textContentDao: TextContentDao = parent.textContentDaoProvider.get()
    return PdfDetailRepository(textContentDao)
  }

  /**
   * Builds its own file id lookup rather than reusing one from the caller, so
   * createDeleteFileUseCase ends up with two independent GetFileIDAgainstFilePathUseCase
   * instances.
   */
  fun createRemovedFileUseCase(): AddRemovedFileNewFileDataBaseUseCase {
    val newFileRepository: NewFileRepository = parent.newFileRepositoryProvider.get()
    val fileIdUseCase: GetFileIDAgainstFilePathUseCase = createAllFilesUseCase()
    return AddRemovedFileNewFileDataBaseUseCase(newFileRepository,
        fileIdUseCase)
  }

  /**
   * Every call returns a new SharedPrefUtils built with argument 23; no instance is kept between
   * calls.
   */
  fun createSharedPrefUtils(): SharedPrefUtils {
    val context: Context = parent.applicationContextModule.context
    val sharedPrefUtils: SharedPrefUtils = SharedPrefUtils(context, 23)
    return sharedPrefUtils
  }

  /**
   * Chains OCR (HTTP client plus text cleaning) with language rule evaluation under the same
   * result type that createRemovedFileUseCase uses, built from different inputs.
   */
  fun createFileCleanupUseCase(): AddRemovedFileNewFileDataBaseUseCase {
    val httpClient: HttpClient = parent.httpClientProvider.get()
    val manageHistoryDataUseCase: ManageHistoryDataUseCaseWithContext = ManageHistoryDataUseCaseWithContext(httpClient)
    val cleanTextUseCase: CleanTextUseCase = CleanTextUseCase()
    val ocrPageUseCase: OcrPageUseCase = OcrPageUseCase(manageHistoryDataUseCase, cleanTextUseCase)
    val removeEventBusUseCase: RemoveEventBusUseCase = RemoveEventBusUseCase()
    val languageUseCase: CheckFileTypeUseCase = createLanguageIdentifierUseCase()
    val languageRuleEvaluator: LanguageRuleEvaluator = LanguageRuleEvaluator(languageUseCase)
    return AddRemovedFileNewFileDataBaseUseCase(ocrPageUseCase, removeEventBusUseCase,
        languageRuleEvaluator)
  }

  /**
   * Returns the same type as createRegisterUserUseCase, but it is built through a different set of
   * named parameters around the TTS API repository.
   */
  fun createSendTtsUseCase(): n_2 {
    val ttsApiInterface: TTSApiInterface = parent.ttsApiProvider.get()
    val ttsApiRepository: TtsApiRepository = TtsApiRepository(ttsApiInterface)
    val logApiEventUseCase: LogApiEventUseCase = createLogApiEventUseCase()
    val context: Context = parent.applicationContextModule.context
    val packageNameProvider: LogApiEventUseCase = LogApiEventUseCase(context, 3)
    val cleanTextUseCase: CleanTextUseCase = CleanTextUseCase()
    return n_2(sendTtsApiRepository = ttsApiRepository, logApiEventUseCase = logApiEventUseCase,
        packageNameProvider = packageNameProvider, cleanTextUseCase = cleanTextUseCase)
  }

  /**
   * Calls createDeleteFileUseCase, which builds that whole deletion graph again on every call of
   * this factory.
   */
  fun createDeleteAllFilesUseCase(): DeleteAllTtsDataForFileUseCase {
    val allFilesRepository: AllFilesRepository = parent.allFilesRepositoryProvider.get()
    val newFileRepository: NewFileRepository = parent.newFileRepositoryProvider.get()
    val deleteFileUseCase: DeleteFileUseCase = createDeleteFileUseCase()
    val sharedPrefUtils: SharedPrefUtils = createSharedPrefUtils()
    val pdfDetailRepository: PdfDetailRepository = createPdfDetailRepository()
    return DeleteAllTtsDataForFileUseCase(allFilesRepository = allFilesRepository, newFileRepository = newFileRepository,
        deleteFileUseCase = deleteFileUseCase, sharedPrefUtils = sharedPrefUtils, pdfDetailRepository = pdfDetailRepository)
  }
}
