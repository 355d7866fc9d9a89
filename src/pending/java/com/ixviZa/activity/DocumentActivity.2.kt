package com.ixviZa.activity

import F2.a_2
import Jb.d_2
import M3.b
import P5.w_2
import Z5.C_2
import Z5.E_2
import Z5.I_2
import Z5.f2_2
import Z5.g2_2
import Z5.k_2
import Z5.m_2
import Z5.r1_2
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.SensorEventListener
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Z_2
import base.BaseActivity
import com.artifex.editor.DocumentView
import com.artifex.mupdf.fitz.Document
import com.artifex.solib.MuPDFDoc
import com.ixviZa.R
import com.ixviZa.retrofit.CommonApi
import com.ixviZa.retrofit.RetrofitServiceForApi
import data.DocumentRepository
import databinding.LayoutFileErrorBinding
import dialogbinding.PasswordDialogViewBinding
import dialogs.ProgressDialogHelper
import gb.j
import gb.q_2
import java.io.File
import java.util.LinkedList
import utils.AppUtils
import viewer.PageChangeListener

class DocumentActivity : BaseActivity(), SensorEventListener {

    companion object {

        @JvmStatic
        fun hideLoadingState(activity: DocumentActivity) {
            // The timer is cancelled even when the activity is no longer alive; the rest of the
            // teardown runs only while it is alive.
            activity.countDownTimer?.cancel()
            if (activity.isActivityAlive()) {
                activity.getRequestHolder().contentLayout.visibility = View.VISIBLE
                // The last text is replayed only when media is not prepared, nothing is queued and
                // currentReadText() is true.
                if (!activity.isMediaPrepared && activity.pendingQueue.size == 0 && activity.currentReadText()) {
                    activity.lastPlayedText()
                }
                activity.countDownTimer = null
                activity.hideRunnable?.let { activity.mainHandler.removeCallbacks(it) }
                activity.stopPlayback()
                if (activity.currentReadText()) {
                    activity.setLoaderVisibility(View.GONE)
                }
                // Dismissing a dialog whose window is already detached can throw
                // IllegalArgumentException; it is ignored so the flag below is still reset.
                try {
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        if (ProgressDialogHelper.dialog?.isShowing == true) {
                            ProgressDialogHelper.dialog?.dismiss()
                            // The shared dialog is cleared after dismissal so
                            // showFetchingAudioDialog builds a new one for this activity.
                            ProgressDialogHelper.dialog = null
                        }
                    }
                } catch (_: IllegalArgumentException) {
                }
                AppUtils.isSplash = false
            }
        }

        @JvmStatic
        fun setSavingDialogVisible(activity: DocumentActivity, visible: Boolean) {
            Log.d("FUNCTION_CALLED", "setSavingPdfDialog: ")
            // Showing is not guarded by isActivityAlive, only dismissing is.
            if (visible) {
                activity.exitDialog2?.show()
            } else if (activity.isActivityAlive()) {
                activity.exitDialog2?.dismiss()
            }
        }

