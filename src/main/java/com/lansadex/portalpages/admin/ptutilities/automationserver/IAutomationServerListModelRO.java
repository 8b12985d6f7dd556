/*
 * Read-only view of the automation server list model, adding an edit URL lookup by ID and the row
 * icon to the expandable list interface.
 */
package com.lansadex.portalpages.admin.ptutilities.automationserver;

import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public interface IAutomationServerListModelRO extends IExpListModelRO 
{
    ASURL GetEditObjectURL (String _sID);
    PTImageType GetRowIcon ();
}
