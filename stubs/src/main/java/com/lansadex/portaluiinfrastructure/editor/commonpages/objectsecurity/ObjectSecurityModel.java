// Stand-in for the platform's ObjectSecurityModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor.commonpages.objectsecurity;

import java.util.ArrayList;
import java.util.List;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.server.IPTAccessList;
import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;

/**
 * An object's access list: rows {index, class ID (1 user, 2 group), object ID, name, access level,
 * access level name, mandatory, priority}. InitializeSecurityPage reads the members of the object's
 * access list (the users and groups with a level above 0); the security page changes levels
 * ("in_se_AccessLevel_ROW"), removes members ("in_cb_RemoveMember_ROW") and adds one
 * ("in_se_AddMember" = "CLASSID_OBJECTID" at "in_se_AddAccessLevel"); with the mandatory column, it
 * ticks the groups the object is mandatory for ("in_cb_Mandatory_ROW") and, with the priority drop-down,
 * sets its priority ("in_se_Priority"); Finish writes the list into the object's access list when it
 * changed. Levels: 1 read, 3 select, 7 edit, 15 admin.
 */
public class ObjectSecurityModel extends SelectPTObjectModel
{
    public static final int[] ACCESS_LEVELS = { 1, 3, 7, 15 };
    public static final String INPUT_LEVEL = "in_se_AccessLevel_";
    public static final String INPUT_REMOVE = "in_cb_RemoveMember_";
    public static final String INPUT_ADD = "in_se_AddMember";
    public static final String INPUT_ADD_LEVEL = "in_se_AddAccessLevel";
    public static final String INPUT_MANDATORY = "in_cb_Mandatory_";
    public static final String INPUT_PRIORITY = "in_se_Priority";
    public static final int[] PRIORITIES = { 1, 2, 3, 4, 5 };

    private int m_nSupportMandatoryColumn = 0;
    private int m_nPriority = 0;
    private IPTObject m_ptObject;
    private IPTSession m_ptSession;
    private final List<Object[]> m_listEntries = new ArrayList<Object[]>();
    private String m_strOriginal = "";
    private String m_strLeftNavString = null;
    private boolean m_bCardACL = false;

    public Object Create()
    {
        return new ObjectSecurityModel();
    }

    public String GetName()
    {
        return "ObjectSecurity";
    }

    /** 1 shows the mandatory column, 0 hides it. */
    public void SetSupportMandatoryColumn(int nSupport)
    {
        m_nSupportMandatoryColumn = nSupport;
    }

    public int GetSupportMandatoryColumn()
    {
        return m_nSupportMandatoryColumn;
    }

    /** The display name of an access level, from the catalog "ptmsgs_accesslevels". */
    public String GetAccessLevelString(int nAccessLevel)
    {
        return m_asOwner.GetString(nAccessLevel, "ptmsgs_accesslevels");
    }

    /** Reads the members of the object's access list. */
    public void InitializeSecurityPage(IPTObject ptObject, IPTSession ptSession)
    {
        m_ptObject = ptObject;
        m_ptSession = ptSession;
        m_listEntries.clear();
        IPTAccessList acl = ((IPTServerContext) ptObject).GetACL();
        for (int nClassID = 2; nClassID >= 1; nClassID--)
        {
            IPTQueryResult members = Members(nClassID);
            for (int i = 0; i < members.RowCount(); i++)
            {
                int nMemberID = members.ItemAsInt(i, 1);
                int nLevel = (null == acl) ? 0 : acl.GetMemberAccessLevel(nMemberID);
                if (nLevel > 0)
                {
                    AddEntry(nClassID, nMemberID, members.ItemAsString(i, 16), nLevel, 2 == nClassID && acl.GetMemberMandatory(nMemberID));
                }
            }
        }
        m_nPriority = (null == acl) ? 0 : acl.GetMandatoryPriority();
        m_strOriginal = Signature();
        SyncRows();
    }

