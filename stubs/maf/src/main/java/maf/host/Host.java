/* Stand-in for the MAF container (host): not the real framework, only the members this app calls. */
package maf.host;

import java.beans.FeatureDescriptor;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ArrayELResolver;
import javax.el.BeanELResolver;
import javax.el.CompositeELResolver;
import javax.el.ELContext;
import javax.el.ELException;
import javax.el.ELResolver;
import javax.el.ExpressionFactory;
import javax.el.FunctionMapper;
import javax.el.ListELResolver;
import javax.el.MapELResolver;
import javax.el.ResourceBundleELResolver;
import javax.el.ValueExpression;
import javax.el.VariableMapper;

import oracle.adfmf.application.LifeCycleListener;
import oracle.adfmf.bindings.dbf.AmxIteratorBinding;
import oracle.adfmf.java.beans.ProviderChangeListener;
import oracle.adfmf.util.GenericType;
import oracle.adfmf.util.XliffResourceBundle;

import org.w3c.dom.Element;

/**
 * The container: EL over the scopes, bundles, managed beans and page bindings; the app's descriptors;
 * features and their life-cycle listeners; the JavaScript bridge (printed); the REST connection settings.
 */
public final class Host {
    private static Host instance;

    private final ExpressionFactory factory = new com.sun.el.ExpressionFactoryImpl();
    private final ScopeMap applicationScope = new ScopeMap(this, "application");
    private final Map<String, ScopeMap> pageFlowScopes = new HashMap<>();
    private ScopeMap viewScope = new ScopeMap(this, "view");
    private final Map<String, Object> securityContext = new HashMap<>();
    private final Map<String, ResourceBundle> bundles = new HashMap<>();
    private final Map<String, String[]> beans = new HashMap<>();
    private final Map<String, String> dataControlClasses = new HashMap<>();
    private final Map<String, Map<String, Object>> dataControls = new HashMap<>();
    private final Map<String, String[]> features = new LinkedHashMap<>();
    private final Map<String, Object> featureListeners = new HashMap<>();
    private final Map<String, String> pages = new HashMap<>();
    private final Map<String, String> connections = new HashMap<>();
    private Map<String, Object> bindings = new LinkedHashMap<>();
    private final Map<Object, String> iteratorSources = new IdentityHashMap<>();
    private final ELContext elContext;
    private PrintStream out;
    private String featureId;
    private String page;
    private String[] pendingScan;
    private LifeCycleListener application;

    private Host(PrintStream out) {
        this.out = out;
        CompositeELResolver resolver = new CompositeELResolver();
        resolver.add(new RootResolver());
        resolver.add(new MapELResolver());
        resolver.add(new ResourceBundleELResolver());
        resolver.add(new ListELResolver());
        resolver.add(new ArrayELResolver());
        resolver.add(new BeanELResolver());
        elContext = new ELContext() {
            public ELResolver getELResolver() { return resolver; }
            public FunctionMapper getFunctionMapper() { return null; }
            public VariableMapper getVariableMapper() { return null; }
        };
        readDescriptors();
    }

    public static synchronized Host get() {
        if (instance == null) {
            instance = new Host(System.out);
        }
        return instance;
    }

    /** A fresh container printing to out (the entry point and tests start from here). */
    public static synchronized Host create(PrintStream out) {
        instance = new Host(out);
        return instance;
    }

    private void readDescriptors() {
        for (Element root : Descriptors.all("META-INF/maf-feature.xml")) {
            for (Element f : Descriptors.elements(root, "feature")) {
                Element listener = Descriptors.elements(f, "lifecycle-listener").stream().findFirst().orElse(null);
                Element amx = Descriptors.elements(f, "amx").stream().findFirst().orElse(null);
                features.put(f.getAttribute("id"), new String[] {
                    listener == null ? null : listener.getAttribute("class"),
                    amx == null ? null : amx.getAttribute("file").replace(".amx", "") });
            }
        }
        for (Element root : Descriptors.all("META-INF/adfc-mobile-config.xml")) {
            for (Element b : Descriptors.elements(root, "managed-bean")) {
                beans.put(Descriptors.text(b, "managed-bean-name"),
                          new String[] { Descriptors.text(b, "managed-bean-class"), Descriptors.text(b, "managed-bean-scope") });
            }
        }
        for (Element root : Descriptors.all("META-INF/DataControls.dcx")) {
            for (Element dc : Descriptors.elements(root, "AdapterDataControl")) {
                dataControlClasses.put(dc.getAttribute("id"), dc.getAttribute("BeanClass"));
            }
        }
        for (Element root : Descriptors.all("META-INF/DataBindings.cpx")) {
            Map<String, String> usages = new HashMap<>();
            for (Element u : Descriptors.elements(root, "pageDefinitionUsages")) {
                for (Element p : Descriptors.children(u)) {
                    usages.put(p.getAttribute("id"), p.getAttribute("path"));
                }
            }
            for (Element m : Descriptors.elements(root, "pageMap")) {
                for (Element p : Descriptors.children(m)) {
                    String name = p.getAttribute("path").replaceAll("^/|\\.amx$", "");
                    pages.put(name, usages.get(p.getAttribute("usageId")).replace('.', '/') + ".xml");
                }
            }
        }
        for (Element root : Descriptors.all("META-INF/connections.xml")) {
            for (Element c : Descriptors.elements(root, "urlconnection")) {
                connections.put(c.getAttribute("name"), c.getAttribute("url"));
            }
        }
    }

