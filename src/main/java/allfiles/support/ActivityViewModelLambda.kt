/*
 * Acts as a no-argument function that, on each call, reads one view-model source from the activity
 * hosting the given fragment. The integer given at construction fixes which of the three sources
 * every later call returns. The result is typed Any, so callers must cast it to the store, extras
 * or factory they expect.
 */
package allfiles.support

import com.ixviZa.clean.presentation.fragment.allFiles.AllFilesFragment

// Supplies the hosting activity's store, creation extras or factory, chosen by factoryProducer
class ActivityViewModelLambda(
    private val fragment: AllFilesFragment,
    private val factoryProducer: Int,
) : () -> Any {

    /**
     * The activity is looked up at call time, not at construction, so calls work only while the
     * fragment is attached; requireActivity throws IllegalStateException otherwise.
     */
    override fun invoke(): Any {

        // Codes 0, 3, 6, 9, 10, 13, 16, 21 and 24 give the store; 1, 4, 7, 11, 14, 17, 19, 22 and
        // 25 give the extras; every other value, including negatives and anything above 25, falls
        // to the factory. For example, 10 returns the store and 20 returns the factory.
        val id2 = when (factoryProducer) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        3 -> fragment.requireActivity().viewModelStore
        4 -> fragment.requireActivity().defaultViewModelCreationExtras
        5 -> fragment.requireActivity().defaultViewModelProviderFactory
        6 -> fragment.requireActivity().viewModelStore
        7 -> fragment.requireActivity().defaultViewModelCreationExtras
        8 -> fragment.requireActivity().defaultViewModelProviderFactory
        9 -> fragment.requireActivity().viewModelStore
        10 -> fragment.requireActivity().viewModelStore
        11 -> fragment.requireActivity().defaultViewModelCreationExtras
        12 -> fragment.requireActivity().defaultViewModelProviderFactory
        13 -> fragment.requireActivity().viewModelStore
        14 -> fragment.requireActivity().defaultViewModelCreationExtras
        15 -> fragment.requireActivity().defaultViewModelProviderFactory
        16 -> fragment.requireActivity().viewModelStore
        17 -> fragment.requireActivity().defaultViewModelCreationExtras
        18 -> fragment.requireActivity().defaultViewModelProviderFactory
        19 -> fragment.requireActivity().defaultViewModelCreationExtras
        20 -> fragment.requireActivity().defaultViewModelProviderFactory
        21 -> fragment.requireActivity().viewModelStore
        22 -> fragment.requireActivity().defaultViewModelCreationExtras
        23 -> fragment.requireActivity().defaultViewModelProviderFactory
        24 -> fragment.requireActivity().viewModelStore
        25 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
    return id2
}
}
