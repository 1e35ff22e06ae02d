package oracle.apps.wip.supervisor;

import java.nio.file.Path;

import oracle.apps.wip.supervisor.mobile.application.workorder.DetailsSession;

/**
 * A supervisor of organization 207 (M1) in the work-order feature, against the EBS stand-in, who opens
 * work orders and their pages and taps the email and contact buttons.
 */
class EmailSession extends DetailsSession {
    EmailSession(Path dataFile) {
        super(dataFile);
    }

    EmailSession() {
    }

    /** The list of a summary tile (pageFlowScope.choice). */
    void list(String choice) {
        exec("page WorkOrderSummary");
        exec("set #{pageFlowScope.choice} " + choice);
        exec("page WorkOrderList");
    }

    /** A tick on the checkbox of a list row. */
    void select(int row) {
        exec("set #{bindings.workOrderListIterator.iterator.currentIndex} " + row);
        exec("set #{bindings.workOrderListIterator.iterator.dataProvider.selected} true");
    }
}
