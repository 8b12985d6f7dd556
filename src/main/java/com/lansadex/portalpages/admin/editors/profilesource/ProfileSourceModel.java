package com.lansadex.portalpages.admin.editors.profilesource;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.common.setjob.SetJobModel;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.portaluiinfrastructure.ptmulticolumnlist.PTMultiColumnListModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTObjectPropertyMap;
import com.lansadex.server.IPTProfileSource;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * This is an abstract class that provides a base for Profile Source editors. Type specific
 * profile source editors inherit from this class. This provides a general purpose MVC Model
 * base for profile source editors including, itemized property map, job sets and selectable
 * object group mappings.
 */

public abstract class ProfileSourceModel extends ObjEditorModel implements IProfileSourceModelRO {


    public static final String STR_MVC_CLASS_NAME = "ProfileSource";
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.profilesource.ProfileSourceModel");

    /**
     * The number of columns in the property mapping list.
     */
    public static final int MAPLIST_NUMCOLUMNS = 1;

    /**
     * Which column the PTObject is in (zero-based).
     */
    public static final int MAPLIST_PTOBJECTPOSITION = 0;

    protected String m_sProviderCLSID;

    /**
     * Property map as saved from the property map page. Row 0 holds property IDs and row 1 the
     * mapping values. Null until that page is saved.
     */
    protected Object[][]        m_arrPropMapInfo;
    /**
     * The map as read when the editor started, compared against m_arrPropMapInfo to decide whether
     * to clear history.
     */
    protected Object[][]        m_arrOriginalPropMapInfo;
    /**
     * Rows of {ID string, name}, filled by InitAuthPartners.
     */
    protected String[][]        m_asAuthPartners;
    protected int               m_nPartnerID;
    protected String     m_strUniqueKeyPropertyName;

    protected String m_sUniqueKeyTreePickerSpaceID;

    /**
     * Returns a filter for the authorization partner query, used
     * to get the list of partners.
     * @return the filter for the partner list query
     */
    public abstract Object[][] GetPartnerQueryFilter();

    /**
     * Abstract method used to get the GUID of the provider type
     */
    public abstract String GetProviderCLSID();

    /**
     * A return value of true indicates that the partner list offers
     * no empty entry, so an authorization partner has to be chosen.
     *
     * @return true means that an authorization partner must be specified
     */
    public abstract boolean IsPartnerMandatory();

    /**
     * Returns whether the Profile Source supports an authorization partner.
     *
     * @return true means that an authorization partner is supported
     */
    public abstract boolean IsPartnerSupported();

    /**
     * Performs any action required to after save profile source specific data.
     * Subclasses should override this and call super.DoTaskAfterStore()
     */
    public void DoTaskAfterStore() {
        try {
            // A failure to store job information is logged and does not fail the save.
            SetJobModel setJobModel = (SetJobModel)m_asOwner.GetModel("SetJob");
            setJobModel.DoTaskAfterStoreSetJob();
        } catch (Exception e) {
            log.Error("ProfileSourceModel::DoTaskAfterStore: Unable to store the job information. The following exception occured: " + e);
        }
    }

