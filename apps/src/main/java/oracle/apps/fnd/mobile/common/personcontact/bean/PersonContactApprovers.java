/*
 * Holds one approver's contact details spread over five numbered slots per channel, so each phone
 * number or email and its type label can be read through its own getter. preparePersonContact
 * first runs the parent's preparation and then copies six ContactField arrays from the parent into
 * the matching slots by position. The six arrays are local, enterprise and common phones and
 * enterprise, local and common emails. Three static helpers take an array of these beans, find the
 * first one whose personId equals the given id, and call the inherited saveContact, sendEmail or
 * sendSms on it. The slot fields are written only by preparePersonContact and the public setters,
 * and nothing in the class clears them.
 */
package oracle.apps.fnd.mobile.common.personcontact.bean;

import oracle.adf.model.datacontrols.device.ContactField;

/**
 * Subclass of PersonContact. The parent supplies, through its getters, the ContactField arrays
 * that preparePersonContact reads, and it also supplies the instance saveContact, sendEmail and
 * sendSms that the static helpers here call.
 */
public class PersonContactApprovers extends PersonContact{
    
    
    /**
     * Lookup key for the three static helpers. Each helper calls getPersonId().equals on every
     * element it visits, so every element it reaches must have this set to a non-null value, or
     * that element throws a NullPointerException.
     */
    private String personId;
    /**
     * Five slots for common phone numbers, filled by position from getPhoneNumbersCommon in
     * preparePersonContact. A slot stays null until an entry at that index has been copied or its
     * setter has been called.
     */
    private String apprComPhoneNumber0;
    private String apprComPhoneNumber1;
    private String apprComPhoneNumber2;
    private String apprComPhoneNumber3;
    private String apprComPhoneNumber4;
    /**
     * Type labels that pair with the common phone slots of the same index. Each is taken from the
     * same ContactField's getType, so label N always describes number N when both come from
     * preparePersonContact.
     */
    private String apprComPhoneNumberLabel0;
    private String apprComPhoneNumberLabel1;
    private String apprComPhoneNumberLabel2;
    private String apprComPhoneNumberLabel3;
    private String apprComPhoneNumberLabel4;
    /**
     * Five slots for enterprise phone numbers, copied by position from getPhoneNumbersEnt. An
     * array shorter than five leaves the higher slots as they were.
     */
    private String apprEntPhoneNumber0;
    private String apprEntPhoneNumber1;
    private String apprEntPhoneNumber2;
    private String apprEntPhoneNumber3;
    private String apprEntPhoneNumber4;
    /**
     * Type labels for the enterprise phone slots, set together with the number of the same index.
     */
    private String apprEntPhoneNumberLabel0;
    private String apprEntPhoneNumberLabel1;
    private String apprEntPhoneNumberLabel2;
    private String apprEntPhoneNumberLabel3;
    private String apprEntPhoneNumberLabel4;
    /**
     * Five slots for local phone numbers, copied by position from getPhoneNumbersLcl. Entries past
     * index 4 in that array have no slot and are not kept.
     */
    private String apprLocalPhoneNumber0;
    private String apprLocalPhoneNumber1;
    private String apprLocalPhoneNumber2;
    private String apprLocalPhoneNumber3;
    private String apprLocalPhoneNumber4;
    /**
     * Type labels for the local phone slots, set from getType of the same ContactField as the
     * matching number.
     */
    private String apprLocalPhoneNumberLabel0;
    private String apprLocalPhoneNumberLabel1;
    private String apprLocalPhoneNumberLabel2;
    private String apprLocalPhoneNumberLabel3;
    private String apprLocalPhoneNumberLabel4;
    /**
     * Five slots for enterprise emails, copied by position from getEmailsEnt. Each holds the
     * ContactField value, and the matching label holds its type.
     */
    private String apprEntEmail0;
    private String apprEntEmail1;
    private String apprEntEmail2;
    private String apprEntEmail3;
    private String apprEntEmail4;
    /**
     * Type labels for the enterprise email slots, set in the same switch case as the email of the
     * same index.
     */
    private String apprEntEmailLabel0;
    private String apprEntEmailLabel1;
    private String apprEntEmailLabel2;
    private String apprEntEmailLabel3;
    private String apprEntEmailLabel4;
    /**
     * Five slots for local emails, copied by position from getEmailsLcl in preparePersonContact.
     */
    private String apprLocalEmail0;
    private String apprLocalEmail1;
    private String apprLocalEmail2;
    private String apprLocalEmail3;
    private String apprLocalEmail4;
    /**
     * Type labels for the local email slots, paired by index with the local email values.
     */
    private String apprLocalEmailLabel0;
    private String apprLocalEmailLabel1;
    private String apprLocalEmailLabel2;
    private String apprLocalEmailLabel3;
    private String apprLocalEmailLabel4;
    /**
     * Five slots for common emails, copied by position from getEmailsCommon. Like every slot
     * group, they stay null until preparePersonContact or a setter writes them.
     */
    private String apprComEmail0;
    private String apprComEmail1;
    private String apprComEmail2;
    private String apprComEmail3;
    private String apprComEmail4;
    /**
     * Type labels for the common email slots, paired by index with the common email values.
     */
    private String apprComEmailLabel0;
    private String apprComEmailLabel1;
    private String apprComEmailLabel2;
    private String apprComEmailLabel3;
    private String apprComEmailLabel4;
    
    
    /**
     * Sets none of this class's fields, so personId and every slot start as null. setPersonId must
     * be called before the bean goes to a static helper, and preparePersonContact must run before
     * the slot getters return anything.
     */
    public PersonContactApprovers() {
        super();
       
    }
    
