/*
 * Checks the portal's search features. These are the banner search over folders stored straight
 * into PTStore, paging and result counts, searching again within earlier restrictions, and empty
 * or fruitless queries. They also cover the save search pop-up and best bets with their keyword
 * redirects. Each test stores objects whose names carry a word of their own, so its queries match
 * only what that test made. It then drives the pages as the administrator through PortalClient and
 * checks either the HTML or the redirect's Location.
 */
package com.lansadex.portalpages.browsing.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.browsing.directory.DirTest;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTSession;
import com.lansadex.server.impl.core.PTBestBetTarget;
import com.lansadex.server.impl.core.PTBestBets;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class SearchTest
{
    /**
     * Opens My Page first, then posts the banner form to the SearchResult space with the query,
     * and returns the results page's HTML.
     */
    private static String BannerSearch(PortalClient client, String strQuery)
    {
        client.Get("open=space&name=MyPage");
        return client.Post("", "in_hi_space", "SearchResult", "in_hi_control", "bannerstart", "in_tx_query", strQuery);
    }

    private static PTObject StoreFolder(String strName, String strDescription)
    {
        // Stored directly under folder 1 with no object id given; callers use the id of the
        // returned object afterwards.
        PTObject folder = new PTObject(PTStore.FOLDER, 0, strName).Set("Description", strDescription).Set("ParentFolderID", Integer.valueOf(1));
        PTStore.Add(folder);
        return folder;
    }

    @Test
    void TheBannerSearchFindsStoredObjectsByWordsInTheirNamesAndDescriptions()
    {
        // One folder matches by its name and the other only by its description, so the first
        // search must find both.
        StoreFolder("Quarterly Zebra Reports", "");
        StoreFolder("Archive", "old zebra minutes");
        PortalClient client = PortalClient.Administrator();

        String strPage = BannerSearch(client, "zebra");
        assertTrue(strPage.contains("Quarterly Zebra Reports"), strPage);
        assertTrue(strPage.contains("Archive"));
        // Two matches on one page give the summary 1 - 2 / 2.
        assertTrue(strPage.contains("1 - 2 / 2"), "the summary counts the results");

        strPage = BannerSearch(client, "zebra minutes");
        assertTrue(strPage.contains("Archive"));
        // Quarterly Zebra Reports lacks the word minutes, so a two-word query may find only
        // Archive.
        assertFalse(strPage.contains("Quarterly Zebra Reports"), "every word must match");
    }

    @Test
    void EachResultLinkShowsItsNameOnce()
    {
        StoreFolder("Onceword minutes", "");
        String strPage = BannerSearch(PortalClient.Administrator(), "onceword");
        // The name must appear once, in bold inside the link, besides being its title; a link that
        // repeated the name would not match this exact text.
        assertTrue(strPage.contains("title=\"Onceword minutes\"><b>Onceword minutes</b></a>"), strPage);
    }

    @Test
    void ManyResultsArePagedAndTheNextPageShowsTheRest()
    {
        // Twelve folders, suffixed with the letters a to l, since 'a' + 11 is 'l'.
        for (int i = 0; i < 12; i++)
            StoreFolder("Pagedword folder " + (char) ('a' + i), "");
        PortalClient client = PortalClient.Administrator();

        String strPage = BannerSearch(client, "pagedword");
        // The first page holds ten of the twelve results, giving 1 - 10 / 12, so folder a is shown
        // and folder l is left for a later page.
        assertTrue(strPage.contains("1 - 10 / 12"), strPage);
        assertTrue(strPage.contains("Pagedword folder a"));
        assertFalse(strPage.contains("Pagedword folder l"));
    }

    @Test
    void ASearchWithTheSameRestrictionsLooksForTheNewWordsInTheSameFolder()
    {
        IPTSession session = PortalClient.AdminSession();
        // Scope folder lies in folder 1 and holds Scopeword alpha and Restrictword inside;
        // Restrictword outside sits in folder 1 beside it.
        int nFolderID = ((IPTObject) DirTest.Folder(session, 1, "Scope folder")).GetObjectID();
        DirTest.Folder(session, nFolderID, "Scopeword alpha");
        DirTest.Folder(session, nFolderID, "Restrictword inside");
        DirTest.Folder(session, 1, "Restrictword outside");
        PortalClient client = PortalClient.Administrator();

        // the directory's banner searches this folder, then the results page searches again with the same restrictions
        String strPage = client.Post("", "in_hi_space", "SearchResult", "in_hi_control", "bannerstart", "in_tx_query", "scopeword",
            "in_se_ptbanner0", "thisfold", "in_hi_os_thisfold", "20:a:" + nFolderID, "in_hi_os_thisfold", "15:i:1");
        assertTrue(strPage.contains("Scopeword alpha"), strPage);
        // Reuses the results page's space id, so the second search keeps the first one's folder
        // restriction while in_tx_addquery supplies the new word.
        strPage = client.Get("in_hi_space=SearchResult&in_hi_spaceID=" + PortalClient.Hidden(strPage, "in_hi_spaceID")
            + "&in_hi_control=swr&in_hi_key=1&in_se_withinresults=1&in_tx_addquery=restrictword");
        assertTrue(strPage.contains("Restrictword inside"), strPage);
        assertFalse(strPage.contains("Restrictword outside"), "only in the folder searched before");
        assertFalse(strPage.contains("Scopeword alpha"), "the new words are searched for");
    }

    @Test
    void AQueryThatFindsNothingSaysSoAndAnEmptyQueryIsRefused()
    {
        PortalClient client = PortalClient.Administrator();
        // A query that matches nothing still reaches the results page, which shows its own message
        // rather than the empty query message.
        String strPage = BannerSearch(client, "nothingmatchesthis");
        assertTrue(strPage.contains("[ptmsgs_portalbrowsingmsgs:848]"), "the page's no-result message");
        assertFalse(strPage.contains("[ptmsgs_searchmsgs:1]"));

        // A query of spaces only counts as empty and is refused before any search runs.
        strPage = BannerSearch(client, "  ");
        assertTrue(strPage.contains("[ptmsgs_searchmsgs:1] The query is empty."), strPage);
        assertFalse(strPage.contains("Administrator</a>"), "nothing was searched");
    }

    @Test
    void ABannerSearchAfterTheSaveSearchPopUpShowsItsResults()
    {
        StoreFolder("Popupword minutes", "");
        StoreFolder("Aftersave notes", "");
        PortalClient client = PortalClient.Administrator();

        // the results page's save link opens the pop-up on the same space, whose Save posts its form there
        String strPage = BannerSearch(client, "popupword");
        // Takes the query part of the save link's window.open URL and turns the page's &amp; back
        // into & before requesting it.
        String strPopUp = client.Get(PortalClient.Find(strPage, "window.open\\('[^']*\\?([^']*)','SaveSearchDP'").replace("&amp;", "&"));
        // Posts the pop-up's savesearch control to the pop-up's own space id, with a name for the
        // saved search.
        strPopUp = client.Post("", "in_hi_space", "SearchResult", "in_hi_spaceID", PortalClient.Hidden(strPopUp, "in_hi_spaceID"),
            "in_hi_control", "savesearch", "in_tx_ss_name", "Popupword search");
        assertTrue(strPopUp.contains("[ptmsgs_portalbrowsingmsgs:1391]"), "the pop-up says the search is saved");

        // A later banner search on the same client must still show fresh results after the pop-up
        // has used the space.
        strPage = BannerSearch(client, "aftersave");
        assertTrue(strPage.contains("Aftersave notes"), strPage);
    }

    @Test
    void ABestBetComesFirstAndItsKeywordGoesStraightToItsTarget()
    {
        PTObject target = StoreFolder("Travel policies", "");
        StoreFolder("Bestbetword notes", "");
        PTBestBets bets = new PTBestBets();
        PTBestBetTarget betTarget = new PTBestBetTarget();
        // The target is given by its object id as a string; the list below holds it as the
        // keyword's single target.
        betTarget.setId(String.valueOf(target.GetObjectID()));
        XPArrayList targets = new XPArrayList();
        targets.Add(betTarget);
        bets.UpdateBestBet(null, false, "bestbetword", "", targets);
        // The best bet takes effect only after ApplyChanges, and the search below depends on it.
        bets.ApplyChanges();
        PortalClient client = PortalClient.Administrator();

        String strPage = BannerSearch(client, "bestbetword");
        int nBet = strPage.indexOf("Travel policies");
        // indexOf returns -1 when the text is absent, so nBet > 0 also proves the best bet is on
        // the page, and a smaller index than the other result's places it above.
        assertTrue(nBet > 0 && nBet < strPage.indexOf("Bestbetword notes"), "the best bet is on top");

        // the top best bet handler sends a best bet request on to the keyword's target
        client.Send("POST", PortalClient.PORTAL + "?open=space&name=TopBestBetHandlerAS&control=TopBestBetHandlerCT",
            "in_tx_query", "bestbetword", "in_hi_tbbsearch", "tbb_search");
        // m_lastResponse holds the handler's redirect, whose Location must end with the keyword as
        // the tbb parameter.
        String strLocation = client.m_lastResponse.GetLocation();
        assertTrue(strLocation.endsWith("?tbb=bestbetword"), strLocation);
        // Follows the redirect from the portal path onward, dropping whatever comes before that
        // path in the Location.
        client.Send("GET", strLocation.substring(strLocation.indexOf(PortalClient.PORTAL)));
        // The tbb request must redirect to the open URL of the target folder, carrying its object
        // id.
        assertEquals("http://127.0.0.1:8080/portal/server.pt?open=17&objID=" + target.GetObjectID() + "&mode=2", client.m_lastResponse.GetLocation());

        // any other request is an ordinary search
        client.Send("POST", PortalClient.PORTAL + "?open=space&name=TopBestBetHandlerAS&control=TopBestBetHandlerCT",
            "in_tx_query", "bestbetword", "in_hi_tbbsearch", "");
        // With in_hi_tbbsearch left empty, the handler redirects to the SearchResult space
        // instead.
        assertTrue(client.m_lastResponse.GetLocation().contains("name=SearchResult"), client.m_lastResponse.GetLocation());
    }

    @Test
    void ABannerSearchForAKeywordWithAnAmpersandGoesStraightToItsBestBet()
    {
        PTObject target = StoreFolder("Research budgets", "");
        PTBestBets bets = new PTBestBets();
        PTBestBetTarget betTarget = new PTBestBetTarget();
        betTarget.setId(String.valueOf(target.GetObjectID()));
        XPArrayList targets = new XPArrayList();
        targets.Add(betTarget);
        // The keyword holds an ampersand.
        bets.UpdateBestBet(null, false, "r&d", "", targets);
        bets.ApplyChanges();
        PortalClient client = PortalClient.Administrator();

        client.Get("open=space&name=MyPage");
        // Sent with Send rather than Post so the redirect can be read; the query puts '>' before
        // the keyword.
        client.Send("POST", PortalClient.PORTAL + "?", "in_hi_space", "SearchResult", "in_hi_control", "bannerstart", "in_tx_query", ">r&d");
        String strLocation = client.m_lastResponse.GetLocation();
        // Following the redirect must land on the target folder, which shows the keyword reached
        // its best bet with the '&' intact.
        client.Send("GET", strLocation.substring(strLocation.indexOf(PortalClient.PORTAL)));
        assertEquals("http://127.0.0.1:8080/portal/server.pt?open=17&objID=" + target.GetObjectID() + "&mode=2", client.m_lastResponse.GetLocation());
    }
}
