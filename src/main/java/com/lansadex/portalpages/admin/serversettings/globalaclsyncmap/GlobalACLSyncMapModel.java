/*
 * Reads, edits and writes the server's global ACL sync map as two lists: domain mappings (map type
 * 0) and group mappings (map type 1). CheckEditorAccessAndStart checks the session's rights, then
 * fills both list models from the server and starts the migration history plugin. SavePage passes
 * each tab's form to its list model and copies item names and comma-separated mapping text into
 * m_arrDomainMapInfo or m_arrGroupMapInfo. Finish rebuilds each type's server mappings from those
 * arrays and skips a type whose array is still null. Init must run first, since every server call
 * uses the session it stores.
 */
package com.lansadex.portalpages.admin.serversettings.globalaclsyncmap;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.commonpages.migrationhistory.IMigrationHistoryModel;
import com.lansadex.portaluiinfrastructure.editor.commonpages.migrationhistory.MigrationHistoryPluginModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.server.IPTACLSyncMap;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Model class for global ACL sync map configuration.
 */
public class GlobalACLSyncMapModel extends EditorModel implements IGlobalACLSyncMapModelRO
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.serversettings.globalaclsyncmap.GlobalACLSyncMapModel");
    public static final String STR_MVC_CLASS_NAME = "GlobalACLSyncMapModel";

    /**
     * Each list row has one editable column, the comma-separated mapped names. The row's object
     * sits at position 0.
     */
    public static final int MAPLIST_NUMCOLUMNS = 1;
    public static final int MAPLIST_PTOBJECTPOSITION = 0;

    /**
     * Set by Init. Every method that reaches the server goes through it, so it is null until Init
     * has run.
     */
    private IPTSession m_Session;

    /**
     * Row 0 holds each list item's name and row 1 holds that item's comma-separated mapping text,
     * at the same index. It stays null until SaveMainPage runs, and while it is null Finish writes
     * no domain mappings.
     */
    private Object[][] m_arrDomainMapInfo;
    /**
     * Same layout as m_arrDomainMapInfo, for group items. It is filled by SaveGroupPage and stays
     * null until that runs.
     */
    private Object[][] m_arrGroupMapInfo;
    private int m_intSortColumn = 16;
    private int m_intSortDirection = 1;

    /**
     * Returns false, without loading anything, when the user lacks activity right 31 or is not an
     * admin. On true, both lists and the migration history have been loaded, so the pages have
     * data to show.
     */
    public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
    {
        if (!m_Session.GetSessionInfo().CheckForActivityRight(31))
            return false;

        if (!m_Session.GetSessionInfo().CheckCurrentUserIsAdmin())
        {
            return false;
        }

        StartDomainMapList();
        StartGroupMapList();
        StartMigrationHistory();

        return true;
    }

    /**
     * Returns a fresh instance with no session. Init must be called on it before any other method.
     */
    public Object Create()
    {
        return new GlobalACLSyncMapModel();
    }

	/**
	 * Runs the domain block, then the group block, each in its own try. An exception in the domain
	 * block is rethrown, so the group block never runs.
	 */
	public void Finish()
	{
        // Domains
        try
        {
			if ((null != m_arrDomainMapInfo) && (null != m_arrDomainMapInfo))
			{
				IPTACLSyncMap mySyncMap = (IPTACLSyncMap) m_Session.OpenGlobalObject(3, false);
                // clear out all mapping of this type
                mySyncMap.ClearMappings(0);

				// add new mappings
				for (int i = 0; i < m_arrDomainMapInfo[0].length; i++)
				{
                    // Column 0 of the list holds the item's display name, converted back to a
                    // prefix here.
                    String strPrefix = XPConvert.ToString(m_arrDomainMapInfo[0][i]);
                    // The list shows this entry under the name "Lansadex", and it is written here
                    // with an empty prefix.
                    if (strPrefix.equals("Lansadex"))
                        strPrefix = "";
                    Object[] arrFields = null;
					String domain = (String)m_arrDomainMapInfo[1][i];
					// A blank cell, or one starting with "&nbsp;", adds no mappings, so after the
					// clear above that item has none.
					if ((domain != null && !(domain.trim()).equals("")) && !domain.startsWith("&nbsp;"))
						  arrFields = ParseFields(domain);
					if (null != arrFields)
					{
						// for each domain
						for (int j = 0; j < arrFields.length; j++)
						{
                            String strNewDomain = (String) arrFields[j];
                            // query whether mapping exists or not
                            // if mapping exists don't sync again
                            IPTQueryResult qr = mySyncMap.QueryMappingsForItem(1,strPrefix);

                            boolean bExists = false;
                            for(int k = 0; k<qr.RowCount(); k++)
                            {
                                String strCompare = qr.ItemAsString(k, 65536);
                                if (strCompare.equals(strNewDomain))
                                {
                                    bExists = true;
                                }
                            }
                            if (!bExists)
                                mySyncMap.AddMapping(0, strNewDomain, strPrefix);
						}
					}
				}
			}
			((IMigrationHistoryModel)m_asOwner.GetModel("MigrationHistoryPlugin")).StoreMigrationStatus(0, 3);
        }
        catch(Exception e)
        {
            log.Error("GlobalACLSyncMapModel::Finish Unable to set the ACL sync map domain information. The following exception occured: " + e);
            // The failure is logged with its cause, then rethrown with a localized message so the
            // editor can report it.
            throw new XPException(m_asOwner.GetString(1487,"ptmsgs_portaladminmsgs"), e);
        }

        // Groups
        try
        {
			if ((null != m_arrGroupMapInfo) && (null != m_arrGroupMapInfo))
			{
				IPTACLSyncMap mySyncMap = (IPTACLSyncMap) m_Session.OpenGlobalObject(3, false);
                // clear out all mapping of this type
                mySyncMap.ClearMappings(1);

				// add new mappings
				for (int i = 0; i < m_arrGroupMapInfo[0].length; i++)
				{
                    String strPTGroup= XPConvert.ToString(m_arrGroupMapInfo[0][i]);

                    Object[] arrFields = null;
					String group = (String)m_arrGroupMapInfo[1][i];
					if ((group != null && !(group.trim()).equals("")) && !group.startsWith("&nbsp;"))
						  arrFields = ParseFields(group);
					if (null != arrFields)
					{
						// for each group
						for (int j = 0; j < arrFields.length; j++)
						{
                            String strExternalGroup = (String) arrFields[j];
                            // Unlike the domain block, there is no existence check here. A cell
                            // such as "a,a" calls AddMapping twice. The external name is passed
                            // before the internal group.
                            mySyncMap.AddMapping(1, strExternalGroup, strPTGroup);
                            log.Debug("GlobalACLSyncMapModel::Finish Adding group map from '" + strPTGroup + "' (internal) to '" + strExternalGroup + "' (external).");
						}
					}
				}
			}
        }
        catch(Exception e)
        {
            log.Error("GlobalACLSyncMapModel::Finish Unable to set the ACL sync map group information. The following exception occured: " + e);
            throw new XPException(m_asOwner.GetString(1497,"ptmsgs_portaladminmsgs"), e);
        }
	}

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * The parent's user session is kept for all later server calls, so the base Init runs first.
     */
    @Override
    public void Init(AActivitySpace parent)
    {
        super.Init(parent);
        m_Session = (IPTSession) parent.GetUserSession();
    }

    /**
     * Splits on commas and trims each token, filling slots in order. For example, " g1 , g2" gives
     * {"g1", "g2"}. The array length is the tokenizer's token count. Finish calls it only with
     * non-blank text.
     */
    public Object[] ParseFields(String strMappedFields)
    {

        Object[] myArray = null;
        int intTokenIndex = 0;
		XPStringTokenizer myTokenizer = new XPStringTokenizer(strMappedFields,",");
		myArray = new Object[myTokenizer.GetTokenCount()];
		for(XPStringTokenizer i = myTokenizer; i.HasMoreTokens(); )
		{
            String strToken = XPStringUtility.Trim(i.GetNextToken());
            myArray[intTokenIndex] = strToken;
            intTokenIndex++;
		}
		return myArray;
    }

    /**
     * Dispatches on the posted page name. The three names differ, so at most one save runs. An
     * unknown name saves nothing and still returns 1.
     */
    public int SavePage(String _sPageName, XPHashtable _htFormData)
    {
        int nPageStatus = 1;

        if (_sPageName.equals("GlobalACLSyncMapMainDP"))
        {
            nPageStatus = SaveMainPage(_htFormData);
        }

        if (_sPageName.equals("GlobalACLSyncMapGroupMapDP"))
        {
            nPageStatus = SaveGroupPage(_htFormData);
        }

        if (_sPageName.equals("MigrationHistoryPlugin"))
        {
            nPageStatus = ((MigrationHistoryPluginModel)m_asOwner.GetModel("MigrationHistoryPlugin")).SaveSection(_htFormData);
        }
        return nPageStatus;
    }

	/**
	 * Configures the domain list as map type 0, with localized titles, tree and empty-list
	 * messages. It then builds one row per mapped item read from the server. Any failure is logged
	 * and rethrown.
	 */
	public void StartDomainMapList()
    {
        GlobalACLSyncMapListModel myListModel = (GlobalACLSyncMapListModel)m_asOwner.GetModel("GlobalACLSyncMapDomainList");

        myListModel.SetMapType(0);

        myListModel.SetNumColumns(MAPLIST_NUMCOLUMNS);
        myListModel.SetIncludePTSelect(true);
        myListModel.SetPTObjectPosition(MAPLIST_PTOBJECTPOSITION);

        String[] arrMapSubTitles = new String[1];
        arrMapSubTitles[0] = m_asOwner.GetString(1482,"ptmsgs_portaladminmsgs");
        myListModel.InitializePTMultiColumnList(m_asOwner.GetString(1480,"ptmsgs_portaladminmsgs"), m_asOwner.GetString(1481,"ptmsgs_portaladminmsgs"), arrMapSubTitles,
                PTImageType.ICON_AUTH_SOURCE,m_asOwner.GetString(2689,"ptmsgs_portaladminmsgs"),new int[]{3},1);
        String[] arrMapDefaults = new String[1];
        arrMapDefaults[0] = "";
        // Newly added rows start with empty mapping text in their single column.
        myListModel.SetDefaultValue(arrMapDefaults);

        myListModel.SetTreeSubTitle(m_asOwner.GetString(2144,"ptmsgs_portaladminmsgs"));
        myListModel.SetTreeTitle(m_asOwner.GetString(2145,"ptmsgs_portaladminmsgs"));
        myListModel.SetTreeMultiSelect(true);
        myListModel.SetEmptyListMessages(m_asOwner.GetString(1484,"ptmsgs_portaladminmsgs"), m_asOwner.GetString(1485,"ptmsgs_portaladminmsgs"));

        try
        {
            IPTACLSyncMap ptSyncMap = (IPTACLSyncMap) m_Session.OpenGlobalObject(3, false);
            ASQueryResultWrapper ptqrCategories = new ASQueryResultWrapper(ptSyncMap.QueryMappedItems(1));
            XPArrayList xpList = ASQueryResultWrapper.ConvertToArrayList(ptqrCategories, 131072);

            // row layout: [1] principal type, [2] principal id, [3] name, [4] mapped items
            Object[][] oRows = new Object[xpList.GetSize()][5];
            for (int i=0; i<xpList.GetSize(); i++)
            {
                XPArrayList lstDomains = new XPArrayList();
                String strCategory = (String)xpList.GetElement(i);

                // One server query is made per item, to collect that item's external domains.
                ASQueryResultWrapper ptqrDomains = new ASQueryResultWrapper(ptSyncMap.QueryMappingsForItem(1,strCategory));
                for (int j=0; j<ptqrDomains.GetCount(); j++)
                    lstDomains.Add(ptqrDomains.GetFields(j,65536)); // get external mapped domains

                // Every row gets the same type and id values, so rows differ only by name and
                // mappings. Index 0 of each row is left null.
                oRows[i][1] = new Integer(3);
                oRows[i][2] = new Integer(-12345);
                // "_PT_" is shown under a display name. Finish turns that display name into an
                // empty prefix, not back into "_PT_".
                if (null != strCategory && strCategory.equals("_PT_"))
                    oRows[i][3] = "Lansadex"; // show _PT_ as Lansadex
                else
                    oRows[i][3] = strCategory;
                // Joins the names with commas and no spaces, in the format ParseFields splits. For
                // example, d1 and d2 give "d1,d2", and no domains give "".
                XPStringBuilder sbMappedItems = new XPStringBuilder(100);
                for(int j = 0; j < lstDomains.GetSize(); j++)
                {
                    sbMappedItems.Append(lstDomains.GetElement(j));
                    if (j < (lstDomains.GetSize() - 1))
                        sbMappedItems.Append(",");
                }
                oRows[i][4] = sbMappedItems.ToString();

            }
            myListModel.SetDefaultObjects(oRows);
        }
        catch(Exception e)
        {
            log.Error("GlobalACLSyncMapModel::StartDomainMapList\tAn error occurred when trying populate the ACL Sync map select list.  Exception: " + e);
            throw new XPException(m_asOwner.GetString(1489,"ptmsgs_portaladminmsgs"), e);
        }
    }

	/**
	 * Mirrors StartDomainMapList for groups. It uses map type 1, reads items with query type 3,
	 * uses row type 2 and shows names without translation.
	 */
	public void StartGroupMapList()
    {
        GlobalACLSyncMapListModel myListModel = (GlobalACLSyncMapListModel)m_asOwner.GetModel("GlobalACLSyncMapGroupList");
        myListModel.SetMapType(1);

        myListModel.SetNumColumns(MAPLIST_NUMCOLUMNS);
        myListModel.SetIncludePTSelect(true);
        myListModel.SetPTObjectPosition(MAPLIST_PTOBJECTPOSITION);

        String[] arrMapSubTitles = new String[1];
        arrMapSubTitles[0] = m_asOwner.GetString(2691,"ptmsgs_portaladminmsgs");
        myListModel.InitializePTMultiColumnList(m_asOwner.GetString(1490,"ptmsgs_portaladminmsgs"), m_asOwner.GetString(2690,"ptmsgs_portaladminmsgs"), arrMapSubTitles,
               PTImageType.ICON_GROUP,m_asOwner.GetString(2689,"ptmsgs_portaladminmsgs"),new int[]{2},2);
        String[] arrMapDefaults = new String[1];
        arrMapDefaults[0] = "";
        myListModel.SetDefaultValue(arrMapDefaults);
        myListModel.SetTreeMultiSelect(true);

        myListModel.SetTreeSubTitle(m_asOwner.GetString(2146,"ptmsgs_portaladminmsgs"));
        myListModel.SetTreeTitle(m_asOwner.GetString(2147,"ptmsgs_portaladminmsgs"));
        myListModel.SetEmptyListMessages(m_asOwner.GetString(1494,"ptmsgs_portaladminmsgs"), m_asOwner.GetString(1495,"ptmsgs_portaladminmsgs"));

        try
        {
            IPTACLSyncMap ptSyncMap = (IPTACLSyncMap) m_Session.OpenGlobalObject(3, false);
            ASQueryResultWrapper ptqrGroups = new ASQueryResultWrapper(ptSyncMap.QueryMappedItems(3));
            XPArrayList xpList = ASQueryResultWrapper.ConvertToArrayList(ptqrGroups, 131072);

            // row layout: [1] principal type, [2] principal id, [3] name, [4] mapped items
            Object[][] oRows = new Object[xpList.GetSize()][5];
            for (int i=0; i<xpList.GetSize(); i++)
            {
                XPArrayList lstExternalGroups = new XPArrayList();
                String strPTGroup = (String)xpList.GetElement(i);

                ASQueryResultWrapper ptqrPTGroups = new ASQueryResultWrapper(ptSyncMap.QueryMappingsForItem(3,strPTGroup));
                for (int j=0; j<ptqrPTGroups.GetCount(); j++)
                    lstExternalGroups.Add(ptqrPTGroups.GetFields(j,65536)); // get external mapped groups

                oRows[i][1] = new Integer(2);
                oRows[i][2] = new Integer(-12345);
                oRows[i][3] = strPTGroup;
                // Same comma join as the domain list. For example, external groups x and y give
                // "x,y".
                XPStringBuilder sbMappedItems = new XPStringBuilder(100);
                for(int j = 0; j < lstExternalGroups.GetSize(); j++)
                {
                    sbMappedItems.Append(lstExternalGroups.GetElement(j));
                    if (j < (lstExternalGroups.GetSize() - 1))
                        sbMappedItems.Append(",");
                }
                oRows[i][4] = sbMappedItems.ToString();
            }
            myListModel.SetDefaultObjects(oRows);
        }
        catch(Exception e)
        {
            log.Error("GlobalACLSyncMapModel::StartGroupMapList\tAn error occurred when trying populate the ACL Sync map group list.  Exception: " + e);
            throw new XPException(m_asOwner.GetString(1498,"ptmsgs_portaladminmsgs"), e);
        }
    }


    /**
     * Uses the same (0, 3) pair that Finish passes to StoreMigrationStatus.
     */
    public void StartMigrationHistory()
    {
        ((MigrationHistoryPluginModel)m_asOwner.GetModel("MigrationHistoryPlugin")).InitializeHistory(0, 3);
    }


