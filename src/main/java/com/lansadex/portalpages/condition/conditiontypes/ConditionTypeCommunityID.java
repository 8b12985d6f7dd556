package com.lansadex.portalpages.condition.conditiontypes;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.portalpages.browsing.gateway.GatewayModel;
import com.lansadex.portalpages.common.uiparts.NavigationModel;
import com.lansadex.portaluiinfrastructure.condition.ARegularConditionType;
import com.lansadex.portaluiinfrastructure.condition.ValidationFailedException;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.prefs.IIntrinsicPortletPrefsModelRO;
import com.lansadex.server.IPTCommunityInfo;
import com.lansadex.server.IPTCommunityManager;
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
 * The Community ID Condition Type implementation.
 *
 */
public class ConditionTypeCommunityID extends ARegularConditionType
{
    /**
     * The default constructor
     */
    public ConditionTypeCommunityID()
    {
    }

    /**
     * Returns the unique int that represents this condition type.
     *
     * @return int The unique int that represents this condition type
     */
    public int GetTypeID()
    {
        // The type ID is the key under which GetCurrentValue stores the community ID and under
        // which Compare reads it.
        return 1;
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
        // Type 2 matches GetConditionValueType. If the environment has no community entry, the
        // condition is false, which happens whenever GetCurrentValue found no ID.
        if ( 2 == conditionValue.GetType() && htUserEnvironment.ContainsKey ( new Integer (GetTypeID())) )
        {
            Integer comm_id = (Integer) conditionValue.GetValue();
            Object env_comm_id = htUserEnvironment.GetElement (new Integer (GetTypeID()));

            // Integer.equals compares by value, and only against another Integer. GetCurrentValue
            // stores an Integer, so equal IDs match.
            if ( comm_id.equals (env_comm_id) )
            {
                if ( null != sbDebugText )
                {
                    sbDebugText.Append ("Condition on Community returning true because the Community ID: ").Append(XPConvert.ToString (comm_id)).Append (" matches the one found in the user's environment: ").Append(XPConvert.ToString (env_comm_id)).Append("<br>"); //!NON-NLS

                    ruleDebugger.Debug("Experience Rules - Condition on Community returning true because the Community ID: " + XPConvert.ToString (comm_id) + " matches the one found in the user's environment: " + XPConvert.ToString (env_comm_id)); //!NON-NLS
                }

                return true;
            }
            else
            {
                if ( null != sbDebugText )
                {
                    sbDebugText.Append ("Condition on Community returning false because the Community ID: ").Append(XPConvert.ToString (comm_id)).Append (" does not match the one found in the user's environment: ").Append(XPConvert.ToString (env_comm_id)).Append("<br>"); //!NON-NLS

                    ruleDebugger.Debug("Experience Rules - Condition on Community returning false because the Community ID: " + XPConvert.ToString (comm_id) + " does not match the one found in the user's environment: " + XPConvert.ToString (env_comm_id)); //!NON-NLS
                }

                return false;
            }
        }
        else
        {
            if ( null != sbDebugText )
            {
                sbDebugText.Append ("Condition on Community returning false because either the condition value is of the wrong type,").Append (" or the Community ID was not found in the user's environment<br>"); //!NON-NLS
                ruleDebugger.Debug("Experience Rules - Condition on Community returning false because either the condition value is of the wrong type, or the Community ID was not found in the user's environment"); //!NON-NLS
            }

            return false;
        }
    }

