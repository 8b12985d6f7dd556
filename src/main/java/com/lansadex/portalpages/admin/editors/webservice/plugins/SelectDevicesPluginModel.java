package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WebServiceEditorAS;
import com.lansadex.portalpages.admin.editors.webservice.WebServiceModel;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

/**
 * Sub-model for the devices section: it keeps the unique IDs of the checked user interfaces and
 * caches the available ones, which it reads once from the session.
 */
public class SelectDevicesPluginModel extends EditorHelperModel implements ISelectDevicesPluginModelRO, IWSSubModel
{
    /**
     * SelectDevicesPluginModel Class MVC name
     */
	public final static String STR_MVC_CLASS_NAME = "SelectDevicesPlugin";

	/**
	 * Set only by InitWSModel; DoTaskBeforeWSStore dereferences it, so InitWSModel must run before
	 * a store.
	 */
	IPTWebService m_ptWebService = null;

	private String m_strBaseURL = "";
	
	/**
	 * Unique IDs of the checked devices; created in the constructor and only cleared and refilled
	 * afterwards, never replaced.
	 */
	private XPArrayList m_xpalSelectedDevices;

	private XPArrayList m_xpalAvailUIUniqueIDs = null;
	private XPHashtable m_xphAvailUIDescriptions = null;
	private XPHashtable m_xphAvailUINames = null;
	/**
	 * Ensures LazyInitAvailableUIs queries the session at most once per model instance.
	 */
	private boolean m_bAvailUIsInitialized = false; 
	
	/**
	 * SelectDevicesPluginModel constructor
	 */
	public SelectDevicesPluginModel()
	{
        m_xpalSelectedDevices = new XPArrayList();
	}
	
	/**
	 * Class factory method
	 */
	public Object Create()
	{
        return new SelectDevicesPluginModel();
	}

	/**
	 * Returns whether a given device is checked
	 * @param strUnique Unique name for the device
	 * @return boolean Flag for whether the device is checked
	 */
	public boolean DeviceChecked(String strUnique)
	{
		return m_xpalSelectedDevices.Contains(strUnique);
	}
	
	/**
	 * Optional task to run before web service information is stored in the database.
	 */
	public void DoTaskBeforeWSStore()
	{
		m_ptWebService.SetUserInterfaces(m_xpalSelectedDevices.ToArray());
	}

	/**
	 * Optional task to run when updating the remote server.
	 * @param strRemoteServerID ID of new remote server (may be the same as the current remote server).
	 * @param strRemoteServerName Name of new remote server (may be the same as the current remote server).
	 * @param strRemoteServerBaseURL Base URL of new remote server (may be the same as the current remote server).
	 */
	public void DoTaskOnRemoteServerUpdate(String strRemoteServerID, String strRemoteServerName, String strRemoteServerBaseURL)
	{
		// Only the base URL is kept; the server ID and name are ignored.
		m_strBaseURL = strRemoteServerBaseURL;		
	}
	
	/**
	 * Optional task to run when updating the web service mode.
	 * @param nNewWSMode New web service mode (may be the same as the current web service mode).
	 */
	public void DoTaskOnWSModeUpdate(int nNewWSMode)
	{
		return;
	}
	
	/**
	 * Get the list of available UI unique IDs 
	 * @return XPArrayList
	 */
	public XPArrayList GetAvailableUIs()
	{
		LazyInitAvailableUIs();

		return m_xpalAvailUIUniqueIDs;
	}

	/**
	 * Returns the base URL of the external server associated with the plugin
	 * @return String
	 */
	public String GetBaseURL()
	{
		return m_strBaseURL;
	}

	/**
	 * Returns the class name
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	/**
	 * Returns the description associated with a given user interface 
	 * @param strUnique String
	 * @return String
	 */
	public String GetUIDescription(String strUnique)
	{
		LazyInitAvailableUIs();

		return (String) m_xphAvailUIDescriptions.GetElement(strUnique);
	}
	
