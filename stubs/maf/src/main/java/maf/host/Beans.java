/* Stand-in for the MAF container (host): not the real framework, only the members this app calls. */
package maf.host;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

/** Reflection the host needs: data-control properties (static getters too) and one-line rows. */
final class Beans {
    private Beans() {
    }

    static Object property(Object bean, String path) {
        Object value = bean;
        for (String name : path.split("\\.")) {
            if (value == null) {
                return null;
            }
            value = getter(value.getClass(), name, value);
        }
        return value;
    }

    private static Object getter(Class<?> type, String name, Object bean) {
        String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String prefix : new String[] { "get", "is" }) {
            try {
                Method m = type.getMethod(prefix + cap);
                return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : bean);
            } catch (NoSuchMethodException e) {
                continue;
            } catch (Exception e) {
                throw Host.unwrap(e);
            }
        }
        throw new IllegalArgumentException("No property " + name + " on " + type.getName());
    }

    /** name=value for each simple readable property of a bean. */
    static String row(Object bean) {
        if (bean == null || bean instanceof String || bean instanceof Number || bean instanceof Boolean) {
            return String.valueOf(bean);
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (PropertyDescriptor pd : Introspector.getBeanInfo(bean.getClass(), Object.class).getPropertyDescriptors()) {
                Class<?> t = pd.getPropertyType();
                if (pd.getReadMethod() == null || t == null || !simple(t)) {
                    continue;
                }
                Object v = pd.getReadMethod().invoke(bean);
                if (v != null) {
                    sb.append(sb.length() == 0 ? "" : ", ").append(pd.getName()).append('=').append(v);
                }
            }
        } catch (Exception e) {
            return String.valueOf(bean);
        }
        return sb.toString();
    }

    private static boolean simple(Class<?> t) {
        return t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class ||
            t == Date.class || t == BigDecimal.class || t == BigInteger.class;
    }
}
