package com.lansadex.portalpages.admin.ptutilities.diagnostic.relatedservers.search;

import com.lansadex.portalpages.admin.serversettings.search.SearchServerSettingsEditorModel;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * Activity space for the search server status popup. It registers the popup page, the search
 * settings editor model and the status view.
 */
public class SearchServerStatusAS extends AActivitySpace {
    public static final String STR_MVC_CLASS_NAME = "SearchStatus" ;

    /**
     * This initializes everything this space needs. The base class(AActivitySpace) handles the initialization of the
     * all required structures.
     *
     */
    @Override
    public void Init() {

        super.Init();

        // Register Pages(DP)
        RegisterPage(new SearchServerStatusPopupDP());

        // Register the model, initialize it, and then register the view on it.
        RegisterModel("SearchServerSettingsEditor");
        // The model must be registered before GetModel can return it. It is initialized before the
        // view is registered so the view starts from loaded values.
        SearchServerSettingsEditorModel model = (SearchServerSettingsEditorModel)
        this.GetModel("SearchServerSettingsEditor");
        model.InitializePropertyValues();
        // Model registered, Model initialized, Register View
        RegisterView(STR_MVC_CLASS_NAME, model);
    }

    /**
     * Access requires both the admin check and activity right 30. A non-admin is refused without
     * the right being checked.
     */
    public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace) {
    	// make sure we are an administrator
    	if(!LansadexHelpers.CheckCurrentUserIsAdmin((IPTSession)GetUserSession()))
    	{
    		return false;
    	}

    	return ((IPTSession)GetUserSession()).GetSessionInfo().CheckForActivityRight(30);

    }

    /**
     * Create a SearchServerStatusAS object
     *
     * @return an instance of SearchServerStatusAS
     */
    public Object Create() {
        return new SearchServerStatusAS();
    }

    /**
     * Return the name of this object.
     *
     */
    @Override
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }
}
