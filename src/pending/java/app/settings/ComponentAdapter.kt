/*
 * Gathers many unrelated callback interfaces into one class. The constructor decides what target
 * holds, and kind picks which fragment the native ad callbacks serve. Most methods cast target to
 * the type they expect, so a method only works on an instance built with the matching constructor.
 * Some constructors just store their argument. Others build it: they decode an ASN.1 envelope,
 * chain cached factories, point at a settings file, or allocate a string table or metrics
 * recorder. Ad, billing, profile-installer, crash-settings and audio events are forwarded to
 * fragments, shared static stores and coroutines.
 */
package app.settings

import adcache.AdLoadListener
import adcache.AdSlot
import ads.AdAction
import ads.NativeAdCallback
import ads.NativeAdStore
import adstore.AdCache
import adview.LoadedAd
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.profileinstaller.ProfileInstallReceiver
import asn1.Asn1Reader
import audio.AudioRenderer
import audio.DispatchTask
import billing.BillingState
import cms.ContentException
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.ixviZa.ui.FavouriteFragment
import com.ixviZa.ui.RecentFragment
import com.ixviZa.ui.feature.voice_feature.FeatureThreeFragment
import com.ixviZa.ui.language.AppLangFragment
import common.CompositeFactory
import common.DeferredAction
import config.ModuleConfig
import core.AdRequest
import core.TaskAction
import crash.FileStore
import crashreport.CrashController
import crashreport.CrashUtils
import crashsettings.AppSettings
import crypto.EnvelopeFactory
import data.AllFilesRepository
import app.data.ChatFileRepository
import app.data.FavouriteFileRepository
import decoder.CryptoConfig
import draw.StrokeStyle
import drm.EventDispatcher
import drm.SessionException
import envelope.ContentInfo
import envelope.EnvelopeData
import files.PathFetcherFromUri
import geom.RectRegion
import geom.Transform
import geom.TransformedShape
import inject.Providers
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loading.LoadTask
import logging.Logs
import lookup.NameLookup
import media.MediaLog
import media.MetricsRecorder
import mediabase.MediaConstants
import model.LinkedHandler
import model.TypeEntry
import model.TypeRegistry
import org.json.JSONObject
import paging.PageSource
import profile.InstallDiagnostics
import purchases.BillingManager
import purchases.ConnectedTask
import purchases.DisconnectTask
import repo.Repository
import shapes.Shape
import shapes.ShapeHandler
import store.ItemRegistry
import text.CleanTextUseCase
import uri.UriPathFetcher
import util.BoundFactory
import voice.CompositeHandle
import work.ScopedFactory

/**
 * Callback whose behaviour depends on [kind]; [target] holds the object that kind works on.
 */
