package app.di

import app.audio.AudioDownloader
import app.audio.player.BoundingBoxHolder
import app.background.AdViewModel
import app.background.AllChatHistoryUseCase
import app.background.ApiKeyUseCase
import app.background.AudioPlaybackUseCase
import app.background.AudioUseCase
import app.background.ChatFileUseCase
import app.background.ChatSessionUseCase
import app.background.ChatUseCase
import app.background.FolderDetailUseCase
import app.background.FolderViewModel
import app.background.LanguageUseCase
import app.background.NavigationViewModel
import app.background.PdfCacheUseCase
import app.background.PdfUseCase
import app.background.PdfViewModel
import app.background.ProfileUseCase
import app.background.ResetUseCase
import app.background.SelectionViewModel
import app.background.TokenHolderUseCase
import app.background.TranslateUseCase
import app.background.TtsUseCase
import app.cache.CacheManager
import app.chat.ChatState
import app.codec.IntWrapper
import app.context.ContextFactory
import app.db.queries.VoiceSelector
import app.domain.common.Combiner
import app.domain.common.Context2
import app.domain.common.FileNameUpdater
import app.domain.common.ModeHolder
import app.events.EventBus
import app.extraction.ExtractionContext
import app.files.FavouriteFileHolder
import app.files.FolderRepositoryHolder
import app.files.FolderUseCases
import app.http.HttpClient
import app.inject.Provider
import app.ocr2.FilePickerViewModel
import app.navigation.ChatDependencies
import app.network.ApiProvider
import app.network.ValueHolder
import app.net.provider.RawResourceFetcher
import app.permissions.CheckReadWritePermissionUseCase
import app.pdf2.FileListViewModel
import app.platform.PlatformProvider
import app.random.RandomHolder
import app.response.ResponseMapper
import app.settings.CheckFileTypeUseCase
import app.settings.ComponentAdapter
import app.text.CleanTextUseCase
import app.util.ArgPair
import app.validation.HistoryValidator
import app.validation.TranslatedTextMapper
import com.ixviZa.clean.data.chatAPIv4.repository.AllChatHistoryRepository
import com.ixviZa.clean.data.chatAPIv4.repository.ChatRepository
import com.ixviZa.clean.data.chatAPIv4.repository.InitializeChatSessionRepository
import com.ixviZa.clean.data.chatAPIv4.repository.UploadPdfRepository