    /** The users (class 1) or groups (class 2) of the portal. */
    private IPTQueryResult Members(int nClassID)
    {
        IPTObjectManager manager = (1 == nClassID) ? m_ptSession.GetUsers() : m_ptSession.GetUserGroups();
        return manager.Query(0, -1, null, 0, -1, null);
    }

    private void AddEntry(int nClassID, int nMemberID, String strName, int nLevel, boolean bMandatory)
    {
        m_listEntries.add(new Object[] { Integer.valueOf(m_nNextIndex++), Integer.valueOf(nClassID), Integer.valueOf(nMemberID),
            strName, Integer.valueOf(nLevel), GetAccessLevelString(nLevel), Boolean.valueOf(bMandatory), Integer.valueOf(0) });
    }

    private void SyncRows()
    {
        SetDefaultObjects(m_listEntries.toArray(new Object[0][]));
    }

    private String Signature()
    {
        StringBuilder sb = new StringBuilder();
        for (Object[] row : m_listEntries)
        {
            sb.append(row[1]).append('_').append(row[2]).append('=').append(row[4]).append(row[6]).append(';');
        }
        return sb.append(m_nPriority).toString();
    }

    /** The rows of the list: {index, class ID, object ID, name, level, level name, mandatory, priority}. */
    public Object[][] GetEntries()
    {
        TakeAddedRows();
        return m_listEntries.toArray(new Object[0][]);
    }

    /** The users and groups that are not in the list: {class ID, object ID, name}. */
    public Object[][] GetMembersToAdd()
    {
        List<Object[]> result = new ArrayList<Object[]>();
        if (null == m_ptSession)
        {
            return new Object[0][];
        }
        for (int nClassID = 2; nClassID >= 1; nClassID--)
        {
            IPTQueryResult members = Members(nClassID);
            for (int i = 0; i < members.RowCount(); i++)
            {
                if (null == Find(nClassID, members.ItemAsInt(i, 1)))
                {
                    result.add(new Object[] { Integer.valueOf(nClassID), Integer.valueOf(members.ItemAsInt(i, 1)), members.ItemAsString(i, 16) });
                }
            }
        }
        return result.toArray(new Object[0][]);
    }

    private Object[] Find(int nClassID, int nMemberID)
    {
        for (Object[] row : m_listEntries)
        {
            if (((Integer) row[1]).intValue() == nClassID && ((Integer) row[2]).intValue() == nMemberID)
            {
                return row;
            }
        }
        return null;
    }

    /** Takes the posted levels, removals and the added member. */
    public int SaveSection(XPHashtable htFormData)
    {
        TakeAddedRows();
        List<Object[]> kept = new ArrayList<Object[]>();
        for (Object[] row : m_listEntries)
        {
            String strIndex = String.valueOf(row[0]);
            if (null != htFormData.GetElement(INPUT_REMOVE + strIndex))
            {
                continue;
            }
            int nLevel = Level(htFormData, INPUT_LEVEL + strIndex);
            if (nLevel > 0)
            {
                row[4] = Integer.valueOf(nLevel);
                row[5] = GetAccessLevelString(nLevel);
            }
            if (1 == m_nSupportMandatoryColumn)
            {
                row[6] = Boolean.valueOf(2 == ((Integer) row[1]).intValue() && null != htFormData.GetElement(INPUT_MANDATORY + strIndex));
            }
            kept.add(row);
        }
        m_listEntries.clear();
        m_listEntries.addAll(kept);
        if (GetSupportPriority())
        {
            m_nPriority = HTTPHelpers.GetArgumentAsInt(htFormData, INPUT_PRIORITY, m_nPriority);
        }
        String[] add = (String[]) htFormData.GetElement(INPUT_ADD);
        if (null != add && add.length > 0 && null != add[0] && add[0].indexOf('_') > 0)
        {
            try
            {
                int nClassID = Integer.parseInt(add[0].substring(0, add[0].indexOf('_')).trim());
                int nMemberID = Integer.parseInt(add[0].substring(add[0].indexOf('_') + 1).trim());
                int nLevel = Level(htFormData, INPUT_ADD_LEVEL);
                if (null == Find(nClassID, nMemberID) && (1 == nClassID || 2 == nClassID))
                {
                    IPTObject member = (IPTObject) ((1 == nClassID) ? m_ptSession.GetUsers() : m_ptSession.GetUserGroups()).Open(nMemberID, false);
                    AddEntry(nClassID, nMemberID, member.GetName(), nLevel > 0 ? nLevel : 1, false);
                }
            }
            catch (NumberFormatException e)
            {
                // no member chosen
            }
        }
        SyncRows();
        return 1;
    }

