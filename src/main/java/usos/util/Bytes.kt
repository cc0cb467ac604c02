package usos.util

import java.nio.ByteBuffer

/**
 * The next byte read as a number from 0 to 255.
 */
fun ByteBuffer.readUnsignedByte(): Int = get().toInt() and 0xFF
