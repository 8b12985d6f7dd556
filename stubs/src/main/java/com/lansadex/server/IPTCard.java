// Stand-in for the platform's IPTCard, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.XPDateTime;

import com.lansadex.openfoundation.util.IXPPropertyBag;

public interface IPTCard extends IPTObject
{
    Object GetInterfaces(String strInterface);
    String GetLocalizedName();
    IPTCardPropertyValues GetPropertyValues();
    void SetCardSettings(int nSettingID, int nValue);
    void SetCardSettings(int nSettingID, int[] arrValues);
    void SetContentLanguage(String strContentLanguage);
    void SetDataSourceID(int nDataSourceID);
    void SetDescription(String strDescription);
    void SetDocumentLocation(IXPPropertyBag pbDocumentLocation);
    void SetName(String strName);
    String GetContentLanguage();
    int GetCrawlerID();
    String GetCrawlerTag();
    XPDateTime GetCreated();
    int GetDocumentTypeID();
    String GetDocumentURL();
    void SetCrawlerTag(String strCrawlerTag);
}
