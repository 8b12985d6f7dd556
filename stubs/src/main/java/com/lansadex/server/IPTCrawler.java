// Stand-in for the platform's IPTCrawler, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.IXPPropertyBag;

public interface IPTCrawler
{
    void ClearCardRejectsMemory(boolean p0);
    void ClearDeletedCardsMemory(boolean p0, boolean p1);
    Object GetCardExpirationDelayUnits();
    Object GetCardExpirationDelayValue();
    Object GetCardMissingDocumentDeletionDelayUnits();
    Object GetCardMissingDocumentDeletionDelayValue();
    Object GetCardRefreshRateUnits();
    Object GetCardRefreshRateValue();
    boolean GetCheckLinkOnly();
    Object GetContentLanguage();
    Object GetCrawlerRuntimeConfiguration();
    Object GetCrawlerTag();
    int GetDataSourceID();
    Object GetDocumentTypeMap();
    String GetLocalizedName();
    int GetSettings();
    Object GetStartLocation();
    Object GetTaxonomist();
    void Initialize(int p0);
    void SetCardExpirationDelay(int p0, int p1);
    void SetCardMissingDocumentDeletionDelay(int p0, int p1);
    void SetCardRefreshRate(int p0, int p1);
    void SetCheckLinkOnly(boolean p0);
    void SetContentLanguage(String p0);
    void SetCrawlerRuntimeConfiguration(IXPPropertyBag p0);
    void SetCrawlerTag(String p0);
    void SetSettings(int p0);
    void SetStartLocation(IXPPropertyBag p0);
}
