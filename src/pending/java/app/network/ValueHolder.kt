/*
 * Gathers many unrelated helpers around two untyped slots, `first` and `second`, whose types are
 * set only by the constructor that built the instance and the `kind` it records. Each method casts
 * the slots to the types it needs, so calling a method on an instance built for another role fails
 * at the cast. The map helpers share a LinkedHashMap in `second`, guarded by a lock object in
 * `first`. The media-event callbacks translate ids through buildPair and pass events to the owner
 * in `second`. disableHardwareBitmaps and buildRequest read a policy object from `second`, and
 * buildRequest also relies on the companion's isHardwareAllowed.
 */
package app.network

import Ag.g_2
import B2.l
import B2.w_2
import Db.CheckFileTypeUseCase
import E0.Y_2
import E0.Z_2
import E0.b0_2
import E0.c0
import L0.D_2
import L0.p_2
import L0.u_2
import L0.y_2
import Mb.b1_2
import Mb.g0_2
import Mb.x1_2
import N2.h_2
import N2.o_2
import R0.J_2
import R0.n_2
import Rf.F_2
import T2.G_2
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.os.Build
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.WindowInsetsAnimation
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieAnimationView
import com.funsol.iap.billing.helper.billingPrefernces.PurchaseDatabase_Impl
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.ixviZa.clean.presentation.fragment.pdf.PdfFragment
import common.AppScope
import common.LaunchTask
import common.Utils
import java.io.File
import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.Constructor
import java.net.HttpURLConnection
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.net.URLConnection
import java.nio.channels.FileChannel
import java.nio.charset.Charset
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import l3.i_2
import model.TextAction
import org.json.JSONException
import app.data.ChatFileRepository
import app.data.TextContentRepository
import tts.TtsProvider
import usecase.CheckReadWritePermissionUseCase
import y0.r_2

/**
 * Holder of two values whose meaning depends on [kind]; the members below
 * each serve one of these roles.
 */
open class ValueHolder : D_2, H0.f_2, OnCompleteListener<Any?> {

    /**
     * Fixed at construction. Only onComplete and toString branch on it, so every other method
     * depends on the caller having used the constructor that put matching types into `first` and
     * `second`.
     */
    val kind: Int
    var `first`: Any? = null
    /**
     * lockFile and addTag reassign this slot after construction. Every other method only reads it.
     */
    var `second`: Any? = null

    /**
     * Stores both values without checking them. inflate builds kind 22 this way and `of` builds
     * kind 15.
     */
    constructor(i: Int, firstValue: Any?, secondValue: Any?) {
        kind = i
        this.`first` = firstValue
        this.`second` = secondValue
    }

    /**
     * The flag is ignored and both slots stay null.
     */
    constructor(i: Int, flag: Boolean) {
        kind = i
    }

    constructor(textContentRepository: TextContentRepository, manageBoundingBoxPreferenceUseCase: CheckFileTypeUseCase) {
        kind = 11
        this.`first` = textContentRepository
        this.`second` = manageBoundingBoxPreferenceUseCase
    }

    constructor(getFileIDAgainstFilePathUseCase: CheckReadWritePermissionUseCase, chatFileRepository: ChatFileRepository) {
        kind = 8
        this.`first` = getFileIDAgainstFilePathUseCase
        this.`second` = chatFileRepository
    }

    constructor(mContext: Context) {
        kind = 21
        this.`first` = mContext
    }

