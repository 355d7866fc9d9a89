/*
 * Passes the multipart file part to UploadPdfInterface and returns its unstarted upload Call.
 */
package com.ixviZa.clean.data.chatAPIv4.repository

import com.ixviZa.clean.data.chatAPIv4.interfaces.UploadPdfInterface
import okhttp3.MultipartBody

class UploadPdfRepository(val uploadPdfInterface: UploadPdfInterface) {
    fun uploadFile(file: MultipartBody.Part) = uploadPdfInterface.uploadFile(file)
}
