/*
 * Connection block whose mode selects one of three statements over an id and a string. Mode 0
 * renames the folders row with that id, and mode 1 reports whether a TranslatedText exists for a
 * textId and language. Any other mode loads that TranslatedText, or null. The same two fields
 * serve all modes, so name holds a folder name in mode 0 and a language code elsewhere.
 */
package app.db.dao

import app.data.entity.TranslatedText
import androidx.sqlite.SQLiteConnection as DbConnection

class TranslatedTextAction : Function1<Any?, Any?> {
    /**
     * Read only inside invoke; the two-argument constructor always sets it to 0.
     */
    val mode: Int
    val id: Long
    val name: String

    constructor(id: Long, name: String, mode: Int) {
        this.mode = mode
        this.id = id
        this.name = name
    }

    /**
     * Takes name before id, the reverse of the other constructor, and fixes mode at 0 for the
     * folder rename.
     */
    constructor(name: String, id: Long) {
        this.mode = 0
        this.name = name
        this.id = id
    }

    override fun invoke(p: Any?): Any? {
        when (mode) {
            0 -> {
                var _connection: DbConnection = p as DbConnection
                val _stmt = _connection.prepare("UPDATE folders SET name = ? WHERE id = ?")
                try {
                    _stmt.bindText(1, name)
                    _stmt.bindLong(2, id)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return Unit
            }
            1 -> {
                val _connection: DbConnection = p as DbConnection
                // EXISTS yields one row holding 0 or 1. For textId 5 and language fr, the result
                // is true as soon as any matching row exists.
                val _stmt = _connection.prepare("SELECT EXISTS(SELECT 1 FROM TranslatedText WHERE textId = ? AND languageCode = ?)")
                try {
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, id)
                    _argIndex = 2
                    _stmt.bindText(_argIndex, name)
                    val _result: Boolean
                    if (_stmt.step()) {
                        val _tmp: Int
                        val _tmp_1: Long
                        _tmp_1 = _stmt.getLong(0)
                        _tmp = _tmp_1.toInt()
                        _result = _tmp != 0
                    } else {
                        // Without a row, the answer falls back to false.
                        _result = false
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                val _connection: DbConnection = p as DbConnection
                // LIMIT 1 returns at most one translation for the pair; none matching gives null.
                val _stmt = _connection.prepare("\n        SELECT * FROM TranslatedText\n        WHERE textId = ? AND languageCode = ?\n        LIMIT 1\n    ")
                try {
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, id)
                    _argIndex = 2
                    _stmt.bindText(_argIndex, name)
                    val _columnIndexOfTranslationId: Int = RunContinuation.getColumnIndex(_stmt, "translationId")
                    val _columnIndexOfTextId: Int = RunContinuation.getColumnIndex(_stmt, "textId")
                    val _columnIndexOfLanguageCode: Int = RunContinuation.getColumnIndex(_stmt, "languageCode")
                    val _columnIndexOfText: Int = RunContinuation.getColumnIndex(_stmt, "text")
                    val _result: TranslatedText?
                    if (_stmt.step()) {
                        val _tmpTranslationId: Long
                        _tmpTranslationId = _stmt.getLong(_columnIndexOfTranslationId)
                        val _tmpTextId: Long
                        _tmpTextId = _stmt.getLong(_columnIndexOfTextId)
                        val _tmpLanguageCode: String
                        _tmpLanguageCode = _stmt.getText(_columnIndexOfLanguageCode)
                        val _tmpText: String
                        _tmpText = _stmt.getText(_columnIndexOfText)
                        _result = TranslatedText(_tmpTranslationId, _tmpTextId, _tmpLanguageCode, _tmpText)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
        }
    }
}
