package com.artifex.mupdfdemo

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ClipData
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.hardware.SensorEventListener
import android.media.AudioManager
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.tasks.Task
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R
import java.util.Locale

class MuPDFActivity : Hilt_MuPDFActivity(), FilePicker.FilePickerSupport, SensorEventListener, AudioManager.OnAudioFocusChangeListener, TextToSpeech.OnInitListener {
    private var core: MuPDFCore? = null
    private var mDocName: String? = null
    private var mTextToSpeech: TextToSpeech? = null
    private var copiedText: ClipData.Item? = null
    internal lateinit var dialogSpeak: Dialog
    private var dialogHighlight: AlertDialog? = null
    private var langIdentityCode: String? = null
    internal lateinit var speakSpeedSheetBinding: SpeakSpeedSheetBinding
    private val typedValue = TypedValue()
    private var arrayList = ArrayList<Int>()
    private var listNote = ArrayList<Int>()

    private var permissionDialog: Dialog? = null

    /**
     * "input_method" is the input method service name, the same as Context.INPUT_METHOD_SERVICE.
     */
    private fun showKeyboard() {
        (getSystemService("input_method") as InputMethodManager).showSoftInput(binding.editText, 0)
    }

    private fun showPermissionDialog(activity: Activity) {
        permissionDialog = Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        permissionDialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        val dialogBinding = PermissionDialogBinding.inflate(this.layoutInflater)
        permissionDialog?.setContentView(dialogBinding.root)
        // The user must pick allow or cancel. Cancel ends the whole task through finishAffinity().
        permissionDialog?.setCancelable(false)
        // -1 is MATCH_PARENT in both directions, so the dialog fills the window. The transparent
        // background above lets the layout draw its own.
        permissionDialog?.window?.setLayout(-1, -1)
        (dialogBinding.allowButton as Button).setOnClickListener(ClickListener(this, 27))
        (dialogBinding.cancelText as TextView).setOnClickListener(ClickListener(this, 28))
        try {
            permissionDialog?.show()
        } catch (e: Exception) {
        }
    }

