package com.intellij.crypto;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ChecksumUtilTest {

    @Test
    void crcOverTextIntAndPacketWithoutItsLastTwoBytes() {
        // CRC32 of 'A' 'B', 04 03 02 01 and 05 06 07 is 0x3A0A540C; its low 16 bits are 21516.
        assertEquals(21516, ChecksumUtil.computeChecksum("AB", 0x01020304, new byte[] {5, 6, 7, -1, -1}));
        assertEquals(21516, ChecksumUtil.computeChecksum("AB", 0x01020304, new byte[] {5, 6, 7, 0, 0}));
        // No text and a packet of just the two excluded bytes: the CRC of four zero bytes, 0xDF1C.
        assertEquals((short) 0xDF1C, ChecksumUtil.computeChecksum(null, 0, new byte[2]));
    }
}