    /*This method is to save your contacts. This can be called passing the approver ID.
     * This method will iterate through the List of approvers and find the approver
     * referenced by the personId parameter, if found it will call saveContact() on that 
     * object. */
    public static void saveContact(String personId, PersonContactApprovers[]personContactArray){
        
        PersonContactApprovers tempPC=null;
    
        // A null array does nothing, and an empty array does nothing too, because the loop body
        // never runs. There is no result or signal when no element matches.
        if(personContactArray!=null){
            for(int i=0;i<personContactArray.length;i++){
                tempPC = personContactArray[i];
                  // equals is called on the element's id, not on the argument, so a null personId
                  // argument simply never matches. For example, ids A, B, B searched for B act on
                  // index 1 only, because the break stops at the first match.
                  if(tempPC.getPersonId().equals(personId)){
                      // This is the no-argument instance saveContact inherited from PersonContact,
                      // not this static method. The parameter list decides which one the call
                      // binds to.
                      tempPC.saveContact();
                      break;
                  }
                }
        }
    }
    
    
    /*This method is to send a email to your contacts. This can be called passing the approver ID.
     * This method will iterate through the List of approvers and find the approver that is 
     * being passed, if found it will call sendEmail() on that object. */
    public static void sendEmail(String personId, PersonContactApprovers[] personContactArray){
        
        PersonContactApprovers tempPC=null;
    
        if(personContactArray!=null){
            // Printed to standard output whenever the array is non-null, even if it is empty or
            // holds no matching id. So the message shows only that an array was passed, not that
            // an approver was found.
            System.out.println("Array found");
            for(int i=0;i<personContactArray.length;i++){
                tempPC = personContactArray[i];
                  // Same first-match rule as saveContact: elements are visited in array order, and
                  // the loop ends after the first element whose id equals personId.
                  if(tempPC.getPersonId().equals(personId)){
                      // Calls the inherited no-argument sendEmail on the matched bean only. Other
                      // beans with the same id are not reached.
                      tempPC.sendEmail();
                      break;
                  }
                }
        }
        
       
        
    }
    
    /*This method is to send a SMS to your contacts. This needs to be called passing the approver ID.
     * This method will iterate through the List of approvers and find the right approver, 
     * if found, it will call sendSms() on that object. */
    public static void sendSms(String personId, PersonContactApprovers[]personContactArray){
        PersonContactApprovers tempPC=null;
    
        // Null or empty input returns silently, exactly as in the other two helpers. Unlike
        // sendEmail, nothing is printed here.
        if(personContactArray!=null){
            for(int i=0;i<personContactArray.length;i++){
                tempPC = personContactArray[i];
                  // The search is linear over the whole array until the first match, so the cost
                  // grows with the array length when the id is absent.
                  if(tempPC.getPersonId().equals(personId)){
                      // Calls the inherited no-argument sendSms on the first matching bean, then
                      // leaves the loop.
                      tempPC.sendSms();
                      break;
                  }
                }
        }
    }
    
    
    
