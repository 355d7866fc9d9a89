package app.ocr2

import app.domain.file.FilePathUtils
import java.io.File

fun FilePickerViewModel.resolveUriPath() {
    // Without a uri the call returns early, leaving path and file unchanged.
    val u = uri ?: return
    val ctx = fetchPathFromUriUseCase.getContext()
    // When both lookups throw, path becomes "" and file points at File("").
    path = try {
        FilePathUtils.getPath(ctx, u)
    } catch (_: Exception) {
        try {
            FilePathUtils.getPathFallback(ctx, u)!!
        } catch (_: Exception) {
            ""
        }
    }
    file = File(path)
}
