/*
 * Gathers static helpers that read and write EL expressions, cache a server version, build REST
 * adapters, escape text for HTML, log behind an application-scope flag, convert dates to and from
 * a fixed UTC text pattern, format bundle messages and turn five user search preferences into a
 * flag string. All shared state is static: the two cached version strings, the lazily loaded
 * resource bundle and the meson flag. getServerVersionShort depends on getServerVersion, which
 * fills its cache through getContextValue, so whichever of the two runs first fixes both values
 * for the life of the class.
 */
package oracle.apps.wip;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.el.ELContext;
import javax.el.ValueExpression;

import oracle.adfmf.framework.api.AdfmfJavaUtilities;
import oracle.adfmf.util.BundleFactory;
import oracle.adfmf.util.Utility;
import oracle.apps.fnd.mobile.common.utils.PreferenceStore;
import oracle.maf.api.dc.ws.rest.RestServiceAdapter;
import oracle.maf.api.dc.ws.rest.RestServiceAdapterFactory;

public class WipUtil {
    /**
     * Cached after the first successful resolution, including the "1.0.0" default, so later
     * changes to the application-scope value are not seen.
     */
    private static String serverVersion = null;
    private static String serverVersionShort = null;
    /**
     * The trailing Z is a quoted literal, not a zone field, so the text is only correct because
     * every formatter built from this mask is also given UTC_TIMEZONE.
     */
    private static final String ISO_CANONICAL_FORMAT_MASK =
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final Locale ISO_CANONICAL_LOCALE = Locale.US;
    private static final TimeZone UTC_TIMEZONE =
        TimeZone.getTimeZone("UTC");
        
    public static final String XLF_BUNDLE_NAME = "oracle.apps.wip.supervisor.mobile.WIPSupervisorBundle";

    /**
     * Loaded on the first getBundleString call and reused afterwards.
     */
    private static ResourceBundle bundle;
    
    /**
     * Only stored by setMeson and returned by isMeson here; callers give it meaning.
     */
    private static boolean meson = false;
    
    public WipUtil() {
        super();
    }
    
    public static void setMeson(boolean f){
        meson = f;
    }
    
    public static boolean isMeson(){
        return meson;
    }

    /**
     * This method returns the EBS service version set on the ApplicationScope,
     * defaulting to 1.0.0
     * @return serverVersion (String)
     */
    public static String getServerVersion() {
        // An empty cached string counts as unset, so the lookup is tried again.
        if (serverVersion != null && serverVersion.length() != 0)
            return serverVersion;

        //attempt to get it from the application scope before defaulting
        serverVersion =
                (String)getContextValue("#{applicationScope.EBSServiceVersion}",
                                        String.class);

        // When the scope value is missing or empty, the default below is cached, so a value placed
        // in scope later is ignored.
        if (serverVersion != null && serverVersion.length() != 0)
            return serverVersion;

        //default version
        serverVersion = "1.0.0";

        return serverVersion;
    }

    /**
     * Drops the last dot-separated part of getServerVersion, so "1.0.0" gives "1.0" and "12.2.5"
     * gives "12.2". A version with no '.' makes lastIndexOf return -1, and substring(0, -1) throws
     * StringIndexOutOfBoundsException.
     */
    public static String getServerVersionShort() {
        if (serverVersionShort != null && serverVersionShort.length() != 0)
            return serverVersionShort;

        String serverVersionShortTemp = getServerVersion();
        serverVersionShort =
                serverVersionShortTemp.substring(0, serverVersionShortTemp.lastIndexOf('.'));
        return serverVersionShort;
    }
     