    /* This method prepares a Contact of type PersonContactApprovers. */
    @Override
    public void preparePersonContact() {
        
        // The parent's preparation runs before any of the six arrays below is read through the
        // parent's getters.
        super.preparePersonContact();
        //Local contact information
        ContactField[] tempLocalField = this.getPhoneNumbersLcl();
        // A null array skips the local phone block and leaves those five slots holding whatever
        // they held before.
        if(tempLocalField!=null){
            for(int i=0;i<tempLocalField.length;i++){
                // getType and getValue are called directly on each element, so every element of
                // the array must be non-null.
                String localType = tempLocalField[i].getType();
                String localValue=tempLocalField[i].getValue();
                // The array position picks the slot: the type goes to the label and the value goes
                // to the number. For example, three local numbers fill slots 0, 1 and 2 and leave
                // slots 3 and 4 untouched.
                switch (i) {
                    case 0:
                        this.setApprLocalPhoneNumberLabel0(localType);
                        this.setApprLocalPhoneNumber0(localValue);
                        break;
                    case 1:
                        this.setApprLocalPhoneNumberLabel1(localType);
                        this.setApprLocalPhoneNumber1(localValue);
                        break;
                    case 2:
                        this.setApprLocalPhoneNumberLabel2(localType);
                        this.setApprLocalPhoneNumber2(localValue);
                        break;
                    case 3:
                        this.setApprLocalPhoneNumberLabel3(localType);
                        this.setApprLocalPhoneNumber3(localValue);
                        break;
                    case 4:
                        this.setApprLocalPhoneNumberLabel4(localType);
                        this.setApprLocalPhoneNumber4(localValue);
                        break;
                                    // Indexes 5 and above fall here and are dropped. For example,
                                    // a seven-entry array keeps entries 0 to 4 and ignores entries
                                    // 5 and 6.
                                    default:
                                        break;
                
                    }
                
                } 
        
            }
    
        //Enterprise contact information
        ContactField[] tempEntPh = this.getPhoneNumbersEnt();
            // Enterprise phones follow the same rules: a null array is skipped, and a shorter
            // array leaves the upper slots unchanged, so a repeated call with fewer entries keeps
            // older values there.
            if(tempEntPh!=null){
                for(int i=0;i<tempEntPh.length;i++){
                    String type = tempEntPh[i].getType();
                    String value=tempEntPh[i].getValue();
                    // The index maps straight to enterprise slot i. Entries past index 4 reach
                    // default and are not stored.
                    switch (i) {
                        case 0:
                            this.setApprEntPhoneNumberLabel0(type);
                            this.setApprEntPhoneNumber0(value);
                            break;
                        case 1:
                            this.setApprEntPhoneNumberLabel1(type);
                            this.setApprEntPhoneNumber1(value);
                            break;
                        case 2:
                            this.setApprEntPhoneNumberLabel2(type);
                            this.setApprEntPhoneNumber2(value);
                            break;
                        case 3:
                            this.setApprEntPhoneNumberLabel3(type);
                            this.setApprEntPhoneNumber3(value);
                            break;
                        case 4:
                            this.setApprEntPhoneNumberLabel4(type);
                            this.setApprEntPhoneNumber4(value);
                        break;
                        default:
                            break;
                
                    }
                }
            }

        //Common contact information
        ContactField[] tempComPh = this.getPhoneNumbersCommon();
            // The common phone block uses the same positional copy and the same five-slot limit as
            // the blocks above.
            if(tempComPh!=null){
                for(int i=0;i<tempComPh.length;i++){
                    String type = tempComPh[i].getType();
                    String value=tempComPh[i].getValue();
                    // Index 0 to 4 selects common phone slot 0 to 4. Any later index is ignored by
                    // default.
                    switch (i) {
                        case 0:
                            this.setApprComPhoneNumberLabel0(type);
                            this.setApprComPhoneNumber0(value);
                            break;
                        case 1:
                            this.setApprComPhoneNumberLabel1(type);
                            this.setApprComPhoneNumber1(value);
                            break;
                        case 2:
                            this.setApprComPhoneNumberLabel2(type);
                            this.setApprComPhoneNumber2(value);
                            break;
                        case 3:
                            this.setApprComPhoneNumberLabel3(type);
                            this.setApprComPhoneNumber3(value);
                            break;
                        case 4:
                            this.setApprComPhoneNumberLabel4(type);
                            this.setApprComPhoneNumber4(value);
                            break;
                        default:
                            break;
                        
                    }
                }
            }
        
        
        //Enterprise email
        ContactField[] tempEntEmail = this.getEmailsEnt();
            // Emails are copied the same way as phones: getType becomes the label, and getValue
            // becomes the address stored in the slot.
            if(tempEntEmail!=null){
                for(int i=0;i<tempEntEmail.length;i++){
                    String type =tempEntEmail[i].getType();
                    String value=tempEntEmail[i].getValue();
                    // Enterprise email entry i goes to slot i. A single-entry array sets only slot
                    // 0.
                    switch (i) {
                        case 0:
                            this.setApprEntEmailLabel0(type);
                            this.setApprEntEmail0(value);
                            break;
                        case 1:
                            this.setApprEntEmailLabel1(type);
                            this.setApprEntEmail1(value);
                            break;
                        case 2:
                            this.setApprEntEmailLabel2(type);
                            this.setApprEntEmail2(value);
                            break;
                        case 3:
                            this.setApprEntEmailLabel3(type);
                            this.setApprEntEmail3(value);
                            break;
                        case 4:
                            this.setApprEntEmailLabel4(type);
                            this.setApprEntEmail4(value);
                            break;
                        default:
                            break;
                    
                    }
                }
            
            }
    
        //Local email
        ContactField[] tempLclEmail = this.getEmailsLcl();
            // The local email block skips a null array and keeps at most the first five entries.
            if(tempLclEmail!=null){
                for(int i=0;i<tempLclEmail.length;i++){
                    String type =tempLclEmail[i].getType();
                    String value=tempLclEmail[i].getValue();
                    // Position i picks local email slot i. Slots beyond the array length are not
                    // reset.
                    switch (i) {
                        case 0:
                            this.setApprLocalEmailLabel0(type);
                            this.setApprLocalEmail0(value);
                            break;
                        case 1:
                            this.setApprLocalEmailLabel1(type);
                            this.setApprLocalEmail1(value);
                            break;
                        case 2:
                            this.setApprLocalEmailLabel2(type);
                            this.setApprLocalEmail2(value);
                            break;
                        case 3:
                            this.setApprLocalEmailLabel3(type);
                            this.setApprLocalEmail3(value);
                            break;
                        case 4:
                            this.setApprLocalEmailLabel4(type);
                            this.setApprLocalEmail4(value);
                            break;
                        default:
                            break;
                        
                    }
                }
            
            }
        //Common email
        ContactField[] tempCommEmail = this.getEmailsCommon();
            // The common email block is the last of the six copies. Once it finishes, every slot
            // the arrays could fill has been written.
            if(tempCommEmail!=null){
                for(int i=0;i<tempCommEmail.length;i++){
                    String type =tempCommEmail[i].getType();
                    String value=tempCommEmail[i].getValue();
                    // Common email entry i maps to slot i. Entries past index 4 are dropped in
                    // default.
                    switch (i) {
                        case 0:
                            this.setApprComEmailLabel0(type);
                            this.setApprComEmail0(value);
                            break;
                        case 1:
                            this.setApprComEmailLabel1(type);
                            this.setApprComEmail1(value);
                            break;
                        case 2:
                            this.setApprComEmailLabel2(type);
                            this.setApprComEmail2(value);
                            break;
                        case 3:
                            this.setApprComEmailLabel3(type);
                            this.setApprComEmail3(value);
                            break;
                        case 4:
                            this.setApprComEmailLabel4(type);
                            this.setApprComEmail4(value);
                            break;
                        default:
                            break;
                        
                    }
                }
            
            }
    
    
    }
    

