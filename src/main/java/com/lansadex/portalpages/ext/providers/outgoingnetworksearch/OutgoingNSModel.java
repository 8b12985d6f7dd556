/*
 * Edits a federated portal object that sends searches through a chosen web service.
 * DoTaskOnStartEditor loads the web service ID, identity, password and group-to-name map into
 * fields and fills the group list. SavePage and SaveMainPage copy posted form values back into
 * those fields. DoTaskBeforeStore writes them onto the portal object. CheckEditorAccessAndStart
 * opens an XUI service for the web service; when that service has pages, saving and storing also
 * go through the XUIHelper model.
 */
package com.lansadex.portalpages.ext.providers.outgoingnetworksearch;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.portalpages.admin.editors.xui.XUIHelperModel;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.ptmulticolumnlist.PTMultiColumnListModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.portaluiinfrastructure.statichelpers.AppDataObject;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTFederatedPortal;
import com.lansadex.server.IPTState;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.server.xui.IService;
import com.lansadex.server.xui.IServiceManager;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public class OutgoingNSModel extends ObjEditorModel implements IOutgoingNSModelRO
{

	static private OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Providers"), "com.lansadex.portalpages.ext.providers.outgoingnetworksearch.OutgoingNSModel");
 	public static final String STR_MVC_CLASS_NAME = "OutgoingNSModel";
   	/**
   	 * The group list has one visible column, and the portal object sits at position 0.
   	 * StartSelectPTGroup sizes its subtitle array from this count.
   	 */
   	public static final int MAPLIST_NUMCOLUMNS = 1;
	public static final int MAPLIST_PTOBJECTPOSITION = 0;

	/**
	 * Provider settings handed to the XUI helper. In editor type 2 they come from the stored
	 * portal object; otherwise they start as a new empty bag.
	 */
	private IXPPropertyBag m_pbagProviderInfo;
	/**
	 * Starts empty. In editor type 2 it is replaced by the stored password, and DoTaskBeforeStore
	 * writes it back only when m_bModified is set.
	 */
	private String			m_strPortalAuthPassword = "";
	private String			m_strThisPortalIdentity = "";
	/**
	 * Parallel to m_arrUserNames: entry i is a group ID whose mapped name is at the same index.
	 * Null means there is no mapping, which DoTaskBeforeStore turns into "use map = false".
	 */
	private Object[] 	m_arrUserGroups;
	private Object[] 	m_arrUserNames;
	/**
	 * Set by SaveMainPage once a password other than the "*******" placeholder is posted.
	 */
	private boolean		m_bModified = false;
	/**
	 * Keeps its previous value whenever the in_ra_Authentication field is missing or empty.
	 */
	private boolean			m_bSendAuthentication = false;
	/**
	 * Becomes true only when the opened XUI service reports at least one page. It gates the XUI
	 * steps in SavePage and DoTaskBeforeStore.
	 */
	private boolean			m_bXUIEnabled = false;

    public void SetPortalAuthPassword(String portalAuthPassword)
    {
        m_strPortalAuthPassword = portalAuthPassword;
    }

    public String GetPortalAuthPassword()
    {
        return m_strPortalAuthPassword;
    }

    public void SetThisPortalIdentity(String thisPortalIdentity)
    {
        m_strThisPortalIdentity = thisPortalIdentity;
    }

    public String GetThisPortalIdentity()
    {
        return m_strThisPortalIdentity;
    }

    public void SetUserGroups(Object[] userGroups)
    {
        m_arrUserGroups = userGroups;
    }

    public Object[] GetUserGroups()
    {
        return m_arrUserGroups;
    }

    public void SetUserNames(Object[] userNames)
    {
        m_arrUserNames = userNames;
    }

    public Object[] GetUserNames()
    {
        return m_arrUserNames;
    }

    public void SetWebServiceID(int webServiceID)
    {
        m_intWebServiceID = webServiceID;
    }

    public int GetWebServiceID()
    {
        return m_intWebServiceID;
    }

	/**
	 * A value of -1 means no web service is known, and CheckEditorAccessAndStart then skips all
	 * XUI setup.
	 */
	private int m_intWebServiceID = -1;
    /**
     * Read from the same "webServiceID" form field as the create-mode web service ID, but stored
     * separately and returned by GetCreatorID.
     */
    private int m_nCreatorID = -1;

    /**
     * Returns the base administrative check's result unless the XUI setup fails. Manager
     * initialization errors only clear the flag, while other exceptions fall to the outer catch,
     * which reports the error and denies access.
     */
    public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
	{
		boolean bAccess = false;						

		//1. Do administrative level check as normal
		bAccess = super.CheckEditorAccessAndStart(_htFormData);
		try{
			//2. If a WebServiceID is specified, then initialize XUI
			if (-1 != m_intWebServiceID) {
				// Editor type 2 is the mode that DoTaskOnStartEditor treats as editing, so the XUI
				// helper starts from the settings already saved.
				if (2 == GetEditorType()){
					m_pbagProviderInfo = ((IPTFederatedPortal)m_ptObject).GetProviderInfo();
				}
				else
					m_pbagProviderInfo = PortalObjectsFactory.CreatePropertyBag();		

				//2a. Create the XUI Service manager using the XUI stylesheet file
				IServiceManager xuiManager = (IServiceManager)m_Session.OpenGlobalObject(252, false);
				try
				{
					// The manager must be initialized with the stylesheet before a service is
					// opened. If this fails, access is denied, but the code still tries to open
					// the service.
					xuiManager.Initialize("XUI.xsl");
				}
				catch(Exception e)
				{
					LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "OutgoingNSModel::CheckEditorAccessAndStart", e,
								false, UIErrorLevel.SERIOUS, m_asOwner.GetString(32, "ptmsgs_provUIOutgoingNetworkSearch"));
					bAccess = false;
				}
			
				IPTState objAppDataObject = AppDataObject.GetAppDataObject(0, 0, PTConfigHelper.GetApplicationBaseURL(m_asOwner), m_asOwner);
														
					//2b. Open the XUI service of the search web service
					IService objService = (IService)xuiManager.OpenXUIService(m_Session,  objAppDataObject,
						new String[]{"lansadex-com:sws:search"}, null, m_intWebServiceID, 90);
					// A null service leaves m_bXUIEnabled false, so the editor works without XUI
					// pages.
					if(null != objService)
					{
						//3. Initialize the XUI helper model and the editor's XUI classes
						XUIHelperModel myXUIModel = (XUIHelperModel)m_asOwner.GetModel("XUIHelper");
							
						myXUIModel.InitializeXUIHelperModel(m_pbagProviderInfo, objService);													
						((OutgoingNSEditorAS)m_asOwner).InitXUIClasses(objService.GetPageCount());
						if (objService.GetPageCount() > 0)
							m_bXUIEnabled = true;
					}
				}
		}
		catch (Exception e)
		{
			// Specific PTException codes pick different user messages. Every other exception gets
			// the generic message 31.
			if ((e instanceof PTException) && ((PTException)e).GetErrorCode() == -2147201116) {
				LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "OutgoingNSModel::CheckEditorAccessAndStart",e, false,
					UIErrorLevel.SERIOUS, m_asOwner.GetString(54, "ptmsgs_provUIOutgoingNetworkSearch"));
			}
			else if ((e instanceof PTException) && ((PTException)e).GetErrorCode() == -2147205120) {
				// For this error code the error is shown, but the method returns true and skips
				// the bAccess reset below, so the editor still opens.
				LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "SOAPDSModel::CheckEditorAccessAndStart",e, false,
					UIErrorLevel.SERIOUS, m_asOwner.GetString(50, "ptmsgs_provUIOutgoingNetworkSearch"));
				return true;		
			}
			else {			
				LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "OutgoingNSModel::CheckEditorAccessAndStart",e, false,
					UIErrorLevel.SERIOUS, m_asOwner.GetString(31, "ptmsgs_provUIOutgoingNetworkSearch"));
			}
			// Reached by every caught exception except the one that returned early, so access is
			// denied even if the base check passed.
			bAccess = false;
		}	
		return bAccess;
	}

	public Object Create()
	{
		return new OutgoingNSModel();
	}

	
	/**
	 * Nothing needs to happen after the object is stored.
	 */
	public void DoTaskAfterStore()
	{
	}

	/**
	 * Each step has its own try block, so a failure is reported as a UI error and the later steps
	 * still run.
	 */
	public void DoTaskBeforeStore()
	{
		IPTFederatedPortal ptFederatedPortal = (IPTFederatedPortal)super.m_ptObject;
		// Only in editor type 1 (create) is the object bound to the web service and given the
		// search provider CLSID. The CLSID is looked up by the registered English name
		// "OutgoingNetworkSearch".
		if (1 == GetEditorType())	{
			
			try{
				ptFederatedPortal.Initialize(m_intWebServiceID);
			}
			catch(Exception e)
			{
				LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "OutgoingNSModel::DoTaskBeforeStore",e, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(18, "ptmsgs_provUIOutgoingNetworkSearch"));
			}

			try{
				ClassTypeDescManager ptObjDescMgr = PTConfigHelper.GetPTClassTypeDescrManager();
				ptFederatedPortal.SetSearchProviderCLSID(ptObjDescMgr.GetRegisteredProvInfoGivenEnglishName("OutgoingNetworkSearch").GetProviderCLSID());
			}
			catch (Exception e)
			{
				LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "OutgoingNSModel::DoTaskBeforeStore",e, false, 	UIErrorLevel.SERIOUS, m_asOwner.GetString(14, "ptmsgs_provUIOutgoingNetworkSearch"));
			}
		}
		try
		{
			if (null != m_strThisPortalIdentity)
				ptFederatedPortal.SetThisPortalIdentity(m_strThisPortalIdentity);
		}
		catch (Exception e)
		{
			LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "OutgoingNSModel::DoTaskBeforeStore",e, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(15, "ptmsgs_provUIOutgoingNetworkSearch"));
		}
		try
		{
			// An unchanged password is not written back, because m_bModified stays false unless a
			// new one was posted.
			if (null != m_strPortalAuthPassword && true == m_bModified)
				ptFederatedPortal.SetPortalAuthPassword(m_strPortalAuthPassword);
		}
		catch (Exception e)
		{
			LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "OutgoingNSModel::DoTaskBeforeStore",e, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(16, "ptmsgs_provUIOutgoingNetworkSearch"));
		}		
		try
		{
			// Both branches pass the arrays; only the use-map flag differs, and in the false
			// branch both arrays are null.
			if (null != m_arrUserGroups) {
					ptFederatedPortal.SetUseUserGroupsMap(true);					
					ptFederatedPortal.SetUserGroupsMap(m_arrUserGroups, m_arrUserNames);
			}
			else {
					ptFederatedPortal.SetUseUserGroupsMap(false);					
					ptFederatedPortal.SetUserGroupsMap(m_arrUserGroups, m_arrUserNames);
			}
		}
		catch (Exception e)
		{
			LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "OutgoingNSModel::DoTaskBeforeStore",e, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(17, "ptmsgs_provUIOutgoingNetworkSearch"));
		}
		try{
			// Provider info is replaced with the XUI helper's final settings only when XUI pages
			// exist.
			if (true == m_bXUIEnabled) {
				XUIHelperModel myXUIModel = (XUIHelperModel)m_asOwner.GetModel("XUIHelper");
				IXPPropertyBag pbXUISettings = (myXUIModel.GetFinalXUISettings());
				ptFederatedPortal.SetProviderInfo(pbXUISettings);
			}
		}
		catch(Exception e)
		{
			LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "OutgoingNSModel::DoTaskBeforeStore",e, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(33, "ptmsgs_provUIOutgoingNetworkSearch"));
		}
	}
	
	/**
	 * Sets the mode and web service ID before the group list and the select-web-service model are
	 * initialized, since both read from the portal object.
	 */
	public void DoTaskOnStartEditor(XPHashtable _htFormData)
	{
		if (2 == GetEditorType()) {
			m_nPMode = PMODE_EDIT;
			m_intWebServiceID = ((IPTFederatedPortal)(m_ptObject)).GetWebServiceID();
		}
		else {
			m_nPMode = PMODE_CREATE;
			// In create mode the ID comes from the form. A missing or unparsable value leaves -1
			// and raises a UI error.
			m_intWebServiceID = GetWebServiceIDFromQS(_htFormData);
		}		
			
		IPTFederatedPortal ptFederatedPortal = (IPTFederatedPortal)super.m_ptObject;
		StartSelectPTGroup();	

		if (2 == GetEditorType()) {
			try {
				m_strThisPortalIdentity = ptFederatedPortal.GetThisPortalIdentity();
			}
			catch (Exception e){
				LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "OutgoingNSModel::DoTaskOnStartEditor",e, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(12, "ptmsgs_provUIOutgoingNetworkSearch"));
			}
			try {
				m_strPortalAuthPassword = ptFederatedPortal.GetPortalAuthPassword();
			}
			catch (Exception e){
				LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "OutgoingNSModel::DoTaskOnStartEditor",e, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(13, "ptmsgs_provUIOutgoingNetworkSearch"));
			}
		}
		OutgoingNSSelectWebServiceModel mySelectWS = (OutgoingNSSelectWebServiceModel)m_asOwner.GetModel("SelectWSModel");
		mySelectWS.InitPModel((IPTFederatedPortal)m_ptObject);
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	

	/**
	 * Runs the base save first. For the main page, SaveMainPage's status replaces the base one.
	 * The XUI section is saved only when the status is 1, so a password mismatch (status 2) skips
	 * it. A status of 2 from the XUI save raises message 2635.
	 */
	public int SavePage(String _sPageName, XPHashtable _htFormData) 
	{
		int nPageStatus = super.SavePage(_sPageName, _htFormData);
		if(_sPageName.equals("OutgoingNSMain")) {		
			nPageStatus = SaveMainPage(_htFormData);
		}
		if (true == m_bXUIEnabled && 1 == nPageStatus){			
				XUIHelperModel myXUIModel = (XUIHelperModel)m_asOwner.GetModel("XUIHelper");
				nPageStatus = myXUIModel.SaveSection(_htFormData);
				if (2 == nPageStatus){			
					UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, null, m_asOwner.GetString(2635, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(2635, "ptmsgs_portaladminmsgs"));
					UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());							
				}
			}
		return nPageStatus;
	}
	
	/**
	 * Configures the one-column multi-select group list. In editor type 2 it also prefills the
	 * list with the stored group-to-name map.
	 */
	public void StartSelectPTGroup()
	{
		PTMultiColumnListModel myListModel = (PTMultiColumnListModel)m_asOwner.GetModel("SelectGroupNameAlias");
		myListModel.SetNumColumns(MAPLIST_NUMCOLUMNS);
		myListModel.SetIncludePTSelect(true);
		myListModel.SetPTObjectPosition(MAPLIST_PTOBJECTPOSITION);
		String[] arrPropMapSubTitles = new String[MAPLIST_NUMCOLUMNS];
		arrPropMapSubTitles[0] = m_asOwner.GetString(10, "ptmsgs_provUIOutgoingNetworkSearch");
		myListModel.InitializePTMultiColumnList(m_asOwner.GetString(5, "ptmsgs_provUIOutgoingNetworkSearch"),
			m_asOwner.GetString(6, "ptmsgs_provUIOutgoingNetworkSearch"),
	 		arrPropMapSubTitles,
			PTImageType.ICON_GROUP, 
			m_asOwner.GetString(7, "ptmsgs_provUIOutgoingNetworkSearch"), 
			new int[]{2},
			1);
		String[] arrDefaults = new String[1];
		arrDefaults[0] = m_asOwner.GetString(19, "ptmsgs_provUIOutgoingNetworkSearch");
		myListModel.SetDefaultValue(arrDefaults);
		myListModel.SetRowIcon(PTImageType.ICON_GROUP);
		myListModel.SetTreeMultiSelect(true);
		myListModel.SetTreeSubTitle(m_asOwner.GetString(36, "ptmsgs_provUIOutgoingNetworkSearch"));
		myListModel.SetTreeTitle(m_asOwner.GetString(35, "ptmsgs_provUIOutgoingNetworkSearch"));
		myListModel.SetEmptyListMessages(m_asOwner.GetString(8, "ptmsgs_provUIOutgoingNetworkSearch"), m_asOwner.GetString(9, "ptmsgs_provUIOutgoingNetworkSearch"));
		if (2 == GetEditorType())
		{
			try {
				Object[] arrUsers =(Object[]) ((IPTFederatedPortal)m_ptObject).GetUserGroupsMap_Names();
				Object[] arrGroups =(Object[]) ((IPTFederatedPortal)m_ptObject).GetUserGroupsMap_GroupIDs();
				// Both arrays are indexed by the group count, so the names array is expected to be
				// at least as long as the group IDs array.
				if (null != arrGroups && null != arrUsers && arrGroups.length > 0) {
					int intCount = arrGroups.length;
					if (intCount > 0)
					{
						// Each row has five cells: column 1 holds 2, column 2 the group ID, column
						// 3 the group's name and column 4 the mapped name. SaveMainPage reads
						// columns 2 and 4 back.
						Object[][] oRows = new Object[intCount][5];
						for (int i=0; i<intCount; i++) {
							// Runs one single-object query per group ID to fetch that group's
							// display name.
							PTObjectManagerQueryWrapper omqrGroup = new PTObjectManagerQueryWrapper(m_Session.GetUserGroups());
							int intObjID = XPConvert.ToInteger(arrGroups[i]);
							omqrGroup.QuerySingleObject(intObjID);
							String strObjName = (String)omqrGroup.GetFields(0,16);
							oRows[i][1] = new Integer(2);
							oRows[i][2] = new Integer(intObjID);
							oRows[i][3] = strObjName;
							oRows[i][4] = arrUsers[i];
						}
						myListModel.SetDefaultObjects(oRows);
					}
				}
			}
	   		catch (Exception e) { 
				LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "OutgoingNSModel::StartSelectPTGroup",e, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(49, "ptmsgs_provUIOutgoingNetworkSearch"));
			}
		}
	}
	
	public boolean GetXUIEnabled()
	{
		return m_bXUIEnabled;
	}	
	

	/**
	 * Returns the first value of the "webServiceID" form field as an int, for example ["17"] gives
	 * 17. A missing key or a value that won't convert gives -1 and a UI error.
	 */
	private int GetWebServiceIDFromQS(XPHashtable _htFormData) {

	int nWebServiceID = -1;	
	if(!_htFormData.ContainsKey("webServiceID")) {
		LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "OutgoingNSModel::GetWebServiceIDFromQS", null,
					false, UIErrorLevel.SERIOUS, m_asOwner.GetString(16, "ptmsgs_provUIRAP"));
	}
	else {
		String data[] = (String[])_htFormData.GetElement("webServiceID");
		try	{
			nWebServiceID = XPConvert.ToInteger(data[0]);
		}
		catch (Exception e)	{
			LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "OutgoingNSModel::GetWebServiceIDFromQS",e, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(16, "ptmsgs_provUIRAP"));
		}				
	}	
	return nWebServiceID;
}

	/**
	 * Returns 1 on success and 2 when the password and its confirmation differ. Exceptions are
	 * reported but still return the current status.
	 */
	private int SaveMainPage(XPHashtable _htFormData) {
		int nPageStatus = 1;
		try
		{
			// Save User Group Mapping Settings
			PTMultiColumnListModel myListModel = (PTMultiColumnListModel)m_asOwner.GetModel("SelectGroupNameAlias");
			myListModel.SaveSection(_htFormData);
			
			//Save Portal Identity State (Send Authentication or not)
			String data[] = (String[])_htFormData.GetElement("in_ra_Authentication");
			// Only "1" turns authentication on. Any other non-empty value turns it off, and an
			// absent or empty field keeps the previous state.
			if (null != data && !data[0].equals("")) {
				if (true == data[0].equals("1"))
					m_bSendAuthentication = true;
				else
					m_bSendAuthentication = false;
			}			
			if (true == m_bSendAuthentication) {
				data = (String[])_htFormData.GetElement("in_tx_Identity");
				// An empty identity field keeps the previous identity.
				if (null != data && !data[0].equals(""))
					m_strThisPortalIdentity = data[0];
				
				data = (String[])_htFormData.GetElement("in_pw_Password");
				// The "*******" placeholder means the password was left as shown, so the stored
				// value is kept.
				if (null != data && !data[0].equals("*******")) {
					String strClearTextPass = data[0];
					data = (String[])_htFormData.GetElement("in_pw_Confirm");
					String strClearTextConfirm = data[0];
					// On a mismatch the page status becomes 2 and a friendly error is raised for
					// the current user.
					if (!strClearTextPass.equals(strClearTextConfirm)){
						nPageStatus = 2;
						UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, m_asOwner.GetString(46, "ptmsgs_provUIOutgoingNetworkSearch"), m_asOwner.GetString(46, "ptmsgs_provUIOutgoingNetworkSearch"));
						UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());					
					}
					m_bModified = true;
					m_strPortalAuthPassword = data[0];
				}	
			}	
			else {
				// Turning authentication off clears both identity and password.
				m_strThisPortalIdentity = "";
				m_strPortalAuthPassword = "";
			}
			
			//UserGroup Mapping Updates
			PTGrowableSortedArrayWrapper arrGroups = ((PTMultiColumnListModel)m_asOwner.GetModel("SelectGroupNameAlias")).GetItems();
			int intNumGroups = arrGroups.GetCount();
			if (intNumGroups > 0) {
				m_arrUserGroups = new Object[intNumGroups];
				m_arrUserNames = new Object[intNumGroups];
				for (int i=0; i<intNumGroups; i++) {
					m_arrUserGroups[i] = arrGroups.GetItem(i, 2);				
					m_arrUserNames[i] = arrGroups.GetItem(i, 4);				
				}
			}
			else {
				m_arrUserGroups = null;
				m_arrUserNames = null;
			}
		}
		catch (Exception e)
		{
			LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Providers"), "OutgoingNSModel::GetWebServiceIDFromQS",e, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(11, "ptmsgs_provUIOutgoingNetworkSearch"));
		}
		return nPageStatus;
	}



	public void SetMemberVariablesFromQS(XPHashtable _htFormData) {
		super.SetMemberVariablesFromQS(_htFormData);
		// Missing or unreadable values fall back to -1.
		m_nCreatorID = WSModelHelper.GetFormElementInt(_htFormData, "webServiceID", -1);
	}


	/**
	 * Mode values stored in m_nPMode. DoTaskOnStartEditor sets EDIT for editor type 2 and CREATE
	 * otherwise; INVALID remains until then.
	 */
	public static final int PMODE_INVALID = -1;
	public static final int PMODE_CREATE = 0;
	public static final int PMODE_EDIT = 1;


	private int m_nPMode = PMODE_INVALID;

	public int GetPMode()
	{
		return m_nPMode;
	}


    public int GetCreatorID()
    {
        return m_nCreatorID;
    }


}
