package app.premium.ui

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.lifecycle.LifecycleOwner

/** The default premium prompt before a PDF opens (OpenFileAction), and the count of list clicks that mode 2 prompts on. */
object FileShareLauncher {
    @JvmField
    var openCount = 0

    fun launch(context: Context, activity: Activity, uri: Uri, owner: LifecycleOwner) =
        PremiumDialogHelper.pdfVariant.showDialog(context, activity, uri, owner)
}
