package com.ixviZa

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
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
 * that file's type (-Dstart.with=SimpleClassName picks one when several take it). Then it runs -Dstart.steps, separated by ';':
 *   click:idName   tap:Visible text   longclick:idName   type:idName:text   swipe:idName:left|right   back
 *   wait:seconds
 * After the start and after each step it saves target/start/NN.png and prints the texts on screen.
 * Before the app starts it starts the replacement servers (stubs.server.LocalServices), unless -Dstart.servers=false.
 * The device's media player plays every source (read-aloud audio) for 1.5 s.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {

    companion object {
        @BeforeClass @JvmStatic
        fun startServers() {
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
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1500, 0) }
        // The device has shared storage and knows the app by its uid (the all-files access check asks).
        ShadowEnvironment.addExternalDir("storage")
        shadowOf(app.packageManager).setPackagesForUid(app.applicationInfo.uid, app.packageName)
        val file = System.getProperty("start.file").orEmpty()
        val intent = if (file.isEmpty()) {
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        } else {
            val f = File(file).absoluteFile
            val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(f.extension.lowercase())
            Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(f), type)
        }
        launch(intent)
        show(0, "start")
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
        if (info == null || info.activityInfo.packageName != app.packageName) {
            println("-- started outside the app: $intent")
            return
        }
        val cls = Class.forName(info.activityInfo.name).asSubclass(Activity::class.java)
        stack.lastOrNull()?.pause()
        val controller = Robolectric.buildActivity(cls, intent).setup()
        stack.lastOrNull()?.stop()
        stack.add(controller)
        idle()
    }

    private fun run(step: String) {
        // A user takes a moment between steps (debounced buttons ignore taps closer than 400 ms).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val parts = step.split(':', limit = 3)
        when (parts[0]) {
            "click" -> find(parts[1]).performClick()
            "longclick" -> find(parts[1]).performLongClick()
            "tap" -> findText(parts[1]).let { v -> (clickable(v) ?: v).performClick() }
            "type" -> (find(parts[1]) as EditText).setText(parts[2])
            "back" -> stack.last().get().onBackPressed()
            "swipe" -> swipe(find(parts[1]), parts[2] == "left")
            // Time passes (on the main thread's clock too) while the app works, e.g. reads aloud.
            "wait" -> repeat(parts[1].toInt() * 20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50) }
            else -> error("unknown step $step")
        }
        idle()
    }

    /** A finger's quick stroke across the view, to the left or to the right. */
    private fun swipe(v: View, left: Boolean) {
        val (from, to) = if (left) v.width * 0.8f to v.width * 0.2f else v.width * 0.2f to v.width * 0.8f
        val y = v.height / 2f
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to (from + to) / 2, MotionEvent.ACTION_UP to to)
            .forEachIndexed { i, (action, x) -> v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, action, x, y, 0)) }
    }

    private fun idle() {
        repeat(20) {
            Thread.sleep(20) // background work (files, the database) gets its moment too
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(app).nextStartedActivity
            if (next != null) launch(next)
            while (stack.isNotEmpty() && stack.last().get().isFinishing) {
                stack.removeAt(stack.size - 1).pause().stop().destroy()
                stack.lastOrNull()?.restart()?.resume()
            }
            // one that finished as it started the next (stopped already) goes too
            stack.dropLast(1).filter { it.get().isFinishing }.forEach { stack.remove(it); it.destroy() }
        }
    }

    private fun roots(): List<View> = WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }

    private fun all(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(all(v.getChildAt(i)))
    }

    private fun find(name: String): View {
        val id = listOf(app.packageName, "com.ixviZa", "android").map {
            app.resources.getIdentifier(name, "id", it)
        }.firstOrNull { it != 0 } ?: error("no id $name")
        return roots().reversed().firstNotNullOfOrNull { r ->
            all(r).firstOrNull { it.id == id && it.isShown }
        } ?: error("no view $name on screen")
    }

    private fun findText(text: String): View = roots().reversed().firstNotNullOfOrNull { r ->
        all(r).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
    } ?: error("no text '$text' on screen")

    private fun clickable(v: View): View? {
        var p: View? = v
        while (p != null && !p.isClickable) p = p.parent as? View
        return p
    }

    private fun show(n: Int, step: String) {
        val roots = roots()
        val name = stack.lastOrNull()?.get()?.javaClass?.simpleName ?: "-"
        println("== %02d %s [%s]".format(n, step, name))
        roots.forEach { r ->
            all(r).filter { it.isShown }.forEach {
                // A view that draws its text (a document page) gives it as its content description.
                val t = if (it is TextView) it.text?.toString().orEmpty().ifEmpty { it.hint?.let { h -> "($h)" } ?: "" }
                else if (it is ImageView) "" else it.contentDescription?.toString().orEmpty()
                if (t.isNotBlank()) println("   $t")
            }
        }
        ShadowToast.getLatestToast()?.let { if (it !== lastToast) println("   [toast] " + ShadowToast.getTextOfLatestToast()) }
        lastToast = ShadowToast.getLatestToast()
        // The whole screen under its dialogs (one may have opened before its activity's window).
        val base = roots.maxByOrNull { it.width * it.height } ?: return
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
        File(out, "%02d.png".format(n)).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
