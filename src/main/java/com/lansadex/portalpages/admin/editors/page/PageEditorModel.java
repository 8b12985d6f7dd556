package com.lansadex.portalpages.admin.editors.page;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.myportal.PortletColumnConstants;
import com.lansadex.portalpages.common.editpage.PageLayoutPlugInModel;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.layout.LayoutService;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.server.IPTPage;
import com.lansadex.server.IPTPageTemplate;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

/**
 * Model for the page editor. It also records the My Page flags that PageEditorAS uses to place the
 * layout table.
 */
public class PageEditorModel extends ObjEditorModel implements IPageEditorModelRO
{
	//Logging
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService
		.GetComponent("Portal_Admin"),
		"com.lansadex.portalpages.admin.editors.page.PageEditorModel");

	/**
     * model name
     */
    public static final String STR_MVC_CLASS_NAME = "PageEditorModel";

	/**
	 * When doing user profile Page work, some controls must be removed
	 */
	private boolean m_bIsDefaultProfileMyPage = false;
	/**
	 * Special workflow and security for user My Pages (virtual folder)
	 */
	private boolean m_bIsMyPage = false;

	
	public PageEditorModel()
	{
		super();
	}

	public Object Create()
	{
		return new PageEditorModel();
	}

	public void DoTaskAfterStore()
	{
		// Indexed by column number. The loop reads indices NARROW_ONE through NARROW_TWO
		// inclusive, so the array must reach NARROW_TWO.
		int[][] annPortletOrder = ((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).GetColumnOrder();
		
		for (int i = PortletColumnConstants.NARROW_ONE.ToInt(); i <= PortletColumnConstants.NARROW_TWO.ToInt(); i++)
    	{
			((IPTPage)m_ptObject).AssignPortlets(annPortletOrder[i], i);
		}
		
		//remove temp freeform PortletId which generated when new freeform gadget is created
		//the freeform id may not removed from cache if save layout action and 
		//the page editorAS cache still in memory, and user go directly there
		int nFreeFormID = ((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).FreeFormToBeRemove();
		// -1 means there is nothing to remove. A failed removal is only logged, and the freeform
		// add below still runs.
		if (-1 != nFreeFormID)
		{
			try
			{
				((IPTPage)m_ptObject).RemovePortlet(nFreeFormID);
			}
			catch(Exception e)
			{
				log.Warn("PageEditorModel::DoTaskAfterStore - " + "An exception occurred when attempting to remove freeform gadget: " +        e.getMessage());
			}
		}
		
		//add the freeform gadget to page, when click OK
		if (((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).GetHasFreeFormPortlet())
		{
			try
			{
				//add the new freeform portlet to this page
				//if this gadget is not created by page template, not exist
				//for safety, check first
				boolean bIsFromTemplate = false;
				
				// With template inheritance, the freeform portlet is added only when the
				// template's gadgets do not already contain it. Without inheritance it is always
				// added.
				int nPageTemplateID = ((IPTPage)m_ptObject).GetPageTemplateID();
				int nFreeFormPortletID = (((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).GetFreeFormPortletID());

		    	if (((IPTPage)m_ptObject).GetInheritPageTemplate())
		    	{
					if (0  != nPageTemplateID)
					{
				    	IPTPageTemplate ptPageTemplate = (IPTPageTemplate)(m_Session.GetPageTemplates().Open(nPageTemplateID, false));
				    	
				    	IASQueryResult ptqrPortlets =  new ASQueryResultWrapper(ptPageTemplate.QueryGadgets());
				    						
				        if (null != ptqrPortlets)
				        {
				        	int nTemplatePortletID;
			            	for (int i = 0; i < ptqrPortlets.GetCount(); i++)
			            	{
			            		// Field 1 of each gadget row is compared with the freeform portlet
			            		// ID.
			            		nTemplatePortletID = XPConvert.ToInteger(ptqrPortlets.GetFields(i, 1));
			            			
			            		if (nTemplatePortletID == nFreeFormPortletID)
			            		{
			            			bIsFromTemplate = true;
			            			log.Debug("PageEditorModel::DoTaskAfterStore - freeform portlet ID: " + nFreeFormPortletID + " is from page template, omit adding free form portlet");
			            			break;
			            		}
			            	}
				        }
					}

					if (!bIsFromTemplate)
					{
						((IPTPage)m_ptObject).AddPortlet(nFreeFormPortletID, PortletColumnConstants.FREE_FORM.ToInt());
						log.Debug("PageEditorModel::DoTaskAfterStore - Added freeform portlet ID: " + nFreeFormPortletID);
					}
		    	}
		    	else
		    	{
		    		((IPTPage)m_ptObject).AddPortlet(nFreeFormPortletID, PortletColumnConstants.FREE_FORM.ToInt());
		    	}

			}
			catch(Exception e)
			{
				log.Warn("PageEditorModel::DoTaskAfterStore - " + "An exception occurred when adding freeform gadget: " +        e.getMessage());
			}
		}
	}

	public void DoTaskBeforeStore()
	{
	    if (1 == GetEditorType())// OBJLIB_CREATE
		{
		}

		//set the page type
		int nPageType = ((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).GetPageType();
		// Written only when the type changed, so an unchanged page type is not set again.
		if (nPageType != ((IPTPage)m_ptObject).GetPageType())
		{
			((IPTPage)m_ptObject).SetPageType(nPageType);
		}

	}

	/**
	 * Deliberately empty. The base list is started through StartLocNamesList2 at the end of
	 * DoTaskOnStartEditor instead.
	 */
	public void StartLocNamesList()
	{
		//don't do the default way
	}
	
	public void StartLocNamesList2()
	{
		super.StartLocNamesList();				
	}

	public void DoTaskOnStartEditor(XPHashtable _htFormData)
	{
		IASQueryResult ptqrPortlets = null;
		boolean bIgnorePortletFromPageTemplate = true;

		
		//added for my page support
		m_bIsMyPage = (0 > m_nFolderID)?true:false;
		m_bIsDefaultProfileMyPage = false;
		//check if has dpID
		int nDefaultProfileID = HTTPHelpers.GetArgumentAsInt(_htFormData, "dpID", 0);
		if (0 != nDefaultProfileID)
		{
			m_bIsDefaultProfileMyPage = true;
			m_bIsMyPage = true;
	    	//use the special tip
	    	HTMLGenericElement e = new HTMLGenericElement(m_asOwner.GetString(150, "ptmsgs_tips"));
	    	((TipsModel)m_asOwner.GetModel("TipsModel")).SetTip(e);
		}
		
		
		// When editing, the page's own portlets are loaded and are never ignored as template
		// portlets.
		if (2 == GetEditorType()) // OBJLIB_EDIT
		{
			//get the initially assigned pagetemplate (from create time)
			//and whether it was inherited
			int nPageType = ((IPTPage)m_ptObject).GetPageType();
			int nPageTemplateID = ((IPTPage)m_ptObject).GetPageTemplateID();
			boolean bIsInherited = ((IPTPage)m_ptObject).GetInheritPageTemplate();

			ASQueryResultWrapper qrw = new ASQueryResultWrapper(((IPTPage)m_ptObject).QueryPortlets());
			 ptqrPortlets = qrw;
	
				bIgnorePortletFromPageTemplate = false;
				
		    //show link "OBJECT SECURITY"
			((EditorAS)m_asOwner).GetLeftMenu().HideLink(false, "ObjectSecurity");
				
			// Object Security was just shown; default-profile pages hide it again, together with
			// Migration History.
			if (m_bIsDefaultProfileMyPage)
			{
				//hide it
				((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, "ObjectSecurity");

				//hide link Migration History
				((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, "MigrationHistoryPlugin");
			}
			
			//the first page of the user's My Pages is the home My Page
			if ((0 > m_nFolderID) && m_Session.GetSessionInfo().GetCurrentMyPage(m_nObjectID).GetIsFirstPageInContainer())
			{
				((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).SetIsHomeMyPage(true);		
			}

		}
		else // OBJLIB_CREATE || OBJLIB_FOLDERDEFAULT - both default together
		{
			int nPageLayoutType;
			// Used only when no page template is chosen.
			if (LayoutService.getChooserInstance().GetPortletLayoutsEnabled(m_asOwner))
			{
				nPageLayoutType = -41;
			}
			else // port five or less
			{
				nPageLayoutType = 1;
			}

			//*******now instantiate the credentials for this page
			// get the selected Page Template
			int nPageTemplateID = HTTPHelpers.GetArgumentAsInt(_htFormData, "ptID", 0);
			// if I'm here becuase of the OBJLIB_FOLDERDEFAULT option, then the page template option is set initially to inherit from page template
			boolean bInheritPageTemplate = HTTPHelpers.GetArgumentAsBoolean(_htFormData, "inherit", (0 != nPageTemplateID));
			
			// determine whether to examine portlets from page template
			if (bInheritPageTemplate)
			{
				bIgnorePortletFromPageTemplate = false;
			}
			else
			{
				bIgnorePortletFromPageTemplate = true;
			}
				
			// apply Page Template first to set initial settings
			((IPTPage)m_ptObject).SetPageTemplateID(nPageTemplateID);
			if (0 != nPageTemplateID) 
			{
				((IPTPage)m_ptObject).SetDefaultsFromPageTemplate(nPageTemplateID);
			}
			else
			{
				((IPTPage)m_ptObject).SetPageType(nPageLayoutType);
			}
	
			//and now use the inuput arguments
			((IPTPage)m_ptObject).SetInheritPageTemplate(bInheritPageTemplate);
			
		    // With no template, ptqrPortlets stays null when passed to InitializePlugIn.
		    if (0 != nPageTemplateID)
		    {
				// get the page's gadgets
		    	IPTPageTemplate ptPageTemplate = (IPTPageTemplate)(m_Session.GetPageTemplates().Open(nPageTemplateID, false));

		    	ASQueryResultWrapper qrw = new ASQueryResultWrapper(ptPageTemplate.QueryGadgets());
                ptqrPortlets =  qrw;
		    }


	        //hide "OBJECT SECURITY" link
			((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, "ObjectSecurity");
			//hide link Migration History
			((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, "MigrationHistoryPlugin");

	        //a user's first My Page is the home My Page
	        if ((0 > m_nFolderID) && (0 ==  m_Session.GetSessionInfo().GetCurrentMyPages().RowCount()))
			{
				((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).SetIsHomeMyPage(true);		
			}
		}


		// Runs after the page and template defaults above are set.
		StartLocNamesList2();
		((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).SetOpenerClassID(514);
		((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).SetOpenerObjectID(m_nObjectID);
		
		
	    //init the plug-in proper
		if(0 > m_nFolderID)
		{ //not allow "free form" gadget for My Page
			((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).SetAllowFreeFormSection(false);
		}
		else
		{
			((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).SetAllowFreeFormSection(true);
		}
		
		((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).InitializePlugIn(((IPTPage) m_ptObject), 400, ptqrPortlets, bIgnorePortletFromPageTemplate, m_Session);
		((PageTemplateListModel)m_asOwner.GetModel("PageTemplateList")).InitializePageTemplateList(m_Session, ((IPTPage)m_ptObject).GetPageTemplateID(), ((IPTPage)m_ptObject).GetInheritPageTemplate(), 63);

	}

	public String GetName()
	{
	    return STR_MVC_CLASS_NAME;
	}



	/**
	 * Update the object properties and rehash the properties
	 * @param _sPageName the name of the submitted page
	 * @param _htFormData hash table of form elements
	 * @return the new status of the page
	 */
	public int SavePage(String _sPageName, XPHashtable _htFormData) {

		//saving the primary page
	    int nPageStatus = super.SavePage(_sPageName, _htFormData);
	    
	    // Base properties are saved first. The layout section is saved only on PageMain
	    // submissions.
	    if(_sPageName.equals("PageMain"))
	    {
	    	((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).SaveSection(_htFormData);
	    }

	    return nPageStatus;

	}
	
	
	/**
	 * @return Returns true if this page is a user My Page
	 */
	public boolean GetIsMyPage()
	{
		return m_bIsMyPage;
	}

	/**
	 * @return Returns true if this page belongs to the default user
	 */
	public boolean GetIsDefaultProfileMyPage()
	{
		return m_bIsDefaultProfileMyPage;
	}
	
	public void DoTaskOnComeBackFromSubEditor()
	{
		// The base handling runs before the new portlet is reposted into the layout.
		super.DoTaskOnComeBackFromSubEditor();
		
		// repost the portlet added in the sub editor to the layout
		((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).RepostNewPortlet();		
	}


}
