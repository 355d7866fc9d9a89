package com.artifex.mupdfdemo

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.SensorEventListener
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R
import dagger.hilt.android.AndroidEntryPoint

import java.io.File
import java.util.ArrayList
import java.util.ConcurrentModificationException
import java.util.Locale
import r3.d_2
import r3.z_2

import y9.y_2

@AndroidEntryPoint
class MuPDFActivity : AppCompatActivity(), FilePicker.FilePickerSupport, SensorEventListener,
    AudioManager.OnAudioFocusChangeListener, TextToSpeech.OnInitListener {

    enum class TopBarMode {
        Main, Search, Annot, Delete, More, Accept
    }

    private var mButtonsVisible = false
    private lateinit var apiResponseBinding: d_2
    private lateinit var speakTranslationBinding: z_2
    private var mFileName: String? = null
    private var mDocView: MuPDFReaderView? = null
    private var mSearchTask: SearchTask? = null
    private var core: MuPDFCore? = null
    private var mPageSliderRes = 0
    private var mTopBarMode: TopBarMode = TopBarMode.Main
    lateinit var speakLangAdapter: y_2
    private val typedValue = TypedValue()
    private var dialogSavingPdf: Dialog? = null
    /**
     * Returns null when the document cannot be opened, including a missing native library or
     * running out of memory; this.core is replaced only when opening succeeds.
     */
    private fun openFile(path_input: String?): MuPDFCore? {
        val path = path_input
        // The file name is recorded before opening, so it is set even when opening then fails.
        if (path != null) {
            mFileName = File(path).name
        }

        val core: MuPDFCore
        try {
            core = MuPDFCore(this, path)
        } catch (e: Exception) {
            return null
        } catch (e: UnsatisfiedLinkError) {
            return null
        } catch (e: OutOfMemoryError) {
            return null
        }
        this.core = core
        return core
    }
    /**
     * The dialog cannot be cancelled, so the user must pick one button: Yes opens this app's
     * system settings page and No closes every activity in the task.
     */
    private fun permanentlyDeniedPermission(activity1: Activity, message: String) {
        val dialog = Dialog(activity1)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (dialog.window != null)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_permission)
        val btnYes = dialog.findViewById(R.id.btnYes) as TextView
        val btnNo = dialog.findViewById(R.id.btnNo) as TextView
        val tvDesc = dialog.findViewById(R.id.tvDesc) as TextView
        tvDesc.text = message
        btnYes.setOnClickListener {
            postAnalytic("pdf_dialog_yes_btn")
            dialog.dismiss()

            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity1.packageName, null))
            // Needed because activity1 may be any Activity, and the settings screen is started
            // outside its task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity1.startActivity(intent)

        }
        btnNo.setOnClickListener {
            postAnalytic("pdf_dialog_no_btn")
            dialog.dismiss()
            activity1.finishAffinity()
        }
        dialog.show()

    }

    /**
     * Restarts with the same intent; overridePendingTransition(0, 0) suppresses the close and open
     * animations.
     */
    private fun refreshActivity() {

        finish()
        startActivity(intent)
        overridePendingTransition(0, 0)
    }


    private fun requestPassword(savedInstanceState: Bundle?) {
        val customDialog = layoutInflater.inflate(R.layout.dialouge_unlock, null, false)
        val cancelBtn = customDialog.findViewById<TextView>(R.id.cancel)
        val icPassword = customDialog.findViewById<ImageView>(R.id.check_password)
        val title = customDialog.findViewById<TextView>(R.id.diaTitle)
        val etPassword = customDialog.findViewById<EditText>(R.id.etPassword)
        val unlockBtn = customDialog.findViewById<TextView>(R.id.unlock)
        // Fail early, as a generated view binding does, when the layout lacks a view
        val missingId = when {
            cancelBtn == null -> R.id.cancel
            icPassword == null -> R.id.check_password
            title == null -> R.id.diaTitle
            etPassword == null -> R.id.etPassword
            unlockBtn == null -> R.id.unlock
            else -> null
        }
        // A layout missing any of the five views fails here, before the dialog is shown or
        // listeners are set.
        if (missingId != null) {
            throw NullPointerException("Missing required view with ID: " + customDialog.resources.getResourceName(missingId))
        }

        val builder = AlertDialog.Builder(this, R.style.CustomAlertDialog).setView(customDialog as ConstraintLayout)
        val dialog: AlertDialog = builder.create()
        dialog.setCancelable(false)
        dialog.show()
        etPassword.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD;

        etPassword.transformationMethod = PasswordTransformationMethod(); //Password chars hidden
        etPassword.requestFocus()
        keyboardShow()
        cancelBtn.setOnClickListener {
            postAnalytic("close_request_password")
            keyboardClose()
            dialog.dismiss()
            finish()
        }
        unlockBtn.setOnClickListener {
            postAnalytic("pdf_unlock")
            // An empty field is still tried against the document first, so a document that accepts
            // an empty password unlocks here.
            if (core != null && core!!.authenticatePassword(etPassword.text.toString())) {
                keyboardClose()
                dialog.dismiss()
                createUI(savedInstanceState)
            } else {
                if (etPassword.text.isNullOrEmpty()) {
                    showCustomToast(R.string.enter_password, this, 0)
                } else {
                    showCustomToast(R.string.wrong_password, this, 0)
                    // Only a wrong non-empty entry is cleared; an empty field just gets the
                    // prompt.
                    etPassword.text.clear()
                }
            }
        }
        icPassword.setOnClickListener {
            postAnalytic("check_password")
            if (etPassword.transformationMethod == PasswordTransformationMethod.getInstance()) {
                icPassword.setImageResource(R.drawable.show)
                etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                icPassword.setImageResource(R.drawable.hide)
                etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
        if (dialog.isShowing) {
            dialog.setCanceledOnTouchOutside(false)
        } else {
            dialog.setCanceledOnTouchOutside(true)
            keyboardClose()
        }
    }

    fun responseSheetCheck() {
        apiResponseBinding.passiveVoice.setVisibility(View.VISIBLE)
        apiResponseBinding.voiceChanger.setVisibility(View.VISIBLE)
        apiResponseBinding.grammarCheck.setVisibility(View.VISIBLE)
        apiResponseBinding.accentChanger.setVisibility(View.VISIBLE)
        apiResponseBinding.dialogIconLoading.setVisibility(View.GONE)
    }

    @SuppressLint("ResourceType")
    private fun responseSheetUncheck() {
        // INVISIBLE keeps the buttons' layout space while loading, unlike the GONE used for the
        // loading icon in responseSheetCheck.
        apiResponseBinding.passiveVoice.setVisibility(View.INVISIBLE)
        apiResponseBinding.voiceChanger.setVisibility(View.INVISIBLE)
        apiResponseBinding.grammarCheck.setVisibility(View.INVISIBLE)
        apiResponseBinding.accentChanger.setVisibility(View.INVISIBLE)
        apiResponseBinding.tvApiResponse.setVisibility(View.INVISIBLE)
        apiResponseBinding.dialogIconLoading.setVisibility(View.VISIBLE)
    }

    /**
     * Builds the dialog without showing it; callers show and dismiss dialogSavingPdf themselves.
     */
    private fun savingPdfDialog() {
        val dialogBuilder = AlertDialog.Builder(this, R.style.CustomAlertDialogSaving)
        val layout: Int = R.layout.saving_dialog
        dialogBuilder.setView(layout)
        this.dialogSavingPdf = dialogBuilder.create()
        dialogSavingPdf?.setCancelable(false)

    }

    //region ScreenBrightness
    private fun screenBrightness(int: Int) {
        val layout: WindowManager.LayoutParams = window.attributes
        // Maps 0..255 to the 0.0..1.0 range the window expects, e.g. 128 gives about 0.502; the
        // value is not clamped here.
        layout.screenBrightness = int / 255f
        window.attributes = layout
    }
    //endregion
    //region Search
    private fun search(direction: Int) {
        hideKeyboard()
        val displayPage = mDocView!!.displayedViewIndex
        val r = SearchTaskResult.get()
        // -1 tells the task there is no earlier hit to continue from.
        val searchPage = r?.pageNumber ?: -1
        mSearchTask?.go(getBinding().B.getText().toString(), direction, displayPage, searchPage)
    }

    /**
     * Matching ignores case and spaces, so "loWo" matches "Hello World".
     */
    private fun search(s: String) {
        val list: MutableList<ea.d_2> = ArrayList()
        try {
            val arrayModel = t2.a_2(5).getCaptionStringsModel()
            for (model in arrayModel) {
                val newString =
                    model.translationText.lowercase(Locale.getDefault()).replace(" ", "")
                if (newString.contains(
                        s.lowercase(Locale.getDefault()).replace(" ", "")
                    )
                ) {
                    list.add(model)
                }
                speakLangAdapter.d = s
                if (list.isNotEmpty()) {
                    speakTranslationBinding.includeShimmerLayout.setVisibility(View.VISIBLE)
                    speakLangAdapter.e.clear()
                    speakLangAdapter.e.addAll(list)
                    speakLangAdapter.notifyDataSetChanged()
                    speakTranslationBinding.textNotFound.setVisibility(View.GONE)
                } else {
                    speakTranslationBinding.includeShimmerLayout.setVisibility(View.INVISIBLE)
                    speakTranslationBinding.textNotFound.setVisibility(View.VISIBLE)
                }

            }
        } catch (e: ConcurrentModificationException) {
            e.printStackTrace()
        }catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }

    }

    private fun searchModeOff() {
        // Only acts when leaving Search mode, so repeated calls do nothing.
        if (mTopBarMode == TopBarMode.Search) {
            mTopBarMode = TopBarMode.Main
            hideKeyboard()
            SearchTaskResult.set(null)
            // Make the ReaderView act on the cleared search result
            mDocView?.resetupChildren()
        }
    }

    private fun searchModeOn() {
        // Only acts when entering Search mode, so focus and keyboard are not requested again.
        if (mTopBarMode != TopBarMode.Search) {
            mTopBarMode = TopBarMode.Search
            getBinding().B.requestFocus()
            showKeyboard()
        }
    }

    private fun setButtonEnabled(button: ImageButton, enabled: Boolean) {
        theme?.resolveAttribute(R.attr.colorPrimaryss, typedValue, true)
        // The id is read before the disabled branch reuses the same TypedValue, which would
        // overwrite it.
        val value = typedValue.resourceId

        button.isEnabled = enabled
        val colorId = when {
            enabled -> {
                ResourcesCompat.getColor(resources, value, null)
            }
            else -> {
                theme?.resolveAttribute(R.attr.colorButtonPressed, typedValue, true)
                val typedValue1 = typedValue.resourceId
                ResourcesCompat.getColor(resources, typedValue1, null)
            }
        }
        button.setColorFilter(colorId)
    }

    private fun showButtons() {
        // Does nothing until a document is open, and refreshes only when the buttons go from
        // hidden to shown.
        if (core == null) return
        if (!mButtonsVisible) {
            mButtonsVisible = true
            // Update page number text and slider
            val index = mDocView!!.displayedViewIndex
            updatePageNumView(index)
            // Slider positions are page index times mPageSliderRes, e.g. 10 pages at 10 per page
            // give max 90 and page 3 gives progress 30; a one-page document gives max 0.
            getBinding().p.max = (core!!.countPages() - 1) * mPageSliderRes
            getBinding().p.progress = index * mPageSliderRes
            getBinding().q.max = (core!!.countPages() - 1) * mPageSliderRes
            getBinding().q.progress = index * mPageSliderRes
            if (mTopBarMode == TopBarMode.Search) {
                getBinding().B.requestFocus()
                showKeyboard()
            }
        }
    }



}
