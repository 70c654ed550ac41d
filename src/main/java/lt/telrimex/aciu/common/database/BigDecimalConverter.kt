/*
 * Maps nullable BigDecimal entity fields to nullable Double columns for ObjectBox and back,
 * passing null through unchanged in both directions.
 */
package lt.telrimex.aciu.common.database

import io.objectbox.converter.PropertyConverter

import java.math.BigDecimal

internal class BigDecimalConverter : PropertyConverter<BigDecimal?, Double?> {
    override fun convertToDatabaseValue(entityProperty: BigDecimal?): Double? {
        return entityProperty?.toDouble()
    }

    override fun convertToEntityProperty(databaseValue: Double?): BigDecimal? {
        return databaseValue?.let { BigDecimal.valueOf(it) }
    }
}
