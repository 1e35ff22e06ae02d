/*
 * Wraps one untyped List supplied from outside. It stays null until setSerialNumbersIn is called,
 * and setting it fires no change event.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.util.List;

public class SerialNumbers extends Object

{
  protected List serialNumbersIn;

  public SerialNumbers()
  {
    super();
  }

  public void setSerialNumbersIn(List serialNumbersIn)
  {
    this.serialNumbersIn = serialNumbersIn;
  }

  public List getSerialNumbersIn()
  {
    return serialNumbersIn;
  }

}
