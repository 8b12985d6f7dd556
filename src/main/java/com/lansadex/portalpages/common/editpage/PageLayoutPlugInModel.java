/*
 * Holds the editing state for the portlet layout of a page or page template and writes it back
 * when the object is stored. InitializePlugIn sets the layout type and loads portlets into a
 * sorted array of {position, PortletData} rows, plus a separately held free-form portlet.
 * SaveSection then applies each form post: layout type, a portlet to delete, per-column order
 * strings and hidden fields. The Repost methods merge results from sub-spaces that add, create,
 * delete or pick a free-form portlet. DoTaskBeforeStore and DoTaskAfterStore push the layout type,
 * column orders and free-form changes to the server object. m_arrPortlets and
 * m_xpsdNewSelectedObjects must stay in step: slot 0 of each dictionary entry is that portlet's
 * row position.
 */
package com.lansadex.portalpages.common.editpage;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPSortedDictionary;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.portlet.PortMainPortletEditorAS;
import com.lansadex.portalpages.admin.editors.portlet.PortletModel;
import com.lansadex.portalpages.browsing.myportal.PortletColumnConstants;
import com.lansadex.portalpages.browsing.myportal.PortletColumnCountConstants;
import com.lansadex.portalpages.browsing.objectselection.ObjectSelectionModel;
import com.lansadex.portalpages.browsing.objectselection.portlets.PortletSelectionEditorAS;
import com.lansadex.portaluiinfrastructure.layout.LayoutService;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.portaluiinfrastructure.tree.TreeAS;
import com.lansadex.server.IPTCommunity;
import com.lansadex.server.IPTPage;
import com.lansadex.server.IPTPageTemplate;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.utils.BrowserType;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;
import com.lansadex.uiinfrastructure.tree.ITreeModelRO;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;

