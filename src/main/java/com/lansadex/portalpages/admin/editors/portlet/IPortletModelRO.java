/*
 * Read-only view of the portlet editor's model, exposing mode, size, type, web service and the
 * template and mandatory flags; MainDP reads IsTemplate through it to pick its help topic.
 */
package com.lansadex.portalpages.admin.editors.portlet;

import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;
import com.lansadex.server.IPTWebService;

public interface IPortletModelRO extends IObjEditorModelRO {
    public boolean IsForCommunity();

    public int GetFolderID();

    public int GetPortletType();

    public int GetPMode();

    public int GetPortletSize();

    public String GetProviderCLSID();

    public IPTWebService GetWebService();

    public boolean IsTemplate();

    public boolean IsMandatory();

}
