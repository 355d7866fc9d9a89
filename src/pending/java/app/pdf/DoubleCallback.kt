/*
 * Routes a one-argument callback to one of many handlers chosen by the integer kind fixed at
 * construction, casting the stored target and the incoming value to the types that branch expects.
 * If the kind does not match the runtime types, the cast throws ClassCastException. Low kinds
 * mostly forward both objects to static helpers and return whatever those return. Most fragment
 * kinds store a Boolean in a fragment field and, when it is false, mark a second field true and
 * call one fragment method. Kind 26 keeps a running total in persistent storage between calls.
 */
package app.pdf

import android.app.Activity
import android.os.Bundle
import android.util.Log

import com.inmobi.media.Df_2
import com.inmobi.media.I2_2
import com.inmobi.media.La_2
import com.inmobi.media.Ne_2
import com.inmobi.media.Q5_2
import com.inmobi.media.V5_2
import com.inmobi.media.a2_2
import com.inmobi.media.a6_2
import com.inmobi.media.ce_2
import com.inmobi.media.ci_2
import com.inmobi.media.ff_2
import com.inmobi.media.fk
import com.inmobi.media.hb_2
import com.inmobi.media.ib_2
import com.inmobi.media.ja_2
import com.inmobi.media.r5_2
import com.inmobi.media.r7_2
import com.inmobi.media.te_2
import com.inmobi.media.va_2
import com.inmobi.media.xc_2
import com.ixviZa.clean.presentation.fragment.allFileSelection.AllFileSelectionFragment
import com.ixviZa.clean.presentation.fragment.allFiles.AllFilesFragment
import com.ixviZa.clean.presentation.fragment.chat.ChatFragment
import com.ixviZa.clean.presentation.fragment.chatHistory.ChatHistoryFragment
import com.ixviZa.clean.presentation.fragment.chatHistorySelection.ChatHistorySelectionFragment
import com.ixviZa.clean.presentation.fragment.folderFileDisplay.FolderFileDisplayFragment
import com.ixviZa.clean.presentation.fragment.newFile.NewFilesFragment
import com.ixviZa.clean.presentation.fragment.selectFileForChat.SelectFileForChatFragment
import com.ixviZa.clean.presentation.fragment.selectFileForFolder.SelectFileForFolderFragment
import com.ixviZa.clean.presentation.fragment.selectFolder.SelectFolderFragment

import java.io.IOException
import java.util.concurrent.CancellationException

import kotlin.collections.unsigned.a_2
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection

import org.json.JSONObject

