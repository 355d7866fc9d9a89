/*
 * Builds one of 23 objects, chosen by an integer id, as a javax.inject.Provider whose get()
 * returns Any. Each branch gathers its constructor arguments from three sources: factory methods
 * on scopeImpl, Provider fields on scopeImpl.parent, and, in branches 13, 15 and 22, Provider
 * fields on appComponent. The id is fixed when the provider is constructed, so one instance always
 * yields the same kind of object. No state is kept between calls, and an id outside 0 to 22
 * throws.
 */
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
import app.chat.ChatHistoryUseCases
import app.chat.ChatQueryUseCase
import app.chat.ChatState
import app.chat.GetChatFileUseCase
import app.chat.InitializeChatSessionUseCase
import app.chat.LoadChatHistoryUseCase
import app.chat.SaveChatFileUseCase
import app.chat.UploadPdfUseCase
import app.context.ContextFactory
import app.db.queries.VoiceSelector
import app.domain.common.AudioFileNameUseCase
import app.domain.common.ChatFileNameUseCase
import app.domain.common.Combiner
import app.domain.common.DeleteFolderUseCase
import app.domain.common.FilterFilesUseCase
import app.domain.common.UpdateFileNameForChatHistoryUseCase
import app.domain.file.CheckReadWritePermissionUseCase
import app.extraction.ExtractionContext
import app.extraction.ManageTaskUseCase
import app.files.CheckFavouriteUseCase
import app.files.FavouriteFileHolder
import app.files.FetchPathFromUriUseCase
import app.files.FolderRepositoryHolder
import app.files.FolderUseCases
import app.files.GetFilesOfFolderUseCase
import app.files.GetFolderDetailUseCase
import app.files.GetNewFilesUseCase
import app.files.RemoveFavouriteUseCase
import app.files.RemoveFilesFromFolderUseCase
import app.ocr2.FilePickerViewModel
import app.network.ApiProvider
import app.permissions.CheckFileInFolderUseCase
import app.pdf2.FileListViewModel
import app.platform.PlatformProvider
import app.random.RandomHolder
import app.response.GetPdfDetailUseCase
import app.response.ResponseMapper
import app.settings.CheckFileTypeUseCase
import app.settings.CheckFolderNameUseCase
import app.settings.DeleteChatSessionAgainstFileUseCase
import app.settings.TextContentPreferenceUseCase
import app.settings.UpdateRecentFileUseCase
import app.text.CleanTextUseCase
import app.util.ProfilePreferenceUseCase
import app.validation.DeleteFilesUseCase
import app.validation.HistoryValidator
import app.validation.RenameFolderUseCase
import app.validation.TranslatedTextMapper
import app.validation.UpdatePdfDetailUseCase
import app.validation.ValidateAndFilterAllChatHistoryUseCase
import javax.inject.Provider
import com.ixviZa.clean.data.chatAPIv4.repository.AllChatHistoryRepository
import com.ixviZa.clean.data.chatAPIv4.repository.ChatRepository
import com.ixviZa.clean.data.chatAPIv4.repository.InitializeChatSessionRepository
import com.ixviZa.clean.data.chatAPIv4.repository.UploadPdfRepository

/**
 * appComponent is read only by branches 13, 15 and 22. Every other dependency comes through
 * scopeImpl, either from its create methods or from the providers on its parent. switchId is a
 * val, so the branch a given instance takes never changes.
 */
