package com.artifex.mupdfdemo

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import javax.inject.Inject

@AndroidEntryPoint
class MuPDFActivity : BaseActivity(), FilePicker.FilePickerSupport,
    SensorEventListener, AudioManager.OnAudioFocusChangeListener, TextToSpeech.OnInitListener {

    private var hasChangeBrightness = false
    private lateinit var bottomSheetBinding: r3.g_2
    private lateinit var speakVoicesBinding: r3.a0_2

    @Inject
    lateinit var genderVoiceAdapter: y9.k_2
    private val typedValue = TypedValue()

    /**
     * Empty, so the pre-R loop in checkPermission finds nothing to reject and returns true.
     */
    private val readWritePermission = arrayOf<String>()

    private var mAlertsActive = false
    private var mAlertDialog: AlertDialog? = null
    private var mDocView: MuPDFReaderView? = null
    private var core: MuPDFCore? = null
    private var mOrientation = 0
    private var sensor: Sensor? = null
    private var sensorManager: SensorManager? = null

    private var arrayList: ArrayList<Int> = ArrayList()
    private var listNote: ArrayList<Int> = ArrayList()

    private var mAlertTask: AsyncTask<Void, Void, MuPDFAlert>? = null


    @SuppressLint("NewApi")
    private fun bottomSheetVoiceChange() {

        getBottomSheetDialogVoiceChange().setContentView(speakVoicesBinding.root)
        getBottomSheetDialogVoiceChange().show()
        this.theme?.resolveAttribute(
            R.attr.colorText, typedValue, true
        )

        val colorText = typedValue.resourceId


        val items: ArrayList<ea.b_2> = ArrayList<ea.b_2>()
        items.add(ea.b_2("Male"))
        items.add(ea.b_2("Female"))
        val dropdownList = ArrayList<String>()
        for (item in items) {
            dropdownList.add(item.a)
        }

        val adapter = ArrayAdapter(this, R.layout.spinner_item, dropdownList)
        speakVoicesBinding.b.adapter = adapter


        // The stored index is a spinner position. Male is 0 and Female is 1 because items are
        // added in that order, so with nothing stored the default of 1 selects Female.
        speakVoicesBinding.b.setSelection(getSharePref().b("VoiceGender", 1))
        speakVoicesBinding.b.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {

                if (position == 0) {
                    postAnalytic("voice_change_male_click")
                    getSharePref().f("VoiceGender", position)
                    genderVoiceAdapter.setGender(true)
                    genderVoiceAdapter.clearAndAddList(getVoicesMale())

                } else {
                    postAnalytic("voice_change_female_click")
                    getSharePref().f("VoiceGender", position)
                    genderVoiceAdapter.setGender(false)
                    genderVoiceAdapter.clearAndAddList(getVoicesFemale())

                }
                // 0 equals TextToSpeech.SUCCESS. This reruns the init handling so the newly chosen
                // gender's voices take effect.
                onInit(0)


            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }


        }

        speakVoicesBinding.c.adapter = genderVoiceAdapter
    }


    private fun brightnessHandlingTilt() {

        getBinding().q.visibility = View.GONE
        getBinding().f.visibility = View.VISIBLE
        getBinding().g.visibility = View.VISIBLE
        getBinding().k.visibility = View.VISIBLE
        getBinding().l.visibility = View.VISIBLE

        // Copies the system brightness into the seek bar once per flag set, then clears the flag
        // so later calls keep the user's value.
        if (hasChangeBrightness) {
            val curBrightnessValue = Settings.System.getInt(
                contentResolver, Settings.System.SCREEN_BRIGHTNESS
            ).toFloat()

            getBinding().g.progress = curBrightnessValue.toInt()
            hasChangeBrightness = false
        }
        val handler = Handler(Looper.getMainLooper())

        // Hides the brightness controls and shows q again, unless getCanGone() is false because a
        // drag is in progress. removeCallbacks(this) drops any other pending post of this same
        // runnable, such as the one from onStopTrackingTouch, so the hide does not run twice.
        val mRunnable = object : Runnable {
            override fun run() {
                // Code to be executed after the delay
                if (getCanGone()) {
                    getBinding().g.visibility = View.GONE
                    getBinding().f.visibility = View.GONE
                    getBinding().k.visibility = View.GONE
                    getBinding().l.visibility = View.GONE
                    getBinding().q.visibility = View.VISIBLE
                }
                handler.removeCallbacks(this)
            }
        }

        handler.postDelayed(mRunnable, 2000)


        getBinding().g.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Ignores the programmatic progress set from the system brightness above, so that
                // update neither changes brightness nor blocks hiding.
                if (fromUser) {
                    screenBrightness(progress)
                    setCanGone(false)

                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Re-allows hiding and restarts the 2000 ms countdown from the moment the drag
                // ends.
                setCanGone(true)
                handler.postDelayed(mRunnable, 2000)
            }
        })


    }


    /**
     * Below Android R every entry of readWritePermission must be granted. From R on, only
     * all-files access (Environment.isExternalStorageManager) decides.
     */
    private fun checkPermission(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            for (permission in readWritePermission) {
                if (ContextCompat.checkSelfPermission(activity.applicationContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true
        }
        return Environment.isExternalStorageManager()
    }


    private fun onMenuClick(view: View) {
        postAnalytic("pdf_menu")
        bottomSheetMenu()
        val pv = mDocView?.getDisplayedView() as MuPDFPageView?

        if (pv != null) {
            // Re-shows the selection popup at its stored position only when it exists, is hidden,
            // and the reader is still in Selecting mode.
            if (pv.popupWindow != null && !pv.popupWindow.isShowing) {
                if (mDocView!!.getMode() == MuPDFReaderView.Mode.Selecting) {
                    pv.popupWindow.showAtLocation(
                        pv.popLayout,
                        Gravity.NO_GRAVITY,
                        pv.j3,
                        pv.measuredHeight2
                    )
                }
            }
        }

    }


    private fun onBookmarkClick(view: View) {
        postAnalytic("pdf_bookmark")
        // Only unencrypted PDFs can be bookmarked. arrayList holds bookmarked page indices, and
        // true tells bookMarks that the current page is already marked.
        if (core != null && core!!.isUnencryptedPDF()) {
            val pageIndex: Int? = mDocView?.getDisplayedViewIndex()
            if (arrayList.contains(pageIndex)) {
                bookMarks(true)
            } else {
                bookMarks(false)
            }
        } else {
            UtilsExtension.showToast(
                this,
                R.string.encrypted_file_cannot_be_book_mark,
                this
            )

        }

        val pv = mDocView?.getDisplayedView() as MuPDFPageView?
        if (pv != null) {
            if (pv.popupWindow != null && !pv.popupWindow
                    .isShowing
            ) {
                if (mDocView!!.getMode() == MuPDFReaderView.Mode.Selecting) {
                    pv.popupWindow
                        .showAtLocation(
                            pv.popLayout,
                            Gravity.NO_GRAVITY,
                            pv.j3,
                            pv.measuredHeight2
                        )
                }
            }
        }
    }


    private fun onNoteClick(view: View) {
        postAnalytic("pdf_note")
        val pageIndex: Int = mDocView!!.getDisplayedViewIndex()
        // listNote holds the indices of pages that have notes.
        addNoteDialog(listNote.contains(pageIndex))
    }


    private fun onSearchEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            search(1)
        }
        // Returning false leaves the action unconsumed, so default editor handling still runs.
        return false
    }


    private fun onSearchKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only the key-down half of Enter triggers a search, so one press searches once.
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            search(1)
            return false
        }
        return false
    }

    private fun onSearchBack(view: View) {
        postAnalytic("pdf_search_back")
        // -1 searches backward; 1 searches forward.
        search(-1)

    }

    private fun onSearchForward(view: View) {
        postAnalytic("pdf_search_forward")
        search(1)
    }

    private fun onPageNumberClick(view: View) {
        postAnalytic("pdf_pageNumber")
        showGoToPageDialogue()
    }

    private fun onLockClick(view: View) {
        postAnalytic("lock_pdf_screen")
        this.theme?.resolveAttribute(
            R.attr.colorSpeakingLayout, typedValue, true
        )

        val color = typedValue.resourceId

        // Any mode other than Viewing or Selecting, such as the TAPCLOSE set below, counts as
        // locked, so this branch unlocks. The "tilt" preference and the sensor listener are only
        // touched while the tilt switch k is checked.
        if (mDocView!!.getMode() != MuPDFReaderView.Mode.Viewing &&
            mDocView!!.getMode() != MuPDFReaderView.Mode.Selecting
        ) {
            // Lock the page: switch back to viewing and resume tilt sensing if enabled
            getBinding().n.setColorFilter(
                ContextCompat.getColor(
                    this,
                    android.R.color.transparent
                )
            )
            mDocView!!.setMode(MuPDFReaderView.Mode.Viewing)
            if (bottomSheetBinding.k.isChecked) {
                getSharePref().d("tilt", true)
                sensor?.let { sensorManager?.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL) }
            }
            mDocView!!.checkLock = true
            showHideOnLock(false)
        } else {
            getBinding().n.setColorFilter(
                ResourcesCompat.getColor(
                    resources,
                    color,
                    null
                )
            )
            mDocView!!.setMode(MuPDFReaderView.Mode.TAPCLOSE)
            if (bottomSheetBinding.k.isChecked) {
                getSharePref().d("tilt", false)
                sensorManager?.unregisterListener(this)
            }
            (mDocView!!.getDisplayedView() as MuPDFView).deselectText()
            mDocView!!.checkLock = false
            showHideOnLock(true)
        }
        mDocView?.refreshLayout()
    }

    private fun hideSpeakLayout(view: View) {
        postAnalytic("pdf_hide_speak_layout")
        getBinding().c.visibility = View.VISIBLE
        getBinding().b.visibility = View.GONE
        getBinding().c.animate()
            .translationX(-Math.abs((1).toFloat()))
            .setDuration(800)
            .setListener(HideSpeakListener(this))
    }

    private fun onOrientationClick(view: View) {
        postAnalytic("pdf_orientation")
        this.theme?.resolveAttribute(
            R.attr.colorSpeakingLayout, typedValue, true
        )

        val color = typedValue.resourceId
        // An orientation other than portrait or landscape matches neither branch, so only the
        // layout refresh runs.
        mOrientation = resources.configuration.orientation

        when ( mOrientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                getBinding().v.setColorFilter(
                    ResourcesCompat.getColor(
                        resources,
                        color,
                        null
                    )
                )
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                // Saved in the companion field so the displayed page survives the activity being
                // recreated by the rotation. Only the landscape-to-portrait path saves it, and it
                // throws if mDocView is null.
                pageIndex = mDocView?.getDisplayedViewIndex()!!
                getBinding().v.setColorFilter(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                )
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
        mDocView?.refreshLayout()
    }

    private fun onSearchClick(view: View) {
        postAnalytic("pdf_search")
        getBinding().i.visibility = View.GONE
        getBinding().m.visibility = View.GONE
        getBinding().y.visibility = View.VISIBLE
        searchModeOn()
    }

    private fun onCloseClick(view: View) {
        postAnalytic("close_pdf_activity")
        onBackPressed()
    }

    private fun showSpeakLayout(view: View) {
        postAnalytic("pdf_show_speak_layout")
        getBinding().c.animate()
            .translationX(Math.abs((getBinding().c.width - 76.toFloat())))
            .setDuration(800)
            .setListener(ShowSpeakListener(this))
    }

    private fun destroyAlertWaiter() {
        // The flag is cleared before cancelling, and the fields are nulled so that a repeated call
        // does nothing.
        mAlertsActive = false
        if (mAlertDialog != null) {
            mAlertDialog!!.cancel()
            mAlertDialog = null
        }
        if (mAlertTask != null) {
            mAlertTask!!.cancel(true)
            mAlertTask = null
        }
    }

    fun extractTextWholePage() {
        val words = core?.textLines(mDocView!!.getDisplayedViewIndex())
        // Reset first so text from a previously read page is not kept. Every word is appended with
        // a trailing space; lines "a b" and "c" give "a b c ". It throws if core is null.
        setWholePageText("")

        for (i in 0 until words!!.size) {
            for (k in words[i].indices) {
                setWholePageText(getWholePageText() + words[i][k].w + " ")
            }
        }
    }


    companion object {

        /**
         * Lives outside any activity instance, so it outlasts recreation and is shared by all
         * instances.
         */
        private var pageIndex = 0

    }


}
