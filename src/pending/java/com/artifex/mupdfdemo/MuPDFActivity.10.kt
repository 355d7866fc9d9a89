package com.artifex.mupdfdemo

import aa.DebouncedClickListener
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.res.Configuration
import android.hardware.SensorEventListener
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R
import dagger.hilt.android.AndroidEntryPoint
import r3.BottomSheetBinding
import z9.AdHelper

/**
 * Hosts the PDF reader view, page sliders, search bar, settings sheet and text-to-speech, and
 * listens for sensor and audio-focus changes.
 */
@AndroidEntryPoint
class MuPDFActivity : Hilt_MuPDFActivity(),FilePicker.FilePickerSupport, SensorEventListener, AudioManager.OnAudioFocusChangeListener, TextToSpeech.OnInitListener {

    private var core: MuPDFCore? = null

    private var mFileName: String? = null
    private var mDocView: MuPDFReaderView? = null

    private var mButtonsVisible = false
    private var mDocName: String? = null
    private var mPageSliderRes = 0
    private var mSearchTask: SearchTask? = null

    enum class TopBarMode {
        Main, Search, Annot, Delete, More, Accept
    }

    private var mTopBarMode: TopBarMode? = null

    private var mOrientation = 0
    private var mTextToSpeech: TextToSpeech? =null
    lateinit var bottomSheetBinding: BottomSheetBinding

    private val typedValue = TypedValue()

