package dialogs

import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.ixviZa.R

/**
 * Asks a folder's name: [title] over a field holding [initial], and an [action] button that hands a
 * name that is not blank to [onName] (which dismisses the dialog when it takes the name).
 */
fun showFolderNameDialog(context: Context, title: Int, initial: String, action: Int, onName: (String, AppDialog) -> Unit): AppDialog {
    // Inflated without a parent; AppDialog makes it the content.
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_folder_name, null)
    val dialog = AppDialog(context, view)
    view.findViewById<TextView>(R.id.folderDialogTitle).setText(title)
    val input = view.findViewById<EditText>(R.id.folderNameInput).apply { setText(initial) }
    view.findViewById<TextView>(R.id.actionButton).apply {
        setText(action)
        setOnClickListener {
            // Trimmed, so a name of only spaces counts as empty, and the name handed on has no
            // edge spaces.
            val name = input.text.toString().trim()
            // The dialog stays open on an empty name; onName decides when to dismiss it.
            if (name.isEmpty()) Toast.makeText(context, R.string.name_empty, Toast.LENGTH_SHORT).show() else onName(name, dialog)
        }
    }
    view.findViewById<TextView>(R.id.cancelButton).setOnClickListener { dialog.dismiss() }
    // Already shown when returned.
    dialog.show()
    return dialog
}
