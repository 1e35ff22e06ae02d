/*
 * Requires implementers to expose a rendered flag through a setter and a getter.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

public interface Searchable {
  public void setRendered(boolean rendered);
  public boolean isRendered();
}
