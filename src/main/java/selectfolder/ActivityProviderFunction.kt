/*
 * Returns, per call, one part of the fragment's activity for view-model lookup: action mod 3 picks
 * the view-model store, creation extras or factory; other actions return the fragment.
 */
package selectfolder

import com.ixviZa.clean.presentation.fragment.selectFileForFolder.SelectFileForFolderFragment

class ActivityProviderFunction(
    private val fragment: SelectFileForFolderFragment,
    private val action: Int
): Function0<Any>{
    override fun invoke() = when (action) {
        0,3,6,9 -> {fragment.requireActivity().viewModelStore}
        1,4,7,10 -> {fragment.requireActivity().defaultViewModelCreationExtras}
        2,5,8,11 -> {fragment.requireActivity().defaultViewModelProviderFactory}
        else -> {fragment}
    }
}
