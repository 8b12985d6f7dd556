/*
 * Holds the data the associated-objects popup shows: an item name, plus the names and IDs of
 * portlets and of the communities those portlets belong to. SetPortletList opens each portlet
 * through the session taken from the owner in Init and queries its communities. It stores both
 * name sets sorted, with name-to-ID maps alongside. The view reads them by index, so Init must run
 * before SetPortletList, and callers bound indexes with the count methods.
 */
package com.lansadex.portalpages.browsing.search.results.assocobjects;

import com.lansadex.openfoundation.util.IXPDictionary;
import com.lansadex.openfoundation.util.IXPList;
import com.lansadex.openfoundation.util.XPArray;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.server.IPTCommunityManager;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;

public class AssociatedObjectsModel implements IModel {

    public AssociatedObjectsModel() {
    }

    public void Init(AActivitySpace parent) {
        m_asOwner = parent;
        _session = (IPTSession) m_asOwner.GetUserSession();
        _itemName = null;
        _portletNames = null;
        _portletIDMap = null;
        _communityNames = null;
        _communityIDMap = null;
    }

    public void CleanupTempData() {
    }

    public void CleanupAllData() {
        _itemName = null;
        _portletNames = null;
        _portletIDMap = null;
        _communityNames = null;
        _communityIDMap = null;
    }

    public Object Create() {
        return new AssociatedObjectsModel();
    }

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    public String GetItemName() { return _itemName; }
    public void SetItemName(String itemName) { _itemName = itemName; }

    /**
     * A null or empty list clears all four collections, which makes the count methods return 0.
     */
    public void SetPortletList(int[] portletList) {
        if(null == portletList || 0 == portletList.length) {
            _portletNames = null;
            _portletIDMap = null;
            _communityNames = null;
            _communityIDMap = null;
            return;
        }

        IXPList pNames = new XPArrayList();
        IXPList cNames = new XPArrayList();
        _portletIDMap = new XPHashtable();
        _communityIDMap = new XPHashtable();

        IPTObjectManager pMgr = _session.GetGadgets();
        IPTCommunityManager cMgr = (IPTCommunityManager) _session.GetCommunities();

        String portletName;
        int cCount;
        int k;
        // A portlet that fails to open or has an empty localized name is skipped, including its
        // community lookup. When two portlets share a name, the ID of the first one seen is kept.
        for(int j = 0; j < portletList.length; j++) {
            portletName = null;
            try {
                IPTObject ptObj = (IPTObject) pMgr.Open(portletList[j], false);
                portletName = ptObj.GetLocalizedName();
            }
            catch(Exception e) {
                portletName = null;
            }

            if(null == portletName || 0 == portletName.length()) {
                continue;
            }

            if(!_portletIDMap.ContainsKey(portletName)) {
                pNames.Add(portletName);
                _portletIDMap.PutElement(portletName, new Integer(portletList[j]));
            }

            // Communities are queried even for a portlet whose name was already seen. Column 1 is
            // read as the ID and column 16 as the name, and names already mapped are skipped so
            // each community appears once with its first ID.
            IPTQueryResult qr = cMgr.QueryCommunitiesForGadget(portletList[j]);
            cCount = qr.RowCount();
            for(k = 0; k < cCount; k++) {
                int communityID = qr.ItemAsInt(k, 1);
                String communityName = qr.ItemAsString(k, 16);
                if(_communityIDMap.ContainsKey(communityName)) {
                    continue;
                }
                cNames.Add(communityName);
                _communityIDMap.PutElement(communityName, new Integer(communityID));
            }
        }

        // If no portlet resolved, community data is dropped too, so communities never exist
        // without portlets.
        if(0 == pNames.GetSize()) {
            _portletNames = null;
            _portletIDMap = null;
            _communityNames = null;
            _communityIDMap = null;
        }
        else {
            _portletNames = listToSortedStringArray(pNames);
            if(0 == cNames.GetSize()) {
                _communityNames = null;
                _communityIDMap = null;
            }
            else {
                _communityNames = listToSortedStringArray(cNames);
            }
        }
    }

    /**
     * Copies the list into a String array and sorts it in place; every element must be a String or
     * the cast fails.
     */
    protected String[] listToSortedStringArray(IXPList list) {
        int n = list.GetSize();
        String[] sa = new String[n];
        for(int j = 0; j < n; j++) {
            sa[j] = (String) list.GetElement(j);
        }
        XPArray.Sort(sa);
        return sa;
    }

    public int GetNumPortlets() {
        if(null == _portletNames) {
            return 0;
        }
        return _portletNames.length;
    }

    public int GetNumCommunities() {
        if(null == _communityNames) {
            return 0;
        }
        return _communityNames.length;
    }

    /**
     * No bounds or null check is made, so idx must be below GetNumPortlets.
     */
    public String GetPortletName(int idx) {
        return _portletNames[idx];
    }

    public String GetCommunityName(int idx) {
        return _communityNames[idx];
    }

    /**
     * IDs are found by name, so they follow the sorted order. Portlet 5 named Zeta and portlet 7
     * named Alpha give names [Alpha, Zeta], and GetPortletID(0) returns 7.
     */
    public int GetPortletID(int idx) {
        return XPConvert.ToInteger(_portletIDMap.GetElement(_portletNames[idx]));
    }

    public int GetCommunityID(int idx) {
        return XPConvert.ToInteger(_communityIDMap.GetElement(_communityNames[idx]));
    }

    public static final String STR_MVC_CLASS_NAME = "SRAssociatedObjects";

    /**
     * Taken from the owning activity space in Init and used for both the portlet and the community
     * lookups.
     */
    private IPTSession _session;
    private AActivitySpace
            m_asOwner;
    private String _itemName;
    private String[] _portletNames;
    private IXPDictionary _portletIDMap;
    private String[] _communityNames;
    private IXPDictionary _communityIDMap;
}
