/*
 * A bean for one note entry holding creator, creation date, operation department and note text,
 * all as strings. Each setter saves the old value, stores the new one and fires a named change
 * event through one PropertyChangeSupport.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;

public class NotesIn {
	protected String creator;
	protected String creationDate;
	protected String operationDept;
	protected String note;
	/**
	 * Transient, so Java serialization leaves it out. This one instance serves all four
	 * properties.
	 */
	private transient PropertyChangeSupport propertyChangeSupport =
			new PropertyChangeSupport(this);

	public NotesIn() {
	}

	/**
	 * The event name must equal the bean property name for bound views to pick up the change. A
	 * first call fires creator with old null.
	 */
	public void setCreator(String creator) {
		String oldCreator = this.creator;
		this.creator = creator;
		propertyChangeSupport.firePropertyChange("creator", oldCreator,
												 creator);
	}

	public String getCreator() {
		return creator;
	}

	/**
	 * The date stays as text, with no parsing or format check here.
	 */
	public void setCreationDate(String creationDate) {
		String oldCreationDate = this.creationDate;
		this.creationDate = creationDate;
		propertyChangeSupport.firePropertyChange("creationDate",
												 oldCreationDate,
												 creationDate);
	}

	public String getCreationDate() {
		return creationDate;
	}

	public void setOperationDept(String operationDept) {
		String oldOperationDept = this.operationDept;
		this.operationDept = operationDept;
		propertyChangeSupport.firePropertyChange("operationDept",
												 oldOperationDept,
												 operationDept);
	}

	public String getOperationDept() {
		return operationDept;
	}

	/**
	 * Accepts any string, including null, with no length limit.
	 */
	public void setNote(String note) {
		String oldNote = this.note;
		this.note = note;
		propertyChangeSupport.firePropertyChange("note", oldNote, note);
	}

	public String getNote() {
		return note;
	}

	/**
	 * A listener added here receives events from all four setters, but only for calls made after
	 * it registers.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		propertyChangeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		propertyChangeSupport.removePropertyChangeListener(l);
	}
}
