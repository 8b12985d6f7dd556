// Stand-in for the platform's IPTCrawler, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.IXPPropertyBag;

public interface IPTCrawler
{
    int ClearCardRejectsMemory(boolean p0);
    int ClearDeletedCardsMemory(boolean p0, boolean p1);
    int GetCardExpirationDelayUnits();
    int GetCardExpirationDelayValue();
    int GetCardMissingDocumentDeletionDelayUnits();
    int GetCardMissingDocumentDeletionDelayValue();
    int GetCardRefreshRateUnits();
    int GetCardRefreshRateValue();
    boolean GetCheckLinkOnly();
    String GetContentLanguage();
    IXPPropertyBag GetCrawlerRuntimeConfiguration();
    String GetCrawlerTag();
    int GetDataSourceID();
    IPTDocumentTypeMap GetDocumentTypeMap();
    String GetLocalizedName();
    int GetSettings();
    IXPPropertyBag GetStartLocation();
    IPTTaxonomist GetTaxonomist();
    void Initialize(int nDataSourceID);
    void SetCardExpirationDelay(int nUnits, int nValue);
    void SetCardMissingDocumentDeletionDelay(int nUnits, int nValue);
    void SetCardRefreshRate(int nUnits, int nValue);
    void SetCheckLinkOnly(boolean bCheckLinkOnly);
    void SetContentLanguage(String strContentLanguage);
    void SetCrawlerRuntimeConfiguration(IXPPropertyBag pbCrawlerRuntimeConfiguration);
    void SetCrawlerTag(String strCrawlerTag);
    void SetSettings(int nSettings);
    void SetStartLocation(IXPPropertyBag pbStartLocation);
}
