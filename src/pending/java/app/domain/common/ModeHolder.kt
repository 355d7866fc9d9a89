/*
 * Holds a small integer kind and two untyped slots, first and second, whose contents depend on
 * which constructor ran and which kind was chosen. Each instance method and interface override
 * casts those slots to the types its own kind stored, so a method called on a holder built for
 * another kind fails with a cast error. The kind-driven constructors build lookup structures up
 * front: signature and digest name maps, a hex character table, per-category segment groups, and
 * colour and offset arrays. Other methods lazily fill a slot on first use and reuse it afterwards.
 * The companion keeps process-wide configuration that sendEvent reads and configure must set
 * beforehand.
 */
package app.domain.common

import analytics.AnalyticsReceiver
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaCodec
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.b_2
import androidx.work.impl.WorkDatabase_Impl
import app.chat.tasks.FetchRequestAction
import app.chat.tasks.SendRequestAction
import app.codec.BeaconSender
import app.data.FolderFileRepository
import app.data.FolderRepository
import app.navigation.ChatDependencies
import app.network.DatabaseHelper
import app.text.EditableFactoryHolder
import app.text.TextWatcherAdapter
import beacon.RandomHolder
import bitmap.BitmapCallback
import block.BlockData
import chat.ChatSink
import checks.Preconditions
import collection.IntList
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.wxiwei.office.java.awt.Rectangle
import decode.ByteSlot
import decode.ResultSource
import dotsindicator.render.HandleContext
import dotsindicator.render.HandleFactory
import dotsindicator.render.HandleImpl
import dotsindicator.render.HandleResult
import dsa.DsaIds
import emoji.MarkerSpan
import emoji.SpanHandler
import emoji.SpanInfo
import emoji.SpannableBuilder
import extended.ExtendedIds
import extractor.TrackOutput
import extractor.TrackSource
import gost.GostIds
import grouping.SegmentGroup
import history.HistoryItemListener
import keys.KeyIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mediaformat.FormatBuilder
import mediaformat.MimeUtil
import oid.DataHolder
import plain.PlainIds
import ripemd.RipemdIds
import rsa.RsaIds
import segment.SegmentCategory
import segment.SegmentEntry
import segment.SegmentList
import segment.SegmentWrapper
import sha1.Sha1Ids
import sha2.Sha2Ids
import solver.ViewSource
import solver.ViewState
import sorting.EntryComparator
import stream.ErrorHolder
import track.CaptionSink
import usecase.CleanTextUseCase
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.UUID

/**
 * The three interfaces are served by createHandle, applySpan/getResult and reset; each assumes the
 * slot layout of one particular kind.
 */
class ModeHolder : HandleFactory, SpanHandler, ResultSource {

    /**
     * Fixed at construction; selects the initialisation branch in the Int constructor and the text
     * that toString produces.
     */
    @JvmField
    val kind: Int

