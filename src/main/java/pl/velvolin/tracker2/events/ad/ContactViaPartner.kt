package pl.velvolin.tracker2.events.ad

import pl.velvolin.data.openapi.Ad

/**
 *   Naciśnięcie linku lub przycisku w ofercie, który przekierowuje do partnera.
 */
class ContactViaPartner(ad: Ad) : AdEvent("contact_via_partner", ad)
