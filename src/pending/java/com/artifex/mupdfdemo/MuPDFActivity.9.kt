package com.artifex.mupdfdemo

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.SensorEventListener
import android.media.AudioManager
import android.os.AsyncTask
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.Toast
import ba.NoteRepository
import com.artifex.mupdfdemo.MuPDFAlert.ButtonGroupType
import com.artifex.mupdfdemo.MuPDFAlert.ButtonPressed
import com.artifex.mupdfdemo.MuPDFAlert.IconType
import com.ixviza.pdfreader.pdfviewer.pdfeditor.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import r3.NoteBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.Executor
import javax.inject.Inject

@AndroidEntryPoint
class MuPDFActivity() : Hilt_MuPDFActivity(), FilePicker.FilePickerSupport, SensorEventListener, AudioManager.OnAudioFocusChangeListener, TextToSpeech.OnInitListener {
    private var core: MuPDFCore? = null
    private var path: String? = null
    private var mDocView: MuPDFReaderView? = null

    private var mAlertBuilder: AlertDialog.Builder? = null
    private var mAlertsActive = false
    private var mAlertDialog: AlertDialog? = null
    private var mAlertTask: AsyncTask<Void?, Void?, MuPDFAlert?>? = null
    private var copiedText: ClipData.Item? = null

    @Inject
    lateinit var repository: NoteRepository

