/*
 * Holds the user's profile as one type that Gson maps to JSON, ObjectBox stores as an entity and
 * Android passes between screens as a Parcelable. Parceling is written by hand: writeToParcel and
 * ParcelCreator must read and write the fields in the same order, with an int flag before the
 * nullable appId and gender. Gender is stored in the database by its enum name through
 * GenderTypeConverter.
 */
package lt.telrimex.aciu.features.profile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.converter.PropertyConverter
import java.text.SimpleDateFormat
import java.util.Date
import lt.telrimex.app.R
import app.util2.PhoneUtils

@Entity
data class ProfileInfo(
    @Id(assignable = true)
    @Expose(serialize = false, deserialize = false)
    var appId: Long? = null,
    @SerializedName("birthdate")
    var birthdate: Date? = null,
    @SerializedName("cardNo")
    var cardNo: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("gender")
    @Convert(converter = GenderTypeConverter::class, dbType = String::class)
    var gender: Gender? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("surname")
    var surname: String? = null,
    @SerializedName("phone")
    var phone: String? = null
): Parcelable {

    /**
     * Falls back to defaultValue when the formatter returns null.
     */
    fun getPhoneOrDefault(defaultValue: String): String = PhoneUtils.formatLtE164(phone, defaultValue) ?: defaultValue

    fun formatBirthdate(dateFormat: SimpleDateFormat): String {
        // A null birthdate gives an empty string rather than null.
        return birthdate?.let { dateFormat.format(it) } ?: ""
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileInfo> = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A presence flag comes first: an appId of 42 writes 1 then 42, and null writes only 0,
        // which createFromParcel reads back in the same order.
        when (appId) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeLong(appId!!)
            }
        }
        out.writeSerializable(birthdate)
        out.writeString(cardNo)
        out.writeString(email)
        // Gender travels as its enum name and is rebuilt with valueOf, so a renamed constant
        // breaks older parcels.
        when (gender) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeString(gender!!.name)
            }
        }
        out.writeString(name)
        out.writeString(surname)
        out.writeString(phone)
    }

    class ParcelCreator : Parcelable.Creator<ProfileInfo> {
        override fun createFromParcel(parcel: Parcel): ProfileInfo {
            return ProfileInfo(
                appId = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readLong()
                },
                birthdate = parcel.readSerializable() as Date?,
                cardNo = parcel.readString(),
                email = parcel.readString(),
                gender = when (parcel.readInt()) {
                    0 -> null
                    else -> Gender.valueOf(parcel.readString()!!)
                },
                name = parcel.readString(),
                surname = parcel.readString(),
                phone = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ProfileInfo?> {
            return arrayOfNulls(size)
        }

    }

    class GenderTypeConverter : PropertyConverter<Gender?, String?> {

        override fun convertToEntityProperty(databaseValue: String?): Gender? {
            if (databaseValue == null) {
                return null
            }
            // Matching is exact and case-sensitive: "MALE" loads MALE, while "Male" throws below.
            Gender.entries.forEach {
                if (it.name == databaseValue) {
                    return it
                }
            }
            throw IllegalArgumentException("not found:$databaseValue")
        }

        override fun convertToDatabaseValue(entityProperty: Gender?): String? {
            return entityProperty?.name
        }
    }


    /**
     * description holds a string resource id, and SerializedName maps JSON values such as "Female"
     * to the constants.
     */
    enum class Gender(val description: Int) {
        @SerializedName("Undefined")
        UNDEFINED(R.string.gender_undefined),
        @SerializedName("Male")
        MALE(R.string.gender_male),
        @SerializedName("Female")
        FEMALE(R.string.gender_female)
    }
}
