package adapters

/** The page thumbnails of the document screen. */
class PageAdapter
