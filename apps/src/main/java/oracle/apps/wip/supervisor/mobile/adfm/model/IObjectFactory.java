/*
 * Maps XML tag names to new objects and reports member-object tags.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

public interface IObjectFactory {
	public Object createObject(String xmlTag);
	public boolean isMemberObjTag(String sTag);
}
