package app.command;

import java.util.List;

public class CommandNames {

    /**
     * Command types as 8-digit hex joined by ",0x" (the caller writes the first "0x"), e.g.
     * [4097, 4098] gives "00001001,0x00001002".
     */
    public static String toHexString(List<Integer> cmdTypes) {
        StringBuilder sb = new StringBuilder();
        if (cmdTypes == null) {
            // Null gives an empty string, as an empty list does.
            return "";
        }
        for (int i = 0; i < cmdTypes.size(); i++) {
            if (i > 0) {
                sb.append(",0x");
            }
            // A negative value prints as its 32-bit two's complement, e.g. -1 gives ffffffff.
            sb.append(String.format("%08x", cmdTypes.get(i)));
        }
        return sb.toString();
    }
}
