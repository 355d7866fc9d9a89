/*
 * Passes its eight arguments unchanged and in the same order to the interface's extractText. It
 * returns the Call without starting it, so executing it and handling the response fall to the
 * caller.
 */
package com.ixviZa.clean.data.boundingBoxApi.repository

import com.ixviZa.clean.data.boundingBoxApi.interfaces.ExtractTextBoundingBoxApiInterface
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ExtractTextBoundingBoxApiRepository(val extractTextBoundingBoxApiInterface: ExtractTextBoundingBoxApiInterface) {
    fun extractText(
        inputFile: MultipartBody.Part,
        apiKey: RequestBody,
        bundleId: RequestBody,
        timeZone: RequestBody,
        isPremium: RequestBody,
        isScannedPdf: RequestBody,
        isImage: RequestBody,
        isEmpty: RequestBody
    ) = extractTextBoundingBoxApiInterface.extractText(inputFile, apiKey, bundleId, timeZone, isPremium, isScannedPdf, isImage, isEmpty)
}