    /**
     * Performs any action required prior to saving profile source specific data.
     * Subclasses should override this and call super.DoTaskBeforeStore() before
     * performing the subclass specific processing.
     */
    public void DoTaskBeforeStore() {
        super.DoTaskBeforeStore();

        Object[] anGroups;
        IPTProfileSource  ptPS;

        ptPS = (IPTProfileSource)m_ptObject;

        SelectPTObjectModel mySelectPTObjectModel = (SelectPTObjectModel)m_asOwner.GetModel("SelectPTObjectGroups");

        // Save the groups that have edit permission on this Profile Source
        PTGrowableSortedArrayWrapper aSelectPTObjectValues = mySelectPTObjectModel.GetItems();

        for( int i = 0; i <  aSelectPTObjectValues.GetCount(); i = i + 1)
        {
            log.Info( "Select PTObject value: classID: " + aSelectPTObjectValues.GetItem(i, 1) + " - objectID: " + aSelectPTObjectValues.GetItem(i, 2) + " - object name: " + aSelectPTObjectValues.GetItem(i, 3) );
        }

        // One slot per selected row, in the order of the select list.
        anGroups = new Object[aSelectPTObjectValues.GetCount()];

        // for GetItem(x, y) x is row, y is column
        // users are stored with negative ids, groups with positive ids
        for ( int i = 0; i< aSelectPTObjectValues.GetCount(); i++ )
        {
            try
            {
                int objectid = XPConvert.ToInteger( aSelectPTObjectValues.GetItem(i, 2));

                int classid = XPConvert.ToInteger( aSelectPTObjectValues.GetItem(i, 1));
                log.Debug("DoTaskBeforeStore: group["+i+"] classid="+classid+"; objectid="+objectid );
                switch( classid )
                {
                case 1:
                    // Users are stored as negated IDs and groups as positive IDs in one group
                    // list, so user 5 is stored as -5. PopulateSelectPTObject reverses this by
                    // sign.
                    anGroups[i] = new Integer( - objectid );
                    break;
                case 2:
                    anGroups[i] = new Integer( objectid );
                    break;
                default:
                    log.Error("DoTaskBeforeStore: unexpected classid " + classid );
                    // Unknown class IDs are stored as positive, so on reload they are read back as
                    // groups.
                    anGroups[i] = new Integer( objectid );
                    break;
                }
            }
            catch (Exception e)
            {
                // A row that cannot be read leaves its slot in anGroups null, while the other rows
                // are still stored.
                log.Error(e,"DoTaskBeforeStore: unable to get item "+i+" from SelectPTObject." );
            }
        }

        log.Debug("DoTaskBeforeStore: clsid   = " + m_sProviderCLSID );
        log.Debug("DoTaskBeforeStore: partner = " + m_nPartnerID );

        try {
            ptPS.SetGroupList( anGroups );
            ptPS.SetProviderCLSID( m_sProviderCLSID );
            ptPS.SetAuthSourcePartner( m_nPartnerID );
        }
        catch (Exception e)
        {
            log.Error(e,"DoTaskBeforeStore: exception while setting Profile Source properties.");
        }

        try
        {
            // Null means the property map page was not saved during this edit, so the stored map
            // is left unchanged.
            if ( null != m_arrPropMapInfo )
            {
                ptPS.SetPropertyMap( m_arrPropMapInfo );

                // History is cleared only when the mappings differ from those loaded at editor
                // start.
                if ( PropertyMapHasChanged() )
                {
                    // clear history so we get fresh values on user property queries
                    ptPS.ClearHistory();
                }
            }
        }
        catch (Exception e)
        {
            log.Error("ProfileSourceModel::DoTaskBeforeStore: Unable to set the property map information. The following exception occured: " + e);
            // A property map failure aborts the store. Group, provider, partner and job failures
            // in this method are only logged.
            throw new XPException(m_asOwner.GetString(638, "ptmsgs_portaladminmsgs"), e );
        }
        try
        {
            SetJobModel setJobModel = (SetJobModel)m_asOwner.GetModel("SetJob");
            setJobModel.DoTaskBeforeStoreSetJob();
        } catch (Exception e) {
            log.Error("ProfileSourceModel::DoTaskBeforeStore: Unable to store the job information. The following exception occured: " + e);
        }

    }

    protected boolean PropertyMapHasChanged()
    {
        if ( m_arrPropMapInfo == null )
            return false;

        // The map counts as changed when entries appear and there is no original map, or when the
        // entry count differs. The entry-by-entry check below runs only when both maps have the
        // same length.
        if ( (m_arrOriginalPropMapInfo == null && m_arrPropMapInfo[0].length > 0)
            || (m_arrOriginalPropMapInfo != null && m_arrOriginalPropMapInfo[0].length != m_arrPropMapInfo[0].length) )
            return true;

        if ( m_arrOriginalPropMapInfo == null )
            return false;

        int nLength = m_arrOriginalPropMapInfo[0].length;

        // Each current entry must match some original entry with the same property ID and a
        // mapping name that is equal ignoring case, so reordering the same entries is not a
        // change. Example: original {(10,"mail"),(12,"cn")} and current {(12,"CN"),(10,"mail")}
        // report no change.
        for (int i=0; i<nLength; ++i)
        {

            int    nPropID = XPConvert.ToInteger( m_arrPropMapInfo[0][i]);
            String sMappingName = XPConvert.ToString( m_arrPropMapInfo[1][i]);

            boolean    bMatchedEntry = false;

            for (int j=0; j<nLength; ++j)
            {
                int    nOrigPropID = XPConvert.ToInteger( m_arrOriginalPropMapInfo[0][j] );
                String sOrigMappingName = XPConvert.ToString( m_arrOriginalPropMapInfo[1][j] );

                if ( nPropID == nOrigPropID
                    && XPStringUtility.EqualsIgnoreCase( sMappingName, sOrigMappingName) )
                {
                    bMatchedEntry = true;
                    break;
                }
            }

            if ( !bMatchedEntry )
                    return true;


        }

        return false;

    }

