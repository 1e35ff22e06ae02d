/*
 * Holds one work order's data as bean properties for a mobile list. Each setter saves the previous
 * value, stores the new one and announces the change through one shared PropertyChangeSupport to
 * listeners registered with addPropertyChangeListener. Getters return the stored fields unchanged;
 * the only defaults are the two delay flags, which the constructor sets to 1. The other methods
 * build display text: getQtyStringDetails trims the three quantities to plain numbers and passes
 * them with the unit of measure to WipUtil.getBundleString, and the message getters pass a bundle
 * key plus the job name the same way. Because those message getters read getJobName when called,
 * jobName should be set before any of those strings are requested.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;
import oracle.apps.wip.WipUtil;

/**
 * The protected fields can be written directly by subclasses or code in the same package, which
 * skips the change events that only the setters fire.
 */
public class WorkOrderIn extends ListItemExtend {
  /**
   * jobName is also the one fill-in value used by every warning and success message getter further
   * down.
   */
  protected String jobName;
  protected String jobType;
  protected String jobClass;
  /**
   * This is a primitive double, so it starts at 0.0 and can never be null, unlike the BigDecimal
   * quantities below.
   */
  protected double jNetQty;
  protected BigInteger jFirm;
  protected String lineCode;
  //general properties
  protected Double buildSeq;
  protected String schGrp;
  protected BigInteger attchCnt;
  protected String assembly;
  protected String assemblyDesc;
  protected String delaycode;
  protected String delayDuration;
  /**
   * Both delay flags start at 1 in the constructor; every other data field starts null until its
   * setter runs.
   */
  protected Integer stDelayFlag;
  protected Integer cmpDelayFlag;
  protected Integer hasExceptions;
  protected String expedited;
  protected Integer wipEntityID;
  protected String status;
  protected Integer statusCode;
  protected Integer orgID;
  protected String customer;
  protected String description;
  protected String projName;
  protected String taskName;
  protected String task;
  protected String project;
    
  //quantity properties
  protected BigDecimal quantity;
  protected BigDecimal completed;
  protected BigDecimal scrap;
  
  //date properties
  protected Date dueDate;
  protected Double priority;
  protected String ocTolType;
  protected Date startDateSched;
  protected Date startDateActual;
  protected Date finDateSched;
  protected Date finDateActual;
  
  //others
  protected String serials;
  /**
   * The unit of measure is passed as the fourth value in getQtyStringDetails, even when it is
   * null.
   */
  protected String assyUOM;
  protected String baseModel;
  protected Integer openCompCount;
  protected String planner;
  protected Integer plannerID;
  protected String currentOp;
  protected Integer currOpCount;
  protected Integer currOpDelay;
  protected String demandClass;
  protected String unitNum;
  protected Double oCTolVal;
  protected String kanban;
  protected String jobLot;
    
  /**
   * These keys are passed to WipUtil.getBundleString as written, so editing any key string changes
   * which text is requested.
   */
  private static final String BUNDLEKEY_QTYSTRINGDETIALS = "QTYSTRINGDETIALS";
  /**
   * Warning keys for getMsgRelease, getMsgUnrelease, getMsgActionHold and getMsgCancel, each
   * filled with the job name only.
   */
  private static final String BUNDLEKEY_MSG_WARNING_JOBACTION_RELEASE = "MSG_WARNING_JOBACTION_RELEASE";
  private static final String BUNDLEKEY_MSG_WARNING_JOBACTION_UNRELEASE = "MSG_WARNING_JOBACTION_UNRELEASE";
  private static final String BUNDLEKEY_MSG_WARNING_JOBACTION_HOLD = "MSG_WARNING_JOBACTION_HOLD";
  private static final String BUNDLEKEY_MSG_WARNING_JOBACTION_CANCEL = "MSG_WARNING_JOBACTION_CANCEL";
  
