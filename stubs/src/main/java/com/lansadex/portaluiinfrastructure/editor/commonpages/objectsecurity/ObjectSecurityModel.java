// Stand-in for the platform's ObjectSecurityModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor.commonpages.objectsecurity;

import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;

/**
 * An object's access list: rows {index, class ID, object ID, name, access level, access level name,
 * mandatory, priority, ...}.
 */
public class ObjectSecurityModel extends SelectPTObjectModel
{
    private int m_nSupportMandatoryColumn = 0;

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
}
