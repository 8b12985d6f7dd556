package com.lansadex.portalpages.condition.conditiontypes;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.portaluiinfrastructure.condition.AGuestConditionType;
import com.lansadex.portaluiinfrastructure.condition.ValidationFailedException;
import com.lansadex.portaluiinfrastructure.condition.XPLimitedRequest;
import com.lansadex.server.IPTSession;
import com.lansadex.server.condition.IValue;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * The client's IP Address Condition Type implementation.
 *
 */
public class ConditionTypeClientIPAddress extends AGuestConditionType
{
    /**
     * The constructor
     */
    public ConditionTypeClientIPAddress()
    {
    }

    /**
     * Returns the unique int that represents this condition type.
     *
     * @return int The unique int that represents this condition type
     */
    public int GetTypeID()
    {
        // The type ID is also the key under which GetCurrentValue stores the client's address
        // parts and under which Compare looks them up.
        return 3;
    }

    /**
    * Compare the condition value with the current value found in the user's environment.
    *
    * @param   htUserEnvironment user environment
    * @param   conditionValue    condition value
    * @param   sbDebugText       the condition's debug text
    *
    * @return boolean - true for TRUE & false for FALSE
    */
    public boolean Compare (XPHashtable htUserEnvironment, IValue conditionValue, XPStringBuilder sbDebugText)
    {
        // Type 3 is the value type this class reports from GetConditionValueType. Without an
        // environment entry from GetCurrentValue, the condition is false.
        if ( 3 == conditionValue.GetType() && htUserEnvironment.ContainsKey ( new Integer (GetTypeID())) )
        {
            // Both arrays hold four dotted parts, condition first and environment second, and the
            // loop pairs them by position.
            String arIPAddress [] = (String []) conditionValue.GetValue();
            String envIPAddress [] = (String[]) htUserEnvironment.GetElement (new Integer (GetTypeID()));

            for ( int i = 0; i < arIPAddress.length; i++ )
            {
                // The first part that is neither "*" nor equal decides the result as false. Later
                // parts are not checked.
                if ( 0 != XPStringUtility.Compare ( arIPAddress[i], "*") && 0 != XPStringUtility.Compare( arIPAddress[i], envIPAddress [i]))
                {
                    if ( null != sbDebugText )
                    {
                        // The debug text rebuilds both addresses from exactly four parts, so a
                        // shorter array would fail here rather than in the comparison.
                        String strCondIP = arIPAddress[0] + "." + arIPAddress[1] + "." + arIPAddress[2] + "." + arIPAddress[3];
                        String strEnvIP = envIPAddress[0] + "." + envIPAddress[1] + "." + envIPAddress[2] + "." + envIPAddress[3];

                        sbDebugText.Append ("Condition on Client IP Address returning false because the Client IP Address: ").Append(strCondIP).Append (" does not match the one found in the user's environment: ").Append(strEnvIP).Append("<br>"); //!NON-NLS

                        ruleDebugger.Debug("Experience Rules - Condition on Client IP Address returning false because the Client IP Address: " + strCondIP + " does not match the one found in the user's environment: " + strEnvIP); //!NON-NLS
                    }

                    return false;
                }
            }

            // Reaching this point means every part was a wildcard or matched.
            if ( null != sbDebugText )
            {
                String strCondIP = arIPAddress[0] + "." + arIPAddress[1] + "." + arIPAddress[2] + "." + arIPAddress[3];
                String strEnvIP = envIPAddress[0] + "." + envIPAddress[1] + "." + envIPAddress[2] + "." + envIPAddress[3];

                sbDebugText.Append ("Condition on Client IP Address returning true because the Client IP Address: ").Append(strCondIP).Append (" matches the one found in the user's environment: ").Append(strEnvIP).Append("<br>"); //!NON-NLS

                ruleDebugger.Debug("Experience Rules - Condition on Client IP Address returning true because the Client IP Address: " + strCondIP + " matches the one found in the user's environment: " + strEnvIP); //!NON-NLS
            }

            return true;
        }
        else
        {
            if ( null != sbDebugText )
            {
                sbDebugText.Append ("Condition on Client IP Address returning false because either the condition value is of the wrong type,").Append (" or the Client IP Address was not found in the user's environment<br>"); //!NON-NLS
                ruleDebugger.Debug("Experience Rules - Condition on Client IP Address returning false because either the condition value is of the wrong type, or the Client IP Address was not found in the user's environment"); //!NON-NLS
            }

            return false;
        }
    }

    /**
    * This method will fill in the environment hashtable with the Client's IP Address.
    *
    * @param xpRequest             The XPRequest object.
    * @param guestReadOnlySession  The session of the guest user.
    * @param htUserEnvironment     The user environment
    */
    public void GetCurrentValue (XPLimitedRequest xpRequest,
                                 IPTSession guestReadOnlySession,
                                 XPHashtable htUserEnvironment)
    {
        String strIPAddress = xpRequest.GetClientAddress ( );
        String arIPAddress[] = new String [4];

        XPStringTokenizer xpTokenizer = new XPStringTokenizer ( strIPAddress, ".", false );//!NON-NLS

        for ( int i = 0; i < arIPAddress.length; i++ )
        {
            arIPAddress[i] = xpTokenizer.GetNextToken();
        }

        // The entry is keyed by the type ID, which is what Compare checks for with ContainsKey.
        htUserEnvironment.PutElement (new Integer (GetTypeID()), arIPAddress);
    }

    /**
     * Returns the title of the List View found in the "My Conditions" View.
     *
     * @param   xpRM    The XPResourceManager object
     * @param   strLang The language to use
     *
     * @return  String  The title of the List View found in the "My Conditions" View.
     */
    public String GetMyConditionsListSectionTitle (XPResourceManager xpRM, String strLang)
    {
        try
        {
            // If the resource lookup fails for any reason, the English text below is used instead.
            return (xpRM.GetString ( 2843, "ptmsgs_portaladminmsgs", strLang));
        }
        catch ( Exception e )
        {
            return ("The user's IP is ANY of the following IPs:"); //!NON-NLS
        }
    }

