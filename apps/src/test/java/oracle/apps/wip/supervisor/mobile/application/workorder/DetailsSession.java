package oracle.apps.wip.supervisor.mobile.application.workorder;

import java.nio.file.Path;

import oracle.apps.fnd.mobile.common.utils.PreferenceStore;
import oracle.apps.fnd.mobile.common.utils.RespUtils;
import oracle.apps.wip.supervisor.AppSession;

/**
 * A supervisor of organization 207 (M1) in the work-order feature, against the EBS stand-in: the summary
 * has been shown (it sets MES mode from the server), and work orders are opened as the list's tap does.
 */
public class DetailsSession extends AppSession {
    public DetailsSession(Path dataFile) {
        super(dataFile);
        WorkOrderDetailsHelper.cleanWOCache();
        start("SUP1");
        exec("resp 20560 706 STANDARD Production Supervisor");
        try {
            RespUtils.initializeContext("SUP1", "20560", "706", null, "STANDARD", "Production Supervisor");
            PreferenceStore.setPreference("SUP1", "WIP", "WIP_ORG_ID", "207", null);
            PreferenceStore.setPreference("SUP1", "WIP", "WIP_ORG_CODE", "M1", null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        exec("feature oracle.apps.wip.supervisor.WorkOrderList");
        exec("call #{WorkOrderManagedBean.refresh}");
    }

    public DetailsSession() {
        this(SAMPLE);
    }

    /** A tap on the list row of that work order. */
    public String open(String wipEntityId) {
        exec("set #{pageFlowScope.wip_entity_id} " + wipEntityId);
        return exec("page workOrderDetails");
    }

    @Override
    public String exec(String command) {
        String out = super.exec(command);
        if (out.startsWith("error:")) {
            throw new AssertionError(command + " -> " + out);
        }
        return out;
    }

    /** What the page shows for an expression, one row a line. */
    public String get(String expression) {
        return exec("get " + expression).trim();
    }
}
