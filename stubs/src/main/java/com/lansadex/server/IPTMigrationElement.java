// Stand-in for the platform's IPTMigrationElement, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTMigrationElement
{
    Object ApplyDependencyMapping(String strUUID, String strMappedUUID);
    Object CheckDependencies();
    int GetClassID();
    Object[][] GetDependencies();
    String GetDescription();
    String GetMigrationComment();
    String GetName();
    String GetUUID();
    int ReadSimpleElementAsInt(String strElementName);
    void SetMigrationComment(String strMigrationComment);
}
