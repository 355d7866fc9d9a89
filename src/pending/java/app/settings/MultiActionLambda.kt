/*
 * Bundles unrelated two-argument callbacks into one class: mode chooses the branch, and first and
 * second are captured values whose types depend on that mode. Mode 0 shows a file-options popup
 * for a favourite, and modes 1 and 2 finish text-to-speech work tracked by TtsRequestManager. Mode
 * 3 handles a speech API response in DocumentActivity, and any other mode collects coroutine
 * context elements into an array. Each branch casts its arguments without checks, so pairing a
 * mode with the wrong values throws ClassCastException.
 */
package app.settings

import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsLogger
import app.entity.FavouriteFileRecord
import app.navigation2.FileOpenUtils
import app.navigation2.PopupItemClickListener
import app.ocr.ResponseStore
import app.player.FallbackLambda
import app.text.LogHelper
import app.tts.TtsRequestManager
import com.ixviZa.activity.MainActivity
import com.ixviZa.activity.document.presentation.DocumentActivity
import com.ixviZa.clean.domain.entities.pdf.ttsApi.TTsResponse
import com.ixviZa.databinding.PopupFileOptionsBinding
import com.ixviZa.ui.FavouriteFragment
import java.io.File
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

class MultiActionLambda(
    private val mode: Int,
    private val first: Any?,
    private val second: Any?
) : Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        when (mode) {
            0 -> {
                val activity = first as FragmentActivity
                val fragment = second as FavouriteFragment
                val data = p1 as FavouriteFileRecord
                val anchor = p2 as ImageView

                // Closes any popup still open from an earlier tap before the shared popupWindow
                // field is replaced.
                FileOpenUtils.popupWindow?.dismiss()

                // The activity must be a MainActivity, or this cast throws.
                val binding =
                    PopupFileOptionsBinding.inflate((activity as MainActivity).layoutInflater)
                FileOpenUtils.popupWindow = PopupWindow(
                    binding.root,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    true
                )
                FileOpenUtils.popupWindow?.apply {
                    isOutsideTouchable = true
                    isTouchable = true
                    isFocusable = true
                    setBackgroundDrawable(null)
                    isClippingEnabled = true
                    elevation = 10f
                }

                // In the call below, a 48px-wide anchor gives an x offset of 24px minus
                // dpToPx(185) and a y offset of 96px minus dpToPx(300).
                FileOpenUtils.positionPopup(anchor, binding.root, activity)
                // Shift the popup left of and above the anchor
                FileOpenUtils.popupWindow?.showAsDropDown(
                    anchor,
                    -FileOpenUtils.dpToPx(activity, 185f) + anchor.width / 2,
                    -FileOpenUtils.dpToPx(activity, 300f) + anchor.width * 2
                )

                // The three option listeners share the same activity, fragment and record and
                // differ only in the last argument: 0 for add, 1 for share and 2 for delete.
                binding.add.setOnClickListener(
                    PopupItemClickListener(
                        activity,
                        fragment,
                        data,
                        0
                    )
                )
                binding.share.setOnClickListener(
                    PopupItemClickListener(
                        activity,
                        fragment,
                        data,
                        1
                    )
                )
                binding.delete.setOnClickListener(
                    PopupItemClickListener(
                        activity,
                        fragment,
                        data,
                        2
                    )
                )
            }

            1 -> {
                val callback = first as (Boolean) -> Unit
                val ttsManager = second as TtsRequestManager
                val success = p1 as Boolean
                val id = p2 as Long

                // The caller is told the result before any cleanup, on success and failure alike;
                // only a failure cancels and forgets the job stored under id.
                callback.invoke(success)

                if (!success) {
                    ttsManager.jobs[id]?.cancel()
                    ttsManager.jobs.remove(id)
                }
            }

            2 -> {
                val responseUrl = first as String
                val ttsManager = second as TtsRequestManager
                val result = p1 as File?
                val id = p2 as Long

                Log.d("api_response_checker", "Done: $responseUrl")
                Log.d("api_response_checker", "Done: $result")

                val targets = ttsManager.statuses
                val jobs = ttsManager.jobs

                // Only URLs already present in statuses are updated, so a finished download for an
                // untracked URL leaves files and statuses untouched.
                if (targets[responseUrl] != null) {
                    ttsManager.files[responseUrl] = result

                    if (result == null) {
                        targets[responseUrl] = 3 // failed
                    } else {
                        targets[responseUrl] = 2 // success
                    }
                }

                // Unlike mode 1, the job is cancelled and removed whatever the result.
                jobs[id]?.cancel()
                jobs.remove(id)
            }

            3 -> {
                val documentActivity = first as DocumentActivity
                val text = second as String
                val response = p1 as TTsResponse
                val responseModel = p2 as String
                LogHelper.log("api_model_check", "api success")
                LogHelper.log("api_model_check", "responseModel: $responseModel")
                LogHelper.log("api_model_check", "currentModel: ${documentActivity.currentModel}")
                // Responses for a model other than the current one are dropped entirely and leave
                // pendingRequests unchanged; the comparison ignores case.
                if (responseModel.equals(documentActivity.currentModel, ignoreCase = true)) {
                    documentActivity.pendingRequests--
                    response.data.subtitles = text
                    // The response already carries the request text as its subtitles when it is
                    // kept here and saved below.
                    documentActivity.responses.add(response)
                    LogHelper.log("ProcessingTime: ", "Call: ")
                    ResponseStore.save(text, response, documentActivity.currentModel)
                    // Requests the audio at the response's path, appended to a fixed base address,
                    // with FallbackLambda(6) as the callback.
                    documentActivity.ttsManager().sendRequest(
                        documentActivity,
                        "https://tts.speech.example" + response.data.path,
                        Locale.ENGLISH,
                        FallbackLambda(6)
                    )
                    DocumentActivity.setState(documentActivity, 1)
                    AnalyticsLogger.logEvent(documentActivity, "speaking_api_success")
                }
            }

            else -> {
                // Stores each element at the running index and then advances it, so successive
                // calls fill the array in order; p1 is unused, and more calls than the array
                // length throw ArrayIndexOutOfBoundsException.
                val results = first as Array<CoroutineContext?>
                val index = second as Ref.IntRef
                val context = p2 as CoroutineContext.Element
                results[index.element] = context
                index.element++
            }
        }
    }

}
