/*
 * Builds the speak dialog's options menu as a bottom sheet with four rows. Tapping a row dismisses
 * this sheet and shows the activity's sheet for that option. The rows view is built in code by the
 * companion's rows helper, which takes any title, labels and callback. Each row passes its own
 * index, in label order, to the callback.
 */
package panels

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixviZa.R
import com.ixviZa.activity.document.presentation.DocumentActivity

/** The reading options of the speak dialog: voice, speed, language (the text is translated to it) and sleep timer. */
class PanelDialog(private val activity: DocumentActivity) : BottomSheetDialog(activity, R.style.BottomSheetDialogTheme) {
    init {
        setContentView(rows(activity, activity.getString(R.string.doc_options), listOf(
            activity.getString(R.string.doc_voice), activity.getString(R.string.doc_speed),
            activity.getString(R.string.doc_language), activity.getString(R.string.doc_sleep_timer)
        )) { row ->
            dismiss()
            // The index follows the label order above: 0 is voice, 1 speed, 2 language, and any
            // other value (only 3 here) is the timer. Each sheet's value is cast to Dialog, so
            // each must hold one.
            val sheet = when (row) {
                0 -> activity.voiceSheet
                1 -> activity.speedSheet
                2 -> activity.languageSheet
                else -> activity.timerSheet
            }
            (sheet.value as Dialog).show()
        })
    }

    companion object {
        /** A titled list of rows; a tap on a row gives its index to [onPick]. */
        fun rows(activity: Activity, title: String, labels: List<String>, onPick: (Int) -> Unit): View {
            val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.WHITE) }
            list.addView(TextView(activity).apply {
                text = title
                textSize = 18f
                setTextColor(activity.getColor(R.color.doc_text))
                setPadding(32, 32, 32, 16)
            })
            // forEachIndexed gives each row's listener its own index, so a tap on the third row
            // calls onPick(2).
            labels.forEachIndexed { index, label ->
                list.addView(TextView(activity).apply {
                    text = label
                    textSize = 16f
                    setTextColor(activity.getColor(R.color.doc_text))
                    setPadding(32, 24, 32, 24)
                    setOnClickListener { onPick(index) }
                })
            }
            return ScrollView(activity).apply { addView(list) }
        }
    }
}
