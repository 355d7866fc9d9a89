package com.ixviZa

import android.Manifest
import android.app.AppOpsManager
import android.os.Environment
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import stubs.media.MediaStoreStandIn
import java.io.File
import java.util.Base64

/**
 * The host's part for the file lists: the device's media store (stubs.media.MediaStoreStandIn), the
 * storage permission a user grants, and files on the device's storage.
 */
object DeviceFiles {

    /** Registers the media store and grants the storage permission (unless [granted] is false). */
    fun setUp(granted: Boolean = true) {
        val app = RuntimeEnvironment.getApplication()
        // MediaStore URIs use the authority "media", so queries from the app reach
        // MediaStoreStandIn.
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        // Maps the app's uid to its package, so checks of permissions and app-ops by uid find the
        // app.
        shadowOf(app.packageManager).setPackagesForUid(app.applicationInfo.uid, app.packageName)
        if (Environment.getExternalStorageDirectory().exists()) ShadowEnvironment.addExternalDir("storage")
        // A new device's storage: FileProvider keeps the roots it found (an earlier test's) in a static cache.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        (app.getSystemService(AppOpsManager::class.java)).let {
            // All files access is read from this app-op; MODE_ERRORED makes the app see it as
            // refused.
            shadowOf(it).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName,
                if (granted) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED)
        }
        if (granted) {
            // Nothing here revokes these, so calling setUp(false) after setUp(true) leaves them
            // granted.
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * Places a file on the device's storage (in Download/): a copy of [name] when that is a file on
     * this machine, else a small file of its type (a one-page PDF, a text, a PNG) named [name].
     */
    fun place(name: String, modified: Long = System.currentTimeMillis()): File {
        // A name that is a path on this machine is copied under its base name only.
        val source = File(name)
        val dir = File(Environment.getExternalStorageDirectory(), "Download").apply { mkdirs() }
        val file = File(dir, source.name)
        when {
            // overwrite lets a test place the same name twice.
            source.isFile -> source.copyTo(file, overwrite = true)
            file.extension.equals("pdf", true) -> PDDocument().use { doc ->
                val page = PDPage().also { doc.addPage(it) }
                PDPageContentStream(doc, page).use {
                    // Helvetica is a standard Type 1 font, so no font file is needed. The text
                    // starts 72 points (an inch) from the left, near the top of the default
                    // 792-point page.
                    it.beginText(); it.setFont(PDType1Font.HELVETICA, 18f); it.newLineAtOffset(72f, 700f)
                    it.showText(file.nameWithoutExtension); it.endText()
                }
                doc.save(file)
            }
            file.extension.equals("png", true) -> file.writeBytes(Base64.getDecoder().decode(PNG))
            else -> file.writeText("A text file named ${file.name}.\n")
        }
        // Set after writing, because writing the file changes its time. The lists sort and show
        // dates by this value.
        file.setLastModified(modified)
        return file
    }

    /**
     * Base64 of the PNG that place writes for a .png name.
     */
    private const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="
}
