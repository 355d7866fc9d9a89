package ea

/**
 * A voice gender offered in the voice sheet, by the name shown in its list.
 */
data class GenderItem(val name: String)
