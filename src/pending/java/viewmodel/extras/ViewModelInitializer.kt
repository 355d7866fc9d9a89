package viewmodel.extras

import types.ClassHandle

/**
 * Pairs a view model class with the initializer that creates it from [CreationExtras].
 */
public class ViewModelInitializer<T>(
  public val clazz: ClassHandle<T>,
  public val initializer: CreationExtras.() -> T
)
