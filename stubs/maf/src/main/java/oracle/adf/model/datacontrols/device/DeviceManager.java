/*
 * Stand-in for the MAF device data control (host): prints what a device would open or send. The
 * address book is a properties file in the app's device folder, so saved contacts outlast a restart.
 */
package oracle.adf.model.datacontrols.device;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import maf.host.Host;

public class DeviceManager {
    /** Opens the mail composer, filled in. */
    public void sendEmail(String to, String cc, String subject, String body, String bcc, String attachments,
                          String mimeTypes) {
        // Only prints here, where MAF opens the device's mail composer; attachments and mimeTypes
        // are ignored.
        Host.get().print("[device] email to=" + to + (cc == null ? "" : " cc=" + cc) + (bcc == null ? "" : " bcc=" + bcc) +
                         "\n[device] subject: " + subject + "\n[device] body:\n" + body);
    }

    /** Stores the contact in the address book; answers it as stored. */
    public Contact createContact(Contact c) {
        ContactName n = c.getName();
        Host.get().print("[device] contact saved: " + (n == null ? "" : n.getGivenName() + " " + n.getFamilyName()) +
                         " phones=" + Arrays.toString(c.getPhoneNumbers()) + " emails=" + Arrays.toString(c.getEmails()) +
                         (c.getNote() == null ? "" : " note=" + c.getNote()));
        Properties book = addressBook();
        int i = Integer.parseInt(book.getProperty("count", "0"));
        put(book, i + ".givenName", n == null ? null : n.getGivenName());
        put(book, i + ".familyName", n == null ? null : n.getFamilyName());
        put(book, i + ".note", c.getNote());
        putFields(book, i + ".phone.", c.getPhoneNumbers());
        putFields(book, i + ".email.", c.getEmails());
        book.setProperty("count", String.valueOf(i + 1));
        // Saves to contacts.properties under directory 2, not the device address book, rewriting
        // the whole file on each save.
        try (Writer w = new FileWriter(addressBookFile())) {
            book.store(w, "address book of the device stand-in");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return c;
    }

    /**
     * Answers the saved contacts where one of the fields named (comma-separated: name, phoneNumbers,
     * emails, note; "*" for all) holds the filter, ignoring case; all of them, or the first when
     * multiple is false.
     */
    public Contact[] findContacts(String contactFields, String filter, boolean multiple) {
        // Sees only the contacts that createContact stored in that properties file, not a real
        // device address book.
        Properties book = addressBook();
        List<String> fields = Arrays.asList(contactFields.replace(" ", "").split(","));
        String wanted = filter == null ? "" : filter.toLowerCase(Locale.ROOT);
        List<Contact> found = new ArrayList<Contact>();
        for (int i = 0; i < Integer.parseInt(book.getProperty("count", "0")) && (multiple || found.isEmpty()); i++) {
            Contact c = new Contact();
            ContactName n = new ContactName();
            n.setGivenName(book.getProperty(i + ".givenName"));
            n.setFamilyName(book.getProperty(i + ".familyName"));
            c.setName(n);
            c.setNote(book.getProperty(i + ".note"));
            c.setPhoneNumbers(fields(book, i + ".phone."));
            c.setEmails(fields(book, i + ".email."));
            Map<String, String> text = new LinkedHashMap<String, String>();
            text.put("name", n.getGivenName() + " " + n.getFamilyName());
            text.put("phoneNumbers", Arrays.toString(c.getPhoneNumbers()));
            text.put("emails", Arrays.toString(c.getEmails()));
            text.put("note", String.valueOf(c.getNote()));
            if (!fields.contains("*")) {
                text.keySet().retainAll(fields);
            }
            if (String.join("\n", text.values()).toLowerCase(Locale.ROOT).contains(wanted)) {
                found.add(c);
            }
        }
        return found.toArray(new Contact[found.size()]);
    }

    private static File addressBookFile() {
        return new File(Host.get().directory(2), "contacts.properties");
    }

    private static Properties addressBook() {
        Properties book = new Properties();
        File file = addressBookFile();
        if (file.exists()) {
            try (Reader r = new FileReader(file)) {
                book.load(r);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return book;
    }

    private static void put(Properties book, String key, String value) {
        if (value != null) {
            book.setProperty(key, value);
        }
    }

    /** Stored as prefix + index = "type:value". */
    private static void putFields(Properties book, String prefix, ContactField[] fields) {
        for (int j = 0; fields != null && j < fields.length; j++) {
            book.setProperty(prefix + j, (fields[j].getType() == null ? "" : fields[j].getType()) + ":" + fields[j].getValue());
        }
    }

    private static ContactField[] fields(Properties book, String prefix) {
        List<ContactField> fields = new ArrayList<ContactField>();
        for (String entry; (entry = book.getProperty(prefix + fields.size())) != null; ) {
            int colon = entry.indexOf(':');
            fields.add(new ContactField(entry.substring(0, colon), entry.substring(colon + 1), fields.isEmpty()));
        }
        return fields.toArray(new ContactField[fields.size()]);
    }

    /** Opens the SMS composer, filled in. */
    public void sendSMS(String to, String body) {
        // Only prints, where MAF opens the SMS composer.
        Host.get().print("[device] sms to=" + to + "\n[device] text: " + body);
    }

    public String getPlatform() {
        // Gives the maf.platform setting or "Console", where MAF reports the device's real
        // platform.
        return System.getProperty("maf.platform", "Console");
    }

    /** Answers the picture file the setting maf.picture names, as a file URI, or null when none is set (cancelled). */
    public String getPicture(int quality, int destinationType, int sourceType, boolean allowEdit, int encodingType,
                             int targetWidth, int targetHeight) {
        // Every camera option argument is ignored; the picture is the file the maf.picture setting
        // names, unchanged.
        String path = System.getProperty("maf.picture");
        if (path == null || path.isEmpty()) {
            Host.get().print("[device] camera cancelled (no picture set)");
            return null;
        }
        Host.get().print("[device] picture taken: " + path);
        return new File(path).toURI().toString();
    }
}