    /**
     * Accessors for the enterprise phone numbers. The setters are what the enterprise phone block
     * calls, and any other caller can overwrite those values afterwards.
     */
    public void setApprEntPhoneNumber0(String apprEntPhoneNumber0) {
        this.apprEntPhoneNumber0 = apprEntPhoneNumber0;
    }

    public String getApprEntPhoneNumber0() {
        return apprEntPhoneNumber0;
    }

    public void setApprEntPhoneNumber1(String apprEntPhoneNumber1) {
        this.apprEntPhoneNumber1 = apprEntPhoneNumber1;
    }

    public String getApprEntPhoneNumber1() {
        return apprEntPhoneNumber1;
    }

    public void setApprEntPhoneNumber2(String apprEntPhoneNumber2) {
        this.apprEntPhoneNumber2 = apprEntPhoneNumber2;
    }

    public String getApprEntPhoneNumber2() {
        return apprEntPhoneNumber2;
    }

    public void setApprEntPhoneNumber3(String apprEntPhoneNumber3) {
        this.apprEntPhoneNumber3 = apprEntPhoneNumber3;
    }

    public String getApprEntPhoneNumber3() {
        return apprEntPhoneNumber3;
    }

    public void setApprEntPhoneNumber4(String apprEntPhoneNumber4) {
        this.apprEntPhoneNumber4 = apprEntPhoneNumber4;
    }

