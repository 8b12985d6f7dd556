/*
 * Keeps an in-memory, editable copy of the links in one site map folder, grouped by kind into five
 * hashtables of PTLink records, and records the changes so they can be written back later. The
 * constructor loads the rows of a query result in state 0. The Process methods reconcile a table
 * against the full current tree selection, while ProcessWebLinkData, EditWebLink, DeleteLink and
 * DeleteWebLink change single links. A link's nState moves between 0 (loaded), 1 (marked deleted),
 * 2 (new, not yet stored) and 3 (edited web link), and links that change are also appended to the
 * added, updated or deleted lists. The Get methods return the links not in state 1 as names, comma
 * strings or sorted arrays, and StoreAll or the single Store methods then create, rewrite or
 * delete the links of an IPTSiteMapFolder according to each state.
 */
package com.lansadex.portalpages.browsing.sitemap.linkselector;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.server.IPTCommunityInfo;
import com.lansadex.server.IPTCommunityManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSiteMapFolder;
import com.lansadex.server.IPTSiteMapLink;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.arraywrapper.PTSortedArrayWrapper;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;

public class SiteMapLinkContainer
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),
            "com.lansadex.portalpages.browsing.sitemap.linkselector.SiteMapLinkContainer");
    public static final String STR_MVC_CLASS_NAME = "SiteMapLinkContainer";
    /**
     * Values of PTLink.nState; the methods below test and assign the literals 0 to 3 directly
     * rather than these names.
     */
    public static final int KEEP = 0;
    public static final int DELETE = 1;
    public static final int ADD = 2;
    public static final int UPDATE = 3;
    /**
     * Column IDs that match arrColIDs in GetAllLinksAlphaSorted: column 0 holds the names and
     * column 1 the PTLink objects.
     */
    public static final int SORT_COLUMN = 0;
    public static final int LINK_COLUMN = 1;
    /**
     * Web links keyed by nObjectID: the server ID for loaded rows, or a local key chosen by
     * ProcessWebLinkData for new ones.
     */
    private XPHashtable m_tableWebLinks;
    /**
     * Community page links keyed by page ID, with the community ID kept in nLinkObjectID.
     */
    private XPHashtable m_tableCommPages;
    /**
     * Document links keyed by the linked document ID; m_tableFolders and m_tableUsers are keyed
     * the same way by folder and user ID.
     */
    private XPHashtable m_tableDocs;
    private XPHashtable m_tableFolders;
    private XPHashtable m_tableUsers = new XPHashtable();
    /**
     * Links added by a Process call or ProcessWebLinkData, plus links a later Process call moves
     * back from state 1 to 0.
     */
    private XPArrayList m_arrNewlyAddedLinks;
    /**
     * Web links that EditWebLink moved from state 0 to 3; a link enters once per such move.
     */
    private XPArrayList m_arrUpdatedWebLinks;
    /**
     * Links deselected or deleted, including new links dropped from their table outright; a link
     * already in state 1 may be appended again by a later call.
     */
    private XPArrayList m_arrDeletedLinks;

    /**
     * A null query result leaves every table empty. Each row is read by numeric column IDs into a
     * PTLink and filed into the table for its type.
     */
    public SiteMapLinkContainer(IPTQueryResult qrLinks)
    {
        this.m_tableDocs = new XPHashtable();
        this.m_tableFolders = new XPHashtable();
        this.m_tableCommPages = new XPHashtable();
        this.m_tableWebLinks = new XPHashtable();

        this.m_arrNewlyAddedLinks = new XPArrayList();
        this.m_arrUpdatedWebLinks = new XPArrayList();
        this.m_arrDeletedLinks = new XPArrayList();

        if (null != qrLinks) {
            for (int i = 0; i < qrLinks.RowCount(); ++i) {
                PTLink link = new PTLink();
                link.nType = qrLinks.ItemAsInt(i, 1048576);
                // State 0: loaded from the server and unchanged until an edit or deletion.
                link.nState = 0;
                link.nObjectID = qrLinks.ItemAsInt(i, 1);
                link.strName = qrLinks.ItemAsString(i, 16);
                link.strDesc = qrLinks.ItemAsString(i, 32);
                switch (link.nType) {
                case 514:
                    // community page links are stored internally as type 512
                    link.nPageID = qrLinks.ItemAsInt(i, 2097152);
                    link.nLinkObjectID = qrLinks.ItemAsInt(i, 4194304);
                    link.nType = 512;
                    // Keyed by page ID, so ProcessCommPageData and DeleteLink with type 512 look
                    // community pages up by page, not by community.
                    this.m_tableCommPages.PutElement(new Integer(link.nPageID), link);
                    break;
                case 1:
                    link.nLinkObjectID = qrLinks.ItemAsInt(i, 2097152);
                    // nObjectID keeps the site map link's own ID, which the Store methods pass to
                    // DeleteLink; the linked object ID is the table key.
                    this.m_tableUsers.PutElement(new Integer(link.nLinkObjectID), link);
                    break;
                case 517:
                    link.strWebURL = qrLinks.ItemAsString(i, 524288);
                    // Web links have no linked object, so their own nObjectID is the key.
                    this.m_tableWebLinks.PutElement(new Integer(link.nObjectID), link);
                    break;
                case 17:
                    link.nLinkObjectID = qrLinks.ItemAsInt(i, 2097152);
                    this.m_tableFolders.PutElement(new Integer(link.nLinkObjectID), link);
                    break;
                case 18:
                    link.nLinkObjectID = qrLinks.ItemAsInt(i, 2097152);
                    this.m_tableDocs.PutElement(new Integer(link.nLinkObjectID), link);
                    break;
                default:
                    // The row is only logged; it is not kept in any table.
                    log.Error("Invalid Link Type");
                }
            }
        }
    }

    /**
     * GetSize counts every entry, including links in state 1 that still wait to be deleted on
     * store.
     */
    public void DebugPrintSizes()
    {
        log.Info("CommPage Size: " + this.m_tableCommPages.GetSize());
        log.Info("User Size: " + this.m_tableUsers.GetSize());
        log.Info("Doc Size: " + this.m_tableDocs.GetSize());
        log.Info("Folder Size: " + this.m_tableFolders.GetSize());
        log.Info("WebLink Size: " + this.m_tableWebLinks.GetSize());
    }

    /**
     * Like GetDocNames, GetFolderNames and GetUserNames, this delegates to GetNamesFromTable, so
     * links marked deleted are left out.
     */
    public String[] GetCommPageNames() {
        return GetNamesFromTable(this.m_tableCommPages);
    }

    public String[] GetDocNames()
    {
        return GetNamesFromTable(this.m_tableDocs);
    }

    public String[] GetFolderNames()
    {
        return GetNamesFromTable(this.m_tableFolders);
    }

    /**
     * Builds one "communityID,pageID,name" entry per community page not in state 1, separated by
     * ";". Semicolons inside a name are doubled so the separator stays unambiguous: community 5,
     * page 10, name "A;B" gives "5,10,A;;B".
     */
    public String GetSelectedCommPagesAsStringForTree()
    {
        XPStringBuilder sb = new XPStringBuilder();

        IXPEnumerator elements = this.m_tableCommPages.GetElements();
        while (elements.MoveNext()) {
            PTLink link = (PTLink)elements.GetCurrent();
            if (link.nState != 1) {
                sb.Append(link.nLinkObjectID);
                sb.Append(",");
                sb.Append(link.nPageID);
                sb.Append(",");
                sb.Append(GeneralHelpers.Replace(link.strName, ";", ";;"));
                sb.Append(";");
            }
        }
        // An empty selection returns "" here; otherwise the last character, always a separator, is
        // cut off below.
        if (sb.GetLength() == 0) {
            return "";
        }

        return sb.Substring(0, sb.GetLength() - 1);
    }

    /**
     * Returns the page IDs of community pages not in state 1 as a comma list closed by "0": pages
     * 10 and 11 give for example "10,11,0", and an empty table gives "0", so the result never ends
     * in a comma.
     */
    public String GetSelectedCommPagesAsString()
    {
        XPStringBuilder sb = new XPStringBuilder();

        IXPEnumerator elements = this.m_tableCommPages.GetElements();
        while (elements.MoveNext()) {
            PTLink link = (PTLink)elements.GetCurrent();
            if (link.nState != 1) {
                sb.Append(link.nPageID);
                sb.Append(",");
            }
        }

        sb.Append("0");

        return sb.ToString();
    }

    /**
     * Emits flat "class,objectID" pairs joined by commas, documents (class 18) first and folders
     * (class 17) after them: document 7 and folder 3 give "18,7,17,3".
     */
    public String GetSelectedDirItemsAsStringForTree()
    {
        XPStringBuilder sb = new XPStringBuilder();

        IXPEnumerator elements = this.m_tableDocs.GetElements();
        while (elements.MoveNext()) {
            PTLink link = (PTLink)elements.GetCurrent();
            if (link.nState != 1) {
                sb.Append(18);
                sb.Append(",");
                sb.Append(link.nLinkObjectID);
                sb.Append(",");
            }
        }
        elements = this.m_tableFolders.GetElements();
        while (elements.MoveNext()) {
            PTLink link = (PTLink)elements.GetCurrent();
            if (link.nState != 1) {
                sb.Append(17);
                sb.Append(",");
                sb.Append(link.nLinkObjectID);
                sb.Append(",");
            }
        }

        if (sb.GetLength() == 0) {
            return "";
        }

        return sb.Substring(0, sb.GetLength() - 1);
    }

    /**
     * The same "0"-terminated list as GetSelectedCommPagesAsString, here of linked document IDs;
     * GetSelectedFoldersAsString and GetSelectedUsersAsString follow the same pattern.
     */
    public String GetSelectedDocsAsString()
    {
        XPStringBuilder sb = new XPStringBuilder();

        IXPEnumerator elements = this.m_tableDocs.GetElements();
        while (elements.MoveNext()) {
            PTLink link = (PTLink)elements.GetCurrent();
            if (link.nState != 1) {
                sb.Append(link.nLinkObjectID);
                sb.Append(",");
            }
        }

        sb.Append("0");

        return sb.ToString();
    }

    public String GetSelectedFoldersAsString()
    {
        XPStringBuilder sb = new XPStringBuilder();

        IXPEnumerator elements = this.m_tableFolders.GetElements();
        while (elements.MoveNext()) {
            PTLink link = (PTLink)elements.GetCurrent();
            if (link.nState != 1) {
                sb.Append(link.nLinkObjectID);
                sb.Append(",");
            }
        }

        sb.Append("0");

        return sb.ToString();
    }

    /**
     * Writes the class value 1 before each user ID, as the directory variant does for its classes:
     * users 4 and 9 give "1,4,1,9".
     */
    public String GetSelectedUsersAsStringForTree()
    {
        XPStringBuilder sb = new XPStringBuilder();
        IXPEnumerator elements = this.m_tableUsers.GetElements();
        while (elements.MoveNext()) {
            PTLink link = (PTLink)elements.GetCurrent();
            if (link.nState != 1) {
                sb.Append(1);
                sb.Append(",");
                sb.Append(link.nLinkObjectID);
                sb.Append(",");
            }
        }
        if (sb.GetLength() == 0) {
            return "";
        }

        return sb.Substring(0, sb.GetLength() - 1);
    }

    public String GetSelectedUsersAsString()
    {
        XPStringBuilder sb = new XPStringBuilder();

        IXPEnumerator elements = this.m_tableUsers.GetElements();
        while (elements.MoveNext()) {
            PTLink link = (PTLink)elements.GetCurrent();
            if (link.nState != 1) {
                sb.Append(link.nLinkObjectID);
                sb.Append(",");
            }
        }

        sb.Append("0");

        return sb.ToString();
    }

    public String[] GetUserNames()
    {
        return GetNamesFromTable(this.m_tableUsers);
    }

    /**
     * Each row holds the nObjectID, name, description and URL of a web link not in state 1. The
     * array is sized for every web link, then copied into one trimmed to the rows actually filled:
     * with two links of which one is deleted, retArr has 2 rows and the result 1.
     */
    public String[][] GetWebLinks()
    {
        String[][] retArr = new String[this.m_tableWebLinks.GetSize()][4];
        int nIndex = 0;

        IXPEnumerator elements = this.m_tableWebLinks.GetElements();
        while (elements.MoveNext()) {
            PTLink link = (PTLink)elements.GetCurrent();
            if (link.nState != 1) {
                retArr[nIndex][0] = XPConvert.ToString(link.nObjectID);
                retArr[nIndex][1] = link.strName;
                retArr[nIndex][2] = link.strDesc;
                retArr[nIndex][3] = link.strWebURL;
                ++nIndex;
            }
        }

        String[][] retSelected = new String[nIndex][];
        System.arraycopy(retArr, 0, retSelected, 0, nIndex);
        return retSelected;
    }

    /**
     * Returns the live list, so the caller sees later additions until ClearNewlyAddedLinks
     * replaces it.
     */
    public XPArrayList GetNewlyAddedLinks()
    {
        return this.m_arrNewlyAddedLinks;
    }

    /**
     * Replaces the list with a new empty one rather than emptying it, so a list obtained earlier
     * from GetNewlyAddedLinks keeps its contents.
     */
    public void ClearNewlyAddedLinks() {
        this.m_arrNewlyAddedLinks = null;
        this.m_arrNewlyAddedLinks = new XPArrayList();
    }

    public XPArrayList GetUpdateWebLinks() {
        return this.m_arrUpdatedWebLinks;
    }

    /**
     * Swaps in a new list as ClearNewlyAddedLinks does; ClearDeletedLinks works the same way.
     */
    public void ClearUpdateWebLinks() {
        this.m_arrUpdatedWebLinks = null;
        this.m_arrUpdatedWebLinks = new XPArrayList();
    }

    public XPArrayList GetDeletedLinks() {
        return this.m_arrDeletedLinks;
    }

    public void ClearDeletedLinks() {
        this.m_arrDeletedLinks = null;
        this.m_arrDeletedLinks = new XPArrayList();
    }

    /**
     * Reconciles the community page table with arrCommItemList, which must hold the whole current
     * selection; each item's m_strLocation is read as "communityID,pageID". The first loop adds or
     * restores selected pages, and the second marks or drops pages that are no longer selected.
     */
    public void ProcessCommPageData(XPArrayList arrCommItemList, AActivitySpace asOwner)
    {
        for (int i = 0; i < arrCommItemList.GetSize(); ++i) {
            TreeLeafNode item = (TreeLeafNode)arrCommItemList.GetElement(i);
            XPStringTokenizer myTokenizer = new XPStringTokenizer(item.m_strLocation, ",");
            int nCommunityID = XPConvert.ToInteger(myTokenizer.GetNextToken());
            int intPageID = XPConvert.ToInteger(myTokenizer.GetNextToken());
            IPTSession ptSession = (IPTSession)asOwner.GetUserSession();
            // A page not yet in the table is added only if the user's access level on its
            // community is at least 3; otherwise a friendly error naming the community ID is
            // raised and the page is skipped.
            if (!(this.m_tableCommPages.ContainsKey(new Integer(intPageID)))) {
                IPTCommunityManager objCommunityManager = (IPTCommunityManager)ptSession.GetCommunities().GetInterfaces("IPTCommunityManager");

                IPTCommunityInfo ptCommInfo = objCommunityManager.CachedOpenCommunityInfo(nCommunityID, false);
                if (ptCommInfo.GetAccessLevel() < 3) {
                    String errorMsg = XPResourceManager.FormatMessage(asOwner.GetString(1723, "ptmsgs_portalbrowsingmsgs"), Integer.valueOf(nCommunityID));

                    UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, errorMsg, errorMsg);
                    UIErrorHandler.RaiseError(myError, asOwner.GetSubSession(), asOwner.GetApplication());
                }
                else
                {
                    PTLink link = new PTLink();
                    // State 2 makes StoreCommPages create this link; strPageName and strName both
                    // take the tree node's name.
                    link.nState = 2;
                    link.nType = 512;
                    link.nLinkObjectID = nCommunityID;
                    link.nPageID = intPageID;
                    link.strPageName = item.GetName();
                    link.strName = item.GetName();
                    this.m_tableCommPages.PutElement(new Integer(intPageID), link);

                    this.m_arrNewlyAddedLinks.Add(link);
                }
            }
            else {
                // A page already present that was marked deleted returns to state 0 and is listed
                // as added again; pages in state 0 or 2 are left alone.
                PTLink link = (PTLink)this.m_tableCommPages.GetElement(new Integer(intPageID));
                if (link.nState == 1) {
                    link.nState = 0;
                    this.m_arrNewlyAddedLinks.Add(link);
                }
            }
        }

        // Keys of unstored links are collected first and removed after the enumeration ends, so
        // the table is not changed while it is being enumerated.
        XPArrayList keysToDelete = new XPArrayList();

        IXPEnumerator elements = this.m_tableCommPages.GetElements();
        while (elements.MoveNext()) {
            PTLink link = (PTLink)elements.GetCurrent();
            int intPageID = link.nPageID;
            int nCommunityID = link.nLinkObjectID;
            boolean bIsSelected = false;
            for (int i = 0; i < arrCommItemList.GetSize(); ++i) {
                TreeLeafNode item = (TreeLeafNode)arrCommItemList.GetElement(i);
                XPStringTokenizer myTokenizer = new XPStringTokenizer(item.m_strLocation, ",");

                int nTreeCommunityID = XPConvert.ToInteger(myTokenizer.GetNextToken());
                int intTreePageID = XPConvert.ToInteger(myTokenizer.GetNextToken());
                // A link counts as selected only when both its community ID and its page ID match
                // one tree item.
                if ((nCommunityID == nTreeCommunityID) && (intPageID == intTreePageID)) {
                    bIsSelected = true;

                    break;
                }
            }
            // An unselected new link (state 2) is dropped entirely, since it was never stored; a
            // loaded one (state 0) becomes 1 so StoreCommPages deletes it. Either way, and also
            // when it was already 1, it is appended to the deleted list.
            if (!(bIsSelected)) {
                if (link.nState == 2) {
                    keysToDelete.Add(new Integer(intPageID));
                }
                else if (link.nState == 0) {
                    link.nState = 1;
                }
                this.m_arrDeletedLinks.Add(link);
            }
        }

        for(int i=0; i<keysToDelete.GetSize(); i++)
        {
            Object intKey = keysToDelete.GetElement(i);
            this.m_tableCommPages.RemoveElement(intKey);
         }
    }

    /**
     * Does the same reconciliation for documents and folders, using each tree item's m_nClassID
     * and m_nObjectID. Items are expected to have class 18 or 17; any other class leaves
     * tableObjects null.
     */
    public void ProcessDirectoryData(XPArrayList arrDirItemList, AActivitySpace asOwner)
    {
        for (int i = 0; i < arrDirItemList.GetSize(); ++i) {
            TreeLeafNode item = (TreeLeafNode)arrDirItemList.GetElement(i);
            int nClassID = item.m_nClassID;
            int intObjectID = item.m_nObjectID;
            XPHashtable tableObjects = null;

            if (nClassID == 18)
                tableObjects = this.m_tableDocs;
            else if (nClassID == 17) {
                tableObjects = this.m_tableFolders;
            }
            IPTSession ptSession = (IPTSession)asOwner.GetUserSession();
            if (!(tableObjects.ContainsKey(new Integer(intObjectID)))) {
                // A new item must pass IsCatalogObjectAccessible for its class and ID; if it does
                // not, a friendly error naming the item is raised and it is not added.
                if (!(ptSession.GetCatalog().IsCatalogObjectAccessible(nClassID, intObjectID, 1))) {
                    String errorMsg = XPResourceManager.FormatMessage(asOwner.GetString(1724, "ptmsgs_portalbrowsingmsgs"), item.GetName());

                    UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, errorMsg, errorMsg);
                    UIErrorHandler.RaiseError(myError, asOwner.GetSubSession(), asOwner.GetApplication());
                }
                else
                {
                    PTLink link = new PTLink();
                    link.nState = 2;
                    link.nType = nClassID;
                    link.nLinkObjectID = intObjectID;
                    link.strName = item.GetName();
                    tableObjects.PutElement(new Integer(intObjectID), link);

                    this.m_arrNewlyAddedLinks.Add(link);
                }
            }
            else {
                // A known item that was marked deleted goes back to state 0 and is listed as added
                // again.
                PTLink link = (PTLink)tableObjects.GetElement(new Integer(intObjectID));
                if (link.nState == 1) {
                    link.nState = 0;
                    this.m_arrNewlyAddedLinks.Add(link);
                }
            }
        }

        XPArrayList keysToDelete = new XPArrayList();
        // Documents and folders are swept separately, and each sweep requires the tree item's
        // class to be that of its table, so a folder and a document with the same object ID are
        // never confused.
        IXPEnumerator elements = this.m_tableDocs.GetElements();

        while (elements.MoveNext()) {
            PTLink link = (PTLink)elements.GetCurrent();
            int intObjectID = link.nLinkObjectID;
            int nClassID = link.nType;
            boolean bIsSelected = false;
            for (int i = 0; i < arrDirItemList.GetSize(); ++i) {
                TreeLeafNode item = (TreeLeafNode)arrDirItemList.GetElement(i);
                int nTreeClassID = item.m_nClassID;
                int intTreeObjectID = item.m_nObjectID;
                if ((nTreeClassID == 18) && (nClassID == nTreeClassID) && (intObjectID == intTreeObjectID)) {
                    bIsSelected = true;

                    break;
                }
            }
            if (!(bIsSelected)) {
                if (link.nState == 2) {
                    keysToDelete.Add(new Integer(intObjectID));
                }
                else if (link.nState == 0) {
                    link.nState = 1;
                }
                this.m_arrDeletedLinks.Add(link);
            }
        }

        for(int i=0; i<keysToDelete.GetSize(); i++)
        {
            Object intKey = keysToDelete.GetElement(i);
            this.m_tableDocs.RemoveElement(intKey);
        }

        // A fresh key list keeps the document removals above from being applied to the folder
        // table.
        keysToDelete = new XPArrayList();
        elements = this.m_tableFolders.GetElements();

        while (elements.MoveNext()) {
            PTLink link = (PTLink)elements.GetCurrent();
            int intObjectID = link.nLinkObjectID;
            int nClassID = link.nType;
            boolean bIsSelected = false;
            for (int i = 0; i < arrDirItemList.GetSize(); ++i) {
                TreeLeafNode item = (TreeLeafNode)arrDirItemList.GetElement(i);
                int nTreeClassID = item.m_nClassID;
                int intTreeObjectID = item.m_nObjectID;
                if ((nTreeClassID == 17) && (nClassID == nTreeClassID) && (intObjectID == intTreeObjectID)) {
                    bIsSelected = true;

                    break;
                }
            }
            if (!(bIsSelected)) {
                if (link.nState == 2) {
                    keysToDelete.Add(new Integer(intObjectID));
                }
                else if (link.nState == 0) {
                    link.nState = 1;
                }
                this.m_arrDeletedLinks.Add(link);
            }
        }

        for(int i=0; i<keysToDelete.GetSize(); i++)
        {
            Object intKey = keysToDelete.GetElement(i);
            this.m_tableFolders.RemoveElement(intKey);
        }
    }

    /**
     * Reconciles users like the other Process methods, matching by m_nObjectID only; unlike them
     * it makes no access check before adding a user.
     */
    public void ProcessUserData(XPArrayList arrUserItems, AActivitySpace asOwner)
    {
       for (int i = 0; i < arrUserItems.GetSize(); ++i) {
            TreeLeafNode item = (TreeLeafNode)arrUserItems.GetElement(i);
            int intUserID = item.m_nObjectID;
            if (!(this.m_tableUsers.ContainsKey(new Integer(intUserID)))) {
                PTLink link = new PTLink();
                link.nState = 2;
                link.nType = 1;
                link.nLinkObjectID = intUserID;
                link.strName = item.GetName();
                this.m_tableUsers.PutElement(new Integer(intUserID), link);

                this.m_arrNewlyAddedLinks.Add(link);
            }
            else {
                PTLink link = (PTLink)this.m_tableUsers.GetElement(new Integer(intUserID));
                if (link.nState == 1) {
                    link.nState = 0;
                    this.m_arrNewlyAddedLinks.Add(link);
                }
            }
        }

        XPArrayList keysToDelete = new XPArrayList();
        IXPEnumerator elements = this.m_tableUsers.GetElements();

        while (elements.MoveNext()) {
            PTLink link = (PTLink)elements.GetCurrent();
            int intUserID = link.nLinkObjectID;
            boolean bIsSelected = false;
            for (int i = 0; i < arrUserItems.GetSize(); ++i) {
                TreeLeafNode item = (TreeLeafNode)arrUserItems.GetElement(i);
                int intTreeUserID = item.m_nObjectID;
                if (intUserID == intTreeUserID) {
                    bIsSelected = true;

                    break;
                }
            }
            // Same state rules as for community pages: drop state 2, mark state 0 as 1, and list
            // the link as deleted.
            if (!(bIsSelected)) {
                if (link.nState == 2)
                    keysToDelete.Add(new Integer(intUserID));
                else if (link.nState == 0) {
                    link.nState = 1;
                }
                this.m_arrDeletedLinks.Add(link);
            }
        }

        for(int i=0; i<keysToDelete.GetSize(); i++)
        {
            Object intKey = keysToDelete.GetElement(i);
            this.m_tableUsers.RemoveElement(intKey);
        }
    }

    /**
     * Each call adds a new web link in state 2; nothing compares its name or URL with existing
     * links.
     */
    public void ProcessWebLinkData(String strName, String strDesc, String strURL)
    {
        PTLink newLink = new PTLink();
        newLink.nType = 517;
        newLink.nState = 2;
        newLink.strName = strName;
        newLink.strDesc = strDesc;
        newLink.strWebURL = strURL;
        // A new web link takes the current table size, or the next key above it not yet held, as
        // both key and nObjectID. EditWebLink, DeleteLink and DeleteWebLink look web links
        // up by this key.
        int nKey = this.m_tableWebLinks.GetSize();
        // Example: with keys 0, 1 and 3 the size is 3, which is taken, so the new link gets 4.
        // Loaded links use server IDs as keys, so the size alone can collide.
        while (this.m_tableWebLinks.ContainsKey(new Integer(nKey))) {
            ++nKey;
        }
        newLink.nObjectID = nKey;
        this.m_tableWebLinks.PutElement(new Integer(newLink.nObjectID), newLink);

        this.m_arrNewlyAddedLinks.Add(newLink);
    }

    /**
     * nUniqueID must be a key in the web link table; the fields are overwritten in any state. Only
     * a loaded link (state 0) becomes 3 and enters the updated list, so repeated edits list it
     * once; a new link (state 2) just carries the new values into its later creation.
     */
    public void EditWebLink(int nUniqueID, String strName, String strDesc, String strURL) {
        PTLink link = (PTLink)this.m_tableWebLinks.GetElement(new Integer(nUniqueID));
        link.strName = strName;
        link.strDesc = strDesc;
        link.strWebURL = strURL;
        if (link.nState == 0) {
            link.nState = 3;
            this.m_arrUpdatedWebLinks.Add(link);
        }
    }

    /**
     * nType picks the table (1, 517, 512, 18 or 17); any other type, or an ID with no entry, does
     * nothing. nUniqueID is that table's key, which for type 512 is the page ID.
     */
    public void DeleteLink(int nType, int nUniqueID) {
        XPHashtable table = null;
        switch (nType)
        {
        case 1:
            table = this.m_tableUsers;
            break;
        case 517:
            table = this.m_tableWebLinks;
            break;
        case 512:
            table = this.m_tableCommPages;
            break;
        case 18:
            table = this.m_tableDocs;
            break;
        case 17:
            table = this.m_tableFolders;
        }

        if (table == null) {
            return;
        }
        PTLink link = (PTLink)table.GetElement(new Integer(nUniqueID));
        if (link != null) {
            // A new link is removed outright so it is never created on store; a loaded or edited
            // one becomes 1 so the Store methods delete it. Every link found is listed as deleted.
            if (link.nState == 2) {
                table.RemoveElement(new Integer(nUniqueID));
            } else if (link.nState == 0 || link.nState == 3)
                link.nState = 1;
            this.m_arrDeletedLinks.Add(link);
        }
    }

    /**
     * Web link variant of DeleteLink with the same state rules, except that the ID must exist,
     * because the result of GetElement is used without a null check.
     */
    public void DeleteWebLink(int nUniqueID) {
        PTLink link = (PTLink)this.m_tableWebLinks.GetElement(new Integer(nUniqueID));

        if ((link.nState == 0) || (link.nState == 3))
            link.nState = 1;
        else if (link.nState == 2) {
            this.m_tableWebLinks.RemoveElement(new Integer(nUniqueID));
        }
        this.m_arrDeletedLinks.Add(link);
    }

    /**
     * Collects the links not in state 1 from all five tables in a fixed order: community pages,
     * users, documents, folders, web links; order within a table follows its enumeration.
     */
    public XPArrayList GetAllLinks()
    {
        XPArrayList retArr = new XPArrayList();

        IXPEnumerator elements = this.m_tableCommPages.GetElements();
        while (elements.MoveNext()) {
            PTLink link = (PTLink)elements.GetCurrent();
            if (link.nState != 1) {
                retArr.Add(link);
            }
        }
        elements = this.m_tableUsers.GetElements();
        while (elements.MoveNext()) {
            PTLink link = (PTLink)elements.GetCurrent();
            if (link.nState != 1) {
                retArr.Add(link);
            }
        }
        elements = this.m_tableDocs.GetElements();
        while (elements.MoveNext()) {
            PTLink link = (PTLink)elements.GetCurrent();
            if (link.nState != 1) {
                retArr.Add(link);
            }
        }
        elements = this.m_tableFolders.GetElements();
        while (elements.MoveNext()) {
            PTLink link = (PTLink)elements.GetCurrent();
            if (link.nState != 1) {
                retArr.Add(link);
            }
        }
        elements = this.m_tableWebLinks.GetElements();
        while (elements.MoveNext()) {
            PTLink link = (PTLink)elements.GetCurrent();
            if (link.nState != 1) {
                retArr.Add(link);
            }
        }

        return retArr;
    }

    /**
     * Builds a column-major array for PTSortedArrayWrapper: row 0 holds each link's name and row 1
     * the PTLink itself, so links "b" and "a" give arrLinks[0] = {"b","a"} and arrLinks[1] =
     * {linkB, linkA}. The single arrSort row starts with column 0, the name column.
     */
    public PTSortedArrayWrapper GetAllLinksAlphaSorted()
    {
        int[] arrColIDs = { 0, 1 };
        int[][] arrSort = new int[1][2];
        arrSort[0][0] = 0;
        arrSort[0][1] = 1;

        XPArrayList arLinks = GetAllLinks();
        Object[][] arrLinks = new Object[2][arLinks.GetSize()];
        for (int j=0; j<arLinks.GetSize(); ++j)
        {
            arrLinks[0][j] = ((PTLink)arLinks.GetElement(j)).strName;
            arrLinks[1][j] = arLinks.GetElement(j);
        }

        PTSortedArrayWrapper arrSortedLinks = new PTSortedArrayWrapper();
        arrSortedLinks.Initialize(arrColIDs, arrLinks, arrSort, true);

        return arrSortedLinks;
    }

    /**
     * Writes pending changes table by table in this order; an XPException from one Store method
     * stops the rest, and links already written stay written. None of the Store methods change
     * nState or clear the tracking lists.
     */
    public void StoreAll(IPTSiteMapFolder objFolder) {
        StoreUsers(objFolder);
        StoreDocs(objFolder);
        StoreFolders(objFolder);
        StoreCommPages(objFolder);
        StoreWebLinks(objFolder);
    }

    /**
     * State 2 creates a site map link of class 1 to the user and records the new link's ID in
     * nObjectID; state 1 deletes the link whose ID is nObjectID; other states are left untouched.
     * Store failures are rethrown as XPException.
     */
    public void StoreUsers(IPTSiteMapFolder objFolder) {
        IXPEnumerator elements = this.m_tableUsers.GetElements();
        while (elements.MoveNext()) {
            PTLink link = (PTLink)elements.GetCurrent();

            if (link.nState == 2) {
                IPTSiteMapLink ptNewLink = objFolder.CreateLink();
                ptNewLink.SetLinkClassID(1);
                ptNewLink.SetLinkObjectID(link.nLinkObjectID);
                try {
                    ptNewLink.Store();
                    link.nObjectID = ptNewLink.GetObjectID();
                } catch (Exception pte) {
                    throw new XPException("Unable to Store Use link: " + pte);
                }
            } else if (link.nState == 1) {
                objFolder.DeleteLink(link.nObjectID);
            }
        }
    }

    /**
     * Same pattern as StoreUsers, with class 18; StoreFolders uses class 17.
     */
    public void StoreDocs(IPTSiteMapFolder objFolder) {
        IXPEnumerator elements = this.m_tableDocs.GetElements();
        while (elements.MoveNext()) {
            PTLink link = (PTLink)elements.GetCurrent();

            if (link.nState == 2) {
                IPTSiteMapLink ptNewLink = objFolder.CreateLink();
                ptNewLink.SetLinkClassID(18);
                ptNewLink.SetLinkObjectID(link.nLinkObjectID);
                try
                {
                    ptNewLink.Store();
                    link.nObjectID = ptNewLink.GetObjectID();
                } catch (Exception pte) {
                    throw new XPException("Unable to Store Document link: " + pte);
                }
            } else if (link.nState == 1) {
                objFolder.DeleteLink(link.nObjectID);
            }
        }
    }

    public void StoreFolders(IPTSiteMapFolder objFolder) {
        IXPEnumerator elements = this.m_tableFolders.GetElements();
        while (elements.MoveNext()) {
            PTLink link = (PTLink)elements.GetCurrent();

            if (link.nState == 2) {
                IPTSiteMapLink ptNewLink = objFolder.CreateLink();
                ptNewLink.SetLinkClassID(17);
                ptNewLink.SetLinkObjectID(link.nLinkObjectID);
                try {
                    ptNewLink.Store();
                    link.nObjectID = ptNewLink.GetObjectID();
                } catch (Exception pte) {
                    throw new XPException("Unable to Store Directory Folder link: " + pte);
                }
            } else if (link.nState == 1) {
                objFolder.DeleteLink(link.nObjectID);
            }
        }
    }

    /**
     * As in StoreUsers, plus the page ID, since a community page link names both the community
     * (nLinkObjectID) and the page.
     */
    public void StoreCommPages(IPTSiteMapFolder objFolder) {
        IXPEnumerator elements = this.m_tableCommPages.GetElements();
        while (elements.MoveNext()) {
            PTLink link = (PTLink)elements.GetCurrent();

            if (link.nState == 2) {
                IPTSiteMapLink ptNewLink = objFolder.CreateLink();
                ptNewLink.SetLinkClassID(512);
                ptNewLink.SetLinkObjectID(link.nLinkObjectID);
                ptNewLink.SetLinkPageID(link.nPageID);
                try {
                    ptNewLink.Store();
                    link.nObjectID = ptNewLink.GetObjectID();
                } catch (Exception pte) {
                    throw new XPException("Unable to Store Community Page link: " + pte);
                }
            } else if (link.nState == 1) {
                objFolder.DeleteLink(link.nObjectID);
            }
        }
    }

    /**
     * New web links are created from name, description and URL rather than from a linked object;
     * edited ones (state 3) are reopened by nObjectID and rewritten.
     */
    public void StoreWebLinks(IPTSiteMapFolder objFolder) {
        IXPEnumerator elements = this.m_tableWebLinks.GetElements();
        while (elements.MoveNext()) {
            PTLink link = (PTLink)elements.GetCurrent();

            if (link.nState == 2) {
                IPTSiteMapLink ptNewLink = objFolder.CreateLink();
                ptNewLink.SetLinkClassID(517);
                ptNewLink.SetName(link.strName);
                ptNewLink.SetDescription(link.strDesc);
                ptNewLink.SetLinkURL(link.strWebURL);
                try {
                    ptNewLink.Store();
                    // Keeps the old table key in nLinkObjectID before nObjectID takes the server
                    // ID; the key the link is stored under in the table stays unchanged.
                    link.nLinkObjectID = link.nObjectID;
                    link.nObjectID = ptNewLink.GetObjectID();
                } catch (Exception pte) {
                    throw new XPException("Unable to Store Web link: " + pte);
                }
            } else if (link.nState == 3){
                IPTSiteMapLink ptWebLink = objFolder.OpenLink(link.nObjectID);
                ptWebLink.SetName(link.strName);
                ptWebLink.SetDescription(link.strDesc);
                ptWebLink.SetLinkURL(link.strWebURL);
                try {
                    ptWebLink.Store();
                } catch (Exception pte) {
                    throw new XPException("Unable to Store Edited Web link: " + pte);
                }
            } else if (link.nState == 1) {
                objFolder.DeleteLink(link.nObjectID);
            }
        }
    }

    /**
     * Counts the links not in state 1 first so the array is sized exactly, then fills it with
     * their names in a second enumeration of the same table.
     */
    private static String[] GetNamesFromTable(XPHashtable tableInfo)
    {
        IXPEnumerator elements = tableInfo.GetElements();
        int numSelected = 0;

        while (elements.MoveNext()) {
            PTLink link = (PTLink)elements.GetCurrent();
            if (link.nState != 1) {
                ++numSelected;
            }
        }
        String[] retArr = new String[numSelected];
        elements = tableInfo.GetElements();
        int count = 0;

        while (elements.MoveNext()) {
            PTLink link = (PTLink)elements.GetCurrent();
            if (link.nState != 1)
                if ((link.nType == 512) && (link.nState == 0))
                    retArr[(count++)] = link.strName;
                else {
                    retArr[(count++)] = link.strName;
                }
        }
        return retArr;
    }
}