    /**
     * Performs any action required when returning from a subeditor (e.g. PTSelect).
     * This calls DoTaskOnComeBackFromSubEditor for the parent class.
     */
    public void DoTaskOnComeBackFromSubEditor()
    {
        super.DoTaskOnComeBackFromSubEditor();

        SelectPTObjectModel mySelectJobPTObjectEditorModel = (SelectPTObjectModel)m_asOwner.GetModel("SelectJobObjectEditor");
        mySelectJobPTObjectEditorModel.DoTaskOnComeBackFromSubEditor();
    }

    /**
     * Performs any action required after the profile source data has been retrieved from the database,
     * before any formatting of the data has occurred.
     */
    public void DoTaskOnStartEditor(XPHashtable _hashData)
    {
        StartPropMapList();

        IPTProfileSource ptPS = ((IPTProfileSource)m_ptObject);

        // Kept as the baseline for PropertyMapHasChanged.
        m_arrOriginalPropMapInfo = ptPS.GetPropertyMap();

        // Hide the object security link when adding a Profile Source
        if ( 1 == this.GetEditorType() )
        {
            ((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, "ObjectSecurity");
        }

        StartSelectPTObject();

        SetJobModel setJobModel = (SetJobModel)m_asOwner.GetModel("SetJob");
        setJobModel.DoTaskOnStartSetJob(m_ptObject, m_Session, GetEditorType());

        this.InitAuthPartners();
        // Reset before loading, so a newly added profile source starts with no partner. Only
        // editor type 2 reads the stored partner and groups.
        m_nPartnerID = 0;

        m_sProviderCLSID = this.GetProviderCLSID();

        if ( 2 == GetEditorType() )
        {
            // Populate auth partner editbox with current partner
            try
            {
                m_nPartnerID = ptPS.GetAuthSourcePartner();
            }
            catch (Exception e)
            {
                this.Error( "DoTaskOnStartEditor", e, m_asOwner.GetString(640, "ptmsgs_portaladminmsgs") );
            }

            // Get list of groups with edit permissions for the object
            try
            {
                Object[] aoGroups = ptPS.GetGroupList();
                PopulateSelectPTObject( aoGroups );
            }
            catch (Exception e)
            {
                this.Error( "DoTaskOnStartEditor", e, m_asOwner.GetString(641, "ptmsgs_portaladminmsgs") );
            }
        }

        // Cleared at start, and set again only when the main page is saved.
        m_sUniqueKeyTreePickerSpaceID = "";
        // Empty when no mapping has the current key's ID.
        m_strUniqueKeyPropertyName = GetPropName(((IPTProfileSource)m_ptObject).GetPortalUniqueKey());

    }

   /**
    * Calls ClearHistory on the profile source
    */
   public void ClearHistory()
   {
       ((IPTProfileSource)m_ptObject).ClearHistory();
   }

    /**
     * Returns the list of valid authorization partners
     * @return the list of valid authorization partners
     */
    public String[][] GetPartnerList()
    {
        return m_asAuthPartners;
    }

    /**
     * Returns the current authorization partner
     * @return the current authorization partner
     */
    public int GetSelectedPartner()
    {
        return m_nPartnerID;
    }

    /**
     * Typical model methods: this is called each time a page for the
     * Profile Source editor is saved.
     * This handles data storing from the main page, the property map
     * page and the job page and should be overridden if there are
     * additional pages besides these.
     *
     * @param _sPageName the name of the page being saved
     * @return the save status
     */
    public int SavePage(String _sPageName, XPHashtable _htFormData)
    {
        int nPageStatus = super.SavePage(_sPageName, _htFormData);

        // Page-specific saving runs only when the base save returned 1. For the SetJob page the
        // base status is returned unchanged.
        if ( _sPageName.equals("ProfileSourceMain") && 1 == nPageStatus )
            nPageStatus = SaveMainPage(_htFormData);
        else if ( _sPageName.equals("PropertyMap") && 1 == nPageStatus )
            nPageStatus = SavePropMapPage(_htFormData);
        else if (_sPageName.equals("SetJob") && 1 == nPageStatus ) {
            SetJobModel setJobModel = (SetJobModel)m_asOwner.GetModel("SetJob");
            setJobModel.SaveSection(_htFormData);
        }

        return nPageStatus;

    }

    protected int SaveMainPage(XPHashtable _htFormData)
    {
        // Save the entries "Select PTObject" selected PTObjects section
        SelectPTObjectModel mySelectPTObjectModel = (SelectPTObjectModel)m_asOwner.GetModel("SelectPTObjectGroups");
        mySelectPTObjectModel.SaveSection( _htFormData );

        // Save the portal unique key value
        String[] asVals;

        try
        {
            // Save authorization partner
            asVals = (String[])_htFormData.GetElement( "in_se_authpartner" );
            // Only the first value of the field is used. If the field is missing, the error is
            // ignored and m_nPartnerID keeps its previous value.
            m_nPartnerID = XPConvert.ToInteger(asVals[0]);
        }
        catch ( Exception e2 )
        {
            // Ignored: the form may not contain an authorization partner
        }

        try
        {
            // Get the unique key and save it
            asVals = (String[])_htFormData.GetElement( "in_ra_uniqukey" );
            int nUniqueKeyValue = XPConvert.ToInteger(asVals[0]);

            int nChoosenProp = 0; // unique ID
            // Radio value 0 maps to key -1, value 1 to -2, and value 2 to the property ID taken
            // from the tree. Any other value falls back to -1.
            switch(nUniqueKeyValue)
            {
                case 0:
                    nChoosenProp = -1;
                    break;
                case 1:
                    nChoosenProp =  -2;
                    break;
                case 2:
                    //try to get the selected item from the tree.
                    int nTreeProp = RefreshPropertyFromTree();

                    // When the tree option is chosen and nothing is selected in the tree, an
                    // existing positive key is kept. The page fails with a UI error and status 2
                    // only when there is neither a selection nor an existing key.
                    if(nTreeProp==0 && GetUniqueKey() <= 0)
                    {
                        LansadexHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Admin"), "ProfileSourceModel::SaveMainPage", null, false,
                        UIErrorLevel.SERIOUS, m_asOwner.GetString(3130, "ptmsgs_portaladminmsgs"));
                        return 2;
                    }

                    // A tree selection takes precedence over the existing key.
                    nChoosenProp= nTreeProp>0?nTreeProp:GetUniqueKey();
                    if (nTreeProp <= 0)
                        m_strUniqueKeyPropertyName = GetPropName(nChoosenProp);
                    break;

                default:
                    nChoosenProp = -1;
            }

            SetUniqueKey(nChoosenProp);
        }
        catch ( Exception e )
        {
            log.Error(e,"An error occurred while saving the main page of a Profile Source.");
            return 2;
        }

        asVals = (String[])_htFormData.GetElement( "in_hi_uniquekey_prop_space");
        // An empty array or a null first value stores an empty space ID.
        m_sUniqueKeyTreePickerSpaceID = (asVals.length>0 && asVals[0]!=null)?asVals[0]:"";

        return 1;
    }

