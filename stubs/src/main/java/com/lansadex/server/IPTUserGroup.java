// Stand-in for the platform's IPTUserGroup, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTUserGroup
{
    String GetLocalizedName();
    IPTQueryResult QueryDirectChildGroups();
    IPTQueryResult QueryUsers();
}
