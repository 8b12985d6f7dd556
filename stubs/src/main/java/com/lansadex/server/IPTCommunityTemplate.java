// Stand-in for the platform's IPTCommunityTemplate, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTCommunityTemplate
{
    int GetFooterID();
    int GetHeaderID();
    void AddPageTemplate(int nPageTemplateID);
    IPTQueryResult QueryPageTemplates();
    void SetFooterID(int nFooterID);
    void SetHeaderID(int nHeaderID);
    Object UpdatePageTemplateOrder(int[] arrPageTemplateIDs);
    void RemovePageTemplate(int nPageTemplateID);
}
