/*
 * Creates its untyped list on the first get, so the getter never returns null and callers can add
 * rows to the returned list.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.util.ArrayList;
import java.util.List;

public class WipExceptionSummary extends AbstractResult
{
  protected List wipExceptionSummaryIn;
  public List getWipExceptionSummaryIn()
  {
    if(wipExceptionSummaryIn==null)
    {
      wipExceptionSummaryIn = new ArrayList();
    }
    return wipExceptionSummaryIn;
  }
}