    /**
     * Builds a new adapter on each call, set up for an XML POST on the named connection; the
     * caller still supplies the body and sends the request.
     */
    public static RestServiceAdapter getRestServiceAdapter(String connectionName, String subURL){
  
    RestServiceAdapterFactory factory = RestServiceAdapterFactory.newFactory();
    RestServiceAdapter restServiceAdapter = factory.createRestServiceAdapter();
    // Clearing first means Content-Type is the only request property this adapter carries when
    // returned.
    restServiceAdapter.clearRequestProperties(); 
    // subURL becomes the request URI on the named connection.
    restServiceAdapter.setConnectionName(connectionName);
    restServiceAdapter.setRequestMethod("POST"); 
    // A limit of zero configures no retries, so a failed send is attempted once.
    restServiceAdapter.setRetryLimit(0); 
    restServiceAdapter.setRequestURI(subURL);
    restServiceAdapter.addRequestProperty("Content-Type", "application/xml"); 
    return restServiceAdapter;
    
    }
    

    /**
     * This is a helper method to get the value of any EL Expression
     * @param strValueExpr The string that holds the EL expression, for example (#{abc.xyz})
     * @param resultClass  The class type of the requested object. Required for EL resolution
     * @return Object
     */
    @SuppressWarnings("unchecked")
    public static Object getContextValue(String strValueExpr, Class resultClass) {

        ELContext context = AdfmfJavaUtilities.getELContext();
        
        // The XLIFF bundle is loaded under the name wipSupervisorBundle before resolution, so
        // expressions that reference that name resolve here. setContextValue does not do this
        // step.
        AdfmfJavaUtilities.loadXliffResourceBundle(XLF_BUNDLE_NAME,
                                                   "wipSupervisorBundle");

        ValueExpression ve =
            AdfmfJavaUtilities.getValueExpression(strValueExpr,
                                                                   resultClass);
                   
        // resultClass steers EL coercion of the value; callers still cast the returned Object.
        return ve.getValue(context);
    }

  
    /**
     * @param strValueExpr The string that holds the EL expression, for example (#{abc.xyz})
     * @param val The object value that needs to be set for the above expression.
     * @param resultClass The class of the passed object
     */
    @SuppressWarnings("unchecked")
    public static void setContextValue(String strValueExpr, Object val,
                                       Class resultClass) {

        ELContext context = AdfmfJavaUtilities.getELContext();

        ValueExpression ve =
            AdfmfJavaUtilities.getValueExpression(strValueExpr,
                                                                   resultClass);

        // Writes through the current EL context; an expression that is not writable makes the EL
        // implementation throw.
        ve.setValue(context, val);
    }


    /**
     * Each character is escaped on its own, so existing entities are escaped again: "&lt;" becomes
     * "&amp;lt;". A null target throws NullPointerException at length().
     */
    public static String htmEncode(String target) {

        StringBuffer encoded = new StringBuffer();

        int length = target.length();

        for (int index = 0; index < length; index++) {

            char ch = target.charAt(index);

            switch (ch) {

            case '<':

                encoded.append("&lt;");

                break;

            case '>':

                encoded.append("&gt;");

                break;

            case '&':

                encoded.append("&amp;");

                break;

            case '"':

                encoded.append("&quot;");

                break;

            case '\'':

                encoded.append("&apos;");

                break;

            // A CR followed by LF becomes "<br>" and the LF is skipped. A lone CR is dropped
            // entirely, and a bare LF falls to default and is copied unchanged.
            case '\r':

                if (index < length - 1 && target.charAt(index + 1) == '\n') {

                    encoded.append("<br>");

                    index++;

                }

                break;

            case '©':

                encoded.append("&copy;");

                break;

            case '®':

                encoded.append("&reg;");

                break;

            case '¥':

                encoded.append("&yen;");

                break;

            case '™':

                // Emitted as a numeric character reference rather than a named entity.
                encoded.append("&#153;");

                break;

            case '€':

                encoded.append("&euro;");

                break;

            case ' ':

                // Two spaces in a row become " &nbsp;" and both are consumed, so runs keep their
                // width. For example, three spaces become " &nbsp;" followed by a plain space.
                if (index < length - 1 && target.charAt(index + 1) == ' ') {

                    encoded.append(" &nbsp;");

                    index++;

                } else {

                    encoded.append(ch);

                }

                break;

            default:

                encoded.append(ch);

            }

        }

        return encoded.toString();

    }

    
      /**
       * Reads enableLogging on every call, and only the exact string "true" turns output on.
       * Messages go to the application logger at SEVERE with a "### Fine:" prefix.
       */
      public static void logInfo(Class cl, String methodName, String message) {
      String logOn = (String)getContextValue("#{applicationScope.enableLogging}", String.class);
          if(logOn != null && logOn.equals("true")) {
          Utility.ApplicationLogger.logp(Level.SEVERE,cl.getName(),methodName,"### Fine:"+message+"###");
          }
      }

