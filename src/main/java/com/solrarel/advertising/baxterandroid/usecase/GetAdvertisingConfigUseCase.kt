/*
 * Exposes the repository fetch as a use case. Running it requests a new advertising config, and
 * each config it emits also becomes the one the repository holds.
 */
package com.solrarel.advertising.baxterandroid.usecase

import com.solrarel.advertising.baxterandroid.data.entities.AdvertisingConfig
import com.solrarel.advertising.baxterandroid.data.entities.BaxterConfigRequest
import com.solrarel.advertising.baxterandroid.repository.AdvertisingRepository
import com.solrarel.advertising.baxterandroid.usecase.base.UseCase
import io.reactivex.Observable

open class GetAdvertisingConfigUseCase(private val baxterAdvertisingRepository: AdvertisingRepository) :
    UseCase<AdvertisingConfig, GetAdvertisingConfigUseCase.Params>() {
    /**
     * Each call returns the repository's fetch stream without applying any scheduling of its own.
     */
    override fun createObservable(params: Params): Observable<AdvertisingConfig> =
        baxterAdvertisingRepository.fetchAdvertisingConfig()

    class Params(baxterConfigRequest: BaxterConfigRequest)
}
