/*
 * Turns bytes into lowercase hex, two digits per byte: {0x0a, (byte) 0xff} gives "0aff".
 */
package icd.quoc.mynote.encryption;

public class Crypto {
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