    public String getApprEntPhoneNumber4() {
        return apprEntPhoneNumber4;
    }

    /**
     * Accessors for the enterprise phone labels. A getter returns null for any index that the
     * enterprise phone array did not reach.
     */
    public void setApprEntPhoneNumberLabel0(String apprEntPhoneNumberLabel0) {
        this.apprEntPhoneNumberLabel0 = apprEntPhoneNumberLabel0;
    }

    public String getApprEntPhoneNumberLabel0() {
        return apprEntPhoneNumberLabel0;
    }

    public void setApprEntPhoneNumberLabel1(String apprEntPhoneNumberLabel1) {
        this.apprEntPhoneNumberLabel1 = apprEntPhoneNumberLabel1;
    }

    public String getApprEntPhoneNumberLabel1() {
        return apprEntPhoneNumberLabel1;
    }

    public void setApprEntPhoneNumberLabel2(String apprEntPhoneNumberLabel2) {
        this.apprEntPhoneNumberLabel2 = apprEntPhoneNumberLabel2;
    }

    public String getApprEntPhoneNumberLabel2() {
        return apprEntPhoneNumberLabel2;
    }

    public void setApprEntPhoneNumberLabel3(String apprEntPhoneNumberLabel3) {
        this.apprEntPhoneNumberLabel3 = apprEntPhoneNumberLabel3;
    }

    public String getApprEntPhoneNumberLabel3() {
        return apprEntPhoneNumberLabel3;
    }

    public void setApprEntPhoneNumberLabel4(String apprEntPhoneNumberLabel4) {
        this.apprEntPhoneNumberLabel4 = apprEntPhoneNumberLabel4;
    }

    public String getApprEntPhoneNumberLabel4() {
        return apprEntPhoneNumberLabel4;
    }

    /**
     * Accessors for the local phone numbers, written by the local phone block in
     * preparePersonContact.
     */
    public void setApprLocalPhoneNumber0(String apprLocalPhoneNumber0) {
        this.apprLocalPhoneNumber0 = apprLocalPhoneNumber0;
    }

    public String getApprLocalPhoneNumber0() {
        return apprLocalPhoneNumber0;
    }

    public void setApprLocalPhoneNumber1(String apprLocalPhoneNumber1) {
        this.apprLocalPhoneNumber1 = apprLocalPhoneNumber1;
    }

    public String getApprLocalPhoneNumber1() {
        return apprLocalPhoneNumber1;
    }

    public void setApprLocalPhoneNumber2(String apprLocalPhoneNumber2) {
        this.apprLocalPhoneNumber2 = apprLocalPhoneNumber2;
    }

    public String getApprLocalPhoneNumber2() {
        return apprLocalPhoneNumber2;
    }

    public void setApprLocalPhoneNumber3(String apprLocalPhoneNumber3) {
        this.apprLocalPhoneNumber3 = apprLocalPhoneNumber3;
    }

