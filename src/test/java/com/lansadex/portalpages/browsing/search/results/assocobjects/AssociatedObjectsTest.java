/*
 * Checks the associated objects pop-up of a search result. It lists the result's portlets and the
 * communities whose pages show them. The test stores a portlet, two communities, and a page that
 * belongs to one community and holds the portlet. It then requests the pop-up with an item name
 * and the portlet id, and checks which names appear.
 */
package com.lansadex.portalpages.browsing.search.results.assocobjects;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class AssociatedObjectsTest
{
    private static PTObject Store(int nClassID, String strName)
    {
        // Every object goes into admin folder 1.
        PTObject o = new PTObject(nClassID, 0, strName).Set("AdminFolderID", Integer.valueOf(1));
        PTStore.Add(o);
        return o;
    }

    @Test
    void TheAssociatedObjectsOfAResultAreItsPortletsAndTheCommunitiesThatShowThem()
    {
        PTObject portlet = Store(PTStore.GADGET, "Assoc news portlet");
        PTObject community = Store(PTStore.COMMUNITY, "Assoc sales community");
        Store(PTStore.COMMUNITY, "Assoc other community");
        // Only the sales community has a page, and the portlet is added to that page's Portlets
        // list after storing; the other community has no page at all.
        PTObject page = Store(PTStore.PAGE, "Assoc page").Set("CommunityID", Integer.valueOf(community.GetObjectID()));
        page.GetList("Portlets").add(Integer.valueOf(portlet.GetObjectID()));
        PortalClient client = PortalClient.Administrator();

        String strPage = client.Get("open=space&name=SRAssociatedObjects&page=SRAssociatedObjectsDP&control=SRAssociatedObjects&itemName=Quarterly+news"
            + "&portletId=" + portlet.GetObjectID());
        // The item name, posted with + for its space, must come back in the page.
        assertTrue(strPage.contains("Quarterly news"), strPage);
        assertTrue(strPage.contains("Assoc news portlet"));
        assertTrue(strPage.contains("Assoc sales community"));
        assertFalse(strPage.contains("Assoc other community"), "only communities whose pages show the portlet");
    }
}
