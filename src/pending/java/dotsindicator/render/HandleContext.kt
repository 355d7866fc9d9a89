/*
 * Packs several unrelated roles into one class: each constructor sets kind and decides what data,
 * i and j hold, and each method casts data to the type its role needs, so a method called on
 * another kind fails with ClassCastException. Roles include following a worm dot indicator's
 * scroll, reading a sample-size table, deriving tree heights and layers from a digest, holding a
 * byte matrix, running a 256-entry permutation keystream and drawing stroke layers from a map.
 */
package dotsindicator.render

import android.graphics.Canvas
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.media3.common.Format
import com.google.firebase.messaging.n_2
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import hashing.HashFunction
import java.io.IOException
import java.io.OutputStream
import mediacore.ByteReader
import mediacore.MediaLog
import mediacore.MediaUtil
import mp4.LeafBox
import mp4.SampleSizeBox
import oid.XmssMtOid
import oid.XmssOid
import paints.PaintPool
import pooling.BytePool
import storage.io.KeyedHashFunctions
import strokes.StrokePath

public class HandleContext : SampleSizeBox, HandleFactory {

    // Selects which role this instance plays; set once by each constructor.
    val kind: Int
    var data: Any? = null
    /**
     * i and j are general slots whose meaning (sizes, heights, last scroll pair, table indices)
     * depends on kind; -1 marks unset for kinds 1 and 6.
     */
    var i = 0
    var j = 0

    /**
     * Kind 9 allocates the table for initKeySchedule; kinds other than 2, 8 and 9 get a BytePool
     * with i and j at 8000, the only data createReader's cast accepts.
     */
    constructor(kind: Int) {
        this.kind = kind
        when(kind) {
            2 -> { }
            8 -> {
                data = Array<HandleContext?>(256) { null }
                i = 0
                j = 0
            }
            9 -> { data = IntArray(256) }
            else -> {
                data = BytePool(1, false)
                i = 8000
                j = i
            }
        }
    }

    constructor(indicator: WormDotsIndicator) {
        kind = 1
        data = indicator
        i = -1
        j = -1
    }

    /**
     * Reads the shared sample size at offset 12 and then the sample count into j, leaving data
     * just past the count for getSampleCount; a size of 0 becomes -1 in i.
     */
    constructor(box: LeafBox, format: Format) {
        kind = 6

        val sizes = box.data
        data = sizes
        sizes.setPosition(12)
        var sampleSize: Int = sizes.readUnsignedIntToInt()
        if ("audio/raw" == format.sampleMimeType) {
            val suggestedSize: Int = MediaUtil.getPcmFrameSize(format.pcmEncoding, format.channelCount)
            // For raw audio a size of 0 or one not divisible by the frame size is replaced; frame
            // size 4 and stored size 6 give 6 % 4 = 2, so 4 is used.
            if (sampleSize == 0 || sampleSize % suggestedSize != 0) {
                MediaLog.warn(
                    "AtomParsers",
                    "Audio sample size mismatch. stsd sample size: $suggestedSize, stsz" +
                            " sample size: $sampleSize"
                )
                sampleSize = suggestedSize
            }
        }
        i = if (sampleSize == 0) -1 else sampleSize
        j = sizes.readUnsignedIntToInt()
    }

    override fun createReader(): HandleResult = PooledHandleResult(i, j, data as BytePool)

    /**
     * Splits totalHeight into equal layers built as one kind 5 instance kept in data: 20 and 4
     * give layer height 5, while 20 and 20 fail since the layer height would be 1; layers of 0
     * throws ArithmeticException at the modulo.
     */
    constructor(totalHeight: Int, layers: Int, digest: HashFunction) {
        kind = 4
        i = totalHeight
        j = layers
        if (totalHeight < 2) {
            throw IllegalArgumentException("totalHeight must be > 1")
        }
        if (totalHeight % layers != 0) {
            throw IllegalArgumentException("layers must divide totalHeight without remainder")
        }
        val layerHeight = totalHeight / layers
        if (layerHeight == 1) {
            throw IllegalArgumentException("height / layers must be greater than 1")
        }
        val layerParameters = HandleContext(layerHeight, digest)
        val wots = layerParameters.data as n_2
        data = layerParameters
        val algorithmName = ((wots.a as WotsParameters).digest as HashFunction).algorithmName()
        val width = layerParameters.getWidth()
        val parameters = wots.a as WotsParameters
        if (algorithmName == null) {
            throw NullPointerException("algorithmName == null")
        }
        val oid = XmssMtOid.lookupTable[
            XmssMtOid.createKey(
                algorithmName,
                width,
                parameters.winternitzParameter,
                parameters.len,
                totalHeight,
                layers
            )
        ] as XmssMtOid?
    }

