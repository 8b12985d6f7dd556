/*
 * Drives the variable-package pop-up as an administrator. One test opens the list, checks that
 * ConfigVarPack is offered and PTConfigVarPack is not, then opens ConfigVarPack's content page and
 * reads two keys with their values in force, one of them overridden by a system property. The
 * other asks for a package name that does not exist and checks that the name does not join the
 * list.
 */
package com.lansadex.portalpages.admin.ptutilities.diagnostic.dynamicloads.varpacks;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;

class VarPackPopUpTest
{
    /** The pop-up lists the packages the program has loaded; one opens with its keys and the values in force. */
    @Test
    void ThePopUpListsTheLoadedPacksAndShowsTheValuesOfOne()
    {
        // Set before any request so the content page shows 42 for this key; it is cleared in
        // finally so the override does not reach other tests in the same JVM, even when an
        // assertion fails.
        System.setProperty("portal.config.Diagnostic.Shown.value", "42");
        try
        {
            PortalClient client = PortalClient.Administrator();
            String strPage = client.Get("open=space&name=VarPack&subspace=varpack&page=VarPackPopUp");
            assertTrue(strPage.contains("ViewVarPack('ConfigVarPack')"), strPage);
            assertFalse(strPage.contains("ViewVarPack('PTConfigVarPack')"), strPage);

            strPage = client.Get("space=VarPack&control=ViewVarPack&page=VarPackContent&in_hi_ViewVarPackID=ConfigVarPack");
            assertTrue(strPage.contains("Administration/AdminObjectsPerPage/value</td>\n<td class=\"objectText\">20</td>"), strPage);
            assertTrue(strPage.contains("Diagnostic/Shown/value</td>\n<td class=\"objectText\">42</td>"), strPage);
        }
        finally
        {
            System.clearProperty("portal.config.Diagnostic.Shown.value");
        }
    }

    /** A name no package has shows the editor's "no such package" message and is not added to the list. */
    @Test
    void AnUnknownPackShowsItsMessageAndIsNotLoaded()
    {
        PortalClient client = PortalClient.Administrator();
        // Opens the list first, as the first test does, so the content request follows the pop-up
        // page.
        client.Get("open=space&name=VarPack&subspace=varpack&page=VarPackPopUp");
        String strPage = client.Get("space=VarPack&control=ViewVarPack&page=VarPackContent&in_hi_ViewVarPackID=NoSuchVarPack");
        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:1960]"), strPage);
        // Reopening the list shows whether the failed lookup added the name to it.
        strPage = client.Get("open=space&name=VarPack&subspace=varpack&page=VarPackPopUp");
        assertFalse(strPage.contains("NoSuchVarPack"), strPage);
    }
}
