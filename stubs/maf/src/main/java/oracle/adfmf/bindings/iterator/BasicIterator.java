/* Stand-in for the MAF container (host): not the real framework, only the members this app calls. */
package oracle.adfmf.bindings.iterator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import oracle.adfmf.util.GenericType;

/**
 * Walks the rows of a data-control collection, read at first use; refresh() reads it again. A deferred
 * iterator (page definition Refresh="deferred" or "ifNeeded") reads it once, when its page loads or at its
 * first use, and then keeps its rows until refresh() is called.
 */
public class BasicIterator {
    private final Supplier<Object> provider;
    private final boolean deferred;
    private List<Object> rows;
    private int index;

    public BasicIterator(Supplier<Object> provider, boolean deferred) {
        this.provider = provider;
        this.deferred = deferred;
    }

    /** What the container does before it uses the rows: reads them again, unless the iterator is deferred and has them. */
    public void prepare() {
        if (!deferred || rows == null) {
            refresh();
        }
    }

    private List<Object> rows() {
        if (rows == null) {
            refresh();
        }
        return rows;
    }

    public void refresh() {
        Object data = provider.get();
        if (data == null) {
            rows = new ArrayList<>();
        } else if (data instanceof Object[]) {
            rows = new ArrayList<>(Arrays.asList((Object[])data));
        } else if (data instanceof Collection) {
            rows = new ArrayList<>((Collection<?>)data);
        } else {
            rows = new ArrayList<>(List.of(data));
        }
        if (index >= rows.size()) {
            index = 0;
        }
    }

    public void first() {
        index = 0;
    }

    public boolean hasNext() {
        return index + 1 < rows().size();
    }

    public void next() {
        if (index < rows().size()) {
            index++;
        }
    }

    public int getTotalRowCount() {
        return rows().size();
    }

    public int getCurrentIndex() {
        return index;
    }

    public void setCurrentIndex(int i) {
        index = i;
    }

    public Object getDataProvider() {
        return index < rows().size() ? rows.get(index) : null;
    }

    public GenericType getCurrentRow() {
        return index < rows().size() ? new GenericType(rows.get(index)) : null;
    }
}
