// A copy of okio's file sink: it writes okio's Buffer segments, which okio keeps internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")

package storage.io

import java.io.FileOutputStream
import okio.Buffer
import okio.SegmentPool
import okio.Sink
import okio.Timeout
import okio.checkOffsetAndCount

/**
 * Writes Buffer segments straight into the FileOutputStream with no buffering of its own; close
 * and flush go to the stream, and timeout() returns the Timeout passed in.
 */
class FileSink (
    val out: FileOutputStream,
    val timeout: Timeout
) : Sink {

    override fun write(source: Buffer, byteCount: Long) {
        // A byteCount above source.size is rejected before anything is written, so the loop always
        // finds a head segment.
        checkOffsetAndCount(source.size, 0, byteCount)
        var remaining = byteCount
        while (remaining > 0) {
            timeout.throwIfReached()
            val head = source.head
            head!!
            val toCopy = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
            out.write(head.data, head.pos, toCopy)
            head.pos += toCopy
            remaining -= toCopy
            source.size -= toCopy
            // A fully read segment is unlinked and recycled; e.g. 10 bytes over a 6-byte head
            // write 6, pop it, then write 4 from the next.
            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }
        }
    }

    override fun close() = out.close()
    override fun flush() = out.flush()
    override fun timeout(): Timeout = timeout

    override fun toString() = "sink($out)"
}
