package com.lansadex.portalpages.condition.conditiontypes;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.portaluiinfrastructure.condition.ARegularConditionType;
import com.lansadex.portaluiinfrastructure.condition.ValidationFailedException;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.server.IPTAdminFolder;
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
 * Represents the condition type for the current user belonging to one of
 * a list of administrative folders.
 *
 */
public class ConditionTypeAdminFolderID extends ARegularConditionType{

	/**
	 * This ID is also the key under which GetCurrentValue stores the user's folder and Compare
	 * reads it back. Changing it moves both.
	 */
	@Override
	public int GetTypeID() {
		return 5;

	}

	/**
	 * Compare matches only when the condition value has the type GetConditionValueType returns and
	 * GetCurrentValue has already stored an entry. Otherwise it falls through to the final false.
	 */
	@Override
	/** Condition on the current user being a member of one of the administrative
	 * folders in the stored user's environment Integer list.
	 */
    public boolean Compare(XPHashtable htUserEnvironment, IValue conditionValue, XPStringBuilder sbDebugText) {
		// put the check for the user's current environmental state here. It
		// should have been put there by GetCurrentValue before this method
		// gets called.
		if (conditionValue.GetType() == 2 && htUserEnvironment.ContainsKey(new Integer(this.GetTypeID()))) {
		    Integer adminFolderID = (Integer) conditionValue.GetValue();
			Integer userEnvAdminFolder = 
				(Integer) htUserEnvironment.GetElement(new Integer(GetTypeID()));
			// Both sides go through XPConvert.ToInteger, so one stored folder ID is compared with
			// one condition ID by value, not by Integer identity.
			if (XPConvert.ToInteger(userEnvAdminFolder ) ==
			    XPConvert.ToInteger(adminFolderID))
			{
			    // Debug text and the rule debugger are written only when a builder is supplied. A
			    // null builder skips all tracing.
			    if (null != sbDebugText)
	            {
	                sbDebugText.Append("Condition on Admin Folder returning true because the Admin Folder ID: ")
	                    .Append(XPConvert.ToString(adminFolderID))
	                    .Append(" matches one of the Admin Folder ID found in the user's environment: ")
	                    .Append(XPConvert.ToString(userEnvAdminFolder))
	                    .Append("<br/>"); 
	                ruleDebugger.Debug("Experience Rules - Condition on Admin Folder returning true because the Admin Folder ID: "
	                        + XPConvert.ToString(adminFolderID)
	                        + " matches one of the Admin Folder ID found in the user's environment: "
	                        + XPConvert.ToString(userEnvAdminFolder));
	            }
				return true;
			} else {
                if (null != sbDebugText)
                {
                    sbDebugText.Append("Condition on AdminFolderID returning false because the AdminFolderID: ")
                        .Append(XPConvert.ToString(adminFolderID))
                        .Append(" does not match one of the AdminFolderIDs found in the user's environment: ")
                        .Append(XPConvert.ToString(userEnvAdminFolder))
                        .Append("<br/>");
                    ruleDebugger.Debug("Experience Rules - Condition on Admin Folder returning false because the Admin Folder ID: "
                            + XPConvert.ToString(adminFolderID)
                            + " does not match one of the AdminFolderIDs found in the user's environment: "
                            + XPConvert.ToString(userEnvAdminFolder));
                }
				return false;
			}

		}
		// This is reached when the value type differs or the environment lacks this key, for
		// example after GetCurrentValue failed.
		if (null != sbDebugText)
        {
            sbDebugText.Append("Condition on admin folder returning false because either the condition value ")
            	.Append("is of the wrong type,")
            	.Append(" or the user's admin folder was not found in the user's environment<br>");
            ruleDebugger.Debug("Experience Rules - Condition on admin folder returning false because either the condition value " +
            		"is of the wrong type, or the user's admin folder was not found in the user's environment");
        }
		// catch-all return statement.
		return false;

	}

	@Override
	/** GetCurrentValue: stores the current user's administrative folder ID
	 * in the user's environment, keyed by this condition type's ID.
	 */
	public void GetCurrentValue(AActivitySpace asCurrentSpace, IXPRequest xpRequest, 
				IPTSession userSession, XPHashtable htUserEnvironment) {
	    Integer adminFolder;
	    try
        {
	        // If reading the folder ID throws, nothing is stored. A later Compare for this type
	        // then returns false instead of failing.
	        adminFolder = new Integer(userSession.GetSessionInfo().GetCurrentUserAdminFolderID());
            htUserEnvironment.PutElement(new Integer(this.GetTypeID()), adminFolder);
		} catch (Exception e){
			log.Error("ConditionTypeAdminFolderID::GetCurrentValue An error occured while"+
					" trying to get the current condition value. The following"+
					" exception occured: "
				+e);
		}
	}