    private int RefreshPropertyFromTree()
    {
        int nUniqueKeyValue = 0;

        try
        {
            if(m_asOwner.GetSubSpaceExists("PSUniqueKeyTreeSubSpace"))
            {
              // Cleared first so that, when nothing is selected, the property name is empty
              // instead of keeping the previous choice.
              m_strUniqueKeyPropertyName = "";
              AActivitySpace asTree = m_asOwner.GetSubSpace("PSUniqueKeyTreeSubSpace");
              ITreeModelRO treeModel = (ITreeModelRO)asTree.GetModel("TreeModel");
              XPArrayList itemList = treeModel.GetSelectedItems();  // get the selected item.
              if(itemList.GetSize()>0)
              {

                // Only the first selected tree item is used.
                TreeLeafNode item = (TreeLeafNode)itemList.GetElement(0);
                if(item==null)
                  log.Error("Tree selected item null");
                else
                {
                  nUniqueKeyValue = item.m_nObjectID;
                  m_strUniqueKeyPropertyName = item.GetName();
                }


              }
            }

          }
          catch(Exception e){
            log.Warn("Unknown Error RefreshItemFromTree: e: " + e.getMessage());
          }
        // Zero means no property was taken from the tree: no subspace, no selection, a null item,
        // or an exception.
        return nUniqueKeyValue;

    }