    /**
     * Kinds 16, 18 and 20 get slots derived from the kind alone. Any other kind gets an empty
     * AtomicReference and a w.e_2 built with argument 0.
     */
    constructor(i: Int) {
        kind = i
        var index = 0
        when (i) {
            16 -> {
                `first` = g3.b_2()
                `second` = null
            }
            18 -> {
                // Lookup table from character code to its value in the alphabet held in `first`
                `first` = byteArrayOf()
                // 128 entries cover every 7-bit character code. Each starts at -1, meaning "no
                // value", and decodeHex turns that into an error.
                val table = ByteArray(128)
                `second` = table
                for (j in table.indices) {
                    table[j] = -1
                }
                // Each alphabet byte's code receives its position, so the byte at index 3 makes
                // its table entry 3. A repeated byte keeps its last position.
                while (true) {
                    val alphabet = `first` as ByteArray
                    if (index >= alphabet.size) {
                        break
                    }
                    table[alphabet[index].toInt()] = index.toByte()
                    index++
                }
                // Codes 65 to 70 take the values of 97 to 102, which are the upper- and lower-case
                // forms of the same six letters, so both cases decode alike.
                table[65] = table[97]
                table[66] = table[98]
                table[67] = table[99]
                table[68] = table[100]
                table[69] = table[101]
                table[70] = table[102]
            }
            // This is the state used by getOrCreateEntry, containsKey2, removeByWorkSpecId and
            // removeEntry: a plain lock object and the map it guards.
            20 -> {
                `first` = Any()
                `second` = LinkedHashMap<Any?, Any?>()
            }
            else -> {
                `first` = AtomicReference<Any?>()
                `second` = w.e_2<Any?, Any?>(0)
            }
        }
    }

    constructor(ttsProvider: TtsProvider, identifyLanguageUseCase: CheckFileTypeUseCase) {
        kind = 12
        this.`first` = ttsProvider
        this.`second` = identifyLanguageUseCase
    }

    constructor(database: PurchaseDatabase_Impl) {
        kind = 0
        this.`first` = database
        this.`second` = a_2(database, 0)
    }

    constructor(filename: String) {
        kind = 7
        this.`first` = sg.bigo.ads.a.d_2.h(filename, "")
    }

    /**
     * When R2.f_2.a is true, `second` is J_2(false). Otherwise SDK 26 or 27 gets R2.j_2() and any
     * other level gets J_2(true); for example, SDK 28 with the flag off gives J_2(true).
     * disableHardwareBitmaps and buildRequest read this object as R2.e_2.
     */
    constructor(loader: w_2) {
        kind = 6
        this.`first` = loader
        val sdk = Build.VERSION.SDK_INT
        this.`second` = if (R2.f_2.a) J_2(false)
        else if (sdk != 26 && sdk != 27) J_2(true)
        else R2.j_2()
    }

    constructor(callback: G_2) {
        kind = 16
        `first` = g3.b_2()
        `second` = callback
    }

    /**
     * openAtomicFile uses this pair: `first` is the base file and `second` is a File built from
     * the base's path.
     */
    constructor(file: java.io.File) {
        kind = 25
        this.`first` = file
        this.`second` = java.io.File(file.path + "")
    }

    constructor(bounds: android.view.WindowInsetsAnimation.Bounds) {
        kind = 10
        this.`first` = M.e_2.d(bounds.lowerBound)
        this.`second` = M.e_2.d(bounds.upperBound)
    }

    /**
     * The slots are filled in reverse of the parameter order: buildPair reads the holder from
     * `first`, and the event callbacks post to the owner in `second`.
     */
    constructor(owner: c0, holder: b0_2) {
        kind = 3
        `second` = owner
        `first` = holder
    }

    /**
     * The flag starts false, and newExtractor sets it once the extension class turns out to be
     * missing.
     */
    constructor(extensionLoader: J7.b_2) {
        kind = 9
        this.`first` = extensionLoader
        this.`second` = AtomicBoolean(false)
    }

    @Throws(IOException::class)
    fun openAtomicFile(): y0.a_2 {
        val base = `first` as java.io.File
        val backup = `second` as java.io.File
        // If the base exists and there is no backup yet, the base is renamed to the backup so its
        // previous content survives; a failed rename is only logged. If a backup already exists,
        // the base is deleted and the backup is kept.
        if (base.exists()) {
            if (!backup.exists()) {
                if (!base.renameTo(backup)) {
                    y0.b_2.t(
                        "AtomicFile",
                        "Couldn't rename file $base to backup file $backup"
                    )
                }
            } else {
                base.delete()
            }
        }
        try {
            return y0.a_2(base)
        } catch (e: java.io.FileNotFoundException) {
            val parent: java.io.File? = base.getParentFile()
            if (parent == null || !parent.mkdirs()) {
                throw IOException("Couldn't create " + base, e)
            }
            try {
                return y0.a_2(base)
            } catch (e2: java.io.FileNotFoundException) {
                throw IOException("Couldn't create " + base, e2)
            }
        }
    }