//      -------------------------------------------------
//      Private methods
//      -------------------------------------------------

    private int SaveGroupPage(XPHashtable _htFormData)
    {
        // Posts the group tab's form to the group list model, then snapshots its items and mapping
        // text into m_arrGroupMapInfo for Finish to write.
        try
        {
            ((GlobalACLSyncMapListModel)m_asOwner.GetModel("GlobalACLSyncMapGroupList")).SaveSection(_htFormData);

            // get the current mappings to load into the hidden arrays
            Object[][] arrMappingInfo = ((GlobalACLSyncMapListModel)m_asOwner.GetModel("GlobalACLSyncMapGroupList")).GetListValues();

            // get the ptobjects
            PTGrowableSortedArrayWrapper arrItems = ((GlobalACLSyncMapListModel)m_asOwner.GetModel("GlobalACLSyncMapGroupList")).GetItems();

            // create a 2D array of two, one for the group name, and one for mapping info
            final int intNumItems = arrItems.GetCount();
            // A fresh array replaces any earlier snapshot on each save. With zero items it is
            // [2][0], not null, so Finish still clears all group mappings and adds none.
            m_arrGroupMapInfo = new Object[2][intNumItems];
            if (intNumItems > 0)
            {
                // for each persisted map
                for(int i = 0; i < intNumItems; i++)
                {
                    // get the ptobjects name
                    m_arrGroupMapInfo[0][i] = arrItems.GetItem(i,3);

                    // get its mapping info
                    String group = (String)arrMappingInfo[0][i];
                    // This relies on row 0 of GetListValues holding one entry per item, in the
                    // same order as GetItems.
                    m_arrGroupMapInfo[1][i] = group;
                }
            }
        }
        catch(Exception e)
        {
            log.Error ("GlobalACLSyncMapModel::SaveGroupPage " + m_asOwner.GetString(1496,"ptmsgs_portaladminmsgs") + "  " +
                     "The following exception occured: " + e);
            throw new XPException(m_asOwner.GetString(1496,"ptmsgs_portaladminmsgs"), e);
        }

        // Always returns 1. Failures are reported by throwing instead.
        return 1;
    }


	/**
	 * Same as SaveGroupPage, for the domain list, filling m_arrDomainMapInfo.
	 */
	private int SaveMainPage(XPHashtable _htFormData)
    {
        try
        {
        	((GlobalACLSyncMapListModel)m_asOwner.GetModel("GlobalACLSyncMapDomainList")).SaveSection(_htFormData);
            // get the current mappings to load into the hidden arrays
            Object[][] arrMappingInfo = ((GlobalACLSyncMapListModel)m_asOwner.GetModel("GlobalACLSyncMapDomainList")).GetListValues();

            // get the ptobjects
            PTGrowableSortedArrayWrapper arrItems = ((GlobalACLSyncMapListModel)m_asOwner.GetModel("GlobalACLSyncMapDomainList")).GetItems();

            // create a 2D array of two, one for the domain name, and one for mapping info
            final int intNumItems = arrItems.GetCount();
            // As with groups, an empty list still yields a non-null array, so Finish clears every
            // domain mapping.
            m_arrDomainMapInfo = new Object[2][intNumItems];
            if (intNumItems > 0)
            {
                // for each persisted map
                for(int i = 0; i < intNumItems; i++)
                {
                    // get the ptobjects name
                    m_arrDomainMapInfo[0][i] = arrItems.GetItem(i,3);

                    // get its mapping info
                    String domain = (String)arrMappingInfo[0][i];
                    m_arrDomainMapInfo[1][i] = domain;
                }
            }
        }
        catch(Exception e)
        {
            log.Error ("GlobalACLSyncMapModel::SaveMainPage " + m_asOwner.GetString(1486,"ptmsgs_portaladminmsgs") + "  " +
                     "The following exception occured: " + e);
            throw new XPException(m_asOwner.GetString(1486,"ptmsgs_portaladminmsgs"), e);
        }
        return 1;
	}
}