    public void SetSelectedPartner(int nID)
    {
        m_nPartnerID = nID;
    }

    /**
     * Returns a string representation of a list of the object classes and
     * IDs of User properties that have mappings in the system.
     */
    public static String GetUserProperties(IPTSession ptSession)
    {
       try {

            IPTObjectPropertyMap     ptPropMap;
            IPTQueryResult              ptQR;
            XPStringBuilder  sMappings;
            String             sClass;
            int                nCount;

           ptPropMap = (IPTObjectPropertyMap)ptSession.OpenGlobalObject( 4, false );

            ptQR = ptPropMap.QueryClassPropertyMappings(
                    1,
                    1 );

            nCount = ptQR.RowCount();
            // Null, not an empty string, is returned when there are no mappings and also on error.
            if ( nCount <= 0 )
                return null;

            // Each entry is "36," followed by a property ID, and entries are joined by commas, so
            // IDs 101 and 205 give "36,101,36,205". The capacity is only an initial size.
            sMappings = new XPStringBuilder(nCount * 8);
            sClass = "36,";

             for (int i=0; i<nCount; ++i)
            {
                if ( i > 0 )
                    sMappings.Append( ',' );
                sMappings.Append(sClass).Append( ptQR.ItemAsInt(i, 1) );
            }

            return sMappings.ToString();

        }

        catch (Exception e )
        {
            log.Error(e,"An error occurred when trying get the list of valid user properties.");
            return null;
        }
    }

