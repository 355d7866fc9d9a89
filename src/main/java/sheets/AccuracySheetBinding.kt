package sheets

import android.widget.CheckBox

/**
 * The views of the reading-accuracy sheet (R.layout.bottom_sheet_option_chatpdf) that its
 * builder keeps.
 */
class AccuracySheetBinding {
    /**
     * Reading this before the builder sets it throws UninitializedPropertyAccessException.
     */
    lateinit var askAgainCheckBox: CheckBox
}
