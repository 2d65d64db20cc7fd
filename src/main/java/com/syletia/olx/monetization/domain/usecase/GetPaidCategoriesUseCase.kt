package com.syletia.olx.monetization.domain.usecase

import com.syletia.olx.monetization.data.model.PaidCategory
import com.syletia.olx.monetization.data.repository.MonetizationApi
import com.syletia.olx.monetization.result.Result2

open class GetPaidCategoriesUseCase(
    private val api: MonetizationApi
) : UseCase {

    open suspend fun fetchPaidCategories(): Result2<List<PaidCategory>> = safeIOCall {
        // Copies id, icon, name and packet count from each item, keeping order.
        api.getPaidCategories().data.map { PaidCategory(it.id, it.icon, it.name, it.packagesNumber) }
    }
}
