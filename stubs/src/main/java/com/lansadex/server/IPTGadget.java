// Stand-in for the platform's IPTGadget, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTGadget extends IPTObject
{
    int GetAlignment();
    int GetGadgetType();
    Object GetInterfaces(String strInterface);
    boolean GetSuppressTitleBar();
    int GetWebServiceID();
    void Initialize(String strProviderCLSID);
    IPTQueryResult QueryMandatoryGroups();
    void SetAlignment(int nAlignment);
    void SetGadgetType(int nGadgetType);
    void SetSuppressTitleBar(boolean bSuppressTitleBar);
    void SetDescription(String strDescription);
    void SetIsLocalized(boolean bIsLocalized);
    void SetLocalizedDescriptions(Object oLocalizedDescriptions);
    void SetLocalizedNames(Object oLocalizedNames);
    void SetName(String strName);
    void SetPrimaryLang(String strPrimaryLang);
    void SetWebServiceID(int nWebServiceID);
    String GetGadgetProviderCLSID();
    Object GetHTMLText(IPTState ptAppData);
    String GetLocalizedDescription();
    String GetLocalizedName();
    int GetObjectID();
    IPTObjectProperties GetObjectProperties();
}
