package app.data

import app.db.dao.BoundingBoxDao

/**
 * Holds the BoundingBoxDao handed in at construction; adds no logic of its own.
 */
class BoundingBoxStore(val boundingBoxDao: BoundingBoxDao)
