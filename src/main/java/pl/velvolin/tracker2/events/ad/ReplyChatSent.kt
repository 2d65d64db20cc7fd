package pl.velvolin.tracker2.events.ad

import pl.velvolin.data.openapi.Ad

/**
 *   Odpowiedź z okna Widomości wewnątrz aplikacji (chat) do Oferty, Naciśnięcie przycisku Wyślij
 */
class ReplyChatSent(val ad: Ad?) : AdEvent("reply_chat_sent", ad)
