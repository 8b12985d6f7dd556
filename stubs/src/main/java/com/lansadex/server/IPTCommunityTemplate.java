// Stand-in for the platform's IPTCommunityTemplate, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTCommunityTemplate
{
    int GetFooterID();
    int GetHeaderID();
    void AddPageTemplate(int p0);
    IPTQueryResult QueryPageTemplates();
    void SetFooterID(int nFooterID);
    void SetHeaderID(int nHeaderID);
    Object UpdatePageTemplateOrder(int[] p0);
    void RemovePageTemplate(int p0);
}
