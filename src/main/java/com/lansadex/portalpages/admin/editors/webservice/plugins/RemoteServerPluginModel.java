package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WebServiceEditorAS;
import com.lansadex.portalpages.admin.editors.webservice.WebServiceModel;
import com.lansadex.server.IPTAdminCatalog;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTGadgetContentServer;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;
import com.lansadex.uiinfrastructure.tree.ATreeModel;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;

/**
 * RemoteServer Plugin Model
 */
public class RemoteServerPluginModel 
	extends EditorHelperModel 
	implements IRemoteServerPluginModelRO, IWSSubModel 
{
	  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.webservice.plugins.RemoteServerPluginModel");

	// Class Members
	public final static java.lang.String STR_MVC_CLASS_NAME = "RemoteServerPlugin";
	/**
	 * Returned by GetData when the saved form data has no entry for the requested name.
	 */
	public static final String DEFAULTDATA = "Default Data";

	// Control Members
	protected String m_strBaseURL = null; 
	protected String m_strRemoteServerName = null;
	/**
	 * Zero or less means no remote server is selected. UpdateRSObject then sets the name, base URL
	 * and cached object to null.
	 */
	protected int m_nRemoteServerObjectID = 0;
	IPTWebService m_ptWebService = null;

	/**
	 * Cached server object. It is reopened only when missing or when its object ID differs from
	 * m_nRemoteServerObjectID.
	 */
	private IPTGadgetContentServer m_ptRemoteServer = null;
	/**
	 * Form values kept across SaveSection calls. A later save overwrites a key's value, and keys
	 * are never removed.
	 */
	private XPHashtable m_htFormData;
	/**
	 * When true, SaveSection ignores form data and DoTaskBeforeWSStore does not write the server
	 * ID.
	 */
	private boolean m_bReadOnly;

	public RemoteServerPluginModel() {
		super();
		m_bReadOnly = false;
		m_htFormData = new XPHashtable();
	}

	/**
	 * Clears the tree selection and the selected remote server.
	 */
	public void ClearRemoteServer() {
            try {
                // The tree subspace may be absent; in that case only the model fields are cleared.
                if (m_asOwner.GetSubSpaceExists("WSTreeSubSpace")) {
                    AActivitySpace asTree = m_asOwner.GetSubSpace("WSTreeSubSpace");
                    ATreeModel treeModel = (ATreeModel)asTree.GetModel("TreeModel");
                    treeModel.ClearSelectedItems();
                }
                m_nRemoteServerObjectID = 0;
                m_strRemoteServerName = "";
                // With the ID at 0, this resets the name, base URL and cached server to null.
                UpdateRSObject();
            } catch(Exception e) {
                // Errors are logged and not rethrown, so callers cannot tell whether clearing
                // succeeded.
                log.Warn(e, "Unknown Error ClearRemoteServer.");
            }
	}

	public java.lang.Object Create() {
		return new RemoteServerPluginModel();
	}

	// implement IWSSubModel
	public void DoTaskBeforeWSStore() {
		// Only the remote server object ID is stored; the name and base URL
		// are not saved.
		// The ID is only saved if the web service is not in read only mode.
		if(!m_bReadOnly)
		{
			// Writes 0 when no server is selected.
			m_ptWebService.SetRemoteServerID(m_nRemoteServerObjectID);
		}		
	}

	public void DoTaskOnRemoteServerUpdate(
		java.lang.String strRemoteServerID,
		java.lang.String strRemoteServerName,
		java.lang.String strRemoteServerBaseURL) {}

	public void DoTaskOnWSModeUpdate(int nNewWSMode) {
	}

	public String GetData(String name) {
		// Each form entry is a String array; only its first value is returned.
		String[] _data = (String[]) m_htFormData.GetElement(name);
		if (_data == null) {
			return DEFAULTDATA;
		}
		return _data[0];
	}

	public java.lang.String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	public java.lang.String GetRemoteServerBaseURL() {
		return m_strBaseURL;
	}

	public java.lang.String GetRemoteServerName() {
		return m_strRemoteServerName;
	}

	public int GetRemoteServerObjectID() {
		return m_nRemoteServerObjectID;
	}

	/**
	 * Gets the path of the admin folder where the remote server is stored. 
	 * 
	 * @return The path to the remote server selected. This function will return a blank string if the remote server is not found.
	 */
	public java.lang.String GetRemoteServerPath( ) {
		// Get the IPTGadgetContentServer 
		IPTGadgetContentServer ptRemoteServer = UpdateRSObject();

		// Ensure that we have a valid object.
		if (null == ptRemoteServer) {
			// Return the empty string.
			return "";
		}

		// Attempt to get the path of the folder.
		try {
			// Any exception in this chain is logged, and "" is returned.
			int nAdminFolderID = ptRemoteServer.GetAdminFolderID();

			IPTSession ptSession = ((WebServiceModel) ((WebServiceEditorAS) m_asOwner).GetModel("WebService")).GetPTSession();
			IPTAdminCatalog ptAFCatalog = ptSession.GetAdminCatalog();
			IPTAdminFolder ptAFParent = ptAFCatalog.OpenAdminFolder(nAdminFolderID, false);

			return ptAFParent.GetPath();

		} catch(Exception e) {
			log.Warn(e, "WebServiceModel::GetRemoteServerPath - Unknown error retrieving folder path. Returning empty string. e:  " + e.getMessage());
			return "";
		}
	}

	public String GetValidationFunction() {
		return null;
	}

	// initialize the WebServiceModel for use by EDIT or CONFIGURE editor modes.
	public void InitWSModel(IPTWebService ptWebService) 
	{
		m_ptWebService = ptWebService;

		// Retrieve the gadget's associated RemoteServer ID.
		int nRSObjectID = ptWebService.GetRemoteServerID();
		// When the editor type is 2, loading continues even with no stored ID. UpdateRSObject then
		// clears the server fields.
		int nEditorMode = ((WebServiceModel) m_asOwner.GetModel("WebService")).GetEditorType();

		// If the editor type is not 2 and we don't already have a remote server ID,
		// there is nothing to load. Just exit out of this routine.
		if (nEditorMode != 2 && nRSObjectID <= 0) {
			// Leave the panel in editable mode.
			m_bReadOnly = false;
			return;
		}

        // Store the remote server object ID directly in the model.
		m_nRemoteServerObjectID = nRSObjectID;
        
        try {

			// Update the current member variables.
			UpdateRSObject();

			// Other sub-models are told to update only when the server object opened.
			if (null != m_ptRemoteServer) {
				// Retrieved the object. 
				
				// Update the web service model with this data
				((WebServiceModel) m_asOwner.GetModel("WebService")).UpdateWSSubModels();
			} else {
				// Failed to retrieve the object. 
				m_bReadOnly = false;
			}
		} catch(Exception e) {
			// The ID assigned above stays set even though loading failed.
			log.Warn(e, "WebServiceModel::DoTaskOnStartEditor - Unable to access Remote Server object. Continuing with NULL Remote Server: " + e.getMessage());
		}
	}

	public boolean IsReadOnly() {
		return m_bReadOnly;
	}

	/**
	 * Takes the remote server ID and name from the first selected tree item.
	 */
	public void RefreshItemFromTree()
	{
		try
		{
			if (m_asOwner.GetSubSpaceExists("WSTreeSubSpace")) 
			{
				AActivitySpace asTree = m_asOwner.GetSubSpace("WSTreeSubSpace");
				ITreeModelRO treeModel  = (ITreeModelRO)asTree.GetModel("TreeModel");
				XPArrayList  itemList = treeModel.GetSelectedItems();
				// Only the first selected item is used. An empty selection leaves the current ID
				// and name unchanged.
				if(itemList.GetSize() > 0)
				{
					TreeLeafNode item = (TreeLeafNode)itemList.GetElement(0);
					if(item == null)
					{
						log.Error("Tree selected item null");
					}
					else
					{
						m_nRemoteServerObjectID = item.m_nObjectID;
						m_strRemoteServerName = item.GetName();
					}
				}
			}
		}
		catch(Exception e) 
		{
			log.Warn(e, "Unknown Error RefreshItemFromTree.");
		}
	}

	// EditorHelperModel
	@Override
	public int SaveSection(XPHashtable _htFormData) {
        // In read-only mode nothing is copied or refreshed, and 1 is still returned.
        if (!m_bReadOnly) {
		// Copy the form data hashtable.
		int nSize = _htFormData.GetSize();

		IXPEnumerator xpKeys = _htFormData.GetKeys();

		// Save the form data in our hashtable.
		for (int i = 0; i < nSize; i++) {
			xpKeys.MoveNext();
			// Both casts assume string keys and String array values; anything else throws
			// ClassCastException.
			m_htFormData.PutElement((String) xpKeys.GetCurrent(), (String[]) _htFormData.GetElement(xpKeys.GetCurrent()));
		}

		// Pick up the selection from the tree.
		RefreshItemFromTree();
		
		// Refresh the model data.
		UpdateRSObject();

		// Update the web service model with this data
		if (null != m_ptRemoteServer) {
			((WebServiceModel) m_asOwner.GetModel("WebService")).UpdateWSSubModels();
		}
        }

		return 1;
	}

	// Updates the internal data members. Retrieves the remote server URL from the server
	// and stores it locally.
	private IPTGadgetContentServer UpdateRSObject() 
	{
		// Covers both 0 and negative IDs.
		if (0 >= m_nRemoteServerObjectID) {
			// We don't have a remote server. Set all data to NULL.
			m_strBaseURL = null;
			m_strRemoteServerName = null;
			m_ptRemoteServer = null;

			// Return NULL.
			return null;
		} 

		try {
			// Get a pointer to the session of the web service model.
			IPTSession ptSession = ((WebServiceModel) ((WebServiceEditorAS) m_asOwner).GetModel("WebService")).GetPTSession();

			// If we haven't yet retrieved the remote server, or if we are asked for an
			// alternative server than the one stored, then retrieve it from the server. 
			// Otherwise, let it be.
			if (null == m_ptRemoteServer
				|| ((IPTServerContext) ((IPTObject) m_ptRemoteServer).GetInterfaces("IPTServerContext")).GetObjectID() != m_nRemoteServerObjectID) {
				// Attempt to Open the remote server object and return the reference to it.
				m_ptRemoteServer = null;
				m_ptRemoteServer = (IPTGadgetContentServer) ptSession.GetGadgetContentServers().Open(m_nRemoteServerObjectID, false);
			}
		} catch(Exception e) {
			log.Warn(e, "WebServiceModel::GetRSObject - Unable to access Remote Server object. Continuing with NULL Remote Server: " + e.getMessage());
		}

		// The remote server could not be opened; continue without it.
		if (null == m_ptRemoteServer) {
			m_strBaseURL = null;
			m_strRemoteServerName = null;
			return null;
		}

		// Update the member variables.
		m_strBaseURL = m_ptRemoteServer.GetURL();
		// The server's localized name replaces any name taken from the tree item.
		m_strRemoteServerName = m_strRemoteServerName = m_ptRemoteServer.GetLocalizedName();

		// Return the reference.
		return m_ptRemoteServer;
	}
}
