package app.startup

/** Told when AppInitializer has tried every start-up step. */
fun interface AppInitializationListener {
    /**
     * A fun interface, so a Kotlin lambda can be passed as the listener.
     */
    fun onInitialized()
}
