/*
 * RecyclerView adapter that binds each Zone to an inflated ZoneItemBinding and passes taps on the
 * row's container to onClicked.
 */
package com.syletia.olx.monetization.presentation.zones.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syletia.olx.monetization.binding.ZoneItemBinding
import com.syletia.olx.monetization.domain.model.Zone

internal class ZoneAdapter(private val onClicked: (Zone) -> Unit) : RecyclerView.Adapter<ZoneAdapter.ZoneViewHolder>() {

    private var zones = listOf<Zone>()

    /**
     * Replaces the whole list by reference and redraws every row, with no item-level change
     * detection.
     */
    fun setZones(value: List<Zone>) {
        zones = value
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZoneViewHolder = ZoneViewHolder(
        ZoneItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
    )

    override fun getItemCount() = zones.size

    override fun onBindViewHolder(holder: ZoneViewHolder, position: Int) {
        val zone = zones[position]

        holder.binding.setZone(zone)
        // The listener is set again on each bind with the zone for this position, so a recycled
        // holder reports the zone it shows now.
        holder.binding.container.setOnClickListener { onClicked(zone) }
    }

    inner class ZoneViewHolder(val binding: ZoneItemBinding) : RecyclerView.ViewHolder(binding.root)
}
