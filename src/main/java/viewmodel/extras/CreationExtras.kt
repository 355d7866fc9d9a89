package viewmodel.extras

import androidx.lifecycle.viewmodel.CreationExtras.Key

/** Extras that can be used as input in creating a view model. */
public abstract class CreationExtras {
  /**
   * Subclasses share this map; equality, hashing and copying all read it directly rather than
   * going through get.
   */
  internal val extras = mutableMapOf<Key<*>, Any?>()

  /**
   * Returns a value associated with the given [key] if available, `null` otherwise.
   */
  public abstract operator fun <T> get(key: Key<T>): T?

  override fun equals(other: Any?): Boolean =
    other is CreationExtras && extras == other.extras

  /**
   * Hash and equality both come from the map alone, so two extras with the same entries match
   * whatever their class.
   */
  override fun hashCode(): Int = extras.hashCode()

  override fun toString(): String = "CreationExtras(extras=$extras)"
}
