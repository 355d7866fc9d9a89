package allfiles.support

/** The orders of the file lists, kept as the "sorting" (1 name, 2 date, 3 size) and "sortingAsc" settings. */
enum class SortOrder(val comparator: Comparator<FolderFileItem>) {
    /**
     * Case is ignored, so "apple" comes before "Banana".
     */
    NAME_ASCENDING(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name }),
    NAME_DESCENDING(compareByDescending(String.CASE_INSENSITIVE_ORDER) { it.name }),
    DATE_ASCENDING(compareBy { it.modifiedMillis }),
    DATE_DESCENDING(compareByDescending { it.modifiedMillis }),
    SIZE_ASCENDING(compareBy { it.size }),
    SIZE_DESCENDING(compareByDescending { it.size }),
}
