/*
 * A marker type for the web service editor model that adds no members of its own to
 * IObjEditorModelRO.
 */
package com.lansadex.portalpages.admin.editors.webservice;

import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;

public interface IWebServiceModelRO extends IObjEditorModelRO
{

}
