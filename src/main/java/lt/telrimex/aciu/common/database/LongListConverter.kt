/*
 * Stores a nullable list of longs in a single ObjectBox string column as comma-separated numbers
 * and parses that text back into a mutable list.
 */
package lt.telrimex.aciu.common.database

import io.objectbox.converter.PropertyConverter

internal class LongListConverter : PropertyConverter<List<Long>?, String?> {
    /**
     * Persists the list as a string concatenation of the longs separated
     * by `,`.
     */
    override fun convertToDatabaseValue(entityProperty: List<Long>?): String {
        if (entityProperty == null) {
            return ""
        }
        if (entityProperty.isEmpty()) {
            return ""
        }
        val sb = StringBuilder()
        for (id in entityProperty) {
            sb.append(id)
            sb.append(",")
        }
        // Drops the comma appended after the last id, so [3, 7] becomes "3,7".
        sb.deleteCharAt(sb.length - 1)
        return sb.toString()
    }

    override fun convertToEntityProperty(databaseValue: String?): List<Long> {
        val list = mutableListOf<Long>()
        // A null column, an empty column or an empty list stored earlier all read back as an empty
        // list, never null; a non-numeric piece makes toLong throw NumberFormatException.
        if (databaseValue != null && databaseValue.isNotEmpty()) {
            val condensedStringIds = databaseValue.split(",")
                .dropLastWhile { it.isEmpty() }
            for (s in condensedStringIds) {
                list.add(s.toLong())
            }
        }
        return list
    }
}
