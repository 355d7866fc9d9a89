/*
 * Robolectric tests that place files on a simulated device, start the main activity from its
 * launcher intent and open the home screen. They then drive its new files tab (0) and all files
 * tab (1) through clicks, dialogs, long presses and back presses. start places each named file
 * with a modified time one day after the previous one, builds the activity and polls with settle
 * until a readiness check holds. Before each test the static click time is reset and the device
 * set up again. After each test the DataBase singleton is closed and cleared, so no later test
 * reuses it. Rows are found among the RecyclerView children that are attached, and dialogs through
 * Robolectric's latest dialog.
 */
package com.ixviZa

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import allfiles.support.FileListAdapter
import app.navigation2.AppSettings
import com.ixviZa.activity.MainActivity
import com.ixviZa.clean.data.dataBase.DataBase
import com.ixviZa.clean.presentation.activity.PdfActivity
import com.ixviZa.ui.HomeFragmentNew
import newfiles.NewFilesAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** The file lists' jobs, each from the launcher with files placed on the device's storage. */
@RunWith(RobolectricTestRunner::class)
class FileListsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Assigned only in start. Reading activity before start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()

    @Before
    fun device() {
        // AppSettings state is static and outlives a test, so it is reset to the same starting
        // value each time.
        AppSettings.lastClickTime = 0
        DeviceFiles.setUp()
    }

    @After
    fun closeDatabase() {
        // Clearing the static instance makes the next test open its own database instead of one
        // tied to an earlier application.
        DataBase.instance?.close()
        DataBase.instance = null
    }

    /** Starts the app, goes home as the start button does, and waits until [ready]. */
    private fun start(vararg files: String, ready: () -> Boolean = { allFiles().itemCount >= files.size }) {
        // File i is modified at 1_600_000_000_000 + i × 86_400_000 ms, so each later argument is
        // exactly one day newer. For ("b.pdf", "a.pdf", "c.txt"), b is the oldest and c the
        // newest.
        files.forEachIndexed { i, name -> DeviceFiles.place(name, 1_600_000_000_000L + i * 86_400_000L) }
        controller = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        activity.openHomeFragment()
        settle(ready)
    }

    /** Lets the app's main thread and background work run until [done] (a user's few seconds at most). */
    private fun settle(done: () -> Boolean = { true }) {
        // Each of up to 100 rounds advances the main looper by 500 ms and then checks done. An
        // exception from done, such as a view not yet present, counts as not done. A 20 ms real
        // sleep lets background threads move on. After 100 rounds the test fails.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            if (runCatching(done).getOrDefault(false)) return
            Thread.sleep(20)
        }
        throw AssertionError("the screen did not settle")
    }

    private fun view(id: Int): View = activity.findViewById<View>(id)
    private fun recycler(id: Int): RecyclerView = view(id) as RecyclerView
    private fun allFiles() = recycler(R.id.fileFolderRecyclerView).adapter as FileListAdapter
    private fun newFiles() = recycler(R.id.newFileRecyclerView).adapter as NewFilesAdapter
    /**
     * A row is either a folder or a file. Its name comes from whichever is set, and file!! throws
     * if neither is.
     */
    private fun names() = allFiles().displayedFiles.map { it.folder?.name ?: it.file!!.name }
    /**
     * Waits for at least one attached child, then returns the one whose tvFileName equals name.
     * first() throws NoSuchElementException if that row is not laid out.
     */
    private fun row(list: RecyclerView, name: String): View {
        settle { list.childCount > 0 }
        return (0 until list.childCount).map { list.getChildAt(it) }.first { row -> row.findViewById<TextView>(R.id.tvFileName)?.text == name }
    }
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    /**
     * Casts to android.app.AlertDialog, so this throws if the latest dialog is of another kind.
     */
    private fun alert() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Advances the looper by a second before clicking. The assertion requires that a click
     * listener actually ran.
     */
    private fun click(v: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(v.performClick())
    }

    private fun tab(position: Int) {
        // Reaches the tabs through the static HomeFragmentNew.instance. Position 0 is new files
        // and 1 is all files, as the back test shows.
        HomeFragmentNew.instance!!.homeBinding()!!.bottomTabs.getTabAt(position)!!.select()
        settle()
    }

    /** The file's menu in the all files list. */
    private fun menu(name: String) = click(row(recycler(R.id.fileFolderRecyclerView), name).findViewById(R.id.fileMenuIcon))

    @Test
    fun newFilesAndAllFilesListTheDevicesFiles() {
        // With these three files the new files tab lists 2, and that count also appears on tab 0's
        // badge.
        start("a.pdf", "b.pdf", "c.txt") { allFiles().itemCount == 3 && newFiles().itemCount == 2 }
        assertEquals(listOf("a.pdf", "b.pdf", "c.txt"), names())
        assertEquals("Files (3)", (view(R.id.allFilesTitle) as TextView).text)
        assertEquals("New Files (2)", (view(R.id.fileCountText) as TextView).text)
        assertEquals(2, HomeFragmentNew.instance!!.homeBinding()!!.bottomTabs.getTabAt(0)!!.badge!!.number)
        tab(1)
        // Details join size and modified date with a bullet. a.pdf is the generated one-page PDF
        // at the base time from start.
        assertEquals("821 B \u2022 September 13, 2020", row(recycler(R.id.fileFolderRecyclerView), "a.pdf")
            .findViewById<TextView>(R.id.tvFileDetails).text)
    }

    @Test
    fun backOnHomeGoesFromAllFilesToNewFilesThenLeavesTheApp() {
        start("a.pdf")
        tab(1)
        // The first back press returns to tab 0 without finishing. Only the second one leaves the
        // app.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertEquals(0, HomeFragmentNew.instance!!.homeBinding()!!.bottomTabs.selectedTabPosition)
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun sortsSearchesAndSwitchesToTheGrid() {
        start("b.pdf", "a.pdf", "c.txt")
        tab(1)
        click(view(R.id.sortingIcon))
        click(dialog().findViewById(R.id.sortDateDesc))
        settle { names().first() == "c.txt" }
        // Newest first: c.txt (day 2), a.pdf (day 1), b.pdf (day 0).
        assertEquals(listOf("c.txt", "a.pdf", "b.pdf"), names())
        click(view(R.id.searchIcon))
        (view(R.id.searchBar) as EditText).setText("A.P")
        // Matching ignores case. "A.P" occurs only in "a.pdf".
        assertEquals(listOf("a.pdf"), names())
        click(view(R.id.closeSearch))
        assertEquals(3, names().size)
        click(view(R.id.fileListLayoutIcon))
        assertTrue(recycler(R.id.fileFolderRecyclerView).layoutManager is GridLayoutManager)
    }

    @Test
    fun aSearchThatFindsNothingShowsTheEmptyStateThenTheNextSearchShowsTheRows() {
        start("lighthouse.pdf", "recipes.pdf", "notes.txt")
        tab(1)
        val list = view(R.id.fileFolderRecyclerView)
        // emptyPlaceHolder also exists in the new files tab (see the last test). Searching from
        // the list's grandparent picks the all files tab's own placeholder.
        val empty = (list.parent.parent as View).findViewById<View>(R.id.emptyPlaceHolder)
        click(view(R.id.searchIcon))
        val search = view(R.id.searchBar) as EditText
        search.setText("zzz")
        assertTrue(empty.isShown)
        search.setText("light")
        assertEquals(listOf("lighthouse.pdf"), names())
        assertTrue(list.isShown && !empty.isShown)
        search.setText("zzz")
        // The clear button empties a search that had no results, and all three rows come back with
        // the list visible.
        click(view(R.id.clearSearch))
        assertEquals(3, names().size)
        assertTrue(list.isShown && !empty.isShown)
    }

    @Test
    fun tappingAPdfShowsThePremiumPromptThenClosingItOpensTheReader() {
        start("a.pdf", "b.pdf")
        tab(1)
        val opened = AppSettings.openedFileCount
        click(row(recycler(R.id.fileFolderRecyclerView), "a.pdf"))
        assertEquals(opened + 1, AppSettings.openedFileCount)
        // A first tap on a PDF counts the open and shows the premium dialog; no activity has
        // started yet.
        assertEquals(null, shadowOf(app).nextStartedActivity)
        assertEquals("\$2.99 / week after the free trial", dialog().findViewById<TextView>(R.id.priceText).text.toString())
        click(dialog().findViewById(R.id.closeLeft))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PdfActivity::class.java.name, intent.component!!.className)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.getBooleanExtra("fromApp", false))
        assertEquals(Uri.fromFile(File(allFiles().displayedFiles[0].file!!.path)), intent.data)
        assertFalse(dialog().isShowing)
    }

    @Test
    fun tappingATextFileShowsItsLines() {
        start("a.pdf", "notes.txt")
        tab(1)
        click(row(recycler(R.id.fileFolderRecyclerView), "notes.txt"))
        val intent = shadowOf(app).nextStartedActivity
        // Robolectric records started activities but does not launch them. The viewer class is
        // resolved from the intent and built by hand with that intent.
        val viewer = Class.forName(app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name).asSubclass(android.app.Activity::class.java)
        val shown = Robolectric.buildActivity(viewer, intent).setup().get()
        settle { shown.findViewById<TextView>(R.id.textFileContent)?.text?.contains("A text file named notes.txt.") == true }
    }

    @Test
    fun renamesSharesShowsAndDeletesAFile() {
        start("a.pdf", "b.pdf")
        tab(1)
        menu("a.pdf")
        click(dialog().findViewById(R.id.optionRename))
        // Only the base name is typed. The extension is kept, so the file becomes report.pdf in
        // the same folder.
        alert().findViewById<EditText>(R.id.renameInput).setText("report")
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle { "report.pdf" in names() }
        assertTrue(File(File(allFiles().displayedFiles[0].file!!.path).parent, "report.pdf").exists())

        menu("b.pdf")
        click(dialog().findViewById(R.id.optionShare))
        val chooser = shadowOf(app).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // Share sends a chooser that wraps an ACTION_SEND whose stream is a content: URI, not a
        // file path.
        assertEquals("content", send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.scheme)

        menu("b.pdf")
        click(dialog().findViewById(R.id.optionProperties))
        assertTrue(shadowOf(alert()).message.toString().contains("b.pdf"))
        alert().dismiss()

        menu("b.pdf")
        // The path is captured before deleting, so the file's absence on disk can be checked
        // afterwards.
        val path = allFiles().displayedFiles.first { it.file?.name == "b.pdf" }.file!!.path
        click(dialog().findViewById(R.id.optionDelete))
        click(dialog().findViewById(R.id.confirm))
        settle { names() == listOf("report.pdf") }
        assertFalse(File(path).exists())
    }

    @Test
    fun addsAFileToTheFavouritesAndRemovesIt() {
        start("a.pdf", "b.pdf")
        tab(1)
        // The favourite toggle marks the file, and the favourites screen then lists exactly that
        // one file.
        click(row(recycler(R.id.fileFolderRecyclerView), "b.pdf").findViewById(R.id.favouriteIcon))
        settle { allFiles().displayedFiles.any { it.file?.isFavourite == true } }
        click(view(R.id.drawerFavourites))
        settle { recycler(R.id.favRecycler).adapter!!.itemCount == 1 }
        assertEquals("Favourites (1)", (view(R.id.favTitle) as TextView).text)
        // Unmarking from the favourites screen removes the row there and shows its empty layout.
        click(row(recycler(R.id.favRecycler), "b.pdf").findViewById(R.id.favouriteIcon))
        settle { recycler(R.id.favRecycler).adapter!!.itemCount == 0 }
        assertEquals(View.VISIBLE, view(R.id.layoutEmptyFav).visibility)
    }

    @Test
    fun makesAFolderAddsAFileOpensRenamesAndDeletesIt() {
        start("a.pdf", "b.pdf")
        tab(1)
        click(view(R.id.createNewFolderIcon))
        dialog().findViewById<EditText>(R.id.folderNameInput).setText("Work")
        click(dialog().findViewById(R.id.actionButton))
        // A new folder is listed before the files.
        settle { names().firstOrNull() == "Work" }

        menu("a.pdf")
        click(dialog().findViewById(R.id.optionAddToFolder))
        settle { activity.findViewById<TextView>(R.id.screenTitle)?.text == "Add to folder" && recycler(R.id.screenRecycler).childCount == 1 }
        // The add-to-folder screen lists the one folder. Picking it moves a.pdf inside, so the
        // home list becomes Work and b.pdf.
        click(recycler(R.id.screenRecycler).getChildAt(0))
        settle { HomeFragmentNew.instance?.view != null && names() == listOf("Work", "b.pdf") }
        // The folder row's details begin with its file count and total size. 821 B is the single
        // generated PDF.
        assertTrue(row(recycler(R.id.fileFolderRecyclerView), "Work").findViewById<TextView>(R.id.tvFileDetails).text.startsWith("1 file • 821 B"))

        click(row(recycler(R.id.fileFolderRecyclerView), "Work"))
        settle { (view(R.id.screenTitle) as TextView).text == "Work" && recycler(R.id.screenRecycler).childCount == 1 }
        activity.onBackPressedDispatcher.onBackPressed()
        settle { HomeFragmentNew.instance?.view != null && names().isNotEmpty() }

        click(row(recycler(R.id.fileFolderRecyclerView), "Work").findViewById(R.id.fileMenuIcon))
        // The folder menu is a list dialog. Item 1 renames the folder, reusing the folder name
        // dialog.
        alert().listView.performItemClick(null, 1, 1)
        dialog().findViewById<EditText>(R.id.folderNameInput).setText("Papers")
        click(dialog().findViewById(R.id.actionButton))
        settle { names().first() == "Papers" }

        click(row(recycler(R.id.fileFolderRecyclerView), "Papers").findViewById(R.id.fileMenuIcon))
        // Item 2 deletes the folder after confirmation. Its file a.pdf then shows at top level
        // again.
        alert().listView.performItemClick(null, 2, 2)
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle { names() == listOf("a.pdf", "b.pdf") }
    }

    @Test
    fun selectsAllFilesToShareAndDeleteThem() {
        start("a.pdf", "b.pdf", "c.txt")
        tab(1)
        // A long press opens the selection list with all three files and the pressed file already
        // picked ("1 Files").
        assertTrue(row(recycler(R.id.fileFolderRecyclerView), "a.pdf").performLongClick())
        settle { recycler(R.id.fileList).adapter!!.itemCount == 3 }
        assertEquals("1 Files", (view(R.id.subtitleText) as TextView).text)
        click(view(R.id.selectAllIcon))
        assertEquals("3 Files", (view(R.id.subtitleText) as TextView).text)
        click(view(R.id.shareIcon))
        // Sharing several files wraps ACTION_SEND_MULTIPLE, with one stream URI per picked file.
        val send = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        assertEquals(3, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.size)
        click(view(R.id.deleteIcon))
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle { recycler(R.id.fileList).adapter!!.itemCount == 0 }
        // Deleting every file leaves the selection list empty and shows its no-file group.
        assertEquals(View.VISIBLE, view(R.id.noFileGroup).visibility)
    }

    @Test
    fun multiSelectWorksAgainAfterADeleteAndDeletesOnlyThePickedFiles() {
        // Exceptions on this thread are rethrown, so a crash in the flow fails the test instead of
        // being logged.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> throw e } // crashes as on a device
        start("a.pdf", "b.pdf", "c.txt")
        tab(1)
        assertTrue(row(recycler(R.id.fileFolderRecyclerView), "a.pdf").performLongClick())
        settle { recycler(R.id.fileList).adapter!!.itemCount == 3 }
        click(row(recycler(R.id.fileList), "b.pdf"))
        // Tapping the long-pressed file again unpicks it, so only b.pdf is deleted and the count
        // drops to "0 Files".
        click(row(recycler(R.id.fileList), "a.pdf")) // the long-pressed file, unpicked
        click(view(R.id.deleteIcon))
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle { recycler(R.id.fileList).adapter!!.itemCount == 2 }
        assertEquals("0 Files", (view(R.id.subtitleText) as TextView).text)
        activity.onBackPressedDispatcher.onBackPressed()
        settle { HomeFragmentNew.instance?.view != null && names() == listOf("a.pdf", "c.txt") }

        // A second long press after a delete must open selection again with c.txt picked among the
        // two remaining files.
        assertTrue(row(recycler(R.id.fileFolderRecyclerView), "c.txt").performLongClick())
        settle { view(R.id.fileList).isShown && recycler(R.id.fileList).adapter!!.itemCount == 2 }
        assertEquals("1 Files", (view(R.id.subtitleText) as TextView).text)
        click(view(R.id.deleteIcon))
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle { recycler(R.id.fileList).adapter!!.itemCount == 1 }
        // After this delete the selection screen stays up, showing its select-all button and "0
        // Files".
        assertTrue(view(R.id.selectAllIcon).isShown)
        assertEquals("0 Files", (view(R.id.subtitleText) as TextView).text)
        Thread.currentThread().uncaughtExceptionHandler = null
    }

    @Test
    fun allowingAllFilesAccessOnTheSystemScreenReturnsToTheListedFiles() {
        // Sets up the device again, with all files access denied and no storage permissions
        // granted.
        DeviceFiles.setUp(granted = false)
        // Without access the all files list may stay empty, so readiness is just the new files
        // header being shown.
        start("a.pdf") { view(R.id.fileCountText).isShown }
        tab(1)
        settle { view(R.id.allowCard).isShown }
        click(view(R.id.allowCard))
        settle { view(R.id.grantButton).isShown }
        click(view(R.id.grantButton)) // to the system screen
        // Grants access the way the system screen would, then pauses and resumes the activity as
        // if the user came back. The list must then load a.pdf.
        DeviceFiles.setUp(granted = true)
        controller.pause().resume() // the user allows it there and comes back
        settle { names() == listOf("a.pdf") }
    }

    @Test
    fun showsTheEmptyStatesWithoutFiles() {
        // With no files the readiness check is the new files tab's empty placeholder. The tab
        // badge is absent, not zero.
        start { view(R.id.emptyPlaceHolder).visibility == View.VISIBLE }
        assertEquals("New Files (0)", (view(R.id.fileCountText) as TextView).text)
        assertEquals(null, HomeFragmentNew.instance!!.homeBinding()!!.bottomTabs.getTabAt(0)!!.badge)
        tab(1)
        // Read from the all files list's grandparent, because the new files tab has its own view
        // with this id.
        val empty = (view(R.id.fileFolderRecyclerView).parent.parent as View).findViewById<View>(R.id.emptyPlaceHolder)
        settle { empty.visibility == View.VISIBLE }
        assertEquals("Files (0)", (view(R.id.allFilesTitle) as TextView).text)
    }
}