    /**
     * Initialize the property mapping list.
     */
    public void StartPropMapList()
    {
        IPTProfileSource     ptPS;
        PTMultiColumnListModel myListModel = (PTMultiColumnListModel) m_asOwner.GetModel("PTProfSrcMultiColList");

        myListModel.SetNumColumns( MAPLIST_NUMCOLUMNS );
        myListModel.SetIncludePTSelect( true );
        myListModel.SetPTObjectPosition( MAPLIST_PTOBJECTPOSITION );

        String[] arrPropMapSubTitles = new String[1];
        arrPropMapSubTitles[0] = m_asOwner.GetString(633, "ptmsgs_portaladminmsgs");

        // Initialize the property mapping list
        myListModel.InitializePTMultiColumnList(
                    m_asOwner.GetString(631, "ptmsgs_portaladminmsgs"),
                    m_asOwner.GetString(632, "ptmsgs_portaladminmsgs"),
                    arrPropMapSubTitles,
                    PTImageType.ICON_PROPERTY,
                    m_asOwner.GetString(634, "ptmsgs_portaladminmsgs"),
                    new int[] { 36 },
                    2 );

        String[] arrPropMapDefaults = new String[1];
        arrPropMapDefaults[0] = m_asOwner.GetString(639, "ptmsgs_portaladminmsgs");
        myListModel.SetDefaultValue( arrPropMapDefaults );
        myListModel.SetRowIcon( PTImageType.ICON_PROPERTY  );
        myListModel.SetTreeMultiSelect( true );
        myListModel.SetTreeSubTitle( m_asOwner.GetString(539, "ptmsgs_portaladminmsgs") );
        myListModel.SetTreeTitle( m_asOwner.GetString(538, "ptmsgs_portaladminmsgs") );
        myListModel.SetDisplayObjects( GetUserProperties(m_Session) );
        myListModel.SetEmptyListMessages(
                    m_asOwner.GetString(635, "ptmsgs_portaladminmsgs"),
                    m_asOwner.GetString(636, "ptmsgs_portaladminmsgs") );

        try
        {
            // get the property map and populate the multicolumnlist
            ptPS = (IPTProfileSource)m_ptObject;
            Object[][] arrMap = ptPS.GetPropertyMap();
            // Entries whose property ID does not resolve to exactly one property are dropped by
            // compacting arrMap in place. Slots past nRowCount keep their old contents and are not
            // read. Example: IDs [10,11,12] with 11 missing give [10,12,12] and nRowCount 2.
            if (arrMap[0].length>0)
            {
                int intCount = arrMap[0].length;
                if (intCount>0)
                {
                    String[] arrNames = new String[ intCount ];
                    int nRowCount = 0;

                    // Lookup the property names
                    PTObjectManagerQueryWrapper omqrProperty = new PTObjectManagerQueryWrapper( m_Session.GetProperties() );
                    for (int i=0; i < intCount; ++i)
                    {
                        int intObjID = XPConvert.ToInteger(arrMap[0][i]);
                        omqrProperty.QuerySingleObject( intObjID );
                        if (1==omqrProperty.GetCount())
                        {
                            arrNames[nRowCount] = (String) omqrProperty.GetFields( 0, 16);
                            if ( i != nRowCount )
                            {
                                // Move the entry (get rid of entries without property names)
                                arrMap[0][nRowCount] = arrMap[0][i];
                                arrMap[1][nRowCount] = arrMap[1][i];
                            }
                            ++nRowCount;
                        }
                    }
                    if ( nRowCount > 0 )
                    {
                        // Column 0 is left null. The list reads class, ID, name and mapping value
                        // from columns 1 to 4.
                        Object[][] oRows = new Object[nRowCount][5];    // columns 1-4: object type, id, property name, map value

                        for (int i=0; i<nRowCount;i++) {
                            int intObjID = XPConvert.ToInteger(arrMap[0][i]);
                            oRows[i][1] = new Integer(36);
                            oRows[i][2] = new Integer(intObjID);
                            oRows[i][3] = arrNames[i];
                            oRows[i][4] = (String) arrMap[1][i];
                        }
                        myListModel.SetDefaultObjects( oRows );
                    }

                }
            }
        } catch( Exception e ) {
             log.Error("ProfileSourceModel::StartPropMapList\t" + "An error occurred when trying populate the property map select list.  Exception: " + e );
        }


    }

     /**
    * Logs an error to OPL
    *
    * @param sMethod The name of the method in which the error occurred.
    * @param e The exception caught or null if none
    * @param sMessage The message sent to OPL
    */
    protected static void Error( String sMethod, Exception e, String sMessage )
    {
        XPStringBuilder sbErr = new XPStringBuilder(128);
        // Logged as "method: message", with the exception attached when one is given.
        sbErr.Append( sMethod ).Append(": ").Append( sMessage );
        log.Error(e, sbErr.ToString() );
    }


    /**
     * Get the list of authorization source partners
     * from the authorization service.
     */
    protected void InitAuthPartners()
    {
        PTObjectManagerQueryWrapper     query;


        // Get the list of partners from the authorization
        // service
        query = new PTObjectManagerQueryWrapper( m_Session.GetAuthSources() );
        int    nFirst;

        int    arrSort[][] = new int[1][2];
        arrSort[0][0] = 16;
        arrSort[0][1] = 1;

        Object arrFilter[][] = this.GetPartnerQueryFilter();

        query.Query( 17, -1, arrSort, arrFilter );
        // Capture the result into an array
        if ( this.IsPartnerMandatory() )
        {
            // Each row is {partner ID as a string, partner name}.
            m_asAuthPartners = new String[query.GetCount()][2];
            nFirst = 0;
        }
        else
        {
            // When a partner is optional, row 0 holds an entry with ID "0" and the query results
            // start at row 1. With three partners the array has four rows.
            m_asAuthPartners = new String[query.GetCount()+1][2];
            // Add an 'empty entry' for the partner
            m_asAuthPartners[0][0] = XPConvert.ToString(0);
            m_asAuthPartners[0][1] = m_asOwner.GetString(642, "ptmsgs_portaladminmsgs");
            nFirst = 1;

        }
        for (int i=0;i<query.GetCount();i++) {
            int id = XPConvert.ToInteger(query.GetItem(i, 1));
            String sName  = (String)query.GetItem(i, 16);
            m_asAuthPartners[i+nFirst][0] = XPConvert.ToString( id );
            m_asAuthPartners[i+nFirst][1] = sName;
        }

    }