    /**
     * Untyped and mutable; several methods replace it lazily, for example applySpan and
     * findBackendFactory's sibling slot.
     */
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    /**
     * Stores both slots exactly as given, with no checks; most secondary constructors delegate
     * here with their chosen kind.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * The flag is not read; both slots stay null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(kind: Int) {
        this.kind = kind

        when (kind) {
            8 -> {
                // Both maps are assigned before any addAlgorithm call, because addAlgorithm casts
                // first and second and would fail on null.
                val algorithms = HashMap<Any, Any?>()
                first = algorithms
                val digests = HashMap<Any, Any?>()
                second = digests

                // Each call records one identifier in both maps: its digest name goes into second
                // and its encryption name into first, so the two maps share keys for every
                // signature entry.
                addAlgorithm(Sha2Ids.dsaWithSha224, "SHA224", "DSA")
                addAlgorithm(Sha2Ids.dsaWithSha256, "SHA256", "DSA")
                addAlgorithm(Sha2Ids.dsaWithSha384, "SHA384", "DSA")
                addAlgorithm(Sha2Ids.dsaWithSha512, "SHA512", "DSA")

                addAlgorithm(Sha1Ids.dsaWithSha1, "SHA1", "DSA")

                addAlgorithm(Sha1Ids.rsaSigPrimary, "", "RSA")
                addAlgorithm(Sha1Ids.rsaSigSecondary, "", "RSA")
                addAlgorithm(Sha1Ids.rsaSigTertiary, "", "RSA")
                addAlgorithm(Sha1Ids.sha1WithRsa, "SHA1", "RSA")

                addAlgorithm(RsaIds.rsaSigPrimary, "", "RSA")
                addAlgorithm(RsaIds.rsaSigSecondary, "", "RSA")
                addAlgorithm(RsaIds.rsaSigTertiary, "", "RSA")
                addAlgorithm(RsaIds.sha1WithRsa, "SHA1", "RSA")
                addAlgorithm(RsaIds.sha224WithRsa, "SHA224", "RSA")
                addAlgorithm(RsaIds.sha256WithRsa, "SHA256", "RSA")
                addAlgorithm(RsaIds.sha384WithRsa, "SHA384", "RSA")
                addAlgorithm(RsaIds.sha512WithRsa, "SHA512", "RSA")

                addAlgorithm(RipemdIds.ripemd128WithRsa, "RIPEMD128", "RSA")
                addAlgorithm(RipemdIds.ripemd160WithRsa, "RIPEMD160", "RSA")
                addAlgorithm(RipemdIds.ripemd256WithRsa, "RIPEMD256", "RSA")

                addAlgorithm(DsaIds.sha1Signature, "SHA1", "")
                addAlgorithm(DsaIds.sha224Signature, "SHA224", "")
                addAlgorithm(DsaIds.sha256Signature, "SHA256", "")
                addAlgorithm(DsaIds.sha384Signature, "SHA384", "")
                addAlgorithm(DsaIds.sha512Signature, "SHA512", "")
                addAlgorithm(DsaIds.dsaWithSha1, "SHA1", "DSA")

                addAlgorithm(ExtendedIds.sha1Signature, "SHA1", "")
                addAlgorithm(ExtendedIds.sha224Signature, "SHA224", "")
                addAlgorithm(ExtendedIds.sha256Signature, "SHA256", "")
                addAlgorithm(ExtendedIds.sha384Signature, "SHA384", "")
                addAlgorithm(ExtendedIds.sha512Signature, "SHA512", "")
                addAlgorithm(ExtendedIds.sha1WithRsa, "SHA1", "RSA")
                addAlgorithm(ExtendedIds.sha256WithRsa, "SHA256", "RSA")
                addAlgorithm(ExtendedIds.sha1SignatureAlt, "SHA1", "")
                addAlgorithm(ExtendedIds.sha256SignatureAlt, "SHA256", "")

                addAlgorithm(PlainIds.sha1Signature, "SHA1", "")
                addAlgorithm(PlainIds.sha224Signature, "SHA224", "")
                addAlgorithm(PlainIds.sha256Signature, "SHA256", "")
                addAlgorithm(PlainIds.sha384Signature, "SHA384", "")
                addAlgorithm(PlainIds.sha512Signature, "SHA512", "")
                addAlgorithm(PlainIds.ripemd160Signature, "RIPEMD160", "")

                // key algorithms
                algorithms[DsaIds.dsaKey] = "DSA"
                // Key identifiers are written to the encryption map only; the digest map is not
                // touched by this group.
                algorithms.put(RsaIds.rsaKey, "RSA")
                algorithms.put(RipemdIds.rsaKey, "RSA")
                algorithms.put(KeyIds.rsaKey, "RSA")
                algorithms.put(RsaIds.blankKey, "")
                algorithms.put(GostIds.gost3410Key, "GOST3410")
                algorithms.put(GostIds.ecGost3410Key, "ECGOST3410")
                algorithms.put(DataHolder(""), "ECGOST3410")
                algorithms.put(DataHolder(""), "GOST3410")
                algorithms.put(GostIds.ecGost3410Alt, "ECGOST3410")
                algorithms.put(GostIds.gost3410Alt, "GOST3410")

                // digest algorithms
                digests[RsaIds.digestPrimary] = ""
                // Digest identifiers are written to the digest map only, the reverse of the key
                // group above.
                digests.put(RsaIds.digestSecondary, "")
                digests.put(RsaIds.digestTertiary, "")
                digests.put(Sha1Ids.sha1, "SHA1")
                digests.put(Sha2Ids.sha224, "SHA224")
                digests.put(Sha2Ids.sha256, "SHA256")
                digests.put(Sha2Ids.sha384, "SHA384")
                digests.put(Sha2Ids.sha512, "SHA512")
                digests.put(RipemdIds.ripemd128, "RIPEMD128")
                digests.put(RipemdIds.ripemd160, "RIPEMD160")
                digests.put(RipemdIds.ripemd256, "RIPEMD256")
                digests.put(GostIds.gost3411, "GOST3411")
                digests.put(DataHolder(""), "GOST3411")
            }

            // An empty map with no second slot; nothing in this code fills it.
            13 -> {
                first = HashMap<Any, Any?>()
                second = null
            }

            // Builds a reverse lookup from character code to the position of that character in
            // first.
            22 -> {
                first = byteArrayOf()
                // 128 entries cover the 7-bit character codes, and -1 marks a code with no
                // mapping, which writeHexString treats as an error.
                second = ByteArray(128)
                for (i in (second as ByteArray).indices) {
                    (second as ByteArray)[i] = -1
                }
                // A byte in first that is negative or 128 and above would index outside the table
                // and throw.
                for (i in (first as ByteArray).indices) {
                    (second as ByteArray)[(first as ByteArray)[i].toInt()] = i.toByte()
                }
                // also create 8 bit lookups for upper case versions
                (second as ByteArray)[65] = (second as ByteArray)[97]
                (second as ByteArray)[66] = (second as ByteArray)[98]
                (second as ByteArray)[67] = (second as ByteArray)[99]
                (second as ByteArray)[68] = (second as ByteArray)[100]
                (second as ByteArray)[69] = (second as ByteArray)[101]
                (second as ByteArray)[70] = (second as ByteArray)[102]
            }

            else -> {
                // The random string later becomes the sdk_beacon_id parameter of every event sent
                // by sendEvent.
                first = UUID.randomUUID().toString()
                second = RandomHolder()
            }
        }
    }

    /**
     * Kind 0 keeps the database in first and a helper built from that same database in second.
     */
    constructor(database: WorkDatabase_Impl) : this(0, database, DatabaseHelper(database, 4))

