/*
 * Computes an 8-bit CRC through the java.util.zip.Checksum interface, with one table lookup per
 * input byte. The table is built once when the class loads. The running value starts at 0, reset
 * returns to 0, and getValue reports only the low 8 bits.
 */
package app.util.net;

import java.util.zip.Checksum;

public class Crc8Checksum implements Checksum{
    private short crc;
    private final short initialValue;
    private static final short[] table;

    public Crc8Checksum() {
        this.crc = this.initialValue = 0;
    }

    public void updateBytes(byte[] bytes) {
        this.update(bytes, 0, bytes.length);
    }

    public long getValue() {
        return (long)(this.crc & 255);
    }

    public void reset() {
        this.crc = this.initialValue;
    }

    public void update(int value) {
        byte[] single = new byte[]{(byte)value};
        this.update(single, 0, 1);
    }

    public void update(byte[] bytes, int offset, int length) {
        for(int index = 0; index < length; ++index) {
            byte current = bytes[offset + index];
            // The byte XORed with the current CRC picks the entry, and & 255 drops the sign bits
            // of negative bytes. Entries fit in 8 bits and crc << 8 leaves the low byte clear, so
            // getValue sees exactly the entry. For example, byte 1 from 0 gives table[1] = 94.
            this.crc = (short)(table[(current ^ this.crc) & 255] ^ this.crc << 8);
        }

    }

    // Reflected CRC-8 lookup table, polynomial 0x8C
    static {
        table = new short[256];

        for(int value = 0; value < 256; ++value) {
            int remainder = value;

            int lowBit;
            for(int bit = 0; bit < 8; ++bit) {
                lowBit = remainder & 1;
                remainder >>>= 1;
                if (lowBit != 0) {
                    remainder ^= 140;
                }
            }

            // For value 1, the eight steps give 140, 70, 35, 157, 194, 97, 188 and 94, so table[1]
            // is 94; table[0] stays 0.
            table[value] = (short)remainder;
        }
    }
}