    public String getApprLocalPhoneNumber3() {
        return apprLocalPhoneNumber3;
    }

    public void setApprLocalPhoneNumber4(String apprLocalPhoneNumber4) {
        this.apprLocalPhoneNumber4 = apprLocalPhoneNumber4;
    }

    public String getApprLocalPhoneNumber4() {
        return apprLocalPhoneNumber4;
    }

    /**
     * Accessors for the local phone labels. Each holds getType from the same local ContactField as
     * the number with the same index.
     */
    public void setApprLocalPhoneNumberLabel0(String apprLocalPhoneNumberLabel0) {
        this.apprLocalPhoneNumberLabel0 = apprLocalPhoneNumberLabel0;
    }

    public String getApprLocalPhoneNumberLabel0() {
        return apprLocalPhoneNumberLabel0;
    }

    public void setApprLocalPhoneNumberLabel1(String apprLocalPhoneNumberLabel1) {
        this.apprLocalPhoneNumberLabel1 = apprLocalPhoneNumberLabel1;
    }

    public String getApprLocalPhoneNumberLabel1() {
        return apprLocalPhoneNumberLabel1;
    }

    public void setApprLocalPhoneNumberLabel2(String apprLocalPhoneNumberLabel2) {
        this.apprLocalPhoneNumberLabel2 = apprLocalPhoneNumberLabel2;
    }

    public String getApprLocalPhoneNumberLabel2() {
        return apprLocalPhoneNumberLabel2;
    }

    public void setApprLocalPhoneNumberLabel3(String apprLocalPhoneNumberLabel3) {
        this.apprLocalPhoneNumberLabel3 = apprLocalPhoneNumberLabel3;
    }

    public String getApprLocalPhoneNumberLabel3() {
        return apprLocalPhoneNumberLabel3;
    }

    public void setApprLocalPhoneNumberLabel4(String apprLocalPhoneNumberLabel4) {
        this.apprLocalPhoneNumberLabel4 = apprLocalPhoneNumberLabel4;
    }

    public String getApprLocalPhoneNumberLabel4() {
        return apprLocalPhoneNumberLabel4;
    }

    /**
     * Accessors for the enterprise emails, written by the enterprise email block.
     */
    public void setApprEntEmail0(String apprEntEmail0) {
        this.apprEntEmail0 = apprEntEmail0;
    }

    public String getApprEntEmail0() {
        return apprEntEmail0;
    }

    public void setApprEntEmail1(String apprEntEmail1) {
        this.apprEntEmail1 = apprEntEmail1;
    }

    public String getApprEntEmail1() {
        return apprEntEmail1;
    }

    public void setApprEntEmail2(String apprEntEmail2) {
        this.apprEntEmail2 = apprEntEmail2;
    }

    public String getApprEntEmail2() {
        return apprEntEmail2;
    }

    public void setApprEntEmail3(String apprEntEmail3) {
        this.apprEntEmail3 = apprEntEmail3;
    }

    public String getApprEntEmail3() {
        return apprEntEmail3;
    }

    public void setApprEntEmail4(String apprEntEmail4) {
        this.apprEntEmail4 = apprEntEmail4;
    }

    public String getApprEntEmail4() {
        return apprEntEmail4;
    }

    /**
     * Accessors for the enterprise email labels, set in the same switch case as the matching
     * email.
     */
    public void setApprEntEmailLabel0(String apprEntEmailLabel0) {
        this.apprEntEmailLabel0 = apprEntEmailLabel0;
    }

    public String getApprEntEmailLabel0() {
        return apprEntEmailLabel0;
    }

    public void setApprEntEmailLabel1(String apprEntEmailLabel1) {
        this.apprEntEmailLabel1 = apprEntEmailLabel1;
    }

    public String getApprEntEmailLabel1() {
        return apprEntEmailLabel1;
    }

    public void setApprEntEmailLabel2(String apprEntEmailLabel2) {
        this.apprEntEmailLabel2 = apprEntEmailLabel2;
    }

    public String getApprEntEmailLabel2() {
        return apprEntEmailLabel2;
    }

