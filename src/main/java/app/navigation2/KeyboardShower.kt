/*
 * Shows the soft keyboard for an EditText in two steps: mode 0 reposts a mode 1 copy on the main
 * looper after 200 ms, and that copy focuses the view and asks the input method manager to show
 * the keyboard.
 */
package app.navigation2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import java.util.concurrent.CancellationException

class KeyboardShower(private val view: EditText, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            // Any mode other than 0 focuses the view and shows the keyboard at once.
            0 -> Handler(Looper.getMainLooper()).postDelayed(KeyboardShower(view, 1), 200)
            else -> {
                try {
                    view.requestFocus()
                    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the catch-all below logs only other failures.
                    throw e
                } catch (e: Throwable) {
                    AppUtils.logException(e, "ExceptionCaught", "tag", "", "initialMessage")
                }
            }
        }
    }
}
