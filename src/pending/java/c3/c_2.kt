/*
 * Packs many unrelated callback roles into one object. The Int a marks which role an instance
 * plays, and b holds the object that role works on, set by the matching constructor. Each
 * interface method casts b to the type its role expects, so calling a method meant for another
 * role fails with ClassCastException. The tag a also picks the branch inside onAdLoaded, onError
 * and toString. Roles include native-ad fallbacks for four fragments, appcompat menu callbacks,
 * nested-scroll flings, window insets, Tapjoy placement events, document viewer events, analytics
 * breadcrumbs and a URL-keyed file cache.
 */
package c3

import Cg.q_2

import Lb.o_2

import N2.r_2

import Rb.p_2

import U.C0_2
import U.C_2
import U.i_2
import U.u_2

import V.e_2

import ads.NativeAdAction
import ads.NativeAdCache
import ads.NativeAdCallback

import af.j_2

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.x_2
import androidx.appcompat.app.y_2
import androidx.core.widget.NestedScrollView

import app.settings.CheckFileTypeUseCase
import app.settings.ComponentAdapter

import com.artifex.editor.DocumentListener
import com.facebook.appevents.n_2
import com.google.android.gms.ads.nativead.NativeAd
import com.ixviZa.activity.document.presentation.DocumentActivity
import com.ixviZa.ui.FavouriteFragment
import com.ixviZa.ui.RecentFragment
import com.ixviZa.ui.feature.general_features.FeatureTwoFragment
import com.ixviZa.ui.language.AppLangFragment
import com.tapjoy.TJAdUnit

import config.AppConfig

import app.navigation.ChatDependencies
import app.navigation.ObjectUtils

import java.io.EOFException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.EnumMap
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

import kg.I_2

import o.l
import o.w_2

import org.json.JSONException
import org.json.JSONObject

import nav.PlatformProvider

import app.domain.common.Context2

import we.g_2
import we.h_2

/**
 * a is fixed once built, while b is a var because several constructors and a() assign it after the
 * primary constructor has run.
 */
