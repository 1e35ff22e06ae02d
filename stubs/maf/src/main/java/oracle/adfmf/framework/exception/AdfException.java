/* Stand-in for the MAF container (host): not the real framework, only the members this app calls. */
package oracle.adfmf.framework.exception;

public class AdfException extends RuntimeException {
    public static final String ERROR = "ERROR";

    public AdfException(String message, String severity) {
        super(message);
    }
}
