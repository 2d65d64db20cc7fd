package pl.velvolin.fragments.advert

import android.view.View

/**
 * Item displaying parameter label and value
 */
interface AdParamItem {
    /**
     * Text shown before the value, or alone when the value is empty.
     */
    fun setLabel(labelText: String)
    
    fun setValue(valueText: String)
    
    fun getView(): View
}
