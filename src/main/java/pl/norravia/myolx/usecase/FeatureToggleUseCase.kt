package pl.norravia.myolx.usecase

import com.sirmamobile.prodavalnik.R
import pl.norravia.myolx.data.MyOlxUserState
import pl.norravia.myolx.data.UserPhotoInfo
import pl.velvolin.config.LanguageVersionType
import pl.velvolin.domain.Result
import pl.velvolin.domain.UseCase
import pl.velvolin.helpers.managers.UserSession

class FeatureToggleUseCase(private val isProfileOwner: Boolean, private val languageVersionType: LanguageVersionType, private val userNameProvider: UserSession) : UseCase<Unit, MyOlxUserState>(){

    override suspend fun execute(params: Unit): Result<MyOlxUserState> {
    
        // The photo URL is passed only when the session reports a photo; otherwise it is null,
        // beside the bundled profile drawable.
        val userPhotoInfo = UserPhotoInfo(
        if(userNameProvider.hasPhoto) userNameProvider.photoUrl else null,
        R.drawable.olx_ic_user_profile)
    
        // isBusiness fills two positions. The flag before the second holds only for a profile
        // owner without a company name, and the last only when logged in under UZ.
        return Result.Success(
            MyOlxUserState(
                userPhotoInfo,
                userNameProvider.userName,
                userNameProvider.email,
                userNameProvider.phone,
                userNameProvider.userId,
                userNameProvider.isLoggedIn,
                userNameProvider.isBusiness,
                userNameProvider.companyName == null && isProfileOwner,
                userNameProvider.isBusiness,
                userNameProvider.isLoggedIn && languageVersionType == LanguageVersionType.UZ
            )
        )
    }
    
}
