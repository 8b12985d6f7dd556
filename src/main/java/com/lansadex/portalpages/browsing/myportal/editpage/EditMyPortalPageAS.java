/*
 * Sets up the activity space behind the editor that creates or edits a My Page. Init registers the
 * display page, the page-name and page-layout plug-in models with their views and controls, and
 * makes EditMyPortalPage the current page. The main model, fetched by STR_MVC_CLASS_NAME, drives
 * both the editor title and the help topic. A non-empty parent form name marks a community edit
 * page, and IsCreateMyPage separates creating a page from editing one. CheckBasicAccess widens the
 * inherited check for two controls.
 */
package com.lansadex.portalpages.browsing.myportal.editpage;

import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.form.AFormDP;

public class EditMyPortalPageAS extends PTEditorAS
{
	/**
	 * Operational Variables
	 */
	public static final String STR_MVC_CLASS_NAME = "EditMyPortalPage";
	public static final String strPageNamePlugInKey = "PageName";
	/**
	 * Base pixel position of the layout table; EditMyPortalPageDP.GetLayoutTableTop adds or
	 * subtracts per-language and per-browser offsets from this value.
	 */
	public static final int LAYOUTTABLE_TOP = 226;
	public static final int LAYOUTTABLE_LEFT = 13; 

	/**
	 * CheckBasicAccess()
	 * The RefreshEditPage and EditPageCreateDefault controls are always allowed.
	 */
	@Override
	public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
	{
		boolean bAccess = super.CheckBasicAccess( strPage, strControl, bSameSpace );

		// The null check comes before equals, and a match overrides whatever the inherited check
		// returned, even false.
		if ( null != strControl && (strControl.equals( "RefreshEditPage" ) || strControl.equals( "EditPageCreateDefault" )) )
		{
			bAccess = true;
		}
		return bAccess;
	}

	/**
	 * standard method to create this AS object
	 */
	public Object Create()
	{
		return new EditMyPortalPageAS();
	}

	public String GetEditorTitle()
	{
		if (((EditMyPortalPageModel)GetModel(m_strModelName)).IsCreateMyPage()) {
			return GetString(1256,"ptmsgs_portalbrowsingmsgs");
		}
		return GetString(664,"ptmsgs_portalbrowsingmsgs");
	}

	@Override
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public String GetRepostControlName()
	{
		return "EditPageRepost";
	}

	@Override
	public void Init()
	{
		m_strModelName = STR_MVC_CLASS_NAME;
		super.Init();
		IModel myModel = GetModel( STR_MVC_CLASS_NAME );

		AFormDP myPage = new EditMyPortalPageDP();
		// Adds the named script functions to the page's validation function.
		myPage.AddToValidationFunction("repostLayout");
		myPage.AddToValidationFunction("validatePageName");
		RegisterPage( myPage );
		
		RegisterView( "EditCommunityPage", myModel );
		RegisterControl( "EditPageRepost", myModel );
      	RegisterControl("RefreshEditPage", myModel);
      	RegisterControl("EditPageCreateDefault", myModel);
      	SetCurrentPage( STR_MVC_CLASS_NAME );

		// register the name plug-in with its associated model
		RegisterModel( "PageNamePlugIn" );
		// Fetched right after RegisterModel under the same key.
		IModel myPageNameModel = GetModel( "PageNamePlugIn" );
		RegisterView( strPageNamePlugInKey, myPageNameModel );

		// register the layout plug-in, its associated model and view to the page. In
		// addition, prepare for the 'alternate' views (those used w/o drag/drop capability)
		RegisterModel( "PageLayoutPlugIn" );
		// The three layout views and the PageLayout control all share this single model instance.
		IModel myPageLayoutModel = GetModel( "PageLayoutPlugIn" );
		RegisterView( "EditPageLayout", myPageLayoutModel );
		RegisterView( "EditPageLayoutHeader", myPageLayoutModel );
		RegisterView( "EditPageLayoutAlt", myPageLayoutModel );
		RegisterControl( "PageLayout", myPageLayoutModel );
	}

	public boolean IsCommunityEditPage()
	{
        String strParentFormName = ((IEditMyPortalPageModelRO)GetModel(STR_MVC_CLASS_NAME)).GetParentFormName();
        // Returns false when the parent form name is null or empty.
        return !"".equals(strParentFormName) && null != strParentFormName;
	}
	
	@Override
	public void SetCurrentPage(IDisplayPage page)
	{
		super.SetCurrentPage(page);
		// A community page takes precedence: its help topic is chosen even if the create flag is
		// also set.
		if (IsCommunityEditPage()) {
			SetHelpTopic("PT_Community_EditPage");
		} else {
			if (((EditMyPortalPageModel)GetModel(STR_MVC_CLASS_NAME)).IsCreateMyPage())
			{
				SetHelpTopic("PT_CreatePage");
			}
			else
			{
				SetHelpTopic("PT_MyPage_EditPage");
			}
		}
	}

}
