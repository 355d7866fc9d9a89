package helpers

/** Injected into the start page; the page reads nothing from it. */
class StartAppHelper
