package com.ixviZa.clean.domain.entities.chatV4.deleteChat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The body that deletes one chat session. */
@Keep
data class DeleteChatRequest(@SerializedName("chat_id") val chatId: String)