    /**
     * Populate SelectPTObject for listing the groups
     * with permission on the object.
     */
    protected void PopulateSelectPTObject(Object[] aoGroups)
    {

        // With no stored groups, the select list is left as StartSelectPTObject set it up.
        if (null == aoGroups || 0 == aoGroups.length)
            return;

        Object[][] oRows = new Object[aoGroups.length][4];
        PTObjectManagerQueryWrapper  userQuery = new PTObjectManagerQueryWrapper( m_Session.GetUsers() );
        PTObjectManagerQueryWrapper  groupQuery = new PTObjectManagerQueryWrapper( m_Session.GetUserGroups() );

        int     nID;
        int     nOut = 0;
        int     nClassID;

        for (int i = 0; i < aoGroups.length; ++i )
        {
            PTObjectManagerQueryWrapper query;

            nID = XPConvert.ToInteger( aoGroups[i] );
            query = groupQuery;
            nClassID = 2;
            // Negative IDs are users, as DoTaskBeforeStore stores them. The sign is removed before
            // the lookup, so -5 queries user 5 with class ID 1.
            if ( nID < 0 ) // it's a user
            {
                nID = -nID;
                query = userQuery;
                nClassID = 1;
            }
            try {
                query.QuerySingleObject( nID );
                if ( query.GetCount() > 0 )
                {
                    String sName = (String)query.GetItem( 0, 16 );
                    oRows[nOut][1] = new Integer(nClassID);
                    oRows[nOut][2] = new Integer(nID);
                    oRows[nOut][3] = sName;
                    nOut += 1;
                }

            } catch (Exception e) {
                    log.Error(e, "PopulateSelectPTObject: unable to query for " + ((nClassID == 1)? "user": "group") + " id "+nID );
            }
        }

        // Objects that could not be found or queried are dropped, and the rows are shrunk to the
        // nOut that were found. When none are found, the select list keeps its defaults.
        if (nOut>0)
        {
            if ( nOut < aoGroups.length )
            {
                // shrink
                Object[][] oTemp = new Object[nOut][4];
                for (int i = 0; i < nOut; ++i )
                    for (int j = 0; j < 4; ++j )
                        oTemp[i][j] = oRows[i][j];
                oRows = oTemp;
            }

            SelectPTObjectModel mySelectPTObjectModel = (SelectPTObjectModel)m_asOwner.GetModel("SelectPTObjectGroups");
            mySelectPTObjectModel.SetDefaultObjects( oRows );
        }
    }

    protected int SavePropMapPage(XPHashtable _htFormData)
    {
        try
        {
            ((PTMultiColumnListModel) m_asOwner.GetModel("PTProfSrcMultiColList")).SaveSection( _htFormData );
            Object[][] arrMappingInfo = ((PTMultiColumnListModel) m_asOwner.GetModel("PTProfSrcMultiColList")).GetListValues();
            PTGrowableSortedArrayWrapper arrItems = ((PTMultiColumnListModel) m_asOwner.GetModel("PTProfSrcMultiColList")).GetItems();
            int intNumItems = arrItems.GetCount();
            // Row 0 holds property IDs taken from item column 2, and row 1 holds the mapping
            // values, both in item order. An empty list gives a 2-by-0 array, which
            // DoTaskBeforeStore still stores.
            m_arrPropMapInfo = new Object[2][intNumItems];
            if (intNumItems > 0)
                for(int i1 = 0; i1 < intNumItems; i1++)
                {
                    m_arrPropMapInfo[0][i1] = arrItems.GetItem(i1, 2);
                    m_arrPropMapInfo[1][i1] = arrMappingInfo[0][i1];
                }
            return 1;
        } catch(Exception e) {
            log.Error(new StringBuilder().append("ProfileSourceModel::SavePropMapPage ").append(m_asOwner.GetString(637, "ptmsgs_portaladminmsgs")).append("  ").append("The following exception occured: ").append(e).toString());
            // The failure is rethrown, so this page save never returns a status on error.
            throw new XPException(m_asOwner.GetString(637, "ptmsgs_portaladminmsgs"), e);
        }
    }