open class ComponentAdapter : NativeAdCallback, SuccessContinuation<Any?, Any?>, InstallDiagnostics, NameLookup,
    PageSource, BillingClientStateListener, AdLoadListener, ShapeHandler, MenuPresenter.Callback {

    /**
     * Only the native ad callbacks read this value: 0 is favourites, 1 is recent, 3 is feature
     * three, and any other value is the language screen.
     */
    @JvmField
    var kind: Int = 0

    /**
     * Each method that uses this casts it to its own expected type, so a mismatched or null target
     * fails at that cast.
     */
    @JvmField
    var target: Any? = null

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Parses the bytes as one ASN.1 object holding a content info, then as envelope data, and
     * stores the envelope built from its content type, key info, algorithm and payload octets.
     * Read and format errors in both stages are rethrown as ContentException, and so is a missing
     * content info.
     */
    @Throws(ContentException::class)
    constructor(encoded: ByteArray) {
        kind = 21
        val reader = Asn1Reader(encoded, 0, false)
        val info = try {
            ContentInfo.getInstance(reader.readObject())
                ?: throw ContentException("No content found.")
        } catch (e: IOException) {
            throw ContentException("IOException reading content.", e)
        } catch (e: ClassCastException) {
            throw ContentException("Malformed content.", e)
        } catch (e: IllegalArgumentException) {
            throw ContentException("Malformed content.", e)
        }
        try {
            val envelopeData = EnvelopeData.getInstance(info.content)
            val contentType = envelopeData.contentType
            val encrypted = envelopeData.encryptedContent
            val keyInfo = encrypted.keyInfo
            val payload = DeferredAction(encrypted.payload.octets)
            target = EnvelopeFactory.create(contentType, keyInfo, CompositeFactory(encrypted.algorithm, payload))
        } catch (e: ClassCastException) {
            throw ContentException("Malformed content.", e)
        } catch (e: IllegalArgumentException) {
            throw ContentException("Malformed content.", e)
        }
    }

    /**
     * Every stage shares one ComponentHandle source. The two middle stages feed the combined
     * handle, which feeds the ScopedFactory stored in target, so they must be built in this order.
     * Each stage goes through Providers.cached.
     */
    constructor(detailsToken: ModuleConfig) {
        kind = 25
        val source = ComponentHandle(detailsToken, 28)
        val value = Providers.cached(TaskAction(source, 29))
        val c = Providers.cached(BoundFactory(15, source, value))
        val c2 = Providers.cached(CompositeFactory(source, 25))
        val combined = Providers.cached(CompositeHandle(c, c2, source, 5))
        target = Providers.cached(ScopedFactory(combined, 24))
    }

    constructor(pathFetcherFromURI: PathFetcherFromUri) {
        kind = 23
        target = pathFetcherFromURI
    }

    constructor(repo: Repository) {
        kind = 18
        target = repo
    }

    constructor(allFilesRepository: AllFilesRepository) {
        kind = 15
        target = allFilesRepository
    }

    constructor(chatFileRepository: ChatFileRepository) {
        kind = 12
        target = chatFileRepository
    }

    constructor(favouriteFileRepository: FavouriteFileRepository) {
        kind = 14
        target = favouriteFileRepository
    }

    constructor(identifyLanguageUseCase: ComponentHandle, cleanTextUseCase: CleanTextUseCase) {
        kind = 19
        target = identifyLanguageUseCase
    }

    constructor(uriPathFetcher: UriPathFetcher) {
        kind = 11
        target = uriPathFetcher
    }

    constructor(loggerImpl: com.facebook.appevents.k) {
        kind = 29
        target = loggerImpl
    }

    constructor(context: Context) : this(com.facebook.appevents.k(context, null))

    /**
     * Target becomes the settings cache file under the store's root directory, which
     * readCachedSettings later opens.
     */
    constructor(fileStore: FileStore) {
        kind = 13
        target = File(fileStore.rootDir as File, "com.crashlytics.settings.json")
    }

    /**
     * Kind 10 gets the table that intern uses; its size must stay a power of two because intern
     * masks with size minus one. Kind 28 gets the MetricsRecorder that stopTracking reads. Every
     * other kind gets an ItemRegistry.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            10 -> target = arrayOfNulls<String>(512)
            28 -> target = MetricsRecorder(6)
            else -> target = ItemRegistry()
        }
    }

    @Throws(EOFException::class)
    override fun lookup(name: String): TypeEntry {
        return (target as TypeRegistry).find(name)
    }

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        (target as androidx.appcompat.app.y_2).s(menu)
    }

    /**
     * Insets the shape by the stroke width: scales it down, then moves it back by half a stroke.
     */
    override fun handle(shape: Shape?) {
        // The cast runs before the null check, so target must hold a StrokeStyle even when the
        // shape is null.
        val style = target as StrokeStyle
        if (shape == null) {
            return
        }
        val bounds = shape.bounds()
        val strokeWidth = style.width
        val imageMatrix = Transform()
        // Each axis is scaled by (size - stroke) / size only when its size is positive, which
        // avoids dividing by zero. For a 100 by 50 box with a stroke of 4, the factors are 0.96
        // and 0.92.
        if (bounds.width() > 0.0) {
            imageMatrix.scale((bounds.width() - strokeWidth) / bounds.width(), 1.0)
        }
        if (bounds.height() > 0.0) {
            imageMatrix.scale(1.0, (bounds.height() - strokeWidth) / bounds.height())
        }
        val scaled = TransformedShape(shape, imageMatrix)
        val region = scaled.outline() as RectRegion
        // The offset moves the scaled outline back to the original corner, then in by half a
        // stroke. An original x of 10, a scaled x of 9.6 and a stroke of 4 give 10 - 9.6 + 2 =
        // 2.4.
        val halfStroke = (strokeWidth / 2.0f).toDouble()
        val offsetX = bounds.x() - region.x + halfStroke
        val offsetY = bounds.y() - region.y + halfStroke
        val coordinate = Transform()
        // The matrix is filled in field by field as a translation by the offset. Both state fields
        // are set to match it: 0 when the offset is zero, 1 otherwise.
        coordinate.a = 1.0
        coordinate.b = 0.0
        coordinate.c = 0.0
        coordinate.d = 1.0
        coordinate.e = offsetX
        coordinate.f = offsetY
        if (offsetX == 0.0 && offsetY == 0.0) {
            coordinate.translateState = 0
            coordinate.transformState = 0
        } else {
            coordinate.translateState = 1
            coordinate.transformState = 1
        }
        TransformedShape(scaled, coordinate)
    }

    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Codes missing from the table, such as 9, are logged without a label. Codes 6, 7 and 8 log as
     * errors with data cast to Throwable, so data must be a Throwable or null for them. Every code
     * is then passed to the ProfileInstallReceiver.
     */
    override fun onResultReceived(code: Int, data: Any?) {
        var str = ""
        when (code) {
            1 -> str = "RESULT_INSTALL_SUCCESS"
            2 -> str = "RESULT_ALREADY_INSTALLED"
            3 -> str = "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> str = "RESULT_NOT_WRITABLE"
            5 -> str = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> str = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> str = "RESULT_IO_EXCEPTION"
            8 -> str = "RESULT_PARSE_EXCEPTION"
            10 -> str = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> str = "RESULT_DELETE_SKIP_FILE_SUCCESS"
        }
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", str)
        }
        else {
            Log.e("ProfileInstaller", str, data as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * Each branch calls the interface default first, then reads its ad from NativeAdStore instead
     * of the ad parameter. Any kind other than 0, 1 or 3 expects an AppLangFragment target.
     */
    override fun onNativeAdLoaded(ad: NativeAd?) {
        when (kind) {
            0 -> {
                val fragment = target as FavouriteFragment
                super<NativeAdCallback>.onNativeAdLoaded(ad)
                val sharedAd = NativeAdStore.sharedAd
                if (sharedAd != null) {
                    fragment.showNativeAd(sharedAd)
                } else {
                    fragment.waitingForAd = true
                    fragment.loadFallbackAd()
                }
            }
            1 -> {
                super<NativeAdCallback>.onNativeAdLoaded(ad)
                val fragment = target as RecentFragment
                // On a successful load the recent ad is bound with HideAd, whereas the failure
                // path passes CheckForFeatureTwoAd.
                fragment.bindNativeAd(NativeAdStore.recentAd, AdAction.HideAd)
            }
            3 -> {
                val fragment = target as FeatureThreeFragment
                super<NativeAdCallback>.onNativeAdLoaded(ad)
                val featureAd = NativeAdStore.featureThreeAd
                if (featureAd != null) {
                    fragment.showNativeAd(featureAd)
                } else {
                    fragment.hideNativeAd()
                }
            }
            else -> {
                val fragment = target as AppLangFragment
                super<NativeAdCallback>.onNativeAdLoaded(ad)
                val languageAd = NativeAdStore.languageAd
                if (languageAd != null) {
                    fragment.showNativeAd(languageAd)
                } else {
                    fragment.onNativeAdMissing()
                }
            }
        }
    }

    /**
     * Returns the cached string for the given characters, replacing the table slot on a miss.
     */
    fun intern(charArray: CharArray, start: Int, length: Int): String {
        // Target must be the String array from the kind-10 constructor, and start plus length must
        // stay within charArray.
        val stringClone = target as Array<String?>
        var matched = 0
        var hash = 0
        // This is the same polynomial as String.hashCode: for "ab" it gives 97 * 31 + 98 = 3105.
        for (index in start until start + length) {
            hash = hash * 31 + charArray[index].code
        }
        // The shifts fold high bits into low ones before the mask. For 3105 the mix yields 3323,
        // and 3323 and 511 gives slot 251 of the 512 slots.
        val mixed = (hash ushr 20) xor (hash ushr 12) xor hash
        val slot = (mixed xor ((mixed ushr 7) xor (mixed ushr 4))) and (stringClone.size - 1)
        val cached = stringClone[slot]
        // A hit needs the same length and the same characters, and it returns the cached instance,
        // so equal inputs share one String.
        if (cached != null && cached.length == length) {
            while (true) {
                if (matched >= length) {
                    return cached
                }
                if (charArray[start + matched] != cached[matched]) {
                    break
                }
                matched++
            }
        }
        // On a miss or a collision, the new string takes over the slot, so each slot keeps only
        // its latest string.
        val created = String(charArray, start, length)
        stringClone[slot] = created
        return created
    }

    override fun onNativeAdFailed(error: String) {
        when (kind) {
            0 -> {
                super<NativeAdCallback>.onNativeAdFailed(error)
                val fragment = target as FavouriteFragment
                // While the fallback is still loading, the choice between showing and hiding is
                // put off by storing an action for the fragment in onFallbackLoaded.
                if (NativeAdStore.fallbackLoading) {
                    NativeAdStore.onFallbackLoaded = DeferredAction(fragment, 2)
                } else {
                    val fallbackAd = NativeAdStore.fallbackAd
                    if (fallbackAd != null) {
                        fragment.showNativeAd(fallbackAd)
                    } else {
                        fragment.hideNativeAd()
                    }
                }
            }
            1 -> {
                super<NativeAdCallback>.onNativeAdFailed(error)
                val fragment = target as RecentFragment
                fragment.bindNativeAd(NativeAdStore.recentAd, AdAction.CheckForFeatureTwoAd)
            }
            3 -> {
                super<NativeAdCallback>.onNativeAdFailed(error)
                (target as FeatureThreeFragment).hideNativeAd()
            }
            else -> {
                super<NativeAdCallback>.onNativeAdFailed(error)
                val fragment = target as AppLangFragment
                // The language screen puts off its choice the same way, through onSharedAdLoaded.
                if (NativeAdStore.sharedAdLoading) {
                    NativeAdStore.onSharedAdLoaded = TaskAction(fragment, 9)
                } else {
                    val sharedAd = NativeAdStore.sharedAd
                    if (sharedAd != null) {
                        fragment.showNativeAd(sharedAd)
                    } else {
                        fragment.hideNativeAd()
                    }
                }
            }
        }
    }

    fun acquire(eventDispatcher: EventDispatcher?) {}

    fun getCryptoConfig(): CryptoConfig? {
        return null
    }

    fun getError(): SessionException {
        return target as SessionException
    }

    /**
     * Suspends the caller while a LoadTask built from this adapter and the index runs on the IO
     * dispatcher, then returns its result.
     */
    suspend fun loadOnIo(index: Int): Any? {
        return withContext(Dispatchers.IO, LoadTask(this, index, null))
    }

    /**
     * Passes the submenu on to the callback reached through target, when one is set, and returns
     * true in every case.
     */
    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean {
        val callback = (target as androidx.appcompat.app.y_2).l.callback
        callback?.onMenuOpened(108, subMenu)
        return true
    }

    fun getSchemeUuid(): UUID {
        return MediaConstants.UUID_NIL
    }

    fun getState(): Int {
        return 1
    }

    /**
     * Stores the request's ad in its cache's loadedAds under the slot id, so target must be an
     * AdRequest whose cache, key and ad have these types.
     */
    override fun onAdLoaded() {
        val request = target as AdRequest
        (request.cache as AdCache).loadedAds.put((request.key as AdSlot).id, request.ad as LoadedAd)
    }

    /**
     * The shared flag is cleared before DisconnectTask is launched on the main dispatcher, so the
     * task already sees the disconnected state.
     */
    override fun onBillingServiceDisconnected() {
        Logs.debug("Fail to connect with Google Play")
        BillingState.connected = false
        CoroutineScope(Dispatchers.Main).launch(block = DisconnectTask(2, null))
    }

    /**
     * Code 0 marks the connection live and launches ConnectedTask with the BillingManager target.
     * Code 3 tells the shared listener, if any, that billing is unavailable. Any other code leaves
     * connected as it was.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == 0) {
            Logs.debug("Connected to Google Play")
            BillingState.connected = true
            CoroutineScope(Dispatchers.Main).launch(block = ConnectedTask(target as BillingManager, null))
            return
        }
        if (billingResult.responseCode == 3) {
            val listener = BillingState.listener
            listener?.onBillingUnavailable()
        }
    }

    /**
     * Events are dropped when the guard call returns false; otherwise they are forwarded to
     * target.
     */
    fun logEvent(bundle: Bundle?, eventName: String?) {
        if (!com.facebook.E_2.c()) {
            return
        }
        (this.target as com.facebook.appevents.k).g(bundle, eventName)
    }

    /**
     * The error is always logged, but it is passed on only through a DispatchTask posted to the
     * dispatcher's handler, so with no handler it is only logged.
     */
    fun onAudioSinkError(error: Exception) {
        MediaLog.error("MediaCodecAudioRenderer", "Audio sink error", error)
        val dispatcher = (this.target as AudioRenderer).eventDispatcher
        val handler = dispatcher.handler
        handler?.post(DispatchTask(dispatcher, error, 4))
    }

    /**
     * Returns null when the file is missing or when reading or JSON parsing throws, and logs each
     * case. The isLoggable levels 3 and 2 match the debug and verbose calls.
     */
    fun readCachedSettings(): JSONObject? {
        var stream: FileInputStream? = null
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        try {
            val settingsFile = this.target as File
            if (!settingsFile.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                return null
            }
            stream = FileInputStream(settingsFile)
            return JSONObject(CrashUtils.streamToString(stream))
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            return null
        } finally {
            CrashUtils.closeOrLog(stream, "Error while closing settings cache file.")
        }
    }

    fun release(eventDispatcher: EventDispatcher?) {}

    fun stopTracking(activity: Activity) {
        val recorder = target as MetricsRecorder
        val activities = recorder.activities as ArrayList<Any?>
        val size = activities.size
        var i = 0
        // The size is read once, so the loop breaks right after removing a match, since continuing
        // would index past the shortened list. Matching is by identity with the referent.
        while (i < size) {
            val entry = activities[i]
            i++
            val reference = entry as WeakReference<*>
            if (reference.get() === activity) {
                activities.remove(reference)
                break
            }
        }
        activity.window.removeOnFrameMetricsAvailableListener(recorder.listener as androidx.core.app.h_2)
    }

    /**
     * As a success continuation, this receives the settings from the previous task. Null settings
     * skip sending reports, and both paths return a task already resolved to null.
     */
    override fun then(result: Any?): Task<Any?> {
        val settings = result as AppSettings?
        val handler = target as LinkedHandler
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return Tasks.forResult(null)
        }
        val controller = handler.controller as CrashController
        // Startup finishes before cached reports are sent on the background executor, and then the
        // unsent-reports source is resolved. trySetResult does not throw if that source was
        // already set.
        CrashController.finishStartup(controller)
        controller.reportingCoordinator.sendReports(controller.backgroundWorker.executor, null)
        controller.unsentReportsHandled.trySetResult(null)
        return Tasks.forResult(null)
    }

    fun requiresSecureDecoder(mimeType: String?): Boolean {
        return false
    }
}
