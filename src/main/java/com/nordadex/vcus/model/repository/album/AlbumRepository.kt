/*
 * Album repository that holds a MediaProvider and overrides none of the base hooks.
 */
package com.nordadex.vcus.model.repository.album

import com.nordadex.vcus.model.repository.Repository

class AlbumRepository(val mediaProvider: MediaProvider) : Repository()
