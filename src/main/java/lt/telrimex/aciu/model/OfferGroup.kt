/*
 * Lists the offer groups and converts them to and from their names for database storage.
 */
package lt.telrimex.aciu.model

import io.objectbox.converter.PropertyConverter

enum class OfferGroup {
    REGULAR,
    SPECIAL,
    BIRTHDAY,
    RECOMMENDED,
    MOBILE,
    CLUB,
    UNKNOWN;

    class OfferGroupConverter : PropertyConverter<OfferGroup, String?> {
        // Missing or unrecognised stored values map to UNKNOWN
        override fun convertToEntityProperty(databaseValue: String?): OfferGroup {
            if (databaseValue == null) return UNKNOWN

            OfferGroup.entries.forEach {
                if (it.name == databaseValue) return it
            }

            return UNKNOWN
        }

        /**
         * Stores the constant's name, so renaming a constant makes previously saved rows load back
         * as UNKNOWN.
         */
        override fun convertToDatabaseValue(entityProperty: OfferGroup?): String? {
            return entityProperty?.name
        }

    }
}
