/*
 * Parses one named sub-bag of a status property bag into public fields that the pop-up view reads
 * directly, such as connect status, index directory, uptime, document counts, snapshot flag and
 * error messages. If the sub-bag is missing, the fields keep their defaults, with connectStatus
 * "ERROR" and isValid false.
 */
package com.lansadex.portalpages.admin.serversettings.search;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPConvert;

public class SearchServerStatusInfo
{
  public boolean isValid = false;
  public String connectStatus = "ERROR";
  public String currentDir;
  public String indexDir;
  public String numSearchableItems;
  public String numDeletedItems;
  public String uptime;
  public boolean snapshotActive = false;
  public String[] errorMessages = null;
  public String pbagString;

  public SearchServerStatusInfo(IXPPropertyBag pBag, String subBagName)
  {
    IXPPropertyBag subBag = pBag.ReadAsIXPPropertyBag(subBagName);
    if (subBag == null)
    {
      // Returning early leaves pbagString null and connectStatus at its "ERROR" default.
      this.isValid = false;
      return;
    }

    this.isValid = true;

    this.connectStatus = subBag.ReadAsString("CONNECTSTATUS");

    this.indexDir = subBag.ReadAsString("CURRENTDIRECTORY");
    this.uptime = subBag.ReadAsString("UPTIME");

    if (subBag.ReadAsObject("SNAPSHOTACTIVE") != null) {
      // Only the integer 1 counts as active; any other value leaves the flag false.
      this.snapshotActive = (1 == subBag.ReadAsInt("SNAPSHOTACTIVE"));
    }

    if (subBag.ReadAsObject("TOTALLIVEDOCS") != null) {
      this.numSearchableItems = XPConvert.ToString(subBag.ReadAsInt("TOTALLIVEDOCS"));
    }
    if (subBag.ReadAsObject("TOTALDEADDOCS") != null) {
      this.numDeletedItems = XPConvert.ToString(subBag.ReadAsInt("TOTALDEADDOCS"));
    }

    int numErrors = 0;
    if (subBag.ReadAsObject("TOTALERRORS") != null) {
      numErrors = subBag.ReadAsInt("TOTALERRORS");
    }
    // The error count drives the loop, and messages are read from keys "MSG_ID_1" to "MSG_ID_n".
    // If the "ERRORS" sub-bag is absent, errorMessages stays null even when the count is positive.
    if (numErrors > 0) {
      IXPPropertyBag errorMessageBag = subBag.ReadAsIXPPropertyBag("ERRORS");
      if (null != errorMessageBag)
      {
        this.errorMessages = new String[numErrors];
        for (int j = 1; j <= numErrors; j++)
        {
          // A missing key leaves an empty string in its slot. For example, a count of 3 with
          // MSG_ID_2 absent gives {m1, "", m3}.
          this.errorMessages[(j - 1)] = "";

          String oneMessage = errorMessageBag.ReadAsString("MSG_ID_" + j);

          if (null != oneMessage)
          {
            this.errorMessages[(j - 1)] = oneMessage;
          }
        }
      }
    }

    // The whole outer bag is serialized here, not just the sub-bag that was read.
    this.pbagString = pBag.SaveToXML(0);
  }
}
