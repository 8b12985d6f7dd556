package com.lansadex.portalpages.portlets.userprofile.eoddisplay;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.helpers.ModelHelper;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.server.IPTAdminCatalog;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTAdminSettings;
import com.lansadex.server.IPTCatalog;
import com.lansadex.server.IPTFolder;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTObjectProperties;
import com.lansadex.server.IPTProfileManager;
import com.lansadex.server.IPTProfilePage;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSessionInfo;
import com.lansadex.server.IPTUserInfo;

/**
 * Intrinsic portlet model that reads its profile page ID from the portlet's admin settings and
 * gathers a user's profile properties into a table keyed by property ID.
 */
public class EODPortletModel extends IntrinsicPortletModel implements
        IEODPortletModelRO {
    static private OpenLogger log = OpenLogService.GetLogger(OpenLogService
            .GetComponent("Portal_Portlets"),
            "com.lansadex.portalpages.portlets.userprofile.eoddisplay.EODPortletModel");

    public static final String STR_MVC_CLASS_NAME = "EODPortlet";

    public static final int NO_PROFILE_USER = 0;
    public static final int DATA_INDEX_PROFILEPAGEID = 0;

    /**
     * Set only as a side effect of GetData; stays 0 until GetData has found a LAYOUTID setting.
     */
    private int m_profilePageID;

    @Override
    public boolean ControlExists() {
        return false;
    }

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    public Object Create() {
        return new EODPortletModel();
    }

    public Object GetNewTempData() {
        // EODPortlet does not require temp data, it uses admin settings
        // instead.
        return null;
    }

    /**
     * Returns null when no admin settings come back, otherwise a one-slot array that stays null in
     * that slot if LAYOUTID is absent. Any failure is logged and rethrown as an XPException with a
     * localized message.
     */
    public Object[] GetData() {
        try {
            IPTAdminSettings ptAdminSettings = (IPTAdminSettings) m_ptPortlet;
            String[] aSettings = new String[1];
            aSettings[0] = "LAYOUTID";
            Object[][] arData = ptAdminSettings
                    .LookupAdminGadgetSettings(aSettings);
            Object[] arEODSettings = null;
            // Extract admin settings
            if (null != arData) {
                arEODSettings = new Object[1];
                String strSettingName;
                Object oSettingValue;
                // Row 0 of the settings matrix holds the names and row 1 the values at the same
                // column index.
                for (int i = 0; i < arData[0].length; i++) {
                    strSettingName = (String) arData[0][i];
                    oSettingValue = arData[1][i];
                    if (strSettingName
                            .equals("LAYOUTID")) {
                        // This assignment is what GetProfilePage later opens, so GetData must run
                        // first.
                        m_profilePageID = XPConvert.ToInteger(oSettingValue);
                        arEODSettings[DATA_INDEX_PROFILEPAGEID] = oSettingValue;
                    }
                }
            }
            return arEODSettings;
        } catch (Exception e) {
            log.Error(e, "EODPortlet::GetData  "
                    + m_asOwner.GetString(553, "ptmsgs_portalcommonmsgs") + ":"
                    + e.getMessage());

            // throw a new exception to be handled by the
            // global error handler
            throw new XPException(m_asOwner.GetString(553,
                    "ptmsgs_portalcommonmsgs"), e);
        }
    }

    /**
     * Builds a table keyed by the value in column 1 of each row, the same column GetAllValues
     * compares as the property ID. Each entry holds a list of that property's values.
     */
    public XPHashtable PutUserPropertiesIntoHashtable(int _profileUserID) {
        // use the current user session
        IPTSession ptSession = (IPTSession) m_asOwner.GetUserSession();
        IPTProfileManager ptProfileManager = (IPTProfileManager) ptSession
                .OpenGlobalObject(58, false);

        IPTObjectProperties ptUserProperties = ptProfileManager
                .GetUserProperties(_profileUserID, false);

        // Get profile data for the given user in a hashtable
        // Key = property name, data = List of values
        XPHashtable xphtProfileData = new XPHashtable();

        // Get object property regular data
        // since each property can have multiple values
        // every 'row' will be the value of a certain property
        // if a certain property has more than one value, after
        // the first row is returned, continue to get the rest of the rows for
        // that property
        IASQueryResult profileQR = GetObjectPropData(ptUserProperties);

        int indProperty;
        XPArrayList xpalPropertyValues;
        // Each pass consumes one run of rows sharing a property ID, and the index moves on past
        // that run. For example, rows with IDs 5, 5, 7 give a two-value list at index 0, then a
        // one-value list at index 2, ending at 3.
        for (indProperty = 0; indProperty < profileQR.GetCount(); indProperty = ModelHelper.GetNextPropertyRow(
                profileQR, indProperty)) {
            // Get all the rows (multiple values for a given property)
            xpalPropertyValues = GetAllValues(profileQR, indProperty, false);

            // Put them all in hashtable, where the key is the property name
            // and data is a list of values
            xphtProfileData.PutElement(profileQR.GetFields(indProperty,
                    1), xpalPropertyValues);
            // stop if no values were read
            if (xpalPropertyValues.GetSize() == 0) {
                break;
            }
        }

        // Get Object Property Multiple Values Reference Data
        IASQueryResult profileRefQR = GetObjectPropRefData(ptUserProperties);

        // Reference data goes into the same table after the regular data and uses keys from the
        // same column.
        XPArrayList xpalPropertyRefValues;
        for (indProperty = 0; indProperty < profileRefQR.GetCount(); indProperty = ModelHelper.GetNextPropertyRow(
                profileRefQR, indProperty)) {
            // Get all the rows (multiple values for a given property)
            xpalPropertyRefValues = GetAllValues(profileRefQR, indProperty,
                    true);
            // Put them all in hashtable, where the key is the property name
            // and data is a list of values
            xphtProfileData.PutElement(profileRefQR.GetFields(indProperty,
                    1), xpalPropertyRefValues);
            // stop if no values were read
            if (xpalPropertyRefValues.GetSize() == 0) {
                break;
            }
        }

        return xphtProfileData;
    }

    // Get Object Property Data
    protected IASQueryResult GetObjectPropData(IPTObjectProperties _ptObjProp) {
        IASQueryResult asqrObjectPropData = null;
        IPTQueryResult qrObjectPropData;
        try {
            if (null != _ptObjProp) {
                // get all the properties and their values
                qrObjectPropData = _ptObjProp
                        .GetPropertyData(-1);

                asqrObjectPropData = new ASQueryResultWrapper(qrObjectPropData);
            }
            return asqrObjectPropData;
        } catch (Exception e) {
            log.Error(e, "EODPortlet::GetObjectPropData "
                    + m_asOwner.GetString(97, "ptmsgs_portalinfrastructure")
                    + ". The following exception occured: " + e);
            throw new XPException(m_asOwner.GetString(97,
                    "ptmsgs_portalinfrastructure"), e);
        }
    }

    // Get Object Property Multiple Values Reference Data
    protected IASQueryResult GetObjectPropRefData(IPTObjectProperties _ptObjProp) {
        IASQueryResult asqrObjectPropRefData = null;
        IPTQueryResult qrObjectPropRefData;
        try {
            if (null != _ptObjProp) {
                // get all the properties and their values
                qrObjectPropRefData = _ptObjProp
                        .GetPropertyRefData(-1);

                asqrObjectPropRefData = new ASQueryResultWrapper(
                        qrObjectPropRefData);
            }
            return asqrObjectPropRefData;
        } catch (Exception e) {
            log.Error(e, "EODPortlet::GetObjectPropRefData "
                    + m_asOwner.GetString(97, "ptmsgs_portalinfrastructure")
                    + ". The following exception occured: " + e);
            throw new XPException(m_asOwner.GetString(97,
                    "ptmsgs_portalinfrastructure"), e);
        }
    }

    /**
     * Collects the run of consecutive rows that share the property ID of the starting row. Rows
     * are assumed grouped by property ID, and a later row with the same ID after a different one
     * starts a new run.
     */
    private XPArrayList GetAllValues(IASQueryResult _qrData, int _nRowIndex,
            boolean _bRefData) {
        XPArrayList xpalAllValues = new XPArrayList();

        // property ID of the current row
        int currPropID = XPConvert.ToInteger(_qrData.GetFields(_nRowIndex,
                1));

        // the actual property value
        Object propVal = _qrData.GetFields(_nRowIndex,
                67108864);
        // The first row's value is added even when null, so the list always has at least one
        // element.
        xpalAllValues.Add(propVal);

        // collect the following rows that belong to the same property
        while (_nRowIndex < _qrData.GetCount() - 1) {
            // Only the next row is looked at; the run ends at the first change of ID or at the
            // last row.
            int nextPropID = XPConvert.ToInteger(_qrData.GetFields(
                    _nRowIndex + 1,
                    1));

            if (nextPropID != currPropID) {
                return xpalAllValues;
            } else {
                _nRowIndex++;
                propVal = _qrData.GetFields(_nRowIndex,
                        67108864);

                // Null values in later rows of the run are skipped, so the list can be shorter
                // than the number of rows consumed.
                if (propVal != null) {
                    xpalAllValues.Add(propVal);
                }
            }
        }

        return xpalAllValues;
    }

    /**
     * Opens the page whose ID GetData stored; before GetData, this asks for ID 0.
     */
    public IPTProfilePage GetProfilePage() {
        IPTObjectManager profilePageMgr = ((IPTSession) m_asOwner
                .GetUserSession()).GetProfilePages();
        return (IPTProfilePage) profilePageMgr.Open(
                m_profilePageID, false);
    }

    public int GetProfileID() {
        IPTUserInfo userInfo = m_ptSession.GetUserInfo();
        return userInfo.GetProfileUserID();
    }

    public int GetCurrentUser() {
        IPTSessionInfo sessionInfo = m_ptSession.GetSessionInfo();
        return sessionInfo.GetCurrentUserID();
    }

    public String GetPortletName() {
        return m_ptPortlet.GetName();
    }

    public String GetPortletDescription() {
        return m_ptPortlet.GetDescription();
    }

    public String GetTitle() {
        return "";
    }

    public boolean OnCommunityPage() {
        // 512 is the community page container class ID
        if (512 == m_nContainerClassID)
            return true;
        else
            return false;
    }

    /**
     * Returns a localized name for the object, or null when the access check fails or the query
     * finds no row.
     */
    public String GetNameFromObjectID(int nClassID, int nObjectID) {
        switch (nClassID) {
        // Class 17 is looked up through the catalog folder API.
        case 17:
            IPTCatalog ptCatalog = ((IPTSession) m_asOwner
                    .GetUserSession()).GetCatalog();
            if (ptCatalog.IsCatalogObjectAccessible(
                    17, nObjectID,
                    1)) {
                IPTFolder ptFolder = ptCatalog.OpenFolder(nObjectID,
                        false);
                return ptFolder.GetLocalizedName();
            }
            break;
        // Class 20 is looked up through the admin folder API.
        case 20:
            IPTAdminCatalog ptAC = ((IPTSession) m_asOwner
                    .GetUserSession()).GetAdminCatalog();
            if (ptAC.IsAdminFolderAccessible(nObjectID,
                    1)) {
                IPTAdminFolder ptAdminFolder = ptAC.OpenAdminFolder(nObjectID,
                        false);
                return ptAdminFolder.GetLocalizedName();
            }
            break;
        // Any other class is queried through its object manager, and the name is read from column
        // 16 of the first row.
        default:
            IPTAdminCatalog ptAC2 = ((IPTSession) m_asOwner
                    .GetUserSession()).GetAdminCatalog();
            IPTObjectManager ptOM = ptAC2.GetObjectManager(nClassID);
            IPTQueryResult ptQR = ptOM.QuerySingleObject(nObjectID);
            if (0 < ptQR.RowCount()) {
                return ptQR
                        .ItemAsString(0, 16);

            }
            break;
        }
        return null;

    }

}