    protected void StartSelectPTObject()
    {
        ProfileSourceSelectPTObjectModel mySelectPTObjectModel = (ProfileSourceSelectPTObjectModel)m_asOwner.GetModel("SelectPTObjectGroups");
        mySelectPTObjectModel.InitializeSelectPTObject( m_asOwner.GetString(643, "ptmsgs_portaladminmsgs"),
                                                        m_asOwner.GetString(644, "ptmsgs_portaladminmsgs"),
                                                        PTImageType.ICON_MEMBER,
                                                        m_asOwner.GetString(645, "ptmsgs_portaladminmsgs"),
                                                        new int[] {1, 2},
                                                        1);
        mySelectPTObjectModel.SetTreeTitle( m_asOwner.GetString(643, "ptmsgs_portaladminmsgs") );
        mySelectPTObjectModel.SetRowIconByClassID( 1, PTImageType.ICON_USER );
        mySelectPTObjectModel.SetRowIconByClassID( 2, PTImageType.ICON_GROUP );
        mySelectPTObjectModel.SetEmptyListMessages(
                    m_asOwner.GetString(646, "ptmsgs_portaladminmsgs"),
                    m_asOwner.GetString(647, "ptmsgs_portaladminmsgs") );
    }

    public abstract String GetPropertyMapInstructions();

    /*
	 * Gets the unique key.
	 * @return      The unique key attribute for the directory.
	 */
    public int GetUniqueKey()
    {
        //cast to profile source
        IPTProfileSource ptPS = ((IPTProfileSource)m_ptObject);
        //use profile source interface to call the get unique key routine
        return ptPS.GetPortalUniqueKey();
    }

    /*
	 * Sets the portal property unique key.
	 * @param nUniqueKey      The unique key attribute for the directory.
	 */
    public void SetUniqueKey(int nUniqueKey)
    {
      IPTProfileSource ptPS = ((IPTProfileSource)m_ptObject);
      ptPS.SetPortalUniqueKey(nUniqueKey);
    }

    public String GetUniqueKeyPropertyName()
    {
      return m_strUniqueKeyPropertyName;
    }


  /*
	 * Returns a string representation of a list of the object classes and
	 * IDs of User properties that have mappings in the system.
	 */
  public String GetUserProperties()
  {
    return GetUserProperties(m_Session);
  }

  /**
	 * Gets a property name for the passed property id.Returns empty string ""
	 * if the passed property id is not valid
	 */
	public String GetPropName(int nPropID)
	{
		// Returns the name of the first matching mapping, or "" when none matches or the lookup
		// fails.
		String sName = "";
		try {
			IPTObjectPropertyMap ptPropMap = (IPTObjectPropertyMap) m_Session.OpenGlobalObject(4, false);

			IPTQueryResult ptQR = ptPropMap.QueryClassPropertyMappings(1, 17);

			int nCount = ptQR.RowCount();
			for (int i = 0; i < nCount; i++) {
				int nCurrPropID = ptQR.ItemAsInt(i, 1);
				if (nCurrPropID == nPropID) {
					sName = ptQR.ItemAsString(i, 16);
					return sName;
				}
			}
			return sName;
		} catch (Exception e) {
			log.Error(e, "An error occurred when trying looking up the property name.");
		}
		return sName;
	}

  public String GetUniqueKeyPickerSpaceID()
  {
      return m_sUniqueKeyTreePickerSpaceID;
  }

}
