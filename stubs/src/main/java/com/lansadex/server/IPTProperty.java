// Stand-in for the platform's IPTProperty, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTProperty
{
    String GetLocalizedName();
    int GetType();
    int GetCharacteristicsAsInt(int p0);
    Object[][] GetCharacteristicsAsObject2DArray(int p0);
    String GetCharacteristicsAsString(int p0);
    String GetDescription();
    Object GetInterfaces(String strInterface);
    int[] GetMappings();
    String GetName();
    int GetObjectID();
    IPTPickListEditor GetPickList();
    void Initialize(int p0);
    void SetCharacteristics(int p0, Object[][] p1);
    void SetCharacteristics(int p0, String p1);
    void SetCharacteristics(int p0, int p1);
    void SetName(String strName);
}
