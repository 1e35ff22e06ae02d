/*
 * Wraps a list of clock-in entries that getClockinsIn creates on first access, so callers never
 * receive null.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.util.ArrayList;
import java.util.List;

public class Clockins extends AbstractResult
{
  protected List clockinsIn;
  
  /**
   * Constructor
   */
  public Clockins()
  {
      super();
  }


/**
 * Gets the clockinsIn list
 * @return clockinsIn list
 */
  public List getClockinsIn()
  {
      // Lazy creation means an empty list comes back instead of null.
      if (clockinsIn == null) {
          clockinsIn = new ArrayList();
      }
      return clockinsIn;
  }
}
