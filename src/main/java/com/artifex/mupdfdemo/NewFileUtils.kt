package com.artifex.mupdfdemo

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File

/**
 * Turns the Uri that a VIEW intent carries into a file path the reader can open.
 */
object NewFileUtils {
    /**
     * The path of a file Uri, or the file that the media store records for a content Uri; null
     * when the provider does not tell it.
     */
    fun getPath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        if (ContentResolver.SCHEME_CONTENT != uri.scheme) return null
        // A provider without the DATA column yields null. getFilePathForN then gives a readable
        // copy.
        return context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            val column = it.getColumnIndex(MediaStore.MediaColumns.DATA)
            if (column >= 0 && it.moveToFirst()) it.getString(column) else null
        }
    }

    /**
     * Copies the content of uri into the app's cache, under the name the provider gives, and
     * returns the copy's path.
     */
    fun getFilePathForN(context: Context, uri: Uri): String? {
        val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            val column = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (column >= 0 && it.moveToFirst()) it.getString(column) else null
        } ?: uri.lastPathSegment?.substringAfterLast('/') ?: "document.pdf"
        // Only the last path part is kept, and empty, "." or ".." become document.pdf, so the copy
        // lands directly in cacheDir. For example "a/../b.pdf" gives "b.pdf".
        val file = File(context.cacheDir, name.substringAfterLast('/').takeUnless { it.isEmpty() || it == "." || it == ".." } ?: "document.pdf")
        val input = context.contentResolver.openInputStream(uri) ?: return null
        // A cached file of the same name is overwritten.
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file.path
    }
}
