package com.lansadex.portalpages.admin.editors.bestbets;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.portaluiinfrastructure.search.IBaseSearchResultModelRO;
import com.lansadex.portaluiinfrastructure.search.IntegratedSearchAS;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;

/**
 * Best Bets Editor.  Used to create a new bb or edit an existing bb.
 */
public class BestBetEditorAS  extends PTEditorAS
{
	public static final String STR_MVC_CLASS_NAME = "BestBetEditor";

	public BestBetEditorAS()
	{
		super();
	}
	
	public Object Create()
	{
		return(new BestBetEditorAS());
	}
	
    public String GetEditorTitle()
    {
        return(  GetString(155,"ptmsgs_portaladminmsgs") );
    }
 
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}


	public String GetRepostControlName()
	{
		return "BestBetRepost";
	}

	public void Init()
	{
		// Set before super.Init() so the base class and the GetModel call below use the Best Bet
		// model.
		m_strModelName = BestBetModel.STR_MVC_CLASS_NAME;
		super.Init();
		
		// register the entities used for searching
		IntegratedSearchAS.RegisterSearchClasses(this);
		
		IModel m_modelBestBetEditor = GetModel(BestBetModel.STR_MVC_CLASS_NAME);
		IBaseSearchResultModelRO m_modelSearchResult = (IBaseSearchResultModelRO)GetModel("SearchResult");

		RegisterPage( new BestBetEditorDP() );
		//	views
		RegisterView("BestBetEditorView",m_modelBestBetEditor);
		// The search box and search results views share the one SearchResult model.
		RegisterView("SearchBoxView",m_modelSearchResult); 
		RegisterView("SearchResultsView",m_modelSearchResult); 
				
		// controls
		RegisterControl("BestBetRepost",m_modelBestBetEditor);  //setup the repost control

		SetCurrentPage(BestBetEditorDP.STR_MVC_CLASS_NAME);
	}
	
	/**
	 * This is called whenever the current page is set; it also sets the help topic.
	 */
	public void SetCurrentPage(IDisplayPage _dp)
	{
		super.SetCurrentPage(_dp);
		// Runs after the base call on every page change, so this help topic stays in effect for
		// every page.
		SetHelpTopic("PT_EditBestBet");
	}

	/**
	 * Passes the current form data on to the base class.
	 */
	public void SetCurrentFormData(XPHashtable _htFormData)
	{
		super.SetCurrentFormData(_htFormData);
	}
	
	
}
