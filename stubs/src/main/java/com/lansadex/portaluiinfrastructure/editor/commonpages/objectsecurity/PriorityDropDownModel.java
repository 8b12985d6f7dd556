// Stand-in for the platform's PriorityDropDownModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor.commonpages.objectsecurity;

import com.lansadex.uiinfrastructure.activityspace.AClearModel;
import com.lansadex.uiinfrastructure.activityspace.IModel;

/**
 * The drop-down that sets the priority of mandatory objects; shown only with the mandatory column.
 */
public class PriorityDropDownModel extends AClearModel implements IModel
{
    private boolean m_bSupportMandatoryColumn = false;

    public Object Create()
    {
        return new PriorityDropDownModel();
    }

    public String GetName()
    {
        return "PriorityDropDown";
    }

    public void SetSupportMandatoryColumn(boolean bSupport)
    {
        m_bSupportMandatoryColumn = bSupport;
    }

    public boolean GetSupportMandatoryColumn()
    {
        return m_bSupportMandatoryColumn;
    }

    /** This model keeps nothing for the length of one request. */
    public Object GetNewTempData()
    {
        return null;
    }
}