	/**
	 * @param xpRM The {@link XPResourceManager}.
	 * @param strLanguage The (normal) xpRM string.
	 *
	 * @return The UI title of the list section.
	 */
	public String GetMyConditionsListSectionTitle(XPResourceManager xpRM, String strLanguage)
	{
		String strResult;
		try
		{
			// Each label lookup falls back to fixed English text if the resource manager throws,
			// so the list can still render.
			strResult = xpRM.GetString(3194, "ptmsgs_portaladminmsgs", strLanguage);
		}
		catch (Exception e)
		{
			strResult = "The user is in ANY of the following Administrative Folders:";
		}

		return strResult;
	}

	/**
	 *  Get the UI name of the list section subtitle.
	 *
	 * @param xpRM The {@link com.lansadex.openfoundation.internationalization.XPResourceManager}.
	 * @param strLanguage The (normal) xpRM string.
	 *
	 */
	public String GetMyConditionsListSectionSubTitle(XPResourceManager xpRM, String strLanguage)
	{
		String strResult;
		try
		{
			strResult = xpRM.GetString(781, "ptmsgs_portaladminmsgs", strLanguage);
		}
		catch (Exception e)
		{
			strResult = "Administrative Folder Name";
		}

		return strResult;
	}


	/**
	 * @param xpRM The {@link com.lansadex.openfoundation.internationalization.XPResourceManager}.
	 * @param strLanguage The (normal) xpRM string.
	 *
	 * @return The UI name of the list "Add" Link.
	 */
	public String GetMyConditionsListAddLabel(XPResourceManager xpRM, String strLanguage)
	{
		String strResult;
		try
		{
			strResult = xpRM.GetString(3195, "ptmsgs_portaladminmsgs", strLanguage);
		}
		catch (Exception e)
		{
			strResult = "Add Administrative Folders";
		}

		return strResult;
	}

	/**
	 * @return The icon of the list
	 */
	public PTImageType GetMyConditionsListIcon()
	{
		return PTImageType.ICON_FOLDER;
	}

	/**
	 * @return The value type of the stored condition values.
	 */
	public int GetConditionValueType()
	{
		// This must stay equal to the type Compare checks on the condition value. A mismatch makes
		// every Compare return false.
		return 2;
	}

	/**
	 * @param nRow The row # of the item we want to get the value for.
	 * @param saData The {@link IPTGrowableSortedArrayWrapperRO} holding the UI data.
	 * @return The value that can be used in the {@link #Compare} method.
	 */
	public Object GetConditionValue(int nRow, IPTGrowableSortedArrayWrapperRO saData)
	{
		// Column 2 holds the folder ID, the same slot AddItemToMyConditionsList fills with the
		// item value.
		Object result = saData.GetItem(nRow, 2);

		//attempt to convert to Integer, throw exception if this fails
		try
		{
			// The converted result is discarded. This call only validates, and the original object
			// is returned unchanged.
			XPConvert.ToInteger(result);
		}
		catch (Exception e)
		{
			throw new ValidationFailedException();
		}

		return result;
	}


	/**
	 * @param xpRM The {@link com.lansadex.openfoundation.internationalization.XPResourceManager}.
	 * @param strLanguage The (normal) xpRM string.
	 *
	 * @return The message shown when a condition value fails validation.
	 */
	public String GetValidationFailedString(XPResourceManager xpRM, String strLanguage)
	{
		String strResult;
		try
		{
			strResult = xpRM.GetString(3197, "ptmsgs_portaladminmsgs", strLanguage);
		}
		catch (Exception e)
		{
			strResult = "Invalid Administrative Folder: An Administrative Folder Value must be an integer.";
		}

		return strResult;
	}