    /**
     * Returns the sub-title of the List View found in the "My Conditions" View.
     *
     * @param   xpRM    The XPResourceManager object
     * @param   strLang The language to use
     *
     * @return  String  The sub-title of the List View found in the "My Conditions" View.
     */
    public String GetMyConditionsListSectionSubTitle (XPResourceManager xpRM, String strLang)
    {
        try
        {
            return (xpRM.GetString ( 2844, "ptmsgs_portaladminmsgs", strLang));
        }
        catch ( Exception e )
        {
            return ("Client IP Addresses"); //!NON-NLS
        }
    }

    /**
     * Returns the label for the Add link of the List View found in the "My Conditions" View.
     *
     * @param   xpRM    The XPResourceManager object
     * @param   strLang The language to use
     *
     * @return  String  The label for the Add link of the List View found in the "My Conditions" View.
     */
    public String GetMyConditionsListAddLabel (XPResourceManager xpRM, String strLang)
    {
        try
        {
            return (xpRM.GetString ( 2845, "ptmsgs_portaladminmsgs", strLang));
        }
        catch ( Exception e )
        {
            return ("Add an IP Address"); //!NON-NLS
        }
    }

    /**
     * Returns the list icon for the List View found in the "My Conditions" View.
     *
     * @return  PTImageType The list icon for the List View found int the "My Conditions" View
     */
    public PTImageType GetMyConditionsListIcon()
    {
        return PTImageType.ICON_DOCUMENT_URL;
    }

    public int GetConditionValueType()
    {
        // This must stay equal to the type number that Compare accepts; otherwise every condition
        // of this kind evaluates to false.
        return 3;
    }

    /**
     * Builds the stored value from columns 1 to 4 of the row, one column per dotted part. Column 0
     * is not read.
     */
    public Object GetConditionValue(int nRow, IPTGrowableSortedArrayWrapperRO saData)
    {
        Object arIPAddress[] = new Object[4];
        arIPAddress[0] = saData.GetItem(nRow, 1);
        arIPAddress[1] = saData.GetItem(nRow, 2);
        arIPAddress[2] = saData.GetItem(nRow, 3);
        arIPAddress[3] = saData.GetItem(nRow, 4);
        // each part must be '*' or a non-negative integer, and the first part may not be 0
        for(int i = 0; i < 4; i++)
            try
            {
                String ipAddr = (String)arIPAddress[i];
                if("*".compareTo(ipAddr) != 0 && (XPConvert.ToInteger(ipAddr) < 0 || i == 0 && XPConvert.ToInteger(ipAddr) == 0))
                    throw new ValidationFailedException();
            }
            catch(Exception e)
            {
                // Any failure, including a cast error, non-numeric text or the exception thrown
                // just above, surfaces as a ValidationFailedException.
                throw new ValidationFailedException();
            }

        // The parts are returned as the original strings, not as converted integers.
        return arIPAddress;
    }

    public String GetValidationFailedString(XPResourceManager xpRM, String strLang)
    {
        try
        {
            return xpRM.GetString(3148, "ptmsgs_portaladminmsgs", strLang);
        }
        catch(Exception e)
        {
            return "Invalid IP Address: An IP Address can only consist of positive integers and the '*' (wildcard) character.";
        }
    }

    public String GetDescriptionString(IValue ConditionValue, IPTSession ptSession)
    {
        XPStringBuilder sbIPAddress = new XPStringBuilder();
        sbIPAddress.Append("Client IP Address matches ");
        // The description assumes the stored value has at least four parts.
        String arIPAddress[] = (String[])ConditionValue.GetValue();
        for(int j = 0; j < 4; j++)
        {
            sbIPAddress.Append(arIPAddress[j]);
            // Dots go only between parts, giving for example "Client IP Address matches 10.*.5.*".
            if(j < 3)
                sbIPAddress.Append(".");
        }

        return sbIPAddress.ToString();
    }

    public void RegisterMyConditionsList(AActivitySpace asCurrentSpace)
    {
        // The model is registered under the condition type identifier and then fetched back, so
        // the view and the control are bound to the same model instance.
        asCurrentSpace.RegisterModel("IPAddressListModel", GetConditionTypeIdentifier());
        IModel myIPAddressListModel = asCurrentSpace.GetModel(GetConditionTypeIdentifier());
        asCurrentSpace.RegisterView("IPAddressListView", GetConditionTypeIdentifier(), myIPAddressListModel);
        asCurrentSpace.RegisterControl("ExpList", GetConditionTypeIdentifier(), myIPAddressListModel);
    }

    public void InitializeMyConditionsList(ExpListModel myListModel, String strLang)
    {
        IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
        XPResourceManager xpRM = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager");
        // This cast requires the list model to be the IPAddressListModel registered in
        // RegisterMyConditionsList.
        IPAddressListModel myIPAddressListModel = (IPAddressListModel)myListModel;
        myIPAddressListModel.InitializeGrowableList(GetMyConditionsListSectionTitle(xpRM, strLang), GetMyConditionsListSectionSubTitle(xpRM, strLang), GetMyConditionsListIcon(), GetMyConditionsListAddLabel(xpRM, strLang), GetTypeID());
    }

    public void AddItemToMyConditionsList(Object objItem, ExpListModel myListModel, IPTSession ptSession)
    {
        IPAddressListModel myIPAddressListModel = (IPAddressListModel)myListModel;
        myIPAddressListModel.AddRowToList(objItem);
    }
}
