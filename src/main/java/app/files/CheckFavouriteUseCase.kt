package app.files

import app.data.FavouriteFileRepository

/** Whether a file is a favourite. */
class CheckFavouriteUseCase(
    val favouriteFileRepository: FavouriteFileRepository
)