    /**
     * @param ConditionValue The actual value of the condition.
     * @param ptSession The PTSession.
     * @return A string describing the condition for use in other UIs.
     */
    public String GetDescriptionString(IValue ConditionValue,IPTSession ptSession)
    {
    	// Unlike the label methods, nothing here catches exceptions from the conversion or the
    	// folder lookup.
    	IPTAdminFolder adminFolder = ptSession.GetAdminCatalog().OpenAdminFolder(XPConvert.ToInteger(ConditionValue.GetValue()),false);
    	XPStringBuilder sbAdminF = new XPStringBuilder();
    	sbAdminF.Append("User is in Administrative Folder: ")
    	.Append(adminFolder.GetName());
		return sbAdminF.ToString();
    }

	public void RegisterMyConditionsList(AActivitySpace asCurrentSpace)
	{
		// The model must be registered before GetModel can return it. The view and control are
		// then bound to that same instance under one identifier.
		asCurrentSpace.RegisterModel("SelectPTObject", GetConditionTypeIdentifier());
		IModel mySelectPTObjectModel = asCurrentSpace.GetModel(GetConditionTypeIdentifier());
		asCurrentSpace.RegisterView("SelectPTObject", GetConditionTypeIdentifier(), mySelectPTObjectModel);
		asCurrentSpace.RegisterControl("ExpList",GetConditionTypeIdentifier(), mySelectPTObjectModel);
	}

	/**
	 * Initalizes the ListModel for this ConditionType.
	 *
	 * @param myListModel The ListModel.
	 * @param strLanguage The normal {@link com.lansadex.openfoundation.internationalization.XPResourceManager} language string.
	 */
	public void InitializeMyConditionsList(ExpListModel myListModel, String strLanguage)
	{

		IApplication application = ApplicationManager.GetInstance().GetApplication(
	                AppConstants.MAIN_APPLICATION_NAME.ToString());
		// Get the resource manager
		XPResourceManager xpRM = (XPResourceManager) application.GetCachingManager().GetEntry("ResourceManager");
		// The cast requires the SelectPTObject model registered in RegisterMyConditionsList. Any
		// other list model throws ClassCastException.
		SelectPTObjectModel myPTObjectModel = (SelectPTObjectModel) myListModel;
		// The level 20 here is the same level AddItemToMyConditionsList assigns to each row.
		myPTObjectModel.InitializeSelectPTObject(	GetMyConditionsListSectionTitle(xpRM,strLanguage),
													GetMyConditionsListSectionSubTitle(xpRM,strLanguage),
													GetMyConditionsListIcon(),
													GetMyConditionsListAddLabel(xpRM,strLanguage),
													new int[] { 20 },
													GetTypeID());
	    myPTObjectModel.SetTreeLeafType(3);
	    myPTObjectModel.SetDefaultRowIcon(GetMyConditionsListIcon());
        // These two lookups have no try/catch, so a resource failure propagates out of
        // initialization.
        myPTObjectModel.SetTreeTitle(xpRM.GetString(1897, "ptmsgs_portaladminmsgs" , strLanguage ));
        myPTObjectModel.SetTreeSubTitle(xpRM.GetString(3196,"ptmsgs_portaladminmsgs", strLanguage));
    }

	/**
	 * Adds a new Item to the a the Selected PT Object to the ListModel
	 *
	 * @param objItem An object
	 * @param myListModel A SelectPTObject Model
	 * @param ptSession The PTSession.
	 */
	public void AddItemToMyConditionsList(Object objItem, ExpListModel myListModel, IPTSession ptSession)
	{
	    IPTAdminFolder adminFolder = ptSession.GetAdminCatalog().OpenAdminFolder(XPConvert.ToInteger(objItem),false);
		SelectPTObjectModel myPTObjectModel = (SelectPTObjectModel) myListModel;
		/*
         * Create the Node Object : {nID|nLevel|oValue|strDispText}
         */
        Object objAdminFolder[] = new Object[4];
        // This reads the model's next index and then increments it, so each added row gets a
        // distinct ID.
        objAdminFolder[0] = new Integer(
                myPTObjectModel.m_nNextIndex); // sets the nID
        myPTObjectModel.m_nNextIndex++;
        // Level 20 matches the level passed in InitializeMyConditionsList.
        objAdminFolder[1] = new Integer(20); //set nLevel
        // The raw item is stored, not the converted integer. GetConditionValue later reads it back
        // from this column.
        objAdminFolder[2] = objItem;// set value to  adminfolder ID
        objAdminFolder[3] =
            adminFolder.GetName();
        // add the new admin folder object to the exp list
        myPTObjectModel.GetItems().AddRow( objAdminFolder); // add new nodeobject to the list item
	}
}
