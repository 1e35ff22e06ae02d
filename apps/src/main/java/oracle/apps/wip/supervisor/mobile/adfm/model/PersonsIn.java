/*
 * Carries a person's id, name parts, title, organization, email and up to two phone numbers as
 * bindable properties. Every setter stores the new value and then fires a property change named
 * after the field, with the previous and new values. Registered listeners therefore see each edit
 * in the order the setters are called. No setter validates or normalizes its input; values are
 * kept exactly as given.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;

/**
 * One person referenced by the work order (planner or clocked-in employee). The details helper
 * copies it into a contact bean registered under personId.
 */
public class PersonsIn {
    /**
     * Boxed, so an id that was never set stays null rather than 0. Code that keys a contact by it
     * has to handle that case.
     */
    protected Integer personId;
    protected String firstName;
    protected String lastName;
    protected String title;
    protected String org;
    protected String email;
    /**
     * Primary phone number.
     */
    protected String contact1;
    /**
     * Optional second phone number; null or empty when absent.
     */
    protected String contact2;
    /**
     * One support object per person, with this object as the source of every event. Being
     * transient, it is left out of serialized state.
     */
    private transient PropertyChangeSupport propertyChangeSupport =
        new PropertyChangeSupport(this);

    public PersonsIn() {
        super();
    }

    public void setPersonId(Integer personId) {
        // The prior value is captured first and the event fires after the assignment. A listener
        // that calls the getter during the event therefore already sees the new value.
        Integer oldPersonId = this.personId;
        this.personId = personId;
        propertyChangeSupport.firePropertyChange("personId", oldPersonId, personId);
    }

    public Integer getPersonId() {
        return personId;
    }

    public void setFirstName(String firstName) {
        String oldFirstName = this.firstName;
        this.firstName = firstName;
        propertyChangeSupport.firePropertyChange("firstName", oldFirstName, firstName);
    }

    public String getFirstName() {
        return firstName;
    }

    public void setLastName(String lastName) {
        String oldLastName = this.lastName;
        this.lastName = lastName;
        propertyChangeSupport.firePropertyChange("lastName", oldLastName, lastName);
    }

    public String getLastName() {
        return lastName;
    }

    public void setTitle(String title) {
        String oldTitle = this.title;
        this.title = title;
        propertyChangeSupport.firePropertyChange("title", oldTitle, title);
    }

    public String getTitle() {
        return title;
    }

    public void setOrg(String org) {
        String oldOrg = this.org;
        this.org = org;
        propertyChangeSupport.firePropertyChange("org", oldOrg, org);
    }

    public String getOrg() {
        return org;
    }

    public void setEmail(String email) {
        String oldEmail = this.email;
        this.email = email;
        propertyChangeSupport.firePropertyChange("email", oldEmail, email);
    }

    public String getEmail() {
        return email;
    }

    public void setContact1(String contact1) {
        String oldContact1 = this.contact1;
        this.contact1 = contact1;
        propertyChangeSupport.firePropertyChange("contact1", oldContact1, contact1);
    }

    public String getContact1() {
        return contact1;
    }

    /**
     * Null and empty are both accepted to mean no second number. Neither is converted to the
     * other, so the two forms stay distinct.
     */
    public void setContact2(String contact2) {
        String oldContact2 = this.contact2;
        this.contact2 = contact2;
        propertyChangeSupport.firePropertyChange("contact2", oldContact2, contact2);
    }

    public String getContact2() {
        return contact2;
    }

    /**
     * A listener registered here receives events from all eight setters. There is no per-property
     * registration, so it must check the property name in each event.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }
}
