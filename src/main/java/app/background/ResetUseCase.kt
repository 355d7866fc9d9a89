package app.background

import androidx.lifecycle.ViewModel

/** View model. */
class ResetUseCase : ViewModel()