        @JvmStatic
        fun openDocument(pdfUri: Uri?, activity: DocumentActivity) {

            // Opening runs only while no document is held; on a later call an existing document
            // skips straight to the page-count check and the resume or error branches below.
            if (activity.document == null) {

                if (pdfUri != null) {

                    try {

                        Log.i("Fdsfkjlewrewr", "core: ${activity.fileUri}")

                        // The first lookup is tried, and the second only when the first yields
                        // null or throws; if both fail, filePath stays null and the error layout
                        // is shown.
                        activity.filePath = android.support.v4.media.session.a_2.p(pdfUri, activity)

                        if (activity.filePath == null) {
                            try {
                                activity.filePath = android.support.v4.media.session.a_2.o(pdfUri, activity)
                            } catch (_: Exception) {}
                        }

                        Log.i("Fdsfkjlewrewr", "path: ${activity.filePath}")

                    } catch (e: Exception) {

                        try {

                            activity.filePath = android.support.v4.media.session.a_2.o(pdfUri, activity)

                        } catch (_: Exception) {}

                        Log.i("Fdsfkjlewrewr", "catch: ${activity.filePath}")
                    }


                }

                if (activity.filePath != null) {
                    // A zero-length or missing file never reaches MuPDF, so document stays null
                    // and the error layout is shown, with docName still unset.
                    if (File(activity.filePath!!).length() > 0) {
                        Log.d("FUNCTION_CALLED", "openFile: ")
                        activity.docName = File(activity.filePath!!).name
                        // Native load failures (UnsatisfiedLinkError) and OutOfMemoryError are
                        // caught as well as exceptions, so any failure to open ends as a null
                        // document instead of a crash.
                        activity.document = try {
                            MuPDFDoc.openFile(activity.filePath)
                        } catch (e: Exception) {
                            Log.i("Fdsfkjlewrewr", "Exception: ${e.message}")
                            null
                        } catch (e: UnsatisfiedLinkError) {
                            Log.i("Fdsfkjlewrewr", "UnsatisfiedLinkError: ${e.message}")
                            null
                        } catch (e: OutOfMemoryError) {
                            Log.i("Fdsfkjlewrewr", "OutOfMemoryError: ${e.message}")
                            null
                        }
                        // A password-protected document returns here, before the page-count check
                        // and before createUi; the dialog's OK and cancel listeners take over from
                        // this point.
                        if ((activity.document != null) && activity.document!!.needsPassword()) {
                            Log.d("FUNCTION_CALLED", "requestPassword: ")
                            val builder = AlertDialog.Builder(activity, R.style.CustomAlertDialog)
                            val inflater = activity.layoutInflater
                            val dialogView = inflater.inflate(R.layout.password_dialog_view, null)
                            builder.setView(dialogView)
                            val dialog = builder.create()
                            // The password dialog cannot be cancelled by back press, so the user
                            // must act through the OK or cancel buttons.
                            dialog.setCancelable(false)
                            val dialogBinding = PasswordDialogViewBinding.bind((dialogView as ConstraintLayout))
                            dialog.show()
                            dialogBinding.etPassword.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                            dialogBinding.etPassword.transformationMethod =
                                PasswordTransformationMethod()
                            dialogBinding.etPassword.requestFocus()
                            AppUtils.showKeyboard(dialogBinding.etPassword)
                            dialogBinding.cancel.setOnClickListener(
                                w_2(
                                    1,
                                    activity,
                                    dialog
                                )
                            )
                            dialogBinding.ok.setOnClickListener(
                                I_2(
                                    activity,
                                    dialogBinding,
                                    dialog,
                                    1
                                )
                            )
                            dialogBinding.iconShowPass2.setOnClickListener(
                                w_2(
                                    2,
                                    activity,
                                    dialogBinding
                                )
                            )
                            // The dialog was shown just above, so this normally takes the first
                            // branch; touches outside stay disabled while it is on screen.
                            if (dialog.isShowing) {
                                dialog.setCanceledOnTouchOutside(false)
                            } else {
                                dialog.setCanceledOnTouchOutside(true)
                                AppUtils.hideKeyboard(activity)
                            }
                            return
                        } else {
                            activity.createUi()
                        }
                    }
                }
                Log.i("Fdsfkjlewrewr", "createUI: ${activity.filePath}")

            }

            Log.i("Fdsfkjlewrewr", "countPages: ${activity.fileUri}")

            if (activity.document != null) {
                // A document that opens but has no pages is treated the same as one that failed to
                // open.
                if (activity.document!!.countPages() == 0) {
                    activity.document = null
                }
            }

            Log.i("Fdsfkjlewrewr", "done: ${activity.document}")

            if (activity.document == null) {


                // isSplash is set true only on the error path; hideLoadingState sets it back to
                // false.
                AppUtils.isSplash = true

                Log.i("issplash", "isspalsh value is: true ")

                // Each access to speakingLazy.value is cast to LayoutFileErrorBinding, so that
                // lazy must hold this binding type, or the cast throws.
                activity.setContentView((activity.speakingLazy.value as LayoutFileErrorBinding).rootLayout)

                if (activity.docName != null) {
                    (activity.speakingLazy.value as LayoutFileErrorBinding).fileNameText.text = activity.docName
                }
                (activity.speakingLazy.value as LayoutFileErrorBinding).actionButton.setOnClickListener(
                    m_2(
                        activity,
                        8
                    )
                )

            } else {
                // When coming back from a pause, the background colour attribute is resolved into
                // typedValue before the coroutine started below, and the flag is cleared so this
                // runs once per resume.
                if (activity.isPaused) {
                    activity.theme?.resolveAttribute(
                        R.attr.bgColor,
                        activity.typedValue,
                        true
                    )
                    Cb.G_2.r(
                        Cb.G_2.b(d_2.c.plus(activity.extraContext)),
                        null,
                        r1_2(
                            activity,
                            null
                        ),
                        3
                    )
                    activity.isPaused = false
                }
                // The API service and audio focus are set up only when a usable document exists.
                activity.retrofitService = CommonApi.extractDictionary()

                activity.requestAudioFocus()

            }

        }

