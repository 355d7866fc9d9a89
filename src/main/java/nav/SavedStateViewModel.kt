/*
 * Exposes a SavedStateHandle through a plain ViewModel subclass.
 */
package nav

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class SavedStateViewModel(
    val handle: SavedStateHandle,
) : ViewModel()
