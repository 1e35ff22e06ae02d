/* Stand-in for the Java ME connection type the MAF REST adapter hands out: an opaque handle here. */
package javax.microedition.io;

public interface HttpConnection {
}
