package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.portalpages.admin.editors.webservice.WebServiceEditorAS;
import com.lansadex.portalpages.admin.editors.webservice.WebServiceModel;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTUser;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;
import com.lansadex.uiinfrastructure.tree.ATreeModel;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;

/**
 * Sub-model that holds the user chosen for debugging this web service. The ID is loaded from and
 * saved to the provider info under "PTC_DEBUG_USER_ID". An ID of 0 means no user is chosen.
 */
public class DebugUserPluginModel extends EditorHelperModel implements IDebugUserPluginModelRO, IWSSubModel
{   
    public static final String STR_MVC_CLASS_NAME = "DebugUserPlugin";
	
	public static final String DEFAULTDATA = "Default Data";
    
    //log
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.webservice.plugins.DebugUserPluginModel");
    
    /**
     * Posted form values, keyed by field name, each stored as the posted String[]. A later save
     * overwrites a key saved earlier.
     */
    private XPHashtable m_htFormData;
    
   	
	IPTWebService m_ptWebService = null;  // reference to model managed object
	
    //for all the rest of the data.
    //temporarily store, save only at lifecycle time
    private int m_nUserID = 0;
    private String m_strUserName = null;
    

	//this is a WSSubModel, so we must provide the Create().
	public Object Create()
	{
		return new DebugUserPluginModel();
	}
    
	public DebugUserPluginModel()
	{
		m_htFormData = new XPHashtable();
	}
	
	
	/** This function writes the selected debug user ID into the provider info.
	 * @see com.lansadex.portalpages.admin.editors.webservice.IWSSubModel#DoTaskBeforeWSStore()
	 */
	public void DoTaskBeforeWSStore()
	{
		//creating the webservice requires that some data be added to the PI before it is saved.
		IXPPropertyBag piPropertyBag = m_ptWebService.GetProviderInfo();
		// Writes the current ID, including 0 after ClearUser. InitWSModel must have set
		// m_ptWebService before this runs.
		WSModelHelper.PBWrite(piPropertyBag, "PTC_DEBUG_USER_ID", m_nUserID);
	}