    constructor(
        folderRepository: FolderRepository,
        folderFileRepository: FolderFileRepository
    ) : this(10, folderRepository, folderFileRepository)

    /**
     * Kind 9; onMessage later reads first as the receiver for one class of events.
     */
    constructor(
        getSpecificChatHistoryUseCase: ChatDependencies,
        mapChatItemV4toChatItemV2UseCase: CleanTextUseCase
    ) : this(9, getSpecificChatHistoryUseCase, mapChatItemV4toChatItemV2UseCase)

    /**
     * first stays null, so toString for kind 27 prints "[ ] null" unless first is set later.
     */
    constructor(result: ViewSource) : this(27, null, result)

    /**
     * The outputs array starts all null and has the same length as extras; add fills it index by
     * index.
     */
    constructor(extras: List<*>) : this(26, extras, arrayOfNulls<TrackOutput>(extras.size))

    /**
     * Only the attachment view and the prompt container are kept; the other two arguments are not
     * stored.
     */
    constructor(
        root: ConstraintLayout,
        attachment: ImageView,
        promptInput: TextView,
        promptContainer: TextView
    ) : this(24, attachment, promptContainer)

    /**
     * Delegates with null slots, then the branch below fills them by kind.
     */
    constructor(ctx: Context, kind: Int) : this(kind, null, null) {
        when (kind) {
            // Kind 17 keeps the caller's context itself, not its application context.
            17 -> {
                second = null
                first = ctx
            }
            21 -> {
                // Preferences file opened in private mode, paired with a holder of kind 9.
                first = ctx.getSharedPreferences("odt_storage", Context.MODE_PRIVATE)
                second = FavouriteFileHolder(9)
            }
            else -> {
                // Every other kind gets the application context and a fresh HandleContext, which
                // is the layout createHandle requires.
                val handleContext = HandleContext(0)
                first = ctx.applicationContext
                second = handleContext
            }
        }
    }