  /**
   * Success keys, one for each getMsg...Success method, each likewise filled with the job name
   * only.
   */
  private static final String BUNDLEKEY_MSG_EXPEDITED_SUCCESS = "ACTION_MSG_EXPEDITED_SUCCESS";
  private static final String BUNDLEKEY_MSG_UNEXPEDITED_SUCCESS = "ACTION_MSG_UNEXPEDITED_SUCCESS";
  private static final String BUNDLEKEY_MSG_RESCHEDULED_SUCCESS = "ACTION_MSG_RESCHEDULED_SUCCESS";
  private static final String BUNDLEKEY_MSG_RELEASED_SUCCESS = "ACTION_MSG_RELEASED_SUCCESS";
  private static final String BUNDLEKEY_MSG_UNRELEASED_SUCCESS = "ACTION_MSG_UNRELEASED_SUCCESS";
  private static final String BUNDLEKEY_MSG_ONHOLD_SUCCESS = "ACTION_MSG_ONHOLD_SUCCESS";
  private static final String BUNDLEKEY_MSG_CANCEL_SUCCESS = "ACTION_MSG_CANCEL_SUCCESS";

  // J Firm setter and getter
  public void setJFirm(BigInteger jFirmed) {
		// The old value is captured before the assignment so the event carries both values.
		// Reading it after the assignment would make old and new equal.
		BigInteger oldJFirmed = jFirm;
		jFirm = jFirmed;
		// The event is fired under the name jFirmed, so a listener that filters by property name
		// must use that name and not jFirm.
		this.propertyChangeSupport.firePropertyChange("jFirmed",oldJFirmed,jFirmed);
	}  // End Set JFirm
        
        /**
         * Returns the stored reference itself; like every getter here, it adds no default and
         * makes no copy.
         */
        public BigInteger getJFirm(){
          return jFirm; 
        } //end get jFirm
        
        public BigInteger getAttchCnt(){
          return attchCnt; 
        } //end get attchCnt
        
        public void setAttchCnt(BigInteger value){
          // Follows the same capture, assign, fire order as every setter in this class.
          BigInteger oldAttchCnt = attchCnt;
          attchCnt = value;
          this.propertyChangeSupport.firePropertyChange("attchCnt",oldAttchCnt,attchCnt);
        }
        
        /**
         * The parameter shadows the field, so this.schGrp is needed both when reading the old
         * value and when assigning. Without this., the parameter would be assigned to itself and
         * the field would never change.
         */
        public void setSchGrp(String schGrp) {
          String oldSchGrp = this.schGrp;
          this.schGrp = schGrp;
          this.propertyChangeSupport.firePropertyChange("schGrp",oldSchGrp,schGrp);
        } // end set SchGrp
        
        public String getSchGrp(){
          return schGrp; 
        } // end get schGrp
        
        public void setBuildSeq(Double buildSeq) {
          Double oldBuildSeq = this.buildSeq;
          this.buildSeq = buildSeq;
          this.propertyChangeSupport.firePropertyChange("buildSeq",oldBuildSeq,buildSeq);
        } // end set buildSeq
        
        public Double getBuildSeq(){
          return buildSeq; 
        } // end get buildSeq
        
        /**
         * Named setLine, though the field and the event both use lineCode. Under JavaBeans naming,
         * this defines a write-only property line, while getLineCode defines a read-only property
         * lineCode.
         */
        public void setLine(String lineCode) {
          String oldLineCode = this.lineCode;
          this.lineCode = lineCode;
          this.propertyChangeSupport.firePropertyChange("lineCode",oldLineCode,lineCode);
        } //end set lineCode
        
        public String getLineCode() {
          return lineCode;
        } // end get lineCode
        
        public void setUnitNum(String unitNum) {
          String oldUnitNum = this.unitNum;
          this.unitNum = unitNum;
          this.propertyChangeSupport.firePropertyChange("unitNum",oldUnitNum,unitNum);
        } //end set unitNum
        
        public String getUnitNum() {
          return unitNum;
        } // end get unitNum
        
