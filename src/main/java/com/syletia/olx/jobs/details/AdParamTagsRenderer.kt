/*
 * Builds a strip of tags for an ad by inflating one small view per displayable parameter into a
 * WrapLayout. render clears the layout first and, for business ads, adds a business badge before
 * the parameter tags. As a result, the strip only ever shows the last ad passed in. Parameter tags
 * keep the order of the ad's params list.
 */
package com.syletia.olx.jobs.details

import android.view.LayoutInflater
import android.view.ViewGroup
import com.sirmamobile.prodavalnik.R
import pl.velvolin.data.openapi.Ad
import pl.velvolin.data.openapi.AdParam
import pl.velvolin.fragments.advert.AdParamItem
import pl.velvolin.fragments.advert.AdParamItemView
import pl.velvolin.helpers.Helpers
import pl.velvolin.widgets.WrapLayout

class AdParamTagsRenderer(
    private val tagsView: WrapLayout
) {

    /**
     * The layout is inflated with attachToRoot false, so the container only supplies layout
     * parameters; the caller adds the view itself.
     */
    private fun createTagView(inflater: LayoutInflater,
                              container: ViewGroup, id: Int): AdParamItem {

        val view = inflater.inflate(id, container, false)
        return AdParamItemView(view)
    }

    private fun addParamTags(inflater: LayoutInflater, params: List<AdParam>) {
        // Params keyed "type" or "contract" never become tags. Of the rest, only listable ones
        // pass, and a checkbox param is dropped when its value is "0".
        params.filter { param -> param.key != "type" && param.key != "contract" }
                .filter {
                    it.isListable() && (!it.isCheckbox || it.valueParam.value != "0")
                }
                .forEach {
                    val tagView = createTagView(inflater, tagsView, R.layout.ad_param_tag)
                    tagView.setLabel(Helpers.wrapSuperscript(it.name))

                    // Checkbox tags show only their label, so the tag being present is what
                    // conveys the value.
                    if (!it.isCheckbox) {
                        tagView.setValue(Helpers.wrapSuperscript(it.valueParam
                            .getShortFormattedLabel(inflater.context)))
                    }
                    tagsView.addView(tagView.getView())
                }
    }

    fun render(inflater: LayoutInflater, ad: Ad) {
        // Clearing first makes a repeated render replace the tags instead of adding to them.
        tagsView.removeAllViews()

        if (ad.isBusiness) {
            tagsView.addView(createTagView(inflater, tagsView,
                R.layout.ad_param_business_tag).getView())
        }

        addParamTags(inflater, ad.params)
    }
}
