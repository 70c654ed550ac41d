/*
 * Typed factories for preference keys; each builds a Key from the name alone and only fixes its
 * type parameter.
 */
package app.datastore3

/**
 * Key equality uses only the name, so booleanKey("a") and intKey("a") are equal and address the
 * same map entry.
 */
public fun booleanKey(name: String): PreferencesBase.Key<Boolean>	=
        PreferencesBase.Key(name)

public fun byteArrayKey(name: String): PreferencesBase.Key<ByteArray>	=
        PreferencesBase.Key(name)

public fun doubleKey(name: String): PreferencesBase.Key<Double>	=
        PreferencesBase.Key(name)

public fun floatKey(name: String): PreferencesBase.Key<Float>	=
        PreferencesBase.Key(name)

public fun intKey(name: String): PreferencesBase.Key<Int>	=
        PreferencesBase.Key(name)

public fun longKey(name: String): PreferencesBase.Key<Long>	=
        PreferencesBase.Key(name)

public fun stringKey(name: String): PreferencesBase.Key<String>	=
        PreferencesBase.Key(name)

public fun stringSetKey(name: String): PreferencesBase.Key<Set<String>>	=
        PreferencesBase.Key(name)
