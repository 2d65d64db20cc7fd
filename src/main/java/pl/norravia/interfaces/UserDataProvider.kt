/*
 * Parcelable user data: nullable logo, mobile banner, company name, id.
 */
package pl.norravia.interfaces

import android.os.Parcelable

interface UserDataProvider : Parcelable {
    val logo: String?
    val bannerMobile: String?
    val companyName: String?
    val userId: String?
}
