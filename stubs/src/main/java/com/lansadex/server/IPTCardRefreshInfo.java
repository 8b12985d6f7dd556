// Stand-in for the platform's IPTCardRefreshInfo, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.XPDateTime;

public interface IPTCardRefreshInfo
{
    void SetCardLastRefreshedDate(XPDateTime xpdtCardLastRefreshedDate);
    void SetCardMissingDocumentDeletionDelay(int nUnits, int nValue);
    void SetCardNextRefreshDate(XPDateTime xpdtCardNextRefreshDate);
    void SetCardRefreshRate(int nUnits, int nValue);
    void SetCheckLinkOnly(boolean bCheckLinkOnly);
    Object GetCardExpirationDateAsObject();
    Object GetCardLastRefreshedDate();
    int GetCardMissingDocumentDeletionDelayUnits();
    int GetCardMissingDocumentDeletionDelayValue();
    Object GetCardNextRefreshDateAsObject();
    int GetCardRefreshRateUnits();
    int GetCardRefreshRateValue();
    boolean GetCheckLinkOnly();
    Object GetInterfaces(String strInterface);
    void SetCardExpirationDate(Object oCardExpirationDate);
    void SetCardExpirationDate(XPDateTime xpdtCardExpirationDate);
}
