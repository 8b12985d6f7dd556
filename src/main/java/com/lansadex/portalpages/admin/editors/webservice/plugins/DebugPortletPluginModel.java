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
import com.lansadex.server.IPTGadget;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;
import com.lansadex.uiinfrastructure.tree.ATreeModel;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;

/**
 * Sub-model that holds the portlet picked for debugging this web service. The ID is loaded from
 * and saved to the provider info under "PTC_PORTLET_USER_ID". An ID of 0 means no portlet is
 * picked, and the view then shows the "all portlets" text.
 */
public class DebugPortletPluginModel extends EditorHelperModel implements IDebugPortletPluginModelRO, IWSSubModel
{   
    public static final String STR_MVC_CLASS_NAME = "DebugPortletPlugin";
	
	public static final String DEFAULTDATA = "Default Data";
    
    //log
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.webservice.plugins.DebugPortletPluginModel");
    
    /**
     * Posted form values, keyed by field name. Each value is the String[] posted for that field,
     * and a later save overwrites a key saved earlier.
     */
    private XPHashtable m_htFormData;
	
	IPTWebService m_ptWebService = null;  // reference to model managed object
	
    //for all the rest of the data.
    //temporarily store, save only at lifecycle time
    private int m_nPortletID = 0;
    private String m_strPortletName = null;
    private int m_nWebServiceID = 0;
    

	//this is a WSSubModel, so we must provide the Create().
	public Object Create()
	{
		return new DebugPortletPluginModel();
	}
    
