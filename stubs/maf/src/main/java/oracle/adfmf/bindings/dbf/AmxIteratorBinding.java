/* Stand-in for the MAF container (host): not the real framework, only the members this app calls. */
package oracle.adfmf.bindings.dbf;

import java.util.function.Supplier;

import oracle.adfmf.bindings.iterator.BasicIterator;

/** A page definition's iterator binding over a data-control collection. */
public class AmxIteratorBinding {
    private final BasicIterator iterator;

    public AmxIteratorBinding(Supplier<Object> collection, boolean deferred) {
        this.iterator = new BasicIterator(collection, deferred);
    }

    public BasicIterator getIterator() {
        return iterator;
    }

    public Object getCurrentRow() {
        return iterator.getCurrentRow();
    }
}
