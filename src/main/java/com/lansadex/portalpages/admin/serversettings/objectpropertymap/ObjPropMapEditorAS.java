package com.lansadex.portalpages.admin.serversettings.objectpropertymap;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

/** 
 * Activity space for the object property map editor. 
 *
 */
public class ObjPropMapEditorAS extends PTEditorAS
{
	//declare static log
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.serversettings.objectpropertymap.ObjPropMapEditorAS");
	
    //////////////////////////////////////
    // constant Definitions
    //////////////////////////////////////

    /** Name of the class. */
    public static final String STR_MVC_CLASS_NAME = "ObjPropMapEditor";

    /** key for stored object property map.*/
    public static final String strStorageObjPropMapPlugin = "StorageObjPropMapPlugin";

    // public constructor
    public ObjPropMapEditorAS()
    {
    }

    /**
     * Override in derived class to provide your own factory method. 
     * @return new copy of correct derived class
     */
    public Object Create()
    {
        return new ObjPropMapEditorAS();
    }


    /**
     * @return the title of the editor
     */
    public String GetEditorTitle()
    {
        return GetString(542, "ptmsgs_portaladminmsgs");
    }

    /**
     * @return the name of the activityspace
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * @return the name of the repost control for the main page
     */
    public String GetRepostControlName()
    {
        // Must equal ObjPropMapRepostControl.STR_MVC_CLASS_NAME. Init registers the repost control
        // under this name.
        return "ObjPropMapRepost";
    }


    /** 
     * Grants access only to administrators, then defers to the base class check. 
     *
     * @param strPage  - the name of the page requested
     * @param strControl activity string
     * @param bSameSpace flag whether we are in same activity space
     * @return true if access is granted
     */
    public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
    {
    	// The admin check comes first, so non-administrators are refused before the base class
    	// check is consulted.
    	boolean bInAdminGroup = LansadexHelpers.CheckCurrentUserIsAdmin((IPTSession)this.GetUserSession());
    	if(!bInAdminGroup)
    	{
    		return false;
    	}
    	else {
    		return super.CheckBasicAccess(strPage, strControl, bSameSpace);
    	}
    }
    
    /**
     * Initializes the activity space, registering the models, views, controls, and 
     * display pages used by the activity space. 
     */
    public void Init()
    {
    	// Set before super.Init so the base class runs with this model name.
    	// GetModel("ObjPropMap") below depends on it.
    	m_strModelName = "ObjPropMap";
    	super.Init();

        IModel myModel = GetModel("ObjPropMap");

        RegisterPage(new ObjPropMapDP());

        // this line creates the main repost control which takes all the posted form data and
        // sends it on to the right place.
        RegisterControl(GetRepostControlName(), myModel);

        // register plugin. 
        RegisterModel("ObjPropMapPlugin", strStorageObjPropMapPlugin);
        // The plugin model, view and control all share the storage key. ObjPropMapDP,
        // ObjPropMapModel and ObjPropMapRepostControl look them up by that key.
        IModel myObjPropPluginModel = GetModel(strStorageObjPropMapPlugin);
        RegisterView("ObjPropMapPlugin", strStorageObjPropMapPlugin, myObjPropPluginModel);
        RegisterControl("ExpList", strStorageObjPropMapPlugin, myObjPropPluginModel);
        //FORCED page for setting focus.
        SetCurrentPage("ObjPropMap");

        // add the page to the editor menu
        int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(321, "ptmsgs_portaladminmsgs"));
        m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "ObjPropMap");

	// add tips and notes
	TipsModel tm = (TipsModel)GetModel("TipsModel");
	// Tips are optional. Without a tips model the editor starts with none.
	if(tm != null)
	{
	    try
	    {
		int iTitleId = 87; 
		int iTipId = 88;
		int iSecondaryTipId = 89; 
		
		tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));
		HTMLGenericElement e = new HTMLGenericElement(GetString(iTipId, "ptmsgs_tips"));
		
		tm.SetTip(e); 
		
		String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips"); 
		// A secondary tip is set only when the message is not the marker value
		// "none_do_not_translate".
		if(!"none_do_not_translate".equals(sSecondary))
		{
		    e = new HTMLGenericElement(sSecondary);
		    tm.SetSecondarTip(e); 
		}
	    }
	    catch(Exception ex)
	    {
		// A failure while building tips is logged and does not stop Init.
		log.Error(ex, "Couldn't generate tip.");
	    }
	}

    }
    
    public void SetCurrentPage(IDisplayPage page)
    {
	// The base class is called first, then the help topic is chosen by the new page's name. Other
	// pages leave the current topic unchanged.
	super.SetCurrentPage(page);
	
	// get new page
	String sPageName = page.GetName();
	
	// if this is one of the pages, set the help topic appropriately...
	if("ObjPropMap".equals(sPageName))
	{
	    this.SetHelpTopic("PT_GlobalObjectPropertyMap_ObjectPropertyMap");
	}
    }
}