    private static int Level(XPHashtable htFormData, String strName)
    {
        int nLevel = HTTPHelpers.GetArgumentAsInt(htFormData, strName, 0);
        for (int n : ACCESS_LEVELS)
        {
            if (n == nLevel)
            {
                return nLevel;
            }
        }
        return 0;
    }

    /** The priority drop-down shows with the mandatory column when its model supports it. */
    public boolean GetSupportPriority()
    {
        PriorityDropDownModel priority = (PriorityDropDownModel) m_asOwner.GetModel("ObjectSecurityPriorityDropDown");
        return 1 == m_nSupportMandatoryColumn && null != priority && priority.GetSupportMandatoryColumn();
    }

    public int GetPriority()
    {
        return m_nPriority;
    }

    public boolean HasSecurityChanged()
    {
        TakeAddedRows();
        return !m_strOriginal.equals(Signature());
    }

    /** Folders can hand their access list on to what they hold. */
    public boolean CanPropagateSecurity()
    {
        return null != m_ptObject && m_ptObject.GetObjectID() > 0 && (17 == m_ptObject.GetClassID() || 20 == m_ptObject.GetClassID());
    }

    /** Writes the list into the object's access list when it was changed. */
    public void Finish()
    {
        if (null == m_ptObject || m_bCardACL || !HasSecurityChanged())
        {
            return;
        }
        IPTAccessList acl = ((IPTServerContext) m_ptObject).GetACL();
        acl.ClearCompletely();
        for (Object[] row : m_listEntries)
        {
            acl.SetMemberAccessLevel(((Integer) row[2]).intValue(), ((Integer) row[4]).intValue());
            if (Boolean.TRUE.equals(row[6]))
            {
                acl.SetMemberMandatory(((Integer) row[2]).intValue(), true);
            }
        }
        if (GetSupportPriority())
        {
            acl.SetMandatoryPriority(m_nPriority);
        }
        m_strOriginal = Signature();
    }

    public void SetListKey(int nListKey)
    {
        m_nListKey = nListKey;
    }

    /** The name of the security page in the editor's left menu. */
    public void SetLeftNavString(String strLeftNav)
    {
        m_strLeftNavString = strLeftNav;
    }

    public String GetLeftNavString()
    {
        return m_strLeftNavString;
    }

    /** The list is the access list that the crawled documents get, not the object's own. */
    public void SetCardACL(boolean bCardACL)
    {
        m_bCardACL = bCardACL;
    }

    public boolean GetCardACL()
    {
        return m_bCardACL;
    }

    /** Members that the editor put straight into the list's rows (GetItems().AddRow) join the entries. */
    private void TakeAddedRows()
    {
        for (int i = 0; i < m_saData.GetCount(); i++)
        {
            int nClassID = XPConvert.ToInteger(m_saData.GetItem(i, 1));
            int nMemberID = XPConvert.ToInteger(m_saData.GetItem(i, 2));
            if ((1 == nClassID || 2 == nClassID) && null == Find(nClassID, nMemberID))
            {
                int nLevel = XPConvert.ToInteger(m_saData.GetItem(i, 4));
                AddEntry(nClassID, nMemberID, XPConvert.ToString(m_saData.GetItem(i, 3)), nLevel > 0 ? nLevel : 1, false);
            }
        }
    }
}
