/*
 * Runs the host services editor for one remote host, whose name is this space's subspace key. Init
 * registers the popup page, the link view, and a sorted list model together with its status view
 * and control. It then has the main model fill that list, and adds an editor submenu that opens
 * the popup. Access needs both an administrator user and an activity right. The editor title and
 * the submenu format the same message with the host name.
 */
package com.lansadex.portalpages.admin.ptutilities.diagnostic.remotehosts.hostservices;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;

public class HostServicesAS extends com.lansadex.uiinfrastructure.editor.EditorAS
{
    /*
     * Class name for MVC
     * 
     */
    public static final  String      STR_MVC_CLASS_NAME              = "HostServices";          //$NON-NLS-1$
    /**
     * The list model, the ServerStatusList view and the ExpList control all share this storage
     * name, and HostServicesModel fetches the list model by it.
     */
    public static final String    STR_MVC_STORAGE_NAME_MULTI_COLUMN_LIST = "HostServicesList"; // If more than just one list per pageModel, give a constant to them

    public void Init()
    {
        // Assigned before super.Init(), so the base initialization already sees this model name.
        m_strModelName = STR_MVC_CLASS_NAME;
        super.Init();

        IDisplayPage popup = new HostServicesPopupDP();
        RegisterPage(popup);

        RegisterView("ContentCollabLinks", null);
        
        //registers the sorted list model
        RegisterModel("SortedMetaDataList", STR_MVC_STORAGE_NAME_MULTI_COLUMN_LIST);
        
        // The fetch works only because RegisterModel has just created the model under this storage
        // name.
        IModel myListModel = GetModel(STR_MVC_STORAGE_NAME_MULTI_COLUMN_LIST);
        RegisterView("ServerStatusList",STR_MVC_STORAGE_NAME_MULTI_COLUMN_LIST, myListModel);
        RegisterControl("ExpList",STR_MVC_STORAGE_NAME_MULTI_COLUMN_LIST,myListModel);

        // StartWebServiceList reads the list model from this space, so it must come after the
        // registrations above; it queries and fills the rows during Init.
        HostServicesModel myMainModel = (HostServicesModel) GetModel(HostServicesAS.STR_MVC_CLASS_NAME);              
        myMainModel.StartWebServiceList();
        
        //Process custom editor menu
        int nMenuOneID = m_mEditorMenu.StartNewSubMenu(XPResourceManager.FormatMessage(GetString(3114, "ptmsgs_portaladminmsgs"), GetHostServicesRemoteHostName()));
        // The submenu entry points at the popup page through the name that page reports.
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, popup.GetName()); 
    }

    public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
    {
        //check administrator access to begin
        if (!LansadexHelpers.CheckCurrentUserIsAdmin((IPTSession)GetUserSession()))       
        {
            return false;
        }
        
        // The page, control and same-space arguments play no part; access depends only on the
        // admin check and activity right 30.
        return (((IPTSession)GetUserSession()).GetSessionInfo().CheckForActivityRight(30));
    }
    
    // the editor title contains the remote host name
    public String GetEditorTitle()
    {
        return XPResourceManager.FormatMessage(GetString(3114, "ptmsgs_portaladminmsgs"), GetHostServicesRemoteHostName());
    }
    
    public String GetHostServicesRemoteHostName()
    {
        // This host name feeds the title, the menu, the list heading and every host comparison, so
        // an empty key matches only servers with an empty host name.
        return GetSubSpaceKey();
    }

    public String GetRepostControlName()
    {
        // This matches the control name registered in Init.
        return "ExpList";
    }

    public Object Create()
    {
        return new HostServicesAS();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
}
