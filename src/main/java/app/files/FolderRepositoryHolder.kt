/*
 * Wraps a FolderRepository so it can be passed around as one value.
 */
package app.files

import app.data.FolderRepository

class FolderRepositoryHolder(val folderRepository: FolderRepository)
