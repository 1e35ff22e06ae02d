/* Stand-in for the MAF container (host): not the real framework, only the members this app calls. */
package oracle.adfmf.misc;

public final class Base64 {
    private Base64() {
    }

    public static byte[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }
}