public class PageLayoutPlugInModel extends EditorHelperModel
    implements IPageLayoutModelRO
{

    /**
     * Set once in the static block at the end of the class.
     */
    private static OpenLogger log;
    public static final String STR_MVC_CLASS_NAME = "PageLayoutPlugIn";
    public static final String SUBSPACE_NAME_ADDGADGETS = "AddPortlets";
    public static final String SUBSPACE_NAME_ADDFREEFORM = "FreeForm";
    public static final String SUBSPACE_NAME_SELECTLAYOUT = "SelectLayout";
    /**
     * Column numbers of each m_arrPortlets row: column 0 holds the Integer position and column 1
     * holds the PortletData that every GetItem(i, 1) call reads.
     */
    public static final int PAGELAYOUT_SORTEDARRAY_PROPID_INDEX = 0;
    public static final int PAGELAYOUT_COL_GADGET_MODEL = 1;
    /**
     * Slot numbers of the Object[4] kept per portlet in m_xpsdNewSelectedObjects, as AddPortlets
     * fills it: row position, name, alignment and the row index in the source query.
     */
    public static final int COL_GADGET_MAX = 4;
    public static final int COL_GADGET_INDEX = 0;
    public static final int COL_GADGET_NAME = 1;
    public static final int COL_GADGET_ALIGNMENT = 2;
    public static final int COL_GADGET_QUERY_INDEX = 3;
    /**
     * One int[] of portlet IDs per column value, indexed directly by PortletColumnConstants
     * values. SetColumnsOrder fills it during SaveSection, and DoTaskAfterStore hands it to the
     * server.
     */
    protected int m_aanPortletOrder[][];
    private IPTSession m_ptSession;
    /**
     * Rows are {Integer position, PortletData}, sorted on column 0. The free-form portlet is never
     * kept here.
     */
    private PTGrowableSortedArrayWrapper m_arrPortlets;
    /**
     * Derived from m_nPageLayoutType by SetPageLayoutType; it decides whether a new portlet may go
     * to NARROW_TWO or must use WIDE_ONE.
     */
    private PortletColumnCountConstants m_PortletColumnCount;
    /**
     * Free-form portlet, addressed by callers as index -1; null when the page has none.
     */
    private PortletData m_gmFreeForm;
    /**
     * ID of a free-form portlet to remove at store time; -1 means no removal is pending.
     */
    private int m_nRemoveFreeForm;
    private String m_strPageName;
    /**
     * Hidden-field values keyed by field name. SaveSection only updates keys that InitializePlugIn
     * seeded.
     */
    private XPHashtable m_htFormData;
    /**
     * Maps a portlet ID string to Object[4] {row position, name, alignment, source query row}. It
     * also serves as the set of portlets already on the page, so AddPortlets uses it to skip
     * duplicates.
     */
    private XPSortedDictionary m_xpsdNewSelectedObjects;
    private XPSortedDictionary m_xpsdOldSelectedObjects;
    /**
     * IDs of mandatory portlets as strings. AddPortlets and SetColumnsOrder skip any ID found
     * here.
     */
    private XPHashtable m_xpMandatoryPortlets;
    /**
     * First and last row position per column value, -1 for a column with no portlets; maintained
     * by SetFirstLastPortlets.
     */
    private int m_arFirstPortletIndex[];
    private int m_arLastPortletIndex[];
    /**
     * Portlet ID posted in in_hi_deleteID; RepostDeletePortlet consumes it and resets it to 0.
     */
    private int m_nDeletePortletID;
    /**
     * Number of mandatory portlets, which occupy the first positions of m_arrPortlets.
     */
    private int m_nMandPortletCount;
    private int m_nClassID;
    private int m_nObjectID;
    private int m_nFolderID;
    /**
     * When true, SetupPortletsOnStart loads mandatory portlets and SetColumnsOrder keeps them at
     * the front; it must be set before InitializePlugIn runs.
     */
    private boolean m_bIsHomeMyPage;
    private boolean m_bAllowFreeFormSection;
    private int m_nPageLayoutType;
    /**
     * Set to 0 when a page template is edited; GetCanCreatePortlet and GetCanChangeLayout test it.
     */
    private int m_nPageTemplateID;
    private boolean m_bInheritPageTemplate;
    private boolean m_bPageTemplateChanged;
    private int m_nTableHeight;
    /**
     * Whether a free-form portlet with a positive ID was present at load; RepostDeletePortlet uses
     * it to decide whether a store-time removal is needed.
     */
    private boolean m_bHasInitialFreeForm;

    public PageLayoutPlugInModel()
    {
        m_aanPortletOrder = null;
        // -1 marks that no free-form removal is pending.
        m_nRemoveFreeForm = -1;
        m_arFirstPortletIndex = null;
        m_arLastPortletIndex = null;
        m_nClassID = 0;
        m_nObjectID = 0;
        m_bIsHomeMyPage = false;
        m_bAllowFreeFormSection = true;
        m_bInheritPageTemplate = false;
        m_bPageTemplateChanged = false;
        m_bHasInitialFreeForm = false;
        m_PortletColumnCount = PortletColumnCountConstants.NONE;
        // Sized to NARROW_TWO + 1 so any column value up to NARROW_TWO indexes it directly; the
        // entries stay null until SetColumnsOrder runs.
        m_aanPortletOrder = new int[PortletColumnConstants.NARROW_TWO.ToInt() + 1][];
    }

    /**
     * Factory method returning a new instance with constructor defaults; no state is copied from
     * this one.
     */
    public Object Create()
    {
        return new PageLayoutPlugInModel();
    }

    /**
     * A page that inherits its template keeps the template's layout type, so the type is written
     * only when inheritance is off.
     */
    public void DoTaskBeforeStore(IPTPage ptPage)
    {
        if(!m_bInheritPageTemplate)
            ptPage.SetPageType(m_nPageLayoutType);
    }

    /**
     * Relies on SaveSection having filled m_aanPortletOrder for every column from NARROW_ONE to
     * NARROW_TWO. The pending free-form removal runs before the new free-form is added. A
     * free-form that came from the page template is not added, and any exception from AddPortlet
     * is swallowed, so a failed add leaves the page without its free-form and raises no error.
     */
    public void DoTaskAfterStore(IPTPage ptPage)
    {
        for(int i = PortletColumnConstants.NARROW_ONE.ToInt(); i <= PortletColumnConstants.NARROW_TWO.ToInt(); i++)
            ptPage.AssignPortlets(m_aanPortletOrder[i], i);

        if(m_nRemoveFreeForm != -1)
            ptPage.RemovePortlet(m_nRemoveFreeForm);
        if(null != m_gmFreeForm && 0 < m_gmFreeForm.m_nPortletID && !m_gmFreeForm.m_bFromPageTemplate)
            try
            {
                ptPage.AddPortlet(m_gmFreeForm.m_nPortletID, -1);
            }
            catch(Exception e) { }
    }

    /**
     * Templates never inherit, so the layout type is always written.
     */
    public void DoTaskBeforeStore(IPTPageTemplate ptPageTemplate)
    {
        ptPageTemplate.SetPageType(m_nPageLayoutType);
    }

    /**
     * Same order as the page version, through the template API. Here the free-form is added even
     * when it is flagged as coming from a page template.
     */
    public void DoTaskAfterStore(IPTPageTemplate ptPageTemplate)
    {
        for(int i = PortletColumnConstants.NARROW_ONE.ToInt(); i <= PortletColumnConstants.NARROW_TWO.ToInt(); i++)
            ptPageTemplate.AssignGadgetsEx(m_aanPortletOrder[i], i);

        if(m_nRemoveFreeForm != -1)
            ptPageTemplate.RemoveGadget(m_nRemoveFreeForm);
        if(null != m_gmFreeForm && 0 < m_gmFreeForm.m_nPortletID)
            try
            {
                ptPageTemplate.AddGadgetEx(m_gmFreeForm.m_nPortletID, -1);
            }
            catch(Exception e) { }
    }

    /**
     * The layout is locked only when the page inherits a template whose ID is above 1. For
     * example, inheriting template 1 still returns true.
     */
    public boolean GetCanChangeLayout()
    {
        if(m_bInheritPageTemplate && 1 < m_nPageTemplateID)
            return false;
        else
            return true;
    }

    /**
     * Layout types below 4 never allow a free-form; for example, type 2 returns false. A free-form
     * with a positive ID already on the page also blocks a new one.
     */
    public boolean GetCanChooseFreeForm()
    {
        if(4 <= m_nPageLayoutType)
        {
            if(null != m_gmFreeForm && 0 < m_gmFreeForm.m_nPortletID)
            {
                log.Debug((new StringBuilder("PageLayoutPlugInModel::GetCanChooseFreeForm - freeform portlet id: ")).append(m_gmFreeForm.m_nPortletID).append(" exists on page").toString());
                return false;
            }
            // For class 56 the answer depends only on the template ID: template 1 blocks the
            // choice and any other ID allows it.
            if(56 == m_nClassID)
            {
                if(1 == m_nPageTemplateID)
                    return false;
                else
                    return true;
            }
            // Reached only when no free-form with a positive ID exists, so a non-null m_gmFreeForm
            // here is a placeholder whose ID is 0 or less.
            if(null != m_gmFreeForm && m_gmFreeForm.m_bFromPageTemplate)
                return false;
            else
                return true;
        } else
        {
            return false;
        }
    }

    /**
     * Creation is refused in the page template editor and when the template ID is 0; otherwise
     * activity right 16 in the session decides.
     */
    public boolean GetCanCreatePortlet()
    {
        if(m_asOwner.GetName().equals("PageTemplateEditor") || 0 == m_nPageTemplateID)
        {
            return false;
        } else
        {
            IPTSession ptSession = (IPTSession)m_asOwner.GetUserSession();
            return ptSession.GetSessionInfo().CheckForActivityRight(16);
        }
    }

    /**
     * Returns the live array, so changes a caller makes reach DoTaskAfterStore.
     */
    public int[][] GetColumnOrder()
    {
        return m_aanPortletOrder;
    }

    /**
     * Index -1 means the free-form portlet and any other index is a row position in m_arrPortlets.
     * Passing -1 when m_gmFreeForm is null throws NullPointerException, so callers check
     * GetHasFreeFormPortlet first. The getters below follow the same convention.
     */
    public int GetPortletAlignment(int nPortletIndex)
    {
        if(-1 == nPortletIndex)
            return m_gmFreeForm.m_nPortletAlignment;
        else
            return ((PortletData)m_arrPortlets.GetItem(nPortletIndex, 1)).m_nPortletAlignment;
    }

    public int GetPortletColumn(int nPortletIndex)
    {
        if(-1 == nPortletIndex)
            return m_gmFreeForm.m_nPortletColumn;
        else
            return ((PortletData)m_arrPortlets.GetItem(nPortletIndex, 1)).m_nPortletColumn;
    }

    /**
     * Counts only m_arrPortlets rows; the free-form portlet is not included.
     */
    public int GetPortletCount()
    {
        return m_arrPortlets.GetCount();
    }

    public String GetPortletDescription(int nPortletIndex)
    {
        if(-1 == nPortletIndex)
            return m_gmFreeForm.m_strPortletDescription;
        else
            return ((PortletData)m_arrPortlets.GetItem(nPortletIndex, 1)).m_strPortletDescription;
    }

    public int GetPortletID(int nPortletIndex)
    {
        if(-1 == nPortletIndex)
            return m_gmFreeForm.m_nPortletID;
        else
            return ((PortletData)m_arrPortlets.GetItem(nPortletIndex, 1)).m_nPortletID;
    }

    public boolean GetPortletIsCommunityType(int nPortletIndex)
    {
        if(-1 == nPortletIndex)
            return m_gmFreeForm.m_bIsCommunityPortlet;
        else
            return ((PortletData)m_arrPortlets.GetItem(nPortletIndex, 1)).m_bIsCommunityPortlet;
    }

    public boolean GetPortletIsFromPT(int nPortletIndex)
    {
        if(-1 == nPortletIndex)
            return m_gmFreeForm.m_bFromPageTemplate;
        else
            return ((PortletData)m_arrPortlets.GetItem(nPortletIndex, 1)).m_bFromPageTemplate;
    }

    public String GetPortletName(int nPortletIndex)
    {
        if(-1 == nPortletIndex)
            return m_gmFreeForm.m_strPortletName;
        else
            return ((PortletData)m_arrPortlets.GetItem(nPortletIndex, 1)).m_strPortletName;
    }

    /**
     * Collects the IDs of every row flagged as coming from the page template, which includes
     * mandatory portlets, each mapped to an empty string. The free-form portlet is not in
     * m_arrPortlets, so it is never listed.
     */
    public XPSortedDictionary GetPortletsToHide()
    {
        XPSortedDictionary xpsd = new XPSortedDictionary();
        for(int i = 0; i < m_arrPortlets.GetCount(); i++)
        {
            PortletData gmTemp = (PortletData)m_arrPortlets.GetItem(i, 1);
            if(gmTemp.m_bFromPageTemplate)
                xpsd.PutElement(new Integer(gmTemp.m_nPortletID), "");
        }

        return xpsd;
    }

    public boolean GetHasFreeFormPortlet()
    {
        if(null != m_gmFreeForm && 0 < m_gmFreeForm.m_nPortletID)
            return true;
        else
            return false;
    }

    /**
     * No null check: call GetHasFreeFormPortlet first.
     */
    public int GetFreeFormPortletID()
    {
        return m_gmFreeForm.m_nPortletID;
    }

    public int FreeFormToBeRemove()
    {
        return m_nRemoveFreeForm;
    }

    /**
     * A missing key and a stored null both give "".
     */
    public String GetInputValue(String name)
    {
        String value = (String)m_htFormData.GetElement(name);
        if(value == null)
            return "";
        else
            return value;
    }

    public boolean IsFreeFormLayoutAllowed()
    {
        return m_bAllowFreeFormSection;
    }

    public String GetName()
    {
        return "PageLayoutPlugIn";
    }

    /**
     * Reads the ID of the portlet created in the PageLayoutCreatePortlet sub-space and then
     * deletes that sub-space, so a second call returns 0. It also returns 0 when the sub-space
     * does not exist.
     */
    public int GetNewPortletID()
    {
        int gadgetID = 0;
        PortMainPortletEditorAS portletAS = (PortMainPortletEditorAS)m_asOwner.GetSubSpace("PageLayoutCreatePortlet");
        if(portletAS != null)
        {
            PortletModel portletM = (PortletModel)portletAS.GetModel("Portlet");
            gadgetID = portletM.GetObjectID();
            m_asOwner.DeleteSubSpace("PageLayoutCreatePortlet");
        }
        return gadgetID;
    }

    public int GetClassID()
    {
        return m_nClassID;
    }

    public int GetFolderID()
    {
        return m_nFolderID;
    }

    public int GetObjectID()
    {
        return m_nObjectID;
    }

    /**
     * The returned PageData holds the same m_arrPortlets and m_gmFreeForm objects, not copies, so
     * later edits here show in it. m_bPortletsSetUp = true lets InitializePlugIn(PageData, ...)
     * rebuild from it without querying the server.
     */
    public PageData GetPageModel()
    {
        PageData editPageModel = new PageData(m_nPageLayoutType, m_strPageName);
        editPageModel.m_nPortletCount = m_arrPortlets.GetCount();
        editPageModel.m_arrPortlets = m_arrPortlets;
        editPageModel.m_bPortletsSetUp = true;
        editPageModel.m_gmFreeForm = m_gmFreeForm;
        return editPageModel;
    }

    public int GetPageType()
    {
        return m_nPageLayoutType;
    }

    public XPSortedDictionary GetSelectedPortlets()
    {
        return m_xpsdNewSelectedObjects;
    }

    public int GetTableHeight()
    {
        return m_nTableHeight;
    }

    /**
     * SetPageLayoutType must run before SetupPortletsOnStart, because mandatory portlet placement
     * reads both m_nPageLayoutType and m_PortletColumnCount.
     */
    public void InitializePlugIn(IPTPage ptPage, int _nTableHeight, IASQueryResult _ptqrPortlets, boolean bIgnorePortletFromPageTemplate, IPTSession _Session)
    {
        m_htFormData = new XPHashtable();
        // Seeding these keys is what lets SaveSection copy the matching posted fields; fields not
        // seeded here are ignored.
        m_htFormData.PutElement("in_hi_AddGadgetSpaceID", "");
        m_htFormData.PutElement("in_hi_NewGadgetSpaceID", "");
        m_htFormData.PutElement("in_hi_AddFreeFormSpaceID", "");
        m_htFormData.PutElement("in_hi_SelectLayoutSpaceID", "");
        m_nTableHeight = _nTableHeight;
        m_ptSession = _Session;
        m_nFolderID = ptPage.GetAdminFolderID();
        m_nPageTemplateID = ptPage.GetPageTemplateID();
        m_bInheritPageTemplate = ptPage.GetInheritPageTemplate();
        SetPageLayoutType(ptPage.GetPageType());
        SetupPortletsOnStart(_ptqrPortlets, bIgnorePortletFromPageTemplate);
    }

    /**
     * A template has no template of its own, so the ID is 0, inheritance is off and from-template
     * flags in the query are ignored.
     */
    public void InitializePlugIn(IPTPageTemplate ptPageTemplate, int _nTableHeight, IASQueryResult _ptqrPortlets, IPTSession _Session)
    {
        m_htFormData = new XPHashtable();
        m_htFormData.PutElement("in_hi_AddGadgetSpaceID", "");
        m_htFormData.PutElement("in_hi_NewGadgetSpaceID", "");
        m_htFormData.PutElement("in_hi_AddFreeFormSpaceID", "");
        m_htFormData.PutElement("in_hi_SelectLayoutSpaceID", "");
        m_nTableHeight = _nTableHeight;
        m_ptSession = _Session;
        m_nPageTemplateID = 0;
        m_bInheritPageTemplate = false;
        SetPageLayoutType(ptPageTemplate.GetPageType());
        SetupPortletsOnStart(_ptqrPortlets, true);
    }

    /**
     * Used for community pages: the class is fixed at 514 and the object ID is the page ID. If the
     * PageData already holds set-up portlets they are reused; otherwise the portlets are queried
     * from the server.
     */
    public void InitializePlugIn(PageData _myPageModel, IPTCommunity _myCommunity, int _nTableHeight, IPTSession _Session)
    {
        m_htFormData = new XPHashtable();
        m_htFormData.PutElement("in_hi_AddGadgetSpaceID", "");
        m_htFormData.PutElement("in_hi_NewGadgetSpaceID", "");
        m_htFormData.PutElement("in_hi_AddFreeFormSpaceID", "");
        m_htFormData.PutElement("in_hi_SelectLayoutSpaceID", "");
        m_nFolderID = _myCommunity.GetAdminFolderID();
        m_nClassID = 514;
        m_nObjectID = _myPageModel.m_nPageID;
        m_bPageTemplateChanged = _myPageModel.m_bPageTemplateChanged;
        m_nTableHeight = _nTableHeight;
        m_ptSession = _Session;
        m_strPageName = _myPageModel.m_strPageName;
        m_nPageTemplateID = _myPageModel.m_nPageTemplateID;
        SetPageLayoutType(_myPageModel.m_nPageType);
        if(_myPageModel.m_bPortletsSetUp)
        {
            SetupPortletsOnStart(_myPageModel);
        } else
        {
            IASQueryResult ptqrPortlets = null;
            ASQueryResultWrapper qrw = null;
            // For a new page (ID 0) or a changed template, the template's gadgets are loaded with
            // from-template flags ignored, so each one becomes an ordinary page portlet.
            if(0 == _myPageModel.m_nPageID || _myPageModel.m_bPageTemplateChanged)
            {
                IPTPageTemplate ptPageTemplate = (IPTPageTemplate)m_ptSession.GetPageTemplates().Open(_myPageModel.m_nPageTemplateID, false);
                qrw = new ASQueryResultWrapper(ptPageTemplate.QueryGadgets());
                ptqrPortlets = qrw;
                SetupPortletsOnStart(ptqrPortlets, true);
            } else
            {
                IPTPage ptPage = (IPTPage)_Session.GetPages().Open(_myPageModel.m_nPageID, false);
                qrw = new ASQueryResultWrapper(ptPage.QueryPortlets());
                ptqrPortlets = qrw;
                SetupPortletsOnStart(ptqrPortlets, false);
            }
        }
    }

    /**
     * Takes the first selected leaf of the FreeForm tree, so an empty selection fails at
     * GetElement(0). It reuses or creates m_gmFreeForm with the free-form column and alignment 5,
     * the same values RepostNewPortlet assigns. m_nRemoveFreeForm is left untouched, so an earlier
     * removal still runs at store time.
     */
    public void RepostAddFreeForm()
    {
        if(m_asOwner.GetSubSpaceExists("FreeForm"))
        {
            TreeAS asTree = (TreeAS)m_asOwner.GetSubSpace("FreeForm");
            ITreeModelRO myTree = (ITreeModelRO)asTree.GetModel("TreeModel");
            XPArrayList mySelected = myTree.GetSelectedItems();
            int nFreeFormID = ((TreeLeafNode)mySelected.GetElement(0)).m_nObjectID;
            String strFreeFormName = ((TreeLeafNode)mySelected.GetElement(0)).GetName();
            if(null == m_gmFreeForm)
                m_gmFreeForm = new PortletData();
            m_gmFreeForm.m_nPortletID = nFreeFormID;
            m_gmFreeForm.m_bFromPageTemplate = false;
            m_gmFreeForm.m_nPortletColumn = PortletColumnConstants.FREE_FORM.ToInt();
            m_gmFreeForm.m_nPortletAlignment = 5;
            m_gmFreeForm.m_strPortletName = strFreeFormName;
            m_gmFreeForm.m_strPortletDescription = m_ptSession.GetGadgets().QuerySingleObject(nFreeFormID).ItemAsString(0, 32);
        }
    }

    /**
     * Reconciles the page with the AddPortlets selection. IDs on the page but no longer selected
     * are removed; IDs selected but not yet on the page are queried and appended. For example,
     * page {10, 20, 30} with selection {20, 30, 40} removes 10 and appends 40. temp is emptied of
     * IDs already present, so whatever remains is new.
     */
    public void RepostAddPortlets()
    {
        if(m_asOwner.GetSubSpaceExists("AddPortlets"))
        {
            PortletSelectionEditorAS asPortlet = (PortletSelectionEditorAS)m_asOwner.GetSubSpace("AddPortlets");
            ObjectSelectionModel myPortletSelection = (ObjectSelectionModel)asPortlet.GetModel("ObjectSelection");
            XPSortedDictionary temp = myPortletSelection.GetSelectedObjectsForParent();

            // Sized for the worst case where every current portlet is removed; only the first
            // iRemove entries are used.
            String aoPortletsToRemove[] = new String[m_xpsdNewSelectedObjects.GetSize()];
            int aTempRowsToRemove[] = new int[m_xpsdNewSelectedObjects.GetSize()];
            int iRemove = 0;
            for(IXPEnumerator xpeKeys = m_xpsdNewSelectedObjects.GetKeys(); xpeKeys.MoveNext();)
                if(temp.ContainsKey(xpeKeys.GetCurrent())) {
                    temp.RemoveElement(xpeKeys.GetCurrent());
                } else {
                    aTempRowsToRemove[iRemove] = XPConvert.ToInteger(((Object[])m_xpsdNewSelectedObjects.GetElement(xpeKeys.GetCurrent()))[0]);
                    aoPortletsToRemove[iRemove] = (String)xpeKeys.GetCurrent();
                    iRemove++;
                }

            // Dictionary removals wait until the key enumeration has finished, so the dictionary
            // is not changed while its keys are being walked.
            int aRowsToRemove[] = new int[iRemove];
            for(int j = 0; j < iRemove; j++)
            {
                m_xpsdNewSelectedObjects.RemoveElement(aoPortletsToRemove[j]);
                aRowsToRemove[j] = aTempRowsToRemove[j];
            }

            if(0 < iRemove)
                m_arrPortlets.RemoveRows(aRowsToRemove);
            // RemoveRows shifts the remaining rows down, so slot 0 is rewritten for every row. For
            // example, removing row 0 of three moves rows 1 and 2 to positions 0 and 1.
            for(int k = 0; k < m_arrPortlets.GetCount(); k++)
                ((Object[])m_xpsdNewSelectedObjects.GetElement(XPConvert.ToString(((PortletData)m_arrPortlets.GetItem(k, 1)).m_nPortletID)))[0] = new Integer(k);

            int aoSelectedPortlets[] = new int[temp.GetSize()];
            int i = 0;
            for(IXPEnumerator xpeKeys = temp.GetKeys(); xpeKeys.MoveNext();)
            {
                aoSelectedPortlets[i] = XPConvert.ToInteger((String)xpeKeys.GetCurrent());
                i++;
            }

            IASQueryResult ptqrPortlets = null;
            // Skipped when nothing new was selected; AddPortlets then receives null and adds no
            // rows.
            if(0 != aoSelectedPortlets.length)
            {
                int nPropIDsToQuery = 0x480031;
                Object ptqf[][] = new Object[3][1];
                ptqf[0][0] = new Integer(1);
                ptqf[1][0] = new Integer(13);
                ptqf[2][0] = aoSelectedPortlets;
                PTObjectManagerQueryWrapper omqw = new PTObjectManagerQueryWrapper(m_ptSession.GetGadgets());
                omqw.Query(nPropIDsToQuery, -1, null, ptqf);
                ptqrPortlets = omqw;
            }
            // New rows go after the existing ones, and nStartIndex is also the first position
            // AddPortlets assigns.
            int nStartIndex = m_arrPortlets.GetCount();
            AddPortlets(ptqrPortlets, nStartIndex, false, true);
            for(int j = nStartIndex; j < m_arrPortlets.GetCount(); j++)
            {
                PortletData myCurrentPortlet = (PortletData)m_arrPortlets.GetItem(j, 1);
                // Alignment 2 or a one-column layout puts the portlet in WIDE_ONE; otherwise it
                // goes to NARROW_ONE.
                if(2 == myCurrentPortlet.m_nPortletAlignment || PortletColumnCountConstants.ONE == m_PortletColumnCount)
                    myCurrentPortlet.m_nPortletColumn = PortletColumnConstants.WIDE_ONE.ToInt();
                else
                    myCurrentPortlet.m_nPortletColumn = PortletColumnConstants.NARROW_ONE.ToInt();
                SetFirstLastPortlets(myCurrentPortlet.m_nPortletColumn, j);
            }
        }
    }

    /**
     * m_nDeletePortletID must name the free-form or a portlet in m_xpsdNewSelectedObjects; any
     * other non-free-form ID fails on the null dictionary lookup.
     */
    public void RepostDeletePortlet()
    {
        if(null != m_gmFreeForm && m_gmFreeForm.m_nPortletID == m_nDeletePortletID)
        {
            // A removal is scheduled only for a free-form that existed at load; one added in this
            // session is just dropped. An already pending ID is kept because it is the one stored
            // on the page. For example, initial free-form 7 is deleted (pending 7), then free-form
            // 9 is added and deleted: the pending ID stays 7 and 9 is never stored.
            if(m_bHasInitialFreeForm && -1 == m_nRemoveFreeForm)
                m_nRemoveFreeForm = m_gmFreeForm.m_nPortletID;
            log.Debug((new StringBuilder("PageLayoutPlugInModel::RepostDeletePortlet - Freeform portlet ID: ")).append(m_nRemoveFreeForm).append(" marked for deletion").toString());
            m_gmFreeForm = null;
        } else
        {
            int nDeleteIndex = XPConvert.ToInteger(((Object[])m_xpsdNewSelectedObjects.GetElement(XPConvert.ToString(m_nDeletePortletID)))[0]);
            m_arrPortlets.RemoveRow(nDeleteIndex);
            // Only rows at or after the deleted position shift down, so only their slot 0 needs
            // rewriting.
            for(int i = nDeleteIndex; i < m_arrPortlets.GetCount(); i++)
                ((Object[])m_xpsdNewSelectedObjects.GetElement(XPConvert.ToString(((PortletData)m_arrPortlets.GetItem(i, 1)).m_nPortletID)))[0] = new Integer(i);

            m_xpsdNewSelectedObjects.RemoveElement(XPConvert.ToString(m_nDeletePortletID));
        }
        m_nDeletePortletID = 0;
    }

    /**
     * GetNewPortletID returns 0 when no creation sub-space exists. The created portlet is queried
     * by that ID and handled according to its alignment.
     */
    public void RepostNewPortlet()
    {
        IPTSession m_Session = (IPTSession)m_asOwner.GetUserSession();
        PTObjectManagerQueryWrapper omqr = new PTObjectManagerQueryWrapper(m_Session.GetGadgets());
        omqr.QuerySingleObject(GetNewPortletID());
        IASQueryResult ptqrPortlets = omqr;
        // Field 0x80000 is the value AddPortlets stores as alignment. Value 5 matches the
        // alignment given to free-form portlets, so such a portlet replaces m_gmFreeForm instead
        // of joining the columns.
        if(XPConvert.ToInteger(ptqrPortlets.GetFields(0, 0x80000)) == 5)
        {
            if(null == m_gmFreeForm)
                m_gmFreeForm = new PortletData();
            m_gmFreeForm.m_nPortletID = XPConvert.ToInteger(ptqrPortlets.GetFields(0, 1));
            m_gmFreeForm.m_bFromPageTemplate = false;
            m_gmFreeForm.m_nPortletColumn = PortletColumnConstants.FREE_FORM.ToInt();
            m_gmFreeForm.m_nPortletAlignment = 5;
            m_gmFreeForm.m_strPortletName = XPConvert.ToString(ptqrPortlets.GetFields(0, 16));
            m_gmFreeForm.m_strPortletDescription = XPConvert.ToString(ptqrPortlets.GetFields(0, 32));
        } else
        {
            // Any other portlet is appended and placed in a column by the same rule
            // RepostAddPortlets uses.
            int nStartIndex = m_arrPortlets.GetCount();
            AddPortlets(ptqrPortlets, nStartIndex, false, true);
            for(int j = nStartIndex; j < m_arrPortlets.GetCount(); j++)
            {
                PortletData myCurrentPortlet = (PortletData)m_arrPortlets.GetItem(j, 1);
                if(2 == myCurrentPortlet.m_nPortletAlignment || PortletColumnCountConstants.ONE == m_PortletColumnCount)
                    myCurrentPortlet.m_nPortletColumn = PortletColumnConstants.WIDE_ONE.ToInt();
                else
                    myCurrentPortlet.m_nPortletColumn = PortletColumnConstants.NARROW_ONE.ToInt();
                SetFirstLastPortlets(myCurrentPortlet.m_nPortletColumn, j);
            }
        }
    }

    /**
     * Form values arrive as String[] and only the first element is used. A missing parameter is
     * logged and an empty one leaves the current value in place. Returns 1 on every path.
     */
    @Override
    public int SaveSection(XPHashtable _htFormData)
    {
        String []data = (String[])_htFormData.GetElement("in_hi_pagelayouttype");
        if(null == data || 0 == data.length)
        {
            log.Warn("PageLayoutPlugInModel::SaveSection page layout type parameter was not in Query String.");
        } else
        if(null == data[0] || "".equals(data[0]))
            ;
        else
            SetPageLayoutType(XPConvert.ToInteger(data[0]));
        data = (String[])_htFormData.GetElement("in_hi_deleteID");
        if(null == data || 0 == data.length)
        {
            log.Info("PageLayoutPlugInModel::SaveSection delete parameter was not in Query String.");
        } else
        if(null == data[0] || "".equals(data[0]))
            ;
        else
            m_nDeletePortletID = XPConvert.ToInteger(data[0]);
        // Runs after the layout type update, so mandatory placement and column counts reflect the
        // newly posted type.
        SetColumnsOrder(_htFormData);
        // The first pass collects the first posted value of each known key; the second writes back
        // only non-empty values, so an empty post never overwrites a stored hidden value.
        XPHashtable htTempData = new XPHashtable();
        for(IXPEnumerator xpKeys = m_htFormData.GetKeys(); xpKeys.MoveNext();)
        {
            String strKey = (String)xpKeys.GetCurrent();
            if(_htFormData.ContainsKey(strKey))
            {
                data = (String[])_htFormData.GetElement(strKey);
                if(null != data && 0 != data.length)
                    htTempData.PutElement(strKey, data[0]);
            }
        }

        for(IXPEnumerator xpKeys2 = htTempData.GetKeys(); xpKeys2.MoveNext();)
        {
            String strKey = (String)xpKeys2.GetCurrent();
            if(_htFormData.ContainsKey(strKey))
            {
                String data2 = (String)htTempData.GetElement(strKey);
                if(null != data2 && 0 != data2.length())
                    m_htFormData.PutElement(strKey, data2);
            }
        }

        return 1;
    }

    public void SetOpenerClassID(int nOpenerClassID)
    {
        m_nClassID = nOpenerClassID;
    }

    public void SetOpenerObjectID(int nOpenerObjectID)
    {
        m_nObjectID = nOpenerObjectID;
    }

    /**
     * Fixes the class to 514, as InitializePlugIn does for community pages, and records the page
     * as the object.
     */
    public void SetOpenerPageID(int nOpenerPageID)
    {
        m_nClassID = 514;
        m_nObjectID = nOpenerPageID;
    }

    /**
     * Read during SetupPortletsOnStart, so it only takes effect if called before InitializePlugIn.
     */
    public void SetIsHomeMyPage(boolean bIsHomeMyPage)
    {
        m_bIsHomeMyPage = bIsHomeMyPage;
    }

    public void SetAllowFreeFormSection(boolean bAllowFreeFormSection)
    {
        m_bAllowFreeFormSection = bAllowFreeFormSection;
    }

    /**
     * Appends one row per query row, skipping IDs that are mandatory or already on the page.
     * Positions are assigned consecutively from nStartIndex, less the rows skipped so far. For
     * example, with nStartIndex 3 and query row 1 skipped, rows 0 and 2 get positions 3 and 4.
     * Slot 3 keeps the query row index so SetupPortletsOnStart can read more fields later. A null
     * query adds nothing.
     */
    private void AddPortlets(IASQueryResult ptqrPortlets, int nStartIndex, boolean _bIsMandPortlets, boolean _bIgnorePageTempField)
    {
        int nPortletCount;
        if(null == ptqrPortlets)
            nPortletCount = 0;
        else
            nPortletCount = ptqrPortlets.GetCount();
        XPArrayList listRows = new XPArrayList();
        int nExcluded = 0;
        for(int i = 0; i < nPortletCount; i++)
        {
            int nPortletID = XPConvert.ToInteger(ptqrPortlets.GetFields(i, 1));
            boolean bExcluded = false;
            // When mandatory portlets are being loaded this set is still empty, because
            // SetupPortletsOnStart fills it only afterwards, so they are not excluded.
            if(null != m_xpMandatoryPortlets && m_xpMandatoryPortlets.ContainsKey(XPConvert.ToString(nPortletID)))
                bExcluded = true;
            // A repeated ID in the same query is skipped too, because its first occurrence is
            // already in the dictionary.
            if(bExcluded || m_xpsdNewSelectedObjects.ContainsKey(XPConvert.ToString(nPortletID)))
            {
                nExcluded++;
                continue;
            }
            PortletData myPortletModel = new PortletData();
            myPortletModel.m_strPortletName = (String)ptqrPortlets.GetFields(i, 16);
            if(!_bIsMandPortlets)
                myPortletModel.m_strPortletDescription = (String)ptqrPortlets.GetFields(i, 32);
            else
                myPortletModel.m_strPortletDescription = "";
            myPortletModel.m_nPortletID = nPortletID;
            myPortletModel.m_nPortletAlignment = XPConvert.ToInteger(ptqrPortlets.GetFields(i, 0x80000));
            if(1 == XPConvert.ToInteger(ptqrPortlets.GetFields(i, 0x400000)))
                myPortletModel.m_bIsCommunityPortlet = true;
            else
                myPortletModel.m_bIsCommunityPortlet = false;
            // With _bIgnorePageTempField true the from-template flag keeps the PortletData
            // default.
            if(!_bIgnorePageTempField)
                if(1 == XPConvert.ToInteger(ptqrPortlets.GetFields(i, 0x40000000)))
                    myPortletModel.m_bFromPageTemplate = true;
            int propIdIndex = (i + nStartIndex) - nExcluded;
            listRows.Add(new Object[] {
                new Integer(propIdIndex), myPortletModel
            });
            Object[] aoSelectedInfo = new Object[4];
            aoSelectedInfo[0] = propIdIndex;
            aoSelectedInfo[1] = myPortletModel.m_strPortletName;
            aoSelectedInfo[2] = new Integer(myPortletModel.m_nPortletAlignment);
            aoSelectedInfo[3] = new Integer(i);
            m_xpsdNewSelectedObjects.PutElement(XPConvert.ToString(myPortletModel.m_nPortletID), aoSelectedInfo);
        }

        Object[][] arrRow = new Object[listRows.GetSize()][2];
        for(int j = 0; j < listRows.GetSize(); j++)
            arrRow[j] = (Object[])listRows.GetElement(j);

        // All collected rows are added in one batch once the loop has finished.
        m_arrPortlets.AddRows(arrRow);
    }

    private void InitializeFirstLastPortletArray()
    {
        // Three slots, each starting at -1 to mark a column with no portlets.
        m_arFirstPortletIndex = new int[PortletColumnCountConstants.THREE.ToInt()];
        m_arLastPortletIndex = new int[PortletColumnCountConstants.THREE.ToInt()];
        for(int i = 0; i < PortletColumnCountConstants.THREE.ToInt(); i++)
        {
            m_arFirstPortletIndex[i] = -1;
            m_arLastPortletIndex[i] = -1;
        }

    }

    /**
     * Column 0 (Integer position) and column 1 (PortletData); the sort specification names column
     * 0, so rows are ordered by position.
     */
    private void InitializeSortedArray()
    {
        m_arrPortlets = new PTGrowableSortedArrayWrapper();
        int arrColumns[] = {
            0, 1
        };
        int arrSort[][] = new int[1][2];
        arrSort[0][0] = 0;
        arrSort[0][1] = 1;
        m_arrPortlets.Initialize(arrColumns, null, arrSort, true);
    }

    /**
     * Rebuilds m_arrPortlets in the posted order. Mandatory portlets are re-placed first when
     * IsHomeMyPage is true. Then, for each column from NARROW_ONE to NARROW_TWO, the comma list in
     * in_hi_gadgetorder<column> gives each known, not yet placed ID the next position and that
     * column. IDs not from the page template also go into m_aanPortletOrder for storing.
     */
    private void SetColumnsOrder(XPHashtable _htFormData)
    {
        int anPortletOrder[] = new int[0];
        // Sized for the non-mandatory rows; the iTempIndex check below stops posted lists that
        // name more IDs from overflowing it.
        Object[][] tempRows = new Object[m_arrPortlets.GetCount() - m_nMandPortletCount][];
        int iNewIndex = 0;
        int iTempIndex = 0;
        Object[][] mandtempRows = null;
        if(IsHomeMyPage())
        {
            mandtempRows = new Object[m_nMandPortletCount][];
            int nColumnZeroMandatoryPortlets = 0;
            int nColumnOneMandatoryPortlets = 0;
            int nColumnTwoMandatoryPortlets = 0;
            for(int i = 0; i < m_arrPortlets.GetCount(); i++)
            {
                PortletData gmTemp = (PortletData)m_arrPortlets.GetItem(i, 1);
                if(gmTemp.m_bFromPageTemplate)
                {
                    // Wide alignment or layout 0 or 4 puts the portlet in WIDE_ONE. In a
                    // three-column layout the rest alternate between columns: with three narrow
                    // mandatory portlets, the first goes to NARROW_ONE (0 < 0 is false), the
                    // second to NARROW_TWO (0 < 1), and the third to NARROW_ONE (1 < 1 is false).
                    if(2 == gmTemp.m_nPortletAlignment || 0 == m_nPageLayoutType || 4 == m_nPageLayoutType)
                    {
                        gmTemp.m_nPortletColumn = PortletColumnConstants.WIDE_ONE.ToInt();
                        nColumnOneMandatoryPortlets++;
                    } else
                    if(PortletColumnCountConstants.THREE == m_PortletColumnCount && nColumnTwoMandatoryPortlets < nColumnZeroMandatoryPortlets)
                    {
                        gmTemp.m_nPortletColumn = PortletColumnConstants.NARROW_TWO.ToInt();
                        nColumnTwoMandatoryPortlets++;
                    } else
                    {
                        gmTemp.m_nPortletColumn = PortletColumnConstants.NARROW_ONE.ToInt();
                        nColumnZeroMandatoryPortlets++;
                    }
                    Object arrRow[] = new Object[2];
                    arrRow[0] = new Integer(iNewIndex);
                    arrRow[1] = gmTemp;
                    mandtempRows[iNewIndex] = arrRow;
                    Object[] aoSelectedInfo = (Object[])m_xpsdNewSelectedObjects.GetElement(XPConvert.ToString(gmTemp.m_nPortletID));
                    aoSelectedInfo[0] = arrRow[0];
                    m_xpsdNewSelectedObjects.PutElement(XPConvert.ToString(gmTemp.m_nPortletID), aoSelectedInfo);
                    SetFirstLastPortlets(gmTemp.m_nPortletColumn, iNewIndex);
                    iNewIndex++;
                }
            }

        }
        XPHashtable htPlacedPortlets = new XPHashtable();
        for(int iColumn = PortletColumnConstants.NARROW_ONE.ToInt(); iColumn <= PortletColumnConstants.NARROW_TWO.ToInt(); iColumn++)
        {
            // Reset first so a missing or empty post leaves the column with no portlets assigned
            // at store time.
            m_aanPortletOrder[iColumn] = new int[0];
            String []data = (String[])_htFormData.GetElement((new StringBuilder("in_hi_gadgetorder")).append(XPConvert.ToString(iColumn)).toString());
            if(null == data || 0 == data.length)
            {
                log.Warn((new StringBuilder("PageLayoutPlugInModel::SaveSection page layout in_hi_gadgetorder")).append(XPConvert.ToString(iColumn)).append(" parameter was not in Query String.").toString());
            } else
            {
                if(null == data[0] || "".equals(data[0]))
                    continue;
                int trueArraySize = 0;
                try
                {
                    XPStringTokenizer st = new XPStringTokenizer(data[0], ",");
                    // Sized to the token count; trueArraySize counts the IDs actually kept, and
                    // the array is trimmed to that length below.
                    anPortletOrder = new int[st.GetTokenCount()];
                    if(st.GetTokenCount() > 0)
                    {
                        int iOrder = 0;
                        while(st.HasMoreTokens())
                        {
                            String strPortletID = st.GetNextToken();
                            int nPortletID = XPConvert.ToInteger(strPortletID);
                            // mandatory portlets were already placed above
                            if(IsHomeMyPage() && m_xpMandatoryPortlets.ContainsKey(strPortletID))
                                continue;
                            Object[] aoSelectedInfo = (Object[])m_xpsdNewSelectedObjects.GetElement(strPortletID);
                            // skip portlets that are not on the page, already placed, or beyond the page's portlet count
                            if(null == aoSelectedInfo || htPlacedPortlets.ContainsKey(strPortletID) || iTempIndex >= tempRows.length)
                                continue;
                            htPlacedPortlets.PutElement(strPortletID, "");
                            Object arrRow[] = new Object[2];
                            arrRow[0] = new Integer(iNewIndex);
                            arrRow[1] = m_arrPortlets.GetItem(XPConvert.ToInteger(aoSelectedInfo[0]), 1);
                            // Page-template portlets keep their place in the array but are left
                            // out of the order handed to the server.
                            if(!((PortletData)arrRow[1]).m_bFromPageTemplate)
                            {
                                anPortletOrder[trueArraySize] = nPortletID;
                                trueArraySize++;
                            }
                            ((PortletData)arrRow[1]).m_nPortletColumn = iColumn;
                            tempRows[iTempIndex] = arrRow;
                            aoSelectedInfo[0] = arrRow[0];
                            m_xpsdNewSelectedObjects.PutElement(strPortletID, aoSelectedInfo);
                            SetFirstLastPortlets(iColumn, iNewIndex);
                            iNewIndex++;
                            iOrder++;
                            iTempIndex++;
                        }

                    }
                }
                catch(XPException e)
                {
                    log.Warn((new StringBuilder("PageLayoutPlugInModel.SetColumnOrder: Exception when getting gadget order for the ")).append(iColumn).append(" column -- probably are no gadgets in it.").toString());
                }
                if(trueArraySize > 0)
                {
                    int anPortletOrderFinal[] = new int[trueArraySize];
                    for(int i = 0; i < trueArraySize; i++)
                        anPortletOrderFinal[i] = anPortletOrder[i];

                    m_aanPortletOrder[iColumn] = anPortletOrderFinal;
                }
            }
        }

        // Mandatory rows are added before the others, so row order matches the iNewIndex positions
        // handed out above.
        m_arrPortlets.ClearArray();
        if(null != mandtempRows)
            m_arrPortlets.AddRows(mandtempRows);
        m_arrPortlets.AddRows(tempRows);
    }

    /**
     * The first position is recorded only once, while the last is overwritten on every call. For
     * example, rows 2, 5 and 7 in one column give first 2 and last 7.
     */
    private void SetFirstLastPortlets(int nPortletColumn, int nIndex)
    {
        if(m_arFirstPortletIndex[nPortletColumn] == -1)
            m_arFirstPortletIndex[nPortletColumn] = nIndex;
        m_arLastPortletIndex[nPortletColumn] = nIndex;
    }

    private void SetPageLayoutType(int nPageLayoutType)
    {
        // A negative type becomes 2 when portlet layouts are not enabled for the owner; otherwise
        // the value is kept as given.
        if(!LayoutService.getChooserInstance().GetPortletLayoutsEnabled(m_asOwner) && nPageLayoutType < 0)
            m_nPageLayoutType = 2;
        else
            m_nPageLayoutType = nPageLayoutType;
        switch(m_nPageLayoutType)
        {
        case 0:
        case 4:
            m_PortletColumnCount = PortletColumnCountConstants.ONE;
            break;

        case 1:
        case 3:
        case 5:
        case 7:
        case 8:
        case 11:
            m_PortletColumnCount = PortletColumnCountConstants.TWO;
            break;

        case 2:
        case 6:
        case 9:
        case 10:
        case 12:
            m_PortletColumnCount = PortletColumnCountConstants.THREE;
            break;

        // Negative types that reach this point (layouts enabled) use three columns; a positive
        // type outside 0 to 12, such as 13, throws XPIllegalArgumentException.
        default:
            if(m_nPageLayoutType < 0)
                m_PortletColumnCount = PortletColumnCountConstants.THREE;
            else
                throw new XPIllegalArgumentException((new StringBuilder("Invalid page layout type: ")).append(m_nPageLayoutType).toString());
            break;
        }
    }

    /**
     * Resets every collection and then loads the page. Mandatory portlets come first at positions
     * 0 to n-1 and are flagged as from the template. The queried portlets follow, and each gets
     * its column from field 0x1000000 of its source query row, found through slot 3. A row in the
     * free-form column is moved out of the array into m_gmFreeForm.
     */
    private void SetupPortletsOnStart(IASQueryResult ptqrPortlets, boolean bIgnoreFromPageTemplate)
    {
        InitializeSortedArray();
        InitializeFirstLastPortletArray();
        m_gmFreeForm = null;
        m_xpsdNewSelectedObjects = new XPSortedDictionary();
        m_xpsdOldSelectedObjects = new XPSortedDictionary();
        m_nMandPortletCount = 0;
        m_xpMandatoryPortlets = new XPHashtable();
        if(IsHomeMyPage())
        {
            ASQueryResultWrapper qrw = new ASQueryResultWrapper(m_ptSession.GetMyPages().QueryMandatoryGadgets());
            IASQueryResult ptqrMandPortlets = qrw;
            AddPortlets(ptqrMandPortlets, 0, true, true);
            m_nMandPortletCount = ptqrMandPortlets.GetCount();
            int nColumnZeroMandatoryPortlets = 0;
            int nColumnOneMandatoryPortlets = 0;
            int nColumnTwoMandatoryPortlets = 0;
            for(int i = 0; i < m_nMandPortletCount; i++)
            {
                PortletData gmTemp = (PortletData)m_arrPortlets.GetItem(i, 1);
                m_xpMandatoryPortlets.PutElement(XPConvert.ToString(gmTemp.m_nPortletID), "");
                gmTemp.m_bFromPageTemplate = true;
                if(1 == XPConvert.ToInteger(ptqrMandPortlets.GetFields(i, 0x400000)))
                    gmTemp.m_bIsCommunityPortlet = true;
                else
                    gmTemp.m_bIsCommunityPortlet = false;
                if(2 == gmTemp.m_nPortletAlignment || 0 == m_nPageLayoutType || 4 == m_nPageLayoutType)
                {
                    gmTemp.m_nPortletColumn = PortletColumnConstants.WIDE_ONE.ToInt();
                    nColumnOneMandatoryPortlets++;
                } else
                if(PortletColumnCountConstants.THREE == m_PortletColumnCount && nColumnTwoMandatoryPortlets < nColumnZeroMandatoryPortlets)
                {
                    gmTemp.m_nPortletColumn = PortletColumnConstants.NARROW_TWO.ToInt();
                    nColumnTwoMandatoryPortlets++;
                } else
                {
                    gmTemp.m_nPortletColumn = PortletColumnConstants.NARROW_ONE.ToInt();
                    nColumnZeroMandatoryPortlets++;
                }
                SetFirstLastPortlets(gmTemp.m_nPortletColumn, i);
            }

        }
        // Runs after mandatory loading so mandatory IDs are skipped and positions continue after
        // them.
        AddPortlets(ptqrPortlets, m_nMandPortletCount, false, bIgnoreFromPageTemplate);
        int nAddedIndexForFreeForm = 0;
        int nPortletCount = m_arrPortlets.GetCount();
        // Each free-form removal shrinks the array, so the bound adds the removal count. With 4
        // non-mandatory rows and row 1 free-form: i = 0 is normal; at i = 1 the row is removed and
        // i returns to 0 before the increment; then i = 1 and i = 2 handle the shifted rows; at i
        // = 3 the test 3 + 1 < 4 fails.
        for(int i = 0; i + nAddedIndexForFreeForm < nPortletCount - m_nMandPortletCount; i++)
        {
            PortletData gmTemp = (PortletData)m_arrPortlets.GetItem(i + m_nMandPortletCount, 1);
            Object oQueryIndex = ((Object[])m_xpsdNewSelectedObjects.GetElement(XPConvert.ToString(gmTemp.m_nPortletID)))[3];
            int nQueryIndex = XPConvert.ToInteger(oQueryIndex);
            int nPortletColumn = XPConvert.ToInteger(ptqrPortlets.GetFields(nQueryIndex, 0x1000000));
            if(PortletColumnConstants.FREE_FORM.ToInt() == nPortletColumn)
            {
                m_gmFreeForm = (PortletData)m_arrPortlets.GetItem(i + m_nMandPortletCount, 1);
                m_gmFreeForm.m_nPortletColumn = nPortletColumn;
                if(bIgnoreFromPageTemplate)
                    m_gmFreeForm.m_bFromPageTemplate = false;
                else
                if(1 == XPConvert.ToInteger(ptqrPortlets.GetFields(nQueryIndex, 0x40000000)))
                    m_gmFreeForm.m_bFromPageTemplate = true;
                else
                    m_gmFreeForm.m_bFromPageTemplate = false;
                if(1 == XPConvert.ToInteger(ptqrPortlets.GetFields(nQueryIndex, 0x400000)))
                    m_gmFreeForm.m_bIsCommunityPortlet = true;
                else
                    m_gmFreeForm.m_bIsCommunityPortlet = false;
                m_arrPortlets.RemoveRow(i + m_nMandPortletCount);
                // Decrementing i revisits the same position, which now holds the next row.
                i--;
                nAddedIndexForFreeForm++;
                continue;
            }
            // After a removal the rows that follow have shifted down, so their slot 0 is updated
            // to the new position.
            if(0 != nAddedIndexForFreeForm)
            {
                Object[] aoSelectedInfo = (Object[])m_xpsdNewSelectedObjects.GetElement(XPConvert.ToString(gmTemp.m_nPortletID));
                aoSelectedInfo[0] = new Integer(i + m_nMandPortletCount);
            }
            if(bIgnoreFromPageTemplate)
                gmTemp.m_bFromPageTemplate = false;
            else
            if(1 == XPConvert.ToInteger(ptqrPortlets.GetFields(nQueryIndex, 0x40000000)))
                gmTemp.m_bFromPageTemplate = true;
            else
                gmTemp.m_bFromPageTemplate = false;
            if(1 == XPConvert.ToInteger(ptqrPortlets.GetFields(nQueryIndex, 0x400000)))
                gmTemp.m_bIsCommunityPortlet = true;
            else
                gmTemp.m_bIsCommunityPortlet = false;
            gmTemp.m_nPortletColumn = nPortletColumn;
            SetFirstLastPortlets(nPortletColumn, i + m_nMandPortletCount);
            m_xpsdOldSelectedObjects.PutElement(XPConvert.ToString(gmTemp.m_nPortletID), "");
        }

        // When no free-form was found, the flag keeps whatever value it had before.
        if(null != m_gmFreeForm)
            if(0 < m_gmFreeForm.m_nPortletID)
                m_bHasInitialFreeForm = true;
            else
                m_bHasInitialFreeForm = false;
        // Set to the number of distinct mandatory IDs recorded in the hashtable.
        m_nMandPortletCount = m_xpMandatoryPortlets.GetSize();
    }

    /**
     * Rebuilds from a PageData without querying the server: rows are copied in order at positions
     * 0 to count-1 and slot 3 simply repeats the position. The PortletData objects and the
     * free-form are shared with the PageData, not copied.
     */
    private void SetupPortletsOnStart(PageData pageModel)
    {
        InitializeSortedArray();
        InitializeFirstLastPortletArray();
        m_xpsdNewSelectedObjects = new XPSortedDictionary();
        m_xpsdOldSelectedObjects = new XPSortedDictionary();
        m_xpMandatoryPortlets = new XPHashtable();
        if(pageModel.m_nPortletCount > 0)
        {
            for(int i = 0; i < pageModel.m_nPortletCount; i++)
            {
                PortletData temp = (PortletData)pageModel.m_arrPortlets.GetItem(i, 1);
                Object arrRow[] = {
                    new Integer(i), temp
                };
                m_arrPortlets.AddRow(arrRow);
                Object aoSelectedInfo[] = new Object[4];
                aoSelectedInfo[0] = arrRow[0];
                aoSelectedInfo[1] = temp.m_strPortletName;
                aoSelectedInfo[2] = new Integer(temp.m_nPortletAlignment);
                aoSelectedInfo[3] = new Integer(i);
                m_xpsdNewSelectedObjects.PutElement(XPConvert.ToString(temp.m_nPortletID), aoSelectedInfo);
                SetFirstLastPortlets(temp.m_nPortletColumn, i);
                m_xpsdOldSelectedObjects.PutElement(XPConvert.ToString(temp.m_nPortletID), "");
            }

        }
        m_gmFreeForm = pageModel.m_gmFreeForm;
        if(null != m_gmFreeForm)
            if(0 < m_gmFreeForm.m_nPortletID)
                m_bHasInitialFreeForm = true;
            else
                m_bHasInitialFreeForm = false;
    }

    private boolean IsHomeMyPage()
    {
        return m_bIsHomeMyPage;
    }

    /**
     * The browser type stored in the sub-session decides whether the drag-and-drop layout is
     * offered.
     */
    public boolean GetUseDragDropLayout()
    {
        BrowserType browser = (BrowserType)m_asOwner.GetSubSession().GetAttribute("objBrowserType");
        return browser.IsDragDropLayoutCompliant();
    }

    /**
     * Creates the shared logger under the Portal_Common component.
     */
    static 
    {
        log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), "com.lansadex.portalpages.common.editpage.PageLayoutPlugInModel");
    }
}
