/* Stand-in for the MAF container (host): not the real framework, only the members this app calls. */
package oracle.adfmf.util;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

/** A row of a data-control collection: attribute reads and writes go through to the bean itself. */
public class GenericType {
    private final Object bean;

    public GenericType(Object bean) {
        this.bean = bean;
    }

    public Object getBean() {
        return bean;
    }

    public Object getAttribute(String name) {
        try {
            PropertyDescriptor pd = descriptor(name);
            return pd == null || pd.getReadMethod() == null ? null : pd.getReadMethod().invoke(bean);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + name + " of " + bean.getClass().getName(), e);
        }
    }

    public void setAttribute(String name, Object value) {
        try {
            PropertyDescriptor pd = descriptor(name);
            Method setter = pd == null ? null : pd.getWriteMethod();
            if (setter == null) {
                throw new IllegalArgumentException("No attribute " + name + " on " + bean.getClass().getName());
            }
            setter.invoke(bean, value);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot write " + name + " of " + bean.getClass().getName(), e);
        }
    }

    private PropertyDescriptor descriptor(String name) throws Exception {
        for (PropertyDescriptor pd : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
            if (pd.getName().equals(name)) {
                return pd;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return String.valueOf(bean);
    }
}
