// Stand-in for the platform's IPTCard, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.XPDateTime;

import com.lansadex.openfoundation.util.IXPPropertyBag;

public interface IPTCard extends IPTObject
{
    Object GetInterfaces(String p0);
    String GetLocalizedName();
    IPTCardPropertyValues GetPropertyValues();
    void SetCardSettings(int p0, int p1);
    void SetCardSettings(int p0, int[] p1);
    void SetContentLanguage(String p0);
    void SetDataSourceID(int p0);
    void SetDescription(String p0);
    void SetDocumentLocation(IXPPropertyBag p0);
    void SetName(String p0);
    String GetContentLanguage();
    int GetCrawlerID();
    String GetCrawlerTag();
    XPDateTime GetCreated();
    int GetDocumentTypeID();
    String GetDocumentURL();
    void SetCrawlerTag(String p0);
}
