/*
 * Combines a pool factory keyed by an integer with static helpers for protocol lists and
 * span-aware text deletion. toProtocolNames feeds encodeAlpn, which packs the filtered names into
 * a single byte array. deleteSpanAtCursor works out a delete range around a collapsed cursor,
 * counted either in chars or in whole code points. It then widens the range to the bounds of any
 * MarkerSpan inside and only then edits the text.
 */
package app.text

import android.text.Editable
import android.text.Selection
import http.Protocol
import input.BatchEditor
import spans.MarkerSpan
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class EditTextHelper(@JvmField val typeId: Int) : pool.Factory {
    /**
     * Builds a new object on every call, chosen by typeId alone. Only 5 gives a buffer; every
     * other id gives a SHA-256 digest sink.
     */
    override fun createInstance(): Any? =
        when (typeId) {
            5 -> pooled.Buffer()
            else ->
                try {
                    digest.DigestSink(MessageDigest.getInstance("SHA-256"))
                } catch (nsae: NoSuchAlgorithmException) {
                    // A missing SHA-256 algorithm is rethrown unchecked, so callers of
                    // createInstance see a RuntimeException instead of a checked exception.
                    throw RuntimeException(nsae)
                }
        }

    companion object {
        @JvmField
        var instance: EditTextHelper? = null

        /**
         * Keeps the input order and drops HTTP_1_0 by identity comparison, so every other protocol
         * keeps its name in the list.
         */
        @JvmStatic
        fun toProtocolNames(protocols: List<Protocol>): ArrayList<String> =
            protocols
                .filterNot { it === Protocol.HTTP_1_0 }
                .mapTo(ArrayList()) { it.protocolName }

        // Each protocol name is written with a one-byte length prefix.
        @JvmStatic
        fun encodeAlpn(protocols: List<Protocol>): ByteArray {
            // For example, names of lengths 2 and 8 produce 1 + 2 + 1 + 8 = 12 bytes. An empty or
            // fully filtered list gives an empty array.
            val out = buffer.BufferSink()
            for (protocol in toProtocolNames(protocols)) {
                out.writeByte(protocol.length)
                out.writeUtf8(protocol)
            }
            return out.readByteArray(out.size)
        }

        /**
         * Deletes the text around a collapsed cursor, widened to cover every [MarkerSpan] it touches.
         * Returns false when no such span is involved, leaving the deletion to the caller.
         */
        @JvmStatic
        fun deleteSpanAtCursor(
            batchEditor: BatchEditor,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            byCodePoint: Boolean,
        ): Boolean {
            // Null text or a negative length is rejected before any text is read.
            if (editable == null || beforeLength < 0 || afterLength < 0) {
                return false
            }

            val selectionStart = Selection.getSelectionStart(editable)
            val selectionEnd = Selection.getSelectionEnd(editable)
            var deleteStart: Int
            var deleteEnd: Int

            // Only a collapsed cursor is handled. A range selection, or a missing selection
            // reported as -1, returns false.
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
                return false
            }

            // Code-point mode counts a surrogate pair as one unit and gives up, returning false,
            // whenever the counted text has a lone or mismatched surrogate.
            if (byCodePoint) {
                var startCount = Math.max(beforeLength, 0)
                val length = editable.length

                var startOffset = selectionStart
                var hasSurrogatePair = false
                deleteStart = -1

                // Walks backward from the cursor. A low surrogate must be followed, going
                // backward, by its high surrogate before the count drops. For example, in "a😀b"
                // with the cursor at 3 and beforeLength 1, the walk steps over indices 2 and 1 and
                // stops with deleteStart 1.
                while (startOffset >= 0 && length >= startOffset && startCount >= 0) {
                    if (startCount == 0) {
                        deleteStart = startOffset
                        break
                    }

                    val previous = startOffset - 1
                    if (previous < 0) {
                        // Running out of text before the count is used up stops at 0 instead of
                        // failing, unless the walk is halfway through a pair.
                        deleteStart = if (hasSurrogatePair) -1 else 0
                        break
                    }

                    val currentChar = editable[previous]
                    if (!hasSurrogatePair) {
                        if (Character.isSurrogate(currentChar)) {
                            if (Character.isHighSurrogate(currentChar)) {
                                deleteStart = -1
                                break
                            } else {
                                hasSurrogatePair = true
                                startOffset = previous
                            }
                        } else {
                            --startCount
                            startOffset = previous
                        }
                    } else if (Character.isHighSurrogate(currentChar)) {
                        --startCount
                        startOffset = previous
                        hasSurrogatePair = false
                    } else {
                        deleteStart = -1
                        break
                    }
                }

                var endCount = Math.max(afterLength, 0)
                val endLength = editable.length

                var endOffset = selectionEnd
                var endSurrogatePair = false
                deleteEnd = -1

                // Mirror of the backward walk. Going forward, a high surrogate must come before
                // its low surrogate, and a low surrogate first means a split pair.
                while (endOffset >= 0 && endLength >= endOffset && endCount >= 0) {
                    if (endCount == 0) {
                        deleteEnd = endOffset
                        break
                    }

                    if (endOffset >= endLength) {
                        // Reaching the end of the text with count left clamps to the end, unless a
                        // high surrogate is still waiting for its low half.
                        deleteEnd = if (endSurrogatePair) -1 else endOffset
                        break
                    }

                    val currentChar = editable[endOffset]
                    if (!endSurrogatePair) {
                        if (Character.isSurrogate(currentChar)) {
                            if (Character.isLowSurrogate(currentChar)) {
                                deleteEnd = -1
                                break
                            } else {
                                endOffset += 1
                                endSurrogatePair = true
                            }
                        } else {
                            --endCount
                            endOffset += 1
                        }
                    } else if (Character.isLowSurrogate(currentChar)) {
                        --endCount
                        endOffset += 1
                        endSurrogatePair = false
                    } else {
                        deleteEnd = -1
                        break
                    }
                }

                if (deleteStart == -1 || deleteEnd == -1) {
                    return false
                }
            } else {
                // Char mode clamps to the text bounds. For example, cursor 5, before 10 and after
                // 3 in 6 chars gives the range 0 to 6.
                deleteStart = Math.max(selectionStart - beforeLength, 0)
                deleteEnd = Math.min(selectionEnd + afterLength, editable.length)
            }

            // Every MarkerSpan the range overlaps pulls the bounds out to its own start and end.
            // For example, a span from 2 to 8 turns a cursor-5 range of 4 to 5 into 2 to 8.
            val spans = editable.getSpans(deleteStart, deleteEnd, MarkerSpan::class.java)
            if (spans != null && spans.size > 0) {
                for (span in spans) {
                    val spanStart = editable.getSpanStart(span)
                    val spanEnd = editable.getSpanEnd(span)
                    deleteStart = Math.min(spanStart, deleteStart)
                    deleteEnd = Math.max(spanEnd, deleteEnd)
                }

                // The widened bounds are clamped to the text again before deleting.
                val safeStart = Math.max(deleteStart, 0)
                val safeEnd = Math.min(deleteEnd, editable.length)

                // The delete runs between beginBatchEdit and endBatchEdit on the given editor,
                // which marks it as one batch edit.
                batchEditor.beginBatchEdit()
                editable.delete(safeStart, safeEnd)
                batchEditor.endBatchEdit()
                return true
            }

            // When no MarkerSpan is found nothing is deleted, even if a valid range was computed,
            // and the caller must do the deletion.
            return false
        }
    }
}
