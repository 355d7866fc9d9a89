/*
 * Supplies Room's EntityInsertAdapter with one INSERT statement and its parameter bindings, both
 * picked by the same tableId, so one adapter instance serves one table. createQuery gives the SQL
 * text and bind fills its placeholders from an entity cast to the type for that table, so the
 * placeholder order in each bind branch must follow the column list of the matching query branch.
 * The DAOs in this package create code 0 for allFiles and code 1 for BoundingBox, and any code
 * other than 0 to 11 falls to TranslatedText.
 */
package app.db.dao

import app.data.entity.BoundingBoxData
import app.data.entity.CachedAudio
import app.data.entity.PdfDetail
import app.data.entity.TextContent
import app.data.entity.TranslatedText
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement as DbStatement
import app.db.entity.AllFileEntity as AllFileRecord
import app.db.entity.BookmarkPageEntry
import app.db.entity.DbRecent as FolderUpdateRecord
import app.db.entity.FileRecord as FavouriteFileRecord
import app.db.entity.FolderRecord
import app.db.entity.FolderStatsRecord
import app.db.entity.NewFileEntity as NewFileRecord
import chat.ChatFileEntity as CachedPage

/** Insert statement and bindings for one table, chosen by [tableId]. */
class TableInsertAdapter(
  private val tableId: Int
) : EntityInsertAdapter<Any>() {

  /**
   * OR IGNORE leaves an existing row in place on a key or unique clash and inserts nothing, while
   * OR REPLACE deletes the clashing row and inserts the new one; the choice differs per table
   * below.
   */
  override fun createQuery(): String = when (tableId) {
        // nullif(?, 0) turns a bound id of 0 into NULL so the database can assign the key, while a
        // nonzero id such as 7 is written as 7.
        0 -> "INSERT OR IGNORE INTO `allFiles` (`id`,`path`) VALUES (nullif(?, 0),?)"
        1 -> "INSERT OR REPLACE INTO `BoundingBox` (`boundingBoxId`,`scale`,`textId`,`left`,`top`,`right`,`bottom`) VALUES (nullif(?, 0),?,?,?,?,?,?)"
        2 -> "INSERT OR REPLACE INTO `CachedAudio` (`audioId`,`textId`,`languageCode`,`voice`,`audioPath`,`status`,`priority`,`audioUrl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"
        3 -> "INSERT OR REPLACE INTO `chatFile` (`id`,`sessionID`,`fileID`) VALUES (nullif(?, 0),?,?)"
        4 -> "INSERT OR IGNORE INTO `user` (`id`,`path`,`name`,`date`,`size`) VALUES (nullif(?, 0),?,?,?,?)"
        5 -> "INSERT OR IGNORE INTO `folders` (`id`,`name`,`totalFiles`,`totalSize`,`dateModified`) VALUES (nullif(?, 0),?,?,?,?)"
        // The folderFiles row has no id column, so both values are written as given with no
        // nullif.
        6 -> "INSERT OR IGNORE INTO `folderFiles` (`folderID`,`fileID`) VALUES (?,?)"
        7 -> "INSERT OR REPLACE INTO `newFiles` (`id`,`fileID`) VALUES (nullif(?, 0),?)"
        8 -> "INSERT OR IGNORE INTO `bookMarkPages` (`id`,`path`,`pages`) VALUES (nullif(?, 0),?,?)"
        9 -> "INSERT OR REPLACE INTO `PdfDetail` (`detailId`,`pdfId`,`fileHash`,`lastReadTime`,`totalPages`,`currentPage`,`thumbnailPath`) VALUES (nullif(?, 0),?,?,?,?,?,?)"
        10 -> "INSERT OR REPLACE INTO `userRec` (`id`,`path`,`name`,`date`,`size`) VALUES (nullif(?, 0),?,?,?,?)"
        11 -> "INSERT OR REPLACE INTO `TextContent` (`textId`,`pdfId`,`page`,`sentenceNumber`,`text`,`languageCode`,`cleanText`,`removeHeaderFooter`,`expandAbbreviations`,`removeUrl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"
        else -> "INSERT OR REPLACE INTO `TranslatedText` (`translationId`,`textId`,`languageCode`,`text`) VALUES (nullif(?, 0),?,?,?)"
    }

  /**
   * The entity is cast to the type of its table, so passing another type throws ClassCastException
   * before anything is bound.
   */
  override fun bind(statement: DbStatement, entity: Any) {
    return when (tableId) {
        0 -> {
            entity as AllFileRecord
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.path)
        }

        1 -> {
            entity as BoundingBoxData
            statement.bindLong(1, entity.boundingBoxId)
            // the scale goes to the second placeholder
            statement.bindDouble(2, entity.scale.toDouble())
            statement.bindLong(3, entity.textId)
            // The four edges go in as integers through toLong.
            statement.bindLong(4, entity.left.toLong())
            statement.bindLong(5, entity.top.toLong())
            statement.bindLong(6, entity.right.toLong())
            statement.bindLong(7, entity.bottom.toLong())
        }

        2 -> {
            entity as CachedAudio
            statement.bindLong(1, entity.audioId)
            statement.bindLong(2, entity.textId)
            statement.bindText(3, entity.languageCode)
            statement.bindText(4, entity.voice)
            statement.bindText(5, entity.audioPath)
            statement.bindText(6, entity.status)
            // priority is widened to Long here, and query 1 of AudioPdfTextQuery narrows it back
            // to Int when reading.
            statement.bindLong(7, entity.priority.toLong())
            statement.bindText(8, entity.audioUrl)
        }

        3 -> {
            entity as CachedPage
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.sessionID)
            statement.bindLong(3, entity.fileID)
        }

        4 -> {
            entity as FavouriteFileRecord
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.path)
            statement.bindText(3, entity.name)
            statement.bindText(4, entity.date)
            statement.bindText(5, entity.size)
        }

        5 -> {
            entity as FolderRecord
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.name)
            statement.bindLong(3, entity.totalFiles)
            statement.bindLong(4, entity.totalSize)
            statement.bindLong(5, entity.dateModified)
        }

        6 -> {
            entity as FolderStatsRecord
            statement.bindLong(1, entity.folderID)
            statement.bindLong(2, entity.fileID)
        }

        7 -> {
            entity as NewFileRecord
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.fileID)
        }

        8 -> {
            entity as BookmarkPageEntry
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.path)
            statement.bindLong(3, entity.pages.toLong())
        }

        9 -> {
            entity as PdfDetail
            statement.bindLong(1, entity.detailId)
            // pdfId, totalPages and currentPage are widened to Long here, and query 4 of
            // AudioPdfTextQuery narrows them back to Int.
            statement.bindLong(2, entity.pdfId.toLong())
            statement.bindText(3, entity.fileHash)
            statement.bindLong(4, entity.lastReadTime)
            statement.bindLong(5, entity.totalPages.toLong())
            statement.bindLong(6, entity.currentPage.toLong())
            statement.bindText(7, entity.thumbnailPath)
        }

        // userRec takes the same five columns as user at code 4, but its query replaces a clashing
        // row instead of skipping it.
        10 -> {
            entity as FolderUpdateRecord
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.path)
            statement.bindText(3, entity.name)
            statement.bindText(4, entity.date)
            statement.bindText(5, entity.size)
        }

        11 -> {
            entity as TextContent
            statement.bindLong(1, entity.textId)
            statement.bindLong(2, entity.pdfId.toLong())
            statement.bindLong(3, entity.page.toLong())
            statement.bindLong(4, entity.sentenceNumber.toLong())
            statement.bindText(5, entity.text)
            statement.bindText(6, entity.languageCode)
            // Each flag is stored as 1 or 0, which AudioPdfTextQuery reads back as true for any
            // nonzero value.
            statement.bindLong(7, if (entity.cleanText) 1L else 0L)
            statement.bindLong(8, if (entity.removeHeaderFooter) 1L else 0L)
            statement.bindLong(9, if (entity.expandAbbreviations) 1L else 0L)
            statement.bindLong(10, if (entity.removeUrl) 1L else 0L)
        }

        else -> {
            entity as TranslatedText
            statement.bindLong(1, entity.translationId)
            statement.bindLong(2, entity.textId)
            statement.bindText(3, entity.languageCode)
            statement.bindText(4, entity.text)
        }
    }
  }
}
