package pl.velvolin.tracker2.events.ad

import pl.velvolin.data.openapi.Ad

/**
 *   Naciśnięcie na przycisk Odpowiedz, który otwiera okno chatu wewnątrz aplikacji.
 */
class ReplyChatClick(ad: Ad?) : AdEvent("reply_chat_click", ad)
