/*
 * Runs one fixed SQLite statement per call against the connection passed to invoke, with the
 * constructor's _id bound as the statement's only parameter and i choosing which statement. Delete
 * branches step once and return Unit. List queries loop over every row into a MutableList.
 * Single-row queries read at most the first row and return null when none matches. Each branch
 * prepares its statement inside use, so the statement is closed when the block ends, whether it
 * returns normally or throws.
 */
package app.db.queries

import androidx.sqlite.SQLiteConnection
import chat.ChatFileEntity as CachedPage
import app.db.entity.FolderRecord
import app.data.entity.BoundingBoxData
import app.data.entity.CachedAudio
import app.data.entity.TextContent
import app.db.dao.RunContinuation

/**
 * _id is the value bound to every statement's single ? placeholder, and i selects the branch. Both
 * are fixed at construction, so one instance always repeats the same statement with the same id.
 */
class `QueryAction`(val _id: Long, val i: Int) : Function1<Any?, Any?> {

    /**
     * p1 must be a SQLiteConnection, since each branch casts it with as; any other argument,
     * including null, makes the cast throw before a statement is prepared. The result is Unit for
     * deletes, a MutableList for multi-row reads, or a nullable entity for single-row reads, so
     * callers must cast it to match the i they passed.
     */
    override fun invoke(p1: Any?): Any? {
        // Only 2 through 15 have their own branches; every other value of i, including 0, 1 and
        // negatives, falls to the else branch and deletes from TranslatedText.
        when(i) {
            // Cases 0 and 1 (a preferences write and an InMobi call that R8 merged into this class)
            // wait in src/pending/java/app/db/queries/QueryAction.2.kt for their libraries.
            2 -> {
                (p1 as SQLiteConnection).prepare("DELETE FROM BoundingBox WHERE textId = ?").use { _STMT ->
                    val _argIndex = 1
                    // Placeholders are numbered from 1, so index 1 binds _id to the only ? in the
                    // statement.
                    _STMT.bindLong(_argIndex, _id)
                    // One step runs the whole DELETE. Its Boolean result is not checked, and an id
                    // with no matching rows simply removes nothing.
                    _STMT.step()
                }
                return Unit
            }
            3 -> {
                // Returns every bounding box stored for the text _id, in whatever order SQLite
                // yields them, since the query has no ORDER BY.
                return (p1 as SQLiteConnection).prepare("SELECT * FROM BoundingBox WHERE textId = ?").use { _STMT ->
                    val _argIndex = 1;
                    _STMT.bindLong(_argIndex, _id)
                    // Column indices are resolved by name once, before stepping, so the loop
                    // reuses them for every row and the reads don't rely on the table's column
                    // order.
                    val _columnIndexOfBoundingBoxId =
                        RunContinuation.getColumnIndex(_STMT, "boundingBoxId")
                    val _columnIndexOfScale = RunContinuation.getColumnIndex(_STMT, "scale")
                    val _columnIndexOfTextId = RunContinuation.getColumnIndex(_STMT, "textId")
                    val _columnIndexOfLeft = RunContinuation.getColumnIndex(_STMT, "left")
                    val _columnIndexOfTop = RunContinuation.getColumnIndex(_STMT, "top")
                    val _columnIndexOfRight = RunContinuation.getColumnIndex(_STMT, "right")
                    val _columnIndexOfBottom = RunContinuation.getColumnIndex(_STMT, "bottom")
                    val _result: MutableList<BoundingBoxData> = mutableListOf()
                    // step returns true while a row is available. An id with no boxes leaves the
                    // loop at once and yields an empty list, not null.
                    while (_STMT.step()) {
                        val _item: BoundingBoxData
                        val _tmpBoundingBoxId: Long
                        _tmpBoundingBoxId = _STMT.getLong(_columnIndexOfBoundingBoxId)
                        val _tmpScale: Float
                        // The column is read as a double and narrowed to Float, so values keep
                        // only float precision; 0.1 comes back as the nearest float, about
                        // 0.100000001.
                        _tmpScale = _STMT.getDouble(_columnIndexOfScale).toFloat()
                        val _tmpTextId: Long
                        _tmpTextId = _STMT.getLong(_columnIndexOfTextId)
                        val _tmpLeft: Int
                        // toInt keeps only the low 32 bits of the Long, so a stored 4294967297
                        // would read as 1; top, right and bottom below are narrowed the same way.
                        _tmpLeft = _STMT.getLong(_columnIndexOfLeft).toInt()
                        val _tmpTop: Int
                        _tmpTop = _STMT.getLong(_columnIndexOfTop).toInt()
                        val _tmpRight: Int
                        _tmpRight = _STMT.getLong(_columnIndexOfRight).toInt()
                        val _tmpBottom: Int
                        _tmpBottom = _STMT.getLong(_columnIndexOfBottom).toInt()
                        // Arguments are positional, so their order here must match the
                        // BoundingBoxData constructor's parameter order.
                        _item = BoundingBoxData(
                            _tmpBoundingBoxId,
                            _tmpScale,
                            _tmpTextId,
                            _tmpLeft,
                            _tmpTop,
                            _tmpRight,
                            _tmpBottom
                        )
                        _result.add(_item)
                    }
                    _result
                }
            }
            4 -> {
                (p1 as SQLiteConnection).prepare("DELETE FROM CachedAudio WHERE textId = ?").use { _STMT ->
                    val _argIndex = 1
                    _STMT.bindLong(_argIndex, _id)
                    _STMT.step()
                }
                return Unit
            }
            5 -> {
                // Returns every cached audio row for the text _id as a list, which is empty when
                // none exist.
                return (p1 as SQLiteConnection).prepare("SELECT * FROM CachedAudio WHERE textId = ?").use { _STMT ->
                    val _argIndex = 1
                    _STMT.bindLong(_argIndex, _id);
                    val _columnIndexOfAudioId = RunContinuation.getColumnIndex(_STMT, "audioId");
                    val _columnIndexOfTextId = RunContinuation.getColumnIndex(_STMT, "textId");
                    val _columnIndexOfLanguageCode =
                        RunContinuation.getColumnIndex(_STMT, "languageCode");
                    val _columnIndexOfVoice = RunContinuation.getColumnIndex(_STMT, "voice");
                    val _columnIndexOfAudioPath = RunContinuation.getColumnIndex(_STMT, "audioPath");
                    val _columnIndexOfStatus = RunContinuation.getColumnIndex(_STMT, "status");
                    val _columnIndexOfPriority = RunContinuation.getColumnIndex(_STMT, "priority");
                    val _columnIndexOfAudioUrl = RunContinuation.getColumnIndex(_STMT, "audioUrl");
                    val _result: MutableList<CachedAudio> = mutableListOf()
                    while (_STMT.step()) {
                        val _item: CachedAudio
                        val _tmpAudioId: Long
                        _tmpAudioId = _STMT.getLong(_columnIndexOfAudioId)
                        val _tmpTextId: Long
                        _tmpTextId = _STMT.getLong(_columnIndexOfTextId)
                        val _tmpLanguageCode: String
                        _tmpLanguageCode = _STMT.getText(_columnIndexOfLanguageCode)
                        val _tmpVoice: String
                        _tmpVoice = _STMT.getText(_columnIndexOfVoice)
                        val _tmpAudioPath: String
                        _tmpAudioPath = _STMT.getText(_columnIndexOfAudioPath)
                        val _tmpStatus: String
                        _tmpStatus = _STMT.getText(_columnIndexOfStatus)
                        val _tmpPriority: Int
                        // priority is narrowed from Long to Int in the same way as the box
                        // coordinates, keeping only the low 32 bits.
                        _tmpPriority = _STMT.getLong(_columnIndexOfPriority).toInt()
                        val _tmpAudioUrl: String
                        _tmpAudioUrl = _STMT.getText(_columnIndexOfAudioUrl)
                        // Positional arguments again: id, text id, language, voice, path, status,
                        // priority, then URL, matching the order read above.
                        _item = CachedAudio(
                            _tmpAudioId, _tmpTextId, _tmpLanguageCode, _tmpVoice, _tmpAudioPath,
                            _tmpStatus, _tmpPriority, _tmpAudioUrl
                        )
                        _result.add(_item)
                    }
                    _result
                }
            }
            6 -> {
                // LIMIT 1 lets SQLite stop after the first chatFile row with this fileID, and the
                // branch reads at most that one row.
                return (p1 as SQLiteConnection).prepare("SELECT * FROM chatFile WHERE fileID = ? LIMIT 1").use { _STMT ->
                    val _argIndex = 1
                    _STMT.bindLong(_argIndex, _id);
                    val _columnIndexOfId = RunContinuation.getColumnIndex(_STMT, "id");
                    val _columnIndexOfSessionId = RunContinuation.getColumnIndex(_STMT, "sessionID");
                    val _columnIndexOfFileId =
                        RunContinuation.getColumnIndex(_STMT, "fileID");
                    // Null means no chatFile row had this fileID; callers receive it as is and
                    // must handle it.
                    val _result: CachedPage?
                    if (_STMT.step()) {
                        val _tmpId: Long
                        _tmpId = _STMT.getLong(_columnIndexOfId)
                        val _tmpSessionId: String
                        _tmpSessionId = _STMT.getText(_columnIndexOfSessionId)
                        val _tmpFileId: Long
                        _tmpFileId = _STMT.getLong(_columnIndexOfFileId)
                        // CachedPage is chat.ChatFileEntity under an import alias. Its constructor
                        // takes the file id before the session id, the reverse of the order in
                        // which the columns are read above.
                        _result = CachedPage(_tmpId, _tmpFileId, _tmpSessionId)
                    } else {
                        _result = null
                    }
                    _result
                }
            }
            7 -> {
                (p1 as SQLiteConnection).prepare("DELETE FROM chatFile WHERE fileID = ?").use { _STMT ->
                    val _argIndex = 1
                    _STMT.bindLong(_argIndex, _id)
                    _STMT.step()
                }
                return Unit
            }
            8 -> {
                (p1 as SQLiteConnection).prepare("DELETE FROM folders WHERE id = ?").use { _STMT ->
                    val _argIndex = 1
                    _STMT.bindLong(_argIndex, _id)
                    _STMT.step()
                }
                return Unit
            }
            9 -> {
                // There is no LIMIT here, but only the first step is read, so if several folders
                // rows shared this id, all but the first would be ignored.
                return (p1 as SQLiteConnection).prepare("SELECT * FROM folders WHERE id = ?").use { _STMT ->
                    val _argIndex = 1
                    _STMT.bindLong(_argIndex, _id)
                    val _columnIndexOfId = RunContinuation.getColumnIndex(_STMT, "id")
                    val _columnIndexOfName = RunContinuation.getColumnIndex(_STMT, "name")
                    val _columnIndexOfTotalFiles = RunContinuation.getColumnIndex(_STMT, "totalFiles")
                    val _columnIndexOfTotalSize = RunContinuation.getColumnIndex(_STMT, "totalSize")
                    val _columnIndexOfDateModified =
                        RunContinuation.getColumnIndex(_STMT, "dateModified")
                    val _result: FolderRecord?
                    if (_STMT.step()) {
                        val _tmpId: Long
                        _tmpId = _STMT.getLong(_columnIndexOfId)
                        val _tmpName: String
                        _tmpName = _STMT.getText(_columnIndexOfName)
                        val _tmpTotalFiles: Long
                        _tmpTotalFiles = _STMT.getLong(_columnIndexOfTotalFiles)
                        val _tmpTotalSize: Long
                        _tmpTotalSize = _STMT.getLong(_columnIndexOfTotalSize)
                        val _tmpDateModified: Long
                        _tmpDateModified = _STMT.getLong(_columnIndexOfDateModified)
                        // A missing row leaves _result null below instead of building a
                        // FolderRecord.
                        _result = FolderRecord(_tmpId, _tmpName, _tmpTotalFiles, _tmpTotalSize, _tmpDateModified)
                    } else {
                        _result = null
                    }
                    _result
                }
            }
            // Removes every folderFiles link whose folderID is _id. The folders row itself is
            // deleted only by case 8, so removing a folder fully takes both calls.
            10 -> {
                (p1 as SQLiteConnection).prepare("DELETE FROM folderFiles WHERE folderID = ?").use { _STMT ->
                    val _argIndex = 1
                    _STMT.bindLong(_argIndex, _id)
                    _STMT.step()
                }
                return Unit
            }
            11 -> {
                // Only one column is selected, so it is read at index 0 without a name lookup. The
                // list holds one entry per folderFiles row linking file _id, and is empty when the
                // file belongs to no folder.
                return (p1 as SQLiteConnection).prepare("SELECT folderID FROM folderFiles WHERE fileID = ?").use { _STMT ->
                    val _argIndex = 1
                    _STMT.bindLong(_argIndex, _id)
                    val _result: MutableList<Long> = mutableListOf()
                    while (_STMT.step()) {
                        val _item: Long
                        _item = _STMT.getLong(0)
                        _result.add(_item)
                    }
                    _result
                }
            }
            12 -> {
                // Mirror of case 11: lists the fileID of every link in folder _id, reading index 0
                // because only that column is selected.
                return (p1 as SQLiteConnection).prepare("SELECT fileID FROM folderFiles WHERE folderID = ?").use { _STMT ->
                    val _argIndex = 1
                    _STMT.bindLong(_argIndex, _id)
                    val _result: MutableList<Long> = mutableListOf()
                    while (_STMT.step()) {
                        val _item: Long
                        _item = _STMT.getLong(0)
                        _result.add(_item)
                    }
                    _result
                }
            }
            // Removes the file's links from every folder, the file-side counterpart of case 10.
            13 -> {
                (p1 as SQLiteConnection).prepare("DELETE FROM folderFiles WHERE fileID = ?").use { _STMT ->
                    val _argIndex = 1
                    _STMT.bindLong(_argIndex, _id)
                    _STMT.step()
                }
                return Unit
            }
            // Deletes every newFiles row whose fileID is _id.
            14 -> {
                (p1 as SQLiteConnection).prepare("DELETE FROM newFiles WHERE fileID = ?").use { _STMT ->
                    val _argIndex = 1
                    _STMT.bindLong(_argIndex, _id)
                    _STMT.step()
                }
                return Unit
            }
            15 -> {
                // SQLite compares column names without regard to case, so textID in the WHERE
                // clause names the same column that is read below as textId.
                return (p1 as SQLiteConnection).prepare("SELECT * FROM TextContent WHERE textID = ?").use { _STMT ->
                    val _argIndex = 1
                    _STMT.bindLong(_argIndex, _id)
                    // As in the other SELECT * branches, each index is found by name once, before
                    // the single step.
                    val _columnIndexOfTextId = RunContinuation.getColumnIndex(_STMT, "textId")
                    val _columnIndexOfPdfId = RunContinuation.getColumnIndex(_STMT, "pdfId")
                    val _columnIndexOfPage = RunContinuation.getColumnIndex(_STMT, "page")
                    val _columnIndexOfSentenceNumber =
                        RunContinuation.getColumnIndex(_STMT, "sentenceNumber")
                    val _columnIndexOfText = RunContinuation.getColumnIndex(_STMT, "text")
                    val _columnIndexOfLanguageCode =
                        RunContinuation.getColumnIndex(_STMT, "languageCode")
                    val _columnIndexOfCleanText = RunContinuation.getColumnIndex(_STMT, "cleanText")
                    val _columnIndexOfRemoveHeaderFooter =
                        RunContinuation.getColumnIndex(_STMT, "removeHeaderFooter")
                    val _columnIndexOfExpandAbbreviations =
                        RunContinuation.getColumnIndex(_STMT, "expandAbbreviations")
                    val _columnIndexOfRemoveUrl = RunContinuation.getColumnIndex(_STMT, "removeUrl")
                    val _result: TextContent?
                    if (_STMT.step()) {
                        val _tmpTextId: Long
                        _tmpTextId = _STMT.getLong(_columnIndexOfTextId)
                        val _tmpPdfId: Int
                        // pdfId, page and sentenceNumber are all narrowed from Long to Int,
                        // keeping only the low 32 bits.
                        _tmpPdfId = _STMT.getLong(_columnIndexOfPdfId).toInt()
                        val _tmpPage: Int
                        _tmpPage = _STMT.getLong(_columnIndexOfPage).toInt()
                        val _tmpSentenceNumber: Int
                        _tmpSentenceNumber = _STMT.getLong(_columnIndexOfSentenceNumber).toInt()
                        val _tmpText: String
                        _tmpText = _STMT.getText(_columnIndexOfText)
                        val _tmpLanguageCode: String
                        _tmpLanguageCode = _STMT.getText(_columnIndexOfLanguageCode)
                        val _tmpCleanText: Boolean
                        val _tmp: Int
                        // Booleans are stored as integers. Any non-zero value reads as true, so 1
                        // and 2 both give true and only 0 gives false; the three flags below
                        // follow the same rule.
                        _tmp = _STMT.getLong(_columnIndexOfCleanText).toInt()
                        _tmpCleanText = _tmp != 0
                        val _tmpRemoveHeaderFooter: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _STMT.getLong(_columnIndexOfRemoveHeaderFooter).toInt()
                        _tmpRemoveHeaderFooter = _tmp_1 != 0
                        val _tmpExpandAbbreviations: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _STMT.getLong(_columnIndexOfExpandAbbreviations).toInt()
                        _tmpExpandAbbreviations = _tmp_2 != 0
                        val _tmpRemoveUrl: Boolean
                        val _tmp_3: Int
                        _tmp_3 = _STMT.getLong(_columnIndexOfRemoveUrl).toInt()
                        _tmpRemoveUrl = _tmp_3 != 0
                        // The flags are passed positionally, so their order must match the
                        // TextContent constructor.
                        _result = TextContent(
                            _tmpTextId, _tmpPdfId, _tmpPage, _tmpSentenceNumber,
                            _tmpText, _tmpLanguageCode, _tmpCleanText, _tmpRemoveHeaderFooter,
                            _tmpExpandAbbreviations, _tmpRemoveUrl
                        )
                    } else {
                        _result = null
                    }
                    _result
                }
            }
            else -> {
                (p1 as SQLiteConnection).prepare("DELETE FROM TranslatedText WHERE textId = ?").use { _STMT ->
                    val _argIndex = 1
                    // Reached for any i without its own branch; it deletes every TranslatedText
                    // row for the text _id and returns Unit.
                    _STMT.bindLong(_argIndex, _id)
                    _STMT.step()
                }
                return Unit
            }
        }
    }
}
