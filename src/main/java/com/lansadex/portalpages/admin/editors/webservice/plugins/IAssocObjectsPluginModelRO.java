/*
 * Read-only access to objects associated with a web service, filtered by child type.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;

public interface IAssocObjectsPluginModelRO
{
    public IASQueryResult GetAssocObjects(int typeOfChildren);
}
