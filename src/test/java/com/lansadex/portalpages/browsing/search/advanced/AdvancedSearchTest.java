/*
 * Checks the advanced search's conditions on property values, dates and folders. Each test stores
 * folders directly in PTStore, plus a property with values where needed. Search then opens the
 * AdvancedSearch editor to get a space id and posts its repost form: first the fixed fields, then
 * the test's own condition fields. The results page's HTML is checked for the folders that must
 * and must not be found.
 */
package com.lansadex.portalpages.browsing.search.advanced;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class AdvancedSearchTest
{
    private static PTObject Store(int nClassID, String strName, int nParentID)
    {
        // Folders hang from ParentFolderID and other classes from AdminFolderID; either way the
        // value is nParentID.
        PTObject o = new PTObject(nClassID, 0, strName).Set(PTStore.FOLDER == nClassID ? "ParentFolderID" : "AdminFolderID", Integer.valueOf(nParentID));
        PTStore.Add(o);
        return o;
    }

    private static PTObject Property(String strName, int nType)
    {
        // The type number is written both as Type and as Col65536.
        PTObject prop = new PTObject(PTStore.PROPERTY, 0, strName).Set("Type", Integer.valueOf(nType)).Set("Col65536", Integer.valueOf(nType));
        PTStore.Add(prop);
        return prop;
    }

    @SuppressWarnings("unchecked")
    private static void SetValue(PTObject o, PTObject prop, Object value)
    {
        // Replaces the object's whole PropertyData with a one-entry list, so a second call on the
        // same object drops the first value.
        List<Object[]> values = new ArrayList<Object[]>();
        values.add(new Object[] { Integer.valueOf(prop.GetObjectID()), value });
        o.Set("PropertyData", values);
    }

    /** Opens the advanced search (with the extra query) and posts its search action with the fields. */
    private static String Search(PortalClient client, String strOpen, String... fields)
    {
        // strOpen is appended to the opening query, as in the folder test. The post's spaceID is
        // read from this page, so the Get must come first.
        String strPage = client.Get("open=space&name=AdvancedSearch&control=EditorStart&editorType=10" + strOpen);
        List<String> post = new ArrayList<String>(List.of("in_hi_space", "AdvancedSearch", "in_hi_spaceID", PortalClient.SpaceID(strPage),
            "in_hi_control", "AdvancedSearchRepost", "in_hi_PostToSelf", "-1", "in_hi_isfilterform", "true", "in_se_CardLanguage", "xx", "in_hi_statusclassids", "REVEALED",
            "in_cb_classiddetail", "17"));
        // The test's fields follow the fixed ones, each name followed by its value.
        post.addAll(List.of(fields));
        return client.Post("", post.toArray(new String[0]));
    }

    @Test
    void APropertyConditionFindsTheObjectsWhoseValueMatches()
    {
        PTObject region = Property("Sales region", 8);
        PTObject north = Store(PTStore.FOLDER, "Advprop north", 1);
        // Both names contain advprop, but only the north folder's value contains north.
        SetValue(north, region, "North America");
        SetValue(Store(PTStore.FOLDER, "Advprop south", 1), region, "South America");
        PortalClient client = PortalClient.Administrator();

        String strPage = Search(client, "", "in_tx_fulltext", "advprop", "in_hi_totalgroups", "1", "in_hi_revealed_1", "1",
            "in_hi_PropSelect_1_1", region.GetObjectID() + "|8", "in_se_textop_1_1", "7", "in_tx_compareval_1_1", "north");
        assertTrue(strPage.contains("Advprop north"), strPage);
        assertFalse(strPage.contains("Advprop south"), "the property value must match");
    }

    @Test
    void ADateConditionComparesByDay()
    {
        PTObject due = Property("Review date", 7);
        SetValue(Store(PTStore.FOLDER, "Advdate old", 1), due, new XPDateTime(java.sql.Timestamp.valueOf("2020-03-01 10:00:00").getTime()));
        SetValue(Store(PTStore.FOLDER, "Advdate new", 1), due, new XPDateTime(java.sql.Timestamp.valueOf("2024-06-01 10:00:00").getTime()));
        PortalClient client = PortalClient.Administrator();

        // Folders dated 2020-03-01 and 2024-06-01 are compared against 2022-01-01, and only the
        // 2024 one is expected.
        String strPage = Search(client, "", "in_hi_totalgroups", "1", "in_hi_revealed_1", "1",
            "in_hi_PropSelect_1_1", due.GetObjectID() + "|7", "in_se_dateop_1_1", "4", "in_tx_comparedate_1_1", "2022-01-01");
        assertTrue(strPage.contains("Advdate new"), strPage);
        assertFalse(strPage.contains("Advdate old"), "only dates after the one given");

        // The old folder was stamped 10:00 on 2020-03-01, while the date given carries no hour, so
        // it matches only if the comparison ignores the time of day.
        strPage = Search(client, "", "in_hi_totalgroups", "1", "in_hi_revealed_1", "1",
            "in_hi_PropSelect_1_1", due.GetObjectID() + "|7", "in_se_dateop_1_1", "1", "in_tx_comparedate_1_1", "2020-03-01");
        assertTrue(strPage.contains("Advdate old"), "a date is on its day whatever the hour");
        assertFalse(strPage.contains("Advdate new"));
    }

    @Test
    void AFolderConditionKeepsTheObjectsInTheFolderAndItsSubfoldersWhenAsked()
    {
        // top holds sub and sub holds deep, while elsewhere sits in folder 1 beside top; every
        // name contains advfolder.
        PTObject top = Store(PTStore.FOLDER, "Advfolder top", 1);
        PTObject sub = Store(PTStore.FOLDER, "Advfolder sub", top.GetObjectID());
        Store(PTStore.FOLDER, "Advfolder deep", sub.GetObjectID());
        Store(PTStore.FOLDER, "Advfolder elsewhere", 1);
        PortalClient client = PortalClient.Administrator();

        // The folder restriction travels on the opening query, while the subfolder box travels on
        // the post.
        String strPage = Search(client, "&in_hi_req_ddfolder=" + top.GetObjectID(), "in_tx_fulltext", "advfolder", "in_cb_subfoldersearch", "true");
        assertTrue(strPage.contains("Advfolder sub") && strPage.contains("Advfolder deep"), strPage);
        assertFalse(strPage.contains("Advfolder elsewhere"));

        // without subfolders, only what lies directly in the folder
        strPage = Search(client, "&in_hi_req_ddfolder=" + top.GetObjectID(), "in_tx_fulltext", "advfolder");
        // sub lies directly in top, while deep lies one level lower.
        assertTrue(strPage.contains("Advfolder sub"), strPage);
        assertFalse(strPage.contains("Advfolder deep"));
    }
}