    /**
     * Works under the lock held in `first`. It returns the entry already stored for an equal id or
     * inserts a new o2.i_2(id), so repeated calls with equal ids get the same instance.
     */
    fun getOrCreateEntry(id: w2.i_2): o2.i_2 {
        synchronized(`first`!!) {
            return (`second` as LinkedHashMap<w2.i_2, o2.i_2>).getOrPut(id) {
                o2.i_2(id)
            }
        }
    }

    /**
     * Rewrites the request only when its config under N2.j_2.b is HARDWARE and `second`.a()
     * returns false. The config is then replaced by ARGB_8888 in a copied parameter map, and all
     * other fields are carried over unchanged.
     */
    fun disableHardwareBitmaps(size: o_2): o_2 {
        var parameters = size.j
        val key = N2.j_2.b
        val changed = if (B2.q_2.e(
                size,
                key
            ) as Bitmap.Config? == Bitmap.Config.HARDWARE && !(this.`second` as R2.e_2).a()
        ) {
            parameters =
                l(u4.c_2.q(parameters.a + (key to Bitmap.Config.ARGB_8888)))
            true
        } else {
            false
        }
        // When nothing changed, the very instance passed in is returned.
        var result = size
        if (changed) {
            result = o_2(
                size.a,
                size.b,
                size.c,
                size.d,
                size.e,
                size.f,
                size.g,
                size.h,
                size.i,
                parameters
            )
        }
        return result
    }

    /**
     * Like b, c, d and e, this maps the window index and period id through buildPair and silently
     * drops events for periods the holder does not list. Accepted events go to c on `(second as
     * c0).j`. The trailing integer differs per callback: 2 here, 1 in b and 0 in c.
     */
    override fun a(
        windowIndex: Int,
        mediaPeriodId: y_2?,
        loadEventInfo: p_2,
        mediaLoadData: u_2
    ) {
        val pair: Pair<Int, y_2?>? = buildPair(windowIndex, mediaPeriodId)
        if (pair != null) {
            (((`second` as c0).j as r_2)).c((Y_2(this, pair, loadEventInfo, mediaLoadData, 2)))
        }
    }

    override fun b(
        windowIndex: Int,
        mediaPeriodId: y_2?,
        loadEventInfo: p_2,
        mediaLoadData: u_2
    ) {
        val pair: Pair<Int, y_2?>? = buildPair(windowIndex, mediaPeriodId)
        if (pair != null) {
            (((`second` as c0).j as r_2)).c((Y_2(this, pair, loadEventInfo, mediaLoadData, 1)))
        }
    }

    override fun c(
        windowIndex: Int,
        mediaPeriodId: y_2?,
        loadEventInfo: p_2,
        mediaLoadData: u_2
    ) {
        val pair: Pair<Int, y_2?>? = buildPair(windowIndex, mediaPeriodId)
        if (pair != null) {
            (((`second` as c0).j as r_2)).c((Y_2(this, pair, loadEventInfo, mediaLoadData, 0)))
        }
    }

    /**
     * Carries no load info, so it wraps the event in C4.f_2 rather than Y_2.
     */
    override fun d(
        windowIndex: Int,
        mediaPeriodId: y_2?,
        mediaLoadData: u_2
    ) {
        val pair: Pair<Int, y_2?>? = buildPair(windowIndex, mediaPeriodId)
        if (pair != null) {
            (((`second` as c0).j as r_2)).c((C4.f_2(this, pair, mediaLoadData, 4)))
        }
    }

    /**
     * Also forwards the IOException and the cancellation flag unchanged.
     */
    override fun e(
        windowIndex: Int,
        mediaPeriodId: y_2?,
        loadEventInfo: p_2,
        mediaLoadData: u_2,
        error: IOException,
        wasCanceled: Boolean
    ) {
        val pair: Pair<Int, y_2?>? = buildPair(windowIndex, mediaPeriodId)
        if (pair != null) {
            (((`second` as c0).j as r_2)).c((Z_2(this, pair, loadEventInfo, mediaLoadData, error, wasCanceled, 0)))
        }
    }

