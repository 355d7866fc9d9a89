package app.background

import androidx.lifecycle.ViewModel
import java.io.File

/** View model. */
class ResetUseCase : ViewModel() {
    /** The files offered to pick from. */
    val selection = ArrayList<File>()
}
