/*
 * Fixes the generic mediator adapter to AdListItem data and BaseViewHolder holders, adding no
 * behaviour of its own.
 */
package pl.velvolin.app.adslist.list.mediator

import app.recycler.adapter.AdapterMediator
import app.recycler.adapter.BaseViewHolder
import app.recycler.adapter.MediatorAdapter
import pl.velvolin.data.AdListItem

class AdListMediatorAdapter(iMediator: AdapterMediator<AdListItem, BaseViewHolder>) :
    MediatorAdapter<AdListItem, BaseViewHolder>(iMediator)
