package com.artifex.mupdfdemo

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.speech.tts.TextToSpeech
import android.util.Log
import android.util.TypedValue
import android.view.Menu
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixviZa.retrofit.RetrofitServiceForApi
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import r3.DialogHighlightBinding
import r3.MuPdfBinding
import aa.PageRestore
import aa.SharePref
import ba.PdfRepository
import y9.GenderVoiceAdapter
import y9.SpeakLangAdapter
import kotlin.math.abs

@AndroidEntryPoint
@Suppress("UNCHECKED_CAST")
class MuPDFActivity : AppCompatActivity(), FilePicker.FilePickerSupport, SensorEventListener,
    AudioManager.OnAudioFocusChangeListener, TextToSpeech.OnInitListener {

    private val typedValue = TypedValue()

    var dialogHighlight: AlertDialog?=null
    private lateinit var dialogSpeak: Dialog
    var dialogHighlightView:DialogHighlightBinding?=null
    private  var dialogSavingPdf: Dialog? = null
    private var canUpdateList=false
    var mTextToSpeech: TextToSpeech?=null

    var value=0f
    var hasSpeakTranslate=false
    var valueSave=0f
    var valueVoiceSave=0f
    var hasChangeBrightness=false
    lateinit var bottomSheetDialogSpeakTranslation: BottomSheetDialog
     lateinit var bottomSheetDialogVoiceChange: BottomSheetDialog
    lateinit var speakLangAdapter: SpeakLangAdapter
    lateinit var genderVoiceAdapter:GenderVoiceAdapter
    lateinit var sharePref: SharePref
    lateinit var repository: PdfRepository
    lateinit var wholePageText: String
    var arrayList=ArrayList<Int>()
    enum class TopBarMode { Main, Search, Annot, Delete, More, Accept };

    private var mFileName: String? = null
    var mDocView: MuPDFReaderView? = null
    private var mButtonsVisible: Boolean = false
    private var mTopBarMode: TopBarMode = TopBarMode.Main
    private var mOrientation: Int = 0

    private var mFilePicker: FilePicker? = null
    var core: MuPDFCore? = null
     var path: String? = null
    lateinit var binding: MuPdfBinding
    var canGone=false

    private var permissionDialog: Dialog? = null
    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null
    var langIdentityCode:String?=null
    var remainingText: String = ""
    var runnable:Runnable?=null
    var apiServices:RetrofitServiceForApi?=null

    @SuppressLint("ClickableViewAccessibility")
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {

        // The menu key toggles: it hides the buttons unless search mode is active, and otherwise
        // shows them and leaves search mode.
        if (mButtonsVisible && mTopBarMode != TopBarMode.Search) {
            hideButtons()
        } else {
            showButtons()
            searchModeOff()
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty result array means the request was interrupted, and nothing is done.
        if (grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The activity is only refreshed when the permission dialog is on screen; a grant
                // made without it does nothing more.
                if (permissionDialog != null && permissionDialog?.isShowing == true) {
                    permissionDialog?.dismiss()
                    refreshActivity()
                }
            } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
            ) {
                // Below M there is no rationale API, so any denial is treated as permanent.
                val permission = resources.getString(R.string.forcefullyDeniedPermission)
                permanentlyDeniedPermission(this, permission)
            }
        }


    }

    @SuppressLint("NewApi")
    override fun onResume() {
        super.onResume()

            // Returning early skips sensor registration, the bookmark refresh and the pending page
            // restore until permission is granted.
            if (!checkPermission(this)) {
                showPermissionDialog(this)
                return
            }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                // Dismissing first makes the isShowing check true whenever a dialog exists, so it
                // is shown again; if permissionDialog is null, nothing is shown here.
                permissionDialog?.dismiss()
                if (permissionDialog?.isShowing == false) {
                    showPermissionDialog(this)
                }
            } else {
                if (permissionDialog?.isShowing == true) {
                    permissionDialog?.dismiss()
                    refreshActivity()
                }
            }

        }
        else {
            if(checkPermission(this)){
                if (permissionDialog?.isShowing == true) {
                    permissionDialog?.dismiss()
                    refreshActivity()
                }
            }
        }
        if (sensor != null) {
            sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
        if (canUpdateList){
            // The theme colour is resolved here, before the work moves to the IO dispatcher.
            theme.resolveAttribute(R.attr.colorPrimaryss, typedValue, true)
            val themeColor = typedValue.resourceId
             CoroutineScope(Dispatchers.IO).launch {
                 val path =this@MuPDFActivity.path
                 // A null path skips the whole refresh, and binding.s keeps its current tint.
                 path?.let { repository.a(it) }?.let {
                     try {
                         // The list is rebuilt from scratch on every resume, so pages no longer
                         // returned do not remain.
                         arrayList.clear()
                         if(it.isNotEmpty()) {
                             it.forEach {
                                 Log.i("szdjhjhv", "onResume: ${it.pageNumber}")
                                 arrayList.add(it.pageNumber)
                             }
                             // binding.s is tinted with the theme colour only when the displayed
                             // page is in the list; otherwise, including an empty list, it becomes
                             // transparent.
                             if(arrayList.contains(this@MuPDFActivity.mDocView?.displayedViewIndex)) {
                                 binding.s.setColorFilter(
                                     ResourcesCompat.getColor(resources,
                                         themeColor,
                                         null)
                                 )
                             }else{
                                 binding.s.setColorFilter(
                                     ContextCompat.getColor(this@MuPDFActivity,
                                         android.R.color.transparent)
                                 )
                             }
                         }else{
                             binding.s.setColorFilter(
                                 ContextCompat.getColor(this@MuPDFActivity,
                                     android.R.color.transparent)
                             )
                         }
                     } catch (e: Exception) {
                         e.printStackTrace()
                     }
                 }

             }

        }

        // -1 means no page is pending; it is reset after use so later resumes do not jump back to
        // it.
        val pageIndex=PageRestore.pendingPage
        if (pageIndex != -1){
            mDocView?.setDisplayedViewIndex(pageIndex)
            PageRestore.pendingPage=-1
        }
        // A null mDocView also takes the else branch, because null == false is false.
        if (mDocView?.checkLock == false) {
            showHideOnLock(true)
        }else{
            showHideOnLock(false)
        }

    }


    override fun onSaveInstanceState(outState: Bundle) {

        super.onSaveInstanceState(outState)

        if (mFileName != null && mDocView != null) {
            outState.putString("FileName", mFileName)

            // Store current page in the prefs against the file name
            val prefs = getPreferences(MODE_PRIVATE)
            val edit = prefs.edit()
            // The key includes the file name, so each file keeps its own last page, while
            // orientation is one shared key.
            edit.putInt("page$mFileName", mDocView!!.getDisplayedViewIndex())
            edit.putInt("orientation", mOrientation)
            edit.apply()
        }

        // These flags are written only when not at their defaults; a missing key means buttons are
        // visible and search is off.
        if (!mButtonsVisible)
            outState.putBoolean("ButtonsHidden", true)

        if (mTopBarMode == TopBarMode.Search)
            outState.putBoolean("SearchMode", true)

    }


    override fun onSearchRequested(): Boolean {
        if (mButtonsVisible && mTopBarMode == TopBarMode.Search) {
            hideButtons()
        } else {
            showButtons()
            searchModeOn()
        }
        return super.onSearchRequested()
    }



    override fun onSensorChanged(event: SensorEvent) {

        // This is about device tilt events
        val values: FloatArray = event.values
        // Destructuring takes x from values[0] and y from values[1], and throws if the event
        // carries fewer than two values.
        val (x, y) = values
        val absX: Float = abs(x)
        val absY: Float = abs(y)
        // Only the dominant axis is acted on, so one event either turns a page or changes
        // brightness, never both.
        if (absX > absY) {
            if ((sharePref.a("tilt", false))) {

                if (x < -4.12) {
                    mDocView?.smartMoveForwards()
                }
                // Moving back needs x strictly between 6.12 and 6.22, so a tilt past 6.22 does
                // nothing, while any x below -4.12 moves forwards.
                if (x > 6.12 && x < 6.22) {
                    mDocView?.smartMoveBackwards()

                }
            }

        } else {
            if ((sharePref.a("tiltBrightness", false))) {

                if (y < -5.12) {
                    val value = binding.g.progress
                    binding.g.progress = value + 1
                    screenBrightness(value)
                }
                if (y > 8.31) {
                    val value = binding.g.progress
                    binding.g.progress = value - 1
                    screenBrightness(value)
                }
            }
        }


    }

    override fun onStart() {
        if (core != null) {
            core!!.startAlerts()
            createAlertWaiter()
        }

        super.onStart()
    }

    override fun onStop() {
        if (core != null) {
            // Teardown runs in the reverse of the onStart order: the waiter is destroyed before
            // alerts are stopped.
            destroyAlertWaiter()
            core!!.stopAlerts()
        }
        super.onStop()
    }


    override fun performPickFor(picker: FilePicker) {
        mFilePicker = picker
    }

    fun searchWord() {
        binding.i.visibility = View.GONE
        binding.m.visibility = View.GONE
        binding.y.visibility = View.VISIBLE
        // The if covers only this assignment; the clipboard block below runs whether or not the
        // mode was already Search.
        if (mTopBarMode != TopBarMode.Search)
            mTopBarMode = TopBarMode.Search

            val clipboard: ClipboardManager? = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
            if (clipboard != null){
                val item: ClipData.Item = clipboard.primaryClip!!.getItemAt(0)
                 val hasText = item.text.toString().length > 0
                setButtonEnabled(binding.searchBack, hasText)
                setButtonEnabled(binding.searchForward, hasText)
                binding.B.text = item.text.toString()
                // Clearing the previous result before resetupChildren stops highlights from an
                // earlier search being redrawn.
                SearchTaskResult.set(null)
                mDocView?.resetupChildren()
            }else{
                    ToastUtils.a(this,
                        R.string.no_data_found,
                        this,
                        Toast.LENGTH_SHORT)
            }
        (mDocView!!.displayedView as MuPDFView).markupSelection(Annotation.Type.FREETEXT)
        mDocView!!.setMode(MuPDFReaderView.Mode.Viewing)
    }

    fun setSavingPdfDialog(show: Boolean) {
        if (show) {
            dialogSavingPdf?.show()
        } else {
            dialogSavingPdf?.dismiss()
        }
    }

    fun setSpeakingDialog(show: Boolean) {
        if (show) {
            dialogSpeak.show()
        } else {
            dialogSpeak.dismiss()
        }
    }


    fun shareText() {
        try {
            val clipboardManager =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
        if (clipboardManager != null){
            val item = clipboardManager.primaryClip!!.getItemAt(0)
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, "PDF Speaker")
            intent.putExtra(Intent.EXTRA_TEXT, item.text.toString())
            startActivity(Intent.createChooser(intent, "Share Text"))
        }else{
            Toast.makeText(this, getString(R.string.no_data_found), Toast.LENGTH_SHORT).show()
        }
        }catch (e:Exception){

        }
    }

}