        @JvmStatic
        fun showFetchingAudioDialog(
            activity: DocumentActivity,
            progressPercentage: Long,
            checkTime: Long
        ) {

            // Any earlier second countdown is cancelled and dropped before the dialog state is
            // checked, even when the method returns early below.
            activity.countDownTimer2?.cancel()
            activity.countDownTimer2 = null


            // No progress dialog is shown while another loading dialog is already visible.
            if (activity.loadingDialog?.isShowing == true) return
            if (activity.appCompatDelegate?.isShowing == true) return

            val dismissed = k_2(activity, 3)


            var dialog: View? = null
            try {
                Log.d("fetchingAudio", "Called")
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // ProgressDialogHelper.dialog is shared static state; a dialog that is already
                    // showing only gets its progress updated, so the window setup runs once per
                    // shown dialog.
                    if (ProgressDialogHelper.dialog == null) {
                        ProgressDialogHelper.dialog = Dialog(activity)
                    }
                    if (ProgressDialogHelper.dialog?.isShowing == true) {
                        //update values
                        ProgressDialogHelper.updateProgress(progressPercentage, checkTime)
                    } else {
                        // requestWindowFeature must come before setContentView, or the platform
                        // throws.
                        ProgressDialogHelper.dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        ProgressDialogHelper.dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        ProgressDialogHelper.dialog?.window?.setLayout(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        // The dialog cannot be dismissed by a touch outside; the key listener and
                        // the cancel icon are the ways out, both wired to the same handler.
                        ProgressDialogHelper.dialog?.setCancelable(false) // Prevent dismissal
                        ProgressDialogHelper.dialog?.setContentView(R.layout.progress_dialog) // Set custom layout

                        ProgressDialogHelper.dialog?.show()

                        //update values
                        ProgressDialogHelper.updateProgress(progressPercentage, checkTime)

                        ProgressDialogHelper.dialog?.setOnKeyListener(C_2(dismissed, 1))


                        // The cancel icon is looked up after setContentView, because findViewById
                        // returns null before the layout is set.
                        dialog = ProgressDialogHelper.dialog?.findViewById<ImageView>(R.id.iv_cancel)
                        Log.d("fetchingAudio", dialog.toString())
                        dialog?.setOnClickListener(Ba.a_2(dismissed, 26))

                        ProgressDialogHelper.dialog?.setOnDismissListener(E_2(3))
                    }
                }
            } catch (e: Exception) {
            }

        }

    }

    var filePath: String? = null
    var docName: String? = null
    var documentView: DocumentView? = null
    var document: Document? = null
    var isResponseReceived = false
    var isMediaPrepared = false
    var fileUri: Uri? = null
    var retrofitService: RetrofitServiceForApi? = null
    var loadingDialog: AlertDialog? = null

    var countDownTimer: g2_2? = null
    var appCompatDelegate: androidx.appcompat.app.j? = null

    var countDownTimer2: f2_2? = null

    var hideRunnable: b? = null

    var isDocumentLoaded = false
    var pendingPage: Int? = null

    var repository: DocumentRepository? = null
    var isSaving = false
    var exitDialog2: AlertDialog? = null

    val lazyInit: q_2 = j.b(k_2(this, 2))

    lateinit var bookmarkViewModel:  Z_2
    lateinit var pageChangeListener: PageChangeListener
    lateinit var dbViewModel: Z_2
    lateinit var speakingLazy : q_2
    lateinit var adLazy : q_2
    lateinit var panelBinding : q_2
    lateinit var dataPrefs : q_2
    var currentText: String? = null
    lateinit var typedValue: TypedValue
    lateinit var bookmarkPages: ArrayList<Int>
    var isPaused = false
    lateinit var pendingQueue: LinkedList<String>
    var pendingText: String? = null
    var isCreated: Boolean = false
    lateinit var extraContext: a_2
    val mainHandler = Handler(Looper.getMainLooper())
    var extraText: String? = null
    lateinit var itemList: ArrayList<Any>

}
