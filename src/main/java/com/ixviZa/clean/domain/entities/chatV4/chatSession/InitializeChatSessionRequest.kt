/*
 * Gson bodies for opening a chat session: each PdfInput is written with the snake_case keys of its
 * SerializedName tags, and the response's data reuses ChatSessionHeader.
 */
package com.ixviZa.clean.domain.entities.chatV4.chatSession

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ixviZa.clean.domain.entities.chatV4.allChatHistory.ChatSessionHeader

/** The body that opens a chat session over the given uploaded PDFs. */
@Keep
data class InitializeChatSessionRequest(val pdfs: List<PdfInput>)

@Keep
data class PdfInput(
    @SerializedName("pdf_url") val pdfUrl: String,
    @SerializedName("pdf_name") val pdfName: String,
    @SerializedName("pdf_id") val pdfId: String,
    @SerializedName("is_link_generated") val isLinkGenerated: Boolean
)

@Keep
data class InitializeChatSessionResponse(val status: String?, val message: String?, val data: ChatSessionHeader?)
