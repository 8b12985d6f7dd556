package com.lansadex.portalpages.admin.editors.condition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.impl.core.PTObject;

class RuleEditorTest
{
    /** Opens a new rule from the rules manager's create link and finishes it with the name. */
    static String CreateRule(EditorClient editor, String strName)
    {
        Matcher m = Pattern.compile("open=space&amp;name=RuleEditorAS[^'\"]*").matcher(editor.m_strPage);
        assertTrue(m.find(), editor.m_strPage);
        editor.m_strPage = editor.m_client.Get(m.group().replace("&amp;", "&"));
        assertEquals("RuleEditorAS", editor.Hidden("in_hi_space"), editor.m_strPage);
        return editor.Post(2, "in_tx_Name", strName);
    }

    @Test
    void FinishStoresNewRulesRankedAfterTheRulesListed()
    {
        EditorClient editor = new EditorClient();
        editor.m_strPage = editor.m_client.Get("open=space&name=SubportalRulesManagerAS");
        CreateRule(editor, "First Rule");
        String strPage = CreateRule(editor, "Second Rule");

        PTObject first = EditorClient.Stored(519, "First Rule").get(0);
        PTObject second = EditorClient.Stored(519, "Second Rule").get(0);
        assertEquals(first.GetInt("TopicPos") + 1, second.GetInt("TopicPos"));
        assertEquals("SubportalRulesManagerAS", editor.Hidden("in_hi_space"), strPage);
        // no condition type is in the list: the rule is stored and the editor says it has no condition
        assertTrue(strPage.contains("[ptmsgs_portaladminmsgs:2859]"), strPage);
        assertTrue(strPage.indexOf("First Rule") < strPage.indexOf("Second Rule"), strPage);

        // the manager's Finish keeps the new rules in the rules list
        editor.Post(2);
        strPage = editor.m_client.Get("open=space&name=SubportalRulesManagerAS");
        assertTrue(strPage.indexOf("First Rule") > 0 && strPage.indexOf("First Rule") < strPage.indexOf("Second Rule"), strPage);
    }
}
