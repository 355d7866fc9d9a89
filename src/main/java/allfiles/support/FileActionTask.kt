/*
 * Runs one action from the file menu of AllFilesFragment for a single item, chosen by actionType:
 * 0 opens, 1 shares, 2 asks for delete confirmation, 3 adds to a folder, 4 deletes, and any other
 * value finishes a delete. Deletion is a chain of instances: the confirm button of the type 2
 * dialog runs a type 4 task, which hands a type 5 task to the files view model's deleteFile. Types
 * 0 to 3 close the folder dialog when done, and the final step closes the confirmation dialog.
 */
package allfiles.support

import android.app.AlertDialog
import android.media.MediaScannerConnection
import analytics.AnalyticsLogger
import app.binding.DialogProcessingBinding
import app.navigation2.AppSettings
import app.navigation2.AppUtils
import app.navigation2.FileOpenUtils
import com.ixviZa.R
import com.ixviZa.clean.presentation.fragment.allFiles.AllFilesFragment
import com.ixviZa.ui.HomeFragmentNew
import databinding.FragmentAllFilesBinding
import java.io.File
import java.util.concurrent.CancellationException

/**
 * Actions of the file menu in [AllFilesFragment]; [actionType] selects which one runs.
 */
class FileActionTask(
    @JvmField val fragment: AllFilesFragment,
    @JvmField val item: FolderFileItem,
    @JvmField val actionType: Int,
) : () -> Unit {

    /**
     * This form always builds the open action, type 0.
     */
    constructor(
        binding: FragmentAllFilesBinding,
        fragment: AllFilesFragment,
        item: FolderFileItem,
    ) : this(fragment, item, 0)

    override fun invoke() {
        when (actionType) {
            0 -> {
                try {
                    AppUtils.openFile(fragment, File(item.path))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    e.localizedMessage
                    AppUtils.logMessage("ExceptionCaught", "")
                }
                // The folder dialog closes even when opening the file failed.
                fragment.dismissFolderDialog()
            }

            1 -> {
                // Handle file share action
                val file = File(item.path)
                val activity = fragment.activity
                // With no activity the share is skipped, but the folder dialog still closes.
                if (activity != null) {
                    try {
                        FileOpenUtils.shareFile(activity, file)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        AppUtils.logException(e, "ExceptionCaught", "tag", "", "initialMessage")
                    }
                }
                fragment.dismissFolderDialog()
            }

            2 -> {
                val context = fragment.context
                if (context != null) {
                    AnalyticsLogger.logEvent(context, "home_file_delete")
                }
                val dialogContext = fragment.context
                if (dialogContext != null) {
                    val binding = DialogProcessingBinding.inflate(fragment.layoutInflater)
                    val builder = AlertDialog.Builder(dialogContext, 2132082987)
                        .setView(binding.root)
                    val dialog = builder.create()
                    // Kept on the fragment so that the final delete step can close it through
                    // dismissMessageDialog.
                    fragment.messageDialog = dialog
                    dialog?.show()

                    fragment.messageDialog?.setOnCancelListener(FavouriteFileHolder(fragment, 3))
                    fragment.messageDialog?.setOnDismissListener(DialogDismissAction(fragment, 3))

                    AppSettings.setDebouncedClickListener(binding.cancel, 400L, FragmentClickAction(fragment, 6))

                    // Confirming deletes the file
                    AppSettings.setDebouncedClickListener(binding.confirm, 400L, FileActionTask(fragment, item, 4))
                }
                // The folder dialog closes right after the confirmation dialog is shown, so only
                // the confirmation stays on screen.
                fragment.dismissFolderDialog()
            }

            3 -> {
                val context = fragment.context
                if (context != null) {
                    AnalyticsLogger.logEvent(context, "home_file_add_to_folder")
                }
                val viewModel = fragment.premiumViewModel.value
                val selectedFiles = listOf(item)
                // The selection is replaced, not extended, so the folder screen receives exactly
                // this one item.
                viewModel.selectedItems.clear()
                viewModel.selectedItems.addAll(selectedFiles)
                fragment.dismissFolderDialog()
                // Navigate to MyFoldersFragment

                HomeFragmentNew.navigationSource = 1
                // navigationSource is set before navigating. If there is no HomeFragmentNew
                // instance, nothing navigates, although the selection has already been replaced.
                HomeFragmentNew.instance?.navigateTo(R.id.myFoldersFragment)
            }

            4 -> try {
                // Whether and when the type 5 callback runs is decided by deleteFile; a failure in
                // the call itself is only logged.
                fragment.getFilesViewModel().deleteFile(
                    item,
                    FileActionTask(fragment, item, 5)
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                AppUtils.logException(e, "ExceptionCaught", "tag", "", "initialMessage")
            }

            else -> {
                val file = File(item.path)
                val context = fragment.context
                if (context != null) {
                    // The path is rescanned so that the media store reflects the deletion. No
                    // completion callback is passed, so the list refresh through
                    // checkStoragePermission does not wait for the scan.
                    MediaScannerConnection.scanFile(
                        context,
                        arrayOf(file.toString()),
                        arrayOf(file.name),
                        null
                    )
                }
                fragment.checkStoragePermission()
                fragment.dismissMessageDialog()
            }
        }
    }
}
