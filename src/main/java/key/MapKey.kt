package key

/** CLDR plural category that keys one form of a plural translation ("few" is stored as FEW): restring's PluralKeyword. */
typealias MapKey = dev.b3nedikt.restring.PluralKeyword
