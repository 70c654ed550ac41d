package http2

/** Up to ten setting values, each id marked in a bit set once it has a value. */
class Settings {
    /**
     * Bit n is set once id n has a value. Getters check the bit because unset slots read as 0.
     */
    private var enabledBits = 0
    private val values = IntArray(10)

    fun valueAt(id: Int): Int = values[id]

    val headerTableSize: Int
        get() = if ((enabledBits and 0x2) != 0) values[1] else -1

    val initialWindowSize: Int
        get() = if ((enabledBits and 0x80) != 0) values[7] else 65535

    val maxConcurrentStreams: Int
        get() = if ((enabledBits and 0x10) != 0) values[4] else Int.MAX_VALUE

    fun getMaxFrameSize(defaultValue: Int): Int =
        if ((enabledBits and 0x20) != 0) values[5] else defaultValue

    fun isSet(id: Int): Boolean = (enabledBits and (1 shl id)) != 0

    /**
     * Only ids set in other overwrite ours. For example, merging {7=1000} into {4=100} keeps both.
     */
    fun merge(other: Settings) {
        for (i in 0..9) {
            if (other.isSet(i)) {
                set(i, other.valueAt(i))
            }
        }
    }

    /**
     * Ids outside 0..9 are silently ignored here, but valueAt with such an id throws.
     */
    operator fun set(id: Int, value: Int): Settings {
        if (id >= 0 && id < values.size) {
            enabledBits = enabledBits or (1 shl id)
            values[id] = value
        }
        return this
    }

    /** Returns the number of settings that have values.  */
    fun size(): Int = Integer.bitCount(enabledBits)

    companion object
}
