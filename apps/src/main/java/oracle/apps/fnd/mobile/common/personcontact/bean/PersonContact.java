package oracle.apps.fnd.mobile.common.personcontact.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import oracle.adf.model.datacontrols.device.Contact;
import oracle.adf.model.datacontrols.device.ContactField;
import oracle.adf.model.datacontrols.device.ContactName;
import oracle.adf.model.datacontrols.device.DeviceManagerFactory;

/**
 * A person's contact card: the enterprise (Ent) values from the server, the local (Lcl) values of
 * the person's entry in the device's address book, the enterprise values that entry also holds
 * (Common), and the device actions on them (save to the address book, email, SMS). Phones are given as "label:number" entries
 * separated by "|"; emails are separated by "|".
 */
public class PersonContact {
    private static final String SEPARATOR = "\\|";

    private String entFirstName;
    private String entLastName;
    private String entDescription;
    private String entOrganization;
    private String entImage;
    private String hrOrTcaEmails;
    private String hrPhones;
    private String tcaPhones;
    private String emailSubject;
    private String emailBody;
    private String smsBody;
    private ContactField[] phoneNumbersEnt = new ContactField[0];
    private ContactField[] emailsEnt = new ContactField[0];
    private ContactField[] phoneNumbersLcl = new ContactField[0];
    private ContactField[] emailsLcl = new ContactField[0];
    private ContactField[] phoneNumbersCommon = new ContactField[0];
    private ContactField[] emailsCommon = new ContactField[0];

    public PersonContact() {
    }

    /**
     * Builds the enterprise phone and email lists from the values set on this contact, then looks the
     * person up by name in the device's address book for the local and common lists.
     */
    public void preparePersonContact() {
        List<ContactField> phones = new ArrayList<ContactField>();
        addPhones(phones, hrPhones);
        addPhones(phones, tcaPhones);
        phoneNumbersEnt = phones.toArray(new ContactField[phones.size()]);
        List<ContactField> emails = new ArrayList<ContactField>();
        if (hrOrTcaEmails != null) {
            for (String email : hrOrTcaEmails.split(SEPARATOR)) {
                if (email.trim().length() > 0) {
                    emails.add(new ContactField("work", email.trim(), emails.isEmpty()));
                }
            }
        }
        emailsEnt = emails.toArray(new ContactField[emails.size()]);

        phoneNumbersLcl = new ContactField[0];
        emailsLcl = new ContactField[0];
        for (Contact saved : DeviceManagerFactory.getDeviceManager().findContacts("name", entFirstName + " " + entLastName, true)) {
            ContactName name = saved.getName();
            if (Objects.equals(name.getGivenName(), entFirstName) && Objects.equals(name.getFamilyName(), entLastName)) {
                phoneNumbersLcl = saved.getPhoneNumbers();
                emailsLcl = saved.getEmails();
                break;
            }
        }
        phoneNumbersCommon = common(phoneNumbersEnt, phoneNumbersLcl);
        emailsCommon = common(emailsEnt, emailsLcl);
    }

    /** The enterprise values that the local list also holds. */
    private static ContactField[] common(ContactField[] ent, ContactField[] lcl) {
        List<ContactField> both = new ArrayList<ContactField>();
        for (ContactField e : ent) {
            for (ContactField l : lcl) {
                if (e.getValue().equals(l.getValue())) {
                    both.add(e);
                    break;
                }
            }
        }
        return both.toArray(new ContactField[both.size()]);
    }

    private static void addPhones(List<ContactField> phones, String entries) {
        if (entries == null) {
            return;
        }
        for (String entry : entries.split(SEPARATOR)) {
            int colon = entry.indexOf(':');
            String number = entry.substring(colon + 1).trim();
            if (number.length() > 0 && !"null".equals(number)) {
                phones.add(new ContactField(colon < 0 ? "" : entry.substring(0, colon), number, phones.isEmpty()));
            }
        }
    }

    /**
     * Saves the person to the device's address book.
     */
    public void saveContact() {
        Contact contact = new Contact();
        ContactName name = new ContactName();
        name.setGivenName(entFirstName);
        name.setFamilyName(entLastName);
        contact.setName(name);
        contact.setPhoneNumbers(phoneNumbersEnt);
        contact.setEmails(emailsEnt);
        contact.setNote(entDescription == null ? entOrganization :
                        entOrganization == null ? entDescription : entDescription + ", " + entOrganization);
        DeviceManagerFactory.getDeviceManager().createContact(contact);
    }

    /**
     * Opens the mail composer for the person's first email.
     */
    public void sendEmail() {
        String to = emailsEnt.length == 0 ? "" : emailsEnt[0].getValue();
        DeviceManagerFactory.getDeviceManager().sendEmail(to, null, emailSubject, emailBody, null, null, null);
    }

    /**
     * Opens the SMS composer for the person's first phone number.
     */
    public void sendSms() {
        String to = phoneNumbersEnt.length == 0 ? "" : phoneNumbersEnt[0].getValue();
        DeviceManagerFactory.getDeviceManager().sendSMS(to, smsBody);
    }

    public ContactField[] getPhoneNumbersLcl() {
        return phoneNumbersLcl;
    }

    public ContactField[] getPhoneNumbersEnt() {
        return phoneNumbersEnt;
    }

    public ContactField[] getPhoneNumbersCommon() {
        return phoneNumbersCommon;
    }

    public ContactField[] getEmailsEnt() {
        return emailsEnt;
    }

    public ContactField[] getEmailsLcl() {
        return emailsLcl;
    }

    public ContactField[] getEmailsCommon() {
        return emailsCommon;
    }

    public void setEntFirstName(String entFirstName) {
        this.entFirstName = entFirstName;
    }

    public String getEntFirstName() {
        return entFirstName;
    }

    public void setEntLastName(String entLastName) {
        this.entLastName = entLastName;
    }

    public String getEntLastName() {
        return entLastName;
    }

    public void setEntDescription(String entDescription) {
        this.entDescription = entDescription;
    }

    public void setEntOrganization(String entOrganization) {
        this.entOrganization = entOrganization;
    }

    public void setEntImage(String entImage) {
        this.entImage = entImage;
    }

    public void setHROrTCAEmails(String emails) {
        this.hrOrTcaEmails = emails;
    }

    /**
     * @param phone1 the first phone as "label:number"
     * @param phone2 more numbers, "|"-separated, each with or without a label
     * @param label the label of a number in phone2 that has none
     */
    public void setHRPhones(String phone1, String phone2, String label) {
        StringBuffer sb = new StringBuffer(phone1 == null ? "" : phone1);
        if (phone2 != null) {
            for (String number : phone2.split(SEPARATOR)) {
                sb.append('|').append(number.indexOf(':') < 0 ? label + ":" + number : number);
            }
        }
        this.hrPhones = sb.toString();
    }

    public void setTCAPhones(String phones) {
        this.tcaPhones = phones;
    }

    public void setEmailSubject(String emailSubject) {
        this.emailSubject = emailSubject;
    }

    public String getEmailSubject() {
        return emailSubject;
    }

    public void setEmailBody(String emailBody) {
        this.emailBody = emailBody;
    }

    public String getEmailBody() {
        return emailBody;
    }

    public void setSmsBody(String smsBody) {
        this.smsBody = smsBody;
    }

    public String getSmsBody() {
        return smsBody;
    }
}