        public void setTask(String task) {
          String oldTask = this.task;
          this.task = task;
          this.propertyChangeSupport.firePropertyChange("task",oldTask,task);
        } //end set task
        
        public String getTask() {
          return task;
        } // end get task
        
        public void setProject(String project) {
          String oldProject = this.project;
          this.project = project;
          this.propertyChangeSupport.firePropertyChange("project",oldProject,project);
        } //end set project
        
        public String getProject() {
          return project;
        } // end get project
        
        /**
         * Dates are stored by reference, not copied. A caller that later mutates its Date object
         * changes this order's value without firing any change event.
         */
        public void setDueDate(Date dueDate) {
          Date oldDueDate = this.dueDate;
          this.dueDate = dueDate;
          this.propertyChangeSupport.firePropertyChange("dueDate",oldDueDate,dueDate);
        } // end dueDate set
        
        public Date getDueDate() {
          return dueDate;
        } // end get dueDate
        
        /**
         * Under JavaBeans decapitalization, a name that begins with two capitals keeps them, so
         * this pair defines the property OCTolVal. The event uses the field name oCTolVal.
         */
        public void setOCTolVal(Double oCTolVal) {
          Double oldOCTolVal = this.oCTolVal;
          this.oCTolVal = oCTolVal;
          this.propertyChangeSupport.firePropertyChange("oCTolVal",oldOCTolVal,oCTolVal);
        } // end OCTolVal set
        
        public Double getOCTolVal() {
          return oCTolVal;
        } // end get ocTolVal
        
        /**
         * The event is fired under oCTolType, while this setter and getOcTolType define the bean
         * property ocTolType.
         */
        public void setOcTolType(String oCTolType) {
          String oldOCTolType = ocTolType;
          ocTolType = oCTolType;
          this.propertyChangeSupport.firePropertyChange("oCTolType",oldOCTolType,ocTolType);
        } // end ocTolType set
        
        public String getOcTolType() {
          return ocTolType;
        } // end get ocTolType
        
        /**
         * Any Double is stored, including null; nothing in this class ranks or validates priority.
         */
        public void setPriority(Double priority) {
          Double oldPriority = this.priority;
          this.priority = priority;
          this.propertyChangeSupport.firePropertyChange("priority",oldPriority,priority);
        } // end priority set
        
        public Double getPriority() {
          return priority;
        } // end get priority
        
        public void setDemandClass(String demandClass) {
          String oldDemandClass = this.demandClass;
          this.demandClass = demandClass;
          this.propertyChangeSupport.firePropertyChange("demandClass",oldDemandClass,demandClass);
        } // end demandClass set
        
        public String getDemandClass() {
          return demandClass;
        }  // end get demandClass
        
        public void setKanban(String kanban) {
          String oldKanban = this.kanban;
          this.kanban = kanban;
          this.propertyChangeSupport.firePropertyChange("kanban",oldKanban,kanban);
        } // end kanban set
        
        public String getKanban() {
          return kanban;
        }  // end get kanban
        
        public void setJobLot(String jobLot) {
          String oldJobLot = this.jobLot;
          this.jobLot = jobLot;
          this.propertyChangeSupport.firePropertyChange("jobLot",oldJobLot,jobLot);
        } // end jobLot set
        
        public String getJobLot() {
          return jobLot;
        }  // end get jobLot

	/**
	 * Created as the object is built, before the constructor body runs. It is shared by every
	 * setter and by the listener add and remove methods, and transient leaves it out of Java
	 * serialization.
	 */
	private transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

  /**
   * Sets both delay flags to 1 by writing the fields directly, so no change events fire; no
   * listener can have been registered yet anyway.
   */
  public WorkOrderIn() {
    super();
    stDelayFlag = new Integer(1);
    cmpDelayFlag = new Integer(1);
  }

  public void setCurrentOp(String currentOp) {
    String oldCurrentOp = this.currentOp;
    this.currentOp = currentOp;
    this.propertyChangeSupport.firePropertyChange("currentOp",oldCurrentOp,currentOp);
  }

