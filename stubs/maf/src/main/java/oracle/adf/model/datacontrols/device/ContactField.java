/* Stand-in for the MAF device data control (host): a typed contact value (phone, email). */
package oracle.adf.model.datacontrols.device;

public class ContactField {
    private final String type;
    private final String value;

    public ContactField(String type, String value, boolean pref) {
        this.type = type;
        this.value = value;
    }

    public String getType() { return type; }
    public String getValue() { return value; }

    @Override
    public String toString() {
        return type + ":" + value;
    }
}
