/*
 * Checks that readUnsignedByte reads bytes in order, giving 128 and 255 for 0x80 and 0xFF instead
 * of negative numbers.
 */
package usos.util

import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Test

class BytesTest {
    @Test
    fun readsBytesInOrderAsUnsignedNumbers() {
        val buffer = ByteBuffer.wrap(byteArrayOf(0x00, 0x7F, 0x80.toByte(), 0xFF.toByte()))
        assertEquals(listOf(0, 127, 128, 255), List(4) { buffer.readUnsignedByte() })
    }
}
