/*
 * Backs page buttons that leave the current view: back to the springboard, to a feature whose id
 * is stored in application scope, or by logging out. It also sets the tile summary style through
 * WipUtil.
 */
package oracle.apps.wip;

import javax.el.ELContext;
import javax.el.ValueExpression;

import oracle.adfmf.amx.event.ActionEvent;
import oracle.adfmf.framework.api.AdfmfContainerUtilities;
import oracle.adfmf.framework.api.AdfmfJavaUtilities;

public class WipManagedBean {
    public WipManagedBean() {
        super();
    }

    public void gotoSpringboard(ActionEvent actionEvent) {
          AdfmfContainerUtilities.gotoSpringboard();
    }

    public void goToFeatureById(ActionEvent actionEvent) {
        // applicationScope.featureId must be set before this action runs. The feature is reset
        // before the jump so it opens from its start rather than where it was left.
        String featureId = (String) getApplicationScopeValue("#{applicationScope.featureId}",String.class);
        AdfmfContainerUtilities.resetFeature( featureId,false);
        AdfmfContainerUtilities.gotoFeature(featureId);           
    }
    
    private void setApplicationScopeValue(String expr, Object val, Class clz) {
      ELContext context = AdfmfJavaUtilities.getELContext();
          ValueExpression ve = AdfmfJavaUtilities.getValueExpression(expr, clz);
          ve.setValue(context, val);
    }
    
    /**
     * Resolves any EL expression, not only application-scope ones, against the framework's current
     * EL context.
     */
    private Object getApplicationScopeValue(String expr, Class clz) {
        ELContext context = AdfmfJavaUtilities.getELContext(); 
        ValueExpression ve = AdfmfJavaUtilities.getValueExpression(expr, clz);
        return ve.getValue(context);
    }
    
    public void signOutApp(ActionEvent actionEvent) {
          AdfmfJavaUtilities.logout();
    }
  
    public void initSummaryStyle() {
        WipUtil.setContextValue("#{applicationScope.workOrderSummaryStyle}", "tile",String.class);
    }    
}