	public DebugPortletPluginModel()
	{
		m_htFormData = new XPHashtable();
	}
	
	
	/** This function writes the selected portlet ID into the provider info.
	 * @see com.lansadex.portalpages.admin.editors.webservice.IWSSubModel#DoTaskBeforeWSStore()
	 */
	public void DoTaskBeforeWSStore()
	{
		//creating the webservice requires that some data be added to the PI before it is saved.
		IXPPropertyBag piPropertyBag = m_ptWebService.GetProviderInfo();
		// Writes whatever ID is held at store time, including 0 after ClearPortlet. InitWSModel
		// must have run first, because m_ptWebService is null until then.
		WSModelHelper.PBWrite(piPropertyBag, "PTC_PORTLET_USER_ID", m_nPortletID);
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


	/** No validation function needed for DebugPortlet.
	 * @see com.lansadex.portalpages.admin.editors.webservice.IWSSubModel#GetValidationFunction()
	 */
	public String GetValidationFunction()
	{
		return null;
	}


	/** Take from the provider info the IDs which will uniquely identify this portlet
	 */
	public void InitWSModel(IPTWebService ptWebService)
	{
		//store a reference to the model that was given to us
		m_ptWebService = ptWebService;
		
		// The view puts this ID in the tree filter, so the picker is built around the current web
		// service.
		m_nWebServiceID = m_ptWebService.GetObjectID();
		
		//get the property bag of all the stored data about this portlet
		IXPPropertyBag ipPropertyBag = m_ptWebService.GetProviderInfo();
        
        //readin the IDs off the property bag
		m_nPortletID = WSModelHelper.PBReadInt(ipPropertyBag, "PTC_PORTLET_USER_ID", m_nPortletID);
        
        // This must come after the ID is read, because the name is looked up from that ID.
        UpdatePortletName();
	}


	/* (non-Javadoc)
	 * @see com.lansadex.portalpages.admin.editors.webservice.IWSSubModel#SaveSection(com.lansadex.openfoundation.util.XPHashtable)
	 */
	@Override
	public int SaveSection(XPHashtable _htFormData)
	{
		//save it into a member var, then refresh the portlet from the tree if necessary
		int nSize = _htFormData.GetSize();
		
		// The loop calls MoveNext before each GetCurrent and expects the enumerator to yield
		// exactly GetSize() keys.
		IXPEnumerator xpKeys = _htFormData.GetKeys();
	   
		//iterate through the keys, adding pairs to the hashtable.
		//note the keys are strings, not int
		for(int i=0; i<nSize; i++)
		{
			xpKeys.MoveNext();
			
			// Every value must be a String[], or the cast throws.
			m_htFormData.PutElement((String) xpKeys.GetCurrent(), (String[]) _htFormData.GetElement(xpKeys.GetCurrent()));
		}
        
        // This runs after the form data is copied, so a tree selection replaces the ID that was
        // loaded from the provider info.
        RefreshItemFromTree();
		
		//we successfully saved the section, return SUCCESS
		return 1;
	}
    
    
    public void RefreshItemFromTree()
    {
        // if the tree subspace exists, store the selected item's id and name.
        
        try{    
        // If there is no tree subspace, the current ID and name are left as they are.
        if(m_asOwner.GetSubSpaceExists("WSTreeSecondSubSpace"))
        {
            AActivitySpace asTree = m_asOwner.GetSubSpace("WSTreeSecondSubSpace");
            
            ITreeModelRO treeModel = (ITreeModelRO)asTree.GetModel("TreeModel");
            
            XPArrayList itemList = treeModel.GetSelectedItems();
            
            // Only the first selected item is used. The view opens the tree with Multi set to
            // false.
            if(itemList.GetSize() > 0 ) {
            
                TreeLeafNode item = (TreeLeafNode)itemList.GetElement(0);
                
                if(item == null)
                    log.Error("Tree selected item null");
                else {
                    //store the portlets id and name
                    m_nPortletID = item.m_nObjectID;
                    m_strPortletName = item.GetName();
                }
            }
        }
        } catch (Exception e) {
            // Any failure is logged and swallowed, so SaveSection still returns 1 and the previous
            // selection stays.
            log.Warn(e, "Unknown Error RefreshItemFromTree.");
        }
    }

	/* (non-Javadoc)
	 * @see com.lansadex.portalpages.admin.editors.webservice.plugins.IDebugPortletPluginModelRO#GetPortletID()
	 */
	public int GetPortletID()
	{
		return m_nPortletID;
	}
    
    public String GetPortletName()
	{
		return m_strPortletName;
	}
	
	public String GetData(String name)
	{
		String[] result = (String[]) m_htFormData.GetElement(name);
		// A missing key returns the DEFAULTDATA text, which the view compares against. Only the
		// first posted value is returned.
		if (result == null)
			return DEFAULTDATA;
		else
			return result[0];
	}
    
    /**
     * Clears the tree selection as well, so the next RefreshItemFromTree cannot bring the old
     * portlet back.
     */
    public void ClearPortlet()
    {
        // reset fields
        try{    
            if(m_asOwner.GetSubSpaceExists("WSTreeSecondSubSpace"))
            {
                AActivitySpace asTree = m_asOwner.GetSubSpace("WSTreeSecondSubSpace");
                
                ATreeModel treeModel = (ATreeModel)asTree.GetModel("TreeModel");
                
                treeModel.ClearSelectedItems();
            }
            // If clearing the tree throws, these resets are skipped and the old ID and name stay.
            m_nPortletID = 0;
            m_strPortletName = null;
        } catch (Exception e) {
            log.Warn(e, "Unknown Error ClearPortlet.");
        }
    }

	/* (non-Javadoc)
	 * @see com.lansadex.portalpages.admin.editors.webservice.plugins.IDebugPortletPluginModelRO#GetWebServiceID()
	 */
	public int GetWebServiceID()
	{
		return m_nWebServiceID;
	}
    
    private void UpdatePortletName()
    {   
        // An ID of 0 means nothing is picked, so no lookup is made.
        if(m_nPortletID == 0) {
            m_strPortletName = null;
        } else {
            try {
                // Get Session from Model
                IPTSession ptSession = ((WebServiceModel)((WebServiceEditorAS)m_asOwner).GetModel("WebService")).GetPTSession();
                
                // If the lookup fails, the name keeps its previous value (null on first init)
                // while the ID stays nonzero.
                IPTGadget gadget = (IPTGadget) ptSession.GetGadgets().Open(m_nPortletID, false);
                m_strPortletName = gadget.GetLocalizedName();
            } catch(Exception e) {
                log.Warn(e, "DebugPortletPluginModel::UpdatePortletName - Unable to access portlet object." + " Continuing with no portlet selected: " + e.getMessage());
            }

        }
    }
}
