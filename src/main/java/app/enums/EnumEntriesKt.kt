package app.enums

/**
 * Returns a new [EnumEntries] backed by the specified [entries].
 */
public fun <T: Enum<T>> enumEntries(entries: Array<T>): EnumEntries<T> =
    EnumEntriesList(entries)
