package binding

import android.view.View

/** The views of the new files list (R.layout.fragment_new_file), looked up by its fragment. */
class ViewBindingHolder(
    val root: View,
    val adLayout: View,
    val admobNativeContainer: View,
    val emptyPlaceHolder: View,
    val itemTypeSelector: View,
    val loadingAd: View,
    val nativeBorder: View,
    val nativeContainer: View,
    val newFileRecyclerView: View,
    val fileCountText: View,
    val refreshHome: View,
)
