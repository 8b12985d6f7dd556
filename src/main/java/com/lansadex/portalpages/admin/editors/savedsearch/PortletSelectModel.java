package com.lansadex.portalpages.admin.editors.savedsearch;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSavedSearch;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Lists the portlets returned by a saved search's snapshot query. A snapshot ID of -1 means no
 * query, and the list then stays empty.
 */
public class PortletSelectModel extends SelectPTObjectModel implements IPortletSelectModelRO
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_UI_Infrastructure"), "com.lansadex.portalpages.admin.editors.savedsearch.PortletSelectModel");

	public static final String STR_MVC_CLASS_NAME = "SQPortletSelect";
	private IPTSession m_ptSession;
	private int m_iSnapshotID;
	
	public Object Create()
	{
		return new PortletSelectModel();
	}
	
	public String GetName()
	{
		return PortletSelectModel.STR_MVC_CLASS_NAME;
	}
	
	//Initializes the Model
	public void InitializePortletSelectModel(IPTSession _ptSession, int _iSnapshotID, String _sSectionTitle, String _sSectionSubTitle, int _id)
	{
		m_ptSession = _ptSession;
		m_iSnapshotID = _iSnapshotID;
		
		//Initialize the SelectPTObject stuff with required parameters
		this.InitializeSelectPTObject(_sSectionTitle, _sSectionSubTitle, PTImageType.ICON_PORTLET, m_asOwner.GetString(3016, "ptmsgs_portaladminmsgs"), new int[]{43}, _id);
		// Both the table instructions and the empty-list hint depend on whether the session may
		// create portlets.
		if (CanCreatePortlet())
		{
			SetTableInstructions(m_asOwner.GetString(3017, "ptmsgs_portaladminmsgs"));
		}
		else
		{
			SetTableInstructions(m_asOwner.GetString(3140, "ptmsgs_portaladminmsgs"));
		}
		SetTreeTitle(m_asOwner.GetString(3018, "ptmsgs_portaladminmsgs"));  
		SetTreeSubTitle(m_asOwner.GetString(3018, "ptmsgs_portaladminmsgs")); //yes, the same as tree title
		SetEmptyListMessages(m_asOwner.GetString(3019, "ptmsgs_portaladminmsgs"), (CanCreatePortlet()) ? m_asOwner.GetString(3020, "ptmsgs_portaladminmsgs") : "");
		this.SetDefaultRowIcon(PTImageType.ICON_PORTLET);
		this.SetEnableMoveRowActions(false);
		this.DisableAddButton();
		this.DisableCheckBoxes();

		//Over ride the Create New Information
		Object [][] arrCreateNewInfo = new Object[1][4];
		// Each row is class ID, editor AS name, label and icon. With only four columns there are
		// no control params (the 5th element), so AddControlParamsToURL falls back to the editor's
		// folder ID.
		arrCreateNewInfo[0][0] = new Integer(43);
		// GetEditorASName returns this name for class 43 when opening an existing portlet.
		arrCreateNewInfo[0][1] = "Opener";
		arrCreateNewInfo[0][2] = m_asOwner.GetString(3021, "ptmsgs_portaladminmsgs");
		arrCreateNewInfo[0][3] = PTImageType.ICON_PORTLET;

		this.SetEnableCreateNew(arrCreateNewInfo);
		
		// Loading and sorting are skipped while no snapshot query is set.
		if ( -1 != m_iSnapshotID )
		{
			RefreshPortletList();
			
			// This changes the array returned by GetSort and passes it back. Column 3 is where
			// RefreshPortletList stores the portlet name.
			int [][] arrSort = m_saData.GetSort();
			arrSort[0][0] = 3;
			arrSort[0][1] = 1;
			m_saData.Sort(arrSort);
		}
		
	}

	@Override
	public void DoTaskOnComeBackFromSubEditor()
	{
		// The sub-editor may have added or changed portlets, so the list is rebuilt from the
		// query.
		RefreshPortletList();
	}
	
	//Adds the control params stored as the 5th element of the matching create new info entry to the URL.
	//If no "folderID" param was among them, the folder ID of the current editor is added instead.
	public void AddControlParamsToURL(int _nClassID, com.lansadex.uiinfrastructure.activityspace.ASURL myURL)
	{
		//Find the Control Params in the create new info
		Object oParams = null;
		String[][] arParams = null;
		boolean bFoundFolderID = false;
		
		for (int i = 0; i < m_arrCreateNewInfo.length; i++)
		{
			int nClassIDFromArray = XPConvert.ToInteger(m_arrCreateNewInfo[i][0]);
			// The first row with this class ID and at least five elements wins. Shorter rows are
			// skipped.
			if (nClassIDFromArray == _nClassID && m_arrCreateNewInfo[i].length >= 5 )
			{
				oParams = m_arrCreateNewInfo[i][4]; //5th element
				break;
			}
		}

		if (null != oParams)
		{
			// The 5th element must be a String[][]; any other type throws ClassCastException here.
			arParams = (String [][])oParams;
			
			//Add the name/value params to the URL
			for (int j = 0; j < arParams.length; j++)
			{
				// Only exact name/value pairs with a non-empty name are added. Other entries are
				// skipped silently.
				if (null != arParams[j] && 2 == arParams[j].length)
				{
					String strName = arParams[j][0];
					if (null != strName && 0 != strName.length())
					{
						String strValue = arParams[j][1];
						myURL.AddControlArgument(strName, strValue);
						// The match ignores case, so "FolderID" also stops the default folder ID
						// from being added.
						if (strName.equalsIgnoreCase("folderID"))
						{
							bFoundFolderID = true;
						}
					}
				}	
			}
		}
		else
		{
			log.Debug("AddControlParamsToURL: Unable to retrieve control info.");
		}
		
		if (!bFoundFolderID)
		{
			//Try to get and preselect the Admin Folder ID
			try
			{
				// A failing cast or lookup is only logged. The URL is then returned without a
				// folderID.
				ObjEditorModel myModel = (ObjEditorModel) m_asOwner.GetModel(((ObjEditorAS) m_asOwner).m_strModelName);
				int nFolderID = myModel.GetFolderID();
				myURL.AddControlArgument("folderID", XPConvert.ToString(nFolderID));
			}
			catch (Exception e)
			{
				//Unable to find folderID from the current Editor
				log.Warn("Could not retrieve the Admin Folder ID from the current Editor. No Admin Folder will be pre-selected in the save-as pop-up of sub Editors.");
			}
		}
	}
	
	
	//GetCreateNewURL: Returns the URL for the New Button in Tree
	//Over ride this method
	//Need to add some extra control URLs to pre - set the folderID for the child editos of these resources
	public ASURL GetCreateNewURL(int _nClassID, String _sEditorASName)
	{
		ASURL myURL = new ASURL(m_asOwner);
	    myURL.SetLinkCreateNewSpace(_sEditorASName, m_asOwner);
	    myURL.SetControl("EditorStart");
		myURL.SetSubSpaceKey(_sEditorASName);
		myURL.AddControlArgument("editorType", XPConvert.ToString(1));
		// A new object is deleted again if its editor is cancelled.
		myURL.AddControlArgument("deleteOnCancel", XPConvert.ToString(true));
		myURL.AddControlArgument("clsID", XPConvert.ToString(_nClassID));
	    myURL.AddControlArgument("mode", XPConvert.ToString(0));
		
		myURL.AddControlArgument("creatorCLASSID", XPConvert.ToString(61));
		myURL.AddControlArgument("creatorID", XPConvert.ToString(1));
		
		//Get the control params to be passed into the current url
		AddControlParamsToURL(_nClassID, myURL);
		
		return myURL;
	}
	
	
    //GetEditObjectURL: Required by Super Class to determine how an Editor should be opened
    public com.lansadex.uiinfrastructure.activityspace.ASURL GetEditObjectURL(int _nClassID, int _nObjectID)
    {
		ASURL myURL = new ASURL(m_asOwner);
		// The key joins the class and object IDs, e.g. class 43 and object 17 give
		// "SQPortletSelect4317".
		String sSubEditorKey = STR_MVC_CLASS_NAME + _nClassID + _nObjectID;
		// An editor already open for this object is reused, so its unsaved state is kept.
		if(m_asOwner.GetSubSpaceExists(sSubEditorKey))
		{
			//If the subspace exists, we will retrieve the subspace
			EditorAS mySubEditor = (EditorAS) m_asOwner.GetSubSpace(sSubEditorKey);
			myURL.SetLinkGetCachedSpace(mySubEditor);
		}
		else
		{
			//If the subspace requested does not exist, we have to create the subspace
			myURL.SetLinkCreateNewSpace(GetEditorASName(_nClassID), m_asOwner);
			myURL.SetSubSpaceKey(sSubEditorKey);
			myURL.AddControlArgument("editorType", XPConvert.ToString(2));
			myURL.AddControlArgument("clsID", XPConvert.ToString(_nClassID));
			myURL.AddControlArgument("objID", XPConvert.ToString(_nObjectID));
		    myURL.AddControlArgument("mode", XPConvert.ToString(1));

		}
		
		//Get the control params to be passed into the current url
		AddControlParamsToURL(_nClassID, myURL);
		
		return myURL;
    }

    public void SetSnapshotQueryID(int _iSnapshotID, boolean _bRefresh)
    {
		m_iSnapshotID = _iSnapshotID;
		
		// Without a refresh, the old rows stay until RefreshPortletList is called.
		if (_bRefresh)
		{
			RefreshPortletList();
		}
    }
	
	public void RefreshPortletList()
	{
		//clear all portlets from list first.
		m_saData.ClearArray();
						
		// Rows are cleared first, so a snapshot ID of -1 leaves the list empty.
		if ( -1 != m_iSnapshotID )
		{
			//get the snapshot query.
			IPTQueryResult qrPortlets = ((IPTSavedSearch)m_ptSession.GetSavedSearches().Open(m_iSnapshotID, false)).QueryPortletList();
				
			// A query with no rows adds nothing.
			if (qrPortlets.RowCount() > 0)
			{
				int cnt = qrPortlets.RowCount();
				Object[][] arPortlets = new Object[cnt][4];
				
				for (int i = 0; i < cnt; i++)
				{
					int id = qrPortlets.ItemAsInt(i, 1); //get the portlets ID. Column 1 is portletid
					
					//get the name from the gadgets table. Name is column 16 of queryresult.
					IPTQueryResult qrResults = m_ptSession.GetGadgets().QuerySingleObject(id); 
					// This runs one gadget query per portlet to read the name from column 16 of
					// row 0.
					String name = qrResults.ItemAsString(0, 16);
					
					// m_nNextIndex only ever grows here, so row indexes stay unique across
					// refreshes.
					arPortlets[i][0] = new Integer(m_nNextIndex);
					m_nNextIndex++;	
					// Class 43 matches the create-new row, so edit URLs find the "Opener" editor.
					arPortlets[i][1] = new Integer(43);
					arPortlets[i][2] = new Integer(id);
					arPortlets[i][3] = name;
				}
				m_saData.AddRows(arPortlets);
			}
		}
	}
	
	public boolean CanCreatePortlet()
	{
		return m_ptSession.GetSessionInfo().CheckForActivityRight(16);
	}


	/**
	 * Returns the editor AS name from the first create-new row with this class ID, or null if none
	 * matches.
	 */
	private String GetEditorASName (int _nClassID)
	{
		String sASName = null;
		for (int i = 0; i < m_arrCreateNewInfo.length; i++)
		{
			int nClassIDFromArray = XPConvert.ToInteger(m_arrCreateNewInfo[i][0]);
			if (nClassIDFromArray == _nClassID )
			{
				sASName = (String)m_arrCreateNewInfo[i][1];
				break;
			}
		}
		
		return sASName;
	}
}
