/*
 * Edits which user-info settings a web service's provider info holds, shown as checkboxes.
 * InitWSModel loads the GetHardcodedUserInfo entries into m_xpalUserInfo, the view reads them
 * through UserInfoChecked, and SaveSection rebuilds the list from the posted form.
 * DoTaskBeforeWSStore then merges that list with the GetNonHardcodedUserInfo entries and writes
 * the result back. InitWSModel must run before DoTaskBeforeWSStore, because m_ptWebService starts
 * as null.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.server.IPTWebService;
import com.lansadex.server.LansadexExtensibility;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

public class UserInfoPluginModel extends EditorHelperModel implements IUserInfoPluginModelRO, IWSSubModel
{

    // -----------------------------------------------
    // Constants
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
            "com.lansadex.portalpages.admin.editors.webservice.plugins.UserInfoPluginModel");

    public final static String STR_MVC_CLASS_NAME = "UserInfoPlugin";

    // -----------------------------------------------
    // Constructors

    public Object Create()
    {
        return new UserInfoPluginModel();
    }

    // -----------------------------------------------
    // Data Members
    IPTWebService m_ptWebService = null;
    /**
     * Starts empty, so UserInfoChecked returns false for every name until InitWSModel or
     * SaveSection fills the list.
     */
    XPArrayList m_xpalUserInfo = new XPArrayList(0);

    // -----------------------------------------------
    // Implementation

    public void DoTaskBeforeWSStore()
    {
        // The entries that InitWSModel did not load are fetched again here, so storing never drops
        // them.
        IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();
        // Keep the user info settings not shown in this editor and append the checked ones
        XPArrayList xpalUserInfoListToStore = WSModelHelper.GetNonHardcodedUserInfo(ptProviderInfo);
        for (int nIndex = 0; nIndex < m_xpalUserInfo.GetSize(); nIndex++)
        {
            xpalUserInfoListToStore.Add(m_xpalUserInfo.GetElement(nIndex));
            log.Debug("Adding UserInfo array value: " + XPConvert.ToString(m_xpalUserInfo.GetElement(nIndex)));
        }

        // The whole setting is replaced by the merged array. The GetNonHardcodedUserInfo entries
        // come first, followed by the checked ones in PT_USERINFO_ALL order.
        ptProviderInfo.Write("PTC_HTTPGADGET_USERINFOSETTINGS", xpalUserInfoListToStore.ToArray());
    }

    public void DoTaskOnRemoteServerUpdate(String strRemoteServerID, String strRemoteServerName,
                                            String strRemoteServerBaseURL)
    {
    }

    public void DoTaskOnWSModeUpdate(int nNewWSMode)
    {
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public String GetValidationFunction()
    {
        return null;
    }

    public void InitWSModel(IPTWebService ptWebService)
    {
        m_ptWebService = ptWebService;
        IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();
        m_xpalUserInfo = WSModelHelper.GetHardcodedUserInfo(ptProviderInfo);
    }

    @Override
    public int SaveSection(XPHashtable _htFormData)
    {
        // The list is emptied first, so it afterwards holds only those PT_USERINFO_ALL entries
        // whose checkbox was posted. The Remove branch therefore has nothing left to remove.
        m_xpalUserInfo.Clear();

        for (int index = 0; index < LansadexExtensibility.PT_USERINFO_ALL.length; index++)
        {
            AddRemoveUserInfo(LansadexExtensibility.PT_USERINFO_ALL[index], _htFormData);
        }

        // No validation happens here; the section always reports 1.
        return 1;
    }

    public boolean UserInfoChecked(String strUserInfo)
    {
        return m_xpalUserInfo.Contains(strUserInfo);
    }

    private void AddRemoveUserInfo(String strUserInfo, XPHashtable _htFormData)
    {
        // The form key is the view's checkbox prefix plus the stored name, for example "in_cb_" +
        // "Email". It is read as a string array.
        Object oTest = (String[])_htFormData.GetElement(UserInfoPluginView.HTTP_USERINFO + strUserInfo);
        try
        {
            // A checkbox counts as checked when the form holds at least one value for its key. An
            // absent key or an empty array leaves the entry out.
            if (null != oTest && 0 < ((String[])oTest).length)
            {
                m_xpalUserInfo.Add(strUserInfo);
            } else
            {
                m_xpalUserInfo.Remove(strUserInfo);
            }
        } catch (Exception e)
        {
            // A failure on one entry is logged, and the loop in SaveSection goes on with the next
            // name.
            log.Warn(e, "UserInfoPluginModel::SaveSection: Unknown error setting value. Continuing: " + e.getMessage());
        }
    }
}
