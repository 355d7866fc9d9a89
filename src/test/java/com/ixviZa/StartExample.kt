package com.ixviZa

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.MimeTypeMap
import android.widget.EditText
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
import java.io.File

/**
 * The start example: does the host's part (the system that starts activities) under Robolectric.
 * It starts the launcher, or, given -Dstart.file, the activity the manifest registers for VIEW of
 * that file's type. Then it runs -Dstart.steps, separated by ';':
 *   click:idName   tap:Visible text   longclick:idName   longtap:Visible text   type:idName:text   back
 * After the start and after each step it saves target/start/NN.png and prints the texts on screen.
 * Before the app starts it starts the replacement servers (stubs.server.LocalServices), unless -Dstart.servers=false,
 * and registers the device's media store with the storage permission granted, placing -Dstart.files (comma-separated,
 * e.g. a.pdf,b.pdf,c.txt) on the device's storage. Between steps the user takes a second.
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

    @Test
    fun start() {
        DeviceFiles.setUp()
        System.getProperty("start.files").orEmpty().split(',').filter { it.isNotBlank() }.forEach { DeviceFiles.place(it.trim()) }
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
        val info = app.packageManager.resolveActivity(intent, 0)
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
        val parts = step.split(':', limit = 3)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        when (parts[0]) {
            "click" -> find(parts[1]).performClick()
            "longclick" -> find(parts[1]).performLongClick()
            "tap" -> findText(parts[1]).let { v -> (clickable(v) ?: v).performClick() }
            "longtap" -> findText(parts[1]).let { v -> (clickable(v) ?: v).performLongClick() }
            "type" -> (find(parts[1]) as EditText).setText(parts[2])
            "back" -> stack.last().get().onBackPressed()
            else -> error("unknown step $step")
        }
        idle()
    }

    private fun idle() {
        repeat(20) {
            Thread.sleep(50) // the app's background work (files, database) runs on real threads
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(app).nextStartedActivity
            if (next != null) launch(next)
            while (stack.isNotEmpty() && stack.last().get().isFinishing) {
                stack.removeAt(stack.size - 1).pause().stop().destroy()
                stack.lastOrNull()?.restart()?.resume()
            }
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
            all(r).filter { it is TextView && it.isShown }.map { it as TextView }.forEach {
                val t = it.text?.toString().orEmpty().ifEmpty { it.hint?.let { h -> "($h)" } ?: "" }
                if (t.isNotBlank()) println("   $t")
            }
        }
        val base = roots.firstOrNull() ?: return
        val bitmap = Bitmap.createBitmap(base.width.coerceAtLeast(1), base.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        roots.forEach { r ->
            val at = IntArray(2).also { r.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            r.draw(canvas)
            canvas.restore()
        }
        File(out, "%02d.png".format(n)).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
