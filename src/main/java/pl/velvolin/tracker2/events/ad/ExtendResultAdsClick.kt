package pl.velvolin.tracker2.events.ad

import pl.velvolin.data.openapi.Ad

/**
 *   Naciśnięcie w button ‘przejdź do strony kategorii <nazwa kategorii>’ w rekomendacji “wszystko w
 *   kategorii” na niekategoryzowanym query
 */
class ExtendResultAdsClick(ad: Ad) : AdEvent("extend_result_ads_click", ad)
