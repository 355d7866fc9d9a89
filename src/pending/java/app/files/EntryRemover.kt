package app.files

/**
 * Removes by path; a path not held leaves favourites unchanged.
 */
internal suspend fun removeEntry(holder: FavouriteFileHolder, path: String) {
  holder.favourites.remove(path)
}
