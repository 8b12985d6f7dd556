package com.lansadex.portalpages.admin.editors.portlet.plugins;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.portlet.IPSubModel;
import com.lansadex.portalpages.admin.editors.portlet.PortletModel;
import com.lansadex.portalpages.admin.editors.portlet.PortletModelHelper;
import com.lansadex.portalpages.browsing.gateway.GatewayUtils;
import com.lansadex.portaluiinfrastructure.statichelpers.GatewayHelpers;
import com.lansadex.server.IPTAdminCatalog;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTGadget;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTWebService;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;

/**
 * Editor sub-model that tracks which web service the portlet uses. It is read-only only while a
 * web service is set and nothing has forced it writable.
 */
public class SelectWebServiceModel extends EditorHelperModel implements
		ISelectWebServiceModelRO, IPSubModel {

	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService
			.GetComponent("Portal_Admin"),
			"com.lansadex.portalpages.admin.editors.portlet.plugins.SelectWebServiceModel");

	public static final String STR_MVC_CLASS_NAME = "SelectWebServiceModel";
	public static final String DEFAULTDATA = "Default Data";
	/**
	 * Sentinel kept in m_nOldWebServiceID when the user cannot open the portlet's current web
	 * service. SaveSection then accepts having no selection without raising an error.
	 */
	public static final int NO_ACCESS_WS = -1;

	private IPTGadget m_ptPortlet = null;
	private IPTWebService m_ptWebService = null;
	private XPHashtable m_htFormData;
	private boolean m_bForceWritable = false;
	/**
	 * Id of the last web service resolved. SetWSObject reopens only for a different id. It is 0 on
	 * a fresh model and NO_ACCESS_WS after an access failure.
	 */
	private int m_nOldWebServiceID = 0;
	private String m_strIntrinsicPortletClass = null;

	public SelectWebServiceModel() {
		m_htFormData = new XPHashtable();
	}

	/**
	 * Mode 0 leaves the model empty. Mode 1 forces writable and resolves from the creator only
	 * when the creator class id is 47. Every other mode opens the web service currently set on the
	 * portlet.
	 */
	public void InitPModel(IPTGadget ptPortlet) {
		// cache off the portlet object
		m_ptPortlet = ptPortlet;
		PortletModel mParentModel = (PortletModel) m_asOwner
				.GetModel("Portlet");
		// Reset on every init so a forced-writable flag from an earlier call does not carry over.
		m_bForceWritable = false;
		switch (mParentModel.GetPMode()) {
		case 0:
            return;
		case 1:
            // retrieve the webservice associated with the portlet being copied
            m_bForceWritable = true;
            // try to resolve the Web Service
            if (47 == mParentModel.GetCreatorClassID())
            {
                int lWebServiceObjectID = mParentModel.GetCreatorID();
                SetWSObject(lWebServiceObjectID);
            }
            break;
		default:
			int lWebServiceObjectID = ptPortlet.GetWebServiceID();
			// resolve the web service currently set on the portlet
			try {
				IPTSession ptSession = mParentModel.GetPTSession();
				IPTWebService ptWebServiceToSet = (IPTWebService) ptSession
						.GetWebServices().Open(lWebServiceObjectID, false);
				m_ptWebService = ptWebServiceToSet;
				// Recording the id makes a later SetWSObject with the same id a no-op: no reopen
				// and no UpdatePSubModels.
				m_nOldWebServiceID = lWebServiceObjectID;

			} catch (PTException e) {
                if (e.GetErrorCode() == -2147024891) {
                    // user does not have access to webservice
                    log
                            .Warn(e,
                                    "SelectWebService::InitPModel User does not have access to Web Service.");
                    m_ptWebService = null;
                    // This sentinel never equals a positive tree id, so any later selection
                    // reopens a web service.
                    m_nOldWebServiceID = NO_ACCESS_WS;
                } else {
                    // unknown error
                    log
                            .Error("SelectWebService::InitPModel Could not retrieve webservice from portlet. View will be non-read-only"
                                    + e.GetMessage());
                    // m_ptWebService keeps its previous value here, which is null on a fresh
                    // model.
                    m_bForceWritable = true;
                }
            }
            break;
        }

	}

	public void DoTaskOnPModeUpdate(int nNewWSMode) {
	}

	/*
	 * 
	 * @return String public String GetName() should be same as MVCClass's
	 * GetName()
	 */
	public String GetName() {
		// should be same as MVCClass's GetName()
		return STR_MVC_CLASS_NAME;
	}

	/*
	 * 
	 * @return Object public Object Create() creates a new, empty instance of
	 * this model
	 */
	public Object Create() {
		return new SelectWebServiceModel();
	}

	public IPTWebService GetWSObject() {
		return m_ptWebService;
	}

	/*
	 * 
	 * @return String public String GetWebServiceName() localized name of the
	 * web service, or null if none is set
	 */
	public String GetWebServiceName() {
		if (null == m_ptWebService) {
			return null;
		}
		return m_ptWebService.GetLocalizedName();

	}

	/**
	 * This is the last resolved id, not read from m_ptWebService. It can be NO_ACCESS_WS or 0.
	 */
	public int GetWebServiceID() {
		return m_nOldWebServiceID;
	}

	public String GetWebServicePath() {
		if (null == m_ptWebService) {
			return null;
		}
		int nAdminFolderID = m_ptWebService.GetAdminFolderID();
		PortletModel mParentModel = (PortletModel) m_asOwner
				.GetModel("Portlet");
		IPTSession ptSession = mParentModel.GetPTSession();
		IPTAdminCatalog ptAFCatalog = ptSession.GetAdminCatalog();
		IPTAdminFolder ptAFParent = ptAFCatalog.OpenAdminFolder(nAdminFolderID,
				false);
		return ptAFParent.GetPath();
	}

	public String GetIntrinsicPortletClass() {
		return m_strIntrinsicPortletClass;
	}

	/*
	 * 
	 * @return String public String GetData(String) get data identified by field
	 * name and return default data if no value exists
	 */
	public String GetData(String name) {
		// app specific get saved data
		String[] values = (String[]) m_htFormData.GetElement(name);
		// A field that was never saved yields the literal DEFAULTDATA, never null. For a
		// multi-valued field only the first value is returned.
		if (values == null) {
			return DEFAULTDATA;
		}
		return values[0];
	}

	/**
	 * Side effect: a null web service sets m_bForceWritable for good. The model stays writable
	 * even after one is chosen, until InitPModel resets the flag.
	 */
	public boolean IsReadOnly() {
		if (null == m_ptWebService)
			m_bForceWritable = true;
		if (m_bForceWritable)
			return false;
		// return default
		return true;
	}

	/*
	 * 
	 * @return void public void DoTaskBeforePStore() perform task before store---
	 * e.g. reset private fields to its proper value
	 */
	public void DoTaskBeforePStore() {
		// Without a web service the portlet keeps its current id. The folder is checked directly
		// first, then through every parent id. Either match raises a serious UI error and throws,
		// so SetWebServiceID below is not reached.
		if (null == m_ptWebService)
			return;
		if(m_ptWebService.GetAdminFolderID() == 9)
        {
            //this check will prevent a portlet from having a web service in recycle bin under admin folders
            String strError = XPResourceManager.FormatMessage(
                    m_asOwner.GetString(3221, "ptmsgs_portaladminmsgs"),
                    m_ptWebService.GetName());
            UIError myError = new UIError(UIErrorLevel.SERIOUS,
                    UIErrorScope.CURRENT_USER, null, strError, strError);
            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(),
                    m_asOwner.GetApplication());
            throw new XPException(strError);
       }else{
    	   // the web service may also sit in a folder below the recycle bin
    	    IPTSession userSession = (IPTSession)m_asOwner.GetUserSession();
    		IPTAdminCatalog adminCatalog = userSession.GetAdminCatalog() ;
    		IPTAdminFolder tempAdminFolder = adminCatalog.OpenAdminFolder(m_ptWebService.GetAdminFolderID(), false);
    		Object[] arObj = tempAdminFolder.GetParentIDs() ;
    		
      
    		for( int i= 0 ;i <arObj.length; i++)
    		{
    		
    			// Parent ids come back as Objects and are converted before comparing.
    			if ( XPConvert.ToInteger(arObj[i] )== 9)
    			{
    				//throw exception as web service illegal access
    				String strError = XPResourceManager.FormatMessage(
                        m_asOwner.GetString(3221, "ptmsgs_portaladminmsgs"),
                        m_ptWebService.GetName());
                        UIError myError = new UIError(UIErrorLevel.SERIOUS,
                        UIErrorScope.CURRENT_USER, null, strError, strError);
                        UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(),
                        m_asOwner.GetApplication());
                        throw new XPException(strError);	
    			}//end if
    			
    		}//end for
       }
		m_ptPortlet.SetWebServiceID(m_ptWebService.GetObjectID());
	}

	/*
	 * Stores the submitted form data and applies the web service selected in
	 * the tree.
	 * 
	 * @param XPHashtable -
	 *            hashtable that has field - data pairs
	 * @return int
	 * 
	 */
	@Override
	public int SaveSection(XPHashtable _htFormData) {
		// A read-only section returns 1 without copying form data or reading the tree.
		if (IsReadOnly()) {
			return 1;
		}
		// The enumerator is advanced exactly GetSize times. A key already stored is overwritten.
		// Values are kept as String arrays because GetData casts them that way.
		int nSize = _htFormData.GetSize();
		IXPEnumerator xpKeys = _htFormData.GetKeys();
		for (int i = 0; i < nSize; i++) {
			xpKeys.MoveNext();
			m_htFormData.PutElement((String) xpKeys.GetCurrent(), (String[]) _htFormData.GetElement(xpKeys.GetCurrent()));
		}
		//get web service object
		RefreshItemFromTree();
        // Return 1 means done. Return 2 means no web service was chosen even though the user had
        // access to the previous one.
        if (null != m_ptWebService) {
			return 1;
		}
		if (m_nOldWebServiceID != NO_ACCESS_WS) {
			// no web service has been selected
			UIError myError = new UIError(UIErrorLevel.FRIENDLY,
					UIErrorScope.CURRENT_USER, null, m_asOwner
							.GetString(594, "ptmsgs_portaladminmsgs"), m_asOwner
							.GetString(594, "ptmsgs_portaladminmsgs"));
			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(),
					m_asOwner.GetApplication());
			return 2;
		}
		return 1;
	}

	public void DoTaskOnWebServiceUpdate(IPTWebService ptWebService) {
	}

	/**
	 * Any exception is logged as a warning and swallowed. The caller then sees whatever web
	 * service was set before.
	 */
	public void RefreshItemFromTree() {
		try {
			if (m_asOwner.GetSubSpaceExists("WSTreeSubSpace")) {
				AActivitySpace as = m_asOwner.GetSubSpace("WSTreeSubSpace");
				ITreeModelRO tmwsRO = (ITreeModelRO) as
						.GetModel("TreeModel");
				XPArrayList itemList = tmwsRO.GetSelectedItems();
				// A count other than one is only logged, and the first element is still used.
				if (itemList.GetSize() != 1) {
					log.Error("Tree selected wrong number of items.  Expecting 1, got "
									+ itemList.GetSize());
                }
                TreeLeafNode item = (TreeLeafNode) itemList.GetElement(0);
                if (item == null) {
                    log.Error("Tree selected item null");
                } else {
                    SetWSObject(item.m_nObjectID);
                }
            }
		} catch (Exception e) {
			log.Warn(e, "Unknown Error RefreshItemFromTree.");
		}
	}

	// private methods

	private boolean SetWSObject(int nObjectID) {
		PortletModel mParentModel = (PortletModel) m_asOwner
				.GetModel("Portlet");
		// A non-positive id clears the current web service first.
		if (0 >= nObjectID)
			m_ptWebService = null;
		IPTWebService ptWebServiceToSet;
		boolean bUpdated = false;

		try {
			// When the id matches the last one resolved, nothing is reopened, the method returns
			// false, and the parent model is not notified.
			if (m_nOldWebServiceID != nObjectID) {
				IPTSession ptSession = mParentModel.GetPTSession();
				ptWebServiceToSet = (IPTWebService) ptSession.GetWebServices().Open(
						nObjectID, false);
				// Upper-cased so the exact equals below matches regardless of how the CLSID is
				// stored. IsIntrinsicPortlet compares ignoring case instead.
				String strProviderID = XPStringUtility
						.ToUpperCase(ptWebServiceToSet.GetProviderCLSID());
                // cde slave gadget
                if (((PortletModel) m_asOwner.GetModel(
						"Portlet")).GetEditorType() == 1) {
					// Open has already succeeded at this point. If it throws, neither the portlet
					// nor the fields change.
					m_ptPortlet.Initialize(strProviderID);
				}
				m_ptWebService = ptWebServiceToSet;
				// intrinsic portlets carry their class id in the provider info
				if ("{6BD5EA2D-544C-464B-8F08-33136FCAFD6E}"
						.equals(strProviderID)) {
					IXPPropertyBag ptProviderInfo = m_ptWebService
							.GetProviderInfo();
					m_strIntrinsicPortletClass = PortletModelHelper.PBReadString(ptProviderInfo,"PTC_I_GADGET_CLASSID", "");
                }
				m_nOldWebServiceID = nObjectID;
				// Must let model know of change so that the skin can update
                bUpdated = true;
                mParentModel.UpdatePSubModels();
            }
		} catch (Exception e) {
			log
					.Error(
							e,
							"PortletData::GetWSObject - Unable to change Web Service object. Continuing with existing Web Service (which may be null): "
									+ e.getMessage());
		}
		return bUpdated;
	}

	/**
	 * Returns the url of the admin preferences for the web service.
	 * 
	 * @return the url as a string, null if none is available
	 */
	public String GetAdminPrefsURL() {
		PortletModel mParentModel = (PortletModel) m_asOwner
				.GetModel("Portlet");
		// Reads the parent model's web service, which need not be m_ptWebService.
		IPTWebService ptWebService = mParentModel.GetWebService();
		// sanity check: need to have a ws to retrieve the url
		if (null == ptWebService) {
			return null;
		}
		try {
			// for the Admin Prefs editor to work properly, we need to persist
			// all the portlet data.
			mParentModel.PreStorePSubModels();
		} catch (Exception e) {
			// A failed pre-store is only logged, and the URL is still built.
			log.Error(e,
					"PortletData::PreStorePSubModels() Unknown Error."
							+ e.getMessage());
		}

		// return null if the web service does not support admin prefs
		// for this kind of portlet.
		if (mParentModel.IsTemplate()) {
			// Bit tests on the personalization flags. For example, a value of 0x14 passes both the
			// template check (0x10) and the non-template check (4), while 0x10 alone passes only
			// the template one.
			if (0 == (0x10 & ptWebService
					.GetSupportsPersonalization())) {
				return null;
			}
        } else {
			if (0 == (4 & ptWebService
					.GetSupportsPersonalization())) {
				return null;
			}
		}

		// Special Case: Intrinsic Portlets.
		if (IsIntrinsicPortlet(ptWebService)) {
            IXPPropertyBag ptProviderInfo = ptWebService.GetProviderInfo();
            // This overwrites the class id that SetWSObject may already have stored.
            m_strIntrinsicPortletClass = PortletModelHelper.PBReadString(ptProviderInfo,
					"PTC_I_GADGET_CLASSID", "");
			String strPrefsSpace;
            if (mParentModel.IsTemplate()) {
				strPrefsSpace = PortletModelHelper.PBReadString(ptProviderInfo,
						"PTC_I_GADGET_ADMINPREFS_TEMPLT_SPACE", "");
			} else {
				strPrefsSpace = PortletModelHelper.PBReadString(ptProviderInfo,
						"PTC_I_GADGET_ADMINPREFS_SPACE", "");
            }
            // For a class id C the sub-space key is "CPrefsSubSpace".
            String strSubSpaceKey = m_strIntrinsicPortletClass + "PrefsSubSpace";
			ASURL myURL = ((EditorAS) m_asOwner).GoToSubEditor(strPrefsSpace,
					strSubSpaceKey, 10,
					null, null);
			return myURL.GetURLAsString();
		}

		// Set the PT Gadget and retrieve the URL through GatewayHelpers
		m_asOwner.GetSubSession().SetAttribute(
				GatewayUtils.GetSavedPortletName(), m_ptPortlet);
		String strAdminPrefsURL = null;
		if (mParentModel.IsTemplate()) {
			strAdminPrefsURL = GatewayHelpers.ConstructTemplateAdminPrefsLink(m_asOwner, true);
		} else {
			strAdminPrefsURL = GatewayHelpers.ConstructAdminPrefsLink(m_asOwner);

		}
		return strAdminPrefsURL;
	}

	/**
	 * Determine if the supplied web service is an intrinsic portlet. The
	 * fact that a web service is pointing to an intrinsic portlet can be
	 * implied if the value of the default Provider CLSID is the correct Intrinsic
	 * Portlet constant.
	 */
	private boolean IsIntrinsicPortlet(IPTWebService ptWebService) {
		if (null == ptWebService) {
			return false;
        }
        // Case-insensitive here, unlike the upper-cased equals used in SetWSObject.
        if (0 == XPStringUtility.CompareIgnoreCase(
                "{6BD5EA2D-544C-464B-8F08-33136FCAFD6E}", ptWebService
						.GetProviderCLSID()))
			return true;
		return false;
	}

}