    // ---- application life cycle

    /** Starts the app as the container does: the application listener from the descriptor, start(), activate(). */
    public void start() {
        Element app = Descriptors.one("META-INF/maf-application.xml");
        application = (LifeCycleListener)newInstance(app.getAttribute("listener-class"));
        application.start();
        application.activate();
        print("[container] started " + app.getAttribute("name"));
    }

    /** The app comes to the foreground again. */
    public void activate() {
        application.activate();
    }

    // ---- features

    public String featureId() {
        return featureId;
    }

    public void gotoFeature(String id) {
        String[] feature = features.get(id);
        if (featureId != null && !featureId.equals(id)) {
            Object previous = featureListeners.get(featureId);
            if (previous != null) {
                ((oracle.adfmf.feature.LifeCycleListener)previous).deactivate();
            }
        }
        featureId = id;
        page = null;
        bindings = new LinkedHashMap<>();
        viewScope = new ScopeMap(this, "view");
        if (feature == null) {
            print("[container] went to feature " + id + " (outside this app)");
            return;
        }
        print("[container] feature " + id);
        if (feature[0] != null) {
            ((oracle.adfmf.feature.LifeCycleListener)featureListeners.computeIfAbsent(id, k -> newInstance(feature[0]))).activate();
        }
        if (feature[1] != null && id.equals(featureId) && page == null) {
            showPage(feature[1]);
        }
    }

    public void resetFeature(String id, boolean go) {
        pageFlowScopes.remove(id);
        dataControls.remove(id);
        print("[container] reset feature " + id);
        if (go) {
            gotoFeature(id);
        } else if (id.equals(featureId)) {
            page = null;
            bindings = new LinkedHashMap<>();
        }
    }

    public void gotoSpringboard() {
        featureId = null;
        page = null;
        bindings = new LinkedHashMap<>();
        print("[container] springboard");
    }

    public void logout() {
        securityContext.remove("userName");
        print("[container] signed out");
    }

    /** The sign-in stand-in: the user name and the server version the sign-in would report. */
    public void login(String user) {
        // The stub records the given user name with no credential check, unlike the MAF container,
        // whose sign-in authenticates the user against the app's login server; the server version
        // put in applicationScope is a fixed value unless the system property ebs.version sets
        // another.
        securityContext.put("userName", user);
        applicationScope.put("EBSServiceVersion", System.getProperty("ebs.version", "1.2.0"));
        print("[container] signed in as " + user);
    }

    // ---- pages and bindings

    public void showPage(String name) {
        String resource = pages.get(name);
        if (resource == null) {
            throw new IllegalArgumentException("No page " + name + "; pages: " + pages.keySet());
        }
        Element def;
        try (InputStream in = Descriptors.loader().getResourceAsStream(resource)) {
            def = Descriptors.parse(in);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read page definition " + resource + ": " + e, e);
        }
        page = name;
        viewScope = new ScopeMap(this, "view");
        bindings = new LinkedHashMap<>();
        iteratorSources.clear();
        for (Element e : Descriptors.elements(def, "iterator")) {
            String dc = e.getAttribute("DataControl");
            String binds = e.getAttribute("Binds");
            AmxIteratorBinding it = new AmxIteratorBinding(
                () -> "root".equals(binds) ? dataControl(dc) : Beans.property(dataControl(dc), binds),
                deferred(e));
            bindings.put(e.getAttribute("id"), it);
            iteratorSources.put(it, dc + " " + binds);
        }
        for (Element e : Descriptors.elements(def, "accessorIterator")) {
            String master = e.getAttribute("MasterBinding");
            String binds = e.getAttribute("Binds");
            bindings.put(e.getAttribute("id"), new AmxIteratorBinding(() -> {
                AmxIteratorBinding m = (AmxIteratorBinding)bindings.get(master);
                m.getIterator().prepare();
                GenericType row = m.getIterator().getCurrentRow();
                return row == null ? null : Beans.property(row.getBean(), binds);
            }, deferred(e)));
        }
        for (Element e : Descriptors.elements(def, "methodIterator")) {
            String action = e.getAttribute("Binds").replaceAll("\\.result$", "");
            bindings.put(e.getAttribute("id"), new AmxIteratorBinding(() -> {
                Object m = bindings.get(action);
                return m instanceof MethodActionBinding ? ((MethodActionBinding)m).getResult() : null;
            }, false));
        }
        for (Element e : Descriptors.elements(def, "attributeValues")) {
            String attr = Descriptors.elements(e, "Item").get(0).getAttribute("Value");
            bindings.put(e.getAttribute("id"), new AttributeBinding(this, e.getAttribute("id"), e.getAttribute("IterBinding"), attr));
        }
        for (Element e : Descriptors.elements(def, "methodAction")) {
            bindings.put(e.getAttribute("id"), new MethodActionBinding(this, e));
        }
        print("[container] page " + name + " bindings " + bindings.keySet());
        for (Element e : Descriptors.elements(def, "invokeAction")) {
            ((MethodActionBinding)bindings.get(e.getAttribute("Binds"))).execute();
        }
        // Iterators read their collections at first use; once the invokeActions have run, every one reads
        // what the page shows (a deferred one then keeps it).
        for (Object b : bindings.values()) {
            if (b instanceof AmxIteratorBinding) {
                ((AmxIteratorBinding)b).getIterator().refresh();
            }
        }
    }

