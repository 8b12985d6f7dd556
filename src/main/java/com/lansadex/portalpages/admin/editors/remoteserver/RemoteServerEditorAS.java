package com.lansadex.portalpages.admin.editors.remoteserver;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;

/**
 * RemoteServerEditorAS is the main Activity Space discovered by the administration pages that contains
 * the page definitions and resources the admin pages use.
 *
 */
public class RemoteServerEditorAS extends ObjEditorAS
{
	/**
	 * Must match the name under which the administration pages look up this activity space.
	 */
	public static final String STR_MVC_CLASS_NAME			= "RemoteServerEditor";
	
	public Object Create() {
		return new RemoteServerEditorAS();
	}

	public String GetDependenciesViewName() {
		return ("RemoteServerDependencies");
	}

	

	/**
	 * Returns the editor title; editor type 1 gets a fixed title, otherwise the object name is formatted in.
	 * @see com.lansadex.portaluiinfrastructure.editor.ObjEditorAS#GetEditorTitle()
	 */
	public String GetEditorTitle() {
		// The model must be an EditorModel. Editor type 1 gets a fixed title; every other type has
		// the object name formatted into message 2615.
		if(1 == ((EditorModel)this.GetModel(this.m_strModelName)).GetEditorType())
			return GetString(727, "ptmsgs_portaladminmsgs");
		else 
			return XPResourceManager.FormatMessage(GetString(2615, "ptmsgs_portaladminmsgs"),GetObjectName());
	}
	
	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}
	
	public String GetRepostControlName() {
		return ("RemoteServerRepost");
	}
	/**
	 * Init - registers the pages, views, controls and menus of this editor.
	 **/
	public void Init() {		
		// Assigned before super.Init() so the name is in place for the whole initialisation,
		// including the GetModel lookup below.
		m_strModelName = "RemoteServer";
		super.Init();
		IModel myModel = this.GetModel(m_strModelName);
		this.RegisterPage(new MainDP());
		//registered page supports operation of Associated Objects Page
		this.RegisterPage(new AssociatedObjectsDP());	
		
		// These names must match the GetView calls in MainDP and AssociatedObjectsDP and
		// GetDependenciesViewName.
		this.RegisterView("RemoteServerPropsView",myModel);
		this.RegisterView("AssocWebServicesView",myModel);
		this.RegisterView("RemoteServerDependencies",myModel);
		
		// Must match GetRepostControlName.
		this.RegisterControl("RemoteServerRepost",myModel);
		
		// The editor opens on the main page. The name must equal MainDP.STR_MVC_CLASS_NAME.
		this.SetCurrentPage("RemoteServerMain");
		
		//Add main task sub menu
		int nMenuOneID = m_mEditorMenu.StartNewSubMenu(this.GetString(729, "ptmsgs_portaladminmsgs"));
		//Add a link to the object properties - this is the first/main page of the Editor
		//this is represented by the link short-form name, so we can essentially have a dynamic label set
		//without changing the menu code.
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "RemoteServerMain");
		//this is the associated objects page
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "RemoteServerAssocObjects");
		
		// A second submenu for shared editor pages, added after the remote server's own pages.
		int nMenuTwoID = m_mEditorMenu.StartNewSubMenu(this.GetString(1879, "ptmsgs_portaladminmsgs"));
		
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "LocNames");
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "ObjectSecurity");
		//lastly add our migration history command tab
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "MigrationHistoryPlugin");

	}
	
	/**
	 * Override standard SetCurrentPage, so we can set the help topic appropriately
	 *
	 * @param page IDisplayPage, which is the current Display Page
	 **/
	public void SetCurrentPage(IDisplayPage page) {
		// The base call runs first. Pages other than these two leave the help topic unchanged.
		super.SetCurrentPage(page);
	    String sPageName = page.GetName();
		if ("RemoteServerAssocObjects".equals(sPageName))
	    {
	    	this.SetHelpTopic("PT_RemoteServer_AssociatedObjects");
	    }
		else if ("RemoteServerMain".equals(sPageName))
	    {
	    	this.SetHelpTopic("PT_RemoteServer_MainSettings");
	    }
	}

	
}
