// Stand-in for the platform's IPTMigrationManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;

import com.lansadex.openfoundation.util.IXPPropertyBag;

public interface IPTMigrationManager
{
    void BulkSetMigrationStatus(int p0, int[] p1, int p2, String p3);
    Object CancelImport();
    Object EndExport();
    Object EndImport();
    IPTMigrationElement ExportObject(int p0, int p1, IXPPropertyBag p2);
    XPHashtable GetMWSRemoteData();
    int GetObjectClassIndex(int p0);
    int GetObjectCount(int p0);
    String GetPackageSourcePortalUUID();
    Object ImportMigrationWebServices();
    Object InitializeForExport(String p0);
    Object InitializeForImport(String p0);
    String LookupMappingInProfile(String p0, String p1);
    boolean ObjectExistsInPackage(String p0);
    String ObjectIDToUUID(int p0, int p1);
    Object PerformImport(XPArrayList[] p0, boolean p1, boolean p2, boolean p3, boolean p4);
    IPTQueryResult QueryMigrationHistory(int p0, int p1);
    int QueryMigrationStatus(int p0, int p1);
    IPTQueryResult QueryObjectsByStatus(int p0, int p1, int p2, int p3, Object p4);
    IPTQueryResult QueryObjectsByStatusCount(int p0, Object p1);
    IPTQueryResult QueryStatusForMigrationRequestorCount();
    String ReadUserDataItemFromPackage(String p0);
    int ResolveObject(IPTMigrationElement p0, boolean p1);
    String[] RetrieveAllUserDataNames();
    IPTMigrationElement RetrieveObjectFromImportPackage(int p0, int p1);
    void StoreMappingInProfile(String p0, String p1, String p2);
    void StoreObjectInExportPackage(IPTMigrationElement p0);
    Object[] UUIDToObjectID(String p0);
    Object WriteUserDataItemToPackage(String p0, String p1);
    void BulkSetMigratedStatusByUUID(Object[] p0);
    IPTMigrationProvider GetProvider(int p0);
    void WriteMWSDataItemToPackage(int p0, String p1);
    IPTQueryResult QueryStatusForMigrationRequestor(int p0, int p1, int p2);
}