open class c_2 private constructor(@JvmField val a: Int, @JvmField var b: Any?) : NativeAdCallback,
    H6.b_2, I6.a_2, TJAdUnit.TJAdUnitWebViewListener, u_2, P7.d_2, i_2,
    b6.c_2, DocumentListener, w_2 {
    constructor(validateSessionIDUseCase: ChatDependencies) : this(14, null) {
        b = validateSessionIDUseCase
    }

    /**
     * Tag 22; the q_2 source is not kept, and only value is stored in b.
     */
    constructor(source: q_2, value: d_2) : this(22, value)

    constructor(client: I_2) : this(24, null) {
        b = client
    }

    constructor(repo: PlatformProvider) : this(18, null) {
        b = repo
    }

    /**
     * Tag 16. From API 30, b holds a C_2 whose own b is also set to the view; below API 30 it
     * holds an r_2 built from the view.
     */
    constructor(view: View) : this(16, null) {
        b = when {
            Build.VERSION.SDK_INT >= 30 -> C_2(view).also {
                it.b = view
            }

            else -> r_2(view)
        }
    }

    /**
     * The caller picks the tag here; the arguments come as value then tag, the reverse of the
     * primary constructor.
     */
    constructor(value: Any, i: Int) : this(i, value)

    /**
     * Tag 29. b is a read-only view over a fresh HashMap copy of builder.b, so later changes to
     * the builder's map do not show through.
     */
    constructor(builder: p_2) : this(29, Collections.unmodifiableMap(HashMap<Any?, Any?>(builder.b)))

    // Reads the bitmap header fields in stream order
    @Throws(EOFException::class)
    constructor(input: Ze.b_2) : this(27, null) {
        // These calls must stay in this order, since readInt and readUnsignedShort each consume
        // the next field. The first a0() result is dropped and later ones are narrowed with toInt;
        // an early end of stream surfaces as EOFException.
        val info = j_2(0)
        input.a0()
        info.b = input.readInt()
        info.c = input.readInt()
        info.d = input.readUnsignedShort()
        info.e = input.readUnsignedShort()
        info.f = input.a0().toInt()
        info.g = input.a0().toInt()
        info.h = input.readInt()
        info.i = input.readInt()
        info.j = input.a0().toInt()
        info.k = input.a0().toInt()
        b = info
    }

    constructor(sharedPrefUtils: Context2) : this(13, null) {
        b = sharedPrefUtils
    }

    /**
     * b depends on the tag: 17 gets a V.f_2 built around this object, 19 gets a W7.f_2, and any
     * other tag gets an empty CopyOnWriteArrayList.
     */
    constructor(i: Int) : this(i, null) {
        b = when (i) {
            17 -> V.f_2(this)
            19 -> W7.f_2(0)
            else -> CopyOnWriteArrayList<Any>()
        }
    }

    /**
     * The flag z is ignored and b stays null.
     */
    constructor(i: Int, z: Boolean) : this(i, null)

    /**
     * Tag 20. A stream that is already a g_2 is stored as is; any other stream is wrapped in an
     * h_2.
     */
    constructor(stream: InputStream) : this(20, null) {
        b = when (stream) {
            is g_2 -> stream
            else -> h_2(stream)
        }

    }

    /**
     * Stores the handler in b so that p() can forward events to it. The debug line is written only
     * when the FirebaseCrashlytics tag is loggable at DEBUG.
     */
    override fun a(handler: J6.p_2) {
        b = handler
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    override fun b(menu: l, closeAll: Boolean) {
        val delegate = b as y_2
        var target = menu
        // When menu.k() returns a different object, menu counts as a submenu and the panel search
        // uses that returned menu instead.
        val parentMenu = menu.k()
        val isSubMenu = parentMenu !== menu
        if (isSubMenu) {
            target = parentMenu
        }
        val panels: Array<x_2?>? = delegate.L
        var panel: x_2? = null
        val count = panels?.size ?: 0
        var i = 0
        // Linear scan of delegate.L for the first non-null panel whose h is the target. A null L
        // gives a count of 0 and no match, so nothing is called.
        while (true) {
            if (i >= count) {
                break
            }
            val candidate = panels!![i]
            if (candidate != null && candidate.h === target) {
                panel = candidate
                break
            }
            i++
        }
        if (panel != null) {
            // A submenu calls r with the panel's a and the parent menu, then t with true whatever
            // closeAll says; a root menu passes closeAll through to t.
            if (isSubMenu) {
                delegate.r(panel.a, panel, parentMenu)
                delegate.t(panel, true)
            } else {
                delegate.t(panel, closeAll)
            }
        }
    }

    override fun c(f: Float): Boolean {
        // A zero velocity is refused with false. Otherwise e() first aborts any animation on the
        // view's d, then the fling gets f truncated toward zero, so 1500.7 becomes 1500.
        if (f == 0.0f) {
            return false
        }
        e()
        (b as NestedScrollView).k(f.toInt())
        return true
    }

    override fun d(): Float {
        // Negates the view's factor, so a factor of 64.0 returns -64.0.
        return -(b as NestedScrollView).getVerticalScrollFactorCompat()
    }

    override fun e() {
        (b as NestedScrollView).d.abortAnimation()
    }

    override fun onAdLoaded(ad: NativeAd) {
        // Every branch calls the interface default. The ad argument is not used, because each
        // branch reads its own slot from NativeAdCache.
        when (a) {
            3 -> {
                val fragment = b as FavouriteFragment
                super<NativeAdCallback>.onAdLoaded(ad)
                val favouriteAd = NativeAdCache.favouriteAd
                if (favouriteAd != null) {
                    fragment.showNativeAd(favouriteAd)
                } else {
                    // With no cached favourite ad, the fragment is marked as having requested one
                    // and then asked to request it.
                    fragment.adRequested = true
                    fragment.requestAd()
                }
            }

            4 -> {
                super<NativeAdCallback>.onAdLoaded(ad)
                val fragment = b as RecentFragment
                val recentAd = NativeAdCache.recentAd
                val action = NativeAdAction.HideAd
                // Tag 4 always passes HideAd, even when recentAd is null, leaving the choice to
                // handleNativeAd.
                fragment.handleNativeAd(recentAd, action)
            }

            5 -> {
                val fragment = b as FeatureTwoFragment
                super<NativeAdCallback>.onAdLoaded(ad)
                val featureAd = NativeAdCache.featureAd
                if (featureAd != null) {
                    fragment.showNativeAd(featureAd)
                } else {
                    fragment.onNativeAdMissing()
                }
            }

            else -> {
                // Every tag other than 3, 4 and 5 ends up here, so b must be an AppLangFragment.
                val fragment = b as AppLangFragment
                super<NativeAdCallback>.onAdLoaded(ad)
                val languageAd = NativeAdCache.languageAd
                if (languageAd != null) {
                    fragment.showNativeAd(languageAd)
                } else {
                    fragment.onNativeAdMissing()
                }
            }
        }
    }

    override fun g(
        contents: String?,
        format: Int,
        hints: EnumMap<*, *>?
    ): S7.b_2 {
        // Only format 15 is accepted; any other format throws with the text from J6.u_2.y(format).
        if (format != 15) {
            throw IllegalArgumentException("Can only encode UPC-A, but got ${J6.u_2.y(format)}")
        }
        // b must be the W7.f_2 set up by the Int constructor with 19. The contents get a leading 0
        // and go on with format 8, so "03600029145" becomes "003600029145".
        return (b as W7.f_2).g("0$contents", 8, hints)
    }

    override fun onError(error: String) {
        when (a) {
            // Tries the recent slot, then the language slot. A slot still loading gets a ready
            // callback on the cache and the method stops; a loaded slot is shown. Only when both
            // are empty and idle is the ad hidden.
            3 -> {
                super<NativeAdCallback>.onError(error)
                val fragment = b as FavouriteFragment
                if (NativeAdCache.isRecentAdLoading) {
                    NativeAdCache.onRecentAdReady = ComponentAdapter(fragment, 0)
                } else {
                    val recentAd = NativeAdCache.recentAd
                    if (recentAd != null) {
                        fragment.showNativeAd(recentAd)
                    } else if (NativeAdCache.isLanguageAdLoading) {
                        NativeAdCache.onLanguageAdReady = d_2(fragment, 2)
                    } else {
                        val languageAd = NativeAdCache.languageAd
                        if (languageAd != null) {
                            fragment.showNativeAd(languageAd)
                        } else {
                            fragment.hideNativeAd()
                        }
                    }
                }
            }

            4 -> {
                super<NativeAdCallback>.onError(error)
                val fragment = b as RecentFragment
                val recentAd = NativeAdCache.recentAd
                // Same handler as onAdLoaded uses for tag 4, but with CheckForLanguageAd instead
                // of HideAd.
                val action = NativeAdAction.CheckForLanguageAd
                fragment.handleNativeAd(recentAd, action)
            }

            5 -> {
                super<NativeAdCallback>.onError(error)
                (b as FeatureTwoFragment).onNativeAdError()
            }

            else -> {
                val fragment = b as AppLangFragment
                super<NativeAdCallback>.onError(error)
                // With useFallbackAds off, the ad is hidden at once. With it on, any cached ad is
                // shown, preferring feature, then favourite, recent, language and default.
                if (AppConfig.useFallbackAds) {
                    val featureAd = NativeAdCache.featureAd
                    val favouriteAd = NativeAdCache.favouriteAd
                    val recentAd = NativeAdCache.recentAd
                    val languageAd = NativeAdCache.languageAd
                    val anyAd = featureAd ?: favouriteAd ?: recentAd ?: languageAd ?: NativeAdCache.defaultAd

                    if (anyAd != null) {
                        if (featureAd == null) {
                            // If this chain comes out null, the trailing return leaves without
                            // showing anything.
                            fragment.showNativeAd(favouriteAd ?: recentAd ?: languageAd ?: NativeAdCache.defaultAd ?: return)
                        } else {
                            fragment.showNativeAd(featureAd)
                        }
                    } else if (NativeAdCache.isFeatureAdLoading) {
                        // With every slot read above empty, a feature ad still loading gets a
                        // ready callback. Failing that, the favourite and then the recent slot are
                        // tried the same way, and the ad is hidden only when nothing is loaded or
                        // loading.
                        NativeAdCache.onFeatureAdReady = CheckFileTypeUseCase(fragment, 7)
                    } else {
                        if (featureAd != null) {
                            fragment.showNativeAd(featureAd)
                        } else {
                            if (NativeAdCache.isFavouriteAdLoading) {
                                NativeAdCache.onFavouriteAdReady = ComponentAdapter(fragment, 5)
                            } else {
                                // The favourite slot is read again from the cache rather than from
                                // the earlier local, so an ad stored since then is picked up.
                                val currentFavouriteAd = NativeAdCache.favouriteAd
                                if (currentFavouriteAd != null) {
                                    fragment.showNativeAd(currentFavouriteAd)
                                } else if (NativeAdCache.isRecentAdLoading) {
                                    NativeAdCache.onRecentAdReady = Lb.m_2(fragment, 9)
                                } else {
                                    val currentRecentAd = NativeAdCache.recentAd
                                    if (currentRecentAd != null) {
                                        fragment.showNativeAd(currentRecentAd)
                                    } else {
                                        fragment.hideNativeAd()
                                    }

                                }

                            }

                        }
                    }
                } else {
                    fragment.hideNativeAd()
                }
            }
        }
    }

    /**
     * Returns null for every id.
     */
    open fun i(id: Int): e_2? {
        return null
    }

    open fun k(id: Int): e_2? {
        return null
    }

    override fun l(
        view: View,
        insets: C0_2
    ): C0_2 {
        val target = b as T5.i_2
        // Copies three values from the insets into n, o and p of the T5.i_2 in b, then calls g()
        // on it. The same insets object is returned.
        target.n = insets.a()
        target.o = insets.b()
        target.p = insets.c()
        target.g()
        return insets
    }

    override fun m(menu: l): Boolean {
        val delegate = b as y_2
        // Only a root menu, whose k() returns itself, can reach the window callback, and only
        // while delegate.F is set, a callback exists and Q_3 is false. The call passes 108 as the
        // feature id, and the method returns true in every case.
        if (menu === menu.k() && delegate.F) {
            val callback = delegate.l.callback
            if (callback != null && !delegate.Q_3) {
                callback.onMenuOpened(108, menu)
            }
        }
        return true
    }

    open fun n(url: String): File? {
        // Probes the cache directory for the URL's JSON, then ZIP, then GZIP name, all
        // non-temporary, and returns the first file that exists or null.
        var file = File(
            o(),
            j(
                url,
                b_2.JSON, false
            )
        )
        if (file.exists()) {
            return file
        }
        file = File(o(), j(url, b_2.ZIP, false))
        if (file.exists()) {
            return file
        }
        file = File(
            o(),
            j(
                url,
                b_2.GZIP, false
            )
        )
        return if (file.exists()) file else null
    }

    open fun o(): File {
        // b must be a T2.d_2. A plain file sitting at the cache path is deleted so that a
        // directory of that name can be made in its place.
        val context: Context = (b as T2.d_2).a
        val file = File(context.getCacheDir(), "lottie_network_cache")
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    override fun onClick() {
        val corePlacement = b as Lb.h_2
        val placement = corePlacement.a("SHOW")
        val placementData = corePlacement.d
        // Logs the click for the placement named by d.g. onClick is then forwarded only when
        // a("SHOW") returned a placement whose b is non-null.
        n_2.c("TJCorePlacement", "Handle onClick for placement " + placementData.g, 4)
        placement?.b?.onClick(placement)
    }

    override fun onClosed() {
        val corePlacement = b as Lb.h_2
        // Each flag is cleared once handled, and its shared counter is decremented but clamped at
        // 0. With o_2.b already 0, a close stores -1 and then resets it to 0. o_2.d() runs only on
        // the i path.
        if (corePlacement.i) {
            val count = o_2.b - 1
            o_2.b = count
            if (count < 0) {
                o_2.b = 0
            }
            o_2.d()
            corePlacement.i = false
        }
        if (corePlacement.j) {
            val count = o_2.c - 1
            o_2.c = count
            if (count < 0) {
                o_2.c = 0
            }
            corePlacement.j = false
        }
    }

    override fun onContentReady() {
        (b as Lb.h_2).b()
    }

    override fun onDocCompleted() {
        // Completion is recorded first. The popup is dismissed only when the document view and its
        // popup exist and canDismissPopup agrees.
        val activity = b as DocumentActivity
        activity.docCompleted = true
        val view = activity.documentView
        if (view != null && view.docView.popupWindow != null && activity.canDismissPopup()) {
            view.docView.popupWindow?.dismiss()
        }
    }

    override fun onPageLoaded(i: Int) {
    }

    override fun onPasswordRequired() {
        val activity = b as DocumentActivity
        val view = activity.documentView
        // Passes the activity's stored password; nothing happens while documentView is null.
        view?.providePassword(activity.password)
    }

    override fun onViewChanged(f: Float, i: Int, i2: Int, rect: Rect?) {
    }

    override fun p(bundle: Bundle, name: String) {
        // Events are skipped until a() has registered a handler.
        val handler = b as J6.p_2?
        if (handler != null) {
            try {
                // For a bundle {item="x"} and name "select", the event is
                // $A$:{"name":"select","parameters":{"item":"x"}}. The task is stamped with the
                // time since receiver.d and handed to the executor, and a JSON failure drops the
                // event with a warning.
                val event = "\$A\$:${r(bundle, name)}"
                val receiver = handler.a
                val elapsed = System.currentTimeMillis() - receiver.d
                val task = J6.q_2(receiver, elapsed, event, 0)
                val executor = receiver.o.a
                executor.a(task)
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    open fun q(id: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    @Throws(IOException::class)
    open fun s(
        url: String,
        stream: InputStream,
        extension: b_2
    ): File {
        // Writes under the temporary name, so n(), which probes only non-temporary names, does not
        // find the file. Both streams are closed by use even when the copy fails.
        val fileName = j(url, extension, true)
        val file = File(o(), fileName)
        stream.use { inputStream ->
            FileOutputStream(file).use { outputStream ->
                val buffer = ByteArray(1024)
                // Copies in chunks of up to 1024 bytes until read returns -1; each write uses only
                // the count actually read.
                while (true) {
                    val read = inputStream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    outputStream.write(buffer, 0, read)
                }
                outputStream.flush()
            }
        }
        return file
    }

    override fun toString(): String {
        return when (a) {
            // Tag 27 prints a header line followed by the j_2 filled in by the stream constructor.
            // Other tags fall back to the default class-and-hash string.
            27 -> "  BitmapInfo\n" + (b as j_2).toString()
            else -> super.toString()
        }
    }

    override fun zza(): Any {
        // b must be a CheckFileTypeUseCase whose target is a Pa.h_2; that target's a supplies the
        // Context for a new a6.c_2.
        val context: Context = ((b as CheckFileTypeUseCase).target as Pa.h_2).a
        return a6.c_2(context)
    }


    companion object {
        /**
         * Prefix placed before every cache file name built by j.
         */
        private val HexFormatSymbols: String = "lottie_cache_"

        // Long names are replaced by their MD5 hex digest, or cut if MD5 is unavailable
        @JvmStatic
        fun j(
            url: String,
            extension: b_2,
            isTemp: Boolean
        ): String {
            var suffix = extension.a
            // A temporary name puts ".temp" in front of the extension, so it adds 5 characters to
            // the suffix.
            if (isTemp) {
                suffix = ".temp".plus(suffix)
            }
            var name = url.replace(Regex("\\W+"), "")
            // Keeps the full name within 242 characters: with a 5-character suffix the URL part
            // may be 237 characters, and the temporary form lowers this to 232.
            val maxLength = 242 - suffix.length
            if (name.length > maxLength) {
                name = try {
                    val instance = MessageDigest.getInstance("MD5")
                    val digest = instance.digest(name.toByteArray())
                    val sb = StringBuilder()
                    for (index in digest.indices) {
                        // Each byte, even a negative one, prints as two lowercase hex digits, so
                        // the 16-byte digest yields 32 characters.
                        sb.append(String.format("%02x", digest[index]))
                    }
                    sb.toString()
                } catch (e: NoSuchAlgorithmException) {
                    name.substring(0, maxLength)
                }
            }
            return ObjectUtils.concat(
                HexFormatSymbols,
                name,
                suffix
            )
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun r(
            bundle: Bundle,
            name: String
        ): String {
            val jSONObject = JSONObject()
            val jSONObject2 = JSONObject()
            for (key in bundle.keySet()) {
                // Each bundle value is put as-is under its key. put throws JSONException for
                // values JSON cannot hold, such as a non-finite double, and p() catches that.
                jSONObject2.put(key, bundle.get(key))
            }
            jSONObject.put("name", name)
            jSONObject.put("parameters", jSONObject2)
            return jSONObject.toString()
        }


    }
}
