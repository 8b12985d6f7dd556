// Stand-in for the platform's IPTWebService, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.IXPPropertyBag;

public interface IPTWebService extends IPTObject
{
    String GetAbsoluteURL(String strSettingName);
    int GetAdminFolderID();
    int GetCardSubmitType();
    String GetLocalizedName();
    String GetName();
    int GetObjectID();
    String GetProviderCLSID();
    IXPPropertyBag GetProviderInfo();
    int GetSupportsPersonalization();
    String GetDisabledMessage();
    boolean GetEnabled();
    Object GetInterfaces(String strInterface);
    int GetRemoteServerID();
    Object[] GetUserInterfaces();
    void SetCardSubmitType(int nCardSubmitType);
    void SetDisabledMessage(String strDisabledMessage);
    void SetEnabled(boolean bEnabled);
    void SetProviderCLSID(String strProviderCLSID);
    void SetRemoteServerID(int nRemoteServerID);
    void SetSupportsPersonalization(int nSupportsPersonalization);
    void SetUserInterfaces(Object[] arrUserInterfaces);
}