    public void setApprEntEmailLabel3(String apprEntEmailLabel3) {
        this.apprEntEmailLabel3 = apprEntEmailLabel3;
    }

    public String getApprEntEmailLabel3() {
        return apprEntEmailLabel3;
    }

    public void setApprEntEmailLabel4(String apprEntEmailLabel4) {
        this.apprEntEmailLabel4 = apprEntEmailLabel4;
    }

    public String getApprEntEmailLabel4() {
        return apprEntEmailLabel4;
    }

    /**
     * Accessors for the local email labels. A getter returns null until an entry at that index has
     * been copied or set.
     */
    public void setApprLocalEmailLabel0(String apprLocalEmailLabel0) {
        this.apprLocalEmailLabel0 = apprLocalEmailLabel0;
    }

    public String getApprLocalEmailLabel0() {
        return apprLocalEmailLabel0;
    }

    public void setApprLocalEmailLabel1(String apprLocalEmailLabel1) {
        this.apprLocalEmailLabel1 = apprLocalEmailLabel1;
    }

    public String getApprLocalEmailLabel1() {
        return apprLocalEmailLabel1;
    }

    public void setApprLocalEmailLabel2(String apprLocalEmailLabel2) {
        this.apprLocalEmailLabel2 = apprLocalEmailLabel2;
    }

    public String getApprLocalEmailLabel2() {
        return apprLocalEmailLabel2;
    }

    public void setApprLocalEmailLabel3(String apprLocalEmailLabel3) {
        this.apprLocalEmailLabel3 = apprLocalEmailLabel3;
    }

    public String getApprLocalEmailLabel3() {
        return apprLocalEmailLabel3;
    }

    public void setApprLocalEmailLabel4(String apprLocalEmailLabel4) {
        this.apprLocalEmailLabel4 = apprLocalEmailLabel4;
    }

    public String getApprLocalEmailLabel4() {
        return apprLocalEmailLabel4;
    }

    /**
     * Accessors for the local email values, written by the local email block.
     */
    public void setApprLocalEmail0(String apprLocalEmail0) {
        this.apprLocalEmail0 = apprLocalEmail0;
    }

    public String getApprLocalEmail0() {
        return apprLocalEmail0;
    }

    public void setApprLocalEmail1(String apprLocalEmail1) {
        this.apprLocalEmail1 = apprLocalEmail1;
    }

    public String getApprLocalEmail1() {
        return apprLocalEmail1;
    }

    public void setApprLocalEmail2(String apprLocalEmail2) {
        this.apprLocalEmail2 = apprLocalEmail2;
    }

    public String getApprLocalEmail2() {
        return apprLocalEmail2;
    }

    public void setApprLocalEmail3(String apprLocalEmail3) {
        this.apprLocalEmail3 = apprLocalEmail3;
    }

    public String getApprLocalEmail3() {
        return apprLocalEmail3;
    }

    public void setApprLocalEmail4(String apprLocalEmail4) {
        this.apprLocalEmail4 = apprLocalEmail4;
    }

    public String getApprLocalEmail4() {
        return apprLocalEmail4;
    }

    /**
     * Accessors for the common phone numbers, written by the common phone block.
     */
    public void setApprComPhoneNumber0(String apprComPhoneNumber0) {
        this.apprComPhoneNumber0 = apprComPhoneNumber0;
    }

    public String getApprComPhoneNumber0() {
        return apprComPhoneNumber0;
    }

    public void setApprComPhoneNumber1(String apprComPhoneNumber1) {
        this.apprComPhoneNumber1 = apprComPhoneNumber1;
    }

    public String getApprComPhoneNumber1() {
        return apprComPhoneNumber1;
    }

    public void setApprComPhoneNumber2(String apprComPhoneNumber2) {
        this.apprComPhoneNumber2 = apprComPhoneNumber2;
    }

    public String getApprComPhoneNumber2() {
        return apprComPhoneNumber2;
    }

    public void setApprComPhoneNumber3(String apprComPhoneNumber3) {
        this.apprComPhoneNumber3 = apprComPhoneNumber3;
    }

    public String getApprComPhoneNumber3() {
        return apprComPhoneNumber3;
    }

    public void setApprComPhoneNumber4(String apprComPhoneNumber4) {
        this.apprComPhoneNumber4 = apprComPhoneNumber4;
    }

