// Stand-in for the platform's PTDirPrefsVarPack, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.application.varpacks;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.server.IPTServerConfigSettings;
import com.lansadex.server.IPTSession;
import com.lansadex.server.PortalObjectsFactory;

/**
 * The directory's display preferences, read from the server's configuration settings (global object
 * 53, the settings that the directory preferences page writes); an unset setting keeps its default.
 */
public class PTDirPrefsVarPack extends PTVarPack
{
    private static final String CONFIG_PATH = "ServerConfigSettings";

    public PTDirPrefsVarPack()
    {
        super("PTDirPrefsVarPack");
    }

    public String GetConfigPath()
    {
        return CONFIG_PATH;
    }

    /** Reads the settings afresh. */
    public void LoadVarPack(String strConfigPath)
    {
        ReloadVarPack();
    }

    protected void Load()
    {
        IPTSession ptSession = PortalObjectsFactory.CreateSession();
        ptSession.Connect(2, null, null);
        IPTServerConfigSettings scs = (IPTServerConfigSettings) ptSession.OpenGlobalObject(53, false);
        Put(scs, 55, "FolderDescriptionType", "FN");
        Put(scs, 56, "NumSubSubFolders", Integer.valueOf(5));
        Put(scs, 57, "NumFolderColumns", Integer.valueOf(3));
        Put(scs, 58, "NumDocsPerPage", Integer.valueOf(20));
        Put(scs, 59, "DocDescriptionType", "DA");
        Put(scs, 61, "RelatedResourcesPlacement", Integer.valueOf(1));
        Put(scs, 66, "BrowseBy", Integer.valueOf(1));
        Put(scs, 68, "PropColumns", "");
        Put(scs, 71, "DefaultDocType", Integer.valueOf(107));
    }

    private void Put(IPTServerConfigSettings scs, int nSetting, String strKey, Object oDefault)
    {
        Object oValue = scs.GetSettingAsObject(nSetting);
        if (null == oValue)
        {
            oValue = oDefault;
        }
        else if (oDefault instanceof Integer)
        {
            oValue = Integer.valueOf(XPConvert.ToInteger(oValue));
        }
        m_Values.put(strKey, oValue);
    }

    private int GetInt(String strKey)
    {
        return ((Integer) GetVarPackValue(strKey)).intValue();
    }

    public int GetBrowseBy()
    {
        return GetInt("BrowseBy");
    }

    public int GetDefaultDocType()
    {
        return GetInt("DefaultDocType");
    }

    public String GetDocDescriptionType()
    {
        return XPConvert.ToString(GetVarPackValue("DocDescriptionType"));
    }

    public String GetFolderDescriptionType()
    {
        return XPConvert.ToString(GetVarPackValue("FolderDescriptionType"));
    }

    public int GetNumDocsPerPage()
    {
        return GetInt("NumDocsPerPage");
    }

    public int GetNumFolderColumns()
    {
        return GetInt("NumFolderColumns");
    }

    public int GetNumSubSubFolders()
    {
        return GetInt("NumSubSubFolders");
    }

    public int GetRelatedResourcesPlacement()
    {
        return GetInt("RelatedResourcesPlacement");
    }

    /** The property ids of the browsing columns (the setting holds them separated by spaces). */
    public XPArrayList GetPropColumns()
    {
        XPArrayList list = new XPArrayList();
        for (String str : XPConvert.ToString(GetVarPackValue("PropColumns")).trim().split("\\s+"))
        {
            if (str.length() > 0)
            {
                list.Add(Integer.valueOf(XPConvert.ToInteger(str)));
            }
        }
        return list;
    }
}
