package app.cache

/** The read-aloud cache's state. */
class CacheManager
