package app.background

import androidx.lifecycle.ViewModel
import app.util.ProfilePreferenceUseCase

/** View model. */
class ProfileUseCase(
    val profilePreferenceUseCase: ProfilePreferenceUseCase
) : ViewModel()
