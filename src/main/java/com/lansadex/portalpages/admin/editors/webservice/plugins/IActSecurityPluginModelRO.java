/*
 * Read-only view of activity-rights selection data for a web service security plugin.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.portalpages.admin.editors.group.ISelectActivityRightsModelRO;

public interface IActSecurityPluginModelRO extends
        ISelectActivityRightsModelRO
{

}
