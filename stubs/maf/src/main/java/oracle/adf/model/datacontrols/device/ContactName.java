/* Stand-in for the MAF device data control (host): a contact's name. */
package oracle.adf.model.datacontrols.device;

public class ContactName {
    private String givenName;
    private String familyName;

    public String getGivenName() { return givenName; }
    public void setGivenName(String givenName) { this.givenName = givenName; }
    public String getFamilyName() { return familyName; }
    public void setFamilyName(String familyName) { this.familyName = familyName; }
}
