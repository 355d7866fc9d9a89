package viewmodel.extras

import androidx.lifecycle.viewmodel.CreationExtras.Key

/** An empty [CreationExtras] that returns `null` for any [get] calls. */
object EmptyCreationExtras : CreationExtras() {
  /**
   * Every key reads as absent here, so callers must handle null even for keys they always set
   * elsewhere.
   */
  override fun <T> get(key: Key<T>): T? = null
}
