/* Stand-in for the MAF container (host): not the real framework, only the members this app calls. */
package maf.host;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import oracle.adfmf.bindings.dbf.AmxIteratorBinding;
import oracle.adfmf.util.GenericType;

/** A page definition's attributeValues: inputValue reads and writes the attribute of the iterator's current row. */
public class AttributeBinding {
    private final Host host;
    private final String id;
    private final String iterator;
    private final String attribute;

    AttributeBinding(Host host, String id, String iterator, String attribute) {
        this.host = host;
        this.id = id;
        this.iterator = iterator;
        this.attribute = attribute;
    }

    private GenericType row() {
        AmxIteratorBinding it = (AmxIteratorBinding)host.binding(iterator);
        it.getIterator().prepare();
        return (GenericType)it.getCurrentRow();
    }

    public Object getInputValue() {
        GenericType row = row();
        return row == null ? null : row.getAttribute(attribute);
    }

    public void setInputValue(Object value) {
        GenericType row = row();
        if (row == null) {
            throw new IllegalStateException("No current row for " + id);
        }
        Class<?> type = Object.class;
        try {
            for (PropertyDescriptor pd : Introspector.getBeanInfo(row.getBean().getClass()).getPropertyDescriptors()) {
                if (pd.getName().equals(attribute) && pd.getWriteMethod() != null) {
                    type = pd.getWriteMethod().getParameterTypes()[0];
                }
            }
        } catch (Exception e) {
            throw Host.unwrap(e);
        }
        row.setAttribute(attribute, value == null ? null : host.coerce(value, type));
    }

    @Override
    public String toString() {
        return "attributeValues " + id + " -> " + iterator + "." + attribute;
    }
}
