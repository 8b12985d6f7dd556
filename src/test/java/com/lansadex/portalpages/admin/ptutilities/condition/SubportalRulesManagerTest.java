/*
 * Checks the subportal rules manager. Stored rules and the main rules list are seeded directly
 * through the expression engine, and then the manager's forms are posted through an administrator
 * PortalClient. The first test moves and removes rows and checks that the stored list is untouched
 * until the finishing post. It then checks the final order and that the removed rule itself is
 * deleted. The second test sets condition types on rules and makes an experience and a folder
 * typed with it. It then checks what the guest page and the folder page list.
 */
package com.lansadex.portalpages.admin.ptutilities.condition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTSession;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class SubportalRulesManagerTest
{
    private static final String[] REPOST = { "in_hi_space", "SubportalRulesManagerAS", "in_hi_control", "SubportalRulesManagerRepostControl",
        "in_hi_page", "SubportalRulesManagerMainDP" };

    private static String Post(PortalClient client, String... more)
    {
        // Every post starts with REPOST's name/value pairs and has the caller's pairs appended.
        // This means every post addresses the manager's main page.
        return client.Post("", PortalClient.Append(REPOST, more));
    }

    private static int NewRule(IPTSession session, String strName)
    {
        IPTObject rule = (IPTObject) session.GetExpressions().Create(1);
        rule.SetName(strName);
        rule.Store();
        // The rule is stored before its ID is returned, so the list entries and the assertions can
        // refer to it.
        return rule.GetObjectID();
    }

    @Test
    void MoveAndRemoveChangeTheMainRulesListAndFinishStoresThem()
    {
        IPTSession session = PortalClient.AdminSession();
        int nFirst = NewRule(session, "Rule Alpha");
        int nSecond = NewRule(session, "Rule Beta");
        int nThird = NewRule(session, "Rule Gamma");
        XPArrayList rules = new XPArrayList();
        // Each list entry is a pair of a rule ID and 1. ReorderExpressions stores the entries
        // under the rules list key in the order given, and GetExpressionList(1) reads them back
        // later.
        rules.Add(new int[] { nFirst, 1 });
        rules.Add(new int[] { nSecond, 1 });
        rules.Add(new int[] { nThird, 1 });
        PortalObjectsFactory.GetExpressionEngineInstance().ReorderExpressions(SubportalRulesManagerModel.SUBPORTAL_RULES_LIST_KEY, rules);

        PortalClient client = PortalClient.Administrator();
        String strPage = client.Get("open=space&name=SubportalRulesManagerAS&control=EditorStart&editorType=10");
        assertTrue(strPage.indexOf("Rule Alpha") >= 0 && strPage.indexOf("Rule Alpha") < strPage.indexOf("Rule Beta"), strPage);

        // the third rule to the top, then the (now) second row removed
        strPage = Post(client, "in_hi_PostToSelf", "133", "in_hi_RowIndex1", "2", "in_hi_MoveAction1", "1");
        assertTrue(strPage.indexOf("Rule Gamma") < strPage.indexOf("Rule Alpha"), strPage);
        strPage = Post(client, "in_hi_PostToSelf", "131", "in_cb_DelRow1", "1");
        assertTrue(!strPage.contains("Rule Alpha") && strPage.contains("Rule Beta"), strPage);
        // The stored list still has three entries, so neither the move nor the removal has been
        // stored yet.
        assertEquals(3, PortalObjectsFactory.GetExpressionEngineInstance().GetExpressionList(1).GetSize(), "nothing is stored before Finish");

        Post(client, "in_hi_PostToSelf", "2");
        XPArrayList stored = PortalObjectsFactory.GetExpressionEngineInstance().GetExpressionList(1);
        assertEquals(2, stored.GetSize());
        // After Finish the stored order is Gamma, then Beta. Element [0] of each pair is the rule
        // ID.
        assertEquals(nThird, ((int[]) stored.GetElement(0))[0]);
        assertEquals(nSecond, ((int[]) stored.GetElement(1))[0]);
        // Opening the removed rule's ID must throw, so Finish deletes the rule as well as dropping
        // its list entry.
        assertThrows(RuntimeException.class, () -> session.GetExpressions().Open(nFirst, false), "the removed rule is deleted");
    }

    /** The guest page lists the rules whose conditions all apply before sign-in; the folder page lists folders typed for an experience. */
    @Test
    void GuestAndFolderPagesShowWhatTheRulesAndFoldersSay()
    {
        IPTSession session = PortalClient.AdminSession();
        int nDomain = NewRule(session, "Domain Rule");
        int nGroup = NewRule(session, "Group Rule");
        // The condition types are written straight into the store. The guest page is expected to
        // list the rule typed 2 and not the rule typed 4.
        PTStore.Get(PTStore.EXPRESSION, nDomain).Set("ConditionTypeID", Integer.valueOf(2));
        PTStore.Get(PTStore.EXPRESSION, nGroup).Set("ConditionTypeID", Integer.valueOf(4));
        XPArrayList rules = new XPArrayList();
        rules.Add(new int[] { nDomain, 1 });
        rules.Add(new int[] { nGroup, 1 });
        PortalObjectsFactory.GetExpressionEngineInstance().ReorderExpressions(SubportalRulesManagerModel.SUBPORTAL_RULES_LIST_KEY, rules);
        IPTObject experience = (IPTObject) session.GetSubPortals().Create(1);
        experience.SetName("Partner Experience");
        experience.Store();
        PTObject folder = new PTObject(PTStore.ADMINFOLDER, 0, "Experience Folder");
        // The folder is added straight to the store, with its FolderType set to the experience's
        // ID and its parent set to 1. Set returns the object, so the two calls chain into Add.
        PTStore.Add(folder.Set("FolderType", Integer.valueOf(experience.GetObjectID())).Set("ParentFolderID", Integer.valueOf(1)));

        PortalClient client = PortalClient.Administrator();
        client.Get("open=space&name=SubportalRulesManagerAS&control=EditorStart&editorType=10");
        // Posting 4 with in_hi_EditorNewPage switches the editor to the named page.
        String strPage = Post(client, "in_hi_PostToSelf", "4", "in_hi_EditorNewPage", "SubportalRulesManagerGuestDP");
        assertTrue(strPage.contains("Domain Rule") && !strPage.contains("Group Rule") && strPage.contains("Guest"), strPage);

        // This post is written out in full because in_hi_page must now name the guest page rather
        // than REPOST's main page.
        strPage = client.Post("", "in_hi_space", "SubportalRulesManagerAS", "in_hi_control", "SubportalRulesManagerRepostControl", "in_hi_page",
            "SubportalRulesManagerGuestDP", "in_hi_PostToSelf", "4", "in_hi_EditorNewPage", "SubportalRulesManagerFolderDP");
        assertTrue(strPage.contains("Experience Folder") && strPage.contains("Partner Experience"), strPage);
    }
}
