/*
 * Opens a local file, which the web app names by a file URL, in another app through an ACTION_VIEW
 * intent, and reports the outcome through the Cordova callback. The first initialization reads
 * allow-extension and allow-package values from config.xml into two collections, where "*" in
 * either accepts any value. displayFile checks that the file exists and that its lowercased
 * extension is allowed. It then converts the file to a content URI from the app's ".fileprovider"
 * authority and tries a typed intent, then an untyped one, each limited to handlers in allowed
 * packages.
 */
package oracle.maf.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;

public class SecureDisplayFile extends CordovaPlugin
{
  @Override
  public void pluginInitialize()
  {
    // Both collections are created together and filled by a single parse, so config.xml is read
    // once per plugin instance; an empty config leaves both empty and every display then fails.
    if (_allowedExtensions == null)
    {
      _allowedExtensions = new HashSet<>();
      _allowedPackages = new ArrayList<>();
      // Read plugin configuration from config.xml
      CustomConfigXmlParser parser = new CustomConfigXmlParser();
      parser.parse(webView.getContext());
    }
  }
  
  /**
   * Handles webapp requests.
   * 
   * @param action One of these operations:
   *               "displayFile" - Securely displays a file
   *               
   * @param args a JSONArray containing arguments to the operation.
   * @param callbackContext the context on which results will be returned.
   * 
   * @return true if the action is one this plugin recognises, false otherwise.
   */
  @Override
  public boolean execute(String action, JSONArray args,
                         CallbackContext callbackContext)
    throws JSONException
  {
    // Returning false for any other action tells Cordova that the action is not handled here.
    if (action.equals("displayFile"))
    {
      // getString(0) throws JSONException when args is empty, and execute passes that exception
      // on.
      String url = args.getString(0);
      
      _displayFile(url, callbackContext);
      return true;
    }
    
    return false;
  }

  private void _displayFile(String url, CallbackContext callbackContext)
  {
    // Check the URL format
    final File localFile;
    try
    {
      URL urlObject = new URL(url);
      // A malformed URL, or one that cannot become a URI, is sent back as an error instead of
      // being thrown.
      localFile = new File(urlObject.toURI());
      
      // Check that the file exists
      if (!localFile.exists())
      {
        _sendError(callbackContext, "File does not exist: " + url);
        return;
      }
    }
    catch (MalformedURLException | URISyntaxException e)
    {
      _sendError(callbackContext, e.getMessage());
      return;
    }
    
    // Check the file extension
    String extension;
    String mimeType;
    
    // Only the extension is lowercased, and config entries are compared exactly as written, so a
    // ".PDF" file matches only a lowercase "pdf" entry.
    extension = _toLowerCase(MimeTypeMap.getFileExtensionFromUrl(url));
    // The MIME type is null for extensions the map does not know, and only the untyped intent is
    // then tried.
    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    
    // We specifically support only a pre-configured set of extensions
    if (!_allowsEntry(_allowedExtensions, extension))
    {
      Log.d(TAG, "Ignoring extension " + extension);
      _sendError(callbackContext, "Unsupported extension: " + extension);
      return;
    }
    
    // OK, let's go ahead and show the file
    Context context = this.cordova.getActivity();
    Uri uri;
    
    try
    {
      // getUriForFile throws IllegalArgumentException for files outside the provider's configured
      // paths, and its message becomes the error.
      uri = FileProvider.getUriForFile(context,
                                       context.getApplicationContext().getPackageName() + ".fileprovider",
                                       localFile);
    }
    catch (IllegalArgumentException e)
    {
      _sendError(callbackContext, e.getMessage());
      return;
    }
    
    boolean success;
    
    // Try an intent with the MIME type first, then one without it
    success = _displayFileViaStandardIntent(context, uri, mimeType);
    if (!success)
    {
      _sendError(callbackContext, "Unable to find an activity - extension=" + extension + "; mimeType=" + mimeType);
    }
    else
    {
      _sendSuccess(callbackContext);
    }
    
    return;
  }
  
  private boolean _displayFileViaStandardIntent(Context context,
                                                Uri uri,
                                                String mimeType)
  {
    Intent intent;
    intent = new Intent(Intent.ACTION_VIEW);
    
    // The typed intent is tried first because some viewers match only on MIME type.
    if (_isNotEmpty(mimeType))
    {
      intent.setDataAndTypeAndNormalize(uri, mimeType);
      
      if (_doesIntentResolve(context, intent))
      {
        _startActivity(context, intent);
        return true;
      }
    }
    
    // Setting data alone clears the type set above, so this second attempt matches on the URI
    // only.
    intent.setDataAndNormalize(uri);
    
    if (_doesIntentResolve(context, intent))
    {
      _startActivity(context, intent);
      return true;
    }
    
    return false;
  }
  
