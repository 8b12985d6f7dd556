/*
 * Edits one extension-to-document-type entry in a document type map. CheckEditorAccessAndStart
 * opens the map being edited. When the parent space is the map editor it opens the map by ID; when
 * the parent is the crawler editor it takes the map of the crawler being edited. It then reads the
 * section, document type, extension, row index and model IDs from the form, registers ID-to-name
 * pairs on the parent list model, and fills the sibling list model "GbDocTypeExtListStorage" with
 * the section's valid document types. SavePage captures the chosen type and typed extension, and
 * Finish writes them into the section's mappings. m_bEdit decides whether Finish appends a new
 * mapping or overwrites the one at m_nRowIndex.
 */
package com.lansadex.portalpages.admin.editors.doctypemapextension;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.crawler.CrawlerEditorAS;
import com.lansadex.portalpages.admin.editors.crawler.CrawlerModel;
import com.lansadex.portalpages.admin.editors.doctypemap.GbDocTypeEditorAS;
import com.lansadex.portalpages.admin.editors.doctypemap.GbDocTypeListModel;
import com.lansadex.portaluiinfrastructure.editor.GbObjEditorModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.server.IPTCrawler;
import com.lansadex.server.IPTDocumentTypeMap;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTServerContext;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * <b>Model for Portal DocType Browser model</b>
 * <p>
 *
 */


