package com.lansadex.portalpages.browsing.objectselection.flyout;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.objectselection.ObjectSelectionModel;
import com.lansadex.portalpages.browsing.objectselection.portlets.PortletSelectionModelHelper;
import com.lansadex.portalpages.browsing.portletpreview.PortletInvitationPopupDP;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.portaluiinfrastructure.search.IntegratedSearchAS;

/**
 * An Activity Space for selecting a portlet from Browsing.
 */
public class FlyoutPortletSelectionAS extends PTEditorAS {
	
	private static OpenLogger log = OpenLogService.GetLogger(
		   OpenLogService.GetComponent("Portal_Browsing"),
	       "com.lansadex.portalpages.browsing.objectselection.flyout.FlyoutPortletSelectionAS");

	/**
	 * Also names the start page, because FlyoutPortletSelectionDP reuses this constant. The
	 * SetCurrentPage call at the end of Init must stay after its RegisterPage.
	 */
	public static final String STR_MVC_CLASS_NAME = "FlyoutPortletSelection";

    public Object Create()
    {
        return new FlyoutPortletSelectionAS();
    }

    public String GetEditorTitle()
    {
        return "";
    }

    @Override
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

	/**
	 * Return the name of the control used for repost.
	 * 
	 * @return String name of the repost control.
	 */
	public String GetRepostControlName()
	{
		// Must match one of the control names registered in Init.
		return "ObjectSelectRepost";
	}


    /**
     * Initializes portlet selection: registers the model helper, pages,
     * controls and views.
     */
    @Override
    public void Init()
    {
    	log.Info("Initializing Portlet Selection Activity Space");
        //Sets the Model Name for the Activityspace.
    	m_strModelName = "ObjectSelection";

        // The model name is assigned before super.Init() and must match the key passed to GetModel
        // below.
        super.Init();
        
        IntegratedSearchAS.RegisterSearchClasses(this);
       	
        //Register Models
    	ObjectSelectionModel myModel;
    	// The cast throws ClassCastException if this model is not an ObjectSelectionModel. A null
    	// model fails on the next line.
    	myModel = (ObjectSelectionModel)GetModel("ObjectSelection");
    	myModel.SetSelectionModelHelper(new PortletSelectionModelHelper(this));
    	
    	log.Info("Registered models");
    	
        // Register Pages
        //add portlet selection dp       
        RegisterPage(new FlyoutPortletSelectionDP());
        
        // Portlet Invitation popup
        RegisterPage(new PortletInvitationPopupDP());
        
        log.Info("Registered pages");

        // Register Controls
        RegisterControl("OpenSubFolder", myModel);

        RegisterControl("SetStartItem", myModel);

        RegisterControl("SetLastItem", myModel);

        // This control name is also what GetRepostControlName returns.
        RegisterControl("ObjectSelectRepost", myModel);
        
        RegisterControl("InvitationPopup", myModel);
        
        //Passthru Control
        RegisterControl("PassthruControl", myModel);

        // Action control
        RegisterControl("ObjectSelectAction", myModel);

		log.Info("Registered controls");

        //Register Views
        RegisterView("PortletInvitationPopup", myModel);

        // Activity Space specific
        SetCurrentPage(GetPage(STR_MVC_CLASS_NAME));

    }
}
