/*
 * Builds the activity space for editing a site map folder. Init names the model, runs the base
 * setup, registers the edit-links page, the repost and access-check controls and the plug-in
 * model, view and control, makes the edit-links page current and fills two submenus.
 * CheckBasicAccess admits the access-check control even when the base check refuses, and
 * GetEditorTitle picks one of four localized titles from the editor type and whether editing began
 * in the site map.
 */
package com.lansadex.portalpages.browsing.editors.sitemap;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;

public class SiteMapFolderEditorAS extends ObjEditorAS
{
    public static final String STR_MVC_CLASS_NAME          = "SiteMapFolderEditor";
    
    // the name for the sitemap plugin
    public static final String STR_MVC_SITEMAP_PLUGIN = "SiteMapFolderPlugIn";
    
	public int m_nMenuGeneralID;
	public int m_nMenuStandardID;
    
    
    public Object Create ()
	{
		return new SiteMapFolderEditorAS();
	}
    
    public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
    {
        boolean bAccess = super.CheckBasicAccess(strPage, strControl, bSameSpace);
        // The null test comes first because no control may be named; any other control keeps the
        // base result.
        if((null != strControl) && strControl.equals(SiteMapFolderCheckAccessControl.STR_MVC_CLASS_NAME))
            return true;
        return bAccess;
    }

    
    public String GetEditorTitle()
    {
        SiteMapFolderModel iModel = (SiteMapFolderModel)GetModel("SiteMapFolder");
        // Editor type 1 gets the fixed strings 537 or 535; any other type gets 1708 or 1707 with
        // the object name formatted in, the first of each pair when editing started in the site
        // map.
        if(1 == ((EditorModel)GetModel(m_strModelName)).GetEditorType())
        {
            if(iModel.GetStartedInSiteMap())
                return GetString(537, "ptmsgs_portalbrowsingmsgs");
            else
                return GetString(535, "ptmsgs_portalbrowsingmsgs");
        }
        else
        {
            if(iModel.GetStartedInSiteMap())
                return XPResourceManager.FormatMessage(GetString(1708, "ptmsgs_portalbrowsingmsgs"), GetObjectName());
            else
                return XPResourceManager.FormatMessage(GetString(1707, "ptmsgs_portalbrowsingmsgs"), GetObjectName());
        }
    }

    
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    public String GetRepostControlName()
    {
        return "SiteMapFolderRepost";
    }
    
    
	/** Initialize the activity space to create all of the basic parts it needs*/
	public void Init()
	{
        // Assigned before super.Init() and read again by GetEditorTitle, which fetches the same
        // "SiteMapFolder" model through this field and through the literal name.
        m_strModelName = "SiteMapFolder";

        // init the plumbing
        super.Init();

		// set everything up
		IModel myModel = GetModel ("SiteMapFolder");
        
        //create all the pages
        SiteMapFolderEditLinksDP smEditDP = new SiteMapFolderEditLinksDP();
        
		RegisterPage(smEditDP);

        //register the controls
        RegisterControl("SiteMapFolderRepost", myModel);
        RegisterControl(SiteMapFolderCheckAccessControl.STR_MVC_CLASS_NAME, myModel);

        
		//register the sitemap plug in
		RegisterModel("SiteMapFolderPlugInModel",STR_MVC_SITEMAP_PLUGIN);
        
        // Looked up only after RegisterModel so the plug-in model exists, and this one instance is
        // shared by the view and control registered next.
        IModel mySiteMapPluginModel = GetModel (STR_MVC_SITEMAP_PLUGIN);
        
        RegisterView("SiteMapFolderPlugInView", STR_MVC_SITEMAP_PLUGIN, mySiteMapPluginModel);
        RegisterControl("SiteMapFolderPlugInControl", STR_MVC_SITEMAP_PLUGIN, mySiteMapPluginModel);
        
        //sync up the current page
        SetCurrentPage(SiteMapFolderEditLinksDP.STR_MVC_CLASS_NAME);
  
		// now add the menu items we need

		m_nMenuGeneralID = m_mEditorMenu.StartNewSubMenu(GetString(1866, "ptmsgs_portaladminmsgs"));
        m_mEditorMenu.AddLinkToSubMenu(m_nMenuGeneralID, SiteMapFolderEditLinksDP.STR_MVC_CLASS_NAME);
		

		// append the standard menu items
		m_nMenuStandardID = m_mEditorMenu.StartNewSubMenu(GetString(1867, "ptmsgs_portaladminmsgs"));
		m_mEditorMenu.AddLinkToSubMenu(m_nMenuStandardID, "LocNames");
		m_mEditorMenu.AddLinkToSubMenu(m_nMenuStandardID, "ObjectSecurity");
		m_mEditorMenu.AddLinkToSubMenu(m_nMenuStandardID, "MigrationHistoryPlugin");
	}
}
