/*
 * Creates Word, Excel and PowerPoint files with Apache POI, plus text, image and broken files, in
 * a temporary folder. It resolves ACTION_VIEW for each one through the package manager, asserts
 * that MultiFormatActivity is chosen, and then reads back the text of every shown TextView in its
 * window. Further tests cover a content uri served by a test provider, the read-aloud screen and
 * the all-files-access prompt with its two answers. settle() follows each start and click, because
 * the files load on Dispatchers.IO and their results reach the views through the main looper.
 */
package com.ixviZa

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.navigation2.AppSettings
import com.ixviZa.activity.MainActivity
import com.ixviZa.activity.document.presentation.multiFormat.MultiFormatActivity
import org.apache.poi.xslf.usermodel.XMLSlideShow
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.server.LocalServices
import java.io.File
import java.time.Duration

/** Opening office, text and image files with the app (VIEW), as the manifest registers it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OfficeTest {

    @get:Rule
    val dir = TemporaryFolder()

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun storage() {
        // Gives the shadow environment a shared storage directory.
        ShadowEnvironment.addExternalDir("storage")
        // The clock starts again with each test; the last click's time must not stay from an earlier one.
        AppSettings.lastClickTime = 0
    }

    @Test
    fun officeDocumentsShowTheirText() {
        val docx = dir.newFile("report.docx").apply {
            XWPFDocument().use { d -> d.createParagraph().createRun().setText("Sales grew by twelve percent."); outputStream().use(d::write) }
        }
        val xlsx = dir.newFile("budget.xlsx").apply {
            XSSFWorkbook().use { b ->
                b.createSheet("Budget").createRow(0).apply { createCell(0).setCellValue("Rent"); createCell(1).setCellValue(1200.0) }
                outputStream().use(b::write)
            }
        }
        val pptx = dir.newFile("talk.pptx").apply {
            XMLSlideShow().use { s ->
                s.createSlide().createTextBox().setText("Welcome to the talk")
                s.createSlide().createTextBox().setText("Thank you")
                outputStream().use(s::write)
            }
        }
        assertTrue(texts(open(docx)).any { "Sales grew by twelve percent." in it })
        assertTrue(texts(open(xlsx)).any { "Rent\t1200" in it })
        val slides = texts(open(pptx))
        assertTrue(slides.any { "Welcome to the talk" in it && "Thank you" in it })
        assertTrue("1/2" in slides)
    }

    @Test
    fun contentUriIsReadByItsTypeAndName() {
        val docx = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        val uri = Uri.parse("content://test.files/document/7")
        // Registers FilesProvider under the uri's authority so the app's query for the display
        // name reaches it.
        Robolectric.setupContentProvider(FilesProvider::class.java, "test.files")
        val bytes = java.io.ByteArrayOutputStream().also { out ->
            XWPFDocument().use { d -> d.createParagraph().createRun().setText("Shared from another app."); d.write(out) }
        }.toByteArray()
        // The file's bytes come from the shadow resolver for this uri; the provider supplies only
        // the type and the name.
        shadowOf(app.contentResolver).registerInputStream(uri, bytes.inputStream())
        // Built directly, without resolving the intent, because the content uri carries its type
        // in the intent.
        val activity = Robolectric.buildActivity(MultiFormatActivity::class.java, Intent(Intent.ACTION_VIEW).setDataAndType(uri, docx)).setup().get()
        settle()
        val shown = texts(activity)
        // The uri has no file name, so "shared.docx" on screen can only come from the provider's
        // DISPLAY_NAME column.
        assertTrue("shared.docx" in shown && shown.any { "Shared from another app." in it })
    }

    /** Another app's files: a Word document, named shared.docx, with no extension in its uri. */
    class FilesProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every uri gets the Word type, whatever its path.
         */
        override fun getType(uri: Uri) = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        /**
         * One row with the display name, whatever projection, selection or sort is asked for.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf("shared.docx")) }
        /**
         * The provider does not store anything: inserts return null, and updates and deletes
         * change no rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun textFileShowsAndIsReadAloud() {
        val txt = dir.newFile("notes.txt").apply { writeText("Hello from a text file.") }
        val activity = open(txt)
        assertTrue("Hello from a text file." in texts(activity))
        click(activity.findViewById(R.id.speakTextFile))
        // The speak button takes the app to the speaking fragment, which shows the title, the file
        // name and the text.
        assertEquals(R.id.speakingFragment, (activity as MultiFormatActivity).viewModel.navController!!.currentDestination!!.id)
        assertTrue(texts(activity).containsAll(listOf(app.getString(R.string.office_read_aloud), "notes.txt", "Hello from a text file.")))
        // The speech service's audio is played: the button offers to pause it.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        // The servers run just for this click and are stopped in finally even if the click throws.
        LocalServices.start()
        try {
            click(activity.findViewById(R.id.speakingPlay))
        } finally {
            LocalServices.stop()
        }
        assertEquals(app.getString(R.string.office_pause), activity.findViewById<TextView>(R.id.speakingPlay).text.toString())
    }

    @Test
    fun imageShows() {
        val png = dir.newFile("photo.png").apply {
            val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Exactly one ImageView with a drawable is expected; its width must match the 64 px
        // bitmap.
        val image = all(open(png).window.decorView).filterIsInstance<ImageView>().single { it.drawable != null }
        assertEquals(64, image.drawable.intrinsicWidth)
    }

    @Test
    fun deniedStorageAccessGoesToTheMainScreen() {
        withoutAllFilesAccess()
        val activity = open(dir.newFile("notes.txt").apply { writeText("text") })
        assertTrue(app.getString(R.string.office_permission_title) in texts(activity))
        click(activity.findViewById(R.id.denyButton))
        // Denying starts MainActivity and finishes the viewer.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun grantedStorageAccessShowsTheFile() {
        withoutAllFilesAccess()
        val controller = launch(dir.newFile("notes.txt").apply { writeText("Granted text.") })
        click(controller.get().findViewById(R.id.grantButton))
        // Granting opens the system's all-files-access settings. The test then grants the
        // permission itself and pauses and resumes the activity, so the check made on resume sees
        // it.
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, shadowOf(app).nextStartedActivity.action)
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        controller.pause().resume()
        settle()
        assertTrue("Granted text." in texts(controller.get()))
    }

    @Test
    fun unknownOrBrokenFileShowsTheErrorScreen() {
        val unknown = dir.newFile("scan.tiff").apply { writeText("an image of a type the viewer can't show") }
        val broken = dir.newFile("broken.docx").apply { writeText("not a word document") }
        // The tiff is given its type explicitly. The broken docx gets a null type, so only its
        // data uri is matched. Both must show the error text and the file name.
        for ((file, type) in listOf(unknown to "image/tiff", broken to null)) {
            val shown = texts(open(file, type))
            assertTrue(shown.containsAll(listOf(app.getString(R.string.doc_file_error), file.name)))
        }
    }

    /** A user who hasn't allowed all-files access yet. */
    private fun withoutAllFilesAccess() {
        // MODE_DEFAULT for this uid and package means all-files access has not been allowed yet.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_DEFAULT)
    }

    /** Starts what the system starts for VIEW of [file] (by type, or by name when [type] is null). */
    private fun launch(file: File, type: String? = "auto"): ActivityController<out Activity> {
        // "auto" takes the type from the extension; any other value, null included, is used as
        // given.
        val mime = if (type == "auto") android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) else type
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), mime)
        // The !! fails the test if nothing on the device takes the intent.
        val info = app.packageManager.resolveActivity(intent, 0)!!
        assertEquals(MultiFormatActivity::class.java.name, info.activityInfo.name)
        return Robolectric.buildActivity(MultiFormatActivity::class.java, intent).setup().also { settle() }
    }

    private fun open(file: File, type: String? = "auto"): FragmentActivity = launch(file, type).get() as FragmentActivity

    private fun click(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        settle()
    }

    /** Lets the background work (Dispatchers.IO) and then the main thread finish. */
    private fun settle() {
        // Ten rounds. Each round waits up to 20 s while any coroutine worker thread is runnable,
        // then drains the main looper; repeating catches main-thread work that starts more
        // background work.
        repeat(10) {
            val end = System.currentTimeMillis() + 20_000
            while (System.currentTimeMillis() < end && Thread.getAllStackTraces().keys.any {
                    it.name.startsWith("DefaultDispatcher-worker") && it.state == Thread.State.RUNNABLE }) Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Lists the view and all its descendants depth-first, the parent before its children.
     */
    private fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /**
     * Only views actually shown count, so text in hidden layouts does not satisfy the checks.
     */
    private fun texts(activity: Activity): List<String> =
        all(activity.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
}