    /** Refresh="deferred" or "ifNeeded": the iterator reads its collection once when the page loads, not at every use. */
    private static boolean deferred(Element iterator) {
        String refresh = iterator.getAttribute("Refresh");
        return "deferred".equals(refresh) || "ifNeeded".equals(refresh);
    }

    public Object binding(String id) {
        return bindings.get(id);
    }

    /** The feature's instance of a bean data control, created on first use. */
    public Object dataControl(String id) {
        String cls = dataControlClasses.get(id);
        if (cls == null) {
            throw new IllegalArgumentException("No data control " + id);
        }
        return dataControls.computeIfAbsent(String.valueOf(featureId), k -> new HashMap<>())
            .computeIfAbsent(id, k -> listen(id, newInstance(cls)));
    }

    /** A data control's provider refresh (fireProviderRefresh(key)) re-reads the page's iterators over that collection. */
    private Object listen(String dc, Object bean) {
        try {
            bean.getClass().getMethod("addProviderChangeListener", ProviderChangeListener.class)
                .invoke(bean, (ProviderChangeListener)key -> {
                    for (Object b : bindings.values()) {
                        if ((dc + " " + key).equals(iteratorSources.get(b))) {
                            ((AmxIteratorBinding)b).getIterator().refresh();
                        }
                    }
                });
        } catch (NoSuchMethodException e) {
            return bean;
        } catch (Exception e) {
            throw unwrap(e);
        }
        return bean;
    }

    Object createBean(String name, String scope) {
        String[] decl = beans.get(name);
        if (decl == null || !scope.equalsIgnoreCase(decl[1] == null ? "" : decl[1].replace("request", "view"))) {
            return null;
        }
        return newInstance(decl[0]);
    }

    // ---- EL

    public ELContext elContext() {
        return elContext;
    }

    public ExpressionFactory expressionFactory() {
        return factory;
    }

    public void loadBundle(String baseName, String var) {
        bundles.computeIfAbsent(var, k -> XliffResourceBundle.getXliffResourceBundle(baseName));
    }

    public Object eval(String expression, Class<?> type) {
        return factory.createValueExpression(elContext, expression, type).getValue(elContext);
    }

    public void assign(String expression, Object value) {
        ValueExpression ve = factory.createValueExpression(elContext, expression, Object.class);
        ve.setValue(elContext, value);
    }

    public Object coerce(Object value, Class<?> type) {
        return factory.coerceToType(value, type);
    }

    Map<String, Object> pageFlowScope() {
        return pageFlowScopes.computeIfAbsent(String.valueOf(featureId), k -> new ScopeMap(this, "pageFlow"));
    }

    private final class RootResolver extends ELResolver {
        @Override
        public Object getValue(ELContext ctx, Object base, Object property) {
            if (base != null) {
                return null;
            }
            ctx.setPropertyResolved(true);
            String name = String.valueOf(property);
            switch (name) {
            case "applicationScope": return applicationScope;
            case "pageFlowScope": return pageFlowScope();
            case "viewScope": return viewScope;
            case "securityContext": return securityContext;
            case "bindings": return bindings;
            default:
                if (bundles.containsKey(name)) {
                    return bundles.get(name);
                }
                for (Map<String, Object> scope : Arrays.asList(viewScope, pageFlowScope(), applicationScope)) {
                    Object v = scope.get(name);
                    if (v != null) {
                        return v;
                    }
                }
                return null;
            }
        }

