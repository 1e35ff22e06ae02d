/* Stand-in for the MAF container (host): not the real framework, only the members this app calls. */
package maf.host;

import java.util.HashMap;

/** A scope (application, pageFlow, view): a managed bean declared in this scope is created on first use. */
final class ScopeMap extends HashMap<String, Object> {
    private final transient Host host;
    private final String scope;

    ScopeMap(Host host, String scope) {
        this.host = host;
        this.scope = scope;
    }

    @Override
    public Object get(Object key) {
        if (!containsKey(key) && key instanceof String) {
            Object bean = host.createBean((String)key, scope);
            if (bean != null) {
                put((String)key, bean);
            }
        }
        return super.get(key);
    }
}
