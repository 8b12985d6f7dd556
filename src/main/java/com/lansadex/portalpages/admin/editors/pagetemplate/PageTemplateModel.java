package com.lansadex.portalpages.admin.editors.pagetemplate;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPSortedDictionary;
import com.lansadex.portalpages.browsing.myportal.PortletColumnConstants;
import com.lansadex.portalpages.common.editpage.PageLayoutPlugInModel;
import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.editor.commonpages.localizednames.LocNamesModel;
import com.lansadex.portaluiinfrastructure.expandablelist.inherit.InheritListModel;
import com.lansadex.portaluiinfrastructure.layout.LayoutService;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.server.IPTPageTemplate;
import com.lansadex.server.IPTScheduledOperation;
import com.lansadex.uiinfrastructure.activityspace.utils.BrowserType;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Editor model for page templates. Layout editing goes to the PageLayoutPlugIn model and the
 * localized default page names go to the DefaultPageName model.
 */
public class PageTemplateModel extends ObjEditorModel implements IObjEditorModelRO
{
	public static final String STR_MVC_CLASS_NAME = "PageTemplate";
	public Object Create()
	{
		return new PageTemplateModel();
	}
	//default portal page template
	private static final int HOMEPAGE_TEMPLATED = 1;
    
    /**
     * Set only in DoTaskBeforeStore, when an existing template's page type changes. Read in
     * DoTaskAfterStore to schedule the job, which resets it once the job is scheduled.
     */
    private boolean m_bRunPageTypeJob = false;
    /**
     *  Processes changes in the layout plugin after the page template tree has been updated
     */
	public void DoTaskAfterStore()
	{
		//don't update portlets, pagetype, etc for homepage templated
		if (HOMEPAGE_TEMPLATED != m_nObjectID)
		{
    		//for each column get an array of portlets in the page

    		int[][] annPortletOrder = ((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).GetColumnOrder();

    		//for each column, assign portlets
    		for (int i = PortletColumnConstants.NARROW_ONE.ToInt(); i <= PortletColumnConstants.NARROW_TWO.ToInt(); i++)
    		{
    			((IPTPageTemplate)m_ptObject).AssignGadgetsEx(annPortletOrder[i], i);
    		}
    		
    		//if we're removing a free form portlet first disassociate the free form
    		int nFreeFormID = ((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).FreeFormToBeRemove();
    		
			// -1 means there is no free-form portlet to remove.
			if (nFreeFormID != -1)
			{
				((IPTPageTemplate)m_ptObject).RemoveGadget(nFreeFormID);
			}
    			
    		//if there is a freeform to add, assign the freeform
			if (((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).GetHasFreeFormPortlet())
			{
				// Any exception from the add is passed on to the caller, so the save does not
				// report success.
				try
				{
					((IPTPageTemplate)m_ptObject).AddGadgetEx(((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).GetFreeFormPortletID(), -1);				 
				}
				//failures adding the free form portlet fail the store
				catch (Exception e) { throw new RuntimeException(e); }
			}

			//the page type changed, schedule the job that updates it
			if (m_bRunPageTypeJob)
			{
				((IPTScheduledOperation)(IPTPageTemplate)m_ptObject).ScheduleImmediateJob();
				m_bRunPageTypeJob = false;
			}
		}
	}
    /**
     * Processes the update of the page type
     */
    public void DoTaskBeforeStore() {
		//don't do any of this for the default template
		if (HOMEPAGE_TEMPLATED != m_nObjectID)
		{
    		//update page type if it's different
    		int nPageType = ((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).GetPageType();
            // The page type is written only when it differs, so an unchanged type never triggers
            // the job.
            if (nPageType != ((IPTPageTemplate)m_ptObject).GetPageType()){
                ((IPTPageTemplate)m_ptObject).SetPageType(nPageType);
                
                // Editor type 2 is the path for an existing template. A new template gets the new
                // type without a job.
                if (2 == GetEditorType()){
                    ((IPTPageTemplate)m_ptObject).SetJobType(1);                        
                    
                    m_bRunPageTypeJob = true;
                }
            }
		}		
		((LocNamesModel)m_asOwner.GetModel("DefaultPageName")).Finish();
    }
	/**
	 *  Sets the default page name and the page type to default to
	 */
	public void DoTaskOnStartEditor(XPHashtable _htFormData)
	{
		// Stays null for a new template, and the layout plug-in is then initialized with null.
		IASQueryResult asqrResultWrapper = null;

		// Editor type 2 edits an existing template: its portlets are queried and the security link
		// is shown. Otherwise the default name and page type are set, and the security and
		// migration links are hidden.
		if (2 == GetEditorType())
		{
			//queries the portlets currently assigned to the template
			asqrResultWrapper = new ASQueryResultWrapper(((IPTPageTemplate)m_ptObject).QueryGadgets());
			((EditorAS)m_asOwner).GetLeftMenu().HideLink(false, "ObjectSecurity");
		}
		else
		{
		    ((IPTPageTemplate)m_ptObject).SetDefaultPageName(m_asOwner.GetString(559, "ptmsgs_portaladminmsgs"));
		    
			if (LayoutService.getChooserInstance().GetPortletLayoutsEnabled(m_asOwner)){
			        ((IPTPageTemplate)m_ptObject).SetPageType(-41);                
			}else{
				((IPTPageTemplate)m_ptObject).SetPageType(1);				
			}			
			((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, "ObjectSecurity");
			((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, "MigrationHistoryPlugin");			
		}

    	int nTableHeight = 0;
        // The sub-session must hold "objBrowserType". If it is missing, IsNetscape4 throws a
        // NullPointerException.
        BrowserType bt = (BrowserType)m_asOwner.GetSubSession().GetAttribute("objBrowserType");
    	// Netscape 4 gets an 800 table height, all other browsers 400.
    	if(bt.IsNetscape4())
    	{
    		nTableHeight = 800;
    	}
    	else
    	{
    		nTableHeight = 400;
    	}
    	
		//initialize layout section
		((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).SetOpenerClassID(56);
		((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).SetOpenerObjectID(m_nObjectID);
		((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).SetAllowFreeFormSection(true);
		((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).InitializePlugIn((IPTPageTemplate)m_ptObject, nTableHeight,
				asqrResultWrapper, m_Session);
		
		
		// Both run after the layout plug-in is initialized. StartPages also hides the pages link
		// for new templates.
		StartDefaultPageNamesList();
		StartPages();
	}
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	public int GetOpenerClassID()
	{
		// Must match the opener class ID given to the layout plug-in above.
		return 56;
	}
	public int GetOpenerCommunityID()
	{
		return -1;
	}
	public int GetOpenerObjectID()
	{
		return m_nObjectID; 
	}
	public XPSortedDictionary GetSelectedPortlets()
	{
		return ((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).GetSelectedPortlets();
	}
	//performs the save operations needed
	public int SavePage(String _sPageName, XPHashtable _htFormData)
	{
		// The base save runs first, and its status is returned whatever the section saves do.
		int nPageStatus = super.SavePage(_sPageName, _htFormData);
		if (_sPageName.equals("PageTemplateMain"))
		{
			// The default template's layout section is never saved.
			if (HOMEPAGE_TEMPLATED != m_nObjectID)
			{
				((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).SaveSection(_htFormData);
			}
		}
		else if (_sPageName.equals("PageTemplateDefaultPageName"))
		{
			((LocNamesModel)m_asOwner.GetModel("DefaultPageName")).SaveSection(_htFormData);
		}
		return nPageStatus;
	}
    /**
     * initializes the name desc editor
     */
	public void StartDefaultPageNamesList()
	{
		LocNamesModel namesModel = (LocNamesModel)m_asOwner.GetModel("DefaultPageName");
		namesModel.InitializeNameDescEditor(((IPTPageTemplate)m_ptObject).GetDefaultPageLocalizable(),
										   21);
		namesModel.SetIsNoDescriptions(true);
		namesModel.SetPopUpDisplayPageName("DefaultPageNamePopUp");
		namesModel.SetNameLabel(m_asOwner.GetString(2728, "ptmsgs_portaladminmsgs"));
	}
    /**
     * Initializes the inherit list of pages in an existing page template
     *
     */
	private void StartPages()
	{
		// Only an existing template lists its pages. For a new one the "PageTempPages" link is
		// hidden instead.
		if (2 == GetEditorType())
		{
			InheritListModel pageList = (InheritListModel)m_asOwner.GetModel("PagesList");
			pageList.InitializeInheritList(m_asOwner.GetString(3052, "ptmsgs_portaladminmsgs"),
									  	   514,
									   	   67);
			pageList.SetEmptyListMessages(m_asOwner.GetString(3053, "ptmsgs_portaladminmsgs"), "");
			pageList.SetDefaultRowIcon(PTImageType.ICON_MYPAGE);
			pageList.SetDefaultObjects(m_Session, 514, 
									   m_nObjectID, 134217728,
									   Integer.MIN_VALUE);
		}
		else
		{
			((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, "PageTempPages");
		}
	}
}