  /**
   * Besides answering, this method may pin the intent to one handler with setClassName, unless
   * packages allow "*".
   */
  private boolean _doesIntentResolve(Context context, Intent intent)
  {
    PackageManager packageManager = context.getPackageManager();
    List<ResolveInfo> activities = 
      packageManager.queryIntentActivities(intent, 0);
    boolean isIntentSafe = activities.size() > 0;
    
    if (isIntentSafe && !_allowsAll(_allowedPackages))
    {
      // Find the best match in our configuration list
      Integer bestPriority = null;
      
      for (ResolveInfo resolveInfo : activities)
      {
        if (resolveInfo.activityInfo == null)
        {
          continue;
        }
        
        String packageName = resolveInfo.activityInfo.packageName;
        String className = resolveInfo.activityInfo.name;
        
        // Config order gives the priority, and a lower index wins. For example, with config A then
        // B and handlers B (1) and A (0), A is chosen.
        int priority = _allowedPackages.indexOf(packageName);
        
        if (priority > -1)
        {
          if (bestPriority == null || priority < bestPriority)
          {
            bestPriority = priority;
            // An explicit component keeps the system from routing the file to a handler outside
            // the allowed list.
            intent.setClassName(packageName, className);
          }
        }
        else
        {
          Log.d(TAG, "Ignoring activity " + packageName + "/" + className);
          continue;
        }
      }
      
      // If no handler is in an allowed package, the intent counts as unresolved even though
      // activities exist.
      isIntentSafe = bestPriority != null;
    }
      
    return isIntentSafe;
  }
  
  private static void _sendSuccess(CallbackContext callbackContext)
  {
    PluginResult result = new PluginResult(PluginResult.Status.OK);
    
    callbackContext.sendPluginResult(result);
  }
  
  private static void _sendError(CallbackContext callbackContext, String errorMessage)
  {
    callbackContext.error(errorMessage);
  }
  
  private static void _startActivity(Context context, Intent intent)
  {
    // Read access to the content URI is granted only to the activity receiving this intent.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    context.startActivity(intent);
  }

  private static boolean _allowsEntry(Collection<String> entries, String entry)
  {
    // "*" works as a wildcard; otherwise the match is an exact, case-sensitive lookup.
    return (_allowsAll(entries) || entries.contains(entry));
  }

  private static boolean _allowsAll(Collection<String> entries)
  {
    return entries.contains("*");
  }

  private static final boolean _isEmpty(String str)
  {
    return str == null || str.length() < 1;
  }

  private static final boolean _isNotEmpty(String str)
  {
    return !_isEmpty(str);
  }

  private static String _toLowerCase(String str)
  {
    // Locale.US avoids locale-specific case rules, such as Turkish dotless i, that could break
    // extension matching.
    return str != null ? str.toLowerCase(Locale.US) : str;
  }

  /**
   * Extends the {@link ConfigXmlParser} class with the ability
   * to handle the "allow-extension" and "allow-package" elements,
   * collecting their "value" attributes into the allowed extensions
   * and allowed packages.
   */
  private class CustomConfigXmlParser extends ConfigXmlParser
  {
    @Override
    public void handleStartTag(XmlPullParser parser)
    {
      String elementName = parser.getName();
      
      // super is not called, so this parser only collects these two elements and skips standard
      // config handling.
      if (elementName.equals("allow-extension"))
      {
        _addEntry(parser, _allowedExtensions);
      }
      else if (elementName.equals("allow-package"))
      {
        _addEntry(parser, _allowedPackages);
      }
    }

    @Override
    public void handleEndTag(XmlPullParser parser)
    {
    }
    
    private void _addEntry(XmlPullParser parser, Collection<String> collection)
    {
      // The value attribute is read with no namespace, and missing or empty values are skipped.
      // Duplicate packages keep the index of their first occurrence as their priority.
      String entry = parser.getAttributeValue(null, "value");
      
      if (entry != null && entry.length() > 0)
      {
        collection.add(entry);
      }
    }
  }

  /**
   * Extensions need only membership, so a set is enough, while packages stay in a list because
   * their order sets priority.
   */
  private Set<String>  _allowedExtensions;
  private List<String> _allowedPackages;

  private static final String TAG                  = "SecureDisplayFile";
}
