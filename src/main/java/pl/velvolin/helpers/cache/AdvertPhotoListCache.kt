/*
 * Serialized on-disk cache for a list of new advert photos.
 */
package pl.velvolin.helpers.cache

import pl.velvolin.data.NewAdvertPhoto

class AdvertPhotoListCache: TypedFileCache<ArrayList<NewAdvertPhoto>>()