  public String getCurrentOp() {
    return this.currentOp;
  }

  public void setCurrOpCount(Integer currOpCount) {
    Integer oldCurrOpCount = this.currOpCount;
    this.currOpCount = currOpCount;
    this.propertyChangeSupport.firePropertyChange("currOpCount",oldCurrOpCount,currOpCount);
  }

  public Integer getCurrOpCount() {
    return this.currOpCount;
  }

  public void setCurrOpDelay(Integer currOpDelay) {
    Integer oldCurrOpDelay = this.currOpDelay;
    this.currOpDelay = currOpDelay;
    this.propertyChangeSupport.firePropertyChange("currOpDelay",oldCurrOpDelay,currOpDelay);
  }

  public Integer getCurrOpDelay() {
    return this.currOpDelay;
  }

  public void setStDelayFlag(Integer stDelayFlag) {
    Integer oldStDelayFlag = this.stDelayFlag;
    this.stDelayFlag = stDelayFlag;
    this.propertyChangeSupport.firePropertyChange("stDelayFlag",oldStDelayFlag,stDelayFlag);
  }

  public Integer getStDelayFlag() {
    return this.stDelayFlag;
  }

  public void setCmpDelayFlag(Integer cmpDelayFlag) {
    Integer oldCmpDelayFlag = this.cmpDelayFlag;
    this.cmpDelayFlag = cmpDelayFlag;
    this.propertyChangeSupport.firePropertyChange("cmpDelayFlag",oldCmpDelayFlag,cmpDelayFlag);
  }

  public Integer getCmpDelayFlag() {
    return this.cmpDelayFlag;
  }

  public void setJobName(String jobName) {
    String oldJobName = this.jobName;
    this.jobName = jobName;
    this.propertyChangeSupport.firePropertyChange("jobName",oldJobName,jobName);
  }

  public String getJobName() {
    return this.jobName;
  }

  public void setJobClass(String jobClass) {
    String oldJobClass = this.jobClass;
    this.jobClass = jobClass;
    this.propertyChangeSupport.firePropertyChange("jobClass",oldJobClass,jobClass);
  }

  public String getJobClass() {
    return this.jobClass;
  }

  /**
   * Both doubles are autoboxed for the event, so a change from 0.0 to 12.5 fires with Double 0.0
   * and Double 12.5.
   */
  public void setJNetQty(double jNetQty) {
    double oldJNetQty = this.jNetQty;
    this.jNetQty = jNetQty;
    this.propertyChangeSupport.firePropertyChange("jNetQty",oldJNetQty,jNetQty);
  }

  public double getJNetQty() {
    return this.jNetQty;
  }

  public void setDelaycode(String delaycode) {
    String oldDelaycode = this.delaycode;
    this.delaycode = delaycode;
    this.propertyChangeSupport.firePropertyChange("delaycode",oldDelaycode,delaycode);
  }

  public String getDelaycode() {
    return this.delaycode;
  }

  public void setDelayDuration(String delayDuration) {
    String oldDelayDuration = this.delayDuration;
    this.delayDuration = delayDuration;
    this.propertyChangeSupport.firePropertyChange("delayDuration",oldDelayDuration,delayDuration);
  }

  public String getDelayDuration() {
    return this.delayDuration;
  }

  public void setJobType(String jobType) {
    String oldJobType = this.jobType;
    this.jobType = jobType;
    this.propertyChangeSupport.firePropertyChange("jobType",oldJobType,jobType);
  }

  public String getJobType() {
    return this.jobType;
  }

  public void setAssembly(String assembly) {
    String oldAssembly = this.assembly;
    this.assembly = assembly;
    this.propertyChangeSupport.firePropertyChange("assembly",oldAssembly,assembly);
  }

  public String getAssembly() {
    return this.assembly;
  }

  public void setAssemblyDesc(String assemblyDesc) {
    String oldAssemblyDesc = this.assemblyDesc;
    this.assemblyDesc = assemblyDesc;
    this.propertyChangeSupport.firePropertyChange("assemblyDesc",oldAssemblyDesc,assemblyDesc);
  }

