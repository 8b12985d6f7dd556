package com.lansadex.portalpages.ext.providers.outgoingnetworksearch;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.server.IPTAdminCatalog;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTFederatedPortal;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;

/**
 * Editor helper model for choosing the web service of an outgoing network search. It keeps the
 * chosen service object and its ID, and decides whether the view is editable.
 */
public class OutgoingNSSelectWebServiceModel extends EditorHelperModel implements IOutgoingNSSelectWebServiceModelRO
{
	private static OpenLogger log =  OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Providers"), OutgoingNSSelectWebServiceModel.class.getName());

	public static final String STR_MVC_CLASS_NAME = "OutgoingNSSelectWebServiceModel";
	public static final String   DEFAULTDATA = "Default Data";
	
	// Fields from Form
	private IPTFederatedPortal m_ptOutgoingNS = null;
	private IPTWebService m_ptWebService = null;
	private XPHashtable m_htFormData;
	private boolean m_bForceWritable = false; 
	//store the ID to avoid calls into Zerver every time we need to check it
	private int m_nOldWebServiceID = 0;
	
	//constructor
	public OutgoingNSSelectWebServiceModel()
	{
		m_htFormData = new XPHashtable();
	}

	//returns a new instance of this model
	public Object Create()
	{
		return new OutgoingNSSelectWebServiceModel();
	}
	
	//function called before the Property store is committed
	public void DoTaskBeforePStore()
	{
	}
	//function called when the property mode is updated
	public void DoTaskOnPModeUpdate(int nNewWSMode)
	{
	}
	//function called when the web service is updated
	public void DoTaskOnWebServiceUpdate(IPTWebService ptWebService)
	{
	}
	//returns the value of the specified name-value pair if it has been created, else returns DEFAULTDATA
	public String GetData(String name)
	{
		String[] values = (String[])m_htFormData.GetElement(name);
		if(values == null)
			return(DEFAULTDATA); //return a default value
		// Only the first value of a multi-valued form field is returned.
		return(values[0]);
	}
	//gets the name of this model
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	//returns the web service object
	public IPTWebService GetWSObject()
	{
		return m_ptWebService;
	}
	//returns the name of the web service
	public String GetWebServiceName()
	{	
		// if web service object has been de-referenced then return null
		if( null == m_ptWebService ) {
			return null;
		}
		
		return m_ptWebService.GetLocalizedName();
	}
	//returns the ID of the web service
	public int GetWebServiceID()
	{	
		return m_nOldWebServiceID;
	}
	//returns the path of the administration folder that the web service is stored in
	public String GetWebServicePath()
	{
		if( null == m_ptWebService ) {
			return null;
		}
		int nAdminFolderID = m_ptWebService.GetAdminFolderID();
		// Each call reopens the admin folder through the parent model's session. It returns null
		// while no web service is set.
		OutgoingNSModel mParentModel = (OutgoingNSModel) m_asOwner.GetModel(((EditorAS)m_asOwner).m_strModelName);
		IPTSession ptSession = mParentModel.GetPTSession();
		IPTAdminCatalog ptAFCatalog = ptSession.GetAdminCatalog();
		IPTAdminFolder ptAFParent = ptAFCatalog.OpenAdminFolder(nAdminFolderID, false);
		return ptAFParent.GetPath();
	}
	//initializes the paramater model
	public void InitPModel(IPTFederatedPortal ptOutgoingNS)
	{
		m_ptOutgoingNS = ptOutgoingNS;
		OutgoingNSModel mParentModel = (OutgoingNSModel) m_asOwner.GetModel(((EditorAS)m_asOwner).m_strModelName);
		int lWebServiceObjectID = 0;

		m_bForceWritable = false;

		// Based on the mode of the Logical Web Service
		// determine how to handle Refresh
		switch (mParentModel.GetPMode())
		{
			// in Create mode, return this object
			case 0: 
				
				// set the flag to force object to read write
				m_bForceWritable = true;
				
				// A creator ID of -1 means none is available, so no web service is set and the
				// view stays writable.
				lWebServiceObjectID = mParentModel.GetCreatorID();

				// if there is not a valid creatorID, do not attempt to set Web Service
				if( -1 != lWebServiceObjectID ) {
					SetWSObject(lWebServiceObjectID);
				}
				break;
				
			// for all other modes, attempt to access the Web Service object
			// if this fails update m_bForceWritable
			default:
			
				// get Web Service ID from PStore
				lWebServiceObjectID = ptOutgoingNS.GetWebServiceID();

				try {
					// access IPTWebService using this ID
					IPTSession ptSession = mParentModel.GetPTSession();
					IPTWebService ptWebServiceToSet = (IPTWebService)ptSession.GetWebServices().Open(lWebServiceObjectID,false); 
					// if successful, set member field
					m_ptWebService = ptWebServiceToSet; 
					// and the ID to avoid calls to Zerver every time the list of web services is drawn
					m_nOldWebServiceID = lWebServiceObjectID;
				} catch(Exception e) {
					// we couldn't open this web service, meaning it was probably deleted
					// we need to force the model to be writable so that the user can select a different web service
		 			log.Error(e, "OutgoingNSSelectWebService::InitPModel Could not retrieve webservice from DataSource. View will be non-read-only.");
		 			// If the stored service cannot be opened, the view is made writable so another
		 			// one can be chosen.
		 			m_bForceWritable = true;
				}
				
		}
	}
	