	/**
	 * Returns the name of a given user interface
	 * @param strUnique Unique name of a given device
	 * @return String
	 */
	public String GetUIName(String strUnique)
	{
		LazyInitAvailableUIs();

		return (String) m_xphAvailUINames.GetElement(strUnique);
	}

	/**
	 * Returns the Javascript Validation Function Name
	 * @return String
	 */
	public String GetValidationFunction()
	{
		return null;
	}

	/**
	 * Initializes the sub model's web service and other critical information
	 */
	public void InitWSModel(IPTWebService ptWebService)
	{
		m_ptWebService = ptWebService;

        // Clearing first makes a repeated InitWSModel replace the selection instead of appending
        // to it.
        m_xpalSelectedDevices.Clear();
        Object[] arDevices = ptWebService.GetUserInterfaces();
        // A null array from the web service leaves the selection empty.
        if(null != arDevices)
        {
            for(int nIndex = 0; nIndex < arDevices.length; nIndex++)
            {
                m_xpalSelectedDevices.Add(arDevices[nIndex]);
            }
        }
	}

	/**
	 * Retrieves all form data from the user for a given section and saves the data
	 * back to the application model for display and storage in the database
	 * @Return int
	 * @param _htFormData Hashtable of all data form elements (FORM elements)
	 */
	public int SaveSection(XPHashtable _htFormData)
	{
		LazyInitAvailableUIs();

		// Each post replaces the whole selection; unchecked checkboxes are not submitted by the
		// browser, so they drop out.
		m_xpalSelectedDevices.Clear();

		// The view gives every device checkbox the same name, so the checked values arrive as one
		// String array under that key.
		String[] data = (String[]) _htFormData.GetElement(SelectDevicesPluginView.HTTP_DEVICE_PREFIX);
		for(int nIndex = 0; (null != data) && (nIndex < data.length); nIndex++)
		{
			// Null or empty entries are skipped so they never become selected devices.
			if((null != data[nIndex]) &&
			   (0 < data[nIndex].length()))
			{
				m_xpalSelectedDevices.Add(data[nIndex]);
			}
		}

		// Always reports success; this section has no server-side validation.
		return 1;
	}

	/**
	 * Initialize the available UIs 
	 */
	private void LazyInitAvailableUIs()
	{
		if(m_bAvailUIsInitialized)
		{
			return;
		}
		
		// Requires the owner to be a WebServiceEditorAS whose "WebService" model is a
		// WebServiceModel.
		IPTSession ptSession = ((WebServiceModel) ((WebServiceEditorAS) m_asOwner).GetModel("WebService")).GetPTSession();

		IPTObjectManager ptOMUserInterfaces = ptSession.GetUserInterfaces();
		IPTQueryResult ptQRUserInterfaces = ptOMUserInterfaces.SimpleQuery(-1, 16);

		// A null query result counts as zero rows, leaving all three collections empty but not
		// null.
		int nNumUIs = 0;
		if(null != ptQRUserInterfaces)
		{
			nNumUIs = ptQRUserInterfaces.RowCount();
		}

		// Columns read: 65536 unique ID, 16 name, 32 description
		m_xpalAvailUIUniqueIDs = new XPArrayList();
		m_xphAvailUINames = new XPHashtable();
		m_xphAvailUIDescriptions = new XPHashtable();
		// The list keeps query order, which the view uses as row order; names and descriptions are
		// looked up by unique ID.
		for(int nIndex = 0; nIndex < nNumUIs; nIndex++)
		{
			String strUniqueID = ptQRUserInterfaces.ItemAsString(nIndex, 65536);
			m_xpalAvailUIUniqueIDs.Add(strUniqueID);
			m_xphAvailUINames.PutElement(strUniqueID, ptQRUserInterfaces.ItemAsString(nIndex, 16));
			m_xphAvailUIDescriptions.PutElement(strUniqueID, ptQRUserInterfaces.ItemAsString(nIndex, 32));				
		}

		// Set only after all rows are read, so if the query throws, the next call tries again.
		m_bAvailUIsInitialized = true;
	}
}
