package app.data

import dao.AllFileDao

/**
 * Holds the AllFileDao handed in at construction; adds no logic of its own.
 */
class AllFileStore(val allFileDao: AllFileDao)
