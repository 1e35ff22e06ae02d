/* Stand-in for the MAF device data control (host): prints what a device would open or send. */
package oracle.adf.model.datacontrols.device;

import java.io.File;
import java.util.Arrays;

import maf.host.Host;

public class DeviceManager {
    /** Opens the mail composer, filled in. */
    public void sendEmail(String to, String cc, String subject, String body, String bcc, String attachments,
                          String mimeTypes) {
        Host.get().print("[device] email to=" + to + (cc == null ? "" : " cc=" + cc) + (bcc == null ? "" : " bcc=" + bcc) +
                         "\n[device] subject: " + subject + "\n[device] body:\n" + body);
    }

    /** Stores the contact in the address book; answers it as stored. */
    public Contact createContact(Contact c) {
        ContactName n = c.getName();
        Host.get().print("[device] contact saved: " + (n == null ? "" : n.getGivenName() + " " + n.getFamilyName()) +
                         " phones=" + Arrays.toString(c.getPhoneNumbers()) + " emails=" + Arrays.toString(c.getEmails()) +
                         (c.getNote() == null ? "" : " note=" + c.getNote()));
        return c;
    }

    /** Opens the SMS composer, filled in. */
    public void sendSMS(String to, String body) {
        Host.get().print("[device] sms to=" + to + "\n[device] text: " + body);
    }

    public String getPlatform() {
        return System.getProperty("maf.platform", "Console");
    }

    /** Answers the picture file the setting maf.picture names, as a file URI, or null when none is set (cancelled). */
    public String getPicture(int quality, int destinationType, int sourceType, boolean allowEdit, int encodingType,
                             int targetWidth, int targetHeight) {
        String path = System.getProperty("maf.picture");
        if (path == null || path.isEmpty()) {
            Host.get().print("[device] camera cancelled (no picture set)");
            return null;
        }
        Host.get().print("[device] picture taken: " + path);
        return new File(path).toURI().toString();
    }
}
