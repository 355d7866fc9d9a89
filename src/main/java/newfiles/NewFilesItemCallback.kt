package newfiles

import android.view.View
import androidx.lifecycle.ViewModelProvider
import allfiles.support.FolderFileItem
import app.background.AllChatHistoryUseCase
import app.navigation2.AppUtils
import com.google.android.gms.ads.nativead.NativeAd
import com.ixviZa.clean.presentation.fragment.newFile.NewFilesFragment
import com.ixviZa.ui.HomeFragmentNew
import dialog.OptionsDialog
import java.io.File

/** Hears the new files list: a tap opens the file, the menu icon its options, the star toggles the favourite; and a native ad load. */
class NewFilesItemCallback(private val fragment: NewFilesFragment) : NewFilesAdapter.Listener, (NativeAd?) -> Unit {

    override fun onFileClick(item: FolderFileItem) = AppUtils.openFile(fragment, File(item.path))

    override fun onFileMenu(item: FolderFileItem, anchor: View) {
        // Any earlier dialog is closed first; the options dialog then takes its place in
        // loadingDialog.
        fragment.dismissLoadingDialog()
        // Changes made through the options reload the home list, but only while a home screen
        // instance exists.
        fragment.loadingDialog = OptionsDialog(fragment, item) { HomeFragmentNew.instance?.reloadFiles() }.also { it.show() }
    }

    override fun onFavouriteClick(item: FolderFileItem, position: Int) {
        // The use case is scoped to the activity, so the toggle can finish after this fragment's
        // view is gone.
        ViewModelProvider(fragment.requireActivity())[AllChatHistoryUseCase::class.java].toggleFavourite(item) {
            HomeFragmentNew.instance?.reloadFiles()
        }
    }

    /**
     * A null ad means none loaded, and the ad space is hidden.
     */
    override fun invoke(ad: NativeAd?) = if (ad != null) fragment.populateNativeAd(ad) else fragment.hideAdLayout()
}
