// Stand-in for the platform's IPTCardRefreshInfo, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.XPDateTime;

public interface IPTCardRefreshInfo
{
    void SetCardLastRefreshedDate(XPDateTime p0);
    void SetCardMissingDocumentDeletionDelay(int p0, int p1);
    void SetCardNextRefreshDate(XPDateTime p0);
    void SetCardRefreshRate(int p0, int p1);
    void SetCheckLinkOnly(boolean p0);
    Object GetCardExpirationDateAsObject();
    Object GetCardLastRefreshedDate();
    int GetCardMissingDocumentDeletionDelayUnits();
    int GetCardMissingDocumentDeletionDelayValue();
    Object GetCardNextRefreshDateAsObject();
    int GetCardRefreshRateUnits();
    int GetCardRefreshRateValue();
    boolean GetCheckLinkOnly();
    Object GetInterfaces(String p0);
    void SetCardExpirationDate(Object p0);
    void SetCardExpirationDate(XPDateTime p0);
}
