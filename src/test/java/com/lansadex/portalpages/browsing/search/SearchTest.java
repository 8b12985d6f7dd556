package com.lansadex.portalpages.browsing.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.impl.core.PTBestBetTarget;
import com.lansadex.server.impl.core.PTBestBets;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class SearchTest
{
    private static String BannerSearch(PortalClient client, String strQuery)
    {
        client.Get("open=space&name=MyPage");
        return client.Post("", "in_hi_space", "SearchResult", "in_hi_control", "bannerstart", "in_tx_query", strQuery);
    }

    private static PTObject StoreFolder(String strName, String strDescription)
    {
        PTObject folder = new PTObject(PTStore.FOLDER, 0, strName).Set("Description", strDescription).Set("ParentFolderID", Integer.valueOf(1));
        PTStore.Add(folder);
        return folder;
    }

    @Test
    void TheBannerSearchFindsStoredObjectsByWordsInTheirNamesAndDescriptions()
    {
        StoreFolder("Quarterly Zebra Reports", "");
        StoreFolder("Archive", "old zebra minutes");
        PortalClient client = PortalClient.Administrator();

        String strPage = BannerSearch(client, "zebra");
        assertTrue(strPage.contains("Quarterly Zebra Reports"), strPage);
        assertTrue(strPage.contains("Archive"));
        assertTrue(strPage.contains("1 - 2 / 2"), "the summary counts the results");

        strPage = BannerSearch(client, "zebra minutes");
        assertTrue(strPage.contains("Archive"));
        assertFalse(strPage.contains("Quarterly Zebra Reports"), "every word must match");
    }

    @Test
    void ManyResultsArePagedAndTheNextPageShowsTheRest()
    {
        for (int i = 0; i < 12; i++)
            StoreFolder("Pagedword folder " + (char) ('a' + i), "");
        PortalClient client = PortalClient.Administrator();

        String strPage = BannerSearch(client, "pagedword");
        assertTrue(strPage.contains("1 - 10 / 12"), strPage);
        assertTrue(strPage.contains("Pagedword folder a"));
        assertFalse(strPage.contains("Pagedword folder l"));
    }

    @Test
    void AQueryThatFindsNothingSaysSoAndAnEmptyQueryIsRefused()
    {
        PortalClient client = PortalClient.Administrator();
        String strPage = BannerSearch(client, "nothingmatchesthis");
        assertTrue(strPage.contains("[ptmsgs_portalbrowsingmsgs:848]"), "the page's no-result message");
        assertFalse(strPage.contains("[ptmsgs_searchmsgs:1]"));

        strPage = BannerSearch(client, "  ");
        assertTrue(strPage.contains("[ptmsgs_searchmsgs:1] The query is empty."), strPage);
        assertFalse(strPage.contains("Administrator</a>"), "nothing was searched");
    }

    @Test
    void ABestBetComesFirstAndItsKeywordGoesStraightToItsTarget()
    {
        PTObject target = StoreFolder("Travel policies", "");
        StoreFolder("Bestbetword notes", "");
        PTBestBets bets = new PTBestBets();
        PTBestBetTarget betTarget = new PTBestBetTarget();
        betTarget.setId(String.valueOf(target.GetObjectID()));
        XPArrayList targets = new XPArrayList();
        targets.Add(betTarget);
        bets.UpdateBestBet(null, false, "bestbetword", "", targets);
        bets.ApplyChanges();
        PortalClient client = PortalClient.Administrator();

        String strPage = BannerSearch(client, "bestbetword");
        int nBet = strPage.indexOf("Travel policies");
        assertTrue(nBet > 0 && nBet < strPage.indexOf("Bestbetword notes"), "the best bet is on top");

        // the top best bet handler sends a best bet request on to the keyword's target
        client.Send("POST", PortalClient.PORTAL + "?open=space&name=TopBestBetHandlerAS&control=TopBestBetHandlerCT",
            "in_tx_query", "bestbetword", "in_hi_tbbsearch", "tbb_search");
        String strLocation = client.m_lastResponse.GetLocation();
        assertTrue(strLocation.endsWith("?tbb=bestbetword"), strLocation);
        client.Send("GET", strLocation.substring(strLocation.indexOf(PortalClient.PORTAL)));
        assertEquals("http://127.0.0.1:8080/portal/server.pt?open=17&objID=" + target.GetObjectID() + "&mode=2", client.m_lastResponse.GetLocation());

        // any other request is an ordinary search
        client.Send("POST", PortalClient.PORTAL + "?open=space&name=TopBestBetHandlerAS&control=TopBestBetHandlerCT",
            "in_tx_query", "bestbetword", "in_hi_tbbsearch", "");
        assertTrue(client.m_lastResponse.GetLocation().contains("name=SearchResult"), client.m_lastResponse.GetLocation());
    }
}
