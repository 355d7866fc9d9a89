/*
 * Holds one chat response's status, file id, message and data.
 */
package com.ixviZa.retrofit.chatPdf

import androidx.annotation.Keep

@Keep
data class Chat(

   val status: String,
   val file_id : String,
   val message : String,
   val data : String,
)