  public String getAssemblyDesc() {
    return this.assemblyDesc;
  }

  public void setHasExceptions(Integer hasExceptions) {
    Integer oldHasExceptions = this.hasExceptions;
    this.hasExceptions = hasExceptions;
    this.propertyChangeSupport.firePropertyChange("hasExceptions",oldHasExceptions,hasExceptions);
  }

  public Integer getHasExceptions() {
    return this.hasExceptions;
  }

  public void setExpedited(String expedited) {
    String oldExpedited = this.expedited;
    this.expedited = expedited;
    this.propertyChangeSupport.firePropertyChange("expedited",oldExpedited,expedited);
  }

  public String getExpedited() {
    return this.expedited;
  }

  /**
   * wipEntityID and orgID are stored as given; nothing in this class checks them or uses them in
   * messages.
   */
  public void setWipEntityID(Integer wipEntityID) {
    Integer oldWipEntityID = this.wipEntityID;
    this.wipEntityID = wipEntityID;
    this.propertyChangeSupport.firePropertyChange("wipEntityID",oldWipEntityID,wipEntityID);
  }

  public Integer getWipEntityID() {
    return this.wipEntityID;
  }

  /**
   * status and statusCode are set separately, and nothing here keeps the label and the code in
   * step.
   */
  public void setStatus(String status) {
    String oldStatus = this.status;
    this.status = status;
    this.propertyChangeSupport.firePropertyChange("status",oldStatus,status);
  }

  public String getStatus() {
    return this.status;
  }

  public void setStatusCode(Integer statusCode) {
    Integer oldStatusCode = this.statusCode;
    this.statusCode = statusCode;
    this.propertyChangeSupport.firePropertyChange("statusCode",oldStatusCode,statusCode);
  }

  public Integer getStatusCode() {
    return this.statusCode;
  }

  public void setSerials(String serials) {
    String oldSerials = this.serials;
    this.serials = serials;
    this.propertyChangeSupport.firePropertyChange("serials",oldSerials,serials);
  }

  public String getSerials() {
    return this.serials;
  }

  public void setOrgID(Integer orgID) {
    Integer oldOrgID = this.orgID;
    this.orgID = orgID;
    this.propertyChangeSupport.firePropertyChange("orgID",oldOrgID,orgID);
  }

  public Integer getOrgID() {
    return this.orgID;
  }

  public void setCustomer(String customer) {
    String oldCustomer = this.customer;
    this.customer = customer;
    this.propertyChangeSupport.firePropertyChange("customer",oldCustomer,customer);
  }

  public String getCustomer() {
    return this.customer;
  }

  public void setDescription(String description) {
    String oldDescription = this.description;
    this.description = description;
    this.propertyChangeSupport.firePropertyChange("description",oldDescription,description);
  }

  public String getDescription() {
    return this.description;
  }

  public void setProjName(String projName) {
    String oldProjName = this.projName;
    this.projName = projName;
    this.propertyChangeSupport.firePropertyChange("projName",oldProjName,projName);
  }

  public String getProjName() {
    return this.projName;
  }

  /**
   * The BigDecimal is kept by reference. Because BigDecimal is immutable, the stored amount can
   * change only through this setter.
   */
  public void setQuantity(BigDecimal quantity) {
    BigDecimal oldQuantity = this.quantity;
    this.quantity = quantity;
    this.propertyChangeSupport.firePropertyChange("quantity",oldQuantity,quantity);
  }

  public BigDecimal getQuantity() {
    return this.quantity;
  }

  public void setCompleted(BigDecimal completed) {
    BigDecimal oldCompleted = this.completed;
    this.completed = completed;
    this.propertyChangeSupport.firePropertyChange("completed",oldCompleted,completed);
  }

  public BigDecimal getCompleted() {
    return this.completed;
  }