    /**
     * Kind 18 builds, for every segment category, a map from a closing entry's start position to
     * the group it closes.
     */
    constructor(source: com.facebook.appevents.g_2) : this(18, null, null) {
        second = EntryComparator(14)
        first = HashMap<SegmentCategory, Any?>(SegmentCategory.values().size)

        for (category in SegmentCategory.values()) {
            // A category absent from the source yields an empty list and so an empty position map.
            val perCategory = source.a.get(category) as SegmentList?
            val ranges: ArrayList<SegmentWrapper>

            if (perCategory == null) {
                ranges = ArrayList()
            } else {
                val count = perCategory.count
                ranges = ArrayList(count)
                for (i in 0 until count) {
                    ranges.add(SegmentWrapper(perCategory.entries[i] as SegmentEntry))
                }
            }

            @Suppress("UNCHECKED_CAST")
            val target = first as HashMap<SegmentCategory, Any?>

            val byPosition: HashMap<Int, SegmentGroup>
            if (ranges.isEmpty()) {
                byPosition = HashMap()
            } else {
                // findIndex binary-searches by range start, so the list must be in that order
                // before collectPairs runs; the comparator kept in second is expected to provide
                // it.
                Collections.sort(ranges, second as EntryComparator)
                // Capacity is a guess of one group per three entries, for example 10 entries gives
                // 4; the list grows if more groups appear.
                val groups = ArrayList<SegmentGroup>(ranges.size / 3 + 1)
                collectPairs(0, ranges.size, ranges, groups)
                byPosition = HashMap(groups.size)
                for (i in 0 until groups.size) {
                    val group = groups[i]
                    // Keyed by the closing entry's start; two groups whose closers start at the
                    // same position leave only the later one.
                    byPosition[group.closing.range.start] = group
                }
            }

            target[category] = byPosition
        }
    }

    /**
     * Kind 2 pairs the crypto info with an empty pattern of 0 encrypted and 0 skipped blocks.
     */
    constructor(info: MediaCodec.CryptoInfo) : this(2, info, MediaCodec.CryptoInfo.Pattern(0, 0))

    /**
     * positions must have at least as many items as colors, otherwise the copy loop throws; any
     * extra positions are ignored.
     */
    constructor(colors: ArrayList<Int>, positions: ArrayList<Float>) : this(5, null, null) {
        val count = colors.size
        val colorValues = IntArray(count)
        val offsets = FloatArray(count)

        for (i in 0 until count) {
            colorValues[i] = colors[i]
            offsets[i] = positions[i]
        }

        first = colorValues
        second = offsets
    }

    /**
     * Two stops spread evenly: start at offset 0 and end at offset 1.
     */
    constructor(start: Int, end: Int) : this(5, null, null) {
        first = intArrayOf(start, end)
        second = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Kind 20 attaches a watcher to the field, keeps it in second, then installs a shared editable
     * factory.
     */
    constructor(callback: EditText) : this(20, callback, null) {
        val watcher = TextWatcherAdapter(callback).also { second = it }
        callback.addTextChangedListener(watcher)

        // Double-checked locking: the unlocked test skips the lock once the shared instance
        // exists, and the locked test stops two threads from both creating it.
        if (EditableFactoryHolder.instance === null)
            synchronized(EditableFactoryHolder.lock) {
                if (EditableFactoryHolder.instance === null) {
                    val initializer = EditableFactoryHolder()
                    try {
                        // The class is looked up without initialising it; any failure is swallowed
                        // and the instance is still published.
                        EditableFactoryHolder.changeWatcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            EditableFactoryHolder::class.java.classLoader
                        )
                    } catch (ignored: Throwable) {
                    }
                    // Published only after the lookup attempt, so other threads that pass the
                    // outer null check see the finished setup.
                    EditableFactoryHolder.instance = initializer
                }
            }
        // Runs on every construction, so each field gets the same shared factory.
        callback.setEditableFactory(EditableFactoryHolder.instance)
    }

