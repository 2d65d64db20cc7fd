/*
 * Callbacks from the my-ads list to its host: ad menu, action, image, edit, delete and display
 * events, plus discount banner display and clicks.
 */
package pl.velvolin.fragments.myaccount

import android.view.View
import pl.norravia.data.myads.model.MyAdModel
import pl.velvolin.settings.models.ExtendedProfile

interface MyAdsListener {
    fun onAdMenuOpened(ad: MyAdModel, view: View, actions: List<MyAdModel.ActionDefinition>)
    fun onActionClicked(ad: MyAdModel, action: MyAdModel.ActionDefinition)
    fun onAdImageClicked(ad: MyAdModel, image: View)
    fun onAdEdited(ad: MyAdModel)
    fun onAdDeleted(ad: MyAdModel)
    fun onAdShown(ad: MyAdModel)
    fun onDiscountBannerShown(banner: ExtendedProfile.DiscountBanner, position: Int)
    fun onDiscountBannerClicked(banner: ExtendedProfile.DiscountBanner)
}
