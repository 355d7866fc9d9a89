package nav

import androidx.lifecycle.W_2
import androidx.lifecycle.g0_2

/**
 * Keeps only the handle passed in and adds no behaviour of its own.
 */
class SavedStateViewModel(
    val handle: W_2,
) : g0_2()