    /**
     * Three stops with the centre at offset 0.5.
     */
    constructor(start: Int, center: Int, end: Int) : this(5, null, null) {
        first = intArrayOf(start, center, end)
        second = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    /**
     * Works only on a holder built by the Context constructor's default branch, which puts a
     * Context in first and a HandleContext in second.
     */
    override fun createHandle(): HandleResult = HandleImpl(first as Context, (second as HandleContext).createReader())

    /**
     * Always returns true; whether a marker span is added depends on one flag bit.
     */
    override fun applySpan(s: CharSequence, start: Int, end: Int, span: SpanInfo): Boolean {
        val flags = span.flags
        // Bit value 4 skips the span: flags 6 gives 6 and 4 = 4, so it is skipped, while flags 3
        // gives 0, so it is applied.
        if (flags and 4 > 0) return true

        // The builder is created on the first applied span and reused afterwards, so all spans
        // collect on the same text; a Spannable input is handed over as is, anything else is
        // wrapped first.
        if (first as SpannableBuilder? == null) {
            first = SpannableBuilder(if (s is Spannable) s else SpannableString(s))
        }
        val styleSpan = MarkerSpan(span)
        (first as SpannableBuilder).setSpan(styleSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return true
    }

    /**
     * Sends only when configure has run and config holds a non-null value for this event name;
     * otherwise the call does nothing.
     */
    fun sendEvent(name: String, params: HashMap<String, String>?) {
        val config = ModeHolder.config
        if ((config != null) && (config[name] != null)) {
            // baseParams must be non-null whenever config is set, or this line throws; it is
            // copied so each event gets its own map.
            val p = HashMap<Any?, Any?>(baseParams!!)
            p["sdk_beacon_id"] = first as String
            // Caller params are added last, so one named sdk_beacon_id replaces the holder's own
            // id.
            if (params != null) p.putAll(params)
            BeaconSender(this, name, p, 1).start()
        }
    }

    /**
     * A second call with the same id overwrites both its digest and its encryption entry.
     */
    @Suppress("UNCHECKED_CAST")
    fun addAlgorithm(id: DataHolder, digest: String, encryption: String) {
        (second as HashMap<Any, Any?>)[id] = digest
        (first as HashMap<Any, Any?>)[id] = encryption
    }

    /**
     * Does nothing while no exception is recorded; when one is, a non-null bitmap is still handed
     * to the callback before the exception is rethrown.
     */
    override fun deliverBitmap(bitmap: Bitmap?, callback: BitmapCallback) {
        val issue = (second as ErrorHolder).exception
        if (issue != null) {
            if (bitmap != null) {
                callback.put(bitmap)
            }
            throw issue
        }
    }

    /**
     * Locks on the slot so the limit change does not overlap other code that synchronises on the
     * same slot.
     */
    override fun reset() {
        val slot = first as ByteSlot
        synchronized(slot) {
            slot.markLimit = slot.buffer.size
        }
    }

    /**
     * Null until applySpan has added at least one span.
     */
    override fun getResult(): Any? = first as SpannableBuilder?

    @Suppress("UNCHECKED_CAST")
    fun add(tracks: TrackSource, formats: CaptionSink) {
        // One output per caption format: each gets a new track id of type 3, and its format is
        // rebuilt from the source entry at the same index.
        val outputs = second as Array<TrackOutput?>
        for (i in outputs.indices) {
            formats.nextId()
            formats.checkInitialized()
            val out = tracks.track(formats.trackId, 3)

            val original = (first as List<*>)[i] as b_2
            val format = original.m
            // Only the two closed-caption MIME types pass; any other value fails the precondition
            // check.
            val valid = "application/cea-608" == format || "application/cea-708" == format
            Preconditions.checkArgument("Invalid closed caption MIME type provided: " + format, valid)
            var id = original.a
            // When the source format has no id, the id that formats currently holds is used
            // instead.
            if (id == null) {
                formats.checkInitialized()
                id = formats.formatId as String
            }
            val converted = FormatBuilder()
            converted.id = id
            converted.sampleMimeType = MimeUtil.normalize(format)
            converted.selectionFlags = original.e
            converted.language = original.d
            converted.accessibilityChannel = original.F
            converted.initializationData = original.p
            out.format(b_2(converted))
            // Stored at the same index as its source format, so outputs and extras stay aligned.
            outputs[i] = out
        }
    }

    /**
     * Reads pairs of table-mapped characters as one byte each, allowing whitespace before either
     * character of a pair.
     */
    fun writeHexString(value: String, output: ByteArrayOutputStream) {
        val table = second as ByteArray
        var length = value.length
        // Trailing whitespace is cut first, so the loop ends on the last character instead of
        // skipping into the end of the string.
        while ((length > 0) && isWhitespace(value[length - 1])) length--

        var offset = 0
        // Each pass consumes exactly two mapped characters, so the string must hold an even number
        // of them.
        while (offset < length) {
            // skip whitespace
            while (offset < length && isWhitespace(value[offset])) offset++
            val high = table[value[offset].code]
            offset++

            // skip whitespace
            while (offset < length && isWhitespace(value[offset])) offset++
            val low = table[value[offset].code]
            offset++

            if ((high.toInt() or low.toInt()) < 0) {
                throw IOException("invalid characters encountered in Hex string")
            }

            // The first value fills the high four bits: values 10 and 1 give 10 shl 4 or 1 = 161.
            output.write((high.toInt() shl 4) or low.toInt())
        }
    }

    /**
     * Follows the block allocation table from start, taking each block out of first, until the -2
     * end marker.
     */
    @Throws(IOException::class)
    fun readChain(start: Int, expected: Int): Array<BlockData?> {
        // second must hold the allocation table; without one nothing can be read.
        val table = second as BlockTable?
            ?: throw IOException("Improperly initialized list: no block allocation table provided")

        val chain = ArrayList<BlockData?>()
        var block = start
        var firstRead = true

        // Example with next-values [1, 3, 0, -2] and start 0: blocks 0, 1 and 3 are taken, then -2
        // ends the walk.
        while (block != -2) {
            try {
                chain.add(take(block))
                val info = table.table as IntList
                // A block number past the table's end also ends the chain.
                block = if (block >= info.size) -2 else info.values[block]
                firstRead = false
            } catch (io: IOException) {
                // A failed take is tolerated only at the expected block, or at block 0 on the very
                // first read; any other failure propagates.
                if (block == expected || (block == 0 && firstRead)) {
                    block = -2
                } else {
                    throw io
                }
            }
        }
        return chain.toTypedArray()
    }

    /**
     * Maps a backend name to a factory class through service metadata; the map is built on the
     * first call and kept in second for later calls.
     */
    fun findBackendFactory(name: String): CctBackendFactory? {
        // An empty map is cached as well, so a failed metadata lookup is not retried.
        if (second as Map<*, *>? == null) {
            val context = first as Context
            var bundle: Bundle?
            try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    bundle = null
                } else {
                    val serviceInfo = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java),
                        128
                    )
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        bundle = null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                bundle = null
            }
            val backends: Map<*, *>
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                backends = Collections.emptyMap<Any, Any>()
            } else {
                val found = HashMap<String, String>()
                // Only String entries whose key starts with "backend:" count; each value may list
                // several names separated by commas.
                for (key in bundle.keySet()) {
                    val entry = bundle.get(key)
                    if (entry is String && key.startsWith("backend:")) {
                        for (part in entry.split(",")) {
                            // Trims every character up to and including space, control characters
                            // as well as blanks.
                            val trimmed = part.trim { it <= ' ' }
                            if (trimmed.isNotEmpty()) {
                                // substring(8) drops the "backend:" prefix: key "backend:a.B" with
                                // value "one, two" maps both one and two to a.B, and a later key
                                // naming the same backend wins.
                                found[trimmed] = key.substring(8)
                            }
                        }
                    }
                }
                backends = found
            }
            second = backends
        }
        // An unknown name returns null without any logging.
        val factoryName = (second as Map<*, *>)[name] as String?
        if (factoryName == null) return null
        // The class is loaded by name and created with its no-argument constructor; each listed
        // reflection failure is logged and returns null.
        return try {
            Class.forName(factoryName).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $factoryName is not found.", e)
            null
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $factoryName.", e)
            null
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $factoryName.", e)
            null
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $factoryName", e)
            null
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $factoryName", e)
            null
        }
    }

    /**
     * The two blocks run one after the other: the main-thread action completes before the IO
     * action starts.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchSuspend(
        url: String,
        policy: HistoryItemListener
    ) {
        withContext(Dispatchers.Main, FetchRequestAction(policy, null) as suspend CoroutineScope.() -> Any?)
        withContext(Dispatchers.IO, SendRequestAction(this, url, policy, null) as suspend CoroutineScope.() -> Any?)
    }

    /**
     * Routes an analytics message to one of the two slot receivers as an event made of its name
     * and params.
     */
    fun onMessage(type: Int, extras: Bundle) {
        val s = String.format(java.util.Locale.US, "Analytics listener received message. ID: %d, Extras: %s", type, extras)
        // Level 2 is verbose; the message text is formatted even when it is not logged.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", s, null)
        }
        // A message without a name is dropped.
        val msg = extras.getString("name") ?: return
        val p = extras.getBundle("params") ?: Bundle()
        // A check on one params entry decides whether first or second receives the event; a null
        // receiver drops it.
        val target: AnalyticsReceiver? = if ("" == p.getString("")) {
            first as ChatDependencies?
        } else {
            second as ChatSink?
        }
        target?.onEvent(p, msg)
    }

    /** Takes a block out of the list; one taken already or out of range is an IOException (a looping or broken chain). */
    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    fun take(offset: Int): BlockData? {
        // Removal marks the slot null, so a second take of the same block throws; that is how
        // readChain detects a chain that revisits a block.
        return if (offset >= 0 && offset < (first as Array<*>).size) {
            val blocks = first as Array<BlockData?>
            val result = blocks[offset] ?: throw IOException("block[ $offset ] already removed")
            blocks[offset] = null
            result
        } else {
            throw IOException("Cannot remove block[ $offset ]; out of range")
        }
    }

    /**
     * Only kinds 12, 15 and 27 have custom text; all others use the default object text.
     */
    override fun toString(): String =
        when (kind) {
            12 -> "ScriptRecord[scriptTag=${first as String}]"
            15 -> "  Region\n    bounds: ${first as Rectangle}\n    region: ${second as Rectangle}"
            // Prints the nine stored values between brackets, followed by the state object itself.
            27 -> {
                val state = first as ViewState?
                var s = "[ "
                if (state != null) {
                    for (i in 0 until 9) {
                        s = s + (first as ViewState).values[i] + " "
                    }
                }
                "$s] " + (first as ViewState?)
            }

            else -> super.toString()
        }

    /**
     * Shared by every instance and set only through configure or direct field writes.
     */
    companion object {
        @JvmField
        var instance: ModeHolder? = null

        @JvmField
        var configured: Boolean = false

        @JvmField
        var baseParams: HashMap<*, *>? = null

        @JvmField
        var config: Map<*, *>? = null

        @JvmField
        var value: String? = null

        /**
         * A missing url becomes an empty value; configured is set even when params is null.
         */
        @JvmStatic
        fun configure(params: HashMap<*, *>?, configValues: Map<*, *>) {
            value = configValues["url"] as String? ?: ""
            configured = true
            baseParams = params
            config = configValues
        }

        /**
         * Binary search over entries from to to-1 for an entry whose range starts at offset;
         * returns its index, or a negative number when there is none.
         */
        @JvmStatic
        fun findIndex(entries: ArrayList<*>, from: Int, to: Int, offset: Int): Int {
            val size = entries.size
            // from may equal to; that empty range falls through to the not-found result.
            if (from > to) throw IllegalArgumentException()
            if (size < to || from < 0) throw ArrayIndexOutOfBoundsException()
            var lo = from
            var hi = to - 1
            var mid = -1
            // Example with starts [2, 5, 9], from 0 and to 3: offset 5 is found at mid 1; offset 6
            // probes 1, then 2, and ends with mid 2.
            while (lo <= hi) {
                mid = (lo + hi) ushr 1
                val pivot = (entries[mid] as SegmentWrapper).range.start
                if (pivot == offset) return mid
                if (pivot < offset) {
                    lo = mid + 1
                } else {
                    hi = mid - 1
                }
            }
            val result: Int
            // mid stays -1 only when the search range was empty, so the scan below finds nothing
            // and best stays at to.
            if (mid < 0) {
                var best = to
                for (k in from until to) {
                    if (offset < (entries[k] as SegmentWrapper).range.start) best = k
                }
                result = -best
            } else {
                result = -mid
            }
            // Any miss is negative: mid 2 gives -2 - 1 = -3, and an empty range gives -to - 1.
            return result - 1
        }

        @JvmStatic
        fun isWhitespace(ch: Char): Boolean =
            when (ch) {
                '\n', '\r', '\t', ' ' -> true
                else -> false
            }

        // groups an opening marker (19) with an optional separator (20) and its closing marker (21)
        @JvmStatic
        fun collectPairs(start: Int, end: Int, input: ArrayList<*>, output: ArrayList<SegmentGroup>) {
            // A non-opener only advances i; a failed match also moves on past the opener alone.
            var i = start
            while (i < end) {
                val open = input[i] as SegmentWrapper
                val openData = open.type
                val openEntry = open.range
                // Kind 19 marks an opener; every other kind is skipped here and can only be
                // matched as a partner.
                if (openData.kind() != 19.toByte()) {
                    i++
                    continue
                }
                i++
                val close = findIndex(input, i, end, openEntry.end)
                if (close < 0) {
                    continue
                }

                val closePair = input[close] as SegmentWrapper
                val closeData = closePair.type
                val closeEntry = closePair.range
                val closeKind = closeData.kind()
                // A partner of kind 21 closes directly; kind 20 needs a further closer; any other
                // kind abandons this opener.
                if (closeKind != 20.toByte()) {
                    if (closeKind != 21.toByte()) {
                        continue
                    }
                    output.add(SegmentGroup(open, null, closePair))
                    // Recurses only when the starts leave room inside: open start 0 and close
                    // start 3 give 1 < 2, so it recurses, while close start 2 gives 1 < 1, so it
                    // does not.
                    if (openEntry.start + 1 < closeEntry.start - 1) {
                        collectPairs(i, close, input, output)
                    }
                    // Resumes after the closer, so the entries inside were handled only by the
                    // recursive call.
                    i = close + 1
                    continue
                }

                // The closer is searched for from the separator's own index, matching its end
                // against later starts.
                val last = findIndex(input, close, end, closeEntry.end)
                if (last < 0) {
                    continue
                }
                val endPair = input[last] as SegmentWrapper
                if (endPair.type.kind() != 21.toByte()) {
                    continue
                }
                output.add(SegmentGroup(open, closePair, endPair))
                // Nested groups are collected separately between the opener and the separator, and
                // between the separator and the closer.
                if (openEntry.start + 1 < closeEntry.start - 1) {
                    collectPairs(i, close, input, output)
                }
                if (closeEntry.start + 1 < endPair.range.start - 1) {
                    collectPairs(close + 1, last, input, output)
                }
                // Resumes after the closer, skipping everything this group spans.
                i = last + 1
            }
        }
    }
}