    class ThreadPerTaskExecutor : Executor {
        override fun execute(r: Runnable) {
            Thread(r).start()
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun addNoteDialog(isFirstTime: Boolean) {
        // Null when no reader view exists; the note lookup below then throws inside the coroutine
        // instead of loading notes.
        val currentPage: Int? = mDocView?.getDisplayedViewIndex()
        // Inflate view and obtain an instance of the binding class.

        var binding: NoteBinding

        val builder = AlertDialog.Builder(this)
        binding = NoteBinding.inflate(layoutInflater)
        // set layout
        val dialog = builder.setView(binding.root).create()
        // set background transparent
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // show dialog
        dialog.show()

        // Cleared before the async load so text from an earlier dialog is not shown while notes
        // are fetched.
        binding.note.text.clear()
        // Full month name, day, year, then a 12-hour time with an AM/PM marker.
        val sdf = SimpleDateFormat("MMMM dd,yyyy  hh:mm aa")
        val currentDate = sdf.format(Calendar.getInstance().getTime())
        binding.noteDateTime.text = currentDate
        // Toggle between the done button and the delete and update buttons
        if (isFirstTime) {
            binding.noteDone.visibility = View.GONE
            binding.noteDel.visibility = View.VISIBLE

            binding.updateBtn.visibility = View.VISIBLE
        } else {
            binding.noteDone.visibility = View.VISIBLE
            binding.noteDel.visibility = View.GONE
            binding.updateBtn.visibility = View.GONE
        }

        // adding already created note data
        CoroutineScope(Dispatchers.IO).launch {
            // Both getPath() and currentPage must be non-null here.
            val data = repository.dataSource.getNotes(getPath()!!, currentPage!!)
            // populateNoteViews touches views, so it has to run on the main thread.
            withContext(Dispatchers.Main) {
                populateNoteViews(data, binding)
            }

        }

        binding.noteDel.setOnClickListener(
            NoteDeleteListener(
                this,
                currentPage,
                dialog
            )
        )
        // save Note
        binding.noteDone.setOnClickListener(
            NoteButtonListener(
                this@MuPDFActivity,
                binding,
                currentPage,
                currentDate,
                dialog
            )
        )
        // Same listener as Done, but the trailing true selects update instead of insert behaviour.
        binding.updateBtn.setOnClickListener(
            NoteButtonListener(
                this@MuPDFActivity,
                binding,
                currentPage,
                currentDate,
                dialog,
                true
            )
        )

    }

    /**
     * False when no page is displayed or the displayed page has no text.
     */
    fun checkPageText(): Boolean {
        val pageView: MuPDFPageView? = mDocView?.getDisplayedView() as MuPDFPageView?
        return pageView != null && pageView.getText().isNotEmpty()
    }

    /**
     * Only the first item of the primary clip is kept; an exception leaves copiedText as it was.
     */
    fun copyText() {
        try {
            val clipboard: ClipboardManager?
            clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
            if (clipboard != null) {
                val clip = clipboard.primaryClip
                copiedText =  clip?.getItemAt(0)
            } else {
                Toast.makeText(this, getString(R.string.no_data_found), Toast.LENGTH_SHORT).show()
            }
        } catch (ex: Exception) {

        }

    }


    fun createAlertWaiter() {
        mAlertsActive = true
        // Cancel any earlier waiter and open dialog first so a second call does not leave two
        // waiters or stale dialogs answering the same core.
        if (mAlertTask != null) {
            mAlertTask!!.cancel(true)
            mAlertTask = null
        }
        if (mAlertDialog != null) {
            mAlertDialog!!.cancel()
            mAlertDialog = null
        }
        // The blocking waitForAlert() runs off the main thread, and each result re-arms this
        // method, so at most one alert is pending and shown at a time.
        mAlertTask = object : AsyncTask<Void?, Void?, MuPDFAlert?>() {
            override fun doInBackground(vararg params: Void?): MuPDFAlert? {
                // Once alerts are inactive, no wait starts, and the null result makes
                // onPostExecute return without showing anything.
                return if (mAlertsActive) getCore()?.waitForAlert() else null
            }

            override fun onPostExecute(result: MuPDFAlert?) {
                if (result == null) return
                // Every slot starts as None, so a button index that the group type never sets
                // reports None rather than null.
                val pressed = arrayOfNulls<ButtonPressed>(3)
                for (i in pressed.indices) pressed[i] = ButtonPressed.None
                // The dialog dismisses itself on click, so the reference is cleared before
                // replying.
                val listener = DialogInterface.OnClickListener { dialog, which ->
                    mAlertDialog = null
                    if (mAlertsActive) {
                        var button = 0

                        // Any other value of which leaves button at 0 and reports the positive
                        // slot.
                        when (which) {
                            AlertDialog.BUTTON1 -> button = 0
                            AlertDialog.BUTTON2 -> button = 1
                            AlertDialog.BUTTON3 -> button = 2
                        }
                        result.buttonPressed = pressed[button]
                        // Send the user's response to the core library
                        getCore()?.replyToAlert(result)
                        // Start waiting for the next alert only after this one has been answered.
                        createAlertWaiter()
                    }
                }

                // mAlertBuilder must already be set before any alert arrives, or this throws.
                mAlertDialog = mAlertBuilder!!.create()
                mAlertDialog?.setTitle(result.title)
                mAlertDialog?.setMessage(result.message)

                when (result.iconType) {
                    IconType.Error -> {}
                    IconType.Warning -> {}
                    IconType.Question -> {}
                    IconType.Status -> {}
                }
                // Each pressed slot matches its button: 0 positive, 1 negative, 2 neutral
                when (result.buttonGroupType) {
                    ButtonGroupType.OkCancel -> {
                        mAlertDialog?.setButton(
                            AlertDialog.BUTTON2,
                            getString(R.string.cancel),
                            listener
                        )
                        pressed[1] = ButtonPressed.Cancel
                        mAlertDialog?.setButton(
                            AlertDialog.BUTTON1,
                            getString(R.string.okay),
                            listener
                        )
                        pressed[0] = ButtonPressed.Ok
                    }

                    ButtonGroupType.Ok -> {
                        mAlertDialog?.setButton(
                            AlertDialog.BUTTON1,
                            getString(R.string.okay),
                            listener
                        )
                        pressed[0] = ButtonPressed.Ok
                    }

                    ButtonGroupType.YesNoCancel -> {
                        mAlertDialog?.setButton(
                            AlertDialog.BUTTON3,
                            getString(R.string.cancel),
                            listener
                        )
                        pressed[2] = ButtonPressed.Cancel
                        mAlertDialog?.setButton(
                            AlertDialog.BUTTON1,
                            getString(R.string.yes),
                            listener
                        )
                        pressed[0] = ButtonPressed.Yes
                        mAlertDialog?.setButton(
                            AlertDialog.BUTTON2,
                            getString(R.string.no),
                            listener
                        )
                        pressed[1] = ButtonPressed.No
                    }

                    ButtonGroupType.YesNo -> {
                        mAlertDialog?.setButton(
                            AlertDialog.BUTTON1,
                            getString(R.string.yes),
                            listener
                        )
                        pressed[0] = ButtonPressed.Yes
                        mAlertDialog?.setButton(
                            AlertDialog.BUTTON2,
                            getString(R.string.no),
                            listener
                        )
                        pressed[1] = ButtonPressed.No
                    }
                }
                // A back-press or outside-tap still answers the pending alert, with None, and
                // re-arms the waiter.
                mAlertDialog?.setOnCancelListener { _ ->
                    mAlertDialog = null
                    if (mAlertsActive) {
                        result.buttonPressed = ButtonPressed.None
                        getCore()?.replyToAlert(result)
                        createAlertWaiter()
                    }
                }

                mAlertDialog?.show()
            }
        }

        // Each run gets its own thread, so a waitForAlert() that blocks indefinitely never holds
        // up other AsyncTasks on the default serial executor.
        mAlertTask!!.executeOnExecutor(ThreadPerTaskExecutor())
    }
}