    /**
     * This method will add the current Community ID as a value to the environment hashtable.
     *
     * @param asCurrentSpace        The current activity space in which the method will look for the current community ID.
     * @param xpRequest             The XPRequest object.
     * @param userSession           The session of the user.
     * @param htUserEnvironment     The user environment
     */
    public void GetCurrentValue (AActivitySpace asCurrentSpace,
            IXPRequest xpRequest,
            IPTSession userSession,
            XPHashtable htUserEnvironment)
    {
        try
        {
            int nCommID = 0;

            // Without an activity space nothing is stored, and Compare then returns false.
            if ( null == asCurrentSpace )
                return;

            //if the NavigationModel exists, we will use the current Community ID from it
            if ( asCurrentSpace.GetModelExists ( "NavigationModel") ) //!NON-NLS
            {
                NavigationModel navModel = (NavigationModel) asCurrentSpace.GetModel ( "NavigationModel" ); //!NON-NLS
                nCommID = navModel.CalculateCurCommunityID ( );
            }

            //if the GatewayModel exists, we will use the current Community ID from it
            if ( 0 == nCommID && asCurrentSpace.GetModelExists ( "Gateway") ) //!NON-NLS
            {
                GatewayModel gatewayModel = (GatewayModel) asCurrentSpace.GetModel ( "Gateway" ); //!NON-NLS
                nCommID = gatewayModel.GetCommunityID();
            }

            //look for a IIntrinsicPortletPrefsModelRO in the activity space; if found, use the Community ID from there
            if ( 0 == nCommID )
            {
                IXPEnumerator xpModelsIter = asCurrentSpace.GetModelsEnumerator();

                // The loop visits every model and does not stop at the first match. The last
                // IIntrinsicPortletPrefsModelRO found supplies the ID, even if that ID is 0.
                while ( xpModelsIter.MoveNext() )
                {
                    IModel edn = (IModel)xpModelsIter.GetCurrent();

                    if ( edn instanceof IIntrinsicPortletPrefsModelRO )
                    {
                        nCommID = ((IIntrinsicPortletPrefsModelRO)edn).GetCommunityId();
                    }
                }
            }

            // An ID of 0 is never stored, so "no community" and "not found" look the same to
            // Compare.
            if ( 0 != nCommID )
            {
                htUserEnvironment.PutElement (new Integer (GetTypeID()), new Integer (nCommID));
            }
        }
        catch ( Exception e )
        {
            // Exceptions are logged and swallowed. The store is the last step in the try block, so
            // after a failure the environment has no community entry and the condition evaluates
            // to false.
            log.Error ("ConditionTypeCommunityID::GetCurrentValue An error occured while trying to get the current condition value. The following exception occured: " + e); //!NON-NLS
        }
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
            return (xpRM.GetString ( 2835, "ptmsgs_portaladminmsgs", strLang));
        }
        catch ( Exception e )
        {
            return ("The user is in ANY of the following Communities:"); //!NON-NLS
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
            return (xpRM.GetString ( 2836, "ptmsgs_portaladminmsgs", strLang));
        }
        catch ( Exception e )
        {
            return ("Community Name"); //!NON-NLS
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
            return (xpRM.GetString ( 2837, "ptmsgs_portaladminmsgs", strLang));
        }
        catch ( Exception e )
        {
            return ("Add Communities"); //!NON-NLS
        }
    }

    /**
     * Returns the list icon for the List View found in the "My Conditions" View.
     *
     * @return  PTImageType The list icon for the List View found int the "My Conditions" View
     */
    public PTImageType GetMyConditionsListIcon()
    {
        return PTImageType.ICON_COMMUNITY;
    }

    public int GetConditionValueType()
    {
        // This must stay equal to the type number that Compare accepts.
        return 2;
    }

    public Object GetConditionValue(int nRow, IPTGrowableSortedArrayWrapperRO saData)
    {
        // Column 2 holds the community ID that AddItemToMyConditionsList puts in each row.
        Object result = saData.GetItem(nRow, 2);
        try
        {
            // The conversion only checks that the value is an integer. The unconverted cell object
            // is what gets returned.
            XPConvert.ToInteger(result);
        }
        catch(Exception e)
        {
            throw new ValidationFailedException();
        }
        return result;
    }

    public String GetValidationFailedString(XPResourceManager xpRM, String strLang)
    {
        try
        {
            return xpRM.GetString(3147, "ptmsgs_portaladminmsgs", strLang);
        }
        catch(Exception e)
        {
            return "Invalid Community: A Community Value must be an integer.";
        }
    }

    public String GetDescriptionString(IValue ConditionValue, IPTSession ptSession)
    {
        IPTCommunityManager ptCommManager = (IPTCommunityManager)ptSession.GetCommunities();
        // The ID is resolved to a community so its name can be shown in place of the number.
        IPTCommunityInfo ptCommInfo = ptCommManager.CachedOpenCommunityInfo(XPConvert.ToInteger(ConditionValue.GetValue()), false);
        XPStringBuilder sbCommunity = new XPStringBuilder();
        sbCommunity.Append("User is in Community: ").Append(ptCommInfo.GetName());
        return sbCommunity.ToString();
    }

    public void RegisterMyConditionsList(AActivitySpace asCurrentSpace)
    {
        asCurrentSpace.RegisterModel("SelectPTObject", GetConditionTypeIdentifier());
        IModel mySelectPTObjectModel = asCurrentSpace.GetModel(GetConditionTypeIdentifier());
        // The view and the control share the model fetched back by the condition type identifier.
        asCurrentSpace.RegisterView("SelectPTObject", GetConditionTypeIdentifier(), mySelectPTObjectModel);
        asCurrentSpace.RegisterControl("ExpList", GetConditionTypeIdentifier(), mySelectPTObjectModel);
    }

    public void InitializeMyConditionsList(ExpListModel myListModel, String strLang)
    {
        IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
        XPResourceManager xpRM = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager");
        SelectPTObjectModel myPTObjectModel = (SelectPTObjectModel)myListModel;
        // The same 0x200 is written into column 1 of every row in AddItemToMyConditionsList. Keep
        // the two values in step.
        myPTObjectModel.InitializeSelectPTObject(GetMyConditionsListSectionTitle(xpRM, strLang), GetMyConditionsListSectionSubTitle(xpRM, strLang), GetMyConditionsListIcon(), GetMyConditionsListAddLabel(xpRM, strLang), new int[] {
            0x200
        }, GetTypeID());
        myPTObjectModel.SetDefaultRowIcon(GetMyConditionsListIcon());
        // Unlike the getters above, these lookups have no English fallback, so a failing resource
        // lookup propagates to the caller.
        myPTObjectModel.SetTreeTitle(xpRM.GetString(2838, "ptmsgs_portaladminmsgs", strLang));
        myPTObjectModel.SetTreeSubTitle(xpRM.GetString(2839, "ptmsgs_portaladminmsgs", strLang));
    }

    public void AddItemToMyConditionsList(Object objItem, ExpListModel myListModel, IPTSession ptSession)
    {
        SelectPTObjectModel myPTObjectModel = (SelectPTObjectModel)myListModel;
        IPTCommunityManager ptCommManager = (IPTCommunityManager)ptSession.GetCommunities();
        IPTCommunityInfo ptCommInfo = ptCommManager.CachedOpenCommunityInfo(XPConvert.ToInteger(objItem), false);
        // Row layout: [0] running index, [1] 0x200, [2] the item as passed in (read back by
        // GetConditionValue), [3] community name.
        Object objCommunity[] = new Object[4];
        objCommunity[0] = new Integer(myPTObjectModel.m_nNextIndex);
        // The index is read and then advanced, so each added row gets a distinct index.
        myPTObjectModel.m_nNextIndex++;
        objCommunity[1] = new Integer(0x200);
        objCommunity[2] = objItem;
        objCommunity[3] = ptCommInfo.GetName();
        myPTObjectModel.GetItems().AddRow(objCommunity);
    }
}
