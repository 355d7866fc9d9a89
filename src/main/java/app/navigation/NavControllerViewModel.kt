/*
 * Holds ViewModelStore instances under string keys and clears all of them when the owning
 * ViewModel is cleared. toString lists the keys.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore

/**
 * Keeps named [ViewModelStore] stores and clears every one of them when this model is cleared.
 */
class NavControllerViewModel : ViewModel() {
    /**
     * A LinkedHashMap keeps insertion order, which toString reproduces.
     */
    val viewModelStores = LinkedHashMap<String, ViewModelStore>()
    override fun onCleared() {
        // Each store is cleared, which clears its ViewModels, before the map itself is emptied.
        for (store in viewModelStores.values) store.clear()
        viewModelStores.clear()
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("NavControllerViewModel{")
        // For example, the output could read "NavControllerViewModel{1b6d3586} ViewModelStores (a,
        // b)".
        sb.append(System.identityHashCode(this).toHexString())
        sb.append("} ViewModelStores (")
        val storeIterator = viewModelStores.keys.iterator()
        while (storeIterator.hasNext()) {
            sb.append(storeIterator.next())
            if (storeIterator.hasNext()) sb.append(", ")
        }
        sb.append(')')
        return sb.toString()
    }
}
