/*
 * Removes a favourite entry by passing its path to the favourite repository.
 */
package app.files

internal suspend fun removeEntry(holder: RemoveFavouriteUseCase, path: String) {
  holder.favouriteFileRepository.remove(path)
}
