package viewmodel.extras

import kotlin.reflect.KClass

/**
 * Pairs a view model class with the initializer that creates it from [CreationExtras].
 */
public class ViewModelInitializer<T>(
  public val clazz: KClass<T & Any>,
  public val initializer: CreationExtras.() -> T
)
