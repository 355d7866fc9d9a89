/*
 * Holds the state of a file chosen for processing: the source uri, the path, file and name
 * resolved from it, its status, its permission state and a processing flag. isActive is derived
 * from status; it is false for INVALID and PROCESSING2 and true otherwise, so it starts false. The
 * resolveUriPath extension fills path and file from uri, and enabled1 refers to the same flow as
 * enabled.
 */
package app.ocr2

import android.net.Uri
import androidx.lifecycle.ViewModel
import app.domain.common.SharedPrefUtils
import app.domain.file.CheckReadWritePermissionUseCase
import app.domain.model.FileStatus
import app.navigation.FilePermissionState
import app.settings.CheckFileTypeUseCase
import app.files.FetchPathFromUriUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.File

class FilePickerViewModel(
    val checkFileTypeUseCase: CheckFileTypeUseCase,
    val checkReadWritePermissionUseCase: CheckReadWritePermissionUseCase,
    val fetchPathFromUriUseCase: FetchPathFromUriUseCase,
    val sharePref: SharedPrefUtils,
) : ViewModel() {

    var uri: Uri? = null
    var processing: Boolean = false

    val enabled = MutableStateFlow(true)
    val enabled1 = enabled

    val isActive: Boolean
        get() = when (status) {
            FileStatus.INVALID,
            FileStatus.PROCESSING2 -> false
            else -> true
        }

    var permissionState: FilePermissionState? = null

    var status = FileStatus.INVALID
    var path = ""
    var file: File? = null
    var fileName = ""
}
