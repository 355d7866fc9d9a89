package app.background

import androidx.lifecycle.ViewModel
import androidx.navigation.NavController

/** View model: the navigation controller of the screen's graph. */
class NavigationViewModel : ViewModel() {
    var navController: NavController? = null
}
