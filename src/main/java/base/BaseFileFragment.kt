package base

import androidx.fragment.app.Fragment

/** The base of the file list screens; [screen] numbers the screen (5 is the new files list). */
open class BaseFileFragment(val screen: Int) : Fragment()
