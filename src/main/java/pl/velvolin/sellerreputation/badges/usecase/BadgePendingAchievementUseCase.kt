package pl.velvolin.sellerreputation.badges.usecase

import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.misc.sellerreputation.KhonorService

/**
 * Finds the badges a user reached since they were last told (see [fetchPendingAchievements]).
 */
class BadgePendingAchievementUseCase(
    val khonorService: KhonorService,
    val dispatcher: DispatcherProvider,
    val resultHandler: PendingAchievementHandler
)
