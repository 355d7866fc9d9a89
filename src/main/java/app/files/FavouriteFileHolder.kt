/*
 * Holds the favourites repository, which FavouriteFileSaver reads when it saves a record.
 */
package app.files

import app.data.FavouriteFileRepository

class FavouriteFileHolder(
    val favouriteFileRepository: FavouriteFileRepository
)
