package tools

/** The editing tools of the document screen and which one is chosen. */
object ToolRepository {
    class Tool(val name: String) {
        /**
         * false when created; nothing here keeps just one tool selected.
         */
        var isSelected = false
    }

    val tools = ArrayList<Tool>()
}
