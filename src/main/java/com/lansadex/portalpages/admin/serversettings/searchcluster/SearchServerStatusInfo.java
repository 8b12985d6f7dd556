/*
 * Reads one named sub-bag of a search server status property bag into public fields for display.
 * The defaults (not valid, status "ERROR", no snapshot) remain when the sub-bag is missing. Counts
 * are converted to strings only when their entries exist, so absent values stay null and the
 * display code skips their rows.
 */
package com.lansadex.portalpages.admin.serversettings.searchcluster;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPConvert;

public class SearchServerStatusInfo
{
    public boolean isValid = false;
    public String connectStatus ="ERROR";
    public String currentDir;
    public String indexDir;
    public String uptime;
    public String numSearchableItems;
    public String numDeletedItems;
    public boolean snapshotActive = false;
    public String pbagString;
    public String[] errorMessages = null;
    
    
    
    public SearchServerStatusInfo(IXPPropertyBag pBag, String subBagName)
    {
        IXPPropertyBag subBag = pBag.ReadAsIXPPropertyBag(subBagName);
        if ( subBag == null )
        {
            isValid = false;
            // Returning here also leaves pbagString null, so the XML dump is produced only when
            // the sub-bag is found.
            return;
        }
        isValid = true;
        
        connectStatus = subBag.ReadAsString("CONNECTSTATUS");
        // CURRENTDIRECTORY is stored in indexDir; the constructor never assigns currentDir.
        indexDir = subBag.ReadAsString("CURRENTDIRECTORY");
        uptime = subBag.ReadAsString("UPTIME");
        if ( subBag.ReadAsObject("SNAPSHOTACTIVE") != null )
        {
            // Only the exact value 1 counts as active; any other number leaves the flag false.
            snapshotActive = (1==subBag.ReadAsInt("SNAPSHOTACTIVE"));
        }
        if (subBag.ReadAsObject("TOTALLIVEDOCS") != null)
        {
            numSearchableItems = XPConvert.ToString(subBag.ReadAsInt("TOTALLIVEDOCS"));
        }
        if ( subBag.ReadAsObject("TOTALDEADDOCS") != null )
        {
            numDeletedItems = XPConvert.ToString( subBag.ReadAsInt("TOTALDEADDOCS"));
        }
        
        int numErrors = 0;
        if ( subBag.ReadAsObject("TOTALERRORS") != null )
        {
           numErrors = subBag.ReadAsInt("TOTALERRORS");
        }
        if ( numErrors > 0 )
        {
            IXPPropertyBag errorMessageBag = subBag.ReadAsIXPPropertyBag("ERRORS");
            if ( null != errorMessageBag )
            {
                errorMessages = new String[numErrors];
                // Message keys are 1-based. For example, TOTALERRORS 2 reads MSG_ID_1 and MSG_ID_2
                // into slots 0 and 1, and a missing key leaves an empty string. Without an ERRORS
                // bag, errorMessages stays null even when the count is positive.
                for(int j = 1; j <= numErrors; j++ )
                {
                    errorMessages[j-1] = "";
                    String oneMessage = errorMessageBag.ReadAsString("MSG_ID_"+j);
                    if ( null != oneMessage )
                    {
                        errorMessages[j-1]  = oneMessage;
                    }
                }
            }
        }
        
        // This serializes the whole outer bag, not just the sub-bag that was parsed.
        pbagString = pBag.SaveToXML(0);
    }
    
}
