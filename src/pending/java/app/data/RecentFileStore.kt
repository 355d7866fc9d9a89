package app.data

import app.db.dao.ReadingSessionDao

/**
 * Holds a ReadingSessionDao, which callers reach as recentFileDao.
 */
class RecentFileStore(val recentFileDao: ReadingSessionDao)
