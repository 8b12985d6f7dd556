package com.lansadex.portalpages.browsing.unsubscribe.communities;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IModel;

public class UnsubscribeCommunitiesAS extends PTEditorAS
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),"com.lansadex.portalpages.browsing.unsubscribe.communities.UnsubscribeCommunitiesAS");
    /// Name of the class as it appears in the MVC xml.
    public static final String STR_MVC_CLASS_NAME = "UnsubscribeCommunities";

    /**
     * Public constructor.
     */
    public UnsubscribeCommunitiesAS()
    {
        
    }
    
    public String GetEditorTitle()
    {
        return GetString(1547, "ptmsgs_portalbrowsingmsgs");
    }
    
    /**
     * An Autopass Helper method. 
     * The Autopass Factory will use this method to be able to create new instances of the UnsubscribeCommunitiesAS class using reflection.
     * Must return an instance of itself.
     */
    public Object Create()
    {
        return new UnsubscribeCommunitiesAS();
    }

	/**
     * An Autopass Helper method. 
     * Must return the name of the class as specified in the MVC xml.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
	public String GetRepostControlName()
	{
		return "UnsubscribeCommunitiesRepostControl";
	}
    
    /**
     * Performs the electron initialization process.
     * When the activity space is created you must do the following 4
     * things in this method in this order:<br>
     * 1. Register all the Models<br>
     * 2. Register all the Views<br>
     * 3. Register all of the Pages<br>
     * 4. Set the current page<br>
	 */
    public void Init()
    {
        log.Info("Initializing UnsubscribeCommunity Activity Space");

       // This is set before super.Init(). The repost control registered below looks up its model
       // by this same name.
       m_strModelName = "UnsubscribeCommunities";
        
        super.Init();
        
        // The list model must be registered before the view and the ExpList control that are bound
        // to it.
        RegisterModel(MyCommunitiesListModel.STR_MVC_CLASS_NAME);
        IModel myModel = GetModel(MyCommunitiesListModel.STR_MVC_CLASS_NAME);
        RegisterView(MyCommunitiesListView.STR_MVC_CLASS_NAME, myModel);
        RegisterControl("ExpList", myModel);

        // Register Pages
        RegisterPage(new UnsubscribeCommunitiesDP());
        
        // This must equal UnsubscribeCommunitiesDP.STR_MVC_CLASS_NAME, the name of the page
        // registered just above.
        SetCurrentPage("UnsubscribeCommunities");
        
        //To obtain field values on repost
        myModel = GetModel("UnsubscribeCommunities");
        // This control name must match GetRepostControlName, so that field values can be read back
        // when the form is reposted.
        RegisterControl("UnsubscribeCommunitiesRepostControl", myModel);
        
        // Set up the help topic for this form            
        SetHelpTopic("PT_UnsubscribefromCommunities");
    }
}
