/*
 * Parses the four-byte header of a command APDU into class, instruction and two parameter values,
 * matching the instruction against InsCode.
 */
package app.nfc.apdu

import usos.util.readUnsignedByte
import java.nio.ByteBuffer

class CommandApdu(commandApdu: ByteArray) {
    val cls: Int?
    val ins: InsCode?
    val p1: Int?
    val p2: Int?

    init {
        // Fewer than four bytes cannot hold the header, so construction fails with
        // IllegalArgumentException.
        if (commandApdu.size < 4) throw IllegalArgumentException("Argument is too short to be a proper apdu command")
        val thisApdu = ByteBuffer.wrap(commandApdu)
        cls = thisApdu.readUnsignedByte()
        val insCode = thisApdu.readUnsignedByte()
        // An instruction byte with no matching InsCode leaves ins null instead of failing.
        ins = InsCode.values().firstOrNull {
            it.code == insCode
        }
        p1 = thisApdu.readUnsignedByte()
        p2 = thisApdu.readUnsignedByte()
        // Lc, Le and the data field are not parsed
    }

    override fun toString() =
        """
                |CLS: $cls
                |INS: $ins
                |P1: $p1
                |P2: $p2
                |Lc: ${null}
                |Le: ${null}
                |data: ${""}
                """.trimMargin()
}