    /**
     * Fills an n_2 with WotsParameters for the digest, keyed hash functions and two zeroed
     * digest-size arrays, and stores height in i.
     */
    constructor(height: Int, digest: HashFunction) {
        kind = 5
        if (height < 2) {
            throw IllegalArgumentException("height must be >= 2")
        }
        val parameters = WotsParameters(digest)
        val wots = n_2()
        wots.a = parameters
        val digestSize = parameters.digestSize
        val parameterDigest = parameters.digest as HashFunction
        wots.b = KeyedHashFunctions(parameterDigest, digestSize, 11)
        wots.c = ByteArray(digestSize)
        wots.d = ByteArray(digestSize)
        data = wots
        i = height
        // Picks the first layer height from 2 upward with the same parity as height, so j ends as
        // 2 for even and 3 for odd heights; height 7 skips 2 (7 - 2 is odd) and stops at 3.
        var layerHeight = 2
        while (true) {
            val total = i
            if (layerHeight > total) {
                throw IllegalStateException("should never happen...")
            }
            if ((total - layerHeight) % 2 == 0) {
                j = layerHeight
                val algorithmName =
                    (((data as n_2).a as WotsParameters).digest as HashFunction).algorithmName()
                val width = getWidth()
                val current = (data as n_2).a as WotsParameters
                if (algorithmName == null) {
                    throw NullPointerException("algorithmName == null")
                }
                val oid = XmssOid.lookupTable[
                    XmssOid.createKey(
                        algorithmName,
                        width,
                        current.winternitzParameter,
                        current.len,
                        i
                    )
                ] as XmssOid?
                break
            }
            layerHeight++
        }
    }

    public constructor(v: View) {
        kind = 10
        data = v
    }

    /**
     * The integer part of position + positionOffset picks the dot pair and the fraction how far
     * the worm stretches; the pair is kept in i and j for the next call.
     */
    public fun onPageScrolled(positionOffset: Float, position: Int) {
        val data = data as WormDotsIndicator


        // both positions are expected to be a valid dot
        var headPosition = position + positionOffset
        val count = data.a.size - 1.toFloat()
        // A head exactly on the last dot is nudged below it to keep the pair in range: 5 dots at
        // position 4, offset 0 give 3.9999, pair 3 and 4.
        if (headPosition == count) {
            headPosition -= 0.0001f
        }
        val nextPosition = headPosition.toInt()
        val nextPositionScroll = nextPosition + 1
        if (nextPositionScroll > count || nextPosition < 0) return
        val percentScroll = headPosition % 1
        val viewA = data.a[nextPosition] as ImageView
        val parentA = viewA.parent as ViewGroup
        val progressA = parentA.left.toFloat()
        val viewB = data.a[if (nextPositionScroll == -1) nextPosition else nextPositionScroll] as ImageView
        val parentB = viewB.parent as ViewGroup
        val progressB = parentB.left.toFloat()
        val xHead: Float
        val xTail: Float
        // Up to 0.1 xHead is dot A's parent left edge and xTail the dot size; up to 0.9 xTail adds
        // the gap to B's parent; beyond that xHead moves to B's parent and xTail returns to the
        // dot size. 0.1 itself takes the first band.
        when (percentScroll) {
            in 0.0f..0.1f -> {
                xHead = progressA
                xTail = data.dotsSize
            }

            in 0.1f..0.9f -> {
                xHead = progressA
                xTail = data.dotsSize + (progressB - progressA)
            }

            else -> {
                xHead = progressB
                xTail = data.dotsSize
            }
        }
        data.m?.animateToFinalPosition(xHead)
        data.n?.animateToFinalPosition(xTail)
        if (i != -1) {
            // Worm dots need no reset for the positions passed over.
            if (nextPosition > i) {
                (i until nextPosition).forEach { }
            }
            if (nextPositionScroll < j) {
                ((nextPosition + 2)..j).forEach { }
            }
        }
        i = nextPosition
        j = nextPositionScroll
    }

    public constructor(totalHeight: Int, width: Int, matrix: SparseArray<*>) {
        kind = 7
        data = matrix
        i = totalHeight
        j = width
    }

    /**
     * Returns the fixed size in i, or when i is -1 reads the next unsigned four-byte value from
     * data, so each call advances through the table.
     */
    override fun getSampleCount(): Int = if (i == -1) (data as ByteReader).readUnsignedIntToInt() else i

    override fun getFixedSize(): Int = i

    override fun getSecondSize(): Int = j