  public void setScrap(BigDecimal scrap) {
    BigDecimal oldScrap = this.scrap;
    this.scrap = scrap;
    this.propertyChangeSupport.firePropertyChange("scrap",oldScrap,scrap);
  }

  public BigDecimal getScrap() {
    return this.scrap;
  }

  public void setStartDateSched(Date startDateSched) {
    Date oldStartDateSched = this.startDateSched;
    this.startDateSched = startDateSched;
    this.propertyChangeSupport.firePropertyChange("startDateSched",oldStartDateSched,startDateSched);
  }

  public Date getStartDateSched() {
    return this.startDateSched;
  }

  public void setStartDateActual(Date startDateActual) {
    Date oldStartDateActual = this.startDateActual;
    this.startDateActual = startDateActual;
    this.propertyChangeSupport.firePropertyChange("startDateActual",oldStartDateActual,startDateActual);
  }

  public Date getStartDateActual() {
    return this.startDateActual;
  }

  public void setFinDateSched(Date finDateSched) {
    Date oldFinDateSched = this.finDateSched;
    this.finDateSched = finDateSched;
    this.propertyChangeSupport.firePropertyChange("finDateSched",oldFinDateSched,finDateSched);
  }

  public Date getFinDateSched() {
    return this.finDateSched;
  }

  public void setFinDateActual(Date finDateActual) {
    Date oldFinDateActual = this.finDateActual;
    this.finDateActual = finDateActual;
    this.propertyChangeSupport.firePropertyChange("finDateActual",oldFinDateActual,finDateActual);
  }

  public Date getFinDateActual() {
    return this.finDateActual;
  }

  public void setAssyUOM(String assyUOM) {
    String oldAssyUOM = this.assyUOM;
    this.assyUOM = assyUOM;
    this.propertyChangeSupport.firePropertyChange("assyUOM",oldAssyUOM,assyUOM);
  }

  public String getAssyUOM() {
    return this.assyUOM;
  }

  public void setBaseModel(String baseModel) {
    String oldBaseModel = this.baseModel;
    this.baseModel = baseModel;
    this.propertyChangeSupport.firePropertyChange("baseModel",oldBaseModel,baseModel);
  }

  public String getBaseModel() {
    return this.baseModel;
  }

  public void setOpenCompCount(Integer openCompCount) {
    Integer oldOpenCompCount = this.openCompCount;
    this.openCompCount = openCompCount;
    this.propertyChangeSupport.firePropertyChange("openCompCount",oldOpenCompCount,openCompCount);
  }

  public Integer getOpenCompCount() {
    return this.openCompCount;
  }

  public void setPlanner(String planner) {
    String oldPlanner = this.planner;
    this.planner = planner;
    this.propertyChangeSupport.firePropertyChange("planner",oldPlanner,planner);
  }

  public String getPlanner() {
    return this.planner;
  }

  public void setTaskName(String taskName) {
    String oldTaskName = this.taskName;
    this.taskName = taskName;
    this.propertyChangeSupport.firePropertyChange("taskName",oldTaskName,taskName);
  }

  public String getTaskName() {
    return this.taskName;
  }
    
    /* @Description: Apply a plain formatting to Qty, compqty and scrap qty
   * @return: returns a formatted string like 500.00 as 500  
   */
  public String getQtyStringDetails()
  {
    // stripTrailingZeros followed by toPlainString turns 500.00 into 5E+2 and then "500", and
    // 12.50 into "12.5". toPlainString is needed because the stripped 500 would otherwise print as
    // 5E+2. A null quantity, completed or scrap throws NullPointerException here.
    String qtyDetails[] = new String[] {getQuantity().stripTrailingZeros().toPlainString()
                               ,getCompleted().stripTrailingZeros().toPlainString()
                               ,getScrap().stripTrailingZeros().toPlainString()
                               ,getAssyUOM()};
    
    // The values reach getBundleString in array order: quantity, completed, scrap, then unit of
    // measure.
    return WipUtil.getBundleString(BUNDLEKEY_QTYSTRINGDETIALS,qtyDetails);
  }
    
