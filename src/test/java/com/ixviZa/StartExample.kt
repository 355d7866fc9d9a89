package com.ixviZa

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.Handler
import android.provider.Settings
import android.speech.tts.UtteranceProgressListener
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.MimeTypeMap
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The start example: does the host's part (the system that starts activities) under Robolectric.
 * It starts the launcher, or, given -Dstart.file, the activity the manifest registers for VIEW of
 * that file's type (-Dstart.with=SimpleClassName picks one when several take it); given -Dstart.activity (a class name), that activity, with the file (if any) as its
 * extra "filePath", or, when it is one that views such files, as "Open with" gives it. Then it runs -Dstart.steps, separated by ';':
 *   click:idName   tap:Visible text (a list's row, a RecyclerView's row or a spinner's item is brought into view first)   longclick:idName[:x,y]   longtap:Visible text   type:idName:text   swipe:idName:left|right   back
 *   wait:seconds   until:part of a visible text (waits for it, up to 20 s)
 *   launch (the user leaves the app and starts it again from the launcher)
 * After the start and after each step it saves target/start/NN.png and prints the texts on screen.
 * Before the app starts it starts the replacement servers (stubs.server.LocalServices), unless -Dstart.servers=false.
 * The app starts without all-files access; on the system's all-files access screen (or the app's settings page) the user allows it.
 * The device's media player plays every source (read-aloud audio) for 1.5 s. Its speech engine
 * (Robolectric's) speaks every language, reports ready, prints what it is given ("[speech] ...") and takes a moment to
 * speak each text (80 ms a character, 1.5 s at least), telling each word as it comes; a longclick at
 * x,y (pixels of the view) holds a finger there until it counts as a long press. The device's media store answers from its
 * storage, where -Dstart.files (comma-separated, e.g. a.pdf,b.pdf,c.txt) are placed first.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {

    companion object {
        @BeforeClass @JvmStatic
        fun startServers() {
            // A spinner selects as on a device: its listener hears of it once it is laid out.
            System.setProperty("robolectric.useRealSpinnerSelection", "true")
            // Any value but "false", an absent property included, starts them.
            if (System.getProperty("start.servers") != "false") stubs.server.LocalServices.start()
        }

        @AfterClass @JvmStatic
        fun stopServers() = stubs.server.LocalServices.stop()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val out = File("target/start").apply { mkdirs() }
    private var lastToast: android.widget.Toast? = null

    @Test
    fun start() {
        // A new user: the device has shared storage, and the app has no all-files access yet.
        ShadowEnvironment.addExternalDir("storage")
        // Ties the app's uid to its package, which the app-op settings below go by.
        shadowOf(app.packageManager).setPackagesForUid(app.applicationInfo.uid, app.packageName)
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_DEFAULT)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1500, 0) }
        Robolectric.setupContentProvider(stubs.media.MediaStoreStandIn::class.java, "media")
        // When the property is absent, split gives one empty entry, which the filter drops.
        System.getProperty("start.files").orEmpty().split(',').filter { it.isNotBlank() }.forEach { DeviceFiles.place(it.trim()) }
        val file = System.getProperty("start.file").orEmpty()
        val activity = System.getProperty("start.activity").orEmpty()
        // The extension is lowercased before the type lookup. An unknown extension gives a null
        // type.
        val view = if (file.isEmpty()) null else File(file).absoluteFile.let { f ->
            Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(f), MimeTypeMap.getSingleton().getMimeTypeFromExtension(f.extension.lowercase()))
        }
        val intent = if (activity.isNotEmpty()) {
            // One that views such files gets it as the "Open with" chooser would give it.
            if (view != null && app.packageManager.queryIntentActivities(view, 0).any { it.activityInfo.name == activity }) view.setClassName(app, activity)
            else Intent().setClassName(app, activity).apply { if (file.isNotEmpty()) putExtra("filePath", File(file).absolutePath) }
        } else view ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        launch(intent)
        show(0, "start")
        // The start is shot 00, and steps are 01, 02 ... in the order given.
        System.getProperty("start.steps").orEmpty().split(';').map { it.trim() }
            .filter { it.isNotEmpty() }.forEachIndexed { i, step ->
                run(step)
                show(i + 1, step)
            }
    }

    private fun launch(intent: Intent) {
        // -Dstart.with picks among the activities that take the first intent (e.g. VIEW of a PDF) by simple name.
        val with = System.getProperty("start.with").orEmpty().takeIf { it.isNotEmpty() && stack.isEmpty() }
        val info = with?.let { w -> app.packageManager.queryIntentActivities(intent, 0).firstOrNull { it.activityInfo.name.endsWith(".$w") } }
            ?: app.packageManager.resolveActivity(intent, 0)
        // Nothing is started for an intent that resolves to nothing or to another package. Only
        // the settings screens listed below lead to a grant.
        if (info == null || info.activityInfo.packageName != app.packageName) {
            println("-- started outside the app: $intent")
            // On the all-files access screen the user allows it and comes back.
            if (intent.action == Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION || intent.action == Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION ||
                intent.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS) {
                shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                shadowOf(app.getSystemService(AppOpsManager::class.java))
                    .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
                // The top activity is paused and resumed, as on coming back from the settings
                // screen.
                stack.lastOrNull()?.pause()?.resume()
            }
            return
        }
        val cls = Class.forName(info.activityInfo.name).asSubclass(Activity::class.java)
        // This follows the system's order: the old activity pauses, the new one is created and
        // resumed, then the old one stops.
        stack.lastOrNull()?.pause()
        val controller = Robolectric.buildActivity(cls, intent).setup()
        stack.lastOrNull()?.stop()
        stack.add(controller)
        idle()
    }

    private fun run(step: String) {
        // A user takes a moment between steps (debounced buttons ignore taps closer than 400 ms).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The limit of 3 keeps colons in "type" text and the x,y of "longclick" in the last part.
        val parts = step.split(':', limit = 3)
        when (parts[0]) {
            "click" -> find(parts[1]).performClick()
            "longclick" -> if (parts.size == 2) find(parts[1]).performLongClick() else press(find(parts[1]), parts[2])
            "tap" -> tap(findText(parts[1]))
            "longtap" -> findText(parts[1]).let { v -> (clickable(v) ?: v).performLongClick() }
            "type" -> (find(parts[1]) as EditText).setText(parts[2])
            "back" -> stack.last().get().onBackPressed()
            "swipe" -> swipe(find(parts[1]), parts[2] == "left")
            // Time passes (on the main thread's clock too) while the app works, e.g. reads aloud.
            "wait" -> repeat(parts[1].toInt() * 20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50) }
            "until" -> for (i in 0 until 200) { // the clock moves on meanwhile
                // 200 rounds of 100 ms give 20 s on the main clock. If the text never shows, the
                // loop ends without failing.
                if (roots().any { r -> all(r).any { it is TextView && it.isShown && parts[1] in it.text.toString() } }) break
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); idle(); Thread.sleep(50)
            }
            "launch" -> {
                // The activities are torn down from the top one down before the launcher starts
                // the app afresh.
                while (stack.isNotEmpty()) stack.removeAt(stack.size - 1).pause().stop().destroy()
                launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            }
            else -> error("unknown step $step")
        }
        idle()
    }

    /** A finger's quick stroke across the view, to the left or to the right. */
    private fun swipe(v: View, left: Boolean) {
        // For a view 1000 px wide the stroke runs 800, 500, 200 px, with events 10 ms apart at
        // half height.
        val (from, to) = if (left) v.width * 0.8f to v.width * 0.2f else v.width * 0.2f to v.width * 0.8f
        val y = v.height / 2f
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to (from + to) / 2, MotionEvent.ACTION_UP to to)
            .forEachIndexed { i, (action, x) -> v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, action, x, y, 0)) }
    }

    /** A finger held at "x,y" (pixels of the view) until it counts as a long press. */
    private fun press(v: View, at: String) {
        // Expects exactly "x,y". A single number fails at the destructuring.
        val (x, y) = at.split(',').map { it.trim().toFloat() }
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // One second on the main clock is longer than the system's long-press timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** A finger on the view: on the clickable view that holds it, or, in a list, on its row. */
    private fun tap(v: View) {
        val target = clickable(v) ?: v
        // The row is the ancestor whose parent is the list. A list row is clicked through the
        // list, so that its item listener hears it.
        val row = generateSequence(v) { it.parent as? View }.firstOrNull { it.parent === target }
        if (target is AbsListView && row != null) target.getPositionForView(row).let { target.performItemClick(row, it, target.getItemIdAtPosition(it)) }
        else target.performClick()
    }

    private var engine: android.speech.tts.TextToSpeech? = null
    private var spoken = 0

    /**
     * Hands on the app's listener a text's start at once, then each word as it is spoken (80 ms a character) and the
     * end (1.5 s at least), unless it was stopped or another text came first.
     */
    private class Speaking(val app: UtteranceProgressListener, val engine: org.robolectric.shadows.ShadowTextToSpeech) : UtteranceProgressListener() {
        private var started = 0
        override fun onStart(id: String?) {
            app.onStart(id)
            val n = ++started
            val text = engine.lastSpokenText.orEmpty()
            // n == started keeps only the latest text's callbacks. A stop, or a newer text, drops
            // the rest.
            fun later(ms: Long, then: () -> Unit) = Handler(Looper.getMainLooper()).postDelayed({ if (n == started && !engine.isStopped) then() }, ms)
            // Word callbacks come 80 ms a character of offset. In "Hola mundo", "mundo" starts at
            // 400 ms, and done comes at max(1500, 800) = 1500 ms. The range end is exclusive.
            Regex("\\S+").findAll(text).forEach { w -> later(80L * w.range.first) { app.onRangeStart(id, w.range.first, w.range.last + 1, 0) } }
            later(maxOf(1500L, 80L * text.length)) { app.onDone(id) }
        }
        /**
         * The engine's own done is dropped. The app hears done only from the timer in onStart.
         */
        override fun onDone(id: String?) {}
        override fun onError(id: String?) = app.onError(id)
        override fun onStop(id: String?, interrupted: Boolean) = app.onStop(id, interrupted)
    }

    /** The device's speech engine: it reports ready to each new client, prints what it is given and takes its time to speak it. */
    private fun speechEngine() {
        val tts = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance() ?: return
        val shadow = shadowOf(tts)
        // A new TextToSpeech instance is set up once. Its printed-text count starts at 0 again.
        if (tts !== engine) {
            engine = tts
            spoken = 0
            java.util.Locale.getAvailableLocales().forEach { org.robolectric.shadows.ShadowTextToSpeech.addLanguageAvailability(it) }
            shadow.onInitListener?.onInit(android.speech.tts.TextToSpeech.SUCCESS)
        }
        // A listener is wrapped only once. A new listener set by the app is wrapped on the next
        // call.
        shadow.utteranceProgressListener?.let { if (it !is Speaking) tts.setOnUtteranceProgressListener(Speaking(it, shadow)) }
        // Only texts not printed before are printed.
        shadow.spokenTextList.drop(spoken).forEach { println("[speech] $it") }
        spoken = shadow.spokenTextList.size
    }

    private fun idle() {
        repeat(20) {
            speechEngine()
            waitForWorkers()
            Thread.sleep(20) // background work (files, the database) gets its moment too
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(app).nextStartedActivity
            // Activities the app starts are built here, so they join the stack.
            if (next != null) launch(next)
            // Finishing activities at the top go, and the one beneath is restarted and resumed.
            while (stack.isNotEmpty() && stack.last().get().isFinishing) {
                stack.removeAt(stack.size - 1).pause().stop().destroy()
                stack.lastOrNull()?.restart()?.resume()
            }
            // one that finished as it started the next (stopped already) goes too
            stack.dropLast(1).filter { it.get().isFinishing }.forEach { stack.remove(it); it.destroy() }
            closeWindows()
        }
    }

    /** As the system does for a destroyed (or recreated) activity: the windows it left open (dialogs) go. */
    private fun closeWindows() {
        fun owner(c: android.content.Context?): android.content.Context? =
            if (c is android.content.ContextWrapper && c !is Activity) owner(c.baseContext) else c
        // Dialog windows have wrapped contexts. They are unwrapped down to the activity that owns
        // them.
        WindowManagerGlobal.getInstance().windowViews.filter { (owner(it.context) as? Activity)?.isDestroyed == true }
            .forEach { WindowManagerGlobal.getInstance().removeView(it, true) }
    }

    /** Lets the app's background work (coroutines on Dispatchers.IO) finish, as it would on a device. */
    private fun waitForWorkers() {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end && Thread.getAllStackTraces().keys.any {
                it.name.startsWith("DefaultDispatcher-worker") && it.state == Thread.State.RUNNABLE }) Thread.sleep(20)
    }

    /**
     * Windows are listed oldest first. Lookups reverse the list, so a dialog's views are found
     * before those of the screen under it.
     */
    private fun roots(): List<View> = WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }

    private fun all(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(all(v.getChildAt(i)))
    }

    private fun find(name: String): View {
        // The first package that knows the id name wins. 0 means unknown in that package.
        val id = listOf(app.packageName, "com.ixviZa", "android").map {
            app.resources.getIdentifier(name, "id", it)
        }.firstOrNull { it != 0 } ?: error("no id $name")
        return roots().reversed().firstNotNullOfOrNull { r ->
            all(r).firstOrNull { it.id == id && it.isShown }
        } ?: error("no view $name on screen")
    }

    /**
     * The text must match exactly. On a miss there is one scroll and one retry, and the retry does
     * not scroll again.
     */
    private fun findText(text: String, scroll: Boolean = true): View = roots().reversed().firstNotNullOfOrNull { r ->
        all(r).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
    } ?: if (scroll) findText(text.also { bringIntoView(it) }, false) else error("no text '$text' on screen")

    /** A row out of view: the list that holds it scrolls to it; a spinner that holds it opens its list first. */
    private fun bringIntoView(text: String) {
        // RecyclerViews are tried first. Then AdapterViews: a list selects the row. A spinner is
        // clicked open in the first round, and its popup list selects the row in the second.
        roots().reversed().flatMap { r -> all(r).filterIsInstance<RecyclerView>().filter { it.isShown && it.adapter != null }.toList() }
            .firstNotNullOfOrNull { l -> (0 until l.adapter!!.itemCount).firstOrNull { holds(l, it, text) }?.let { l to it } }
            ?.let { (list, at) ->
                list.scrollToPosition(at)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                return
            }
        repeat(2) {
            val (list, at) = roots().reversed().flatMap { r -> all(r).filterIsInstance<AdapterView<*>>().filter { it.isShown }.toList() }
                .firstNotNullOfOrNull { l -> (0 until l.count).firstOrNull { holds(l, it, text) }?.let { l to it } } ?: return
            if (list is AbsListView) list.setSelection(at) else list.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (list is AbsListView) return
        }
    }

    /**
     * Builds a fresh row view, with no view to reuse, just to read its texts.
     */
    private fun holds(list: AdapterView<*>, at: Int, text: String) =
        all(list.adapter.getView(at, null, list)).any { it is TextView && it.text.toString() == text }

    /** A RecyclerView's row is bound afresh, off the list, to read its text. */
    private fun holds(list: RecyclerView, at: Int, text: String): Boolean {
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(at))
        adapter.bindViewHolder(holder, at)
        return all(holder.itemView).any { it is TextView && it.text.toString() == text }
    }

    /**
     * Returns v itself when it is clickable, otherwise the nearest clickable ancestor, or null.
     */
    private fun clickable(v: View): View? {
        var p: View? = v
        while (p != null && !p.isClickable) p = p.parent as? View
        return p
    }

    private fun show(n: Int, step: String) {
        val roots = roots()
        val name = stack.lastOrNull()?.get()?.javaClass?.simpleName ?: "-"
        // Locale.ROOT keeps the number in ASCII digits whatever the default locale.
        println("== %02d %s [%s]".format(java.util.Locale.ROOT, n, step, name))
        roots.forEach { r ->
            all(r).filter { it.isShown }.forEach {
                // A view that draws its text (a document page) gives it as its content description.
                val t = if (it is TextView) it.text?.toString().orEmpty().ifEmpty { it.hint?.let { h -> "($h)" } ?: "" }
                else if (it is ImageView) "" else it.contentDescription?.toString().orEmpty()
                if (t.isNotBlank()) println("   $t")
            }
        }
        // A toast is printed only once, however many shots it stays for.
        ShadowToast.getLatestToast()?.let { if (it !== lastToast) println("   [toast] " + ShadowToast.getTextOfLatestToast()) }
        lastToast = ShadowToast.getLatestToast()
        // The whole screen under its dialogs (one may have opened before its activity's window).
        val base = roots.maxByOrNull { it.width * it.height } ?: return
        // The size is at least 1 x 1, because createBitmap fails on a zero width or height.
        val bitmap = Bitmap.createBitmap(base.width.coerceAtLeast(1), base.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        (listOf(base) + roots.filter { it !== base }).forEach { r ->
            val at = IntArray(2).also { r.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            r.draw(canvas)
            canvas.restore()
        }
        // Named by step number, so a new run overwrites the shots of the last one.
        File(out, "%02d.png".format(java.util.Locale.ROOT, n)).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