    /**
     * Kind 8 keeps no storage: i is width and j the low three bits of height with 0 mapped to 8
     * (13 gives 5, 16 gives 8); other kinds allocate height rows of width zero bytes.
     */
    public constructor(width: Int, height: Int, kind: Int) {
        this.kind = kind
        when (kind) {
            8 -> {
                data = null
                i = width
                this.j = when (val bitCount = height and 7) {
                    0 -> 8
                    else -> bitCount
                }
            }
            else -> {
                data = Array(height) { ByteArray(width) }
                i = width
                j = height
            }
        }
    }

    /**
     * Rows come first, so x picks the byte within row y; setValue likewise indexes column then pos
     * and keeps only value's low byte.
     */
    public fun getValue(x: Int, y: Int): Byte = (data as Array<ByteArray>)[y][x]

    public fun setBit(x: Int, y: Int, value: Boolean) {
        (data as Array<ByteArray>)[y][x] = (if (value) 1 else 0).toByte()
    }

    public fun setValue(pos: Int, column: Int, value: Int) {
        (data as Array<ByteArray>)[column][pos] = value.toByte()
    }

    public fun getWidth(): Int = ((data as n_2).a as WotsParameters).digestSize

    @Throws(IOException::class)
    public fun writeEncrypted(value: Byte, out: OutputStream) {
        // Steps i by one and j by the entry at i, swaps both entries and XORs value with the entry
        // at their sum modulo 256; initKeySchedule must run first.
        i = (i + 1) % 256
        val j_i = data as IntArray
        var temp = j_i[i]
        j = (j + temp) % 256
        j_i[i] = j_i[j]
        j_i[j] = temp
        temp = j_i[i] + temp
        out.write(
            value.toInt().xor(
            j_i[temp % 256]
                .toByte()
                .toInt()
            )
        )
    }

    /**
     * Resets both indices before checking the key is 1 to 32 bytes, fills the table with 0..255,
     * then swaps each entry with the one at a running sum of key bytes (taken as 0..255) and
     * entries, cycling through the key.
     */
    public fun initKeySchedule(key: ByteArray) {
        val ks = data as IntArray
        this.i = 0
        this.j = 0
        if (key.isEmpty() || key.size > 32) {
            throw IllegalArgumentException("number of bytes must be between 1 and 32")
        }
        for (i in ks.indices) {
            ks[i] = i
        }
        var j = 0
        var k = 0
        var blockId = 0
        while (j < ks.size) {
            var td = key[blockId].toInt()
            if (td < 0) td += 256
            val tmp = ks[j]
            k = (td + tmp + k) % 256
            ks[j] = ks[k]
            ks[k] = tmp
            blockId++
            blockId %= key.size
            j++
        }
    }

    public override fun toString(): String {
        // Kind 3 prints two characters per cell, blanks for values other than 0 or 1, and one line
        // per row; other kinds use the default string.
        if (kind == 3) {
            val width = i
            val height = j
            val sb = StringBuilder((2 * width * height) + 2)
            for (y in 0 until height) {
                val row = (data as Array<ByteArray>)[y]
                for (x in 0 until width) {
                    when (val value: Int = row[x].toInt()) {
                        0 -> sb.append(" 0")
                        1 -> sb.append(" 1")
                        else -> sb.append("  ")
                    }
                }
                sb.append('\n')
            }
            return sb.toString()
        }
        return super.toString()
    }

    /**
     * Scales the canvas by timestamp on both axes, then draws each StrokePath of layerId with its
     * own stroke width and color; a missing layer draws nothing.
     */
    public fun drawLayer(canvas: Canvas, layerId: Int, timestamp: Float) {
        with(canvas) { scale(timestamp, timestamp) }
        val lines = data as HashMap<*, *>
        val layer = lines[layerId] as List<*>?
        val paint = PaintPool.shared.acquire()
        layer?.let {
            val size = layer.size
            var i = 0
            while (i < size) {
                val linescale = layer[i] as StrokePath
                paint.strokeWidth = linescale.strokeWidth
                paint.color = linescale.color
                canvas.drawPath(linescale.path, paint)
                i++
            }
        }
    }

    /**
     * An absent layer gets a stored empty list only when parameters is true; otherwise it yields
     * null.
     */
    public fun getOrCreateList(
        targetLayer: Int,
        parameters: Boolean
    ): MutableList<StrokePath?>? {
        val lines = data as HashMap<Int, MutableList<StrokePath?>>
        val hasLayer = lines[targetLayer] != null
        if (!hasLayer && parameters) {
            lines[targetLayer] = ArrayList<StrokePath?>()
        }
        return lines[targetLayer]
    }
}
