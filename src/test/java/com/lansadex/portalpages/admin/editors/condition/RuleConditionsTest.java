/*
 * Builds subportal rules in the rule editor opened from the rules manager and checks their stored
 * conditions. Typed conditions are added by a list's add action, key times 100 plus 30. Picked
 * ones go through PickInTree, which posts that action with a tree's space ID. Rules and conditions
 * are both read under class 519. Values turns a rule's conditions into one string, so edits that
 * fail can be shown to leave them unchanged.
 */
package com.lansadex.portalpages.admin.editors.condition;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class RuleConditionsTest
{
    /**
     * The name sits at index 1, as StoreRule expects of its fields. The four IP boxes later appear
     * joined as 10.*.0.7.
     */
    private static final String[] TEXT_FIELDS = { "in_tx_Name", "Intranet Rule", "in_tx_Item20", "http://intranet.example.com",
        "in_tx_Item60", "Mozilla", "in_tx_IPBox130", "10", "in_tx_IPBox230", "*", "in_tx_IPBox330", "0", "in_tx_IPBox430", "7" };

    /** Picks an object in the tree that the condition list's add link opens, and returns to the rule editor. */
    static void PickInTree(EditorClient editor, int nListKey, String strNode)
    {
        // Key 4 matches subspace=SelectPTObjectTree4&; the & keeps it from matching a longer key
        // such as 45.
        Matcher m = Pattern.compile("open=space&name=Tree[^']*subspace=SelectPTObjectTree" + nListKey + "&[^']*").matcher(editor.m_strPage);
        assertTrue(m.find(), editor.m_strPage);
        String strRulePage = editor.m_strPage;
        String strTree = editor.m_client.Get(m.group());
        assertTrue(strTree.contains("value=\"" + strNode + "\""), strTree);
        String strTreeID = editor.m_client.ChooseInTreePage(strTree, strNode);
        // Post reads the hidden inputs of m_strPage, which must be the rule page, not the tree.
        editor.m_strPage = strRulePage;
        List<String> fields = new ArrayList<String>(List.of(TEXT_FIELDS));
        fields.add("in_hi_TreeSpaceID" + nListKey);
        fields.add(strTreeID);
        // Key 4 gives action 430, sent with in_hi_TreeSpaceID4 and the tree's space ID.
        editor.Post(nListKey * 100 + 30, fields.toArray(new String[0]));
    }

    @Test
    void ARuleStoresOneConditionOfEachTypeAndReopensWithThem()
    {
        int nCommunityID = PTStore.Add(new PTObject(PTStore.COMMUNITY, 0, "Rule Community").Set("ParentFolderID", Integer.valueOf(1)));
        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=space&name=SubportalRulesManagerAS");
        Matcher m = Pattern.compile("open=space&amp;name=RuleEditorAS[^'\"]*").matcher(editor.m_strPage);
        assertTrue(m.find(), editor.m_strPage);
        editor.m_strPage = editor.m_client.Get(m.group().replace("&amp;", "&"));
        // Lists 2, 3 and 6 take typed values through actions 230, 330 and 630; lists 4, 5 and 1
        // are picked in trees below.
        for (int nList : new int[] { 2, 3, 6 })
            editor.Post(nList * 100 + 30, TEXT_FIELDS);
        // Nodes are "classID,objectID"; the community added above is picked by its stored ID.
        PickInTree(editor, 4, "2,51");
        PickInTree(editor, 5, "20,1");
        PickInTree(editor, 1, "512," + nCommunityID);
        editor.Post(2, TEXT_FIELDS);

        // get(0) throws if no rule of that name was stored.
        PTObject rule = EditorClient.Stored(519, "Intranet Rule").get(0);
        assertEquals(2, rule.GetInt("OperatorID"));
        List<String> descriptions = new ArrayList<String>();
        // Each condition ID in SubExpressions is read back; only the count of six, one per list,
        // is checked.
        for (Integer id : rule.GetList("SubExpressions"))
            descriptions.add(PTStore.Get(519, id.intValue()).GetString("ConditionTypeID") + ":" + PTStore.Get(519, id.intValue()).Get("ConditionValue"));
        assertEquals(6, descriptions.size(), descriptions.toString());
        assertTrue(rule.GetString("Description").contains("portal URL equals intranet.example.com"), rule.GetString("Description"));
        assertTrue(rule.GetString("Description").contains("Client IP Address matches 10.*.0.7"), rule.GetString("Description"));

        // reopened from the rules list, each list shows its condition
        m = Pattern.compile("open=space&amp;name=RuleEditorAS[^'\"]*objectID=" + rule.GetObjectID()).matcher(editor.m_strPage);
        // The page Finish returned is searched for the edit link ending in this rule's ID.
        assertTrue(m.find(), editor.m_strPage);
        String strPage = editor.m_client.Get(m.group().replace("&amp;", "&"));
        for (String strShown : new String[] { "intranet.example.com", "Mozilla", "Everyone", "Rule Community", "value=\"7\"" })
            assertTrue(strPage.contains(strShown), strShown + " in " + strPage);
    }

    /** Makes a rule from the rules manager's create link with a row added to each list (by its add action) and the fields; returns the rule's edit link. */
    static String StoreRule(EditorClient editor, String[] fields, int... addActions)
    {
        String strPage = editor.m_client.Get("open=space&name=SubportalRulesManagerAS");
        // The first RuleEditorAS link on the rules manager is taken as the create link.
        editor.m_strPage = editor.m_client.Get(PortalClient.Find(strPage, "(open=space&amp;name=RuleEditorAS[^'\"]*)").replace("&amp;", "&"));
        for (int nAction : addActions)
            editor.Post(nAction, fields);
        strPage = editor.Post(2, fields);
        PTObject rule = EditorClient.Stored(519, fields[1]).get(0);
        // The rule is found by fields[1]; the page after Finish must hold an edit link ending in
        // its object ID, which is returned.
        return PortalClient.Find(strPage, "(open=space&amp;name=RuleEditorAS[^'\"]*objectID=" + rule.GetObjectID() + ")").replace("&amp;", "&");
    }

    @Test
    void ARuleOfTwoConditionTypesEditedUnderANewNameKeepsItsConditions()
    {
        String[] fields = { "in_tx_Name", "Two Types Rule", "in_tx_Item20", "http://two.example.com", "in_tx_Item60", "Opera" };
        EditorClient editor = new EditorClient();
        String strEdit = StoreRule(editor, fields, 230, 630);
        PTObject rule = EditorClient.Stored(519, "Two Types Rule").get(0);

        editor.m_strPage = editor.m_client.Get(strEdit);
        // Only the name changes; the rule object read before must show it after Finish.
        fields[1] = "Renamed Rule";
        editor.Post(2, fields);

        assertEquals("Renamed Rule", rule.GetString("Name"));
        String strPage = editor.m_client.Get(strEdit);
        assertTrue(strPage.contains("two.example.com") && strPage.contains("Opera"), strPage);
    }

    @Test
    void AnEmptyConditionValueShowsTheTypesMessageAndStoresNoCondition()
    {
        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=space&name=SubportalRulesManagerAS");
        Matcher m = Pattern.compile("open=space&amp;name=RuleEditorAS[^'\"]*").matcher(editor.m_strPage);
        assertTrue(m.find());
        editor.m_strPage = editor.m_client.Get(m.group().replace("&amp;", "&"));
        editor.Post(230, "in_tx_Name", "Empty URL Rule");
        String strPage = editor.Post(2, "in_tx_Name", "Empty URL Rule", "in_tx_Item20", "");
        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:3145]"), strPage);
        // The rule is stored even though the empty value gave a message, but it holds no
        // condition.
        PTObject rule = EditorClient.Stored(519, "Empty URL Rule").get(0);
        assertArrayEquals(new Object[0], rule.GetList("SubExpressions").toArray());
    }

    /** An edit whose later condition type fails validation shows that type's message and leaves the rule's conditions as they were. */
    @Test
    void AnEditWhoseLaterConditionFailsKeepsTheRulesConditions()
    {
        String[] fields = { "in_tx_Name", "Kept Rule", "in_tx_Item20", "http://kept.example.com",
            "in_tx_IPBox130", "10", "in_tx_IPBox230", "*", "in_tx_IPBox330", "0", "in_tx_IPBox430", "7" };
        EditorClient editor = new EditorClient();
        String strEdit = StoreRule(editor, fields, 230, 330);
        PTObject rule = EditorClient.Stored(519, "Kept Rule").get(0);

        // the client IP type comes before the URL type, so its new expression is made before the empty URL fails
        editor.m_strPage = editor.m_client.Get(strEdit);
        // fields[3] is the URL value; emptying it fails that type.
        fields[3] = "";
        String strPage = editor.Post(2, fields);

        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:3145]"), strPage);
        assertEquals(2, rule.GetInt("OperatorID"));
        // The IP condition comes first, its String[] joined as 10.*.0.7, and neither condition
        // reads as deleted.
        assertEquals("[10.*.0.7, kept.example.com]", Values(rule));
    }

    /** The values of a rule's conditions, in order. */
    static String Values(PTObject rule)
    {
        List<String> values = new ArrayList<String>();
        for (Integer id : rule.GetList("SubExpressions"))
        {
            // A condition ID with no stored object shows as "deleted", so a lost condition changes
            // the string.
            Object value = (null == PTStore.Get(519, id.intValue())) ? "deleted" : PTStore.Get(519, id.intValue()).Get("ConditionValue");
            // A String[] value such as {"10", "*", "0", "7"} becomes "10.*.0.7"; other values go
            // through String.valueOf.
            values.add((value instanceof String[]) ? String.join(".", (String[]) value) : String.valueOf(value));
        }
        return values.toString();
    }

    /** An edit that removes every condition shows the message and leaves the rule's conditions as they were. */
    @Test
    void AnEditThatRemovesEveryConditionKeepsTheRulesConditions()
    {
        String[] fields = { "in_tx_Name", "Emptied Rule", "in_tx_Item20", "http://emptied.example.com", "in_tx_Item60", "Opera" };
        EditorClient editor = new EditorClient();
        String strEdit = StoreRule(editor, fields, 230, 630);
        PTObject rule = EditorClient.Stored(519, "Emptied Rule").get(0);

        editor.m_strPage = editor.m_client.Get(strEdit);
        // Action 231 with in_cb_DelRow2 = "0" removes row 0 of list 2; 631 does the same for list
        // 6, leaving no condition rows.
        editor.Post(231, "in_tx_Name", "Emptied Rule", "in_cb_DelRow2", "0");
        editor.Post(631, "in_tx_Name", "Emptied Rule", "in_cb_DelRow6", "0");
        String strPage = editor.Post(2, "in_tx_Name", "Emptied Rule");

        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:2859]"), strPage);
        assertEquals(2, rule.GetInt("OperatorID"));
        assertEquals("[emptied.example.com, Opera]", Values(rule));
    }

    /** A rule one of whose conditions cannot be read (its group was deleted) opens with the error, and finishing it leaves its conditions as they were. */
    @Test
    void ARuleWhoseConditionCannotBeReadKeepsItsConditions()
    {
        // The group is made in the root folder, where DeleteInObjMgr below deletes it.
        PTObject group = new EditorClient().Create(2, "Closed Group");
        String[] fields = { "in_tx_Name", "Unread Rule", "in_tx_Item20", "http://unread.example.com",
            "in_tx_IPBox130", "10", "in_tx_IPBox230", "*", "in_tx_IPBox330", "0", "in_tx_IPBox430", "7" };
        EditorClient editor = new EditorClient();
        String strPage = editor.m_client.Get("open=space&name=SubportalRulesManagerAS");
        editor.m_strPage = editor.m_client.Get(PortalClient.Find(strPage, "(open=space&amp;name=RuleEditorAS[^'\"]*)").replace("&amp;", "&"));
        editor.Post(230, fields);
        editor.Post(330, fields);
        PickInTree(editor, 4, "2," + group.GetObjectID());
        strPage = editor.Post(2, fields);
        PTObject rule = EditorClient.Stored(519, "Unread Rule").get(0);
        String strEdit = PortalClient.Find(strPage, "(open=space&amp;name=RuleEditorAS[^'\"]*objectID=" + rule.GetObjectID() + ")").replace("&amp;", "&");
        // Taken before the group is deleted; the failing Finish must leave the same string.
        String strConditions = Values(rule);

        // the group is deleted from its folder in the object manager; the rule's client IP condition is read before its group's, the URL condition after it
        EditorClient.DeleteInObjMgr(editor.m_client, PTStore.ROOT_FOLDER_ID, 2, group.GetObjectID());
        assertNull(PTStore.Get(2, group.GetObjectID()));

        editor.m_strPage = editor.m_client.Get(strEdit);
        assertTrue(editor.m_strPage.contains("[ptmsgs_portalinfrastructure:97]"), editor.m_strPage);
        editor.Post(2, fields);

        assertEquals(strConditions, Values(rule));
    }
}
