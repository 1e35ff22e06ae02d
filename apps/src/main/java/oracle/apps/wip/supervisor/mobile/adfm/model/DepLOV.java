/*
 * Holds a raw list that getDepLovIn creates on its first call and returns to callers to fill.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.util.ArrayList;
import java.util.List;

public class DepLOV extends AbstractResult{
	protected List depLOVIn;

	public DepLOV() {
		super();
	}

	public List getDepLovIn() {
		if(depLOVIn==null)
		{
			depLOVIn=new ArrayList();
		}
		return depLOVIn;
	}
}
