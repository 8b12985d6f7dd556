/*
 * Sets up the search settings editor activity space. Init registers the SearchSettingsDP page and
 * a view bound to the model of the same name, then makes that page current. It also adds the page
 * to the editor menu, sets the help topic and fills in the tips panel when a tips model exists.
 * CheckBasicAccess shuts out guest sessions unless they are editing the default profile.
 */
package com.lansadex.portalpages.browsing.portalsettings.search;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public class SearchSettingsAS extends PTEditorAS {
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.portalsettings.search.SearchSettingsAS");

	public static final String STR_MVC_CLASS_NAME = "SearchSettings";
	private static final String sClassName = "com.lansadex.portalpages.browsing.portalsettings.search.SearchSettingsAS";

	public Object Create() { 
		return new SearchSettingsAS(); 
	}
	
	public String GetEditorTitle() { 
		return GetString(1031,"ptmsgs_portalbrowsingmsgs"); 
	}
	
	@Override
	public String GetName() { 
		return STR_MVC_CLASS_NAME; 
	}	

	@Override
	public void Init() {
		// The model name is set before super.Init(), and GetModel below looks the model up by this
		// same name.
		m_strModelName = STR_MVC_CLASS_NAME;
		super.Init();
		
		IModel myModel = GetModel(m_strModelName);
		RegisterPage(new SearchSettingsDP());
		RegisterView(STR_MVC_CLASS_NAME, myModel);
		
		SetCurrentPage(STR_MVC_CLASS_NAME);
		
		int nMenuOneID = this.m_mEditorMenu.StartNewSubMenu(GetString(1032,"ptmsgs_portalbrowsingmsgs"));
		this.m_mEditorMenu.AddLinkToSubMenu(nMenuOneID, STR_MVC_CLASS_NAME);
		
		SetHelpTopic("PT_SearchPreferences_MainSettings");
		
		// Without a TipsModel, the tip setup is skipped and the rest of Init is unaffected.
		TipsModel tm = (TipsModel) GetModel("TipsModel");
		if (tm != null) {
			try {
				tm.SetGeneratingClass(sClassName);
				int iTitleId = 129;
				int iTipId = 130;
				int iSecondaryTipId = 131;
				tm.SetTipTitle(GetString(iTitleId,"ptmsgs_tips"));
				HTMLGenericElement e = new HTMLGenericElement(GetString(iTipId,"ptmsgs_tips"));
				tm.SetTip(e);
				String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips");
				// The secondary tip is added only when its message is not the
				// none_do_not_translate marker.
				if ("none_do_not_translate".equals(sSecondary) == false) {
					e = new HTMLGenericElement(sSecondary);
					tm.SetSecondarTip(e);
				}
			}
			catch (Exception ex) {
				log.Error(ex, "Couldn't generate tip.");
			}
		}
		
	}

  @Override
  public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace) {
  	boolean isGuest = LansadexHelpers.IsGuestSession(this);
    // Non-guest sessions are always allowed.
    if (isGuest && !LansadexHelpers.IsEditingDefaultProfile(this)) {
      return false;
    }
    return true;
  }

  
}
