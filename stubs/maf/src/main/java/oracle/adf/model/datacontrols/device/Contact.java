/* Stand-in for the MAF device data control (host): an address-book contact. */
package oracle.adf.model.datacontrols.device;

/**
 * Keeps only name, note, phones and emails; MAF's Contact holds more fields.
 */
public class Contact {
    private ContactName name;
    private String note;
    private ContactField[] phoneNumbers;
    private ContactField[] emails;

    public ContactName getName() { return name; }
    public void setName(ContactName name) { this.name = name; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public ContactField[] getPhoneNumbers() { return phoneNumbers; }
    public void setPhoneNumbers(ContactField[] phoneNumbers) { this.phoneNumbers = phoneNumbers; }
    public ContactField[] getEmails() { return emails; }
    public void setEmails(ContactField[] emails) { this.emails = emails; }
}
