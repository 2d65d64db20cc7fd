/*
 * Renders a fixed menu of settings entries as a RecyclerView list, one text row per MenuItem. The
 * caller supplies the entries through setItems, which replaces the whole list and redraws every
 * row. Taps reach the caller through itemClickListener, along with the tapped view's context and
 * item.
 */
package pl.velvolin.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R

class SettingsAdapter : RecyclerView.Adapter<SettingsAdapter.ItemViewHolder>() {

    private var items: List<MenuItem> = mutableListOf()
    /**
     * Rows read this when tapped, not when bound, so it can be set at any time; while it is null,
     * taps do nothing.
     */
    var itemClickListener: ((Context, MenuItem) -> Unit)? = null

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.textView.setText(item.textRes)
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(it.context, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.olx_listitem_settings,
                parent,
                false
            )
        )
    }

    /**
     * Replaces the whole list; notifyDataSetChanged rebinds every row without per-item animations,
     * and rows appear in the order of data.
     */
    fun setItems(data: List<MenuItem>) {
        items = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.itemText)
    }

    /**
     * Each entry carries the string resource shown as its row label.
     */
    enum class MenuItem(val textRes: Int) {
        EDIT_PROFILE(R.string.edit_profile),
        CONTACT_DATA(R.string.settings_change_contact_data),
        PASSWORD(R.string.settings_change_password),
        PHONE(R.string.settings_change_phone),
        EMAIL(R.string.settings_change_mail),
        NOTIFICATIONS(R.string.notifications_settings),
        INVOICE(R.string.settings_invoice_data),
        CV(R.string.cv_upload_settings),
        DARK_MODE(R.string.settings_dark_mode),
        DELETE_ACCOUNT(R.string.settings_delete_account),
        DEV_SETTINGS(R.string.settings_dev_settings),
        LOGOUT(R.string.logout),
    }
}