public class GbDocTypeExtModel extends GbObjEditorModel implements IGbDocTypeExtModelRO
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),"com.lansadex.portalpages.admin.editors.doctypemapextension.GbDocTypeExtModel");
    public static final String STR_MVC_CLASS_NAME = "GbDocTypeExtModel";


    protected String m_sSetting1;

    protected String m_sSetting2;



    protected String m_strDocTypeName = "";
    protected String m_strExtension = "";
    /**
     * Set once DoTaskOnComeBackFromSubEditor has added a row, and it blocks any further additions
     * until SetAdded(false) is called.
     */
    protected boolean m_bAdded = false;
    /**
     * True only when the form posted ROW_INDEX; it makes Finish overwrite an existing mapping
     * instead of appending one.
     */
    protected boolean m_bEdit = false;

    protected int m_nDocTypeID = -1;
    protected int m_nGbDocTypeSectionID = -1;
    protected int m_nGbDocTypeModelID = -1;
    /**
     * Column position inside the section's mappings; when a mapping is appended, Finish sets it to
     * the new last position.
     */
    protected int m_nRowIndex = -1;
 

    /**
     * Opens the document type map being edited and reads the editor state from the form data.
     * @param _htFormData
     * @return true
     */
    public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
    {
    	// Form data is applied first; m_nGlobalObjectID, used just below, is not set anywhere in
    	// this method.
    	SetMemberVariablesFromQS(_htFormData);
        
        // Create an instance of the global object that we are editing
        try
        {
            // For a parent space that is neither the map editor nor a CrawlerEditorAS,
            // m_ptGlobalObject is left as it was.
            if ("GbDocTypeMapEditor".equals(m_asOwner.GetParentSpace().GetName()))
            {
            	m_ptGlobalObject = m_Session.OpenGlobalObject( m_nGlobalObjectID, false );
            	
            }
            else
            {
            	AActivitySpace myParentAS = m_asOwner.GetParentSpace();
            	
            	if (myParentAS instanceof CrawlerEditorAS)
            	{
            		CrawlerEditorAS crawlerAS = (CrawlerEditorAS) myParentAS;
            		CrawlerModel crawlerModel = (CrawlerModel)myParentAS.GetModel(crawlerAS.m_strModelName);
            		m_ptGlobalObject = ((IPTCrawler)crawlerModel.GetObject()).GetDocumentTypeMap();
            	}
            }
        }
        catch (Exception e)
        {
            log.Error(e, "GbObjEditorModel::StartEditor Unable to create Global Object with ID: " + m_nGlobalObjectID + ". The following exception occured: " + e.getMessage());
            // Any failure to obtain the map is rethrown with a localized message, so the editor
            // does not start.
            throw new XPException( m_asOwner.GetString( 152, "ptmsgs_portalinfrastructure" ), e);
        }
        // Each form element is a String array and only its first value is used; a missing key
        // leaves the field at its default of -1 or "".
        String[] data = (String[])_htFormData.GetElement("CURRENTSECTION_ID");
        if ( data != null ) m_nGbDocTypeSectionID = XPConvert.ToInteger( data[0] );
        data = (String[])_htFormData.GetElement("DOCTYPE_ID");
        if ( data != null ) m_nDocTypeID = XPConvert.ToInteger(data[0]);
        data = (String[])_htFormData.GetElement("DOCTYPE_NAME");
        // The posted DOCTYPE_NAME is stored as the extension, not as m_strDocTypeName.
        if ( data != null ) m_strExtension = data[0];
        data = (String[])_htFormData.GetElement("ROW_INDEX");
        if ( data != null )
        {
        	m_nRowIndex = XPConvert.ToInteger(data[0]);
        	m_bEdit = true;
        }
        data = (String[])_htFormData.GetElement("CURRENTGBDOCTYPEMODEL_ID");
        if ( data != null ) m_nGbDocTypeModelID = XPConvert.ToInteger( data[0] );
        // Must run after the IDs above are read, because it looks up the section and the list
        // model by m_nGbDocTypeSectionID and m_nGbDocTypeModelID.
        UpdateDocTypeHashTable();
        
        StartGbDocTypeExtList();
        
        DoTaskOnStartEditor(_htFormData);
        
        return true;
    }
    
    /**
     * Registers the name of each valid document type of the section (ID from field 1, name from
     * field 16) on the list model stored as "GbDocTypeListStorage" plus the model ID. Any
     * exception is only logged, so starting the editor continues.
     */
    private void UpdateDocTypeHashTable()
    {
    	try
    	{
        	GbDocTypeEditorAS gbDocTypeEditorAS = (GbDocTypeEditorAS) m_asOwner.GetParentSpace();
        	GbDocTypeListModel gbDocTypeListModel = (GbDocTypeListModel)gbDocTypeEditorAS.GetModel("GbDocTypeListStorage" + m_nGbDocTypeModelID);
    		IASQueryResult asqrDocTypes = gbDocTypeListModel.GetValidDocumentTypes( m_nGbDocTypeSectionID );
    		XPHashtable htDocTypes = gbDocTypeListModel.GetDocTypeMappings(m_nGbDocTypeModelID);
        	for ( int i = 0; i < asqrDocTypes.GetCount(); i++ )
            {
                int nServerSavedObjID = XPConvert.ToInteger( asqrDocTypes.GetFields(i, 1 ) );
                String strServerSavedObjName = XPConvert.ToString( asqrDocTypes.GetFields( i, 16 ) );
                // Only IDs that are not already keys are added, so existing names are never
                // overwritten.
                if(!htDocTypes.ContainsKey(new Integer(nServerSavedObjID)))
                	gbDocTypeListModel.SetSingleDocTypeIDToNameMapping(strServerSavedObjName, nServerSavedObjID, m_nGbDocTypeModelID);
            }
    	}
    	catch(Exception e){log.Error("GbDocTypeExtModel " + e);}
    }
    
	/**
	 * Create
	 *
	 * @return Object
	 */
	public Object Create()
	{
		return new GbDocTypeExtModel();
	}
	
	/*
	 * DoTaskOnComeBackFromSubEditor
	 * 
	 * Adds the first valid document type that is not yet in the list.
	 */
	public void DoTaskOnComeBackFromSubEditor() 
	{
		// Stays null if the query fails, and in that case nothing is added.
		IASQueryResult ptasqrValidDocTypes = null;
 
		//----- Get the Valid Document Types
		try
		{
			ptasqrValidDocTypes = this.GetValidDocumentTypes(m_nGbDocTypeSectionID);
		}
		catch(Exception e)
		{
			log.Error("GbDocTypeExtModel : " + e);
		}


        // Reset after each valid type is checked, so every type starts the scan unmatched.
        boolean bFound = false;
        if ( ptasqrValidDocTypes != null)
        {
        	PTGrowableSortedArrayWrapper aDocTypeList = ((GbDocTypeExtListModel)m_asOwner.GetModel("GbDocTypeExtListStorage")).GetItems();
        	
        	GbDocTypeExtListModel myGbDocTypeExtModel = ((GbDocTypeExtListModel)m_asOwner.GetModel("GbDocTypeExtListStorage"));
        	for ( int i = 0; i < ptasqrValidDocTypes.GetCount(); i++ )
				{
				    // Adds at most one row. For example, if the valid IDs are 5, 7 and 9 and the
				    // list already holds 5 and 9, then 5 is matched and skipped, 7 is added under
				    // the next index and becomes m_strDocTypeName, and 9 is never checked.
				    if(!m_bAdded)
				    {
				        int nServerSavedObjID = XPConvert.ToInteger( ptasqrValidDocTypes.GetFields(i, 1 ) );
				        //check to see if this isn't tagged
				        for(int j = 0; j < aDocTypeList.GetCount(); j++)
				        {
				            if(!bFound)
				            {
				                // Column 2 of each list item holds the document type ID.
				                int nArraySavedObjID = XPConvert.ToInteger(aDocTypeList.GetItem(j, 2));
				                if(nArraySavedObjID == nServerSavedObjID)
				                    bFound = true;
				            }
				        }
				        if(!bFound)
				        {
					        Object[] oRow = new Object[3];
					        // m_nNextIndex is a counter shared with StartGbDocTypeExtList, so row
					        // indexes keep rising across both methods.
					        oRow[0] = new Integer(myGbDocTypeExtModel.m_nNextIndex);
					        myGbDocTypeExtModel.m_nNextIndex++;
					        oRow[1]  = (String)ptasqrValidDocTypes.GetFields( i, 16 );
					        oRow[2] = new Integer(nServerSavedObjID);
					        myGbDocTypeExtModel.AddRow(oRow);
						    m_strDocTypeName = (String)ptasqrValidDocTypes.GetFields( i, 16 );
						    this.m_bAdded = true;
						}
				        bFound = false;
				    }
				}
        }
       
        return;
	}
	
	/**
	 * Finish
	 * 
	 * Writes the extension mapping into the document type map.
	 *
	 */
	public void Finish()
    {
        try
        {
            Object oRows[][] = null;
            // The section's mappings are two parallel rows: row 0 holds extensions and row 1 holds
            // document type IDs, and both are copied column by column below.
            Object[][] ptMappings = ((IPTDocumentTypeMap)super.m_ptGlobalObject).GetMappings(m_nGbDocTypeSectionID);
            if(!m_bEdit)
            {
	            // Append case: with 3 existing mappings the new rows have length 4, the extension
	            // and ID go into column 3, and m_nRowIndex becomes 3.
	            oRows = new Object[2][ptMappings[0].length+1];
	            for(int i = 0; i < ptMappings[0].length; i++)
	            {
	                oRows[0][i] = ptMappings[0][i];
	                oRows[1][i] = ptMappings[1][i];                
	            }
	            
	            oRows[0][ptMappings[0].length] = m_strExtension;
	            oRows[1][ptMappings[0].length] = new Integer(m_nDocTypeID);
	            m_nRowIndex = ptMappings[0].length;
            }
            else
            {
	            // Edit case: the array keeps the same length and column m_nRowIndex is
	            // overwritten; an index outside 0 to length-1 throws and lands in the catch below.
	            oRows = new Object[2][ptMappings[0].length];
	            for(int i = 0; i < ptMappings[0].length; i++)
	            {
	                oRows[0][i] = ptMappings[0][i];
	                oRows[1][i] = ptMappings[1][i];                
	            }
	            
	            oRows[0][m_nRowIndex] = m_strExtension;
	            oRows[1][m_nRowIndex] = new Integer(m_nDocTypeID);
            }
            IPTServerContext ptscDocTypeMap = (IPTServerContext)((IPTDocumentTypeMap)m_ptGlobalObject).GetInterfaces("IPTServerContext");             
            boolean bLocked = false;
            // Locking and Store happen only under the map editor; under a crawler the mappings are
            // set on the crawler's map object and not stored here.
            if ("GbDocTypeMapEditor".equals(m_asOwner.GetParentSpace().GetName()))
            {
            	ptscDocTypeMap.LockObject();
            	bLocked = true;
            }
            try
            {
            ((IPTDocumentTypeMap)m_ptGlobalObject).SetMappings(m_nGbDocTypeSectionID, oRows);
            if ("GbDocTypeMapEditor".equals(m_asOwner.GetParentSpace().GetName()))
            {
	            ptscDocTypeMap.Store();
            }
            }
            finally
            {
            	// Runs even when SetMappings or Store throws, so a lock taken above is always
            	// released.
            	if (bLocked) ptscDocTypeMap.UnlockObject();
            }
        }
        catch(Exception e)
        {
            log.Error("GbDocTypeExtModel : " + e);
            // The failed save is shown to the user as the map editor shows it, and the editor stays open.
            GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "GbDocTypeExtModel::Finish", null, false, UIErrorLevel.FRIENDLY, m_asOwner.GetString(2482, "ptmsgs_portaladminmsgs"));
            SetPageStatus(2);
        }
    }
    public int GetDocTypeID()
    {
        return m_nDocTypeID;
    }
    /**
	 * GetDocTypeName
	 * 
	 * get doc type
	 * 
	 * @return String
	 */
	public String GetDocTypeName()
	{
		return m_strDocTypeName;
	}

	public String GetExtName()
    {
        return m_strExtension;
    }
    public boolean GetIsAdded()
    {
        return m_bAdded;
    }
    public boolean GetIsEdit()
    {
        return m_bEdit;
    }
 
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    public int GetRow()
    {
        return m_nRowIndex;
    }
	/**
	 * GetValidDocumentTypes
	 * 
	 * get valid doc types
	 * 
	 * @param _nSectionID int
	 * @return IASQueryResult
	 */
	public IASQueryResult GetValidDocumentTypes(int _nSectionID)
	{
		// Failures are logged and rethrown as a localized XPException; StartGbDocTypeExtList and
		// DoTaskOnComeBackFromSubEditor catch this and only log it.
		IPTQueryResult qrDocTypes = null;
		try
		{
			qrDocTypes = ((IPTDocumentTypeMap)super.m_ptGlobalObject).GetValidDocumentTypes(_nSectionID);
		}
		catch(Exception e)
		{
		    log.Error("GbDocTypeModel::GetValidDocumentTypes Unable to get document types from Document Type Map. The following exception occured: " + e);
		    throw new XPException(m_asOwner.GetString(347, "ptmsgs_portaladminmsgs" ), e);
		}
		return new ASQueryResultWrapper(qrDocTypes);
	}
    
	public int SaveMainPage(XPHashtable _htFormData)
	{
        // The selected list row is read only when the popup name field was posted; otherwise data
        // stays null and m_nDocTypeID keeps its value.
        String[] data = (String[])_htFormData.GetElement("in_hi_PopUpName");
        if ( data != null )
        {
        	data = (String[])_htFormData.GetElement("in_ra_SelectRow");
        }
        if ( data != null ) m_nDocTypeID = XPConvert.ToInteger( data[0] );

        // in_tx_CreateExt is the text box that GbDocTypeExtView renders.
        data = (String[])_htFormData.GetElement("in_tx_CreateExt");
        if ( data != null ) m_strExtension = data[0];
		return 1;
	}
	/**
	 * SavePage
	 * 
	 * This method executes the save for each of the pages in the property page. The InterstitialPage maps the
	 * name of the posted page to the save method that exists for that page. 
	 *
	 * @param _sPageName String
	 * @param _htFormData = XPHashtable
	 * @return int
	 */
	public int SavePage(String _sPageName,XPHashtable _htFormData)
	{
		// Only the "GbDocTypeExtMain" page is saved; other page names are ignored, and the result
		// is 1 either way.
		if (_sPageName.equals("GbDocTypeExtMain"))
		{
			SaveMainPage(_htFormData);
		}
		return 1;
	}
	
     public void SetAdded(boolean _bAdded)
    {
         m_bAdded=_bAdded;
    }
     public void SetEdit(boolean _bEdit)
     {
          m_bEdit=_bEdit;
     }

    /**
     * Fills the document type list with the valid document types of the current section.
     */
    protected void StartGbDocTypeExtList()
    {
     	// Sets the list's labels and icon first, then loads one row per valid type: the next
     	// index, the name from field 16, and the ID from field 1. The ID is stored as returned,
     	// whereas DoTaskOnComeBackFromSubEditor converts it with ToInteger.
     	GbDocTypeExtListModel myGbDocTypeExtModel = (GbDocTypeExtListModel)m_asOwner.GetModel("GbDocTypeExtListStorage") ;
 		//----- Initialize UI strings for the document type list
		myGbDocTypeExtModel.InitializeGbDocTypeExtList( m_asOwner.GetString(341,"ptmsgs_portaladminmsgs"),
											 m_asOwner.GetString(342,"ptmsgs_portaladminmsgs"),
											 PTImageType.ICON_DOCUMENT_TYPE,
											 m_asOwner.GetString(343,"ptmsgs_portaladminmsgs"),
											 1 );
        IASQueryResult ptasqrValidDocTypes = null;
		//----- Get the Valid Document Types
		try
		{
			ptasqrValidDocTypes = this.GetValidDocumentTypes(m_nGbDocTypeSectionID);
		}
		catch(Exception e)
		{
			log.Error("GbDocTypeExtModel : " + e);
		}
		// If the query failed, the list keeps only its labels and receives no default rows.
		if ( ptasqrValidDocTypes != null)
		{
			Object oRows[][] = new Object[ptasqrValidDocTypes.GetCount()][3];
			for ( int i = 0; i < ptasqrValidDocTypes.GetCount(); i++ )
				{
				    oRows[i][0] = new Integer(myGbDocTypeExtModel.m_nNextIndex);
				    myGbDocTypeExtModel.m_nNextIndex++;
				    oRows[i][1]  = (String)ptasqrValidDocTypes.GetFields( i, 16 );
				    oRows[i][2] = ptasqrValidDocTypes.GetFields( i, 1 );
				}
			myGbDocTypeExtModel.SetDefaultObjects(oRows);
		}
    }
}
