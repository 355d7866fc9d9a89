/*
 * Exposes file and recent-file operations to UI code by passing each call straight to the
 * FileRepository given at construction, with no state or logic of its own. Results come back three
 * ways: getRecentFiles as LiveData to observe, loadFile, loadFileInfo and updatePage through
 * callbacks, and containsFile and findUserPath as direct return values.
 */
package com.ixviZa.data

import androidx.lifecycle.LiveData
import datasource.FileRepository
import entities.FileEntity
import entities.PdfFile
import entities.RecentEntity

/**
 * Because the repository is a constructor argument, building this through a ViewModelProvider
 * needs a factory that supplies one.
 */
class ViewModel(val repository: FileRepository) : androidx.lifecycle.ViewModel() {
    fun getRecentFiles(): LiveData<List<RecentEntity>> = repository.getAllRecentFilesLiveData()
    fun insertFileEntity(dbEntity: FileEntity) {
        repository.insertFileEntity(dbEntity)
    }

    fun saveFile(file: PdfFile) {
        repository.saveFile(file)

    }

    fun saveRecent(dbRecent: RecentEntity) {
        repository.saveRecent(dbRecent)
    }
    fun renameRecentFile(path: String, newPath: String, rename: String) {
        repository.renameRecentFile(path, newPath, rename)
    }


    fun containsFile(path: String): Boolean {
        return repository.containsFile(path)
    }

    fun renameFile(path: String, newPath: String, rename: String) {
        repository.renameFile(path, newPath, rename)
    }

    fun deleteFile(path: String) {
        repository.delete(path)
    }

    fun loadFile(path: String, callBack: (PdfFile?) -> Unit) {
        repository.loadFile(path, callBack)
    }

    fun loadFileInfo(path: String, callBack: (FileEntity?) -> Unit) {
        repository.loadFileInfo(path, callBack)
    }

    fun updatePage(path: String, page: Int, callBack: (Int) -> Unit) {
        repository.updatePage(path, page, callBack)
    }

    fun findUserPath(path: String): String? {
        return repository.findUserPath(path)
    }
}
