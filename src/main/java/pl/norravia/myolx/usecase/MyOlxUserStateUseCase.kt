package pl.norravia.myolx.usecase

import com.sirmamobile.prodavalnik.R
import pl.norravia.myolx.data.MyOlxUserState
import pl.norravia.myolx.data.UserPhotoInfo
import pl.velvolin.config.LanguageVersionType
import pl.velvolin.domain.Result
import pl.velvolin.domain.UseCase
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.helpers.managers.UserSession

class MyOlxUserStateUseCase(private val isProfileOwner: Boolean, private val languageVersionType: LanguageVersionType, private val userSession: UserSession) : UseCase<Unit?, MyOlxUserState>(){

    override suspend fun execute(params: Unit?): Result<MyOlxUserState> {
    
        // The photo URL is passed only when the session reports a photo; otherwise it is null,
        // beside the bundled profile drawable.
        val userPhotoInfo = UserPhotoInfo(
        if (userSession.isShowPhoto()) userSession.getUserPhotoUrl() else null,
        R.drawable.olx_ic_user_profile)
    
        // The business flag fills two positions. The flag before the second holds only for a
        // profile owner without a company (business type), and the last only when logged in under UZ.
        val isBusiness = UserNameManager.getBusinessType() != null
        return Result.Success(
            MyOlxUserState(
                userPhotoInfo,
                UserNameManager.getUserName(),
                userSession.getUserEmail(),
                userSession.getUserPhone(),
                userSession.getNumericUserId(),
                userSession.isLoggedIn(),
                isBusiness,
                UserNameManager.getBusinessType() == null && isProfileOwner,
                isBusiness,
                userSession.isLoggedIn() && languageVersionType == LanguageVersionType.UZ
            )
        )
    }
    
}
