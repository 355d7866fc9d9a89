package adapters

/** The ad panel of the document screen. */
class PanelAdapter
