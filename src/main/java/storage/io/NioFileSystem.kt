/*
 * Hands every file operation to the system file system except metadata lookup and atomic moves,
 * which use java.nio.file directly. Metadata is read without following symbolic links, and any
 * FileSystemException becomes a null result. Move failures are rethrown as FileNotFoundException
 * or IOException.
 */
package storage.io

import okio.FileMetadata
import okio.FileSystem
import okio.ForwardingFileSystem
import okio.Path.Companion.toPath as toFsPath
import okio.Path as FsPath
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.file.FileSystemException
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.NoSuchFileException
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.FileTime

/**
 * System file system, based on nio Java File API.
 */
public class NioFileSystem: ForwardingFileSystem(FileSystem.SYSTEM) {

    public override fun metadataOrNull(path: FsPath): FileMetadata? {
        val nioPath: Path = path.toNioPath()
        // Reads the attributes of the link itself, not its target; a missing path or any other
        // FileSystemException returns null instead of throwing.
        val nioAttributes: BasicFileAttributes = try {
            Files.readAttributes(nioPath, BasicFileAttributes::class.java, LinkOption.NOFOLLOW_LINKS)
        } catch (fse: FileSystemException) {
            return null
        }
        // Only a symbolic link gets a target, converted from the nio Path through its string form.
        val symlinkTarget = if (nioAttributes.isSymbolicLink) {
            Files.readSymbolicLink(nioPath)
        } else {
            null
        }
        return FileMetadata(
            isRegularFile = nioAttributes.isRegularFile,
            isDirectory = nioAttributes.isDirectory,
            symlinkTarget = symlinkTarget?.toString()?.toFsPath(),
            size = nioAttributes.size(),
            createdAtMillis = nioAttributes.creationTime()?.let(::fileTimeToMillis),
            lastModifiedAtMillis = nioAttributes.lastModifiedTime()?.let(::fileTimeToMillis),
            lastAccessedAtMillis = nioAttributes.lastAccessTime()?.let(::fileTimeToMillis)
        )
    }

    public override fun atomicMove(source: FsPath, target: FsPath) {
        try {
            Files.move(
                source.toNioPath(),
                target.toNioPath(),
                StandardCopyOption.ATOMIC_MOVE,
                StandardCopyOption.REPLACE_EXISTING
            )
        } catch (e: NoSuchFileException) {
            // A missing source or target directory is rethrown as FileNotFoundException with the
            // nio message kept.
            throw FileNotFoundException(e.message)
        } catch (e: UnsupportedOperationException) {
            throw IOException("atomic move not supported")
        }
    }

    override fun toString(): String = "NioSystemFileSystem"
}

/**
 * A FileTime of exactly 0 ms, the epoch, is reported as null (unknown) rather than as a timestamp.
 */
private fun fileTimeToMillis(time: FileTime): Long? =
    time.toMillis().let { millis ->
        if (millis == 0L) null else millis
    }
