/*
 * Backs the admin editor for a saved search by keeping the search definition as editor state and
 * converting it to and from the stored search request and query objects. The state includes the
 * repository and type bit masks, the folder, collaboration project, content portlet and display
 * property ID lists, the sort order, the maximum result count and the subscription flag.
 * DoTaskOnStartEditor fills that state, either with defaults for a new object or through
 * BuildStateFromSearchObjects, and then StartSelectPTObject seeds the selection dialog models from
 * it. SavePage reads posted pages back into the state. BuildSearchObjectsFromState turns the state
 * into request settings, both before a store and for the preview in GenerateResponse. Folder
 * additions and removals pass through two buffers: the Extract methods fill them during
 * SaveMainPage, and OnAdd and OnDel consume them.
 */
package com.lansadex.portalpages.admin.editors.savedsearch;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPFormatException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.documentlanguage.CardLanguagePlugInModel;
import com.lansadex.portalpages.common.helpers.TraceHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.portaluiinfrastructure.filter.FilterForm;
import com.lansadex.portaluiinfrastructure.filter.FilterIterator;
import com.lansadex.portaluiinfrastructure.filter.IFilterIteratorRO;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.portaluiinfrastructure.search.SearchExecutionError;
import com.lansadex.portaluiinfrastructure.search.SearchUIUtility;
import com.lansadex.server.IPTFilter;
import com.lansadex.server.IPTGadget;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSavedSearch;
import com.lansadex.server.IPTSavedSearchManager;
import com.lansadex.server.IPTSearchQuery;
import com.lansadex.server.IPTSearchRequest;
import com.lansadex.server.IPTSearchResponse;
import com.lansadex.server.IPTServerConfigSettings;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.server.search.IPTSField;
import com.lansadex.server.search.IPTSQuery;
import com.lansadex.server.search.IPTSQueryRequest;
import com.lansadex.server.search.IPTSQueryResponse;
import com.lansadex.server.search.IPTSResult;
import com.lansadex.server.search.IPTSearchFactory;
import com.lansadex.server.search.ptapps.IPTSCollabCollection;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.expandablelist.ExpListModel;
import com.lansadex.uiinfrastructure.tree.ATreeAS;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public class SavedSearchModel extends ObjEditorModel implements ISavedSearchModelRO
{
    /**
     * Shared logger for this class. GenerateResponse, AddFolder, DeleteFolder and
     * BuildStateFromSearchObjects write to it, and every message is prefixed with GetName().
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
            "com.lansadex.portalpages.admin.editors.savedsearch.SavedSearchModel");

    /**
     * Returned by GetName, so it also appears at the start of each log message written by this
     * class.
     */
    public static final String STR_MVC_CLASS_NAME = "SavedSearch";

    /**
     * Space ID of the admin folder tree that was last posted. SaveMainPage copies it from a hidden
     * input on action 10, and sets it to "" when admin folder checkboxes are posted on action 11.
     */
    public String m_lastAdmTreeSpaceId = null;
    /**
     * Catalog counterpart of m_lastAdmTreeSpaceId. It is set on action 13, or to "" when catalog
     * checkboxes are posted on action 11.
     */
    public String m_lastCatTreeSpaceId = null;

    /**
     * Current editor action, starting at -1. SaveMainPage strips an offset of 1000 and then
     * switches on 10, 11, 12 or 13. DoTaskAfterStore creates a portlet only when the action is 2.
     */
    public int m_nAction;
    /**
     * Add buffer holding folder IDs taken from tree selections. ExtractActionData_FoldersFromTree
     * fills it and OnAdd reads it.
     */
    protected XPArrayList m_ActionData = null;
    /**
     * Delete buffer that maps each posted folder ID (as an Integer) to the name of the checkbox
     * field it came from. DeleteFolder uses that name to choose the catalog or admin list.
     */
    private XPHashtable m_DeleteData = null;
    /**
     * Flipped by OnSort and returned by GetSortAscending. It is separate from m_bAscending, which
     * controls the sign of the stored order setting.
     */
    protected boolean m_sortAscending;
    /**
     * Created in DoTaskOnStartEditor. BuildSavedSearchFromForm, GetFilterIterator and
     * GetProperties all dereference it, so they can only run after the editor has started.
     */
    private FilterIterator m_FilterIterator;
    /**
     * Search conditions. For a new object this is a fresh filter. For an existing one it is the
     * stored query's content as a filter, which is null when the stored query is free-form text.
     */
    private IPTFilter m_Filter;
    /**
     * Query and request objects. BuildSearchObjectsFromState rebuilds them before every store and
     * every preview, so outside those calls they can lag behind the editor state.
     */
    private IPTSearchQuery m_qry;
    private IPTSearchRequest m_req;
    /**
     * Set only when the stored query has no filter: it then holds the whole query text, and
     * m_bFreeFormQuery is true.
     */
    private String m_strQueryString;
    /**
     * Order property ID as a string. "0" means no ordering, in which case
     * BuildSearchObjectsFromState writes no order setting.
     */
    private String m_strSelectedOrderProp = "0";
    /**
     * Custom type IDs kept as strings, taken from the in_cb_ADTYPE_ checkboxes or from stored type
     * entries that match neither KD class ID. The list stays null until the main page is saved or
     * the stored search is loaded, and IsClassIDChecked treats null as "all checked".
     */
    private XPArrayList m_ClassIDs;
    private XPArrayList m_admFolderIDs;
    private XPArrayList m_catFolderIDs;
    /**
     * Last form handed to BuildSavedSearchFromForm.
     */
    private XPHashtable m_localForm;
    /**
     * Result direction. BuildSearchObjectsFromState negates the order property ID when this is
     * false, and BuildStateFromSearchObjects recovers the value from that sign.
     */
    private boolean m_bAscending = false;
    private boolean m_bFreeFormQuery;
    private boolean m_bSubscriptionEnabled = false;
    /**
     * Defaults to 10. A stored request replaces it only when its stored value is greater than 0.
     */
    private int m_nMaxResults = 10;
    /**
     * ID lists for collaboration projects, display properties and content portlets, held as
     * Objects. They are recreated in DoTaskOnStartEditor and replaced from the dialog models on
     * each page save.
     */
    private XPArrayList m_listCollabProjIDs;
    private XPArrayList m_listDisplayPropsIDs;
    private XPArrayList m_listContentIDs;

    /**
     * Bit mask built from KDTYPES_FOLDERS and KDTYPES_DOCUMENTS. It is only turned into request
     * settings when the KD repository bit is set.
     */
    private int	m_nKDTypeMask = 0;
    public static final int KDTYPES_FOLDERS = 1;
    public static final int KDTYPES_DOCUMENTS = 2;

    /**
     * The low four bits select repositories and the values 16, 32 and 64 carry extra settings. For
     * example, a new search starts at KD|ADMIN|SUBFOLDERS = 1 + 2 + 64 = 67.
     */
    private int m_nRepositoryMask = 0;
    /** masks for the m_nRepositoryMask member **/
    public static final int REPOSITORY_TYPES_KD = 1;
    public static final int REPOSITORY_TYPES_ADMIN = 2;
    public static final int REPOSITORY_TYPES_COLLAB = 4;
    public static final int REPOSITORY_TYPES_CONTENT = 8;
    public static final int REPOSITORY_SETTINGS_ALLFOLDERS = 16;
    public static final int REPOSITORY_SETTINGS_ALLDOCUMENTS = 32;
    public static final int REPOSITORY_SETTINGS_SUBFOLDERS = 64;
    public static final int SOURCE_FOLDER_GROUP = 0;
    public static final int DESTINATION_FOLDER_GROUP = 1;
    public static final int TOTAL_GROUPS = 2;

    /** objecttypes for folders,documents **/
    public static final String CLASSID_KDFOLDER = XPConvert.ToString(17);
    /**
     * Both class IDs are kept as strings so they can be compared with stored type entries and
     * placed in the same list as the custom IDs in m_ClassIDs. ConvertToIntArray later turns that
     * list back into ints.
     */
    public static final String CLASSID_KDDOCUMENT = XPConvert.ToString(18);
    /**
     * Sent as the folder setting when a repository has no folders chosen. In that case folder ID 1
     * is also added to the matching state list.
     */
    public static final int[] ARR_ROOT_FOLDERID = {1};

    // Indices to index position in the display props array.
    public static final int INDEX_DISPLAYPROPID = 0;
    /**
     * Positions in the rows returned by GetDisplayFieldsInfo. StartSelectPTObject reuses the same
     * positions for the dialog row index, the object type and the property ID, and puts the name
     * in column 3.
     */
    public static final int INDEX_DISPLAYPROPTYPE = INDEX_DISPLAYPROPID + 1;
    public static final int INDEX_DISPLAYPROPNAME = INDEX_DISPLAYPROPTYPE + 1;

    /**
     * Constructor for the SavedSearchModel object
     */
    public SavedSearchModel()
    {
        // -1 matches none of the cases in SaveMainPage's switch, and RemoveGroupFromAction leaves
        // it unchanged, so a save with no posted action handles no folders.
        m_nAction = -1;
    }

    public boolean AreClassIDsShown()
    {
        // Returns true unconditionally, so the class-ID checkboxes are shown for every search.
        return true;
    }

    /**
     * Parses the posted filter. If the form yields no filter, the previous m_Filter is kept.
     * Either way, the iterator is then reloaded from whichever filter is current.
     */
    public void BuildSavedSearchFromForm(XPHashtable form)
    {
        m_localForm = form;
        IPTFilter filter = FilterForm.BuildFilterFromForm(m_asOwner, form);
        if (null != filter)
        {
            m_Filter = filter;
        }
        m_FilterIterator.InitFromFilter(m_Filter);
    }

    public IFilterIteratorRO GetFilterIterator()
    {
        return m_FilterIterator;
    }

    public Object Create()
    {
        // The new instance has m_nAction -1 and null lists until DoTaskOnStartEditor runs on it.
        return new SavedSearchModel();
    }

    /**
     * @see com.lansadex.portaluiinfrastructure.editor.ObjEditorModel#DoTaskBeforeStore()
     */
    @Override
    public void DoTaskBeforeStore()
    {
        // Transfer the editor's data into the VO
        BuildSearchObjectsFromState();
        ((IPTSavedSearch) m_ptObject).SetSearchQuery(m_qry);
        ((IPTSavedSearch) m_ptObject).SetSearchRequest(m_req);
        ((IPTSavedSearch) m_ptObject).SetSubscriptionEnabled(m_bSubscriptionEnabled);
        ((IPTSavedSearch) m_ptObject).SetReturnProps(ConvertToIntArray(m_listDisplayPropsIDs));
    }

    /**
     * Creates a portlet to go with the search when the store action is 2 and
     * the search has no portlets yet.
     *
     *@see com.lansadex.portaluiinfrastructure.editor.ObjEditorModel#DoTaskAfterStore()
     */
    @Override
    public void DoTaskAfterStore()
    {
        // A portlet is created only when the action is 2 and the portlet select list is empty, so
        // a search that already lists portlets gets no extra one from a store.
        PortletSelectModel myPortletSelectModel = (PortletSelectModel)m_asOwner.GetModel(
                "SelectPortletsEditor");
        if((2 == m_nAction) &&
            myPortletSelectModel.GetItems().GetCount() == 0)
        {
            CreatePortlet();
        }
    }

    /**
     * Initializes the editor state, either with defaults for a new search or
     * from the stored search objects.
     *
     *@see com.lansadex.portaluiinfrastructure.editor.ObjEditorModel#DoTaskOnStartEditor()
     */
    @Override
    public void DoTaskOnStartEditor(XPHashtable _htFormData)
    {
        // The lists are recreated on every start so that entries from an earlier edit cannot carry
        // over. BuildStateFromSearchObjects appends into them, so they must exist before it runs.
        m_catFolderIDs = new XPArrayList();
        m_admFolderIDs = new XPArrayList();
        m_listCollabProjIDs = new XPArrayList();
        m_listDisplayPropsIDs = new XPArrayList();
        m_listContentIDs = new XPArrayList();

        // Initialize filter object
        if(1 == GetEditorType())
        {
            // Editor type 1 is the new-object branch. Defaults here are repository mask 67, KD
            // type mask 3, and display property IDs 1 and 4, which StartSelectPTObject then
            // preloads into the dialog.
            m_Filter = PortalObjectsFactory.CreateSearchFilter();
            // if it's new, hide Security on the leftnav
            ((EditorAS) m_asOwner).GetLeftMenu().HideLink(true, "ObjectSecurity");

            // Set the cardlanguage plugin to the "all languages" code
            String strDefaultCardLanguageCode = "xx";
            ((CardLanguagePlugInModel) m_asOwner.GetModel("CardEditorCardLanguagePlugIn")).
                    InitializePlugIn(strDefaultCardLanguageCode,
                        m_asOwner.GetString(1883,
                            "ptmsgs_portaladminmsgs"), m_asOwner.GetString(
                                1884, "ptmsgs_portaladminmsgs"), true);

            // Do not allow access to migration history for new content
            ((EditorAS) m_asOwner).GetLeftMenu()
                    .HideLink(true, "MigrationHistoryPlugin");

            // Make sure that search scope includes knowledge directory, admin folders and
            // subfolders
            m_nRepositoryMask = REPOSITORY_TYPES_KD | REPOSITORY_TYPES_ADMIN |
                REPOSITORY_SETTINGS_SUBFOLDERS;

            // Default to search both folders and documents
            m_nKDTypeMask = KDTYPES_FOLDERS | KDTYPES_DOCUMENTS;

            // Add the default displayed properties.
            m_listDisplayPropsIDs.Add(new Integer(1));
            m_listDisplayPropsIDs.Add(new Integer(4));
        }
        else
        {
            // Existing object: state is read from the stored request. Any failure inside is only
            // logged, so the editor can start with partially filled state.
            BuildStateFromSearchObjects();
        }

        // Built after m_Filter is set on either branch. For a stored free-form query, m_Filter is
        // null here.
        m_FilterIterator = new FilterIterator(m_Session, m_Filter, m_asOwner);

        // Initialize the selection dialogs.
        StartSelectPTObject();
    }

    /**
     * we need to refresh the portlet list on the edit pages when we return from the preview
     * otherwise you don't see the newly created portlets.
     *
     *@see com.lansadex.portaluiinfrastructure.editor.ObjEditorModel#DoTaskOnComeBackFromSubEditor()
     */
    @Override
    public void DoTaskOnComeBackFromSubEditor()
    {
        // The base handling runs first, and then the portlet list is reloaded.
        super.DoTaskOnComeBackFromSubEditor();

        ((PortletSelectModel) m_asOwner.GetModel("SelectPortletsEditor")).RefreshPortletList();
    }

    /**
     * If the editor is not read-only and the user goes to the portlet list page of an
     * already existing search, store the object.
     *
     *@see com.lansadex.portaluiinfrastructure.editor.ObjEditorModel#DoTaskOnChangePage(java.lang.String,
     *      java.lang.String)
     */
    @Override
    public void DoTaskOnChangePage(String _sNewSpace, String _sNewPage)
    {
        // Read-only editors never store. Only an object that already has an ID (m_nObjectID is not
        // -1) is finished when moving to PortletListDP; a new object changes page without storing.
        if(!GetIsEditorReadOnly())
        {
            if(XPStringUtility.EqualsIgnoreCase(_sNewPage, "PortletListDP") &&
                -1 != m_nObjectID)
                {
                    Finish();
                }
        }
    }

    /**
     * Configures four dialog models fetched from the owner by name, then presets them from the ID
     * lists. It must therefore run after DoTaskOnStartEditor has filled those lists.
     */
    public void StartSelectPTObject()
    {
        // Start the Select Collaboration Projects dialog
        CollabExpListModel myCollabExpListModel = (CollabExpListModel) m_asOwner
                .GetModel("SelectCollabProjectEditor");
        myCollabExpListModel.InitCollabExpList(m_Session, 1);

        // Start the Select Display Properties dialog
        SelectPTObjectModel mySelectDisplayPropsModel = (SelectPTObjectModel) m_asOwner
                .GetModel("SelectDisplayPropsEditor");
        // The dialog lists objects of type 36, the same type that GetSearchableProperties puts in
        // each pair and that each preset row carries.
        mySelectDisplayPropsModel.InitializeSelectPTObject(m_asOwner
                .GetString(2979, "ptmsgs_portaladminmsgs"), m_asOwner
                .GetString(2979, "ptmsgs_portaladminmsgs"),
                PTImageType.ICON_PROPERTY, m_asOwner.GetString(
                        2980, "ptmsgs_portaladminmsgs"),
                new int[]
                {36},
                2);
        mySelectDisplayPropsModel
                .SetTableInstructions(m_asOwner.GetString(
                    2982,
                    "ptmsgs_portaladminmsgs"));
        mySelectDisplayPropsModel.SetTreeTitle(m_asOwner.GetString(
                2981,
                "ptmsgs_portaladminmsgs"));
        mySelectDisplayPropsModel.SetTreeSubTitle(m_asOwner.GetString(
                2981,
                "ptmsgs_portaladminmsgs"));
        mySelectDisplayPropsModel.SetEmptyListMessages(m_asOwner.GetString(
                2983,
                "ptmsgs_portaladminmsgs"), m_asOwner.GetString(
                2984,
                "ptmsgs_portaladminmsgs"));
        mySelectDisplayPropsModel.SetDefaultRowIcon(PTImageType.ICON_PROPERTY);
        mySelectDisplayPropsModel.SetEnableMoveRowActions(true);

        // Get the list of searchable properties to add to the tree.  If none are found,
        // disable the Add button so that the user won't try to add rows that can't be built
        // into a search request.
        String sSearchableProps = GetSearchableProperties();
        // An empty string means the property query matched nothing. Add is then disabled, so no
        // rows that could not become request settings can be added.
        if (0 < sSearchableProps.length())
        {
            mySelectDisplayPropsModel.SetDisplayObjects(sSearchableProps);
        }
        else
        {
            mySelectDisplayPropsModel.DisableAddButton();
        }

        // Set up the portlet select dialog
        PortletSelectModel mySelectPortletsModel = (PortletSelectModel)m_asOwner.GetModel(
            "SelectPortletsEditor");
        // Bound to this object's ID. For a new object that ID is -1 until OnCreatePortlet stores
        // the object and passes the new ID through SetSnapshotQueryID.
        mySelectPortletsModel.InitializePortletSelectModel(
            m_Session,
            m_nObjectID,
            m_asOwner.GetString(2976, "ptmsgs_portaladminmsgs"),
            m_asOwner.GetString(2975, "ptmsgs_portaladminmsgs"),
            3);

        SelectPTObjectModel mySelectContentModel = (SelectPTObjectModel)(m_asOwner.
            GetModel("SelectContentFilterEditor"));
        // The content dialog uses object type 43, which matches the pairs built by
        // GetContentPortlets and the preset content rows below.
        mySelectContentModel.InitializeSelectPTObject(m_asOwner.GetString(
                3008, "ptmsgs_portaladminmsgs"),
            m_asOwner.GetString(2985,
                "ptmsgs_portaladminmsgs"), PTImageType.ICON_PORTLET,
            m_asOwner.GetString(2978,
                "ptmsgs_portaladminmsgs"), new int[]{43},
                    4);
        mySelectContentModel
                .SetTableInstructions(m_asOwner.GetString(
                    3009, "ptmsgs_portaladminmsgs"));
        mySelectContentModel.SetTreeTitle(m_asOwner.GetString(
                3010, "ptmsgs_portaladminmsgs"));
        mySelectContentModel.SetTreeSubTitle(m_asOwner.GetString(
                3010, "ptmsgs_portaladminmsgs"));
        mySelectContentModel.SetEmptyListMessages(m_asOwner.GetString(
                3011, "ptmsgs_portaladminmsgs"),
                m_asOwner.GetString(3012,
                        "ptmsgs_portaladminmsgs"));
        mySelectContentModel.SetDefaultRowIcon(PTImageType.ICON_PORTLET);
        // Reordering is turned off for content portlets but on for display properties, whose list
        // order is saved and sent as the return properties.
        mySelectContentModel.SetEnableMoveRowActions(false);

        // Set the portlets in the ContentFilter portlets returned.
        String sContentPortletIDs = GetContentPortlets();
        if (0 < sContentPortletIDs.length())
        {
            mySelectContentModel.SetDisplayObjects(sContentPortletIDs);
        }
        else
        {
            mySelectContentModel.DisableAddButton();
        }

        // OK, preset selected CollabProjects
        if (0 < m_listCollabProjIDs.GetSize())
        {
            // Looks up project names through a collaboration search. It builds one project query
            // per stored ID, combines them with restrictToAnyOf under the query string "*", and
            // asks for the name and parent project ID fields.
            IPTSearchFactory ptsFactory = m_Session.GetSearchFactory();
            IPTSCollabCollection ptsCollab = ptsFactory.CollabCollection();
            IPTSField ptsFldProjName = ptsCollab.Name();
            IPTSField ptsFldProjID = ptsCollab.ParentProjectID();
            IPTSQueryRequest ptsReq = ptsFactory.createQueryRequest();
            ptsReq.setFieldsToReturn(new IPTSField[]
            {ptsFldProjName, ptsFldProjID});
            IPTSQuery[] ptsQrys = new IPTSQuery[m_listCollabProjIDs.GetSize()];
            for (int i = 0; i < m_listCollabProjIDs.GetSize(); i++)
            {
                int id = XPConvert.ToInteger(m_listCollabProjIDs.GetElement(i));
                ptsQrys[i] = ptsCollab.Project(id, new String[]
                {"com.lansadex.collab.2"});
            }
            ptsReq.setQuery("*");
            ptsReq.restrictToAnyOf(ptsQrys);
            IPTSQueryResponse ptsResp = ptsReq.execute();

            Object[][] arProjects;
            // Rows are filled in enumeration order, with column 0 holding the project ID and
            // column 1 the name. The array is sized from the returned count.
            if (0 < ptsResp.getReturnedCount())
            {
                arProjects = new Object[ptsResp.getReturnedCount()][2];
                IXPEnumerator e = ptsResp.getResults();
                for (int i = 0; e.MoveNext(); i++)
                {
                    IPTSResult obj = (IPTSResult) e.GetCurrent();
                    arProjects[i][0] = obj.getFieldAsObject(ptsFldProjID);
                    arProjects[i][1] = obj.getFieldAsObject(ptsFldProjName);
                }
            }
            else
            {
                // No matches: a warning is raised and each stored ID serves as both ID and name,
                // so the selection stays editable. For example, IDs 5 and 9 become rows {5,5} and
                // {9,9}.
                UIError err = new UIError(UIErrorLevel.WARNING, UIErrorScope.CURRENT_USER,
                    m_asOwner.GetString(3031, "ptmsgs_portaladminmsgs"),
                    m_asOwner.GetString(3031, "ptmsgs_portaladminmsgs"));
                UIErrorHandler.RaiseError(err, m_asOwner.GetSubSession(), m_asOwner
                        .GetApplication());
                arProjects = new Object[m_listCollabProjIDs.GetSize()][2];
                for (int i = 0; i < m_listCollabProjIDs.GetSize(); i++)
                {
                    arProjects[i][0] = m_listCollabProjIDs.GetElement(i);
                    arProjects[i][1] = m_listCollabProjIDs.GetElement(i);
                }
            }
            myCollabExpListModel.SetDefaultObjects(arProjects);
        }

        // OK, preset selected Display Props
        if (m_listDisplayPropsIDs.GetSize() > 0)
        {
            // Each row takes the dialog's next index, and the counter is then incremented so row
            // indexes stay unique across presets.
            int cnt = m_listDisplayPropsIDs.GetSize();
            Object[][] arProps = new Object[cnt][4];
            for (int i = 0; i < cnt; i++)
            {
                Object id = m_listDisplayPropsIDs.GetElement(i);
                // open the property to get it's name
                Object name;
                IPTQueryResult qrResults = m_Session.GetProperties().QuerySingleObject(XPConvert.ToInteger(id));
                if(qrResults.RowCount() > 0)
                {
                    // The name comes from column 16 of the property query. If there are no rows, a
                    // formatted message built around the ID is used instead.
                    name = qrResults.ItemAsObject(0, 16);
                }
                else
                {
                    name = XPResourceManager.FormatMessage(m_asOwner.GetString(
                            3162, "ptmsgs_portaladminmsgs"), id);
                }
                arProps[i][INDEX_DISPLAYPROPID] = new Integer(mySelectDisplayPropsModel.m_nNextIndex);
                mySelectDisplayPropsModel.m_nNextIndex++;
                arProps[i][INDEX_DISPLAYPROPTYPE] = new Integer(36);
                arProps[i][INDEX_DISPLAYPROPNAME] = id;
                arProps[i][3] = name;
            }
            mySelectDisplayPropsModel.SetDefaultObjects(arProps);
        }

        if (m_listContentIDs.GetSize() > 0)
        {
            int cnt = m_listContentIDs.GetSize();
            Object[][] arRows = new Object[cnt][4];

            // Each portlet is opened for its localized name. On any failure a warning is raised
            // and the ID string becomes the name, so one unreadable portlet does not stop the
            // editor from starting.
            for (int i = 0; i < cnt; i++)
            {
                Object id = m_listContentIDs.GetElement(i);
                String name;
                try
                {
                    IPTGadget ptPortlet = (IPTGadget) m_Session.GetGadgets()
                            .Open(XPConvert.ToInteger(id), false);
                    name = ptPortlet.GetLocalizedName();
                }
                catch (Exception _e)
                {
                    UIError err = new UIError(UIErrorLevel.WARNING, UIErrorScope.CURRENT_USER, _e,
                        XPResourceManager.FormatMessage(m_asOwner.GetString(
                                3013, "ptmsgs_portaladminmsgs"),
                                id), _e.getMessage());
                    UIErrorHandler.RaiseError(err, m_asOwner.GetSubSession(), m_asOwner
                            .GetApplication());
                    name = XPConvert.ToString(id);
                }
                arRows[i][0] = new Integer(mySelectContentModel.m_nNextIndex);
                mySelectContentModel.m_nNextIndex++;
                arRows[i][1] = new Integer(43);
                arRows[i][2] = id;
                arRows[i][3] = name;
            }
            mySelectContentModel.SetDefaultObjects(arRows);
        }
    }

    /**
     * Returns a comma delimited list of the properties that can be searched on.
     */
    private String GetSearchableProperties()
    {
        // Set up filter conditions
        Object[][] filter = new Object[3][2];

        // Three filter rows of two values each. Column 0 is set here and column 1 below, and the
        // array is then passed to the properties query.
        filter[0][0] = new Integer(131072);
        filter[1][0] = new Integer(1);
        filter[2][0] = new Integer(1);

        filter[0][1] = new Integer(8192);
        filter[1][1] = new Integer(6);
        filter[2][1] = new Integer(3);

        // Query the properties matching the filter.
        IPTQueryResult qrSearchableProps = m_Session.GetProperties()
                .Query(
                    1,
                    -1,
                    16,
                    0,
                    -1,
                    filter);

        // No matches gives "", which StartSelectPTObject uses to disable the Add button.
        if(0 == qrSearchableProps.RowCount())
        {
            // Nothing can be added.
            return "";
        }

        // Build the list of searchable properties
        // in a string.
        XPStringBuilder sPropsToDisplay = new XPStringBuilder();
        // Emits "36,id," for each row. For example, IDs 3 and 7 give "36,3,36,7,", and the
        // trailing comma is cut by the final Substring to give "36,3,36,7".
        for(int i = 0; i < qrSearchableProps.RowCount(); i++)
        {
            int id = qrSearchableProps.ItemAsInt(i, 1);
            sPropsToDisplay.Append(36);
            sPropsToDisplay.Append(",");
            sPropsToDisplay.Append(id);
            sPropsToDisplay.Append(",");
        }

        return sPropsToDisplay.Substring(0, sPropsToDisplay.GetLength() - 1);
    }

    /**
     * Returns a comma delimited list of the content portlets that can be added
     */
    private String GetContentPortlets()
    {
        // The saved-search manager is cast to IPTSavedSearchManager only to read the content
        // portlet IDs. The uncast reference is kept for the accessibility checks.
        IPTObjectManager ptOM = m_Session.GetSavedSearches();
        int[] arCPortlets = ((IPTSavedSearchManager)ptOM).GetContentPortletIDs();

        if (0 == arCPortlets.length)
        {
            // No content portlets are installed
            return "";
        }

        // Get only accessible IDs
        XPStringBuilder sDisplayable = new XPStringBuilder();
        int userid = m_Session.GetSessionInfo().GetCurrentUserID();
        for(int i = 0; i < arCPortlets.length; i++)
        {
            // Only portlets the current user can access at level 3 are kept. The result can
            // therefore be empty even when portlets exist, which the length check below handles.
            if (ptOM.IsObjectAccessible(arCPortlets[i],
                userid, 3))
            {
                sDisplayable.Append(43);
                sDisplayable.Append(",");
                sDisplayable.Append(arCPortlets[i]);
                sDisplayable.Append(",");
            }
        }

        if (0 < sDisplayable.GetLength())
        {
            // Cuts the trailing comma. For example, a single accessible portlet 12 gives "43,12".
            return sDisplayable.Substring(0, sDisplayable.GetLength() - 1);
        }

        return "";
    }

    /**
     * Builds the request from the current, possibly unsaved, state and runs it as a preview. If
     * the request cannot be obtained, the exception from BuildSearchObjectsFromState propagates. A
     * failure inside the search itself returns null after raising an error on the page.
     */
    public IPTSearchResponse GenerateResponse()
    {
        // Update the VOs
        BuildSearchObjectsFromState();
        IPTSearchResponse res = null;

        try
        {
            // These four settings are applied only on the preview path, after the request has been
            // built from state.
            m_req.SetSettings(32, Boolean.FALSE);
            m_req.SetSettings(30, Boolean.FALSE);
            m_req.SetSettings(31, Boolean.FALSE);
            m_req.SetSettings(34, "SavSrchPreview");
            res = m_req.Search(m_qry);
        }
        catch (Exception e)
        {
            log.Error(e, GetName() +
                ": Error executing search - " +
                e.getMessage());
            res = null;

            // The HTML message below assumes the converted exception is a SearchExecutionError;
            // any other type makes the cast throw ClassCastException.
            XPException i18n = SearchUIUtility.GetI18NException(e, m_asOwner);

            UIError err = new UIError(UIErrorLevel.SERIOUS,
               UIErrorScope.CURRENT_USER, i18n, i18n.GetMessage(), "");
            err.SetActivitySpace(m_asOwner.GetName());
            err.SetDisplayOnSeparatePage(false);
            err.SetHTMLMessage(((SearchExecutionError) i18n).GetComment());
            // Cleared when the activity space changes but not immediately, so the error stays
            // visible on the current page.
            err.SetClearWithActivitySpaceChange(true);
            err.SetImmediateClear(false);

            //add this (newly-created) error to the current page.
            UIErrorHandler.RaiseError(err, m_asOwner.GetSubSession(),
                m_asOwner.GetApplication());
        }
        return res;
    }

    public XPArrayList GetAdmFolderIDs()
    {
        return m_admFolderIDs;
    }

    public XPArrayList GetCatFolderIDs()
    {
        return m_catFolderIDs;
    }

    /**
     * Returns the catalog folders (type 17) or admin folders (type 20) whose level-3 accessibility
     * equals _accessible. Any other type yields an empty list. For example, with admin folders
     * [4,6] where only 6 is inaccessible, passing (20,false) returns [6].
     */
    public XPArrayList GetSelectedFolderIDs(int _type, boolean _accessible)
    {
        XPArrayList arSelectedIDs = new XPArrayList();

        if(17 == _type)
        {
            for(int i = 0; i < m_catFolderIDs.GetSize(); i++)
            {
                Object id = m_catFolderIDs.GetElement(i);

                if(_accessible ==
                    m_Session.GetCatalog().IsCatalogObjectAccessible(_type,
                        XPConvert.ToInteger(id), 3))
                    {
                        arSelectedIDs.Add(id);
                    }
            }
        }
        else if(20 == _type)
        {
            for(int i = 0; i < m_admFolderIDs.GetSize(); i++)
            {
                Object id = m_admFolderIDs.GetElement(i);

                if(_accessible ==
                    m_Session.GetAdminCatalog().IsAdminFolderAccessible(
                        XPConvert.ToInteger(id), 3))
                    {
                        arSelectedIDs.Add(id);
                    }
            }
        }

        return arSelectedIDs;
    }

    public String GetLastAdmTreeSpaceId()
    {
        return m_lastAdmTreeSpaceId;
    }

    public String GetLastCatTreeSpaceId()
    {
        return m_lastCatTreeSpaceId;
    }

    public int GetRepositories()
    {
        return m_nRepositoryMask;
    }

    public int GetKDTypes()
    {
        return m_nKDTypeMask;
    }

    public int GetMaxResults()
    {
        return m_nMaxResults;
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public String GetPortletFormat()
    {
        return null;
    }

    public String GetSelectedOrderProp()
    {
        return m_strSelectedOrderProp;
    }

    public boolean GetSortAscending()
    {
        return m_sortAscending;
    }

    public boolean IsAscending()
    {
        return m_bAscending;
    }

    /**
     * A null list (main page never saved, no stored types) means every box is checked. "9999"
     * works as select-all and counts as checked once the list has at least as many entries as
     * ADMIN_TYPES.
     */
    public boolean IsClassIDChecked(String strID)
    {
        if(m_ClassIDs == null)
        {
            return true;
        }

        if(strID.equals("9999"))
        {
            return m_ClassIDs.GetSize() >= SnapshotADConstraintsView.ADMIN_TYPES.length;
        }

        return m_ClassIDs.Contains(strID);
    }

    /**
     *
     * @param _htFormData List of parameters
     * @return - 1 - valid, 2 - invalid input parameters
     */
    public int LoadResultParameters(XPHashtable _htFormData)
    {
        //Setup return status. Change it depending on whether we find an error
        int status = 1;

		// The direction is read before the order property is replaced, so it depends on the order
		// property saved on the previous post. While that is still "0", the posted direction is
		// ignored.
		if(!XPStringUtility.EqualsIgnoreCase("0", m_strSelectedOrderProp))
		{
        	m_bAscending = ((String[]) _htFormData.GetElement("in_ra_Direction"))[0].equals("asc");
		}

        // The [0] index expects the form to carry this key. A missing key would fail with an
        // exception rather than a page error.
        m_strSelectedOrderProp = ((String[]) _htFormData.GetElement("in_se_OrderProp"))[0];

        try
        {
            // If parsing fails, m_nMaxResults keeps its previous value, a page error is raised and
            // status becomes 2.
            m_nMaxResults = XPConvert.ToInteger(((String[]) _htFormData.GetElement("in_tx_MaxResults"))[0]);
        }
        catch(XPFormatException _e)
        {
            UIError err = new UIError(UIErrorLevel.SERIOUS,
                UIErrorScope.CURRENT_USER,
                _e,
                "Maximum Items displayed must be a Positive Number less than " + Integer.MAX_VALUE,
                _e.GetMessage());

            UIErrorHandler.RaiseError(err, m_asOwner.GetSubSession(),
                m_asOwner.GetApplication());
            status = 2;
        }
        // A negative count raises a page error and sets status 2, but the negative value remains
        // assigned to m_nMaxResults.
        if( (Integer.MAX_VALUE < m_nMaxResults) || (m_nMaxResults < 0) )
        {
            UIError err = new UIError(UIErrorLevel.SERIOUS,
                UIErrorScope.CURRENT_USER,
                "Maximum Items displayed must be a Positive Number less than " + Integer.MAX_VALUE,
                "Maximum Items displayed must be a Positive Number less than " + Integer.MAX_VALUE);

            UIErrorHandler.RaiseError(err, m_asOwner.GetSubSession(),
                m_asOwner.GetApplication());
            status = 2;
        }

        // An unchecked checkbox is simply absent from the form, so the flag is reset to false on
        // every save unless "mail" is posted.
        String[] MailData = (String[]) _htFormData.GetElement("in_cb_mail");
        m_bSubscriptionEnabled = false;
        if (null != MailData && MailData[0].equals("mail"))
        {
            m_bSubscriptionEnabled = true;
        }

        return status;
    }

    /**
     * Type 10 targets the admin list and anything else the catalog list. The folders the user can
     * read are dropped and replaced by the buffer contents. For example, admin [4,6] with only 6
     * unreadable and buffer [8,9] becomes [6,8,9].
     */
    public void OnAdd(int intFolderType)
    {
        // Initialize the action buffer
        if(m_ActionData == null)
        {
            m_ActionData = new XPArrayList();
        }

        // Keep only the folders the user cannot read; the readable ones are
        // replaced by the folders in the action buffer.
        if(intFolderType == 10)
        {
            XPArrayList arNonAccessibleIDs = GetSelectedFolderIDs(
                20, false);

            m_admFolderIDs.Clear();
            m_admFolderIDs.AddRange(arNonAccessibleIDs);
        }
        else
        {
            XPArrayList arNonAccessibleIDs = GetSelectedFolderIDs(17, false);

            m_catFolderIDs.Clear();
            m_catFolderIDs.AddRange(arNonAccessibleIDs);
        }
        // Add folders selected in action buffer to the list of checked folders
        IXPEnumerator i = m_ActionData.GetEnumerator();
        while(i.MoveNext())
        {
            int id = XPConvert.ToInteger(i.GetCurrent());
            AddFolder(intFolderType, id);
        }
    }

    /**
     * Removes each buffered ID from the list named by its checkbox field. The buffer itself is
     * left filled after the loop.
     */
    public void OnDel()
    {
        int id;
        String strCheckboxName = "";

        // Initialize the action buffer
        if(m_DeleteData == null)
        {
            m_DeleteData = new XPHashtable();
        }

        // Remove folders selected in action buffer from the list of checked
        // folders.
        IXPEnumerator i = m_DeleteData.GetKeys();
        while(i.MoveNext())
        {
            id = XPConvert.ToInteger(i.GetCurrent());

            strCheckboxName = (String) m_DeleteData.GetElement(new Integer(id));
            DeleteFolder(strCheckboxName, id);

            // stop after an id of -1.
            if(id == -1)
            {
                break;
            }
        }
    }

    public void OnSort()
    {
        // Each call flips the flag, so two calls restore the original value.
        m_sortAscending = !m_sortAscending;
    }

    /**
     * Add a portlet to the object
     */
    public void OnCreatePortlet()
    {
        // A new object is stored first so that it has an ID for the portlet. The ID is passed to
        // the portlet list and editor type 1 is then restored before the portlet is created and
        // the list reloaded.
        PortletSelectModel myPortletSelectModel = (PortletSelectModel)m_asOwner.GetModel(
            "SelectPortletsEditor");

        if(1 == GetEditorType())
        {
            Finish();
            myPortletSelectModel.SetSnapshotQueryID(m_nObjectID, false);
            SetEditorType(1);
        }

        CreatePortlet();
        myPortletSelectModel.RefreshPortletList();
    }

    @Override
    public int SavePage(String _sPageName, XPHashtable _htFormData)
    {
        // Traces the page name and the posted query string before any state changes.
        TraceHelper.Trace("SavePage(" + _sPageName + ")");
        TraceHelper.TraceQueryString(_htFormData);

        // The base status is kept unless a page save returns 2. On the main page, the language
        // plugin is saved first and the filter is rebuilt last, after the class IDs.
        int nPageStatus = super.SavePage(_sPageName, _htFormData);

        if (_sPageName.equals("SrchMain"))
        {
            // Save the language plugin's form data
            ((CardLanguagePlugInModel) m_asOwner.GetModel("CardEditorCardLanguagePlugIn"))
                    .SaveSection(_htFormData);

            // Call Model's Main Page save
            if(2 == SaveMainPage(_htFormData))
            {
                nPageStatus = 2;
            }

            // Saving class ids constraints
            LoadClassIDConstraints(_htFormData);

            BuildSavedSearchFromForm(_htFormData);
        }
        else if (_sPageName.equals("ResultFormatDP"))
        {
            // Call Model's Result Format Page save
            if(2 == LoadResultParameters(_htFormData))
            {
                nPageStatus = 2;
            }

            // Save Data from ExpList to ArrayList
            SaveDataFromExpListToArrayList((ExpListModel) m_asOwner.
                GetModel("SelectDisplayPropsEditor"), m_listDisplayPropsIDs,
                    2, _htFormData);
        }
        return nPageStatus;
    }

    public boolean ShouldRegenerate()
    {
        return false;
    }

    public boolean SubscriptionEnabled()
    {
        return m_bSubscriptionEnabled;
    }

    /**
     * Type 13 means the catalog list and anything else the admin list. Errors are logged and
     * rethrown as an XPException whose message is string 770 with "3" appended (DeleteFolder
     * appends "4").
     */
    protected void AddFolder(int intFolderType, int id)
    {
        try
        {
            if(intFolderType == 13)
            {
                m_catFolderIDs.Add(new Integer(id));
            }
            else
            {
                m_admFolderIDs.Add(new Integer(id));
            }
        }
        catch(Exception e)
        {
            log.Error(e,
                GetName() + ": Failed to add folder - " + e.getMessage());
            throw new XPException(m_asOwner.GetString(
                    770, "ptmsgs_portaladminmsgs")
                    + "3", e);
        }
    }

    /**
     * Reuses the existing list when there is one, so anyone holding a reference sees it emptied.
     */
    protected void ClearActionData()
    {
        if(m_ActionData == null)
        {
            m_ActionData = new XPArrayList();
        }
        else
        {
            m_ActionData.Clear();
        }
    }

    protected void ClearDeleteData(int intSize)
    {
        // The table is sized to the number of posted checkbox values, as computed by the caller.
        m_DeleteData = null;
        m_DeleteData = new XPHashtable(intSize);
    }

    /**
     * Only the exact name in_cb_CatalogFolder selects the catalog list. Any other name removes the
     * ID from the admin list.
     */
    protected void DeleteFolder(String strCheckboxName, int id)
    {
        try
        {
            if(XPStringUtility.Compare(strCheckboxName, "in_cb_CatalogFolder") ==
                0)
            {
                m_catFolderIDs.Remove(new Integer(id));
            }
            else
            {
                m_admFolderIDs.Remove(new Integer(id));
            }
        }
        catch(Exception e)
        {
            log.Error(e,
                GetName() + ": Failed to remove folder - " + e.getMessage());
            throw new XPException(m_asOwner.GetString(
                    770, "ptmsgs_portaladminmsgs")
                    + "4", e);
        }
    }

    protected void ExtractActionData_FoldersFromCheckboxes(Object oCatalogPost,
            Object oAdminPost)
    {
        String[] saCatalog = (String[]) oCatalogPost;
        String[] saAdmin = (String[]) oAdminPost;
        int id;
        // Capacity is the total count of posted values, with null arrays counted as 0. For
        // example, 2 catalog and 3 admin values give 5.
        int intHTSize = (saCatalog == null ? 0 : saCatalog.length) +
            (saAdmin == null ? 0 : saAdmin.length);

        // Recreate data buffer and put observable items in it
        ClearDeleteData(intHTSize);

        // Put observable items in the data buffer.
        for(int i = 0; saCatalog != null && i < saCatalog.length; i++)
        {
            // Values that do not parse as integers are skipped, so only numeric IDs reach the
            // delete buffer.
            try
            {
                // If it is an int id
                id = XPConvert.ToInteger(saCatalog[i]);
            }
            catch(Exception e)
            {
                // Ignore it
                continue;
            }

            m_DeleteData.PutElement(new Integer(id),
                "in_cb_CatalogFolder");
        }

        for(int i = 0;
            saAdmin != null && i < saAdmin.length;
            i++)
        {
            try
            {
                // If it is an int id
                id = XPConvert.ToInteger(saAdmin[i]);
            }
            catch(Exception e)
            {
                // Ignore it
                continue;
            }

            m_DeleteData.PutElement(new Integer(id), "in_cb_AdminFolder");
        }
    }

    /**
     * Copies the object ID of every selected node in the named tree subspace. If that subspace
     * does not exist, the buffer stays empty and OnAdd only prunes the readable folders.
     */
    protected void ExtractActionData_FoldersFromTree(int intFolderType)
    {
        ClearActionData();
        // Put Selected items in the action buffer for Add
        if(intFolderType == 13)
        {
            if(m_asOwner.GetSubSpaceExists("CatFolderTree"))
            {
                ATreeAS asFolderTree = (ATreeAS)m_asOwner.GetSubSpace(
                    "CatFolderTree");
                ITreeModelRO myTree = (ITreeModelRO)asFolderTree.GetModel(
                    "TreeModel");

                XPArrayList mySelected = myTree.GetSelectedItems();
                for(int i = 0; i < mySelected.GetSize(); i++)
                {
                    TreeLeafNode node = (TreeLeafNode)mySelected.GetElement(i);
                    int id = node.m_nObjectID;
                    m_ActionData.Add(new Integer(id));
                }
            }
        }
        else // Administrative
        {
            if(m_asOwner.GetSubSpaceExists("AdminFolderTree"))
            {
                ATreeAS asFolderTree = (ATreeAS)m_asOwner.GetSubSpace(
                    "AdminFolderTree");
                ITreeModelRO myTree = (ITreeModelRO)asFolderTree.GetModel(
                    "TreeModel");

                XPArrayList mySelected = myTree.GetSelectedItems();
                for(int i = 0; i < mySelected.GetSize(); i++)
                {
                    TreeLeafNode node = (TreeLeafNode)mySelected.GetElement(i);
                    int id = node.m_nObjectID;
                    m_ActionData.Add(new Integer(id));
                }
            }
        }
    }

    /**
     * Returns the first posted value, or null when the field is missing or empty.
     */
    protected String ExtractOneElement(Object o)
    {
        String[] sa = (String[]) o;

        if(sa != null && sa.length >= 1)
        {
            return sa[0];
        }

        return null;
    }

    protected int GetAction()
    {
        return m_nAction;
    }

    /**
     * Removes one group offset of 1000. For example, 1011 becomes 11, 11 stays 11, and 2013
     * becomes only 1013.
     */
    protected int RemoveGroupFromAction(int action)
    {
        if(action >= 1000)
        {
            action -= 1000;
        }
        return action;
    }

    /**
     * The mask is rebuilt from scratch; a checkbox key merely being present counts as checked. For
     * example, posting only in_cb_Sub_Folders gives 64, which has no repository bit, so the mask
     * is reset to 3 below and the subfolder bit is lost.
     */
    protected int SaveMainPage(XPHashtable _htFormData)
    {
		m_nRepositoryMask = 0;

        if (_htFormData.ContainsKey("in_cb_KnowledgeDirCB"))
        {
            m_nRepositoryMask |= REPOSITORY_TYPES_KD;
        }

        if (_htFormData.ContainsKey("in_cb_CollabSvrCB"))
        {
            m_nRepositoryMask |= REPOSITORY_TYPES_COLLAB;
        }

        if (_htFormData.ContainsKey("in_cb_ContentSvrCB"))
        {
            m_nRepositoryMask |= REPOSITORY_TYPES_CONTENT;
        }

		if ( _htFormData.ContainsKey("in_cb_All_Folders") )
        {
            m_nRepositoryMask |= REPOSITORY_SETTINGS_ALLFOLDERS;
        }

		if ( _htFormData.ContainsKey("in_cb_All_Documents") )
        {
            m_nRepositoryMask |= REPOSITORY_SETTINGS_ALLDOCUMENTS;
        }

        if (_htFormData.ContainsKey("in_cb_Sub_Folders"))
        {
            m_nRepositoryMask |= REPOSITORY_SETTINGS_SUBFOLDERS;
        }

		if ( _htFormData.ContainsKey("in_cb_AdminDirCB") )
        {
            m_nRepositoryMask |= REPOSITORY_TYPES_ADMIN;
        }

		// Covers the four repository bits only. The setting bits (16, 32, 64) do not count as a
		// selected repository.
		int nAllAppsMask =
			REPOSITORY_TYPES_KD | REPOSITORY_TYPES_ADMIN |
			REPOSITORY_TYPES_COLLAB | REPOSITORY_TYPES_CONTENT;

        // Search knowledge directory and admin folders if no repository is
        // selected (the settings are dropped)
        if(0 == (m_nRepositoryMask & nAllAppsMask))
        {
			m_nRepositoryMask = REPOSITORY_TYPES_KD | REPOSITORY_TYPES_ADMIN;
        }

        // KD types are recomputed only when KD is selected; otherwise the previous type mask is
        // kept unchanged.
        if(0 != (m_nRepositoryMask & REPOSITORY_TYPES_KD))
        {
            m_nKDTypeMask = 0;

            if(_htFormData.ContainsKey("in_cb_KD_Folders"))
            {
                m_nKDTypeMask |= KDTYPES_FOLDERS;
            }
            if(_htFormData.ContainsKey("in_cb_KD_Documents"))
            {
                m_nKDTypeMask |= KDTYPES_DOCUMENTS;
            }
            if(m_nKDTypeMask == 0)
            {
                // if no types are selected, assume all
                m_nKDTypeMask = KDTYPES_FOLDERS | KDTYPES_DOCUMENTS;
            }
        }

        // Actions 10 and 13 read the admin or catalog tree into the add buffer, 11 reads posted
        // checkboxes into the delete buffer, and 12 empties the add buffer.
        switch(RemoveGroupFromAction(GetAction()))
        {
            default:
                break;
            // Posted folder checkboxes fill the delete buffer. A non-empty post also resets the
            // matching space ID to "".
            case 11:
                // Extract data from hidden input.
                Object oCatalogPost = _htFormData.GetElement(
                    "in_cb_CatalogFolder");
                Object oAdminPost = _htFormData.GetElement("in_cb_AdminFolder");

                ExtractActionData_FoldersFromCheckboxes(oCatalogPost, oAdminPost);

                if(null != oCatalogPost && ((String[]) oCatalogPost).length > 0)
                {
                    // Set to "" to indicate that the space id did not load from
                    // a folder browser click
                    m_lastCatTreeSpaceId = "";
                }
                if(null != oAdminPost && ((String[]) oAdminPost).length > 0)
                {
                    // Set to "" to indicate that the space id did not load from
                    // a folder browser click
                    m_lastAdmTreeSpaceId = "";
                }

                break;
            case 10:
                ExtractActionData_FoldersFromTree(
                    10);
                m_lastAdmTreeSpaceId = ExtractOneElement(_htFormData
                        .GetElement("in_hi_AdminFolderSpaceID"));
                break;
            case 13:
                ExtractActionData_FoldersFromTree(13);
                m_lastCatTreeSpaceId = ExtractOneElement(_htFormData
                        .GetElement("in_hi_CatalogFolderSpaceID"));
                break;
            case 12:
                ClearActionData();
                break;
        }

        // OK, save the model's ExpList
        SaveDataFromExpListToArrayList((ExpListModel) m_asOwner
                .GetModel("SelectCollabProjectEditor"), m_listCollabProjIDs,
                1, _htFormData);

        SaveDataFromExpListToArrayList((ExpListModel) m_asOwner
           .GetModel("SelectContentFilterEditor"), m_listContentIDs,
           2, _htFormData);

        // Returns 1 on every path, so SavePage never gets status 2 from this method.
        return 1;
    }

    /**
     * This method saves the data from the editor's iterator into the arraylist
     * held by the editor.
     *
     *@param _model the exp list
     *@param _listData the list to fill
     *@param _iColToSave the column of the exp list items to copy
     *@param _htFormData the posted form data
     */
    private void SaveDataFromExpListToArrayList(ExpListModel _model,
            XPArrayList _listData, int _iColToSave, XPHashtable _htFormData)
    {
        /* This handles removing items from the exp list, but not the iterator, which
         * is used to populate the arraylist
         */
        _model.SaveSection(_htFormData);

        // The target list is cleared and refilled in row order, so removals and reordering made in
        // the dialog carry over.
        PTGrowableSortedArrayWrapper saItems = _model.GetItems();

        // start with a clean slate...
        _listData.Clear();

        // Build the clean listData array
        for(int i1 = 0; i1 < saItems.GetCount(); i1++)
        {
            _listData.Add(saItems.GetItem(i1,  _iColToSave));
        }
    }
    private void BuildSearchObjectsFromState()
    {
        // Obtain the search request object.
        try
        {
            m_req = m_Session.GetSearchRequest();
        }
        catch(Exception e)
        {
            XPException i18n = SearchUIUtility.GetI18NException(e, m_asOwner);

            UIError err = new UIError(UIErrorLevel.SERIOUS,
                UIErrorScope.ADMIN_USERS, i18n, i18n.GetMessage(), "");

            err.SetActivitySpace(m_asOwner.GetName());
            err.SetDisplayOnSeparatePage(false);
            err.SetHTMLMessage(((SearchExecutionError)i18n).GetComment());
            err.SetClearWithActivitySpaceChange(true);
            err.SetImmediateClear(true);
            UIErrorHandler.RaiseError(err, m_asOwner.GetSubSession(),
                m_asOwner.GetApplication());
            throw i18n;
        }

        // m_req is only reassigned when GetSearchRequest succeeds. When it fails, an error is
        // raised and the build stops.
        String strSrchString = m_Filter.GetSearchString();

        // An empty search string is replaced on the filter itself, so the "*" stays in m_Filter
        // for later builds.
        if(strSrchString.equals(""))
        {
            m_Filter.SetSearchString("*");
        }

        m_qry = m_req.CreateAdvancedQuery(m_Filter);

        /*
         * The display props are optional.
         * If loading the information fails for any reason, we make it possible
         * to save a query anyway.  We do this by putting the error on the current
         * editor page, rather than redirecting to the system error page.
         */

        if(m_listDisplayPropsIDs.GetSize() > 0)
        {
            // Save Display Props
            try
            {
                // A failure here raises only a warning on the current page; the build continues
                // without display props.
                m_req.SetSettings(40,
                    ConvertToIntArray(m_listDisplayPropsIDs));
            }
            catch(Exception e)
            {
                XPException i18n = SearchUIUtility.GetI18NException(e, m_asOwner);

                UIError err = new UIError(UIErrorLevel.WARNING,
                    UIErrorScope.CURRENT_USER, i18n,
                     m_asOwner.GetString(3164,
                        "ptmsgs_portaladminmsgs"), i18n.ToString());

                err.SetActivitySpace(m_asOwner.GetName());
                err.SetDisplayOnSeparatePage(false);
                err.SetHTMLMessage(((SearchExecutionError)i18n).GetComment());
                err.SetClearWithActivitySpaceChange(true);
                err.SetImmediateClear(true);
                UIErrorHandler.RaiseError(err, m_asOwner.GetSubSession(),
                    m_asOwner.GetApplication());
            }
        }

        // Save the maximum number of items.
        m_req.SetSettings(11,
            new Integer(m_nMaxResults));

        // The sign carries the direction. For example, order property "5" gives 5 when ascending
        // and -5 when descending, and BuildStateFromSearchObjects reverses this mapping.
        if (!m_strSelectedOrderProp.equals("0"))
        {
			// Update the querySpec
            int orderprop = XPConvert.ToInteger(m_strSelectedOrderProp);

            if(!m_bAscending)
            {
                orderprop = -orderprop;
            }

			m_req.SetSettings(35,
                new Integer(orderprop));
        }

        // Save the card language.
        String strLanguageCode = ((CardLanguagePlugInModel) m_asOwner
                .GetModel("CardEditorCardLanguagePlugIn")).GetCardLanguageCode();

        // "xx" stands for all languages. Any other code is written together with a true
        // restriction flag.
        if(!strLanguageCode.equals("xx"))
        {
            // Restrict results to the selected language
            m_req.SetSettings(1, strLanguageCode);
            m_req.SetSettings(2, Boolean.TRUE);
        }
        else
        {
            // All languages: don't restrict results by language
            m_req.SetSettings(2, Boolean.FALSE);
        }

        // All folders adds 2 and all documents adds 1, so both give 3. The setting is written only
        // when the value is non-zero, and BuildStateFromSearchObjects reads these bits back the
        // same way.
        int lAbstractTypeMask = 0;
        if(0 != (m_nRepositoryMask & REPOSITORY_SETTINGS_ALLFOLDERS))
        {
            lAbstractTypeMask |= 2;
        }
        if(0 != (m_nRepositoryMask & REPOSITORY_SETTINGS_ALLDOCUMENTS))
        {
            lAbstractTypeMask |= 1;
        }
        if(lAbstractTypeMask > 0)
        {
            m_req.SetSettings(16,
                new Integer(lAbstractTypeMask));
        }

        // The subfolder setting is written only when the value is false; otherwise the request
        // keeps whatever it already had.
        if(0 == (m_nRepositoryMask & REPOSITORY_SETTINGS_SUBFOLDERS))
        {
            // Do not search in subfolders
            m_req.SetSettings(23, Boolean.FALSE);
        }

        // Set the data repositories.
        int lApplicationMask = 0;

        // Either KD or admin adds catalog bit 1. The type list gathers KD class IDs and custom
        // class IDs for the type setting.
        if(0 != (m_nRepositoryMask & REPOSITORY_TYPES_KD) || 0 != (m_nRepositoryMask & REPOSITORY_TYPES_ADMIN))
        {
            // Search Catalog
            lApplicationMask |= 1;

            // Add ClassIDs (document types) and folder IDs restriction
            XPArrayList listObjTypeConstriants = new XPArrayList();

            if(0 != (m_nRepositoryMask & REPOSITORY_TYPES_KD))
            {
                // Add knowledge directory folders
                if(m_catFolderIDs.GetSize() > 0)
                {
                    m_req.SetSettings(20,
                        ConvertToIntArray(m_catFolderIDs));
                }
                else
                {
                    // An empty KD folder list gets root ID 1 added to the state as well, so the
                    // editor shows the root folder as chosen afterwards.
                    m_catFolderIDs.Add(new Integer(1));
                    m_req.SetSettings(20,
                        ARR_ROOT_FOLDERID);
                }

                // Add KD types selected.
                if(0 != (m_nKDTypeMask & KDTYPES_FOLDERS))
                {
                    listObjTypeConstriants.Add(CLASSID_KDFOLDER);
                }
                if(0 != (m_nKDTypeMask & KDTYPES_DOCUMENTS))
                {
                    listObjTypeConstriants.Add(CLASSID_KDDOCUMENT);
                }
            }
            if(0 != (m_nRepositoryMask & REPOSITORY_TYPES_ADMIN))
            {
                // Relies on m_ClassIDs having been set by LoadClassIDConstraints or
                // BuildStateFromSearchObjects.
                listObjTypeConstriants.AddRange(m_ClassIDs);

                if(m_admFolderIDs.GetSize() > 0)
                {
                    m_req.SetSettings(21,
                        ConvertToIntArray(m_admFolderIDs));
                }
                else
                {// Add root folder
                    m_admFolderIDs.Add(new Integer(1));
                    m_req.SetSettings(21,
                        ARR_ROOT_FOLDERID);
                }
            }
            // Add the object types
            if(0 < listObjTypeConstriants.GetSize())
            {
                // String and Integer entries are converted together. For example, KD folders and
                // documents plus custom class "35" give [17,18,35].
                m_req.SetSettings(17,
                    ConvertToIntArray(listObjTypeConstriants));
            }
        }

        if(0 != (m_nRepositoryMask & REPOSITORY_TYPES_COLLAB))
        {
            // Search Collab
            lApplicationMask |= 2;

            // Add Project IDs Restriction
            if(m_listCollabProjIDs.GetSize() > 0)
            {
                // Add Parent Project ID Restriction
                m_req.SetSettings(75,
                    ConvertToIntArray(m_listCollabProjIDs));
            }
        }

        if(0 != (m_nRepositoryMask & REPOSITORY_TYPES_CONTENT))
        {
            // Search content portlets
            lApplicationMask |= 4;

            // Add portlet ID restrictions
            if(m_listContentIDs.GetSize() > 0)
            {
                m_req.SetSettings(73,
                    ConvertToIntArray(m_listContentIDs));
            }
        }

        // No repository bit produced an application, so the catalog (1) is searched.
        if(0 == lApplicationMask) // nothing selected - search the catalog
        {
            lApplicationMask = 1;
        }
        m_req.SetSettings(15,
            new Integer(lApplicationMask));

    }

    private void BuildStateFromSearchObjects()
    {
        // Reverses BuildSearchObjectsFromState. Every exception is caught and logged, so a failure
        // part-way through leaves the state filled only up to that point.
        try
        {
            // Ensure that we have a good value for the SubscriptionEnabled member
            m_bSubscriptionEnabled = ((IPTSavedSearch)m_ptObject)
                    .GetSubscriptionEnabled();

            // Get the search request and query objects
            m_req = ((IPTSavedSearch)m_ptObject).GetSearchRequest();
            m_qry = ((IPTSavedSearch)m_ptObject).GetSearchQuery();

            // See if there is a filter, if not, fill in the whole query string
            m_Filter = m_qry.GetContentAsIPTFilter();
            if(m_Filter  == null)
            {
                m_bFreeFormQuery = true;
                m_strQueryString = m_qry.GetContentAsString();
            }

            // Set the cardlanguage plugin
            String strDefaultCardLanguageCode = null;
            // Select specified language
            String strLang = m_req.GetSettingsAsString(
                1);
            boolean limitLang = (m_req.GetSettingsAsInt(
                2) != 0);

            // A language is restored only when the stored code is longer than one character and
            // the restriction flag is non-zero; otherwise "xx" is used.
            if(null != strLang && strLang.length() > 1 && limitLang)
            {
                strDefaultCardLanguageCode = strLang;
            }
            else
            {
                strDefaultCardLanguageCode = "xx";
            }
            ((CardLanguagePlugInModel) m_asOwner
                    .GetModel("CardEditorCardLanguagePlugIn"))
                    .InitializePlugIn(
                            strDefaultCardLanguageCode,
                            m_asOwner
                                    .GetString(
                                            1883,
                                            "ptmsgs_portaladminmsgs"),
                            m_asOwner
                                    .GetString(
                                            1884,
                                            "ptmsgs_portaladminmsgs"), true);

            // Get the types of objects to search from the settings
            m_nRepositoryMask = 0;

            // check the object types
            int nMask = m_req.GetSettingsAsInt(16);
            // Bits 1 and 2 of the stored type mask map back to all documents and all folders, and
            // bit 0x40000000 sets the admin repository.
            if((nMask & 1) > 0)
            {
                m_nRepositoryMask |= REPOSITORY_SETTINGS_ALLDOCUMENTS;
            }
            if((nMask & 2) > 0)
            {
                m_nRepositoryMask |= REPOSITORY_SETTINGS_ALLFOLDERS;
            }
            if((nMask & 0x40000000) > 0)
            {
                m_nRepositoryMask |= REPOSITORY_TYPES_ADMIN;
            }

            // check for the repositories
            int nAppMask = m_req.GetSettingsAsInt(
                15);

            // Only the collaboration (2) and content (4) bits are mapped here. Catalog bit 1 is
            // resolved from the stored types below.
            if((nAppMask & 2) > 0)
            {
                m_nRepositoryMask |= REPOSITORY_TYPES_COLLAB;
            }
            if((nAppMask & 4) > 0)
            {
                m_nRepositoryMask |= REPOSITORY_TYPES_CONTENT;
            }

            // Accept only certain document/folder types.
            Object[] arTypes = m_req
                    .GetSettingsAsObject1DArray(17);

            // Entries are appended without clearing, so the list grows if this runs twice on the
            // same instance.
            if (m_ClassIDs == null)
            {
                m_ClassIDs = new XPArrayList();
            }

            m_nKDTypeMask = 0;
            if(null != arTypes && arTypes.length > 0)
            {
                for(int i = 0; i < arTypes.length; i++)
                {
                    String clsid = XPConvert.ToString(arTypes[i]);

                    if(XPStringUtility.EqualsIgnoreCase(clsid, CLASSID_KDFOLDER))
                    {
                        m_nKDTypeMask |= KDTYPES_FOLDERS;
                    }
                    else if(XPStringUtility.EqualsIgnoreCase(clsid, CLASSID_KDDOCUMENT))
                    {
                        m_nKDTypeMask |= KDTYPES_DOCUMENTS;
                    }
                    else
                    {
                        // Must be a custom document type.
                        m_ClassIDs.Add(clsid);
                    }
                }

                // With the catalog bit set, KD types select the KD repository and custom types
                // select admin. Without any stored types, both KD and admin are assumed.
                if((nAppMask & 1) > 0)
                {
                    if(0 != (m_nKDTypeMask & KDTYPES_FOLDERS) || 0 != (m_nKDTypeMask & KDTYPES_DOCUMENTS))
                    {
                        m_nRepositoryMask |= REPOSITORY_TYPES_KD;
                    }
                    if(m_ClassIDs.GetSize() > 0)
                    {
                        m_nRepositoryMask |= REPOSITORY_TYPES_ADMIN;
                    }
                }
            }
            else if((nAppMask & 1) > 0)
            {
                // Default: If ClassIDs is not set, we assume that we
                // search in all document types.
                m_nRepositoryMask |= REPOSITORY_TYPES_KD;
                m_nRepositoryMask |= REPOSITORY_TYPES_ADMIN;
            }

            // Get the sort property
            int nOrderProp = m_req
                    .GetSettingsAsInt(35);
            // A positive value means ascending. Zero or a negative value means descending and is
            // negated, so a stored 0 becomes "0", meaning no order.
            if(nOrderProp > 0)
            {
                m_bAscending = true;
            }
            else
            {
                m_bAscending = false;
                nOrderProp = -nOrderProp;
            }

            // A stored order property of 10 is shown as 1. For example, -10 gives descending with
            // "1".
            if(10 == nOrderProp)
			{
				nOrderProp = 1;
			}
            m_strSelectedOrderProp = XPConvert.ToString(nOrderProp);

            // Get Max Results value
            int nMaxResults = m_req.GetSettingsAsInt(11);
            if(nMaxResults > 0)
            {
                m_nMaxResults = nMaxResults;
            }

            // Extract the knowledge directory folder ids
            Object[] catFldrs = m_req
                    .GetSettingsAsObject1DArray(20);
            // Stored folders switch on the matching repository bit whatever the application mask
            // says. The same applies to projects and portlets below.
            if(null != catFldrs && catFldrs.length > 0)
            {
                for(int i = 0; i < catFldrs.length; i++)
                {
                    m_catFolderIDs.Add(catFldrs[i]);
                }
                m_nRepositoryMask |= REPOSITORY_TYPES_KD;
            }
            // Extract the administrative folder ids
            Object[] admFldrs = m_req
                    .GetSettingsAsObject1DArray(21);
            if(null != admFldrs && admFldrs.length > 0)
            {
                for(int i = 0; i < admFldrs.length; i++)
                {
                    m_admFolderIDs.Add(admFldrs[i]);
                }
                m_nRepositoryMask |= REPOSITORY_TYPES_ADMIN;
            }

            // Extract Collab Projects
            Object[] collabProjs = m_req
                    .GetSettingsAsObject1DArray(75);
            if(null != collabProjs && collabProjs.length > 0)
            {
                for(int i = 0; i < collabProjs.length; i++)
                {
                    m_listCollabProjIDs.Add(collabProjs[i]);
                }
                m_nRepositoryMask |= REPOSITORY_TYPES_COLLAB;
            }

            // Extract Content Portlets
            Object[] contentPortlets = m_req
                    .GetSettingsAsObject1DArray(73);
            if(null != contentPortlets && contentPortlets.length > 0)
            {
                for(int i = 0; i < contentPortlets.length; i++)
                {
                    m_listContentIDs.Add(contentPortlets[i]);
                }
                m_nRepositoryMask |= REPOSITORY_TYPES_CONTENT;
            }

            // Get the setting to include Sub Folders
            if (XPConvert.ToBoolean(
                m_req.GetSettingsAsObject(23)))
            {
                m_nRepositoryMask |= REPOSITORY_SETTINGS_SUBFOLDERS;
            }

            // Extract Display Props from the object
            Object[] displayProps = ((IPTSavedSearch)m_ptObject).GetReturnProps();
            if(null != displayProps && displayProps.length > 0)
            {
                for(int i = 0; i < displayProps.length; i++)
                {
                    m_listDisplayPropsIDs.Add(displayProps[i]);
                }
            }
        }
        catch(Exception e)
        {
            log.Error(e,
                GetName() + ": Error building search objects- " + e.getMessage());
        }
    }

    private int[] ConvertToIntArray(XPArrayList list)
    {
        return ConvertToIntArray(list.ToArray());
    }

    private int[] ConvertToIntArray(Object[] ar)
    {
        // Each element goes through XPConvert.ToInteger, so the strings in the type list and the
        // Integer objects in the ID lists both convert.
        int[] newAr = new int[ar.length];
        for(int i = 0; i < ar.length; i++)
        {
            newAr[i] = XPConvert.ToInteger(ar[i]);
        }

        return newAr;
    }

    private void LoadClassIDConstraints(XPHashtable _htFormData)
    {
        if(m_ClassIDs == null)
        {
            m_ClassIDs = new XPArrayList();
        }

        // Cleared on every main-page save. Unchecking every box therefore leaves an empty list
        // rather than null, so IsClassIDChecked then reports each single type as unchecked.
        m_ClassIDs.Clear();

        String[] strIDs = (String[]) _htFormData.GetElement("in_cb_ADTYPE_");

        if(null != strIDs)
        {
            for(int i = 0; i < strIDs.length; i++)
            {
                m_ClassIDs.Add(strIDs[i]);
            }
        }
    }

    public IASQueryResult GetProperties()
    {
        return m_FilterIterator.GetPropertiesVisibleToCurrentUser();
    }

    /**
     * The method returns an array of arrays (2D). Each array contains Property
     * ID, property type and property name.
     *
     *@return See description.
     */
    public Object[][] GetDisplayFieldsInfo()
    {
        // The rows are allocated up front, so a property with no query rows leaves its row filled
        // with nulls at the same position.
        int nPropCnt = m_listDisplayPropsIDs.GetSize();
        Object[][] arIDsAndTypes = new Object[nPropCnt][3];
        for(int i = 0; i < nPropCnt; i++)
        {
            int id = XPConvert.ToInteger(m_listDisplayPropsIDs.GetElement(i));
            IPTQueryResult qryProp = m_Session.GetProperties().QuerySingleObject(id);
            if(null != qryProp && qryProp.RowCount() > 0)
            {
                arIDsAndTypes[i][INDEX_DISPLAYPROPID] = new Integer(id);
                arIDsAndTypes[i][INDEX_DISPLAYPROPTYPE] = new Integer(qryProp
                        .ItemAsInt(0, 65536));
                arIDsAndTypes[i][INDEX_DISPLAYPROPNAME] = qryProp.ItemAsString(
                    0, 16);
            }
        }
        return arIDsAndTypes;
    }

    public int[] GetDisplayFields()
    {
        return ConvertToIntArray(m_listDisplayPropsIDs);
    }

    public boolean IsCollabInstalled()
    {
        // Reads server setting 69 from global object 53. Any non-zero value counts as installed,
        // and IsContentInstalled checks setting 70 the same way.
        IPTServerConfigSettings ptSC = (IPTServerConfigSettings)m_Session.
                OpenGlobalObject(53, false);
        return 0 != ptSC.GetSettingAsInt(69);
    }

    public boolean IsContentInstalled()
    {
        IPTServerConfigSettings ptSC = (IPTServerConfigSettings)m_Session.OpenGlobalObject(53, false);
        return 0 != ptSC.GetSettingAsInt(70);
    }

    public boolean GetApplyRecursive()
    {
        // True when the subfolder bit is set in the repository mask.
        return 0 != (m_nRepositoryMask & REPOSITORY_SETTINGS_SUBFOLDERS);
    }

    private void CreatePortlet()
    {
        // Stores a result portlet named after the search. One specific error code becomes a page
        // error; any other PTException is rethrown as an XPException.
        try
        {
            ((IPTSavedSearch)m_ptObject).StoreResultPortlet(m_ptObject.
                GetName(), 0, true);
        }
        catch(PTException pte)
        {
            if(-2147024891 !=
                pte.GetErrorCode())
                {
                    throw new XPException(pte);
                }

            UIError err = new UIError(UIErrorLevel.SERIOUS,
                UIErrorScope.CURRENT_USER, pte,
                m_asOwner.GetString(3141,
                "ptmsgs_portaladminmsgs"), pte.GetMessage());

            UIErrorHandler.RaiseError(err, m_asOwner.GetSubSession(),
                m_asOwner.GetApplication());
        }
    }

}