class SwitchingProvider(
    val appComponent: AppComponent,
    val scopeImpl: UseCaseProvider,
    val switchId: Int,
) : Provider<Any> {
    /**
     * Nothing is cached here. Each call runs the chosen branch's constructors again, so two calls
     * return two distinct top-level objects. Whether the inner repositories and scopeImpl's create
     * results are shared between calls depends on those providers and methods. An unknown id, such
     * as 23 or -1, falls to the else branch and throws an AssertionError whose message is the id.
     */
    override fun get(): Any {
        // The ids run from 0 to 22 with one branch each. Renumbering a branch changes what every
        // holder of that id receives, so a new type needs a new id rather than a reused one.
        when (switchId) {
            0 -> {
                // Both locals read scopeImpl.parent. The folder repository provider is asked three
                // times in this branch, once per argument that needs it, rather than once and
                // reused.
                val parent = scopeImpl.parent
                val parent2 = scopeImpl.parent

                // The folder screens' use cases; branch 3 builds the folder detail and file removal
                // ones over the same repositories.
                return FolderDetailUseCase(
                    ResponseMapper(parent.folderRepository.get()),
                    FolderRepositoryHolder(parent2.folderRepository.get()),
                    FolderUseCases(
                        parent2.dataStore.get(),
                        parent2.folderRepository.get(),
                        scopeImpl.createAllFilesUseCase()
                    )
                )
            }
            // Only the shared-preference helper from scopeImpl is needed, so no parent provider is
            // touched.
            1 -> {
                return ChatSessionUseCase(scopeImpl.createSharedPrefUtils())
            }
            // ChatState is the only constructor in this branch called with named arguments, so its
            // parameter order can change without breaking this call. Every other call is
            // positional and must follow its constructor's order.
            2 -> {
                // Several pieces are built more than once. ChatQueryUseCase appears inside
                // ExtractionContext and again as SelectionViewModel's last argument.
                // ChatHistoryUseCases appears inside ExtractionContext and inside ChatState's
                // validator. CleanTextUseCase is constructed three times. Each constructor call
                // makes a separate object. createRegisterUserUseCase is called four times and
                // createLogApiEventUseCase five times, once per use case needing them.
                val parent = scopeImpl.parent

                // The chat use cases each take a repository, the user token use case and the
                // logger; their order is the order of ExtractionContext's parameters.
                return SelectionViewModel(
                    scopeImpl.createDeleteChatUseCase(),
                    ExtractionContext(
                        InitializeChatSessionUseCase(
                            InitializeChatSessionRepository(parent.initializeChatSessionInterface.get()),
                            scopeImpl.createRegisterUserUseCase(),
                            scopeImpl.createLogApiEventUseCase()
                        ),
                        VoiceSelector(),
                        UploadPdfUseCase(
                            UploadPdfRepository(parent.uploadPdfInterface.get()),
                            RandomHolder(),
                            scopeImpl.createLogApiEventUseCase()
                        ),
                        scopeImpl.createSpecificChatHistoryUseCase(),
                        CleanTextUseCase(),
                        ChatQueryUseCase(
                            ChatRepository(parent.chatInterface.get()),
                            scopeImpl.createRegisterUserUseCase(),
                            scopeImpl.createLogApiEventUseCase()
                        ),
                        SaveChatFileUseCase(
                            scopeImpl.createAllFilesUseCase(),
                            parent.chatFileRepository.get()
                        ),
                        GetChatFileUseCase(
                            scopeImpl.createAllFilesUseCase(),
                            parent.chatFileRepository.get()
                        ),
                        ChatHistoryUseCases(
                            scopeImpl.createSpecificChatHistoryUseCase(),
                            scopeImpl.createDeleteChatUseCase(),
                            DeleteChatSessionAgainstFileUseCase(parent.chatFileRepository.get())
                        )
                    ),
                    CleanTextUseCase(),
                    LoadChatHistoryUseCase(
                        scopeImpl.createSpecificChatHistoryUseCase(),
                        CleanTextUseCase()
                    ),
                    ChatState(
                        allChatHistoryRepository = AllChatHistoryRepository(parent.allChatHistoryInterface.get()),
                        getUserChatTokenUseCase = scopeImpl.createRegisterUserUseCase(),
                        logApiEventUseCase = scopeImpl.createLogApiEventUseCase(),
                        validateAndFilterAllChatHistoryUseCase = ValidateAndFilterAllChatHistoryUseCase(
                            ChatHistoryUseCases(
                                scopeImpl.createSpecificChatHistoryUseCase(),
                                scopeImpl.createDeleteChatUseCase(),
                                DeleteChatSessionAgainstFileUseCase(parent.chatFileRepository.get())
                            )
                        ),
                        updateFileNameForChatHistory = UpdateFileNameForChatHistoryUseCase(
                            getFilePathAgainstFileIDUseCase = scopeImpl.createFileListUseCase(),
                            chatFileRepository = parent.chatFileRepository.get()
                        )
                    ),
                    ChatQueryUseCase(
                        ChatRepository(parent.chatInterface.get()),
                        scopeImpl.createRegisterUserUseCase(),
                        scopeImpl.createLogApiEventUseCase()
                    )
                )
            }
            // The folder detail and file removal use cases, against the folder creation and file
            // adding ones of branches 0 and 4.
            3 -> {
                // As in branch 0, both locals read scopeImpl.parent. dataStore is fetched through
                // parent for the folder listing and through parent2 for file removal.
                val parent = scopeImpl.parent
                val parent2 = scopeImpl.parent

                // CheckFavouriteUseCase is built over the favourite repository only to feed
                // GetFilesOfFolderUseCase. The last argument is the same shared-preference helper
                // branch 1 uses.
                return FolderViewModel(
                    GetFilesOfFolderUseCase(
                        parent.dataStore.get(),
                        CheckFavouriteUseCase(parent2.favouriteFileRepository.get()),
                        parent.allFileStore.get()
                    ),
                    GetFolderDetailUseCase(parent2.folderRepository.get()),
                    RemoveFilesFromFolderUseCase(
                        parent2.dataStore.get(),
                        parent2.folderRepository.get(),
                        scopeImpl.createAllFilesUseCase()
                    ),
                    scopeImpl.createSharedPrefUtils()
                )
            }
            // Of the scopeImpl factories, createChatState and createDeleteFileUseCase also appear
            // in branches 16 and 20, which build their own instances through the same calls.
            4 -> {
                // AllChatHistoryUseCase takes eleven positional arguments. The favourite
                // repository provider is asked three times, for the check, the holder and the
                // removal. The folder repository provider is also asked three times, for the
                // mapper, the holder and the folder-name check.
                val parent = scopeImpl.parent

                // Adding and removing a favourite wrap the same repository.
                return AllChatHistoryUseCase(
                    scopeImpl.createPackageNameUseCase(),
                    FilterFilesUseCase(
                        CheckFileInFolderUseCase(parent.dataStore.get()),
                        scopeImpl.createAllFilesUseCase()
                    ),
                    ResponseMapper(parent.folderRepository.get()),
                    CheckFavouriteUseCase(parent.favouriteFileRepository.get()),
                    scopeImpl.createChatState(),
                    FavouriteFileHolder(parent.favouriteFileRepository.get()),
                    RemoveFavouriteUseCase(parent.favouriteFileRepository.get()),
                    FolderRepositoryHolder(parent.folderRepository.get()),
                    scopeImpl.createDeleteFileUseCase(),
                    CheckFolderNameUseCase(parent.folderRepository.get()),
                    scopeImpl.createSharedPrefUtils()
                )
            }
            // The chat-file repository is reached through scopeImpl.parent directly, without a
            // local. ChatFileNameUseCase pairs it with the file-list use case.
            5 -> {
                return AdViewModel(
                    scopeImpl.createPackageNameUseCase(),
                    ChatFileNameUseCase(
                        scopeImpl.createFileListUseCase(),
                        scopeImpl.parent.chatFileRepository.get()
                    )
                )
            }
            // ResetUseCase takes no arguments, so nothing from scopeImpl or its parent is
            // resolved.
            6 -> {
                return ResetUseCase()
            }
            7 -> {
                // DeleteFolderUseCase gets both the folder repository and dataStore.
                // RenameFolderUseCase gets the folder repository alone, read again through
                // scopeImpl.parent instead of the local.
                val parent = scopeImpl.parent

                return ChatFileUseCase(
                    DeleteFolderUseCase(
                        parent.folderRepository.get(),
                        parent.dataStore.get()
                    ),
                    RenameFolderUseCase(scopeImpl.parent.folderRepository.get())
                )
            }
            // The same context from parent.contextHolder goes to both CheckFileTypeUseCase and
            // FetchPathFromUriUseCase. CheckReadWritePermissionUseCase is built without arguments,
            // as in branch 17.
            8 -> {
                val parent = scopeImpl.parent

                return FilePickerViewModel(
                    CheckFileTypeUseCase(parent.contextHolder.context),
                    CheckReadWritePermissionUseCase(),
                    FetchPathFromUriUseCase(scopeImpl.parent.contextHolder.context),
                    scopeImpl.createSharedPrefUtils()
                )
            }
            // Like ResetUseCase in branch 6, NavigationViewModel is constructed with no resolved
            // dependencies.
            9 -> {
                return NavigationViewModel()
            }
            // createFileListUseCase() and createArgPair() are each called twice, once inside
            // GetNewFilesUseCase and once as direct arguments.
            10 -> {
                // TranslateUseCase takes five positional arguments. The new-file and favourite
                // repositories come from scopeImpl.parent without a local, and each of those
                // providers is asked once.
                return TranslateUseCase(
                    GetNewFilesUseCase(
                        scopeImpl.parent.newFileRepository.get(),
                        scopeImpl.createFileListUseCase(),
                        scopeImpl.createArgPair()
                    ),
                    scopeImpl.createFileListUseCase(),
                    scopeImpl.createArgPair(),
                    CheckFavouriteUseCase(scopeImpl.parent.favouriteFileRepository.get()),
                    scopeImpl.createSharedPrefUtils()
                )
            }
            // createPdfDetailRepository is called once for the updater and once for the reader.
            // Whether both use cases see one repository object depends on that method.
            11 -> {
                return ChatUseCase(
                    UpdatePdfDetailUseCase(scopeImpl.createPdfDetailRepository()),
                    GetPdfDetailUseCase(scopeImpl.createPdfDetailRepository()),
                    scopeImpl.createSharedPrefUtils()
                )
            }
            // PdfViewModel needs only a CleanTextUseCase, which itself takes no arguments.
            12 -> {
                return PdfViewModel(CleanTextUseCase())
            }
            // The parent local supplies repositories to the inner objects. cachedAudioRepository,
            // textContentRepository and audioDao are also read a second time from appComponent and
            // passed as direct arguments. createRemovedFileUseCase is called twice: once as a
            // direct argument and once inside AudioFileNameUseCase.
            13 -> {
                val parent = scopeImpl.parent

                // TtsUseCase takes twenty-two positional arguments. From the AudioDownloader
                // argument through createSharedPrefUtils, the list matches the tail of branch 15's
                // AudioPlaybackUseCase in the same order. TtsUseCase adds five more: Combiner, the
                // removed-file use case, the playback file-type check, the CacheManager from the
                // run block, and finally the bounding-box extraction. Combiner pairs a
                // HistoryValidator over a PlatformProvider wrapping the context with a file-type
                // check from scopeImpl.
                return TtsUseCase(
                    scopeImpl.createSendTtsUseCase(),
                    scopeImpl.createAllFilesUseCase(),
                    ManageTaskUseCase(
                        parent.textContentRepository.get(),
                        TextContentPreferenceUseCase(scopeImpl.createSharedPrefUtils())
                    ),
                    Combiner(
                        HistoryValidator(PlatformProvider(parent.contextHolder.context)),
                        scopeImpl.createCheckFileTypeUseCase()
                    ),
                    scopeImpl.createRemovedFileUseCase(),
                    scopeImpl.createPlaybackCheckFileTypeUseCase(),
                    AudioFileNameUseCase(
                        scopeImpl.createRemovedFileUseCase(),
                        parent.audioDao.get()
                    ),
                    run {
                        // resolved here but not handed to the cache manager
                        scopeImpl.createAudioUseCase()
                        parent.cachedAudioRepository.get()
                        TranslatedTextMapper(parent.audioDao.get())
                        VoiceSelector()
                        scopeImpl.createDownloadAndSaveAudioFileUseCase()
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
                    scopeImpl.createSharedPrefUtils(),
                    scopeImpl.createExtractTextBoundingBoxUseCase()
                )
            }
            // LanguageUseCase depends only on the shared-preference helper.
            14 -> {
                return LanguageUseCase(scopeImpl.createSharedPrefUtils())
            }
            15 -> {
                val parent = scopeImpl.parent

                // AudioPlaybackUseCase takes seventeen positional arguments: branch 13's list
                // minus its five extras. ManageTaskUseCase gets a TextContentPreferenceUseCase
                // built over its own createSharedPrefUtils call, separate from the call that
                // supplies the last argument.
                return AudioPlaybackUseCase(
                    scopeImpl.createSendTtsUseCase(),
                    scopeImpl.createAllFilesUseCase(),
                    ManageTaskUseCase(
                        parent.textContentRepository.get(),
                        TextContentPreferenceUseCase(scopeImpl.createSharedPrefUtils())
                    ),
                    AudioFileNameUseCase(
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
            // The context is passed twice, to ApiProvider and to ContextFactory.
            16 -> {
                // AudioUseCase takes four arguments. createChatState and createDeleteFileUseCase
                // are the same factories branches 4 and 20 use.
                val parent = scopeImpl.parent

                return AudioUseCase(
                    ApiProvider(parent.contextHolder.context),
                    scopeImpl.createChatState(),
                    scopeImpl.createDeleteFileUseCase(),
                    ContextFactory(parent.contextHolder.context)
                )
            }
            // The permission check is built with no arguments, exactly as in branch 8.
            17 -> {
                return TokenHolderUseCase(CheckReadWritePermissionUseCase())
            }
            // The profile settings take the context directly; branch 13 wraps it in PlatformProvider.
            18 -> {
                val parent = scopeImpl.parent

                // ProfilePreferenceUseCase takes the helper first and the context second.
                // ProfileUseCase itself receives only that one object.
                return ProfileUseCase(
                    ProfilePreferenceUseCase(
                        scopeImpl.createSharedPrefUtils(),
                        parent.contextHolder.context
                    )
                )
            }
            // UpdateRecentFileUseCase reads recentFileStore through scopeImpl.parent, while branch
            // 22 takes a recentFileStore from appComponent.
            19 -> {
                return PdfUseCase(UpdateRecentFileUseCase(scopeImpl.parent.recentFileStore.get()))
            }
            20 -> {
                val parent = scopeImpl.parent

                // PdfCacheUseCase repeats branch 4's package-name use case, its FilterFilesUseCase
                // built from the folder-membership check and the all-files use case, and the chat
                // state. Unlike branch 4, the delete-file use case is wrapped in
                // DeleteFilesUseCase here.
                return PdfCacheUseCase(
                    scopeImpl.createPackageNameUseCase(),
                    FilterFilesUseCase(
                        CheckFileInFolderUseCase(parent.dataStore.get()),
                        scopeImpl.createAllFilesUseCase()
                    ),
                    scopeImpl.createChatState(),
                    DeleteFilesUseCase(scopeImpl.createDeleteFileUseCase()),
                    scopeImpl.createSharedPrefUtils()
                )
            }
            // ApiKeyUseCase depends only on the shared-preference helper.
            21 -> {
                return ApiKeyUseCase(scopeImpl.createSharedPrefUtils())
            }
            // This is the only branch that uses nothing from scopeImpl. FileListViewModel receives
            // whatever the favourites, recent-file and bookmark providers on appComponent return
            // at the moment of the call.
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
