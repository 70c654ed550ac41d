/*
 * Gson reads "kg" as KG and "vnt.", dot included, as PCS.
 */
package lt.telrimex.aciu.model

import com.google.gson.annotations.SerializedName
enum class MeasureType {
    @SerializedName("kg")
    KG,
    @SerializedName("vnt.")
    PCS
}
