/*
 * Byte-array processor whose process method throws NullPointerException for any input.
 */
package app.util.net;

public class ByteProcessor {
    public byte[] process(byte[] dst){
        throw new NullPointerException();
    }
}
