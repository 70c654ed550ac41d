/*
 * Walks UTF-8 bytes to count the UTF-16 chars that a prefix of code points takes, decoding each
 * sequence and rejecting controls, U+FFFD and malformed input. It also writes a slice of a
 * ByteString's backing array into a Buffer, and maps hex digits to and from their values.
 */
package telsatec

import db.Buffer
import db.ByteString

/**
 * Index i holds the lowercase hex digit for value i.
 */
private val HEX_DIGIT_CHARS =
  charArrayOf(
    '0',
    '1',
    '2',
    '3',
    '4',
    '5',
    '6',
    '7',
    '8',
    '9',
    'a',
    'b',
    'c',
    'd',
    'e',
    'f'
  )

/**
 * Counts the UTF-16 chars taken by the first [codePointCount] code points of the UTF-8 [bytes].
 * Returns -1 if a control character, U+FFFD or a malformed sequence comes before that.
 */
private fun utf8ByteCountForCodePoints(bytes: ByteArray, codePointCount: Int): Int {
  val size = bytes.size
  var i = 0
  // Each counter is tested before it is incremented, so the walk returns at the start of the code
  // point numbered codePointCount, for example 2 for "abc" with codePointCount 2.
  var foundCodePoints = 0
  var byteCount = 0

  while (i < size) {
    val c = bytes[i].toInt()

    // A non-negative signed byte is a one-byte ASCII character.
    if (c >= 0) {
      // 1-byte, 7-bits.
      if (foundCodePoints++ == codePointCount) {
        // if given codePointCount is reached, return what we found so far.
        return byteCount
      }
      // \n and \r pass, but any other value in 0..31 or 127..159 makes the whole result -1.
      if (c != '\n'.code && c != '\r'.code && (c in 0..31 || c in 127..159) || c == 0xfffd) {
        // Control or replacement character. Reject these.
        return -1
      }
      // c is at most 127 here, so this always adds one char.
      byteCount += if (c < 0x10000) 1 else 2
      i++

      // Consume the following 7-bit bytes in the same pass.
      while (i < size && bytes[i] >= 0) {
        // Each further ASCII byte follows the same limit and control rules as the first.
        val next = bytes[i++].toInt()
        if (foundCodePoints++ == codePointCount) {
          return byteCount
        }
        if (next != '\n'.code && next != '\r'.code && (next in 0..31 || next in 127..159) || next == 0xfffd) {
          return -1
        }
        byteCount += if (next < 0x10000) 1 else 2
      }
    } else if (c shr 5 == -2) { // 110xxxxx
      // A malformed or truncated sequence ends the walk: the count so far is returned if exactly
      // codePointCount code points were found, otherwise -1. The same rule holds for every
      // malformed case below.
      if (size <= i + 1) { // Truncated sequence.
        if (foundCodePoints == codePointCount) {
          return byteCount
        } else {
          return -1
        }
      }
      val b1 = bytes[i + 1].toInt()
      // Continuation bytes must match 10xxxxxx.
      if ((b1 and 0xc0) != 0x80) {
        if (foundCodePoints == codePointCount) {
          return byteCount
        } else {
          return -1
        }
      }

      // 2 bytes
      val codePoint = b1 xor 0xf80 xor (c shl 6)
      // The sign-extended bytes XOR away their prefixes, so C3 A9 decodes to 0xE9. A result below
      // 0x80 had a one-byte form and is overlong.
      if (codePoint < 0x80) {
        if (foundCodePoints == codePointCount) {
          return byteCount
        } else {
          return -1
        } // Overlong encoding.
      }
      if (foundCodePoints++ == codePointCount) {
        return byteCount
      }
      if (codePoint != '\n'.code && codePoint != '\r'.code &&
        (codePoint in 0..31 || codePoint in 127..159) || codePoint == 0xfffd
      ) {
        return -1
      }
      // A two-byte code point is at most 0x7FF, so this adds one char.
      byteCount += if (codePoint < 0x10000) 1 else 2
      i += 2
    } else if (c shr 4 == -2) { // 1110xxxx
      if (size <= i + 2) { // Truncated sequence.
        if (foundCodePoints == codePointCount) {
          return byteCount
        } else {
          return -1
        }
      }
      val b1 = bytes[i + 1].toInt()
      if ((b1 and 0xc0) != 0x80) {
        if (foundCodePoints == codePointCount) {
          return byteCount
        } else {
          return -1
        }
      }
      val b2 = bytes[i + 2].toInt()
      if ((b2 and 0xc0) != 0x80) {
        if (foundCodePoints == codePointCount) {
          return byteCount
        } else {
          return -1
        }
      }

      // 3 bytes
      val codePoint = (b1 shl 6) xor (0xfffe1f80.toInt() xor b2) xor (c shl 12)
      // E2 82 AC decodes to 0x20AC. A value below 0x800 is overlong, and 0xD800..0xDFFF are
      // surrogate halves that UTF-8 may not encode.
      if (codePoint < 0x800) {
        if (foundCodePoints == codePointCount) {
          return byteCount
        } else {
          return -1
        } // Overlong encoding.
      } else if (codePoint in 0xd800..0xdfff) {
        if (foundCodePoints == codePointCount) {
          return byteCount
        } else {
          return -1
        } // Surrogate.
      }
      if (foundCodePoints++ == codePointCount) {
        return byteCount
      }
      if (codePoint != '\n'.code && codePoint != '\r'.code &&
        (codePoint in 0..31 || codePoint in 127..159) || codePoint == 0xfffd
      ) {
        return -1
      }
      // Three-byte code points are below 0x10000, so this adds one char.
      byteCount += if (codePoint < 0x10000) 1 else 2
      i += 3
    } else if (c shr 3 == -2) { // 11110xxx
      if (size <= i + 3) { // Truncated sequence.
        if (foundCodePoints == codePointCount) {
          return byteCount
        } else {
          return -1
        }
      }
      val b1 = bytes[i + 1].toInt()
      if ((b1 and 0xc0) != 0x80) {
        if (foundCodePoints == codePointCount) {
          return byteCount
        } else {
          return -1
        }
      }
      val b2 = bytes[i + 2].toInt()
      if ((b2 and 0xc0) != 0x80) {
        if (foundCodePoints == codePointCount) {
          return byteCount
        } else {
          return -1
        }
      }
      val b3 = bytes[i + 3].toInt()
      if ((b3 and 0xc0) != 0x80) {
        if (foundCodePoints == codePointCount) {
          return byteCount
        } else {
          return -1
        }
      }

      // 4 bytes
      val codePoint = b3 xor 0x381f80 xor (b2 shl 6) xor (b1 shl 12) xor (c shl 18)
      // F0 9F 98 80 decodes to 0x1F600. A value above 0x10FFFF, a surrogate, or a value below
      // 0x10000 is rejected.
      if (codePoint > 0x10ffff) {
        if (foundCodePoints == codePointCount) {
          return byteCount
        } else {
          return -1
        } // Out of range.
      } else if (codePoint in 0xd800..0xdfff) {
        if (foundCodePoints == codePointCount) {
          return byteCount
        } else {
          return -1
        } // Surrogate.
      } else if (codePoint < 0x10000) {
        if (foundCodePoints == codePointCount) {
          return byteCount
        } else {
          return -1
        } // Overlong encoding.
      }
      if (foundCodePoints++ == codePointCount) {
        return byteCount
      }
      if (codePoint != '\n'.code && codePoint != '\r'.code &&
        (codePoint in 0..31 || codePoint in 127..159) || codePoint == 0xfffd
      ) {
        return -1
      }
      // Accepted four-byte code points are at least 0x10000, so this adds two chars.
      byteCount += if (codePoint < 0x10000) 1 else 2
      i += 4
    } else {
      // A continuation byte or a byte 0xF8..0xFF used as a lead byte lands here.
      if (foundCodePoints == codePointCount) {
        return byteCount
      } else {
        return -1
      } // Unexpected leading UTF-8 byte.
    }
  }
  // Input that ends before codePointCount is reached yields the total for all bytes.
  return byteCount
}

internal fun ByteString.writeTo(
  buffer: Buffer,
  offset: Int,
  byteCount: Int,
) {
  // Passes the internal array with offset and byteCount to buffer.write.
  buffer.write(internalArray(), offset, byteCount)
}

/**
 * Returns the shared array itself, not a copy.
 */
internal fun hexDigitChars(): CharArray = HEX_DIGIT_CHARS

/**
 * Accepts either case, so 'b' and 'B' both give 11; any other char throws
 * IllegalArgumentException.
 */
private fun parseHexDigit(c: Char) = when (c) {
  in '0'..'9' -> c - '0'
  in 'a'..'f' -> c - 'a' + 10
  in 'A'..'F' -> c - 'A' + 10
  else -> throw IllegalArgumentException("Unexpected hex digit: $c")
}
