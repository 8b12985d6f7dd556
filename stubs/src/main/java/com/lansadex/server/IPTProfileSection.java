// Stand-in for the platform's IPTProfileSection, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTProfileSection extends IPTObject
{
    Object[] GetChildProperties();
    String GetDescription();
    String GetLocalizedDescription();
    String GetLocalizedName();
    String GetName();
    int GetObjectID();
    IPTQueryResult GetProperties();
    void SetChildProperties(Object[] arrChildProperties);
    void SetDescription(String strDescription);
    void SetName(String strName);
}
