package com.lansadex.portalpages.admin.editors.authsource.lansadex;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorAS;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLList;
import com.lansadex.xpshared.htmlelements.HTMLListItem;

/**
 * This is the Editor controller for the LansadexAuthSourceEditor editor.
 */
public class LansadexAuthSourceEditorAS extends ObjEditorAS
{
	private static OpenLogger log= OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),LansadexAuthSourceEditorAS.class.getName());
	public static final String STR_MVC_CLASS_NAME = "LansadexAuthSourceEditor";
	private static final String sClassName = LansadexAuthSourceEditorAS.class.getName();

	public LansadexAuthSourceEditorAS() {
		super();
	}
	
	public String GetEditorTitle()
	{
		return GetString(1704,"ptmsgs_portaladminmsgs");
	}

	public Object Create()
	{
		return (new LansadexAuthSourceEditorAS());
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public String GetRepostControlName() 
	{
		return "ObjEditorRepost";
	}

	/**
	 * This is the entry point of the editor 
	 * On initialization of the editor, you must specify the model, the editor pages and the menu that will be used.
	 */
	public void Init()
	{
		// Assigned before super.Init() and before GetModel(m_strModelName) below, both of which
		// run with this name in place.
		m_strModelName = LansadexAuthSourceEditorModel.STR_MVC_CLASS_NAME;

		super.Init();  // initialize base class 
		
		// register views needed by this editor
		RegisterView("AuthSourceSelectAuthPartnerView", GetModel(m_strModelName));
		
		// register the pages used by the editor
		RegisterPage(new MainDP());

		// set the current page
		SetCurrentPage("LansadexAuthSourceMain");

		// add the links in the menu bar of the editor
		int nMenuOneID = m_mEditorMenu.StartNewSubMenu(GetString(625,"ptmsgs_portaladminmsgs")); 
		// The link target must equal MainDP.STR_MVC_CLASS_NAME, which is the page registered
		// above.
		m_mEditorMenu.AddLinkToSubMenu(nMenuOneID,"LansadexAuthSourceMain");
        
		// add the Names and Security links
		int nMenuTwoID = m_mEditorMenu.StartNewSubMenu(GetString(1703, "ptmsgs_portaladminmsgs"));
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "LocNames");
		m_mEditorMenu.AddLinkToSubMenu(nMenuTwoID, "ObjectSecurity");
		
		// add a tip to the page
		TipsModel tm = (TipsModel)GetModel("TipsModel");
		// Without a tips model, the editor is still fully set up, because views, pages and menus
		// are registered before this point. Only the tip is skipped.
		if(tm == null)
		{
			return;
		}
		// Any failure while building the tip is logged and swallowed, so Init still completes and
		// the editor opens without a tip.
		try
		{
			tm.SetTipTitle(GetString(626, "ptmsgs_portaladminmsgs")); //add title
			HTMLElementCollection coll = new HTMLElementCollection();
			// The HTML comment names this class so the tip text can be traced back to where it is
			// configured.
			coll.SetPreComment("TIPWRITER: This tip is configured in the " + sClassName + " file.");
			HTMLElement eTip = new HTMLGenericElement(GetString(627, "ptmsgs_portaladminmsgs")); //add intro text
			HTMLList l = new HTMLList(2);
			HTMLListItem it = null;

			coll.AddInnerHTMLElement(eTip);
			coll.AddInnerHTMLElement(l);
			tm.SetTip(coll);
			// Clears any secondary tip so only the tip built here is shown.
			tm.SetSecondarTip(null);

			//add tips list
			it = new HTMLListItem(); //1
			l.AddInnerHTMLElement(it);
			it.AddInnerHTMLString(GetString(628, "ptmsgs_portaladminmsgs"));

			it = new HTMLListItem(); //2
			l.AddInnerHTMLElement(it);
			it.AddInnerHTMLString(GetString(629, "ptmsgs_portaladminmsgs"));
			
			it = new HTMLListItem(); //3
			l.AddInnerHTMLElement(it);
			it.AddInnerHTMLString(GetString(630, "ptmsgs_portaladminmsgs"));
		}
		catch(Exception ex)
		{
			log.Error(ex,"Couldn't generate tip.");
		}
	}
}
