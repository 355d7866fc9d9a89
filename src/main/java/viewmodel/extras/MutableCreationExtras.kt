package viewmodel.extras

import androidx.lifecycle.viewmodel.CreationExtras.Key

/**
 * Mutable [CreationExtras] that can be filled with extra values.
 */
public class MutableCreationExtras(initialExtras: CreationExtras) : CreationExtras() {
  /** Creates empty extras. */
  public constructor() : this(initialExtras = EmptyCreationExtras)

  init {
    // Copies the current entries once, so later writes to either object are not seen by the other.
    extras.putAll(initialExtras.extras)
  }

  public override fun <T> get(key: Key<T>): T? {
    // The cast is unchecked for generic T, so a value stored under a mistyped key can come back as
    // the wrong type at runtime.
    @Suppress("UNCHECKED_CAST")
    return extras[key] as? T
  }

  /** Puts a [key] and [value] into the underlying map. */
  public operator fun <T> set(key: Key<T>, value: T) {
    // Storing null keeps the key present, but get then returns null just as for a missing key.
    extras[key] = value
  }
}
