// Stand-in for the platform's IPTGadget, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTGadget extends IPTObject
{
    int GetAlignment();
    int GetGadgetType();
    Object GetInterfaces(String p0);
    boolean GetSuppressTitleBar();
    int GetWebServiceID();
    void Initialize(String p0);
    IPTQueryResult QueryMandatoryGroups();
    void SetAlignment(int p0);
    void SetGadgetType(int p0);
    void SetSuppressTitleBar(boolean p0);
    void SetDescription(String p0);
    void SetIsLocalized(boolean p0);
    void SetLocalizedDescriptions(Object p0);
    void SetLocalizedNames(Object p0);
    void SetName(String p0);
    void SetPrimaryLang(String p0);
    void SetWebServiceID(int p0);
    String GetGadgetProviderCLSID();
    Object GetHTMLText(IPTState p0);
    String GetLocalizedDescription();
    String GetLocalizedName();
    int GetObjectID();
    IPTObjectProperties GetObjectProperties();
}
