package com.lansadex.portalpages.admin.editors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

/**
 * An administrator's browser on one editor: opens it for a new or a stored object, and posts its
 * form with the hidden inputs of the page last shown.
 */
public class EditorClient
{
    public final PortalClient m_client = PortalClient.Administrator();
    public String m_strPage;

    /** Opens the editor the way the object manager's links do: open=CLASSID&objID=ID&mode=M. */
    public String Open(int nClassID, int nObjectID, int nFolderID)
    {
        m_strPage = m_client.Get("open=" + nClassID + "&objID=" + nObjectID + "&mode=" + (0 == nObjectID ? 0 : 1) + "&folderID=" + nFolderID);
        return m_strPage;
    }

    /** Posts the editor's form: its hidden inputs, the action (in_hi_PostToSelf) and the fields. */
    public String Post(int nAction, String... nameValues)
    {
        List<String> fields = new ArrayList<String>();
        for (String strName : new String[] { "in_hi_space", "in_hi_spaceID", "in_hi_control", "in_hi_page" })
        {
            fields.add(strName);
            fields.add(Hidden(strName));
        }
        fields.add("in_hi_PostToSelf");
        fields.add(String.valueOf(nAction));
        fields.addAll(Arrays.asList(nameValues));
        m_strPage = m_client.Post("", fields.toArray(new String[0]));
        return m_strPage;
    }

    public String Hidden(String strName)
    {
        return PortalClient.Hidden(m_strPage, strName);
    }

    /** The stored objects of a class with that name. */
    public static List<PTObject> Stored(int nClassID, String strName)
    {
        List<PTObject> result = new ArrayList<PTObject>();
        for (PTObject o : PTStore.All(nClassID))
        {
            if (strName.equals(o.GetString("Name")))
                result.add(o);
        }
        return result;
    }

    /** Opens an editor by its space name as the program's lists do: control=EditorStart with the class and object. */
    public String OpenByName(String strSpace, int nClassID, int nObjectID, String strMore)
    {
        m_strPage = m_client.Get("open=space&name=" + strSpace + "&folderID=1&control=EditorStart&editorType=" + (0 == nObjectID ? 1 : 2)
            + "&classID=" + nClassID + "&objectID=" + nObjectID + strMore);
        return m_strPage;
    }

    /** Goes to the names page with the fields of the page shown, then finishes with the name. */
    public String FinishWithName(String strName, String... fields)
    {
        Post(4, PortalClient.Append(fields, "in_hi_EditorNewPage", "LocNames"));
        return Post(2, "in_tx_Name", strName, "in_ta_Description", "");
    }

    /** Makes an object of the class in the root folder through its editor, with the fields of its first page, finished with the name; returns it. */
    public PTObject Create(int nClassID, String strName, String... fields)
    {
        Open(nClassID, 0, PTStore.ROOT_FOLDER_ID);
        FinishWithName(strName, fields);
        return Stored(nClassID, strName).get(0);
    }

    /** Deletes an object in its folder as the object manager does: the folder's list of that class, then its delete action (54) with the object checked. */
    public static void DeleteInObjMgr(PortalClient client, int nFolderID, int nClassID, int nObjectID)
    {
        client.Get("open=20&objID=" + nFolderID + "&mode=2&ObjectIDs=" + nClassID);
        client.Post("", "in_hi_space", "ObjMgr", "in_hi_control", "ObjMgrRepost", "in_hi_page", "ObjMgr", "in_hi_PostToSelf", "54",
            "in_hi_FolderID", String.valueOf(nFolderID), "in_hi_ObjectIDs", String.valueOf(nClassID), "in_cb_Object" + nClassID + "_ID", String.valueOf(nObjectID));
    }

    /**
     * Chooses objects in the tree pop-up that the page opens with a link containing the text: opens
     * the tree from the link, checks the node ("classID,objectID"), posts OK, then posts the editor's
     * return action with the tree's space ID (where the link names an input for it) and the page's
     * other fields, as the pop-up's script does.
     * Returns the editor's page.
     */
    public String ChooseInTree(String strLinkPart, String strNode, String... formFields)
    {
        Matcher link = Pattern.compile("window.open\\('[^?]*\\?([^']*control=\\w*StartTree[^']*)'").matcher(m_strPage);
        boolean bFound = false;
        while (!bFound && link.find())
            bFound = link.group(1).contains(strLinkPart);
        if (!bFound)
            throw new AssertionError("No tree " + strLinkPart + " on the page: " + m_strPage);
        // a link in an onclick attribute has its ampersands written as &amp;
        String strTreeID = m_client.ChooseInTreePage(m_client.Get(link.group(1).replace("&amp;", "&")), strNode);
        Matcher input = Pattern.compile("Input=([a-zA-Z_0-9]+)").matcher(link.group(1));
        String strSubmit = Pattern.compile("Submit=([a-zA-Z_0-9]+)").matcher(link.group(1)).results().findFirst().get().group(1);
        Matcher action = Pattern.compile("function " + strSubmit + "\\([^)]*\\)\\s*\\{[^}]*?postToSelf\\('?(\\d+)'?\\)").matcher(m_strPage);
        if (!action.find())
            throw new AssertionError("No " + strSubmit + " on the page: " + m_strPage);
        List<String> posted = new ArrayList<String>(Arrays.asList(formFields));
        if (input.find())
            posted.addAll(Arrays.asList(input.group(1), strTreeID));
        return Post(Integer.parseInt(action.group(1)), posted.toArray(new String[0]));
    }
}
