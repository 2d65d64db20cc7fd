/*
 * Holds a user, cards, links and experiments, and writes and reads them as a Parcelable. The class
 * can also flatten them into the domain UserModel. writeToParcel and UserResultCreator must walk
 * the fields in the same order: user, cards, links, experiments. Each field starts with an int
 * flag, 1 when present and 0 when null. Each list also writes its size before its items.
 */
package pl.velvolin.features.safedeal.data.api.user

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import pl.velvolin.features.safedeal.data.api.hal.Links
import pl.velvolin.features.safedeal.domain.model.CardModel
import pl.velvolin.features.safedeal.domain.model.UserModel

data class UserResult(
    val user: User? = null,
    val cards: List<UserCard>? = null,
    val links: Links? = null,
    val experiments: List<Experiment>? = null
) : Parcelable {

    /**
     * An absent card list gives a new empty mutable list, so the domain model never holds a null
     * card list.
     */
    private fun cardModels(): MutableList<CardModel> {
        return cards?.run {
            map { it.toCardModel() }.toMutableList()
        } ?: mutableListOf()
    }

    /**
     * Applies the same defaults as the response mapping. Names are trimmed and missing strings
     * become empty. The experiments list is passed on unchanged and may be null.
     */
    fun toUserModel(): UserModel {
        return UserModel(
            firstName = user?.firstName?.trim() ?: "",
            lastName = user?.lastName?.trim() ?: "",
            patronymic = user?.patronymic?.trim() ?: "",
            phone = user?.phone ?: "",
            cards = cardModels(),
            iframe = links?.addCard?.iframe ?: "",
            cityId = user?.cityId ?: "",
            officeId = user?.officeId ?: "",
            experiments = experiments
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is read back by createFromParcel before the user, so a null user takes only one
        // int in the parcel.
        if (user != null) {
            parcel.writeInt(1)
            user.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (cards != null) {
            parcel.writeInt(1)
            // The reader needs the size to know how many cards to read. For example, two cards are
            // written as 1, 2, card, card.
            parcel.writeInt(cards.size)
            for (card in cards) {
                card.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (links != null) {
            parcel.writeInt(1)
            links.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (experiments != null) {
            parcel.writeInt(1)
            parcel.writeInt(experiments.size)
            for (experiment in experiments) {
                experiment.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserResult> = UserResultCreator()
    }

    data class Experiment(
        val name: String,
        val variation: String
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The name and then the variation are written in that order, and ExperimentCreator reads
         * them back in the same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(variation)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Experiment> = ExperimentCreator()
        }

        class ExperimentCreator : Parcelable.Creator<Experiment> {
            override fun createFromParcel(parcel: Parcel): Experiment {
                // The !! throws if the parcel holds a null string at this position.
                return Experiment(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Experiment?> {
                return arrayOfNulls(size)
            }
        }
    }

    class UserResultCreator : Parcelable.Creator<UserResult> {

        override fun createFromParcel(parcel: Parcel): UserResult {
            // Each readInt takes the presence flag written by writeToParcel. Reordering these
            // blocks would read flags and sizes from the wrong positions.
            val user: User? = when {
                parcel.readInt() != 0 -> User.CREATOR.createFromParcel(parcel)
                else -> null
            }
            val cards = when {
                parcel.readInt() != 0 -> {
                    val size = parcel.readInt()
                    val list = ArrayList<UserCard>(size)
                    repeat(size) {
                        list.add(UserCard.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
                else -> null
            }
            val links: Links? = when {
                // Links are read with the creator that kotlinx.parcelize provides for Links. They
                // are written with links.writeToParcel.
                parcel.readInt() != 0 -> parcelableCreator<Links>().createFromParcel(parcel)
                else -> null
            }
            val experiments = when {
                parcel.readInt() != 0 -> {
                    val size = parcel.readInt()
                    val list = ArrayList<Experiment>(size)
                    repeat(size) {
                        list.add(Experiment.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
                else -> null
            }
            return UserResult(user, cards, links, experiments)
        }

        override fun newArray(size: Int) = arrayOfNulls<UserResult>(size)

    }
}
