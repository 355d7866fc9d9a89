/*
 * Supplies a Context-backed source and app file paths. The Int constructor keeps the given context
 * for kinds 2 and 4 and otherwise uses the application context.
 */
package nav

import android.content.Context
import java.io.File
import source.ContextSource
import source.FileNameUpdater
import source.Source
import source.SourceOptions

class PlatformProvider : FileNameUpdater {

    val context: Context

    constructor(context: Context, marker: Char) {
        this.context = context
    }

    constructor(context: Context, kind: Int) {
        this.context = when (kind) {
            2, 4 -> context
            else -> context.applicationContext
        }
    }

    companion object {

        @JvmStatic
        fun getOrCreateFile(
            provider: PlatformProvider,
            fileName: String,
            folderName: String,
        ): File {
            // Creates the folder under filesDir if it is missing, but returns only a path; the
            // file itself is not created here.
            val cachePath = File(provider.context.filesDir, folderName)
            if (!cachePath.exists()) {
                cachePath.mkdirs()
            }
            return File(cachePath, fileName)
        }
    }

    override fun createSource(options: SourceOptions): Source {
        return ContextSource(context, 2)
    }
}
