/*
 * Holds a list of notes and derives the note count from the list's size instead of storing it.
 * setNotesIn replaces the list and fires a change, using this class's own PropertyChangeSupport
 * for both events.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.util.List;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;

public class Notes extends AbstractResult {
	protected List notesIn;
	private transient PropertyChangeSupport propertyChangeSupport =
			new PropertyChangeSupport(this);

	public Notes() {
	}

	/**
	 * Stores nothing. It fires numberOfNotes with the current list size as the old value and the
	 * argument as the new one, so size 3 and argument 4 gives 3 to 4. notesIn must already be set.
	 */
	public void setNumberOfNotes(Integer numberOfNotes) {
		Integer oldNumberOfNotes = new Integer(notesIn.size());
		propertyChangeSupport.firePropertyChange("numberOfNotes", 
												 oldNumberOfNotes,
												 numberOfNotes);
	}

	/**
	 * Reads the size on each call, so setNotesIn must have run first.
	 */
	public Integer getNumberOfNotes() {
		return new Integer(notesIn.size());
	}

	public void setNotesIn(List notesIn) {
		List oldNotesIn = this.notesIn;
		this.notesIn = notesIn;
		propertyChangeSupport.firePropertyChange("notesIn", oldNotesIn,
												 notesIn);
	}

	/**
	 * Replaces the parent's registration, so listeners attach to the support object that this
	 * class's setters fire through.
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {
		propertyChangeSupport.addPropertyChangeListener(l);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {
		propertyChangeSupport.removePropertyChangeListener(l);
	}

	public List getNotesIn() {
		return notesIn;
	}
}
