/*
 * Runs one of many deferred tasks chosen by an integer kind, with two untyped arguments that each
 * branch casts to the types it needs. Many kinds forward both arguments to a static helper. Others
 * run inline: building a view hierarchy, writing a JPEG to external storage, auto-advancing a
 * pager, polling before showing a full-screen ad, and retrying queued events. Several branches
 * catch Throwable so a failed task does not escape run(), but they rethrow CancellationException.
 * Kind 19 deliberately throws. A kind that does not match the argument types fails with
 * ClassCastException.
 */
package app.pdf

import android.app.Activity
import android.app.Dialog
import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.perf.metrics.AppStartTrace
import com.inmobi.media.Cj
import com.inmobi.media.I2_2
import com.inmobi.media.J5
import com.inmobi.media.Jj
import com.inmobi.media.S2
import com.inmobi.media.W1_2
import com.inmobi.media.ci_2
import com.inmobi.media.eh
import com.inmobi.media.fh_2
import com.inmobi.media.gk
import com.inmobi.media.i3_2
import com.inmobi.media.l1_2
import com.inmobi.media.lj
import com.inmobi.media.xc_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.services.store.core.api.Store

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException

import kotlin.collections.unsigned.a_2

/** Runnable that performs one of several deferred tasks, selected by [kind]. */
class TaskRunnable(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        when(kind) {
            0 -> J5.b(first as WindowInsets, second as Context)
            1 -> Jj.a(first as Intent, second as Context)
            2 -> W1_2.a(first as W1_2, second as RelativeLayout)
            3 -> ci_2.d(first as ci_2, second as String)
            4 -> fh_2.a(first as Function1<*, *>, second as eh)
            5 -> i3_2.a(first as S2, second as i3_2)
            6 -> l1_2.a(first as l1_2, second as gk)
            7 -> lj.a(first as Cj, second as Bitmap)
            8 -> xc_2.a(first as I2_2, second as xc_2)
            9 -> {
                val activity = first as ComponentActivity
                val dispatcher = second as f.z_2
                // Adds an observer, built from the dispatcher and the activity, to the activity's
                // lifecycle.
                activity.lifecycle.a(C1.f_2(2, dispatcher, activity))
            }
            10 -> InMobiSdk.b(first as SdkInitializationListener, second as String)
            11 -> Store.a(first as Int?, second as String)
            12 -> {
                val backupBuilder = first as ff.b_2
                val mActivity = second as FragmentActivity

                // Order matters: view e is added to container c first, then the ScrollView that
                // wraps the new WebView, then the button, so they appear in that sequence.
                backupBuilder.c.addView(backupBuilder.e)

                backupBuilder.f = WebView(mActivity)

                backupBuilder.f.setPadding(5, 2, 5, 2)
                backupBuilder.h = ScrollView(mActivity)
                // isFillViewport makes the WebView stretch to the ScrollView's height when its
                // content is shorter.
                backupBuilder.h.isFillViewport = true
                backupBuilder.h.addView(backupBuilder.f)
                backupBuilder.c.addView(backupBuilder.h)

                backupBuilder.d = Button(mActivity)
                (backupBuilder.b.b as Ve.e_2).e()
                // The button label is looked up by the key "BUTTON_OK", and the builder itself
                // must act as the click listener.
                val text: String = Ge.b_2.b.a("BUTTON_OK")
                backupBuilder.d.text = text
                backupBuilder.d.setOnClickListener(backupBuilder)
                backupBuilder.c.addView(backupBuilder.d)
            }
            13 -> {
                val mSaveRunnable = first as w2.m_2
                val bitmap = second as Bitmap

                // The directory is worked out only once; later calls reuse the path cached in b.
                if (mSaveRunnable.b == null) {
                    // The storage root is used only when external storage reports "mounted"; the
                    // tempPic subfolder is created if it is missing.
                    if ("mounted" == Environment.getExternalStorageState()) {
                        mSaveRunnable.b = Environment.getExternalStorageDirectory().absolutePath
                    }
                    val file = File((mSaveRunnable.b as String?) + File.separatorChar + "tempPic")
                    if (!file.exists()) {
                        file.mkdir()
                    }
                    mSaveRunnable.b = file.absolutePath
                }

                val file2 = File((mSaveRunnable.b as String?) + File.separatorChar + "export_image.jpg")
                try {
                    // Any earlier export_image.jpg is deleted and recreated, so each call replaces
                    // the previous image.
                    if (file2.exists()) {
                        file2.delete()
                    }
                    file2.createNewFile()
                    val fileOutputStream = FileOutputStream(file2)
                    // Quality 100 gives the least JPEG compression; I/O failures are caught below
                    // and not rethrown.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                    fileOutputStream.flush()
                    fileOutputStream.close()
                } catch (e2: IOException) {

                }
            }
            14 -> LevelPlayNativeAd.e(first as LevelPlayNativeAd, second as IronSourceError)
            15 -> {
                val appOpenManager = first as ja.i_2
                val activity = second as Activity?
                try {
                    // ja.o_2.h is cleared and appOpenManager.k() runs before the dialog check, so
                    // both happen even when the activity is gone.
                    ja.o_2.h = null
                    appOpenManager.k()
                    // The dialog is dismissed only while the activity is still alive; the static
                    // reference is then cleared so it is not dismissed twice.
                    if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                        try {
                            val dialog: Dialog? = pa.h_2.b
                            if (dialog != null) {
                                dialog.dismiss()
                                pa.h_2.b = null
                            }
                        }  catch (cex: CancellationException) {
                            throw cex
                        }  catch (ex: Throwable) {
                            ex.localizedMessage
                        }
                    }
                } catch (cex: CancellationException) {
                    throw cex
                } catch (ex: Throwable) {
                    a_2.v(ex, "ExceptionCaught", "tag", "", "initialMessage")
                }
            }
            16 -> {
                (first as JobInfoSchedulerService).jobFinished(second as JobParameters, false)
            }
            17 -> {
                val viewPager = first as ViewPager2
                val autoScrollTask = second as Mb.W_2
                val itemCount: Int = if (viewPager.adapter != null) viewPager.adapter!!.itemCount else 0
                // Advances the page and wraps to the start: with 3 items, index 2 becomes 3, which
                // is not below 3, so it resets to 0. A null adapter counts as 0 items, so the
                // index always stays 0.
                autoScrollTask.b++
                if (autoScrollTask.b >= itemCount) {
                    autoScrollTask.b = 0
                }
                // Schedules the same task again after delay a on the stored handler, so scrolling
                // continues until e is null.
                viewPager.b(autoScrollTask.b)

                (autoScrollTask.e as TaskRunnable?)?.let {
                    ((autoScrollTask.c as uf.u_2).value as Handler).postDelayed(
                        it, autoScrollTask.a)
                }
            }
            18 -> {
                val m = first as m7.w_2
                val ctx = second as Context?
                if (m.a == null && ctx != null) {
                    // Prefs are opened only once, when none are cached and a context exists; mode
                    // 0 is Context.MODE_PRIVATE.
                    m.a = ctx.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }
            19 -> {
                val broken_offender = first as String
                val null_violation = second as o0.m_2
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $broken_offender", null_violation)
                // Throwing here is intended, and it crashes the thread that runs this task.
                throw null_violation
            }
            20 -> (first as o2.e_2).b(second as w2.i_2, false)
            21 -> {
                val task = first as o2.p_2
                val future = second as p6.d_2
                task.q.let {
                    // The future is cancelled with interruption only when q.a is a y2.a_2.
                    if (it.a is y2.a_2) {
                        future.cancel(true)
                    }
                }
            }
            22 -> {
                first as o4.b_2
                val contentCallback = second as Zc.h_2
                val str = "${first.g} ${first.j} ${first.d()}"

                if (first.g) {
                    // While loading, poll again in steps of 50 until the limit is passed
                    first.j += 50
                    // Example: with k = 1000 and j starting at 0, twenty polls bring j to 1000 and
                    // keep waiting, and the twenty-first reaches 1050 and calls b().
                    if (first.j > first.k) {
                        first.b()
                    } else {
                        // Removing any pending copy before reposting keeps at most one poll
                        // queued, 500 ms apart.
                        first.i?.let { first.c().removeCallbacks(it) }
                        first.i?.let { first.c().postDelayed(it, 500) }
                    }
                } else {
                    val str2 = "${first.g} ${first.j} ${first.d()}"
                    // The ad is shown only when d() is true and all three global flags are false;
                    // otherwise b() runs.
                    if (first.d() && !ja.o_2.e
                        && !ja.u_2.c
                        && !o4.b_2.r) {
                        if (first.d != null) {
                            Log.i("AppOpenManager", "show App Open: ")
                            // The content callback is attached before show() so it receives events
                            // from this showing.
                            first.b?.setFullScreenContentCallback(contentCallback)
                            first.d?.let { first.b?.show(it) }
                        } else {
                            first.b()
                        }
                    } else {
                        first.b()
                    }
                }
            }
            23 -> {
                (first as AppStartTrace)
                        .b.c((second as w7.O_2).build() as w7.S_2,
                        w7.l.FOREGROUND_BACKGROUND)
            }
            24 -> {
                val fragment = first as Fragment
                val message = second as String?
                try {
                    val context: Context? = fragment.context
                    // A null context means the fragment is detached, so no toast is shown.
                    if (context != null) {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                    }
                } catch (cex: CancellationException) {
                    throw cex
                } catch (ex: Throwable) {
                    ex.localizedMessage
                }
            }
            25 -> {
                val view = first as View
                val tracker = second as t4.d_2
                // The whole branch is skipped when O4.a_2.b reports the class; any failure inside
                // is passed to O4.a_2.a instead of being thrown.
                if (!O4.a_2.b(t4.d_2::class.java)) {
                    try {
                        // Only EditText views are handed to the tracker; other views are ignored.
                        if (view is EditText) {
                            tracker.b(view)
                        }
                    } catch (th2: Throwable) {
                        O4.a_2.a(t4.d_2::class.java, th2)
                    }
                }

            }
            26 -> {
                val requests = first as List<*>
                val logger = second as u2.e_2
                requests.forEach {
                    val request = it as t2.b_2
                    // Each request takes logger.e as its d field before d(e, d) is called with it.
                    request.d = logger.e
                    request.d(request.e, request.d)
                }
            }
            27 -> {
                val code = first as Int?
                val processedEvents = second as List<*>

                // Codes in set a end the task with no action; only codes in set b lead to a retry,
                // and a null code is only in b if b contains null.
                if (code !in u4.i_2.a) {
                    if (code in u4.i_2.b) {
                        // Re-queue the events for a limited number of retries
                        if (u4.i_2.e >= 5) {
                            u4.i_2.b().clear()
                            u4.i_2.e = 0
                        } else {
                            @Suppress("UNCHECKED_CAST")
                            (u4.i_2.b() as MutableList<Any?>).addAll(0, processedEvents)
                            u4.i_2.e++
                        }
                    }
                }
            }
            28 -> {
                val tabLayout = first as u7.f_2
                val tab = second as u7.b_2

                // Passes the tab's a and b fields to the layout's d method.
                tabLayout.d(tab.a, tab.b)
            }
            else -> {
                val eventName = first as String
                val parameters = second as Bundle

                // Uses the same O4.a_2 guard as kind 25; the logger is built from the shared
                // context and logs the event name with its parameter bundle.
                if (!O4.a_2.b(v4.c_2::class.java)) {
                    try {
                        val context = com.facebook.n_2.a()
                        val loggerImpl = com.facebook.appevents.k(context, null)
                        loggerImpl.d(parameters, eventName)
                    } catch (th2: Throwable) {
                        O4.a_2.a(v4.c_2::class.java, th2)
                    }
                }
            }
        }
    }
}
