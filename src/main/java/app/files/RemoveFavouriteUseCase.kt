package app.files

import app.data.FavouriteFileRepository

/** Removes a file from the favourites. */
class RemoveFavouriteUseCase(
    val favouriteFileRepository: FavouriteFileRepository
)