        @Override
        public Class<?> getType(ELContext ctx, Object base, Object property) {
            return null;
        }

        @Override
        public void setValue(ELContext ctx, Object base, Object property, Object value) {
        }

        @Override
        public boolean isReadOnly(ELContext ctx, Object base, Object property) {
            return false;
        }

        @Override
        public Iterator<FeatureDescriptor> getFeatureDescriptors(ELContext ctx, Object base) {
            return null;
        }

        @Override
        public Class<?> getCommonPropertyType(ELContext ctx, Object base) {
            return base == null ? String.class : null;
        }
    }

    // ---- container services

    /** The page's JavaScript is not rebuilt: the call is printed; a scanner call is kept so that a scan can answer it. */
    public Object invokeJavaScript(String feature, String function, Object[] args) {
        // Nothing runs here: the call is only printed and null comes back, unlike MAF's container
        // JavaScript call, which runs the function in the feature's web view and returns its
        // result.
        print("[js " + feature + "] " + function + " " + (args == null ? "[]" : Arrays.deepToString(args)));
        if ("application.invokeScanner".equals(function)) {
            pendingScan = new String[] { String.valueOf(args[0]), String.valueOf(args[1]) };
        }
        return null;
    }

    /** The barcode scanner answers the pending scan: its callback method on the page's bean of that class. */
    public void scan(String value) throws Exception {
        if (pendingScan == null) {
            throw new IllegalStateException("No scan was asked for");
        }
        String[] callback = pendingScan;
        pendingScan = null;
        Object target = null;
        for (Map<String, Object> scope : Arrays.asList(viewScope, pageFlowScope(), applicationScope)) {
            for (Object v : scope.values()) {
                if (v != null && v.getClass().getName().equals(callback[0])) {
                    target = v;
                }
            }
        }
        if (target == null) {
            target = newInstance(callback[0]);
        }
        target.getClass().getMethod(callback[1], String.class).invoke(target, value);
    }

    /** The URL of a connection in the app's connections.xml; the setting ebs.port overrides its port. */
    public String connectionUrl(String name) {
        String url = connections.get(name);
        if (url == null) {
            throw new IllegalArgumentException("No connection " + name);
        }
        String port = System.getProperty("ebs.port");
        if (port != null && !port.isEmpty()) {
            URI u = URI.create(url);
            url = u.getScheme() + "://" + u.getHost() + ":" + port + (u.getPath() == null ? "" : u.getPath());
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** The app's folders under the setting maf.data.dir: 0 temporary, 1 application, 2 device only, 3 downloads. */
    public String directory(int root) {
        // The folders are made under a local base directory (the system property maf.data.dir,
        // else a folder in the user's home) and created on demand, rather than being the device's
        // own storage folders that MAF reports.
        String base = System.getProperty("maf.data.dir", System.getProperty("user.home") + "/.wip-supervisor");
        File dir = new File(base, new String[] { "tmp", "app", "device", "downloads" }[root]);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public void print(String line) {
        out.println(line);
    }

    PrintStream out() {
        return out;
    }

    void setOut(PrintStream out) {
        this.out = out;
    }

    // ---- helpers

    static Object newInstance(String className) {
        try {
            return Class.forName(className, true, Descriptors.loader()).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw unwrap(e);
        }
    }

    static RuntimeException unwrap(Throwable e) {
        while ((e instanceof InvocationTargetException || e instanceof ELException) && e.getCause() != null) {
            e = e.getCause();
        }
        return e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
    }

    /** One line a row for arrays, collections and iterators; a bean as name=value pairs. */
    static String show(Object value) {
        if (value instanceof AmxIteratorBinding) {
            ((AmxIteratorBinding)value).getIterator().prepare();
            StringBuilder sb = new StringBuilder();
            oracle.adfmf.bindings.iterator.BasicIterator it = ((AmxIteratorBinding)value).getIterator();
            int at = it.getCurrentIndex();
            for (int i = 0; i < it.getTotalRowCount(); i++) {
                it.setCurrentIndex(i);
                sb.append(i == 0 ? "" : "\n").append(Beans.row(it.getDataProvider()));
            }
            it.setCurrentIndex(at);
            return sb.toString();
        }
        if (value instanceof Object[]) {
            value = Arrays.asList((Object[])value);
        }
        if (value instanceof Collection) {
            StringBuilder sb = new StringBuilder();
            for (Object row : (Collection<?>)value) {
                sb.append(sb.length() == 0 ? "" : "\n").append(Beans.row(row));
            }
            return sb.toString();
        }
        if (value instanceof Map || value instanceof ResourceBundle) {
            return String.valueOf(value);
        }
        return Beans.row(value);
    }
}
