package utils

import android.app.Activity
import android.widget.EditText
import app.navigation2.AppUtils

/** Set while the document screen is selecting text; back ends the selection first. */
var isSelectionMode = false

/**
 * These wrap AppUtils, so activity code can simply call closeKeyboard().
 */
fun Activity.closeKeyboard() = AppUtils.hideKeyboard(this)

fun openKeyboard(view: EditText) = AppUtils.showKeyboard(view)
