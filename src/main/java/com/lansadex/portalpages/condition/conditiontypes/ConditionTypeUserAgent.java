/*
 * Decides whether a guest request's User-Agent header matches a string entered by an
 * administrator. GetCurrentValue stores the header under the key from GetTypeID. Compare first
 * tests for case-insensitive equality and then for the configured string appearing inside a
 * non-empty header. The list methods keep each entered string as a single row, and
 * GetConditionValue reads it from column 1 without validation.
 */
package com.lansadex.portalpages.condition.conditiontypes;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.portaluiinfrastructure.condition.AGuestConditionType;
import com.lansadex.portaluiinfrastructure.condition.XPLimitedRequest;
import com.lansadex.server.IPTSession;
import com.lansadex.server.condition.IValue;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.uiinfrastructure.expandablelist.growablelist.GrowableListModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public class ConditionTypeUserAgent extends AGuestConditionType {

    public ConditionTypeUserAgent() {}

    /**
     * The returned 6 is the environment key shared by GetCurrentValue and Compare.
     */
    public int GetTypeID() {
        return 6;
    }

    /**
     * Returns true when the stored header equals the configured string ignoring case, or contains
     * it. Debug text goes only to sbDebugText when it is non-null; nothing goes to ruleDebugger.
     */
    public boolean Compare(XPHashtable htUserEnvironment, IValue conditionValue, XPStringBuilder sbDebugText) {
        // Type 1 is the string type declared by GetConditionValueType. Another type, or a missing
        // header entry, returns false from the last branch.
        if ((conditionValue.GetType() == 1) && htUserEnvironment.ContainsKey(new Integer(GetTypeID()))) {
            String strUserAgent = (String)conditionValue.GetValue();
            String envUserAgent = (String)htUserEnvironment.GetElement(new Integer(GetTypeID()));
            boolean result = envUserAgent.equalsIgnoreCase(strUserAgent);
            // The containment test runs only when equality failed and the header is not empty.
            // With header "Agent/2.0 (Tablet)" and value "Tablet", equality fails, IndexOf returns
            // 11, and the result becomes true.
            if (!result && envUserAgent.length() > 0) {
            	result = XPStringUtility.IndexOf(envUserAgent, strUserAgent) >= 0;
            }
            if (result)
            {
                if (null != sbDebugText) {
                    sbDebugText.Append("Condition on user-agent returning true because the user-agent string pattern: ").Append(strUserAgent).
                                Append(" matches the one found in the user's environment: ").Append(XPHttpUtility.HtmlEncode(envUserAgent)).Append("<br>");
                }
                return true;
            } else {
                if (null != sbDebugText) {
                    sbDebugText.Append("Condition on user-agent returning false because the user-agent string pattern: ").Append(strUserAgent).
                                Append(" does not match the one found in the user's environment: ").Append(XPHttpUtility.HtmlEncode(envUserAgent)).Append("<br>");
                }
                return false;
            }
        } else {
            if (null != sbDebugText) {
                sbDebugText.Append("Condition on User Agent returning false because either the condition value is of the wrong type,").
                            Append(" or the User Agent was not found in the user's environment<br>");
            }
            return false;
        }
    }

    private String PreparePattern ( String sSource ) {
        if (sSource == null)
            return "";
        // This function transforms the string to handle the * and ? characters in a string wildcard-compare manner. Also, we must escape a lot more.
        // We fix the pattern as we go along...
        int n = sSource.length();
        XPStringBuilder sb = new XPStringBuilder(n);
        sb.Append("^");
        for (int i = 0; i < n; i++) {
            char c = sSource.charAt(i);
            switch (c) {
                case '.':
                    sb.Append("\\.");
                    break;
                case '?':
                    sb.Append(".");
                    break;
                case '*':
                    sb.Append("(.*)");
                    break;
                case '(':
                    sb.Append("\\(");
                    break;
                case ')':
                    sb.Append("\\)");
                    break;
                case '[':
                    sb.Append("\\[");
                    break;
                case ']':
                    sb.Append("\\]");
                    break;
                case '/':
                    sb.Append("\\/");
                    break;
                default:
                    sb.Append(c);
                    break;
            }
        }
        sb.Append("$");
        return sb.ToString();
    }

    /**
     * Stores the header value as it is; Compare reads it back under the same key.
     */
    public void GetCurrentValue(XPLimitedRequest xpRequest, IPTSession guestReadOnlySession, XPHashtable htUserEnvironment) {
        htUserEnvironment.PutElement(new Integer(GetTypeID()), xpRequest.GetHeader("User-Agent"));
    }

    public String GetMyConditionsListSectionTitle(XPResourceManager xpRM, String strLanguage) {
        String strResult;
        try {
            strResult = xpRM.GetString(3226, "ptmsgs_portaladminmsgs", strLanguage);
        } catch (Exception e) {
            strResult = "The user-agent string matches ANY of the following patterns:";
        }
        return strResult;
    }

    public String GetMyConditionsListSectionSubTitle(XPResourceManager xpRM, String strLanguage) {
        String strResult;
        try {
            strResult = xpRM.GetString(3227, "ptmsgs_portaladminmsgs", strLanguage);
        } catch (Exception e) {
            strResult = "User-Agent Strings";
        }
        return strResult;
    }

    public String GetMyConditionsListAddLabel(XPResourceManager xpRM, String strLanguage) {
        String strResult;
        try {
            strResult = xpRM.GetString(3228, "ptmsgs_portaladminmsgs", strLanguage);
        } catch (Exception e) {
            strResult = "Add a User-Agent String";
        }
        return strResult;
    }

    public PTImageType GetMyConditionsListIcon() {
        return PTImageType.ICON_ROW;
    }

    public int GetConditionValueType() {
        return 1;
    }

    public Object GetConditionValue(int nRow, IPTGrowableSortedArrayWrapperRO saData) {
        // Column 1 holds the string that AddItemToMyConditionsList adds as the row's only value.
        // Nothing is rejected here, so GetValidationFailedString has no message to supply.
        return saData.GetItem(nRow, 1); // hardcoded column numbers!!!
    }

    public String GetValidationFailedString(XPResourceManager xpRM, String strLanguage) {
        return "";
    }

    /**
     * Adds the value as one string row, so column 1 of that row holds it for GetConditionValue.
     */
    public void AddItemToMyConditionsList(Object objItem, ExpListModel myListModel, IPTSession ptSession) {
        GrowableListModel myGrowableListModel = (GrowableListModel)myListModel;
        myGrowableListModel.AddRowsToList(new String[]{XPConvert.ToString(objItem)});
    }

    /**
     * Shows the configured string unchanged, matching the containment test in Compare.
     */
    public String GetDescriptionString(IValue ConditionValue, IPTSession ptSession) {
        XPStringBuilder sbURLDomain = new XPStringBuilder();
        sbURLDomain.Append("User-Agent string contains string: ").Append(ConditionValue.GetValue());
        return sbURLDomain.ToString();
    }

}
