package telsatec

import db.Buffer
import db.Options
import db.Segment
import db.asUtf8ToByteArray

private val HEX_DIGITS = "0123456789abcdef".asUtf8ToByteArray()

internal fun hexDigits(): ByteArray = HEX_DIGITS

/**
 * The segment chain must hold bytesLimit - bytesOffset bytes from segmentPos; otherwise next!!
 * throws.
 */
internal fun rangeEquals(
  segment: Segment,
  segmentPos: Int,
  bytes: ByteArray,
  bytesOffset: Int,
  bytesLimit: Int,
): Boolean {
  var segment = segment
  var segmentPos = segmentPos
  var segmentLimit = segment.limit
  var data = segment.data

  var i = bytesOffset
  while (i < bytesLimit) {
    // The check runs before the read, so a start position equal to the segment limit also moves
    // on.
    if (segmentPos == segmentLimit) {
      segment = segment.next!!
      data = segment.data
      segmentPos = segment.pos
      segmentLimit = segment.limit
    }

    if (data[segmentPos] != bytes[i]) return false
    segmentPos++
    i++
  }

  return true
}

/**
 * Reads the text before the line terminator at [newline] and removes it together with its
 * \n or \r\n terminator.
 */
internal fun Buffer.readUtf8Line(newline: Long): String {
  // The newline > 0 check keeps an empty line from reading index -1. For "ab\r\n", newline is 3:
  // reads "ab" and skips 2 bytes.
  return if (newline > 0 && this.getByte(newline - 1) == '\r'.code.toByte()) {
    // Read everything until '\r\n', then skip the '\r\n'.
    val result = this.readUtf8(newline - 1L)
    this.skip(2L)
    result
  } else {
    // Read everything until '\n', then skip the '\n'.
    val result = this.readUtf8(newline)
    this.skip(1L)
    result
  }
}

internal fun Buffer.selectPrefix(
  options: Options,
  selectTruncated: Boolean = false,
): Int {
  // Returns the matched option index, otherwise the longest matched prefix or -1. Returns -2 when
  // selectTruncated is set and the bytes run out first.
  val head = this.head ?: return if (selectTruncated) -2 else -1
  var s: Segment? = head
  var data = head.data
  var pos = head.pos
  var limit = head.limit

  var result = -1
  val trie = options.trie()
  var triePos = 0

  scan@ while (true) {
    // A negative value scans that many bytes; a non-negative value selects among that many
    // choices.
    val scanOrSelect = trie[triePos++]
    // Remember the longest prefix that has matched so far.
    val possiblePrefixResult = trie[triePos++]
    if (possiblePrefixResult != -1) {
      result = possiblePrefixResult
    }

    if (s == null) {
      break@scan
    }

    var nextStep: Int
    if (scanOrSelect < 0) {
      // Scan: each byte of the range must match in order.
      val scanByteCount = -1 * scanOrSelect
      val trieLimit = triePos + scanByteCount
      while (true) {
        val b = data[pos++].toInt() and 0xff
        if (b != trie[triePos++]) return result
        val scanComplete = triePos == trieLimit

        if (pos == limit) {
          // This segment is exhausted, so continue in the next one.
          s = s!!.next!!
          pos = s.pos
          data = s.data
          limit = s.limit
          // Segments form a ring, so reaching head again means every byte has been read.
          if (s === head) {
            // Back at the head: the buffer has no more bytes.
            if (!scanComplete) break@scan
            // Clearing s lets the loop record the next node's prefix result and then stop.
            s = null
          }
        }

        if (scanComplete) {
          nextStep = trie[triePos]
          break
        }
      }
    } else {
      // Select: pick the choice that matches the next byte.
      val selectChoiceCount = scanOrSelect
      val b = data[pos++].toInt() and 0xff
      val selectLimit = triePos + selectChoiceCount
      while (true) {
        // No choice matches this byte.
        if (triePos == selectLimit) return result
        if (b == trie[triePos]) {
          // The next-step entries follow the choice bytes, so choice k's step is selectChoiceCount
          // entries later.
          nextStep = trie[triePos + selectChoiceCount]
          if (pos == limit) {
            // This segment is exhausted, so continue in the next one.
            s = s!!.next!!
            pos = s.pos
            data = s.data
            limit = s.limit
            if (s === head) {
              s = null
            }
          }
          break
        }
        triePos++
      }
    }

    if (nextStep >= 0) return nextStep
    // A negative step is the trie position to continue from.
    triePos = -nextStep
  }

  if (selectTruncated) {
    return -2
  } else {
    return result
  }
}
