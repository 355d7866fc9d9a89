/*
 * Exercises ChatActivity and ChatHistoryActivity against LocalServices. Before each test, two
 * one-page PDFs are written into the app's files directory, one of them password-protected, and
 * listed through a content provider registered under the media authority, so the chat's file
 * picker offers them in that order. Tests act through views and navigation destinations, advancing
 * the main looper in 500 ms steps with waitUntil until the expected state appears. Sessions
 * started in ChatActivity are then read back through ChatHistoryActivity, where opening, starring,
 * sharing, selecting and deleting are checked. The database singleton is closed and cleared after
 * every test.
 */
package com.ixviZa.chat

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatAdapter
import app.navigation2.AppSettings
import app.chat.ChatUiItem
import chat.history.selection.ChatHistoryAdapter
import com.ixviZa.R
import com.ixviZa.activity.ChatHistoryActivity
import com.ixviZa.clean.data.dataBase.DataBase
import com.ixviZa.clean.presentation.activity.ChatActivity
import com.ixviZa.retrofit.chatPdf.ChatPDFRetrofitClient
import java.io.File
import java.time.Duration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.encryption.AccessPermission
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import stubs.server.LocalServices

/** Chat with a PDF through ChatActivity and ChatHistoryActivity, against the replacement chat server. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {

    /** The device's media store, as far as the chat's file list asks it: the PDFs placed by the test. */
    class MediaPdfs : ContentProvider() {
        override fun onCreate() = true
        /**
         * Answers every query with one _data row per path in files, in list order, whatever the
         * URI, projection or selection are; the other operations change nothing.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("_data")).apply { files.forEach { addRow(arrayOf(it.absolutePath)) } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    companion object {
        /**
         * Kept in the companion because the provider has no reference to the test instance; it is
         * refilled before each test.
         */
        val files = ArrayList<File>()

        @BeforeClass @JvmStatic
        fun startServers() {
            LocalServices.start()
        }

        @AfterClass @JvmStatic
        fun stopServers() = LocalServices.stop()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The lighthouse document's four lines; later assertions search answers and summaries for
     * them.
     */
    private val lighthouseLines = arrayOf("The harbour town grew around its fishing fleet.", "The lighthouse was built in 1874 from granite blocks.",
        "Its lamp burned whale oil until the keepers switched to kerosene.", "Storms often closed the harbour in winter.")
    private lateinit var lighthouse: File
    private lateinit var garden: File

    @Before
    fun placePdfs() {
        AppSettings.lastClickTime = 0 // the clicks' debounce time is app-wide and outlives a test's clock
        lighthouse = pdf("lighthouse.pdf", null, *lighthouseLines)
        garden = pdf("garden.pdf", "secret", "The garden has forty kinds of roses.", "Bees from three hives pollinate the orchard every spring.")
        // The list order fixes the picker's positions: lighthouse at 0, garden at 1.
        files.clear()
        files += listOf(lighthouse, garden)
        // Registers MediaPdfs under the authority "media", the one MediaStore uses.
        Robolectric.setupContentProvider(MediaPdfs::class.java, "media")
    }

    @After
    fun closeDatabase() {
        // The database singleton is closed and cleared so it does not carry over to the next test.
        DataBase.instance?.close()
        DataBase.instance = null
    }

    /**
     * Writes the lines onto one page in 12 pt Helvetica, starting at (50, 700) and moving 30 pt
     * down each time; four lines sit at y 700, 670, 640 and 610. A password encrypts the file with
     * a 128-bit key, with the password as the user password.
     */
    private fun pdf(name: String, password: String?, vararg lines: String) = File(app.filesDir, name).also { f ->
        PDDocument().use { doc ->
            val page = PDPage().also(doc::addPage)
            PDPageContentStream(doc, page).use { s ->
                s.beginText(); s.setFont(PDType1Font.HELVETICA, 12f); s.newLineAtOffset(50f, 700f)
                lines.forEach { s.showText(it); s.newLineAtOffset(0f, -30f) }
                s.endText()
            }
            if (password != null) doc.protect(StandardProtectionPolicy("owner", password, AccessPermission()).apply { encryptionKeyLength = 128 })
            doc.save(f)
        }
    }

    /**
     * Every step moves the main looper 500 ms.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun waitUntil(what: String, cond: () -> Boolean) {
        // At most 400 rounds, which is up to 200 s of looper time plus 10 s of real sleep, before
        // an AssertionError naming what was awaited.
        repeat(400) { idle(); if (cond()) return; Thread.sleep(25) }
        throw AssertionError("timed out: $what")
    }

    /**
     * Builds and starts a fresh ChatActivity and lets its first posted work run.
     */
    private fun chat() = Robolectric.buildActivity(ChatActivity::class.java).setup().get().also { idle() }

    /**
     * True only when the navigation controller's current destination has that id; false also when
     * there is none.
     */
    private fun ChatActivity.at(id: Int) = navController.currentDestination?.id == id

    /** Adds a PDF from the device's list, as the user does; the protected one asks its password. */
    private fun ChatActivity.pick(file: File, password: String? = null) {
        // cardAdd opens a list dialog, and the item is chosen by the file's position in files, the
        // same order the provider returns.
        findViewById<View>(R.id.cardAdd).performClick()
        idle()
        val list = ShadowAlertDialog.getLatestAlertDialog()
        shadowOf(list).clickOnItem(files.indexOf(file))
        idle()
        if (password != null) {
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            // A wrong password is tried first and must leave the dialog open; the right one must
            // close it.
            dialog.findViewById<EditText>(R.id.etPassword).setText("wrong")
            dialog.findViewById<View>(R.id.tvEnter).performClick()
            assertTrue("a wrong password leaves the dialog", dialog.isShowing)
            dialog.findViewById<EditText>(R.id.etPassword).setText(password)
            dialog.findViewById<View>(R.id.tvEnter).performClick()
            assertFalse(dialog.isShowing)
        }
    }

    /** A new chat opens with the document's summary (a question and its answer). */
    private fun ChatActivity.startChat(file: File, password: String? = null) {
        pick(file, password)
        // Two messages mean the summary question and its answer are both in.
        waitUntil("the chat and its summary") { at(R.id.chatFragment) && messages().size == 2 }
    }

    /**
     * Reads the chat list's adapter items; the casts throw if another adapter or item type is
     * shown.
     */
    private fun ChatActivity.messages() = (findViewById<RecyclerView>(R.id.chatRecyclerView).adapter as ChatAdapter).items.map { it as ChatUiItem }

    private fun ChatActivity.ask(question: String): String {
        findViewById<EditText>(R.id.messageInput).setText(question)
        findViewById<View>(R.id.sendButton).performClick()
        // The answer is in once the last item stops loading. Its text is returned, which is an
        // error message when the request failed.
        waitUntil("the answer") { !messages().last().isLoading }
        return messages().last().message
    }

    @Test
    fun aPickedPdfStartsASessionThatAnswersFromItsText() {
        val activity = chat()
        activity.startChat(lighthouse)
        assertEquals("lighthouse.pdf", activity.findViewById<TextView>(R.id.chatTitle).text.toString())
        assertTrue(activity.ask("When was the lighthouse built?").contains("The lighthouse was built in 1874 from granite blocks."))
        assertTrue(activity.ask("What did the lamp burn?").contains("whale oil"))
        // Two questions each add a question and an answer to the two summary messages: 2 + 2 × 2 =
        // 6.
        assertEquals(6, activity.messages().size)

        // Lets the list lay out, so a holder exists for position 5, the last answer.
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.chatRecyclerView)
        list.findViewHolderForAdapterPosition(5)!!.itemView.findViewById<View>(R.id.copy).performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // The copy button puts exactly that message's text on the clipboard.
        assertEquals(activity.messages()[5].message, clip.getItemAt(0).text.toString())
    }

    @Test
    fun aChatStartsAlsoAfterTheScreenIsTurned() {
        // recreate() rebuilds the activity as a rotation would, before any chat is started.
        val activity = Robolectric.buildActivity(ChatActivity::class.java).setup().recreate().get().also { idle() }
        activity.startChat(lighthouse)
    }

    @Test
    fun aProtectedPdfAsksItsPasswordBeforeTheSessionStarts() {
        val activity = chat()
        activity.startChat(garden, "secret")
        assertEquals("garden.pdf", activity.findViewById<TextView>(R.id.chatTitle).text.toString())
    }

    @Test
    fun theHistoryListsTheSessionsAndOpensOneWithItsMessages() {
        chat().apply { startChat(lighthouse); ask("When was the lighthouse built?") }
        val history = Robolectric.buildActivity(ChatHistoryActivity::class.java).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.chatHistoryRecyclerView)
        // With one session, the history list has two items; the session's row is at position 1.
        waitUntil("the history") { (list.adapter as ChatAdapter).items.size == 2 }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The opened session shows four messages: the summary pair, then the question and its
        // answer.
        waitUntil("the session's messages") { history.at(R.id.chatFragment) && history.messages().size == 4 }
        assertTrue(history.messages()[3].message.contains("1874"))
        assertEquals("lighthouse.pdf", history.findViewById<TextView>(R.id.chatTitle).text.toString())
    }

    /** Opens the history with two sessions and long-presses the first into selection mode. */
    private fun selection(): Pair<ChatHistoryActivity, RecyclerView> {
        // chatBack leaves the first chat so a second PDF can be picked; the two sessions make
        // three history items.
        chat().apply { startChat(lighthouse); findViewById<View>(R.id.chatBack).performClick(); idle(); startChat(garden, "secret") }
        val history = Robolectric.buildActivity(ChatHistoryActivity::class.java).setup().get()
        val rows = history.findViewById<RecyclerView>(R.id.chatHistoryRecyclerView)
        waitUntil("the history") { (rows.adapter as ChatAdapter).items.size == 3 }
        // A long press on position 1 enters selection mode with that row already selected.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
        waitUntil("selection mode") { history.at(R.id.chatHistorySelectionFragment) }
        return history to history.findViewById(R.id.chatHistorySelectionRecyclerView)
    }

    @Test
    fun sessionsAreStarredSharedAndDeletedFromTheSelection() {
        val (history, list) = selection()
        val adapter = list.adapter as ChatHistoryAdapter
        assertEquals("1 selected", history.findViewById<TextView>(R.id.captionText).text.toString())
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.star).performClick()
        idle()
        // Tapping the star toggles it to a filled star.
        assertEquals("★", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.star).text.toString())

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        // A plain tap in selection mode adds the row to the selection, making two selected.
        assertEquals(2, adapter.items.count { it.isSelected })
        history.findViewById<View>(R.id.shareGroup).performClick()
        waitUntil("the share") { shadowOf(app).peekNextStartedActivity() != null }
        // The started activity carries the share in EXTRA_INTENT, as Intent.createChooser does:
        // one SEND_MULTIPLE with a URI per selected session.
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        assertEquals(2, share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)

        idle()
        assertTrue(history.findViewById<View>(R.id.deleteGroup).isEnabled)
        history.findViewById<View>(R.id.deleteGroup).performClick()
        idle()
        // Deleting needs the confirm dialog's deleteButton.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.deleteButton).performClick()
        waitUntil("the deletion") { adapter.items.isEmpty() }
        assertTrue(history.findViewById<View>(R.id.noHistoryGroup).isShown)
        // Back leaves selection mode, and the history stays empty.
        history.onBackPressed()
        waitUntil("the emptied history") { history.at(R.id.chatHistoryFragment) && history.findViewById<View>(R.id.noHistoryGroup).isShown }
    }

    @Test
    fun clearAllDeletesEverySession() {
        val (history, _) = selection()
        history.onBackPressed()
        waitUntil("the history") { history.at(R.id.chatHistoryFragment) }
        // Clear all is reached from the plain history, not from selection mode.
        history.findViewById<View>(R.id.clearAllText).performClick()
        waitUntil("the cleared history") { history.findViewById<View>(R.id.noHistoryGroup).isShown }
        // A newly built history screen, once its items have loaded, finds no sessions either.
        val again = Robolectric.buildActivity(ChatHistoryActivity::class.java).setup().get()
        waitUntil("the reloaded history") { again.chatViewModel.items != null }
        assertTrue(again.chatViewModel.history.isEmpty())
        assertTrue(again.findViewById<View>(R.id.noHistoryGroup).isShown)
    }

    @Test
    fun selectAllOpensTheSelectionWithEverySessionSelected() {
        chat().apply { startChat(lighthouse); findViewById<View>(R.id.chatBack).performClick(); idle(); startChat(garden, "secret") }
        val history = Robolectric.buildActivity(ChatHistoryActivity::class.java).setup().get()
        waitUntil("the history") { (history.findViewById<RecyclerView>(R.id.chatHistoryRecyclerView).adapter as ChatAdapter).items.size == 3 }
        // Select all goes straight to selection mode, with both sessions selected.
        history.findViewById<View>(R.id.selectAllIcon).performClick()
        waitUntil("the selection") { history.at(R.id.chatHistorySelectionFragment) }
        assertEquals("2 selected", history.findViewById<TextView>(R.id.captionText).text.toString())
        history.onBackPressed()
        waitUntil("the history again") { history.at(R.id.chatHistoryFragment) && history.findViewById<View>(R.id.chatHistoryRecyclerView).isShown }
    }

    @Test
    fun aNewChatOpensWithTheDocumentsSummaryFromItsOwnSentences() {
        val activity = chat()
        activity.startChat(lighthouse)
        // A new chat always opens with this fixed question.
        assertEquals("Provide detailed summary for the document.", activity.messages()[0].message)
        val text = activity.messages()[1].message
        // The answer contains at least one line of the document yet is shorter than all four lines
        // joined, so it is a selection of the document's sentences.
        assertTrue(text, text.isNotBlank() && lighthouseLines.any { it in text } && text.length < lighthouseLines.joinToString(" ").length)

        var legacy: String? = null
        val part = { s: String -> s.toRequestBody("text/plain".toMediaType()) }
        // Also checks the older ChatPDFRetrofitClient.sendChatQuery path. Its success callback
        // stores the answer and its failure callback a "failed" text, so the wait ends either way
        // and a failure shows in the assertion message.
        ChatPDFRetrofitClient.sendChatQuery(lighthouse.length(),
            MultipartBody.Part.createFormData("pdfFile", lighthouse.name, lighthouse.asRequestBody("application/pdf".toMediaType())),
            part("Summarize this document."), part("u1"), part(app.packageName), part(""), { legacy = it }, { legacy = "failed $it" })
        waitUntil("the legacy summary") { legacy != null }
        assertTrue(legacy, lighthouseLines.any { it in legacy!! })
    }

    @Test
    fun withTheServerStoppedTheChatShowsItsErrorAndDoesNotCrash() {
        val open = chat().apply { startChat(lighthouse) }
        // With the services stopped mid-test, a question in the open chat comes back as a message
        // starting with "Error: ".
        LocalServices.stop()
        try {
            assertTrue(open.ask("When was the lighthouse built?").startsWith("Error: "))
            val activity = chat()
            activity.pick(lighthouse)
            // A new chat cannot start: initStatus shows chat_session_failed, the screen stays on
            // initializeChatFragment, and back then finishes the activity.
            waitUntil("the error") {
                activity.findViewById<TextView>(R.id.initStatus)?.text?.toString() == app.getString(R.string.chat_session_failed)
            }
            assertTrue(activity.at(R.id.initializeChatFragment))
            activity.onBackPressedDispatcher.onBackPressed()
            assertTrue(activity.isFinishing)
        } finally {
            // Restarted whatever happens, since the class starts the services only once and later
            // tests need them.
            LocalServices.start()
        }
    }
}
