package com.lansadex.portalpages.admin.editors.page;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.errordisplay.ErrorModel;
import com.lansadex.uiinfrastructure.statichelpers.PersonalSettingsHelper;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public class PageEditorAS extends ObjEditorAS
{
    //Logging
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService
		.GetComponent("Portal_Admin"),
		"com.lansadex.portalpages.admin.editors.page.PageEditorAS");

    // MVC class name
    public static final String STR_MVC_CLASS_NAME = "PageEditor";

    //Constants
    private static final String sClassName =
		"com.lansadex.portalpages.admin.editors.page.PageEditorAS";
    public static final String PLUGIN_PAGE_TEMPLATE_LIST = "PageTemplateList";
    public static final int LAYOUTTABLE_TOP = 175;
    public static final int LAYOUTTABLE_LEFT = 259;

	
	public PageEditorAS()
	{
		super();
	}

	public Object Create()
	{
		return new PageEditorAS();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public String GetEditorTitle()
	{
		// Editor type 1 gets the fixed new-object title. Every other type formats the object name
		// into the edit title.
		EditorModel em = (EditorModel)GetModel(m_strModelName);
		if (1 == em.GetEditorType())
		{ //asking for the new name
			return GetString(2718, "ptmsgs_portaladminmsgs");
		}
		else // OBJLIB_EDIT, or OBJLIB_FOLDERDEFAULT -- both use the "edit" title
		{
			return XPResourceManager.FormatMessage(GetString(2719, "ptmsgs_portaladminmsgs"), GetObjectName());
		}
	}

	public String GetDependenciesViewName()
	{
		return "PageDependenciesView";
	}

	public String GetRepostControlName()
	{
		return "PageRepost";
	}

	public void Init()
	{
		// Set ahead of super.Init() and the GetModel call below so both use PageEditorModel.
		m_strModelName = "PageEditorModel";
		super.Init();
		IModel myModel = GetModel(m_strModelName);
		PageMainDP myMainPage = new PageMainDP();
		// The main page's validation also runs repostLayout, so the layout plug-in state is
		// reposted along with the form.
		myMainPage.AddToValidationFunction("repostLayout");
		RegisterPage(myMainPage);

		log.Info("PageEditorAS::Constructor: Register display pages succesful");

		// These names must match GetDependenciesViewName and GetRepostControlName, or the editor
		// will look up a view and control that were never registered.
		RegisterView("PageDependenciesView", myModel);
		log.Info("PageEditorAS::Constructor: Register views succesful");

		RegisterControl("PageRepost", myModel);
		
		log.Info("PageEditorAS::Constructor: Register controls succesful");
		
		//Set the Default Page
		SetCurrentPage("PageMain");
		
		// The layout views and control are all bound to this one plug-in model. PageEditorModel
		// fetches it under the same "PageLayoutPlugIn" name.
		RegisterModel("PageLayoutPlugIn");
		IModel myPageLayoutModel = GetModel("PageLayoutPlugIn");
		
		RegisterView("EditPageLayout", myPageLayoutModel);
		RegisterView("EditPageLayoutHeader", myPageLayoutModel);
		//View for the page layout alternatives
		RegisterView("EditPageLayoutAlt", myPageLayoutModel);
		RegisterControl("PageLayout", myPageLayoutModel);
		
		// PageEditorModel reads this model as "PageTemplateList", so PLUGIN_PAGE_TEMPLATE_LIST
		// must keep that value.
		RegisterModel("PageTemplateList", PLUGIN_PAGE_TEMPLATE_LIST);
		IModel myPageTemplateListModel = GetModel(PLUGIN_PAGE_TEMPLATE_LIST);
		RegisterView("TemplateList", PLUGIN_PAGE_TEMPLATE_LIST, myPageTemplateListModel);
		RegisterControl("ExpList", PLUGIN_PAGE_TEMPLATE_LIST, myPageTemplateListModel);
		
		
		//Add default pages to menu
		int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(2723, "ptmsgs_portaladminmsgs"));
		// Menu links refer to page names, so "PageMain" must match the name the main display page
		// registers under.
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, "PageMain");
		
		
		//Add task to menu
		int nMenuTwoID = m_mEditorMenu.StartNewSubMenu(GetString(2724, "ptmsgs_portaladminmsgs"));
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "LocNames");
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "ObjectSecurity");
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "MigrationHistoryPlugin");


		//Initialize tips
		TipsModel tm = (TipsModel)GetModel("TipsModel");
		// The tips model can be absent. Any failure while building tips is logged and never stops
		// Init.
		if (tm != null)
		{
			try
			{
				tm.SetGeneratingClass(sClassName);
				HTMLGenericElement e;
				int iTitleId = 144; //treated as a constant, just easier to read this way
				int iTipId = 145; //treated as a constant, just easier to read this way
				int iSecondaryTipId = 146; //treated as a constant, just easier to read this way
				tm.SetTipTitle(GetString(iTitleId, "ptmsgs_tips"));
				e = new HTMLGenericElement(GetString(iTipId, "ptmsgs_tips"));
				tm.SetTip(e);

				String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips");
				//don't wrap if it's set to "none"
				if (!"none_do_not_translate".equals(sSecondary))
				{
					e = new HTMLGenericElement(sSecondary);
					tm.SetSecondarTip(e);
				}
			}
			catch(Exception ex)
			{
				log.Error(ex, "Couldn't generate tip.");
			}
		}
	}


	/**
	 * Overridden to set the help topic for the main page
	 */
	public void SetCurrentPage(IDisplayPage page)
	{
		// The base class runs first. The help topic is set only for PageMain, and other pages keep
		// whatever topic is already set.
		super.SetCurrentPage(page);

	    String sPageName = page.GetName();
	    if ("PageMain".equals(sPageName))
	    {
			SetHelpTopic("PT_Page_MainSettings");
	    }

	}
	
	/**
	 * to get the new top for the layout table
	 */
	public static int GetLayoutTableTop(AActivitySpace asOwner)
	{
	    String strLang = XPConvert.ToString(PersonalSettingsHelper.GetPersonalSettingValue("strLanguage", asOwner));

	    // Example: "ja" with a cached error on a normal page gives 175 + 9 + 40 + 95 = 319. A
	    // default-profile My Page in "en" skips the 95, because it is also a My Page, and gives
	    // 175 + 12 = 187. Languages not listed add nothing.
	    int nLayoutTop = LAYOUTTABLE_TOP;
	    
	    //japanese
	    if (strLang.equals("ja"))
	    {
	    	nLayoutTop += 9;
	    }
	    //chinese
	    else if (strLang.equals("zh"))
	    {
	    	nLayoutTop += 9;
	    }
	    //korean
	    else if (strLang.equals("ko"))
	    {
	    	nLayoutTop += 4;
	    }
	    //french
	    else if (strLang.equals("fr"))
	    {
	    	nLayoutTop += 2;
	    }
	    //german
	    else if (strLang.equals("de"))
	    {
	    	nLayoutTop += 2;
	    }
	    //English
	    else if (strLang.equals("en"))
	    {
	    	nLayoutTop += 0;
	    }
	    //it
	    else if (strLang.equals("it"))
	    {
	    	nLayoutTop += 0;
	    }
	    //pt
	    else if (strLang.equals("pt"))
	    {
	    	nLayoutTop += 0;
	    }
	    //ES
	    else if (strLang.equals("es"))
	    {
	    	nLayoutTop += 0;
	    }
	    
		//here DON'T check forHasError() or HasWarnings()
		//the error messages always displayed at top
		//if it has error -- cached error msg exist (non-js html)
		if (((ErrorModel)asOwner.GetModel("ErrorModel")).GetErrors().MoveNext())
		{
			//we have to move down for the error bar
			nLayoutTop += 40;
		}
	    
	    //add title offset
	    if (!((IPageEditorModelRO)asOwner.GetModel("PageEditorModel")).GetIsMyPage())
	    {
	    	//normal page and portal default
	    	nLayoutTop += 95;
	    }
	    //user default profile my page
	    if (((IPageEditorModelRO)asOwner.GetModel("PageEditorModel")).GetIsDefaultProfileMyPage())
		{
	    	nLayoutTop += 12;
		}
	    
	    return nLayoutTop;
	}
}