    fun send(request: x1_2) {
        // The path is resolved relative to the base URL in `second`: a USAGES request goes to
        // api/v1/usages and any other to api/v1/cevs. Under java.net.URL rules, a base path
        // without a trailing slash has its last segment replaced.
        val connection = FirebasePerfUrlConnection.instrument(
            URL(`second` as URL, if (request.c == g0_2.USAGES) "api/v1/usages" else "api/v1/cevs").openConnection()
        ) as URLConnection as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", `first` as String)
        val headers = LinkedHashMap<String, String>()
        headers["Accept"] = "application/json"
        for ((name, value) in headers) {
            connection.setRequestProperty(name, value.toString())
        }
        val body = request.c()
        val writer = StringWriter()
        val jsonWriter = Mb.Y_2(writer)
        var uri: URI? = null
        // A serialization or flush failure is passed to b1_2.b and then surfaces as a
        // NullPointerException rather than the IOException.
        try {
            jsonWriter.c(body)
        } catch (e: IOException) {
            b1_2.b(e)
            throw NullPointerException()
        }
        val json: String
        try {
            jsonWriter.a.flush()
            json = writer.toString()
        } catch (e: IOException) {
            b1_2.b(e)
            throw NullPointerException()
        }
        // The length given to setFixedLengthStreamingMode is the UTF-8 byte count, not the
        // character count. It must be set before outputStream is requested, because requesting the
        // stream connects.
        val charset = Charset.forName("UTF-8")
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        val bytes = json.toByteArray(charset)
        connection.setFixedLengthStreamingMode(bytes.size)
        val outputStream = connection.outputStream
        try {
            outputStream.write(bytes)
        } finally {
            outputStream.close()
        }
        // By this point the output stream has already connected, so connect() adds nothing.
        // Reading responseCode waits for the server's reply.
        connection.connect()
        val responseCode = connection.responseCode
        // 409 is accepted alongside 200 and 201, so a conflict response reaches request.b like a
        // success. Any other code throws before the body is read.
        if (responseCode != 200 && responseCode != 201 && responseCode != 409) {
            throw IOException("Unexpected status code: " + connection.responseCode)
        }
        val inputStream = connection.inputStream
        try {
            // If the URL cannot be converted, request.b receives a null uri. The input stream is
            // closed whether request.b returns or throws.
            try {
                uri = connection.url.toURI()
            } catch (e: URISyntaxException) {
            }
            request.b(uri, inputStream)
        } finally {
            inputStream.close()
        }
    }

    /**
     * A callback whose `a` is not -1 is stored in the map under that key, replacing any earlier
     * one with the same key. A callback with -1 becomes the single value in `second`.
     */
    fun addTag(callback: Ze.e_2) {
        println("addTag==========")
        if (callback.a != -1) {
            (`first` as HashMap<Int, Ze.e_2>)[callback.a] = callback
        } else {
            `second` = callback
        }
    }

    /**
     * Uses the same lock as the other map helpers, so the answer reflects a state between their
     * updates.
     */
    fun containsKey2(id: w2.i_2): Boolean {
        synchronized(`first`!!) { return (`second` as LinkedHashMap<w2.i_2, o2.i_2>).containsKey(id) }
    }

    /**
     * Creates an empty file named after the session id in the directory held by `second`. An
     * existing file is left as is, and an IOException is only logged.
     */
    fun createMarkerFile() {
        val sessionId = `first` as String
        try {
            val dirWithSession = `second` as P6.c_2
            java.io.File(dirWithSession.c as java.io.File, sessionId).createNewFile()
        } catch (ioe: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: $sessionId", ioe)
        }
    }

    @Throws(IOException::class)
    fun decodeHex(offset: Int, length: Int, text: String): ByteArray {
        val map = `second` as ByteArray
        // The range must fit inside the text. For example, text of length 6 with offset 4 and
        // length 4 throws because 4 > 6 - 4.
        if (offset < 0 || length < 0 || offset > text.length - length) {
            throw IndexOutOfBoundsException("invalid offset and/or length specified")
        }
        if (length and 1 != 0) {
            throw IOException("a hexadecimal encoding must have an even number of characters")
        }
        // Two characters make one byte, so 8 characters yield 4 bytes.
        val length2 = length ushr 1
        val data = ByteArray(length2)
        var position = offset
        var i2 = 0
        while (i2 < length2) {
            val nextIdx = position + 1
            val high = map[text[position].code]
            position += 2
            // The first character supplies the high four bits. Table values 10 and 3 give (10 shl
            // 4) or 3 = 163, stored as the byte -93.
            val b = map[text[nextIdx].code].toInt() or (high.toInt() shl 4)
            // A -1 entry for either character makes the combined int negative, so any character
            // missing from the table is rejected.
            if (b < 0) {
                throw IOException("invalid characters encountered in Hex string")
            }
            data[i2] = b.toByte()
            i2++
        }
        return data
    }