	//checks if the model is writable
	public boolean IsReadOnly()
	{
		// if the webservice was already dereferenced, we must have write access here
		if( null == m_ptWebService ) {
			// Once the web service is null, the writable flag stays set until InitPModel resets
			// it.
			m_bForceWritable = true;
		}
		// if the flag is marked for this object to be writable
		// set the return property 
		// to indicate it is not read-only
		if( m_bForceWritable == true) {
			return false;
		} else {
			return true;
		}
	}
	//refresh the model from tree
	public void RefreshItemFromTree()
	{
		IModelRO treeModel;

		try
		{
			// The subspace key must match the one set by the view's tree URL, otherwise nothing is
			// refreshed.
			if (m_asOwner.GetSubSpaceExists("WSTreeSubSpace"))
			{
				AActivitySpace asTree = m_asOwner.GetSubSpace("WSTreeSubSpace");

				treeModel = asTree.GetModel("TreeModel");
				XPArrayList itemList = ((ITreeModelRO)treeModel).GetSelectedItems();
				if (itemList.GetSize() != 1)
				{
					log.Error("Tree selected wrong number of items.  Expecting 1, got " + itemList.GetSize());
				}
				// Only the first selected item is used, even after the size warning. An empty list
				// throws here; the catch below logs it and leaves the current web service
				// unchanged.
				TreeLeafNode item = (TreeLeafNode) itemList.GetElement(0);
				if (item == null)
				{
					log.Error("Tree selected item null");
				} else {
					SetWSObject(item.m_nObjectID);
				}
			} 
		} catch (Exception e)
		{
			log.Warn(e, "Unknown Error RefreshItemFromTree.");
		}

	}
	//save changes to data source
	public int SaveSection(XPHashtable _htFormData)
	{
		if(IsReadOnly() == false )
		{
			int nSize = _htFormData.GetSize();
			IXPEnumerator xpKeys = _htFormData.GetKeys();
				
			// The loop runs on the stored size and does not check MoveNext's result. Entries
			// overwrite existing keys in the model's form data.
			for(int i=0; i < nSize; i++)
			{
				xpKeys.MoveNext();
				m_htFormData.PutElement((String) xpKeys.GetCurrent(),(String[]) _htFormData.GetElement(xpKeys.GetCurrent()));				
			}

			// refresh the Webservice from the tree selection
			RefreshItemFromTree();

			// if the details for the selected folder are not valid
			// pass a message to the client
			if( null != m_ptWebService ) {
				return 1;
			} else {
				// check that an object was selected
				UIError myError = new UIError(UIErrorLevel.FRIENDLY,UIErrorScope.CURRENT_USER, null, m_asOwner.GetString(594, "ptmsgs_portaladminmsgs"),
									m_asOwner.GetString(594, "ptmsgs_portaladminmsgs"));
				UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());			

					
				// 2 reports that no web service is selected after the tree refresh. 1 is returned
				// on success and always when read-only.
				return 2;
			}
		}
		return 1;
	}
	
	// get web service object and id from selected web server folder in tree
	private boolean SetWSObject(int nObjectID)
	{
		boolean bUpdated = false;
		OutgoingNSModel mParentModel = (OutgoingNSModel) m_asOwner.GetModel(((EditorAS)m_asOwner).m_strModelName);
	
		// if nObjectID was returned as 0, or a negative number, then we should "unextract" the  web service
		// we need to do this because if we try to re-extract from Zerver with nObjectID = 0, we will get an exception
		if(0 >= nObjectID) {
			m_ptWebService = null;
		}
		
		try {
			// Open runs only when the ID changes, so selecting the already stored ID does nothing
			// and returns false. A failed Open is logged and leaves the ID, the field and the
			// parent model as they were.
			if( m_nOldWebServiceID != nObjectID ) {
				// access IPTWebService using this ID
				IPTSession ptSession = mParentModel.GetPTSession();
				IPTWebService ptWebServiceToSet = (IPTWebService)ptSession.GetWebServices().Open(nObjectID,false); 
				// if successful, set member fields
				m_ptWebService = ptWebServiceToSet; 
				m_nOldWebServiceID = nObjectID;
				// Keep the parent model's ID in step with this model, so the choice is saved with
				// the rest of the editor.
				mParentModel.SetWebServiceID(nObjectID);
				bUpdated = true;
			}
		} catch(Exception e) {
 			log.Error(e,"DataSourceSelectWebServiceModel::GetWSObject - Unable to change Web Service object. Continuing with existing Web Service (which may be null).");
		}
		return bUpdated;
	}


}
