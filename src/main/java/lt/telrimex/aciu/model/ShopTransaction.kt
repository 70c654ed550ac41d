/*
 * Holds one shop transaction as an ObjectBox entity that carries Gson field names and is passed
 * between Android components as a Parcelable. Amounts are Ints, and the point-of-sale type is kept
 * as a raw posTypeId that posType turns into a PosType on each read. The private Parcel
 * constructor and writeToParcel form a pair: they must handle the same fields in the same order.
 * Each of them puts an int presence flag ahead of the nullable appId and status.
 * TransactionStatusConverter stores status by its enum name.
 */
package lt.telrimex.aciu.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import io.objectbox.annotation.Entity
import io.objectbox.converter.PropertyConverter

@Entity
class ShopTransaction(
    @Expose(deserialize = false, serialize = false)
    @JvmField
    var appId: Long? = null,

    @SerializedName("id")
    @JvmField
    var id: String,

    @JvmField
    var status: TransactionStatus? = null,
    @SerializedName("autoPayment")
    var autoPayment: Boolean = false,

    @SerializedName("paymentSum")
    @JvmField
    var paymentSum: Int = 0,

    @SerializedName("savedUpSum")
    @JvmField
    var savedUpSum: Int = 0,

    @SerializedName("maximaMoney")
    @JvmField
    var maximaMoney: Int = 0,

    @SerializedName("canPay")
    var canPay: Boolean = false,

    @SerializedName("message")
    @JvmField
    var message: String? = null,

    @SerializedName("posTypeId")
    @JvmField
    var posTypeId: Int = 0,

    @JvmField
    var updatedTimeStamp: Long = 0,

    ) : Parcelable {

    /**
     * Not stored; with the default posTypeId of 0 it yields UNKNOWN.
     */
    val posType: PosType
        get() = PosType.parse(posTypeId)

    enum class PosType {
        WINPOS,
        WINSCO,
        UNKNOWN;

        companion object {
            /**
             * Ids 2, 22 and 3 give WINPOS, 33 gives WINSCO, and any other id gives UNKNOWN. The
             * constants live in the outer class's companion.
             */
            fun parse(id: Int): PosType =
                when (id) {
                    WINPOS_1, WINPOS_2, WINPOS_3 -> WINPOS
                    WINSCO_1 -> WINSCO
                    else -> UNKNOWN
                }
        }
    }

    /**
     * A leading int of 0 means the nullable field is null and nothing else was written for it;
     * otherwise the value follows. Booleans travel as ints, where nonzero means true.
     */
    private constructor(parcel: Parcel) : this(
        appId = if (parcel.readInt() == 0) null else parcel.readLong(),
        id = parcel.readString()!!,
        status = if (parcel.readInt() == 0) null else TransactionStatus.valueOf(parcel.readString()!!),
        autoPayment = parcel.readInt() != 0,
        paymentSum = parcel.readInt(),
        savedUpSum = parcel.readInt(),
        maximaMoney = parcel.readInt(),
        canPay = parcel.readInt() != 0,
        message = parcel.readString(),
        posTypeId = parcel.readInt(),
        updatedTimeStamp = parcel.readLong(),
    )

    class TransactionStatusConverter : PropertyConverter<TransactionStatus?, String?> {

        override fun convertToDatabaseValue(entityProperty: TransactionStatus?): String? {
            return entityProperty?.name
        }

        // Unlike Setting.NameConverter, an unmatched stored name throws instead of returning null,
        // so reading a row with an unknown status fails.
        override fun convertToEntityProperty(databaseValue: String?): TransactionStatus? {
            if (databaseValue == null) {
                return null
            }
            for (state in TransactionStatus.entries) {
                if (state.name == databaseValue) {
                    return state
                }
            }
            throw IllegalArgumentException("not found:$databaseValue")
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any field added or reordered here needs the same change in the Parcel constructor, or every
     * later field is read from the wrong position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (appId == null) 0 else 1)
        if (appId != null) {
            dest.writeLong(appId!!)
        }
        dest.writeString(id)
        dest.writeInt(if (status == null) 0 else 1)
        if (status != null) {
            dest.writeString(status!!.name)
        }
        dest.writeInt(if (autoPayment) 1 else 0)
        dest.writeInt(paymentSum)
        dest.writeInt(savedUpSum)
        dest.writeInt(maximaMoney)
        dest.writeInt(if (canPay) 1 else 0)
        dest.writeString(message)
        dest.writeInt(posTypeId)
        dest.writeLong(updatedTimeStamp)
    }

    companion object {
        const val WINPOS_1 = 2
        const val WINPOS_2 = 22
        const val WINPOS_3 = 3
        const val WINSCO_1 = 33

        /**
         * Only id is set; status and message are null, the sums are zero, the flags are false and
         * posType is UNKNOWN.
         */
        @JvmStatic
        fun asEmpty(id: String): ShopTransaction = ShopTransaction(id = id)
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShopTransaction> {
            override fun createFromParcel(parcel: Parcel): ShopTransaction {
                return ShopTransaction(parcel)
            }

            override fun newArray(size: Int): Array<ShopTransaction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
