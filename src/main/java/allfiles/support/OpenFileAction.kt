/*
 * Carries one deferred action of the PDF screens, keeping untyped receiver, target and extra
 * values that each branch casts back for its actionType. Types 0, 1 and 2 handle a PDF click from
 * the all files, folder file display and new files fragments, either showing a premium prompt or
 * starting PdfActivity. Type 3 checks a password typed into a dialog against the PdfViewModel
 * document and loads it on a match. A value that does not fit the cast of its branch throws
 * ClassCastException, and any type above 3 does nothing.
 */
package allfiles.support

import com.ixviZa.R
import android.app.ActivityOptions
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.navigation2.AppSettings
import app.navigation2.AppUtils
import app.premium.ui.FileShareLauncher
import app.premium.ui.PremiumDialogHelper
import callbacks.ViewRef
import com.ixviZa.clean.presentation.activity.PdfActivity
import com.ixviZa.clean.presentation.fragment.allFiles.AllFilesFragment
import com.ixviZa.clean.presentation.fragment.folderFileDisplay.FolderFileDisplayFragment
import com.ixviZa.clean.presentation.fragment.newFile.NewFilesFragment
import com.ixviZa.clean.presentation.fragment.pdf.InitializePdfFragment
import model.FileType as FileStatus
import android.content.Context as HostContext
import java.io.File

/**
 * Deferred actions of the PDF screens; [actionType] selects which one runs.
 */
class OpenFileAction(
    @JvmField val receiver: Any?,
    @JvmField val target: Any?,
    @JvmField val activity: FragmentActivity,
    @JvmField val extra: Any?,
    @JvmField val actionType: Int,
) : () -> Unit {

    /**
     * Stores fragment, context and path as receiver, target and extra, the order in which branches
     * 0 to 2 cast them back.
     */
    constructor(
        fragment: Fragment,
        hostContext: HostContext,
        path: String,
        activity: FragmentActivity,
        actionType: Int,
    ) : this(fragment, hostContext, activity, path, actionType)

    override fun invoke() {
        when (actionType) {
            0 -> {
                val fragment = receiver as AllFilesFragment
                val hostContext = target as HostContext
                val path = extra as String
                val fileStatus = FileStatus.PDF
                // Decides whether this document click shows a premium prompt instead of opening the file
                val showPrompt = when (AppSettings.userBehaviorReporter) {
                    // Values 0 and 3 prompt on every click.
                    0, 3 -> true
                    1 -> {
                        val sharedPrefUtils = fragment.sharedPrefUtils
                        // The flag is set on the first check, so with value 1 only the first
                        // document click ever prompts; later clicks open the file.
                        if (sharedPrefUtils.getBoolean("FirstDocClick", false)) {
                            false
                        } else {
                            sharedPrefUtils.putBoolean("FirstDocClick", true)
                            true
                        }
                    }
                    2 -> {
                        // The counter is read before it is incremented and lives on
                        // FileShareLauncher, not on the fragment: counts 0, 1 and 2 give prompt,
                        // open and prompt.
                        val count = FileShareLauncher.openCount
                        FileShareLauncher.openCount = count + 1
                        count % 2 == 0
                    }
                    else -> false
                }
                if (showPrompt) {
                    showPremiumPrompt(fragment, hostContext, path)
                } else {
                    openPdf(hostContext, path)
                }
            }

            1 -> {
                val fragment = receiver as FolderFileDisplayFragment
                val hostContext = target as HostContext
                val path = extra as String
                val fileStatus = FileStatus.PDF
                // The folder and new files screens leave the decision to the premium view model.
                if (fragment.premiumViewModel.value.shouldShowPremiumPrompt()) {
                    showPremiumPrompt(fragment, hostContext, path)
                } else {
                    openPdf(hostContext, path)
                }
            }

            2 -> {
                val fragment = receiver as NewFilesFragment
                val hostContext = target as HostContext
                val path = extra as String
                val fileStatus = FileStatus.PDF
                if (fragment.premiumViewModel.value.shouldShowPremiumPrompt()) {
                    showPremiumPrompt(fragment, hostContext, path)
                } else {
                    openPdf(hostContext, path)
                }
            }

            3 -> {
                // Type 3 expects a ViewRef whose view is the password EditText, the PDF fragment
                // as target, and the dialog as extra.
                val passwordHolder = receiver as ViewRef
                val fragment = target as InitializePdfFragment
                val dialog: Dialog = extra as AlertDialog
                val passwordField = passwordHolder.view as EditText
                val password = passwordField.text.toString()
                val document = fragment.getPdfViewModel().document
                // A missing document counts as a wrong password.
                val isCorrect = document != null && document.authenticatePassword(password)
                if (isCorrect) {
                    AppUtils.hideKeyboard(activity)
                    dialog.dismiss()
                    // The password is stored on the view model before loadDocument is called.
                    fragment.getPdfViewModel().password = password
                    fragment.loadDocument()
                } else {
                    val text = passwordField.text
                    // An empty field gets a toast asking for a password; a wrong password is
                    // cleared for the next try. The dialog stays open in both cases.
                    if (text.length == 0) {
                        AppUtils.showToast(fragment, AppUtils.getString(fragment, R.string.enter_password))
                    } else {
                        AppUtils.showToast(fragment, AppUtils.getString(fragment, R.string.wrong_password))
                        passwordField.text.clear()
                    }
                }
            }
        }
    }

    // Shows the premium dialog variant chosen in the app settings, while the fragment has a view
    private fun showPremiumPrompt(fragment: Fragment, hostContext: HostContext, path: String) {
        // viewLifecycleOwner throws when the fragment has no view, so the view is checked first.
        // Without a view, no prompt appears and the file does not open either.
        val viewLifecycleOwner = if (fragment.view != null) fragment.viewLifecycleOwner else null
        if (viewLifecycleOwner != null) {
            val uri = Uri.fromFile(File(path))
            // Variants 4 and 5 pick a specific dialog; any other value (2 and 3 too, whose dialogs
            // are not in the build) falls back to FileShareLauncher.
            when (AppSettings.premiumDialogVariant) {
                4 -> PremiumDialogHelper.weeklyVariant.showDialog(
                    hostContext,
                    activity,
                    uri,
                    viewLifecycleOwner
                )

                5 -> PremiumDialogHelper.pdfVariant.showDialog(hostContext, activity, uri, viewLifecycleOwner)
                else -> FileShareLauncher.launch(hostContext, activity, uri, viewLifecycleOwner)
            }
        }
    }

    private fun openPdf(hostContext: HostContext, path: String) {
        // PdfActivity receives the file URI with ACTION_VIEW and a fromApp flag, and starts with a
        // scene transition built from activity.
        val intent = Intent(hostContext, PdfActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            putExtra("fromApp", true)
            data = Uri.fromFile(File(path))
        }
        hostContext.startActivity(
            intent,
            ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
        )
    }
}