    private fun speakingDialog() {
        val inflate = layoutInflater.inflate(R.layout.speak_dialog, null as ViewGroup?, false)
        val imageView = ViewBindings.findChildViewById<ImageView>(inflate, R.id.close_dialogue)
        // Checks the views in the order close_dialogue, loader, loading_msg. The first missing one
        // throws with its resource name, and dialogSpeak is then left unassigned.
        if (imageView != null) {
            if (ViewBindings.findChildViewById<ProgressBar>(inflate, R.id.loader) != null) {
                if (ViewBindings.findChildViewById<TextView>(inflate, R.id.loading_msg) != null) {
                    val view = inflate as LinearLayout
                    val create = AlertDialog.Builder(
                        this, R.style.CustomAlertDialog
                    ).setView(view as View).create()
                    this.dialogSpeak = create
                    // Not cancelable, so back or outside taps cannot close it. The close_dialogue
                    // image is the way out.
                    this.dialogSpeak.setCancelable(false)
                    imageView.setOnClickListener(
                        ClickListener(
                            this,
                            10
                        )
                    )
                    return
                }
                throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.loading_msg))
            }
            throw NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(R.id.loader))
        }
        throw NullPointerException(
            "Missing required view with ID: " +
                inflate.getResources().getResourceName(R.id.close_dialogue)
        )
    }

    private fun unBoldSpeakSpeedText() {
        speakSpeedSheetBinding.speedSlowText.setTypeface(Typeface.DEFAULT)
        speakSpeedSheetBinding.speedNormalText.setTypeface(Typeface.DEFAULT)
        speakSpeedSheetBinding.speedFastText.setTypeface(Typeface.DEFAULT)
    }

    private fun updatePageNumView(index: Int) {
        // Does nothing until core is set, so the label, tint and analytics stay as they were.
        if (core != null) {
            // Indices in arrayList tint the bookmark button with the color that the theme
            // attribute colorPrimaryss resolves to. typedValue is reused across calls.
            if (arrayList.contains(Integer.valueOf(index))) {
                val theme: Resources.Theme? = this.theme
                theme?.resolveAttribute(
                    R.attr.colorPrimaryss,
                    typedValue,
                    true
                )
                var resourceId = typedValue.resourceId
                binding.bookmarkButton.setColorFilter(
                    ResourcesCompat.getColor(
                        resources,
                        resourceId,
                        null as Resources.Theme?
                    )
                )
            } else {
                // A transparent filter removes the bookmark tint when the page is not in
                // arrayList.
                binding.bookmarkButton.setColorFilter(ContextCompat.getColor(this, android.R.color.transparent))
            }
            if (listNote.contains(Integer.valueOf(index))) {
                // 0 is View.VISIBLE and 8 is View.GONE. The indicator takes no space on pages
                // outside listNote.
                binding.noteIndicator.visibility = 0
            } else {
                binding.noteIndicator.visibility = 8
            }
            core?.let {
                var str: String
                val muPDFCore = it
                // With two pages per screen, a middle index is a spread: index 3 shows pages 6-7.
                // Index 0 is the cover, shown alone as page 1. The last index stands alone as
                // index * 2, so with 5 screens, index 4 shows page 8 of countSinglePages().
                if (muPDFCore.getDisplayPages() != 2 || index == 0 || index == muPDFCore.countPages() - 1) {
                    // Reached with two-page display only for the first or last index. Otherwise
                    // single-page display uses the plain index + 1 of countPages().
                    if (muPDFCore.getDisplayPages() != 2 || index != 0) {
                        if (muPDFCore.getDisplayPages() != 2 || index != muPDFCore.countPages() - 1) {
                            var num = Integer.valueOf(index + 1)
                            str = String.format("%1\$d", num)
                            binding.pageNumberText.setText(
                                this.getString(R.string.one_page_of_count).format(
                                    *arrayOf<Any?>(
                                        num,
                                        Integer.valueOf(muPDFCore.countPages())
                                    )
                                )
                            )
                        } else {
                            val num2 = Integer.valueOf(index * 2)
                            str = String.format("%1\$d", num2)
                            binding.pageNumberText.setText(
                                this.getString(R.string.one_page_of_count).format(
                                    *arrayOf<Any?>(
                                        num2,
                                        Integer.valueOf(muPDFCore.countSinglePages())
                                    )
                                )
                            )
                        }
                    } else {
                        val num3 = Integer.valueOf(index + 1)
                        str = String.format("%1\$d", num3)
                        binding.pageNumberText.setText(
                            this.getString(R.string.one_page_of_count).format(
                                *arrayOf<Any?>(num3, Integer.valueOf(muPDFCore.countSinglePages()))
                            )
                        )
                    }
                } else {
                    val num4 = Integer.valueOf(index * 2)
                    val num5 = Integer.valueOf(index * 2 + 1)
                    // str holds only the page part, reused for the analytics text below, while
                    // pageNumberText also gets the total.
                    str = String.format("%1\$d-%2\$d", num4, num5)
                    binding.pageNumberText.setText(
                        this.getString(R.string.two_pages_of_count).format(
                            *arrayOf<Any?>(
                                num4,
                                num5,
                                Integer.valueOf(muPDFCore.countSinglePages())
                            )
                        )
                    )
                }
                // Runs for every branch, so each page change sends one view event with the
                // document name and the page label.
                CallbackApplication.MuPDFCallbackClass.sendGaiView(
                    String.format(
                        "documentView (%1\$s), page (%2\$s)",
                        this.mDocName,
                        str
                    )
                )
            }
        }
    }

    companion object {

        private fun onReviewFlowComplete(activity: MuPDFActivity, task: Task<*>) {
            // InAppRate is set once the flow completes, whether or not task.isSuccessful.
            activity.sharePref.putBoolean("InAppRate", true)
            Log.i("MyRatingTag", "showInAppRating: result -> " + task.result)
            Log.i("MyRatingTag", "showInAppRating: exception -> " + task.exception)
            Log.i("MyRatingTag", "showInAppRating: success -> " + task.isSuccessful)
            val isComplete = task.isComplete
            Log.i("MyRatingTag", "showInAppRating: complete -> $isComplete")
        }

        private fun onReviewFlowFailure(exc: Exception) {
            Log.i("MyRatingTag", "showInAppRating: ", exc)
        }

        private fun onPermissionAllowClick(activity: MuPDFActivity, view: View) {
            activity.postAnalytic("pdf_dialog_allow")
            activity.getRuntimePermissions()
        }

        private fun onPermissionCancelClick(activity: MuPDFActivity, view: View) {
            activity.postAnalytic("pdf_dialog_cancel")
            activity.permissionDialog?.dismiss()
            // Finishes this activity and every activity below it in the task with the same
            // affinity, not just this screen.
            activity.finishAffinity()
        }

        private fun speakCopiedText(activity: MuPDFActivity) {
            var mStatus: Int? = null
            val langIdentityCode = activity.langIdentityCode
            // With no langIdentityCode the language is left as is, and speakButton is not enabled
            // here.
            if (langIdentityCode != null) {
                val mTextToSpeech = activity.mTextToSpeech
                if (mTextToSpeech != null) {
                    mStatus = mTextToSpeech.setLanguage(Locale.forLanguageTag(langIdentityCode))
                } else {
                    mStatus = null
                }
                // -1 and -2 are TextToSpeech.LANG_MISSING_DATA and LANG_NOT_SUPPORTED. The text is
                // still spoken below in the engine's current language after the toast.
                if (mStatus == -1 || mStatus == -2) {
                    Toast.makeText(activity, R.string.language_not_support, Toast.LENGTH_SHORT).show()
                } else {
                    activity.binding.speakButton.setEnabled(true)
                }
            }
            // QUEUE_FLUSH drops any utterance still queued or playing, so each call restarts
            // speech with the copied text.
            activity.mTextToSpeech?.speak(
                activity.copiedText?.text.toString(),
                TextToSpeech.QUEUE_FLUSH,
                null as Bundle?,
                null as String?
            )
        }

        private fun onSpeakDialogCloseClick(activity: MuPDFActivity, view: View) {
            activity.postAnalytic("speak_loading_dialog_close")
            val mTextToSpeech = activity.mTextToSpeech
            // Stops speech, resets the button icon and clears wholePageText before dismissing.
            // While mTextToSpeech is null, the close click only records the analytic, and
            // dialogSpeak stays open.
            if (mTextToSpeech != null) {
                mTextToSpeech.stop()
                activity.binding.speakButton.setImageResource(R.drawable.headphone)
                activity.dialogHighlight?.dismiss()
                activity.wholePageText = ""
                // dialogSpeak is lateinit, so speakingDialog() must have run first, or this access
                // throws.
                activity.dialogSpeak.dismiss()
            }
        }

        // Entry points used by ClickListener and the other listeners to reach the private handlers.
        @JvmStatic
        fun dispatchSpeakSpeedSheetText(activity: MuPDFActivity, text: String) {
            onSpeakSpeedSheetText(activity, text)
        }

        @JvmStatic
        fun dispatchSpeakCopiedText(activity: MuPDFActivity) {
            speakCopiedText(activity)
        }

        @JvmStatic
        fun dispatchSpeakSpeedClick(activity: MuPDFActivity, view: View) {
            onSpeakSpeedClick(activity, view)
        }

        @JvmStatic
        fun dispatchMenuClick(activity: MuPDFActivity, view: View) {
            onMenuClick(activity, view)
        }

        @JvmStatic
        fun dispatchCreateUiClick(activity: MuPDFActivity, view: View) {
            onCreateUiClick(activity, view)
        }

        @JvmStatic
        fun dispatchGoToPageClick(activity: MuPDFActivity, dialogBinding: GoToPageDialogBinding, dialog: AlertDialog, view: View) {
            onGoToPageClick(activity, dialogBinding, dialog, view)
        }

        @JvmStatic
        fun dispatchMenuCheckedChange(activity: MuPDFActivity, button: CompoundButton, isChecked: Boolean) {
            onMenuCheckedChange(activity, button, isChecked)
        }

        @JvmStatic
        fun dispatchPermissionCancelClick(activity: MuPDFActivity, view: View) {
            onPermissionCancelClick(activity, view)
        }

        @JvmStatic
        fun dispatchPasswordClick(activity: MuPDFActivity, dialogBinding: PasswordDialogBinding, view: View) {
            onPasswordClick(activity, dialogBinding, view)
        }

        @JvmStatic
        fun dispatchResponseSheetClick(activity: MuPDFActivity, view: View) {
            onResponseSheetClick(activity, view)
        }

        @JvmStatic
        fun dispatchReviewInfoRequested(manager: ReviewManager, activity: MuPDFActivity, task: Task<*>) {
            onReviewInfoRequested(manager, activity, task)
        }
    }
}
