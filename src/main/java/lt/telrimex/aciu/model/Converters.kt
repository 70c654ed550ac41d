/*
 * ObjectBox property converters that store lists of working-time and interval objects as JSON
 * text, and enums or URIs as plain strings. Each nested class is a standalone converter. The three
 * list converters share one Gson instance from the companion object, so its date format applies to
 * any Date fields inside their elements. Reading malformed JSON logs the error and yields a null
 * list instead of failing the load. A stored enum name that matches no entry throws.
 */
package lt.telrimex.aciu.model

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import android.net.Uri
import com.google.gson.reflect.TypeToken
import io.objectbox.converter.PropertyConverter
import lt.telrimex.aciu.model.sg.TripStatus
import logging.Logger

class Converters {

    class OpenIntervalsConverter : PropertyConverter<List<OpenInterval>?, String?> {
        override fun convertToEntityProperty(databaseValue: String?): List<OpenInterval>? =
            try {
                // Gson returns null for a null string, so a null column becomes a null list
                // without reaching the catch.
                gson.fromJson(
                    databaseValue,
                    object : TypeToken<ArrayList<OpenInterval>?>() {}.type
                )
            } catch (e: JsonParseException) {
                // Corrupt stored JSON is logged and treated as absent, so the entity still loads
                // with this property null.
                Logger.instance.error(e)
                null
            }

        /**
         * A null list is written as a null column, not as the JSON text null.
         */
        override fun convertToDatabaseValue(entityProperty: List<OpenInterval>?): String? =
            entityProperty?.let {
                gson.toJson(entityProperty)
            }
    }

    class RegularWorkingTimeConverter : PropertyConverter<List<RegularWorkingTime>?, String?> {
        override fun convertToEntityProperty(databaseValue: String?): List<RegularWorkingTime>? =
            try {
                gson.fromJson(
                    databaseValue,
                    object : TypeToken<ArrayList<RegularWorkingTime?>?>() {}.type
                )
            } catch (e: JsonParseException) {
                Logger.instance.error(e)
                null
            }

        override fun convertToDatabaseValue(entityProperty: List<RegularWorkingTime>?): String? =
            entityProperty?.let {
                gson.toJson(
                    entityProperty
                )
            }
    }

    class HolidayWorkingTimeConverter : PropertyConverter<List<HolidayWorkingTime>?, String?> {
        override fun convertToEntityProperty(databaseValue: String?): List<HolidayWorkingTime>? =
            try {
                gson.fromJson(
                    databaseValue,
                    object : TypeToken<ArrayList<HolidayWorkingTime?>?>() {}.type
                )
            } catch (e: JsonParseException) {
                // Same recovery as the other list converters: the error is logged and the property
                // reads as null.
                Logger.instance.error(e)

                null
            }

        override fun convertToDatabaseValue(entityProperty: List<HolidayWorkingTime>?): String? =
            entityProperty?.let {
                gson.toJson(entityProperty)
            }
    }

    /**
     * A null column reads as TripStatus.UNKOWN, so the entity side is never null. A non-null name
     * is matched exactly, case included, and an unmatched one throws IllegalArgumentException.
     */
    class TripStatusConverter : PropertyConverter<TripStatus, String?> {
        override fun convertToEntityProperty(databaseValue: String?): TripStatus =
            if (databaseValue == null) TripStatus.UNKOWN else
                TripStatus.entries.find {
                    it.name == databaseValue
                } ?: throw IllegalArgumentException("not found:$databaseValue")

        override fun convertToDatabaseValue(entityProperty: TripStatus) = entityProperty.name
    }

    /**
     * Same exact-name lookup as TripStatusConverter, but null maps to null in both directions.
     */
    class ShopTypeConverter : PropertyConverter<ShopType?, String?> {
        override fun convertToEntityProperty(databaseValue: String?): ShopType? =
            if (databaseValue == null) null else
                ShopType.entries.find {
                    it.name == databaseValue
                } ?: throw IllegalArgumentException("not found:$databaseValue")

        override fun convertToDatabaseValue(entityProperty: ShopType?) = entityProperty?.name
    }

    /**
     * Null passes through as null in both directions; any other text goes to Uri.parse, which does
     * not validate it.
     */
    class UriConverter : PropertyConverter<Uri?, String> {
        override fun convertToEntityProperty(databaseValue: String?): Uri? =
            if (databaseValue == null) null else Uri.parse(databaseValue)

        override fun convertToDatabaseValue(entityProperty: Uri?) = entityProperty?.toString()
    }

    companion object {
        /**
         * Used only by the list converters; the trailing Z makes dates carry a numeric zone offset
         * such as +0200.
         */
        private val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
    }
}
