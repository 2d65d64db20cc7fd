/*
 * Creates recommended-ads views for an ad and asks the host to reload whenever they report
 * messages or loaded ads. A general similar-ads view is always built. A business one is built only
 * for a job ad on a business page. isSimilarAdsReady becomes true once the general view has
 * reported and the business part is settled. The business part is settled either when its view
 * reports or when its lazy initializer finds no business view applies.
 */
package com.syletia.olx.jobs.details

import android.widget.FrameLayout
import com.syletia.olx.jobs.FragmentHost
import pl.velvolin.app.recommended.view.RecommendedAdsView
import pl.velvolin.app.recommended.viewmodel.RecommendedAdsViewModel
import pl.velvolin.data.openapi.Ad
import pl.velvolin.extensions.isBusinessAdPage
import pl.velvolin.extensions.isJobAd
import pl.velvolin.helpers.managers.ObservedAdsManager

//class handling updates and interactions between the RecommendedAdsView and FragmentHost
class RecommendedAdsController(private val jobsAdListener: FragmentHost, similarAdsContainer: FrameLayout,
                               similarAdsBusinessContainer: FrameLayout, private val ad: Ad,
                               private val observedAdsManager: ObservedAdsManager,
                               private val recommendedAdsViewModel: RecommendedAdsViewModel) {

    /**
     * Built lazily, so jobsAdListener.getFragment() is called on first access rather than at
     * construction.
     */
    private val recommendedAdsView: Lazy<RecommendedAdsView> = lazy {
        RecommendedAdsView(jobsAdListener.getFragment(), similarAdsContainer, ad,
                ad.isBusinessAdPage, observedAdsManager, recommendedAdsViewModel)
    }
    /**
     * The initializer has a side effect: when no business view applies, it sets
     * businessAdsUnavailable. Because lazy runs once, this happens on the first access only.
     */
    private val recommendedAdsBusinessView: Lazy<RecommendedAdsView?> = lazy {
        if (ad.isJobAd && ad.isBusinessAdPage) {
            RecommendedAdsView(jobsAdListener.getFragment(), similarAdsBusinessContainer, ad,
                    false, observedAdsManager, recommendedAdsViewModel)
        } else {
            setBusinessAdsUnavailable(true)
            null
        }
    }

    private var similarAdsVisible = false
    /**
     * True both when the business view has reported and when no business view applies.
     */
    private var businessAdsUnavailable = false

    fun isSimilarAdsReady() : Boolean{
        // For a non-business ad, attachAndLoad sets businessAdsUnavailable at once, so readiness
        // then waits only on the first onAdsLoaded or onMessageChanged from the similar view.
        return similarAdsVisible && businessAdsUnavailable
    }

    fun attachAndLoad() {
        // Both callbacks do the same work: mark similar ads visible and ask the host to reload.
        getSimilarAdsView().listener = object : RecommendedAdsView.Listener {
            override fun onMessageChanged() {
                reloadAds()
            }

            override fun onAdsLoaded() {
                reloadAds()
            }

            fun reloadAds() {
                setSimilarAdsVisible(true)
                jobsAdListener.reload()
            }
        }
        getSimilarAdsView().start()
        // This repeats the initializer's condition, so the business view is non-null here. The
        // safe call is needed only because the type is nullable.
        if (ad.isJobAd && ad.isBusinessAdPage) {
            getBusinessSimilarAdsView()?.listener = object : RecommendedAdsView.Listener {
                override fun onMessageChanged() {
                    reloadAds()
                }

                override fun onAdsLoaded() {
                    reloadAds()
                }

                fun reloadAds() {
                    setBusinessAdsUnavailable(true)
                    jobsAdListener.reload()
                }
            }
            getBusinessSimilarAdsView()?.start()
        } else {
            // Running the initializer here marks business ads unavailable.
            getBusinessSimilarAdsView()
        }
    }

    fun pauseViews(){
        // Calling this before attachAndLoad also builds the views lazily, and for a non-business
        // ad it marks business ads unavailable.
        getSimilarAdsView().refresh()
        getBusinessSimilarAdsView()?.refresh()
    }

    fun getBusinessSimilarAdsView() = recommendedAdsBusinessView.value

    fun getSimilarAdsView() = recommendedAdsView.value

    fun setSimilarAdsVisible(similarAdsVisible: Boolean) {
        this.similarAdsVisible = similarAdsVisible
    }

    fun setBusinessAdsUnavailable(businessAdsUnavailable: Boolean) {
        this.businessAdsUnavailable = businessAdsUnavailable
    }

}
