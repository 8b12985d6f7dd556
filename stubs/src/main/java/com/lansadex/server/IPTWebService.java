// Stand-in for the platform's IPTWebService, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.IXPPropertyBag;

public interface IPTWebService extends IPTObject
{
    String GetAbsoluteURL(String p0);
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
    Object GetInterfaces(String p0);
    int GetRemoteServerID();
    Object[] GetUserInterfaces();
    void SetCardSubmitType(int p0);
    void SetDisabledMessage(String p0);
    void SetEnabled(boolean p0);
    void SetProviderCLSID(String p0);
    void SetRemoteServerID(int p0);
    void SetSupportsPersonalization(int p0);
    void SetUserInterfaces(Object[] p0);
}
