package com.ixviZa.clean.domain.entities.chatV4.uploadPdf

import androidx.annotation.Keep

/** What the file store answers to an upload: the stored file's id and path. */
@Keep
data class UploadPdfResponse(val status: String?, val data: UploadedFile?)

/**
 * Both fields may be null; file_id and path keep the store's key names.
 */
@Keep
data class UploadedFile(val file_id: String?, val path: String?)
