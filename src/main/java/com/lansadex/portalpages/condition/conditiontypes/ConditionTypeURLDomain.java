/*
 * Decides whether the portal URL of a guest request matches a wildcard pattern, such as
 * "*.example.com", entered by an administrator. GetCurrentValue strips the protocol from the
 * request URL and stores the result under the key from GetTypeID. Compare turns the configured
 * value into an anchored regular expression with PreparePattern and matches it against that stored
 * URL. GetConditionValue reads an entered URL from column 1 of a row, rejects an empty one, and
 * strips the protocol in the same way.
 */
package com.lansadex.portalpages.condition.conditiontypes;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPRegex;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.portaluiinfrastructure.condition.AGuestConditionType;
import com.lansadex.portaluiinfrastructure.condition.ValidationFailedException;
import com.lansadex.portaluiinfrastructure.condition.XPLimitedRequest;
import com.lansadex.server.IPTSession;
import com.lansadex.server.condition.IValue;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.uiinfrastructure.expandablelist.growablelist.GrowableListModel;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public class ConditionTypeURLDomain extends AGuestConditionType {

    public ConditionTypeURLDomain() {}

    /**
     * The returned 2 is the environment key shared by GetCurrentValue and Compare.
     */
    public int GetTypeID() {
        return 2;
    }

    public boolean Compare(XPHashtable htUserEnvironment, IValue conditionValue, XPStringBuilder sbDebugText) {
        // Type 1 is the string type declared by GetConditionValueType. Any other type, or a
        // request whose URL was never stored, falls to the false branch below.
        if ((conditionValue.GetType() == 1) && htUserEnvironment.ContainsKey(new Integer(GetTypeID()))) {
            String strURLDomain = (String)conditionValue.GetValue();
            // The configured value is rebuilt into a regex on every call, not cached. For example,
            // "*.example.com" becomes "^(.*)\.EXAMPLE\.COM$".
            String strURLPattern = PreparePattern(strURLDomain);
            String envURLDomain = (String)htUserEnvironment.GetElement(new Integer(GetTypeID()));
            XPRegex urlPattern = new XPRegex( strURLPattern, 1);
            boolean result = urlPattern.IsMatch(envURLDomain);
            if (result)
            {
                if (null != sbDebugText) {
                    // Both URLs are HTML-encoded before going into the debug text, because that
                    // text is HTML that uses "<br>" as the line break.
                    sbDebugText.Append("Condition on Base URL returning true because the URL Domain: ").Append(XPHttpUtility.HtmlEncode(strURLDomain)).
                                Append(" matches the one found in the user's environment: ").Append(XPHttpUtility.HtmlEncode(XPConvert.ToString(envURLDomain))).Append("<br>");
                    ruleDebugger.Debug("Experience Rules - " + "Condition on Base URL returning true because the URL Domain: " + XPHttpUtility.HtmlEncode(strURLDomain) + " matches the one found in the user's environment: " + XPConvert.ToString(envURLDomain));
                }
                return true;
            } else {
                if (null != sbDebugText) {
                    sbDebugText.Append("Condition on Base URL returning false because the URL Domain: ").Append(XPHttpUtility.HtmlEncode(strURLDomain)).
                                Append(" does not match the one found in the user's environment: ").Append(XPHttpUtility.HtmlEncode(XPConvert.ToString(envURLDomain))).Append("<br>");
                    ruleDebugger.Debug("Experience Rules - " + "Condition on Base URL returning false because the URL Domain: " + XPHttpUtility.HtmlEncode(strURLDomain) + " does not match the one found in the user's environment: " + XPConvert.ToString(envURLDomain));
                }
                return false;
            }
        } else {
            if (null != sbDebugText) {
                sbDebugText.Append("Condition on Base URL returning false because either the condition value is of the wrong type,").
                            Append(" or the Base URL was not found in the user's environment<br>");
                ruleDebugger.Debug("Experience Rules - " + "Condition on Base URL returning false because either the condition value is of the wrong type, or the Base URL was not found in the user's environment");
            }
            return false;
        }
    }

    /**
     * Rewrites wildcard text as a regex: '?' matches one character and '*' matches any run.
     * Literal '.', '[', ']' and '/' are escaped, and the result is upper-cased and anchored with ^
     * and $. Other regex characters are passed through unchanged.
     */
    private String PreparePattern ( String sSource ) {
        // Dots must be escaped first; otherwise the '.' produced for '?' on the next line would be
        // escaped too and would match only a literal dot.
        sSource = GeneralHelpers.Replace(sSource, ".", "\\.");
        sSource = GeneralHelpers.Replace(sSource, "?", ".");
        // The '(' and ')' inserted here come after the bracket and slash escaping, which leaves
        // parentheses untouched.
        sSource = GeneralHelpers.Replace(sSource, "*", "(.*)");
        sSource = GeneralHelpers.Replace(sSource, "[", "\\[");
        sSource = GeneralHelpers.Replace(sSource, "]", "\\]");
        sSource = GeneralHelpers.Replace(sSource, "/", "\\/");
        return "^" + XPStringUtility.ToUpperCase(sSource) + "$";
    }

    public void GetCurrentValue(XPLimitedRequest xpRequest, IPTSession guestReadOnlySession, XPHashtable htUserEnvironment) {
        String strURLDomain = xpRequest.GetRequestURL();
        // Remove the protocol:
        int startIndex;
        startIndex = XPStringUtility.IndexOf(strURLDomain, "https://");
        if (-1 != startIndex)
            strURLDomain = XPStringUtility.Substring(strURLDomain, startIndex + 8);
        startIndex = XPStringUtility.IndexOf(strURLDomain, "http://");
        if (-1 != startIndex)
            strURLDomain = XPStringUtility.Substring(strURLDomain, startIndex + 7);
        htUserEnvironment.PutElement(new Integer(GetTypeID()), strURLDomain);
    }

    public String GetMyConditionsListSectionTitle(XPResourceManager xpRM, String strLanguage) {
        String strResult;
        try {
            strResult = xpRM.GetString(2840, "ptmsgs_portaladminmsgs", strLanguage);
        } catch (Exception e) {
            strResult = "The Base URL is ANY of the following URLs:";
        }
        return strResult;
    }

    public String GetMyConditionsListSectionSubTitle(XPResourceManager xpRM, String strLanguage) {
        String strResult;
        try {
            strResult = xpRM.GetString(2841, "ptmsgs_portaladminmsgs", strLanguage);
        } catch (Exception e) {
            strResult = "Base URLs";
        }
        return strResult;
    }

    public String GetMyConditionsListAddLabel(XPResourceManager xpRM, String strLanguage) {
        String strResult;
        try {
            strResult = xpRM.GetString(2842, "ptmsgs_portaladminmsgs", strLanguage);
        } catch (Exception e) {
            strResult = "Add a Base URL";
        }
        return strResult;
    }

    public PTImageType GetMyConditionsListIcon() {
        return PTImageType.ICON_DOCUMENT_URL;
    }

    public int GetConditionValueType() {
        return 1;
    }

    /**
     * Column 1 holds the URL text that AddItemToMyConditionsList adds as the row's single string.
     */
    public Object GetConditionValue(int nRow, IPTGrowableSortedArrayWrapperRO saData) {
        String result = (String)saData.GetItem(nRow, 1); // hardcoded column numbers!!!
        // An empty entry raises ValidationFailedException, whose message is
        // GetValidationFailedString.
        if ("".equals(result)) {
            throw new ValidationFailedException();
        } else
        {
            // Remove the protocol:
            int startIndex;
            // Applies the same protocol stripping as GetCurrentValue, so stored patterns and
            // request URLs take the same form before Compare matches them.
            startIndex = XPStringUtility.IndexOf(result, "https://");
            if (-1 != startIndex)
                result = XPStringUtility.Substring(result, startIndex + 8);
            startIndex = XPStringUtility.IndexOf(result, "http://");
            if (-1 != startIndex)
                result = XPStringUtility.Substring(result, startIndex + 7);
        }
        return result;
    }

    public String GetValidationFailedString(XPResourceManager xpRM, String strLanguage) {
        String strResult;
        try {
            strResult = xpRM.GetString(3145, "ptmsgs_portaladminmsgs", strLanguage);
        } catch (Exception e) {
            strResult = "Invalid Base URL: The Base URL cannot be empty.";
        }
        return strResult;
    }

    /**
     * Adds the value as one string row, which GetConditionValue later reads from column 1.
     */
    public void AddItemToMyConditionsList(Object objItem, ExpListModel myListModel, IPTSession ptSession) {
        GrowableListModel myGrowableListModel = (GrowableListModel)myListModel;
        myGrowableListModel.AddRowsToList(new String[]{XPConvert.ToString(objItem)});
    }

    /**
     * Uses the stored value as it is, after protocol stripping, with no wildcard rewriting.
     */
    public String GetDescriptionString(IValue ConditionValue, IPTSession ptSession) {
        XPStringBuilder sbURLDomain = new XPStringBuilder();
        sbURLDomain.Append("portal URL equals ").Append(ConditionValue.GetValue());
        return sbURLDomain.ToString();
    }

}