/** Callback that dispatches on [kind] to the handler for [target]. */
class DoubleCallback(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
    /**
     * Returns the helper's result for forwarding kinds, a String for kind 18, and Unit for every
     * other inline branch.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> La_2.a(target as La_2, value as I2_2)
            1 -> Q5_2.a(target as Q5_2, value as JSONObject)
            2 -> V5_2.a(target as V5_2, value as JSONObject)
            3 -> com.inmobi.media.Z_2.a(target as com.inmobi.media.Z_2, value as com.inmobi.media.W_2)
            4 -> a2_2.a(target as a2_2, value as a6_2)
            5 -> ce_2.a(target as te_2, value as Short)
            6 -> ci_2.a(target as ci_2, value as Boolean)
            7 -> ff_2.a(target as ff_2, value as Throwable)
            8 -> fk.a(target as fk, value as I2_2)
            9 -> hb_2.a(target as ib_2, value as com.inmobi.media.W_2)
            10 -> ja_2.a(target as ja_2, value as a6_2)
            11 -> r5_2.a(target as r5_2, value as Throwable)
            12 -> r7_2.a(target as Df_2, value as ci_2)
            13 -> va_2.a(target as va_2, value as Ne_2)
            14 -> xc_2.a(target as IntArray, value as I2_2)
            15 -> {
                val fragment = target as AllFileSelectionFragment
                val booleanValue = value as Boolean
                // The flag is stored before the check, so the fragment sees the new value even
                // when nothing else happens; only false triggers the second flag and the k() call.
                fragment.n = booleanValue
                if(!booleanValue) {
                    fragment.o = true
                    fragment.k()
                }
                // Inline branches end in Unit so the when expression still produces a value for
                // the Function1 result.
                Unit
            }
            16 -> {
                val fragment = target as AllFilesFragment
                fragment.C = value as Boolean
                // Unlike the other fragment kinds, this one re-reads the field it just wrote and
                // sets no second flag before calling D().
                if(!fragment.C) {
                    fragment.D()
                }
                Unit
            }
            17 -> {
                val source = target as fg.O_2
                val builder = value as dg.a_2
                // Copies only field b from the source into the builder; the builder's other fields
                // are left as they are.
                builder.b = source.b
                Unit
            }
            18 -> {
                val index = value as Int
                val descriptor = target as dg.f_2
                // The string is this branch's result: for index 2 it is e(2)'s text, then ": ",
                // then g(2).h().
                descriptor.e(index).toString() + ": " + descriptor.g(index).h()
            }
            19 -> {
                val fragment = target as ChatFragment
                fragment.o = value as Boolean
                if(!fragment.o) {
                    fragment.p = true
                    fragment.j()
                }
                Unit
            }
            20 -> {
                val fragment = target as ChatHistoryFragment
                fragment.o = value as Boolean
                if(!fragment.o) {
                    fragment.p = true
                    fragment.h()
                }
                Unit
            }
            21 -> {
                val fragment = target as ChatHistorySelectionFragment
                fragment.o = value as Boolean
                if(!fragment.o) {
                    fragment.p = true
                    fragment.j()
                }
                Unit
            }
            22 -> {
                val fragment = target as FolderFileDisplayFragment
                val booleanValue = value as Boolean
                fragment.r = booleanValue
                if(!booleanValue) {
                    fragment.s = true
                    fragment.z()
                }
                Unit
            }
            23 -> TypeReference.a(target as TypeReference, value as KTypeProjection)
            24 -> {
                val fragment = target as NewFilesFragment
                fragment.q = value as Boolean
                if(!fragment.q) {
                    // Same flag pattern as kind 16: no second flag is set, and v() runs only when
                    // the value is false.
                    fragment.v()
                }
                Unit
            }
            25 -> {
                val owner = target as mg.h_2
                value as IOException
                // The exception is used only for its type check; any IOException sets owner.k to
                // true.
                owner.k = true
                Unit
            }
            26 -> {
                val activity = target as Activity
                val valueMicros = value as Double
                // Accumulate the cached revenue and report it once the threshold is reached
                var taiChiTotalWorth: Float
                try {
                    // na.c_2.b(activity) runs before na.c_2.e is read; a null store falls back to
                    // a starting total of 0.
                    na.c_2.b(activity)
                    val sp = na.c_2.e
                    val previousTaiChiTRosCache: Float =
                        sp?.getFloat("TAICHI_TROAS_CACHE", 0.0f) ?: 0.0f
                    taiChiTotalWorth = previousTaiChiTRosCache
                } catch (cex: CancellationException) {
                    // Cancellation is rethrown so coroutine cancellation is not swallowed by the
                    // Throwable catch below.
                    throw cex
                } catch (ex: Throwable) {
                    a_2.v(ex, "ExceptionCaught", "tag", "", "initialMessage")
                    // Any other failure while reading the cache is logged and the sum restarts
                    // from 0.
                    taiChiTotalWorth = 0.0f
                }
                Log.d("OnPaidEventListenerTag", "taiChi: previousTaiChiTRosCache $taiChiTotalWorth")
                // Example: a cached 0.30 plus an incoming 0.25 gives 0.55, which is stored right
                // away.
                taiChiTotalWorth += valueMicros.toFloat()
                Log.d("OnPaidEventListenerTag", "taiChi: totalTaiChiTRosCache $taiChiTotalWorth")
                na.c_2.c(activity, taiChiTotalWorth)

                val totalTaiChiTRos: Double = taiChiTotalWorth.toDouble()
                // Example: with a threshold of 0.50, a total of 0.55 is posted and the cache is
                // cleared; a total of 0.45 is kept for the next call.
                if (totalTaiChiTRos >= na.c_2.c) {
                    val bundle = Bundle()
                    bundle.putDouble("value", totalTaiChiTRos)
                    bundle.putString("currency", "USD")
                    try {
                        // A failure here is logged only, so the cache below is still reset to 0
                        // even if posting failed.
                        Ge.a_2.t(activity, bundle)
                    } catch (cex: CancellationException) {
                        throw cex
                    } catch (ex: Throwable) {
                        a_2.v(ex, "ExceptionCaught", "tag", "", "initialMessage")
                    }
                    Log.d("OnPaidEventListenerTag", "taiChi: postEvent")
                    // The stored total goes back to 0 after a post, so each later sum starts
                    // fresh.
                    na.c_2.c(activity, 0f)
                } else {
                    na.c_2.c(activity, taiChiTotalWorth)
                }
                Unit
            }
            27 -> {
                val fragment = target as SelectFileForChatFragment
                val booleanValue = value as Boolean
                fragment.p = booleanValue
                if(!booleanValue) {
                    fragment.q = true
                    fragment.k()
                }
                Unit
            }
            28 -> {
                val fragment = target as SelectFileForFolderFragment
                val booleanValue = value as Boolean
                fragment.n = booleanValue
                if(!booleanValue) {
                    fragment.o = true
                    fragment.i()
                }
                Unit
            }
            else -> {
                // The else branch takes every kind not listed above, including negative values, so
                // any such kind is treated as a SelectFolderFragment.
                val fragment = target as SelectFolderFragment
                val booleanValue = value as Boolean
                fragment.q = booleanValue
                if(!booleanValue) {
                    fragment.r = true
                    fragment.l()
                }
                Unit
            }
        }
    }
}
