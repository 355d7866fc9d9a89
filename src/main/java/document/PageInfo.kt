package document

/** A page of the document screen's document: its index (from 0) and the document's page count. */
class PageInfo(val index: Int, val count: Int)