    @Throws(y7.c_2::class)
    fun buildRolloutsState(configContainer: z7.d_2): C7.d_2 {
        val rolloutMetadata = configContainer.g
        val templateVersion = configContainer.f
        val rollouts = HashSet<C7.e_2>()
        var i = 0
        // Each metadata object becomes one rollout entry. Any JSONException aborts the whole build
        // as y7.c_2, discarding the entries already made.
        while (i < rolloutMetadata.length()) {
            try {
                val rollout = rolloutMetadata.getJSONObject(i)
                val rolloutId = rollout.getString("rolloutId")
                val affectedKeys = rollout.getJSONArray("affectedParameterKeys")
                // Only the first affected key is used. Extra keys cause a warning, and a missing
                // key falls back to optString's default.
                if (affectedKeys.length() > 1) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        String.format(
                            "Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s",
                            rolloutId, affectedKeys
                        )
                    )
                }
                val parameterKey = affectedKeys.optString(0, "")
                // The value comes from the container in `first` and, failing that, from the
                // defaults container in `second`. If neither has it, an empty value is used.
                val activeContainer = (`first` as z7.c_2).c()
                var value: String?
                if (activeContainer != null) {
                    value = try {
                        activeContainer.b.getString(parameterKey)
                    } catch (e: JSONException) {
                        null
                    }
                } else {
                    value = null
                }
                if (value == null) {
                    val defaultsContainer = (`second` as z7.c_2).c()
                    var defaultValue: String? = null
                    if (defaultsContainer != null) {
                        try {
                            defaultValue = defaultsContainer.b.getString(parameterKey)
                        } catch (e: JSONException) {
                        }
                    }
                    value = defaultValue ?: ""
                }
                val builder = C7.b_2()
                if (rolloutId == null) {
                    throw NullPointerException("Null rolloutId")
                }
                builder.a = rolloutId
                val variantId = rollout.getString("variantId")
                if (variantId == null) {
                    throw NullPointerException("Null variantId")
                }
                builder.b = variantId
                if (parameterKey == null) {
                    throw NullPointerException("Null parameterKey")
                }
                builder.c = parameterKey
                builder.d = value
                builder.e = templateVersion
                // Sets bit 0 of builder.f and keeps its other bits.
                builder.f = (builder.f.toInt() or 1).toByte()
                rollouts.add(builder.a())
                i++
            } catch (e: JSONException) {
                throw y7.c_2("Exception parsing rollouts metadata to create RolloutsState.", e)
            }
        }
        // Collected in a HashSet, so equal rollouts appear once.
        return C7.d_2(rollouts)
    }

    fun buildPair(windowIndex: Int, mediaPeriodId: y_2?): Pair<Int, y_2?>? {
        var childMediaPeriodId: y_2? = null
        // A null period id skips the lookup and stays null; only the window index is shifted.
        if (mediaPeriodId != null) {
            // The period counts as this holder's when some entry in the holder's list has an equal
            // `d`. Its id is then rebuilt from a Pair of holder.b and the period's own `a`.
            for (i in 0 until (`first` as b0_2).c.size) {
                val mediaPeriodIdAndEventTime: y_2 = (`first` as b0_2).c[i] as y_2
                if (mediaPeriodIdAndEventTime.d == mediaPeriodId.d) {
                    childMediaPeriodId =
                        mediaPeriodId.a(Pair.create((`first` as b0_2).b, mediaPeriodId.a))
                    break
                }
            }
            if (childMediaPeriodId == null) {
                // Not one of this holder's media periods. Ignore this event.
                return null
            }
        }
        // The window index is offset by holder.d, so index 2 with holder.d = 5 yields 7.
        return Pair.create(windowIndex + (`first` as b0_2).d, childMediaPeriodId)
    }

    fun newExtractor(vararg args: Any?): n_2? {
        val lock = `second` as AtomicBoolean
        var constructor: Constructor<*>? = null
        // Only the lookup of the constructor is locked. A ClassNotFoundException sets the flag so
        // that later calls skip the lookup and return null, while any other lookup failure is
        // wrapped in a RuntimeException.
        synchronized(lock) {
            if (!(`second` as AtomicBoolean).get()) {
                try {
                    constructor = (`first` as J7.b_2).a()
                } catch (e: ClassNotFoundException) {
                    (`second` as AtomicBoolean).set(true)
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            }
        }
        // Null when the flag was already set or the class was missing. Otherwise `args` go to the
        // constructor, and any failure becomes an IllegalStateException.
        val extractorConstructor = constructor ?: return null
        try {
            return extractorConstructor.newInstance(*args) as n_2
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    /**
     * Kind 14 casts the owner to b6.o_2 and every other kind to h6.h_2. Either way, the completed
     * source is removed from the owner's `e` while holding the owner's `f`.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            14 -> {
                val owner = `first` as b6.o_2
                val source = `second` as TaskCompletionSource<*>
                synchronized(owner.f) {
                    owner.e.remove(source)
                }
            }
            else -> {
                val owner = `first` as h6.h_2
                val source = `second` as TaskCompletionSource<*>
                synchronized(owner.f) {
                    owner.e.remove(source)
                }
            }
        }
    }

    /**
     * Returns the G_2 held in `second`; the builder argument is not read.
     */
    fun getPayload(builder: g3.b_2): Any? {
        val configuration3 = (`second` as G_2)

        return configuration3
    }

    fun fillParams(
        contrast: Float,
        focus: Float,
        scroll: Any?,
        text: Any?,
        y: Float,
        display: Float,
        speed: Float
    ): Any? {
        // The builder in `first` is shared and mutated in place, so each call overwrites the
        // values set by the previous one.
        val builder = (`first` as g3.b_2).apply {
            this.a = contrast
            this.b = focus
            this.c = scroll
            this.d = text
            this.e = y
            this.f = display
            this.g = speed
        }
        return getPayload(builder)
    }

    @Throws(IOException::class)
    fun lockFile() {
        val javaPath = `first` as String
        // Runs only while no channel is held, so repeated calls after a success do nothing. The
        // lock lasts as long as the channel stays open.
        if ((`second` as FileChannel?) == null) {
            try {
                val file = java.io.File(javaPath)
                file.parentFile?.mkdirs()
                // Opening a FileOutputStream creates or truncates the file. lock() blocks until an
                // exclusive lock is granted.
                val channel: FileChannel? = java.io.FileOutputStream(file).channel
                `second` = channel
                channel?.lock()
            } catch (e: Throwable) {
                (`second` as FileChannel?)?.close()
                `second` = null
                throw IllegalStateException("Unable to lock file: '$javaPath'.", e)
            }
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 10 has a custom form, printing the two converted bounds.
            10 -> "Bounds{lower=" + (`first` as M.e_2) + " upper=" + (`second` as M.e_2) + "}"
            else -> super.toString()
        }
    }

    fun onTextResult(text: String) {
        val fragment = `first` as PdfFragment
        // Liveness is checked before and after onTextReady, and nothing else runs once the
        // fragment is no longer alive.
        if (Utils.isAlive(fragment)) {
            PdfFragment.onTextReady(fragment)
            val action = `second` as TextAction
            if (Utils.isAlive(fragment)) {
                val blank: Boolean
                // CancellationException is rethrown so cancellation still propagates. Any other
                // Throwable is logged as an event and ends the call.
                try {
                    blank = text.isBlank()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    e.localizedMessage
                    Utils.logEvent("ExceptionCaught", "")
                    return
                }
                try {
                    // Blank text shows a toast from a string resource and is not dispatched.
                    if (blank) {
                        Utils.showToast(fragment, Utils.getString(fragment, 2132017857))
                        return
                    }
                    // Ordinals 0, 1 and 2 select handleText, processText and sendText. Any other
                    // ordinal throws uf.n_2, which the catch below logs like other failures.
                    when (action.ordinal) {
                        0 -> {
                            Utils.handleText(fragment, text)
                            fragment.setTextHandled(true)
                        }
                        1 -> fragment.processText(text)
                        2 -> fragment.sendText(text)
                        else -> throw uf.n_2(0)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    e.localizedMessage
                    Utils.logEvent("ExceptionCaught", "")
                }
            }
        }
    }

    fun buildRequest(request: h_2, size: O2.h_2): o_2 {
        val context = request.a
        val data = request.p
        val target = request.q
        val lifecycle = request.e
        val sizeResolver = request.i
        val listener = request.j
        val memoryCacheKey = request.k
        val configKey = N2.j_2.b

        var bitmapConfig = B2.q_2.d(request, configKey) as Bitmap.Config?
        val rgb565Key = N2.j_2.g
        val seekParameters = B2.q_2.d(request, rgb565Key) as Boolean
        val transformationsKey = N2.i_2.a
        // Transformations are acceptable when the list is empty or the requested config is in
        // R2.q_2.a.
        val hasValidTransformations = (B2.q_2.d(request, transformationsKey) as List<*>).isEmpty() ||
                (B2.q_2.d(request, configKey) as Bitmap.Config?) in R2.q_2.a
        val isHardwareConfig = B2.q_2.d(request, configKey) as Bitmap.Config? == Bitmap.Config.HARDWARE
        // A non-HARDWARE config always passes. HARDWARE passes only if isHardwareAllowed agrees
        // and `second`.b(size) returns true.
        val isHardwareBitmapsAllowed =
            !isHardwareConfig || (isHardwareAllowed(request, B2.q_2.d(request, configKey) as Bitmap.Config?) &&
                    (this.`second` as R2.e_2).b(size))

        // If either check fails, the config falls back to ARGB_8888. For example, a HARDWARE
        // request for a detached-but-accelerated case passes, while an attached, non-accelerated
        // view forces ARGB_8888.
        if (!hasValidTransformations || !isHardwareBitmapsAllowed) {
            bitmapConfig = Bitmap.Config.ARGB_8888
        }

        // Stays true only if the request's own flag is set, there are no transformations and the
        // config is not ALPHA_8.
        val allowRgb565 = seekParameters && (B2.q_2.d(request, transformationsKey) as List<*>).isEmpty() &&
                bitmapConfig != Bitmap.Config.ALPHA_8

        // request.r's entries are added after request.t.n's, so on a shared key the value from
        // request.r wins.
        val extras = (request.t.n.a + request.r.a).toMutableMap()

        val currentConfig = B2.q_2.d(request, configKey) as Bitmap.Config?
        if (bitmapConfig != currentConfig) {
            if (bitmapConfig != null) {
                extras[configKey] = bitmapConfig
            } else {
                extras.remove(configKey)
            }
        }
        val currentSeek = B2.q_2.d(request, rgb565Key) as Boolean
        if (allowRgb565 != currentSeek) {
            extras[rgb565Key] = allowRgb565
        }

        val parameters = l(u4.c_2.q(extras))

        // Built for the resolved size rather than the request's own, with null in the fifth
        // position.
        return o_2(
            context,
            size,
            data,
            target,
            null,
            lifecycle,
            sizeResolver,
            listener,
            memoryCacheKey,
            parameters
        )
    }

    /**
     * Under the lock, every entry whose key has `a` equal to the id is removed. Their values are
     * returned in map order, and an unmatched id gives an empty list.
     */
    fun removeByWorkSpecId(workSpecId: String): List<o2.i_2> {
        synchronized(`first`!!) {
            return (`second` as LinkedHashMap<w2.i_2, o2.i_2>).filterKeys {
                it.a == workSpecId
            }.also {
                (`second` as LinkedHashMap<w2.i_2, o2.i_2>).keys.removeAll(
                    it.keys
                )
            }.values.toList()
        }
    }

    /**
     * Returns null when the key is absent.
     */
    fun removeEntry(key: w2.i_2): o2.i_2? {
        synchronized(`first`!!) { return (`second` as LinkedHashMap<w2.i_2, o2.i_2>).remove(key) }
    }

    fun startJob(flag: Boolean) {
        val scope = AppScope.scope
        // Passes AppScope.scope, the context Yf.d_2.c combined with AppScope.exceptionHandler, and
        // a LaunchTask holding this instance and the flag.
        F_2.v(scope, Yf.d_2.c.plus(AppScope.exceptionHandler), LaunchTask(this, flag, null), 2)
    }

    companion object {

        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedImage(
            source: ImageDecoder.Source,
            requestedWidth: Int,
            requestedHeight: Int,
            scale: i_2,
        ): u3.C_2 {
            // ImageDecoder needs API 28 or later. Any result other than an AnimatedImageDrawable
            // is rejected with an IOException.
            val drawable: android.graphics.drawable.Drawable = ImageDecoder.decodeDrawable(source, t3.b_2(requestedWidth, requestedHeight, scale))
            if (drawable is AnimatedImageDrawable) {
                return u3.C_2(drawable, 2)
            } else {
                throw IOException("Received unexpected drawable type for animated image, failing: $drawable")
            }
        }

        @JvmStatic
        fun lifecycleOf(request: h_2): Lifecycle? {
            // Starts from the view's context when the target is P2.a_2 and from request.a
            // otherwise. ContextWrappers are unwrapped until a LifecycleOwner is found; reaching
            // any other context returns null.
            var context = request.c.let { if (it is P2.a_2) it.b.context else request.a }
            while (true) {
                when (context) {
                    is LifecycleOwner -> return context.lifecycle
                    is ContextWrapper -> context = context.baseContext
                    else -> return null
                }
            }
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): ValueHolder {
            val view = inflater.inflate(2131558710, null, false)
            // `id` tracks which lookup failed, so the exception names the first missing view; only
            // both present yields a kind 22 holder.
            var id = 2131363127
            if (android.support.v4.media.session.a_2.k(2131363127, view) as LottieAnimationView? != null) {
                id = 2131363513
                val textView = android.support.v4.media.session.a_2.k(2131363513, view) as TextView?
                if (textView != null) {
                    return ValueHolder(22, view as ConstraintLayout, textView)
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        @JvmStatic
        fun isHardwareAllowed(
            request: h_2,
            config: Bitmap.Config?,
        ): Boolean {
            // HARDWARE additionally needs the request flag under N2.j_2.f. Then a target that is
            // not P2.a_2, or a view that is detached or hardware-accelerated, is allowed; an
            // attached view without acceleration is refused.
            if (config != Bitmap.Config.HARDWARE) return true
            if (B2.q_2.d(request, N2.j_2.f) as Boolean) {
                val target = request.c
                if (target !is P2.a_2) return true
                val view = target.b
                if (!view.isAttachedToWindow || view.isHardwareAccelerated) return true
            }
            return false
        }

        @JvmStatic
        fun of(vararg names: String): ValueHolder {
            try {
                val byteStrings = arrayOfNulls<Ag.j_2>(names.size)
                val buffer = g_2()
                for (i in names.indices) {
                    val name = names[i]
                    val replacements = e3.b_2.e
                    buffer.b0(34)
                    val length = name.length
                    var last = 0
                    for (index in 0 until length) {
                        val ch = name[index]
                        val replacement: String?
                        if (ch < '\u0080') {
                            replacement = replacements[ch.code]
                            if (replacement == null) {
                                continue
                            }
                        } else if (ch == '\u2028') {
                            replacement = ""
                        } else {
                            if (ch != '\u2029') {
                                continue
                            }
                            replacement = ""
                        }
                        if (last < index) {
                            buffer.g0(last, index, name)
                        }
                        buffer.h0(replacement)
                        last = index + 1
                    }
                    if (last < length) {
                        buffer.g0(last, length, name)
                    }
                    buffer.b0(34)
                    buffer.readByte()
                    byteStrings[i] = buffer.readByteString(buffer.b)
                }
                // The array is cloned so later changes by the caller do not reach the holder. Any
                // IOException becomes an AssertionError.
                val namesCopy = names.clone()
                return ValueHolder(15, namesCopy, android.support.v4.media.session.a_2.v(byteStrings))
            } catch (e: IOException) {
                throw AssertionError(e)
            }
        }
    }
}
