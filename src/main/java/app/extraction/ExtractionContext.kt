package app.extraction

import app.chat.ChatHistoryUseCases
import app.chat.ChatQueryUseCase
import app.chat.GetChatFileUseCase
import app.chat.InitializeChatSessionUseCase
import app.chat.SaveChatFileUseCase
import app.chat.SpecificChatHistoryUseCase
import app.chat.UploadPdfUseCase
import app.db.queries.VoiceSelector
import app.text.CleanTextUseCase

/** What the chat screen's upload, session and question jobs use. */
class ExtractionContext(
    val initializeChatSessionUseCase: InitializeChatSessionUseCase,
    val voiceSelector: VoiceSelector,
    val uploadPdfUseCase: UploadPdfUseCase,
    val specificChatHistoryUseCase: SpecificChatHistoryUseCase,
    val cleanTextUseCase: CleanTextUseCase,
    val chatQueryUseCase: ChatQueryUseCase,
    val saveChatFileUseCase: SaveChatFileUseCase,
    val getChatFileUseCase: GetChatFileUseCase,
    val chatHistoryUseCases: ChatHistoryUseCases
)
