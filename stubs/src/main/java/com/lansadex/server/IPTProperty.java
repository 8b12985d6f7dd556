// Stand-in for the platform's IPTProperty, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTProperty
{
    String GetLocalizedName();
    int GetType();
    int GetCharacteristicsAsInt(int nCharacteristicID);
    Object[][] GetCharacteristicsAsObject2DArray(int nCharacteristicID);
    String GetCharacteristicsAsString(int nCharacteristicID);
    String GetDescription();
    Object GetInterfaces(String strInterface);
    int[] GetMappings();
    String GetName();
    int GetObjectID();
    IPTPickListEditor GetPickList();
    void Initialize(int nPropertyType);
    void SetCharacteristics(int nCharacteristicID, Object[][] arrValues);
    void SetCharacteristics(int nCharacteristicID, String strValue);
    void SetCharacteristics(int nCharacteristicID, int nValue);
    void SetName(String strName);
}