	/** Called when the remote server changes.
	 * @see com.lansadex.portalpages.admin.editors.webservice.IWSSubModel#DoTaskOnRemoteServerUpdate(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void DoTaskOnRemoteServerUpdate(String strRemoteServerID, String strRemoteServerName, String strRemoteServerBaseURL)
	{
		// does nothing
	}


	/* (non-Javadoc)
	 * @see com.lansadex.portalpages.admin.editors.webservice.IWSSubModel#DoTaskOnWSModeUpdate(int)
	 */
	public void DoTaskOnWSModeUpdate(int nNewWSMode)
	{
		// does nothing
	}


	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}


	/** No validation function needed for DebugUser.
	 * @see com.lansadex.portalpages.admin.editors.webservice.IWSSubModel#GetValidationFunction()
	 */
	public String GetValidationFunction()
	{
		return null;
	}


	/** Take from the provider info the ID of the debug user
	 */
	public void InitWSModel(IPTWebService ptWebService)
	{
		//store a reference to the model that was given to us
		m_ptWebService = ptWebService;
		
		//get the property bag of all the stored data about this web service
		IXPPropertyBag ipPropertyBag = m_ptWebService.GetProviderInfo();
        
        //readin the IDs off the property bag
		m_nUserID = WSModelHelper.PBReadInt(ipPropertyBag, "PTC_DEBUG_USER_ID", m_nUserID);
        
        // This must come after the ID is read, because the name is looked up from it.
        UpdateUserName();
	}


	/* (non-Javadoc)
	 * @see com.lansadex.portalpages.admin.editors.webservice.IWSSubModel#SaveSection(com.lansadex.openfoundation.util.XPHashtable)
	 */
	@Override
	public int SaveSection(XPHashtable _htFormData)
	{
		//save it into a member var, then refresh the user from the tree if necessary
		int nSize = _htFormData.GetSize();
		
		IXPEnumerator xpKeys = _htFormData.GetKeys();
	   
		//iterate through the keys, adding pairs to the hashtable.
		//note the keys are strings, not int
		for(int i=0; i<nSize; i++)
		{
			xpKeys.MoveNext();
			
			// The loop expects exactly GetSize() keys, and every value must be a String[].
			m_htFormData.PutElement((String) xpKeys.GetCurrent(), (String[]) _htFormData.GetElement(xpKeys.GetCurrent()));
		}
        
        // This runs after the copy, so a tree selection replaces the ID read from the provider
        // info.
        RefreshItemFromTree();
		
		//we successfully saved the section, return SUCCESS
		return 1;
	}
    
    
    public void RefreshItemFromTree()
    {
        // if the user tree subspace exists, store the selected item's id and name.
        
        try{    
        // The user tree has its own subspace key, separate from the portlet tree. If it is absent,
        // the ID and name are left unchanged.
        if(m_asOwner.GetSubSpaceExists("WSTreeDebugUserSubSpace"))
        {
            AActivitySpace asTree = m_asOwner.GetSubSpace("WSTreeDebugUserSubSpace");
            
            ITreeModelRO treeModel = (ITreeModelRO)asTree.GetModel("TreeModel");
            
            XPArrayList itemList = treeModel.GetSelectedItems();
            
            // Only the first selected item is used.
            if(itemList.GetSize() > 0 ) {
            
                TreeLeafNode item = (TreeLeafNode)itemList.GetElement(0);
                
                if(item == null)
                    log.Error("Tree selected item null");
                else {
                    //store the user's id and name
                    m_nUserID = item.m_nObjectID;
                    m_strUserName = item.GetName();
                }
            }
        }
        } catch (Exception e) {
            // Failures are logged and swallowed, so SaveSection still returns 1.
            log.Warn(e, "Unknown Error RefreshItemFromTree.");
        }
    }

	/* (non-Javadoc)
	 * @see com.lansadex.portalpages.admin.editors.webservice.plugins.IDebugUserPluginModelRO#GetUserID()
	 */
	public int GetUserID()
	{
		return m_nUserID;
	}
    
    public String GetUserName()
	{
		return m_strUserName;
	}
	
	public String GetData(String name)
	{
		String[] result = (String[]) m_htFormData.GetElement(name);
		// A missing key returns the DEFAULTDATA text. Otherwise only the first posted value is
		// returned.
		if (result == null)
			return DEFAULTDATA;
		else
			return result[0];
	}
    
    /**
     * Clears the tree selection too, so a later refresh cannot restore the old user.
     */
    public void ClearUser()
    {
        // reset fields
        try{    
            if(m_asOwner.GetSubSpaceExists("WSTreeDebugUserSubSpace"))
            {
                AActivitySpace asTree = m_asOwner.GetSubSpace("WSTreeDebugUserSubSpace");
                
                ATreeModel treeModel = (ATreeModel)asTree.GetModel("TreeModel");
                
                treeModel.ClearSelectedItems();
            }
            // If clearing the tree throws, these resets are skipped.
            m_nUserID = 0;
            m_strUserName = null;
        } catch (Exception e) {
            log.Warn(e, "Unknown Error ClearUser.");
        }
    }
    
    private void UpdateUserName()
    {   
        // An ID of 0 means no user is chosen, so no lookup is made.
        if(m_nUserID == 0) {
            m_strUserName = null;
        } else {
            try {
                // Get Session from Model
                IPTSession ptSession = ((WebServiceModel)((WebServiceEditorAS)m_asOwner).GetModel("WebService")).GetPTSession();
                
                // The owner must be a WebServiceEditorAS, or the cast throws. On any failure the
                // name keeps its previous value while the ID stays nonzero.
                IPTUser user = (IPTUser) ptSession.GetUsers().Open(m_nUserID, false);
                m_strUserName  = user.GetLocalizedName();
            } catch(Exception e) {
                log.Warn(e, "DebugUserPluginModel::UpdateUserName - Unable to access user object." + " Continuing with no user selected: " + e.getMessage());
            }

        }
    }
}
