package app.background

import androidx.lifecycle.ViewModel

/** View model. */
class NavigationViewModel : ViewModel()
