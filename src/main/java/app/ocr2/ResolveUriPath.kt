package app.ocr2

import com.artifex.mupdfdemo.NewFileUtils as FilePathUtils
import java.io.File

fun FilePickerViewModel.resolveUriPath() {
    // Without a uri the call returns early, leaving path and file unchanged.
    val u = uri ?: return
    val ctx = fetchPathFromUriUseCase.context
    // When both lookups fail (throw or give no path), path becomes "" and file points at File("").
    path = try {
        FilePathUtils.getPath(ctx, u)!!
    } catch (_: Exception) {
        try {
            FilePathUtils.getFilePathForN(ctx, u)!!
        } catch (_: Exception) {
            ""
        }
    }
    file = File(path)
}
