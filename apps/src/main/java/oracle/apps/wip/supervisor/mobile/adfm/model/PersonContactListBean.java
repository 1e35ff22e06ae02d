/*
 * Extends PersonContactApprovers with an operation sequence number, a person id and a date, each
 * reported to listeners through a private PropertyChangeSupport after it is stored. Setting the
 * person id also looks that id up in the static PersonsInRepsitory map and keeps the result in pc.
 * Entries must therefore be stored there before setPersonid is called for them to be found.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.util.Date;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;
import oracle.apps.fnd.mobile.common.personcontact.bean.PersonContact;
import oracle.apps.fnd.mobile.common.personcontact.bean.PersonContactApprovers;

public class PersonContactListBean extends PersonContactApprovers {
    protected Integer opSeqNo;
    protected Integer personid;
    protected Date date;


    private PropertyChangeSupport propertyChangeSupport =
        new PropertyChangeSupport(this);
    /**
     * Holds the PersonContact found for personid. It stays null until setPersonid runs, and
     * becomes null again when the new id has no entry in the map.
     */
    PersonContact pc = null;

    public PersonContactListBean() {
        super();
    }

    public void setOpSeqNo(Integer opSeqNo) {
        Integer oldOpSeqNo = this.opSeqNo;
        this.opSeqNo = opSeqNo;
        propertyChangeSupport.firePropertyChange("opSeqNo", oldOpSeqNo,
                                                 opSeqNo);
    }

    public Integer getOpSeqNo() {
        return opSeqNo;
    }

    public void setPersonid(Integer personid) {
        Integer oldPersonid = this.personid;
        this.personid = personid;
        // Look up the cached contact for this person
        pc =
                (PersonContact)PersonsInRepsitory.getPerson(personid);
        // The cast above throws ClassCastException when the map holds some other type for this id.
        // In that case personid has already been updated but no event is fired.
        propertyChangeSupport.firePropertyChange("personid", oldPersonid,
                                                 personid);
    }

    public Integer getPersonid() {
        return personid;
    }

    public void setDate(Date date) {
        Date oldDate = this.date;
        this.date = date;
        propertyChangeSupport.firePropertyChange("date", oldDate, date);
    }

    public Date getDate() {
        return date;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }
}
