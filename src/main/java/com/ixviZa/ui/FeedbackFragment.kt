/*
 * Reads the trimmed message, logs a feedback event and opens a mail composer prefilled with a
 * fixed subject and the message. The hosting activity is then finished.
 */
package com.ixviZa.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.background.NavigationViewModel
import app.navigation2.AppUtils
import com.ixviZa.R

/**
 * The feedback form: Send hands the message to the user's mail app (an empty message is refused
 * with a prompt); Back leaves.
 */
class FeedbackFragment : Fragment() {

    /**
     * Without by, this holds the Lazy itself, so the view model is reached through its value
     * property.
     */
    val navigationViewModel = activityViewModels<NavigationViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_feedback, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.feedbackBack).setOnClickListener { activity?.onBackPressed() }
        view.findViewById<View>(R.id.sendFeedback).setOnClickListener {
            // Trimming makes a whitespace-only message count as empty.
            val message = view.findViewById<EditText>(R.id.feedbackText).text.toString().trim()
            if (message.isEmpty()) {
                AppUtils.showMessage(this, getString(R.string.feedback_empty))
                return@setOnClickListener
            }
            AppUtils.logFragmentEvent(this, "feedback_sent")
            // ACTION_SENDTO with a bare mailto URI offers only apps that handle mail, and no
            // recipient is set.
            startActivity(
                Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject))
                    .putExtra(Intent.EXTRA_TEXT, message)
            )
            // This finishes the whole activity, not only this fragment, right after the mail app
            // is started.
            activity?.finish()
        }
    }
}
