/*
 * Requires implementers to expose a selected flag through a setter and a getter.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

public interface Selectable
{
  public void setSelected(boolean selected);
  public boolean isSelected();
}
