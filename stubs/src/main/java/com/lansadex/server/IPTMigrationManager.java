// Stand-in for the platform's IPTMigrationManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;

import com.lansadex.openfoundation.util.IXPPropertyBag;

public interface IPTMigrationManager
{
    void BulkSetMigrationStatus(int nClassID, int[] arrObjectIDs, int nStatus, String strComment);
    Object CancelImport();
    Object EndExport();
    Object EndImport();
    IPTMigrationElement ExportObject(int nClassID, int nObjectID, IXPPropertyBag pbSettings);
    XPHashtable GetMWSRemoteData();
    int GetObjectClassIndex(int nClassID);
    int GetObjectCount(int nClassID);
    String GetPackageSourcePortalUUID();
    Object ImportMigrationWebServices();
    Object InitializeForExport(String strFile);
    Object InitializeForImport(String strFile);
    String LookupMappingInProfile(String strPortalUUID, String strUUID);
    boolean ObjectExistsInPackage(String strUUID);
    String ObjectIDToUUID(int nClassID, int nObjectID);
    Object PerformImport(XPArrayList[] arrObjectsToMigrate, boolean bCreateNewObjectInstances, boolean bImportACLs, boolean bOverwriteRemoteServers, boolean bRememberDependencySettings);
    IPTQueryResult QueryMigrationHistory(int nClassID, int nObjectID);
    int QueryMigrationStatus(int nClassID, int nObjectID);
    IPTQueryResult QueryObjectsByStatus(int nClassID, int nStatus, int nSkip, int nMax, Object p4);
    IPTQueryResult QueryObjectsByStatusCount(int nStatus, Object p1);
    IPTQueryResult QueryStatusForMigrationRequestorCount();
    String ReadUserDataItemFromPackage(String strName);
    int ResolveObject(IPTMigrationElement ptElement, boolean p1);
    String[] RetrieveAllUserDataNames();
    IPTMigrationElement RetrieveObjectFromImportPackage(int nIndex, int nClassID);
    void StoreMappingInProfile(String strPortalUUID, String strOldUUID, String strNewUUID);
    void StoreObjectInExportPackage(IPTMigrationElement ptElement);
    Object[] UUIDToObjectID(String strUUID);
    Object WriteUserDataItemToPackage(String strName, String strValue);
    void BulkSetMigratedStatusByUUID(Object[] arrUUIDs);
    IPTMigrationProvider GetProvider(int nWebServiceID);
    void WriteMWSDataItemToPackage(int p0, String strPackageData);
    IPTQueryResult QueryStatusForMigrationRequestor(int nClassID, int nSkip, int nMax);
}
