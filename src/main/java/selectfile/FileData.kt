package selectfile

import java.io.File

/** The files the select-file screen knows of. */
class FileData(val files: List<File>)