    public String getApprComPhoneNumber4() {
        return apprComPhoneNumber4;
    }

    /**
     * Accessors for the common phone labels, paired by index with the common phone numbers.
     */
    public void setApprComPhoneNumberLabel0(String apprComPhoneNumberLabel0) {
        this.apprComPhoneNumberLabel0 = apprComPhoneNumberLabel0;
    }

    public String getApprComPhoneNumberLabel0() {
        return apprComPhoneNumberLabel0;
    }

    public void setApprComPhoneNumberLabel1(String apprComPhoneNumberLabel1) {
        this.apprComPhoneNumberLabel1 = apprComPhoneNumberLabel1;
    }

    public String getApprComPhoneNumberLabel1() {
        return apprComPhoneNumberLabel1;
    }

    public void setApprComPhoneNumberLabel2(String apprComPhoneNumberLabel2) {
        this.apprComPhoneNumberLabel2 = apprComPhoneNumberLabel2;
    }

    public String getApprComPhoneNumberLabel2() {
        return apprComPhoneNumberLabel2;
    }

    public void setApprComPhoneNumberLabel3(String apprComPhoneNumberLabel3) {
        this.apprComPhoneNumberLabel3 = apprComPhoneNumberLabel3;
    }

    public String getApprComPhoneNumberLabel3() {
        return apprComPhoneNumberLabel3;
    }

    public void setApprComPhoneNumberLabel4(String apprComPhoneNumberLabel4) {
        this.apprComPhoneNumberLabel4 = apprComPhoneNumberLabel4;
    }

    public String getApprComPhoneNumberLabel4() {
        return apprComPhoneNumberLabel4;
    }

    /**
     * Accessors for the common emails, filled by the last block of preparePersonContact.
     */
    public void setApprComEmail0(String apprComEmail0) {
        this.apprComEmail0 = apprComEmail0;
    }

    public String getApprComEmail0() {
        return apprComEmail0;
    }

    public void setApprComEmail1(String apprComEmail1) {
        this.apprComEmail1 = apprComEmail1;
    }

    public String getApprComEmail1() {
        return apprComEmail1;
    }

    public void setApprComEmail2(String apprComEmail2) {
        this.apprComEmail2 = apprComEmail2;
    }

    public String getApprComEmail2() {
        return apprComEmail2;
    }

    public void setApprComEmail3(String apprComEmail3) {
        this.apprComEmail3 = apprComEmail3;
    }

    public String getApprComEmail3() {
        return apprComEmail3;
    }

    public void setApprComEmail4(String apprComEmail4) {
        this.apprComEmail4 = apprComEmail4;
    }

    public String getApprComEmail4() {
        return apprComEmail4;
    }

    /**
     * Accessors for the common email labels. Each index matches the common email with the same
     * number.
     */
    public void setApprComEmailLabel0(String apprComEmailLabel0) {
        this.apprComEmailLabel0 = apprComEmailLabel0;
    }

    public String getApprComEmailLabel0() {
        return apprComEmailLabel0;
    }

    public void setApprComEmailLabel1(String apprComEmailLabel1) {
        this.apprComEmailLabel1 = apprComEmailLabel1;
    }

    public String getApprComEmailLabel1() {
        return apprComEmailLabel1;
    }

    public void setApprComEmailLabel2(String apprComEmailLabel2) {
        this.apprComEmailLabel2 = apprComEmailLabel2;
    }

    public String getApprComEmailLabel2() {
        return apprComEmailLabel2;
    }

    public void setApprComEmailLabel3(String apprComEmailLabel3) {
        this.apprComEmailLabel3 = apprComEmailLabel3;
    }

    public String getApprComEmailLabel3() {
        return apprComEmailLabel3;
    }

    public void setApprComEmailLabel4(String apprComEmailLabel4) {
        this.apprComEmailLabel4 = apprComEmailLabel4;
    }

    public String getApprComEmailLabel4() {
        return apprComEmailLabel4;
    }

    /**
     * Accessors for the lookup key used by the static helpers. Changing it changes which bean
     * those helpers pick from an array.
     */
    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonId() {
        return personId;
    }
}