class SwitchingProvider(
    val appComponent: AppComponent,
    val scopeImpl: UseCaseProvider,
    val switchId: Int,
) : Provider<Any> {
    /**
     * Builds the object chosen by switchId, calling constructors again on every call, so two get()
     * calls on the same provider return different top-level instances. The ids 0 to 22 are the
     * only accepted values.
     */
    override fun get(): Any {
        // Kotlin evaluates constructor arguments left to right, so in each branch the provider
        // get() calls and scopeImpl factory calls run in the order they are written.
        when (switchId) {
            0 -> {
                // parent and parent2 read the same property, so both name the same object. Which
                // one a line uses does not change which repository is fetched.
                val parent = scopeImpl.parent
                val parent2 = scopeImpl.parent

                // FolderRepositoryHolder and FolderUseCases get 0 here and 1 in branch 3. That
                // trailing number is the only difference between the two branches' versions of
                // them.
                return FolderDetailUseCase(
                    ResponseMapper(parent.folderRepository.get()),
                    FolderRepositoryHolder(parent2.folderRepository.get(), 0),
                    FolderUseCases(
                        parent2.dataStore.get(),
                        parent2.folderRepository.get(),
                        scopeImpl.createAllFilesUseCase(),
                        0
                    )
                )
            }
            1 -> {
                return ChatSessionUseCase(scopeImpl.createSharedPrefUtils())
            }
            2 -> {
                val parent = scopeImpl.parent

                // ChatDependencies is reused for groups of three unrelated arguments, so its
                // meaning comes from position. Changing the order inside one of these calls
                // changes what the receiving class gets.
                return SelectionViewModel(
                    scopeImpl.createDeleteChatUseCase(),
                    ExtractionContext(
                        ChatDependencies(
                            InitializeChatSessionRepository(parent.initializeChatSessionInterface.get()),
                            scopeImpl.createRegisterUserUseCase(),
                            scopeImpl.createLogApiEventUseCase()
                        ),
                        VoiceSelector(),
                        ChatDependencies(
                            UploadPdfRepository(parent.uploadPdfInterface.get()),
                            RandomHolder(),
                            scopeImpl.createLogApiEventUseCase()
                        ),
                        scopeImpl.createSpecificChatHistoryUseCase(),
                        CleanTextUseCase(),
                        ChatDependencies(
                            ChatRepository(parent.chatInterface.get()),
                            scopeImpl.createRegisterUserUseCase(),
                            scopeImpl.createLogApiEventUseCase()
                        ),
                        ValueHolder(
                            scopeImpl.createAllFilesUseCase(),
                            parent.chatFileRepository.get()
                        ),
                        Combiner(
                            scopeImpl.createAllFilesUseCase(),
                            parent.chatFileRepository.get()
                        ),
                        ChatDependencies(
                            scopeImpl.createSpecificChatHistoryUseCase(),
                            scopeImpl.createDeleteChatUseCase(),
                            ComponentAdapter(parent.chatFileRepository.get())
                        )
                    ),
                    CleanTextUseCase(),
                    ModeHolder(
                        scopeImpl.createSpecificChatHistoryUseCase(),
                        CleanTextUseCase()
                    ),
                    ChatState(
                        allChatHistoryRepository = AllChatHistoryRepository(parent.allChatHistoryInterface.get()),
                        getUserChatTokenUseCase = scopeImpl.createRegisterUserUseCase(),
                        logApiEventUseCase = scopeImpl.createLogApiEventUseCase(),
                        validateAndFilterAllChatHistoryUseCase = HistoryValidator(
                            ChatDependencies(
                                scopeImpl.createSpecificChatHistoryUseCase(),
                                scopeImpl.createDeleteChatUseCase(),
                                ComponentAdapter(parent.chatFileRepository.get())
                            )
                        ),
                        updateFileNameForChatHistory = FileNameUpdater(
                            getFilePathAgainstFileIDUseCase = scopeImpl.createFileCleanupUseCase(),
                            chatFileRepository = parent.chatFileRepository.get()
                        )
                    ),
                    ChatDependencies(
                        ChatRepository(parent.chatInterface.get()),
                        scopeImpl.createRegisterUserUseCase(),
                        scopeImpl.createLogApiEventUseCase()
                    )
                )
            }
            // The flags passed to FolderRepositoryHolder and FolderUseCases are 1 here, against 0
            // in branches 0 and 4. Keep each pair matched to the same value.
            3 -> {
                val parent = scopeImpl.parent
                val parent2 = scopeImpl.parent

                return FolderViewModel(
                    ChatDependencies(
                        parent.dataStore.get(),
                        ComponentAdapter(parent2.favouriteFileRepository.get()),
                        parent.allFileStore.get()
                    ),
                    FolderRepositoryHolder(parent2.folderRepository.get(), 1),
                    FolderUseCases(
                        parent2.dataStore.get(),
                        parent2.folderRepository.get(),
                        scopeImpl.createAllFilesUseCase(),
                        1
                    ),
                    scopeImpl.createSharedPrefUtils()
                )
            }
            4 -> {
                val parent = scopeImpl.parent

                // The two FavouriteFileHolder arguments wrap the same repository and differ only
                // by the 0 and 1 flags, so swapping them swaps their roles.
                return AllChatHistoryUseCase(
                    scopeImpl.createPackageNameUseCase(),
                    FileNameUpdater(
                        CheckReadWritePermissionUseCase(parent.dataStore.get()),
                        scopeImpl.createAllFilesUseCase()
                    ),
                    ResponseMapper(parent.folderRepository.get()),
                    ComponentAdapter(parent.favouriteFileRepository.get()),
                    scopeImpl.createChatState(),
                    FavouriteFileHolder(parent.favouriteFileRepository.get(), 0),
                    FavouriteFileHolder(parent.favouriteFileRepository.get(), 1),
                    FolderRepositoryHolder(parent.folderRepository.get(), 0),
                    scopeImpl.createDeleteFileUseCase(),
                    CheckFileTypeUseCase(parent.folderRepository.get()),
                    scopeImpl.createSharedPrefUtils()
                )
            }
            // chatFileRepository is read straight from scopeImpl.parent without a local alias, but
            // it is the same source the other branches use.
            5 -> {
                return AdViewModel(
                    scopeImpl.createPackageNameUseCase(),
                    Context2(
                        scopeImpl.createFileCleanupUseCase(),
                        scopeImpl.parent.chatFileRepository.get()
                    )
                )
            }
            6 -> {
                return ResetUseCase()
            }
            7 -> {
                val parent = scopeImpl.parent

                return ChatFileUseCase(
                    ModeHolder(
                        parent.folderRepository.get(),
                        parent.dataStore.get()
                    ),
                    TranslatedTextMapper(scopeImpl.parent.folderRepository.get())
                )
            }
            // contextHolder.context is read twice, once through parent and once through
            // scopeImpl.parent. Both read the same property.
            8 -> {
                val parent = scopeImpl.parent

                return FilePickerViewModel(
                    CheckFileTypeUseCase(EventBus(parent.contextHolder.context, 1)),
                    CheckReadWritePermissionUseCase(HttpClient()),
                    ComponentAdapter(RawResourceFetcher(scopeImpl.parent.contextHolder.context, 0)),
                    scopeImpl.createSharedPrefUtils()
                )
            }
            9 -> {
                return NavigationViewModel()
            }
            // createFileCleanupUseCase() and createArgPair() are each called twice, once inside
            // ChatDependencies and once as direct arguments.
            10 -> {
                return TranslateUseCase(
                    ChatDependencies(
                        scopeImpl.parent.newFileRepository.get(),
                        scopeImpl.createFileCleanupUseCase(),
                        scopeImpl.createArgPair()
                    ),
                    scopeImpl.createFileCleanupUseCase(),
                    scopeImpl.createArgPair(),
                    ComponentAdapter(scopeImpl.parent.favouriteFileRepository.get()),
                    scopeImpl.createSharedPrefUtils()
                )
            }
            // createPdfDetailRepository() is called separately for each mapper, so the two
            // wrappers get their own calls to the factory.
            11 -> {
                return ChatUseCase(
                    TranslatedTextMapper(scopeImpl.createPdfDetailRepository()),
                    ResponseMapper(scopeImpl.createPdfDetailRepository()),
                    scopeImpl.createSharedPrefUtils()
                )
            }
            12 -> {
                return PdfViewModel(CleanTextUseCase())
            }
            13 -> {
                val parent = scopeImpl.parent

                return TtsUseCase(
                    scopeImpl.createTtsUseCase(),
                    scopeImpl.createAllFilesUseCase(),
                    ArgPair(
                        parent.textContentRepository.get(),
                        CheckFileTypeUseCase(scopeImpl.createSharedPrefUtils())
                    ),
                    Combiner(
                        HistoryValidator(PlatformProvider(parent.contextHolder.context, 4)),
                        scopeImpl.createCheckFileTypeUseCase()
                    ),
                    scopeImpl.createRemovedFileUseCase(),
                    scopeImpl.createPlaybackCheckFileTypeUseCase(),
                    FileNameUpdater(
                        scopeImpl.createRemovedFileUseCase(),
                        parent.audioDao.get()
                    ),
                    run {
                        // resolved here but not handed to the cache manager
                        scopeImpl.createAudioUseCase()
                        // These expressions run only for whatever their calls do when evaluated. A
                        // run block yields its last expression, so only CacheManager() reaches
                        // TtsUseCase.
                        parent.cachedAudioRepository.get()
                        IntWrapper(22)
                        TranslatedTextMapper(parent.audioDao.get())
                        VoiceSelector()
                        scopeImpl.createDownloadAndSaveAudioFileUseCase()
                        // This is the value passed to TtsUseCase, and its position in the argument
                        // list must stay fixed.
                        CacheManager()
                    },
                    AudioDownloader(VoiceSelector(), CleanTextUseCase(), parent.cachedAudioRepository.get()),
                    TranslatedTextMapper(parent.audioDao.get()),
                    BoundingBoxHolder(parent.boundingBoxStore.get(), 1),
                    RandomHolder(),
                    scopeImpl.createAudioDownloader(),
                    scopeImpl.createAudioUseCase(),
                    appComponent.cachedAudioRepository.get(),
                    appComponent.textContentRepository.get(),
                    appComponent.audioDao.get(),
                    VoiceSelector(),
                    scopeImpl.createDownloadAndSaveAudioFileUseCase(),
                    CleanTextUseCase(),
                    scopeImpl.createSharedPrefUtils()
                )
            }
            // Branches 14, 17 and 21 each build a single use case around one dependency, with no
            // parent lookups except through scopeImpl.
            14 -> {
                return LanguageUseCase(scopeImpl.createSharedPrefUtils())
            }
            // AudioPlaybackUseCase takes the same trailing arguments, in the same order, as
            // TtsUseCase in branch 13. Only the Combiner, the playback check and the cache block
            // are left out. Changes to one argument list usually need the matching change in the
            // other.
            15 -> {
                val parent = scopeImpl.parent

                return AudioPlaybackUseCase(
                    scopeImpl.createTtsUseCase(),
                    scopeImpl.createAllFilesUseCase(),
                    ArgPair(
                        parent.textContentRepository.get(),
                        CheckFileTypeUseCase(scopeImpl.createSharedPrefUtils())
                    ),
                    FileNameUpdater(
                        scopeImpl.createRemovedFileUseCase(),
                        parent.audioDao.get()
                    ),
                    AudioDownloader(VoiceSelector(), CleanTextUseCase(), parent.cachedAudioRepository.get()),
                    TranslatedTextMapper(parent.audioDao.get()),
                    BoundingBoxHolder(parent.boundingBoxStore.get(), 1),
                    RandomHolder(),
                    scopeImpl.createAudioDownloader(),
                    scopeImpl.createAudioUseCase(),
                    appComponent.cachedAudioRepository.get(),
                    appComponent.textContentRepository.get(),
                    appComponent.audioDao.get(),
                    VoiceSelector(),
                    scopeImpl.createDownloadAndSaveAudioFileUseCase(),
                    CleanTextUseCase(),
                    scopeImpl.createSharedPrefUtils()
                )
            }
            // The context is passed twice with different int flags, 4 for ApiProvider and 2 for
            // ContextFactory. The flag is the only thing that distinguishes them here.
            16 -> {
                val parent = scopeImpl.parent

                return AudioUseCase(
                    ComponentAdapter(ApiProvider(parent.contextHolder.context, 4)),
                    scopeImpl.createChatState(),
                    scopeImpl.createDeleteFileUseCase(),
                    ContextFactory(parent.contextHolder.context, 2)
                )
            }
            17 -> {
                return TokenHolderUseCase(CheckReadWritePermissionUseCase(HttpClient()))
            }
            // PlatformProvider gets flag 2 here but 4 in branch 13, so the two branches do not
            // build identical providers.
            18 -> {
                val parent = scopeImpl.parent

                return ProfileUseCase(
                    ArgPair(
                        scopeImpl.createSharedPrefUtils(),
                        PlatformProvider(parent.contextHolder.context, 2)
                    )
                )
            }
            19 -> {
                return PdfUseCase(CheckFileTypeUseCase(scopeImpl.parent.recentFileStore.get()))
            }
            20 -> {
                val parent = scopeImpl.parent

                return PdfCacheUseCase(
                    scopeImpl.createPackageNameUseCase(),
                    FileNameUpdater(
                        CheckReadWritePermissionUseCase(parent.dataStore.get()),
                        scopeImpl.createAllFilesUseCase()
                    ),
                    scopeImpl.createChatState(),
                    TranslatedTextMapper(scopeImpl.createDeleteFileUseCase()),
                    scopeImpl.createSharedPrefUtils()
                )
            }
            21 -> {
                return ApiKeyUseCase(scopeImpl.createSharedPrefUtils())
            }
            // Unlike the other branches, every dependency here comes from appComponent rather than
            // scopeImpl.parent, and the objects are passed through without wrapping.
            22 -> {
                return FileListViewModel(
                    appComponent.favouriteFileRepository.get(),
                    appComponent.recentFileStore.get(),
                    appComponent.pdfBookmarkRepository.get()
                )
            }
            else -> throw AssertionError(switchId)
        }
    }
}