    /**
     * Uses the same enableLogging check as logInfo and writes through the application logger at
     * SEVERE with a "### trace:" prefix; the logger and priority arguments do not affect the
     * output.
     */
    public static void log(Logger logger, Level priority, Class callingClass,
                           String methodName, Object msg) {
    String logOn = (String)getContextValue("#{applicationScope.enableLogging}", String.class);
        if(logOn != null && logOn.equals("true")) { 
        Utility.ApplicationLogger.logp(Level.SEVERE,callingClass.getName(),methodName,"### trace:"+msg+"###");            
        }
    }
    
        /**
         * A fresh SimpleDateFormat is built on each call because the class keeps state while
         * formatting. The output is UTC, so 01:30 local time in a UTC+2 zone is written as
         * 23:30:00.000Z on the previous day.
         */
        public static String getDateISO8601String(Date dateVal) {
            if (dateVal != null) {
                SimpleDateFormat sdf =
                    new SimpleDateFormat(WipUtil.ISO_CANONICAL_FORMAT_MASK,
                                         WipUtil.ISO_CANONICAL_LOCALE);
                sdf.setTimeZone(WipUtil.UTC_TIMEZONE);

                return sdf.format(dateVal);
            }
            return null;
        }
        public static String getCurrentDateStringInISO8601() {
    
            // Midnight is set in the default zone and then written in UTC. In a UTC+5:30 zone,
            // local midnight prints as 18:30:00.000Z on the previous day.
            Calendar calendar = new GregorianCalendar();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, 0); //set hours to zero
            calendar.set(Calendar.MINUTE, 0); // set minutes to zero
            calendar.set(Calendar.SECOND, 0); //set seconds to zero
            calendar.set(Calendar.MILLISECOND,
                         0); //set millisecond to zero
            SimpleDateFormat sdf =
                new SimpleDateFormat(ISO_CANONICAL_FORMAT_MASK, ISO_CANONICAL_LOCALE);
            sdf.setTimeZone(UTC_TIMEZONE);
            return sdf.format(new java.sql.Date(calendar.getTimeInMillis()));
           
        }
        /**
         * Null gives null. Any other input must match the mask, including the literal Z, and is
         * read as UTC; text that cannot be parsed makes sdf.parse throw ParseException.
         */
        public static Date parseISOCanonicalDate(String dateString) throws Exception {
            if (dateString == null) {
                return null;
            }
            SimpleDateFormat sdf = new SimpleDateFormat(WipUtil.ISO_CANONICAL_FORMAT_MASK,
                                         ISO_CANONICAL_LOCALE);
            sdf.setTimeZone(UTC_TIMEZONE);
            
            return sdf.parse(dateString);
        }
        
        public static String getBundleString(String messageKey,
                                             Object[] paramValues) {
            // Lazy, unsynchronized load; after that the same bundle serves every call.
            if (bundle == null) {
                bundle = BundleFactory.getBundle(XLF_BUNDLE_NAME);
            }
            // A key absent from the bundle makes getString throw MissingResourceException.
            // MessageFormat then replaces {0}, {1} and so on with paramValues and treats single
            // quotes in the resource text as escape characters.
            String resource = bundle.getString(messageKey);
            return MessageFormat.format(resource, paramValues);
        }


        /**
         * Today's local midnight as a Date, matching the instant that
         * getCurrentDateStringInISO8601 formats.
         */
        public static Date getCurrentDate() {

            Calendar calendar = new GregorianCalendar();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, 0); //set hours to zero
            calendar.set(Calendar.MINUTE, 0); // set minutes to zero
            calendar.set(Calendar.SECOND, 0); //set seconds to zero
            calendar.set(Calendar.MILLISECOND,
                         0); //set millisecond to zero
            return new Date(calendar.getTimeInMillis());
        }

        /**
         * Returns the standard-time offset from UTC in seconds, with daylight saving removed. In a
         * UTC+1 zone during summer, getOffset gives 7200000 and getDSTSavings gives 3600000, so
         * the result is "3600"; zones west of UTC give negative strings such as "-18000".
         */
        public static String getCurrentOffset() {

            TimeZone tz = TimeZone.getDefault();
            int offSet;
            if(tz.inDaylightTime(new Date(System.currentTimeMillis()))) {
                offSet = (tz.getOffset(System.currentTimeMillis())-tz.getDSTSavings())/1000; 
            }
            else {
                offSet = tz.getOffset(System.currentTimeMillis())/1000;
            }
            
            return offSet+"";
        }
        
        public static String getSearchCriteriaString(){
            String userName =
                (String)AdfmfJavaUtilities.getELValue("#{securityContext.userName}");
            // A null user name throws NullPointerException here. Upper-casing makes the preference
            // lookups below use one key per user whatever the login case.
            userName = userName.toUpperCase();
            String schAttrJobNum;
            String schAttrAssem;
            String schAttrSerNum;
            String schAttrSalOrdNum;
            String schAttrAssemDesc;
            String searchCriteriaString = "";
            // each flag falls back to the preference lookup without a default value
            schAttrJobNum =
                    PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_JOB_NUMBER,
                                                  null);
            // An empty value also triggers the second lookup. If that lookup returns an empty
            // string, it still yields "1" below, because only null or exactly "false" yields "0".
            if(schAttrJobNum == null || schAttrJobNum.isEmpty()){
                schAttrJobNum =
                        PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_JOB_NUMBER);
            }
            // Characters are appended in a fixed order: job number, assembly, serial number, sales
            // order number, assembly description. For example, values "true", "false", null, "Y",
            // "true" give "10011".
            searchCriteriaString +=
                    ((null != schAttrJobNum) && !schAttrJobNum.equals("false")) ?
                    "1" : "0";
            schAttrAssem =
                    PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_ASSEMBLY,
                                                  null);
            if(schAttrAssem == null || schAttrAssem.isEmpty()){
                schAttrAssem =
                        PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_ASSEMBLY);
            }
            searchCriteriaString +=
                    ((null != schAttrAssem) && !schAttrAssem.equals("false")) ?
                    "1" : "0";
            schAttrSerNum =
                    PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_SERIAL_NUMBER,
                                                  null);
            if(schAttrSerNum == null || schAttrSerNum.isEmpty()){
                schAttrSerNum =
                        PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_SERIAL_NUMBER);
            }
            searchCriteriaString +=
                    ((null != schAttrSerNum) && !schAttrSerNum.equals("false")) ?
                    "1" : "0";
            schAttrSalOrdNum =
                    PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_SALES_ORDER_NUMBER,
                                                  null);
            if(schAttrSalOrdNum == null || schAttrSalOrdNum.isEmpty()){
                schAttrSalOrdNum =
                        PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_SALES_ORDER_NUMBER);
            }
            searchCriteriaString +=
                    ((null != schAttrSalOrdNum) && !schAttrSalOrdNum.equals("false")) ?
                    "1" : "0";
            schAttrAssemDesc =
                    PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_ASSEMBLY_DESC,
                                                  null);
            if(schAttrAssemDesc == null || schAttrAssemDesc.isEmpty()){
                    schAttrAssemDesc =
                        PreferenceStore.getPreference(userName, WipConstants.APP_USER_PREFERENCES_WIP_MODULE, WipConstants.SEARCH_ATTR_ASSEMBLY_DESC);
            }
            searchCriteriaString +=
                    ((null != schAttrAssemDesc) && !schAttrAssemDesc.equals("false")) ?
                    "1" : "0";
            return searchCriteriaString;
        }

    }
