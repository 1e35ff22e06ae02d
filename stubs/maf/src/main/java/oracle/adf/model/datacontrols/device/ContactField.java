/* Stand-in for the MAF device data control (host): a typed contact value (phone, email). */
package oracle.adf.model.datacontrols.device;

public class ContactField {
    private String type;
    private String value;
    private boolean pref;

    public ContactField() {
    }

    public ContactField(String type, String value, boolean pref) {
        this.type = type;
        this.value = value;
        this.pref = pref;
    }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public boolean isPref() { return pref; }
    public void setPref(boolean pref) { this.pref = pref; }

    @Override
    public String toString() {
        return type + ":" + value;
    }
}
