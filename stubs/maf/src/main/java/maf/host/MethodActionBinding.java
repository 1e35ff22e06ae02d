/* Stand-in for the MAF container (host): not the real framework, only the members this app calls. */
package maf.host;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.adfmf.bindings.dbf.AmxIteratorBinding;

import org.w3c.dom.Element;

/**
 * A page definition's methodAction: execute() calls the data-control method with its NamedData arguments,
 * on the data control, or on an iterator's current row when InstanceName is bindings.ITER.currentRow.dataProvider.
 */
public class MethodActionBinding {
    private static final Pattern ROW = Pattern.compile("bindings\\.(\\w+)\\.currentRow\\.dataProvider");

    private final Host host;
    private final String id;
    private final String dataControl;
    private final String methodName;
    private final String instanceName;
    private final List<String[]> namedData = new ArrayList<>();
    private Object result;

    MethodActionBinding(Host host, Element def) {
        this.host = host;
        this.id = def.getAttribute("id");
        this.dataControl = def.getAttribute("DataControl");
        this.methodName = def.getAttribute("MethodName");
        this.instanceName = def.getAttribute("InstanceName");
        for (Element nd : Descriptors.elements(def, "NamedData")) {
            namedData.add(new String[] { nd.getAttribute("NDName"), nd.getAttribute("NDValue"), nd.getAttribute("NDType") });
        }
    }

    public Object execute() {
        Object dc = target();
        Method method = null;
        for (Method m : dc.getClass().getMethods()) {
            // Matches by name and argument count only, ignoring the NDType read from the page
            // definition, so among same-count overloads the last one listed wins; ADF's binding
            // also uses the NDType values.
            if (m.getName().equals(methodName) && m.getParameterCount() == namedData.size()) {
                method = m;
            }
        }
        if (method == null) {
            throw new IllegalStateException("No method " + methodName + "/" + namedData.size() + " on " + dataControl);
        }
        Object[] args = new Object[namedData.size()];
        for (int i = 0; i < args.length; i++) {
            String value = namedData.get(i)[1];
            Class<?> type = method.getParameterTypes()[i];
            args[i] = value.startsWith("#{") ? host.eval(value, type) : host.coerce(value, type);
        }
        try {
            result = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : dc, args);
        } catch (Exception e) {
            throw Host.unwrap(e);
        }
        return result;
    }

    private Object target() {
        Matcher m = ROW.matcher(instanceName);
        if (!m.matches()) {
            return host.dataControl(dataControl);
        }
        AmxIteratorBinding it = (AmxIteratorBinding)host.binding(m.group(1));
        it.getIterator().prepare();
        Object row = it.getIterator().getDataProvider();
        if (row == null) {
            throw new IllegalStateException("No current row in " + m.group(1) + " for " + id);
        }
        return row;
    }

    public Object getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "methodAction " + id + " -> " + dataControl + "." + methodName;
    }
}