    @SuppressLint("SourceLockedOrientationActivity", "SetTextI18n")
    fun createUI(savedInstanceState: Bundle?) {
        if (core != null) {
            mDocView = object : MuPDFReaderView(this) {
                override fun onMoveToChild(i: Int) {
                    if (getCore() == null) return
                    super.onMoveToChild(i)
                    updatePageNumView(i)
                    // Page i sits at i * step, so the last page lands on the slider maximum. Both
                    // sliders are kept in step.
                    getBinding().p.max = (getCore()!!.countPages() - 1) * mPageSliderRes
                    getBinding().p.progress = i * mPageSliderRes
                    getBinding().q.max = (getCore()!!.countPages() - 1) * mPageSliderRes
                    getBinding().q.progress = i * mPageSliderRes
                    // Speech is for the page being left, so it stops and the button icon goes back
                    // to idle.
                    if (getMTextToSpeech()?.isSpeaking == true) {
                        getMTextToSpeech()?.stop()
                        getBinding().pdfSpeak.setImageResource(R.drawable.headphone)

                    }
                    // Stored in the companion, so it is shared by every instance of this activity.
                    pageIndex = getMDocView()!!.getDisplayedViewIndex()

                }

                override fun onTapMainDocArea() {
                    showHideView()
                    if (!mButtonsVisible) {
                        showButtons()
                    } else {
                        // Outside Main mode the bars stay up on a tap, so search or annotation
                        // controls are not lost.
                        if (mTopBarMode == TopBarMode.Main) hideButtons()
                    }
                }


                override fun onDocMotion() {
                    hideButtons()
                    if (!getMDocView()!!.checkLock) {
                        muPdfPopAnimation()
                    }
                }

                override fun onHit(item: Hit) {

                }
            }
        }
        mDocView?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        mDocView?.adapter = MuPDFPageAdapter(this, this, core)
        val idleenabled = intent.getBooleanExtra("idleenabled", false)
        val linkhighlight = intent.getBooleanExtra("linkhighlight", false)
        val horizontalscrolling = intent.getBooleanExtra("horizontalscrolling", true)
        mDocView?.keepScreenOn = !idleenabled
        mDocView?.setLinksHighlighted(linkhighlight)
        mDocView?.setScrollingDirectionHorizontal(horizontalscrolling)
        mDocName = intent.getStringExtra("docname")

        mSearchTask = object : SearchTask(this, core) {
            override fun onTextFound(result: SearchTaskResult) {
                SearchTaskResult.set(result)
                // Ask the ReaderView to move to the resulting page
                getMDocView()?.setDisplayedViewIndex(result.pageNumber)
                // Make the ReaderView act on the change to SearchTaskResult
                getMDocView()?.resetupChildren()
            }
        }

        makeLayoutView()
        nativeAd()
        AdHelper.showAd(this, getString(R.string.interstitial_Home),true) {}

        // createUI expects core to be set already. With a null core the reader view is never built
        // and this line throws.
        var max = (core!!.countPages() - 1)

        // A one-page document would make max zero and divide by zero below.
        if (max < 1)
            max = 1

        // Rounds 10 up over the page gaps, then doubles it, so the step is always at least 2 and
        // the slider has at least about 20 positions. Example: 3 pages gives max 2, (9 + 2) / 2 =
        // 5, step 10; 100 pages gives step 2.
        mPageSliderRes = (10 + max - 1) / max * 2

        getBinding().i.setText(mFileName)

        getBinding().p.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar) {

                // Snaps the slider to the nearest page. With step 10, progress 14 gives 19 / 10 =
                // page 1, and 15 gives page 2.
                val index = mDocView?.let { mDocView ->
                    (seekBar.progress + mPageSliderRes / 2) / mPageSliderRes
                }
                index?.let { mDocView!!.setDisplayedViewIndex(it) }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                updatePageNumView((progress + mPageSliderRes / 2) / mPageSliderRes)

            }
        })

        getBinding().q.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val index = mDocView?.let { mDocView ->
                    (seekBar.progress + mPageSliderRes / 2) / mPageSliderRes
                }
                index?.let { mDocView!!.setDisplayedViewIndex(it) }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                updatePageNumView((progress + mPageSliderRes / 2) / mPageSliderRes)

            }

        })

        getBinding().o.setOnClickListener(MenuClickListener(this, 11))
        getBinding().n.setOnClickListener(MenuClickListener(this, 14))
        getBinding().v.setOnClickListener(MenuClickListener(this, 15))
        getBinding().z.setOnClickListener(MenuClickListener(this, 16))
        getBinding().h.setOnClickListener(MenuClickListener(this, 17))
        getBinding().c.setOnClickListener(MenuClickListener(this, 18))
        getBinding().b.setOnClickListener(MenuClickListener(this, 19))
        getBinding().pdfSpeak.setOnClickListener(DebouncedClickListener(1000L,PdfSpeakClickAction(this)))

        bottomSheetBinding.h.setChecked(getSharePref().getBoolean("Mode",false))
        bottomSheetBinding.k.setChecked(getSharePref().getBoolean("tilt",false))
        bottomSheetBinding.f.setChecked(getSharePref().getBoolean("HighlightText",true))
        bottomSheetBinding.e.setChecked(getSharePref().getBoolean("ContinueSpeak",true))
        bottomSheetBinding.j.setChecked(getSharePref().getBoolean("tiltBrightness",false))
        bottomSheetBinding.b.setChecked(getSharePref().getBoolean("blueLight",false))
        if(getSharePref().getBoolean("blueLight",false)){
            getBinding().e.visibility=(View.VISIBLE)

        }else{ getBinding().e.visibility=(View.GONE)}

        if(getSharePref().getBoolean("pageScroll",true)){
            bottomSheetBinding.i.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vertical_page, 0, 0, 0);
            bottomSheetBinding.i.setText(getString(R.string.vertical))
            getBinding().p.visibility=(View.VISIBLE)
            getBinding().C.visibility=(View.GONE)
        }else{
            bottomSheetBinding.i.setCompoundDrawablesWithIntrinsicBounds(R.drawable.horizental_page, 0, 0, 0);
            bottomSheetBinding.i.setText(getString(R.string.horizontal))
            getBinding().C.visibility=(View.VISIBLE)
            getBinding().p.visibility=(View.GONE)
        }



        // Below API O both switches always show unchecked, whatever lines 175 and 176 set.
        bottomSheetBinding.f.isChecked = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getSharePref().getBoolean("HighlightText", true))
        bottomSheetBinding.e.isChecked = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getSharePref().getBoolean("ContinueSpeak", true))

        getBinding().t.setOnClickListener(MenuClickListener(this, 20))
        getBinding().s.setOnClickListener(MenuClickListener(this, 21))
        getBinding().u.setOnClickListener(MenuClickListener(this, 22))


        getBinding().searchForward.isEnabled = false
        getBinding().searchBack.isEnabled = false
        // The attribute resolves to a colour resource id, which is then looked up as a colour.
        theme?.resolveAttribute(R.attr.colorButtonPressed, typedValue, true)

        val buttonSrcColor = typedValue.resourceId


        getBinding().searchForward.setColorFilter(ResourcesCompat.getColor(resources, buttonSrcColor, null))
        getBinding().searchBack.setColorFilter(ResourcesCompat.getColor(resources, buttonSrcColor, null))

        getBinding().B.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {


                val haveText = s.toString().length > 0
                setButtonEnabled(getBinding().searchBack, haveText)
                setButtonEnabled(getBinding().searchForward, haveText)

                // Once the query differs from the text of the last result, that result is cleared.
                // The children are rebuilt so old highlights disappear.
                if (SearchTaskResult.get() != null && getBinding().B.text.toString() != SearchTaskResult.get().txt) {
                    SearchTaskResult.set(null)

                    getMDocView()?.resetupChildren()

                }
            }
        })

        // React to Done button on keyboard

        getBinding().B.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) searchForward()
            // Returning false lets the editor go on with its own handling of the action.
            false
        })

        getBinding().B.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->

            if (event.keyCode == KeyEvent.KEYCODE_ENTER) searchForward()
            // Returning false leaves the key event unconsumed, so it still reaches the text field.
            false
        })
        // Activate search invoking buttons
        getBinding().searchBack.setOnClickListener(MenuClickListener(this, 12))
        getBinding().searchForward.setOnClickListener(MenuClickListener(this, 13))


        val sharedPref = getPreferences(Context.MODE_PRIVATE)
        // This index is overwritten just below, once the saved orientation is known.
        mDocView?.setDisplayedViewIndex(
            getPreferences(Context.MODE_PRIVATE).getInt("page" + mFileName, 0)
        )

        val orientation: Int =
            sharedPref.getInt("orientation", mOrientation)

        val pageNumber: Int = sharedPref.getInt("page" + mFileName, 0)
        // When the saved orientation differs, the page index is converted. Saved in portrait: 5
        // becomes (5 + 1) / 2 = 3. Otherwise: 3 becomes 3 * 2 - 1 = 5. Page 0 stays 0.
        if (orientation == mOrientation) mDocView?.setDisplayedViewIndex(pageNumber) else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mDocView?.let {
                it.setDisplayedViewIndex(if (pageNumber == 0) 0 else (pageNumber + 1) / 2)
            }
        } else {
            mDocView?.let {
                it.setDisplayedViewIndex(if (pageNumber == 0) 0 else pageNumber * 2 - 1)
            }
        }

        // Buttons show on a fresh start and after a restore, unless the saved state says they were
        // hidden.
        if (savedInstanceState == null || !savedInstanceState.getBoolean("ButtonsHidden", false)) showButtons()

        if (savedInstanceState != null && savedInstanceState.getBoolean(
                "SearchMode",
                false
            )
        ) searchModeOn()
        val layout = RelativeLayout(this)
        theme?.resolveAttribute(R.attr.colorNavBar, typedValue, true)
        val color = typedValue.resourceId

        mDocView?.setBackgroundColor(
            ResourcesCompat.getColor(
                resources, color, null
            )
        )

        // The reader view goes into its container before the binding root becomes the content
        // view.
        getBinding().j.addView(mDocView)
        setContentView(getBinding().root)

        // In proofing, the starting page from the intent takes priority over the restored page.
        if (isProofing()) {
            mDocView?.setDisplayedViewIndex(intent.getIntExtra("startingPage", 0))
        }
    }

    /**
     * Removes the selected annotation from the page in view and then refreshes the layout.
     */
    fun deletePopup() {
        (mDocView?.displayedView as MuPDFView).deleteSelectedAnnotation();
        // The scale is set only when the view is not locked.
        if (!mDocView!!.checkLock) {
            mDocView!!.mScale=0.97f
        }
        mDocView!!.refreshLayout()
    }
    companion object{
        var pageIndex = 0
        /**
         * Held in the companion, so one builder is shared across instances and outlives any single
         * activity.
         */
        var gAlertBuilder: AlertDialog.Builder? = null

        fun getAlertBuilder(): AlertDialog.Builder? = gAlertBuilder

    }
}