  /* @Description: Warning message for releasing this job
   * @return: returns the bundle message filled with the job name
   */
  public String getMsgRelease()
  {
    // The job name is read when this method is called, so the text reflects the latest setJobName;
    // a null name is passed as a null array element.
    return WipUtil.getBundleString(BUNDLEKEY_MSG_WARNING_JOBACTION_RELEASE, new String[] {getJobName()});
  }
  
  /* @Description: Warning message for unreleasing this job
   * @return: returns the bundle message filled with the job name
   */
  public String getMsgUnrelease()
  {
    // Same pattern as the release warning, with the unrelease key.
    return WipUtil.getBundleString(BUNDLEKEY_MSG_WARNING_JOBACTION_UNRELEASE, new String[] {getJobName()});
  }
  
  /* @Description: Warning message for putting this job on hold
   * @return: returns the bundle message filled with the job name
   */
  public String getMsgActionHold()
  {
    // Same pattern, with the hold key; the method name includes Action, unlike the other warning
    // getters.
    return WipUtil.getBundleString(BUNDLEKEY_MSG_WARNING_JOBACTION_HOLD, new String[] {getJobName()});
  }
  
  /* @Description: Warning message for cancelling this job
   * @return: returns the bundle message filled with the job name
   */
  public String getMsgCancel()
  {
    // Same pattern, with the cancel key.
    return WipUtil.getBundleString(BUNDLEKEY_MSG_WARNING_JOBACTION_CANCEL, new String[] {getJobName()});
  }
  
  
  /**
   * The success texts follow the same pattern as the warnings, each with a one-element array
   * holding the job name.
   */
  public String getMsgExpeditedSuccess(){
    return WipUtil.getBundleString(BUNDLEKEY_MSG_EXPEDITED_SUCCESS, new String[] {getJobName()});
  }
    
  public String getMsgUnexpeditedSuccess(){
    return WipUtil.getBundleString(BUNDLEKEY_MSG_UNEXPEDITED_SUCCESS, new String[] {getJobName()});
  }
  
  public String getMsgRescheduledSuccess(){
    return WipUtil.getBundleString(BUNDLEKEY_MSG_RESCHEDULED_SUCCESS, new String[] {getJobName()});
  }
  
  public String getMsgReleaseSuccess(){
    return WipUtil.getBundleString(BUNDLEKEY_MSG_RELEASED_SUCCESS, new String[] {getJobName()});
  }

	public String getMsgUnreleaseSuccess() {
		return WipUtil.getBundleString(BUNDLEKEY_MSG_UNRELEASED_SUCCESS, new String[] { getJobName() });
	}

	public String getMsgHoldSuccess() {
		return WipUtil.getBundleString(BUNDLEKEY_MSG_ONHOLD_SUCCESS, new String[] { getJobName() });
	}

	public String getMsgCancelSuccess() {
		return WipUtil.getBundleString(BUNDLEKEY_MSG_CANCEL_SUCCESS, new String[] { getJobName() });
	}

  /**
   * Listeners added here receive events from every setter in this class. The constructor's
   * delay-flag writes happen before any listener can be added.
   */
  public void addPropertyChangeListener(PropertyChangeListener l)
  {
    this.propertyChangeSupport.addPropertyChangeListener(l);
  }

  /**
   * Removes a listener added through addPropertyChangeListener; setters called afterwards no
   * longer reach it.
   */
  public void removePropertyChangeListener(PropertyChangeListener l)
  {
    this.propertyChangeSupport.removePropertyChangeListener(l);
  }

  /**
   * plannerID is kept separately from planner, so setting one does not update the other.
   */
  public void setPlannerID(Integer plannerID) {
    Integer oldPlannerID = this.plannerID;
    this.plannerID = plannerID;
    this.propertyChangeSupport.firePropertyChange("plannerID",oldPlannerID,plannerID);
  }

  public Integer getPlannerID() {
    return plannerID;
  }
}
