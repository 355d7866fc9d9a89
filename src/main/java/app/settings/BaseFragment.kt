package app.settings

import androidx.fragment.app.Fragment

/** The base of the app's list screens; [screen] numbers the screen (3 is all files). */
open class BaseFragment(val screen: Int) : Fragment()
