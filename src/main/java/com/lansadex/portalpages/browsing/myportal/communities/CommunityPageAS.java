/*
 * Activity space for a community page. Init registers the My Portal pages, a My Portal model wired
 * to a CommunityMyPortalModelHelper, and the views and controls bound to that model.
 * GetStyleSheetLinks replaces the default stylesheet links with the community's own stylesheet
 * when the community has a header and a stylesheet name. Because it casts the model's helper to
 * the community helper, it depends on Init having installed that helper.
 */
package com.lansadex.portalpages.browsing.myportal.communities;

import com.lansadex.portalpages.browsing.myportal.MyPortalDP;
import com.lansadex.portalpages.browsing.myportal.MyPortalModel;
import com.lansadex.portalpages.browsing.myportal.MyPortalPartialPortletsDP;
import com.lansadex.portalpages.common.uiparts.LansadexAS;
import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlconstructs.PTStyleSheetLink;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;

public class CommunityPageAS extends LansadexAS
{
	public static final String STR_MVC_CLASS_NAME="CommunityPage";

	public Object Create()
	{
		return new CommunityPageAS();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	/**
	 * Must match the name of the repost control registered in Init.
	 */
	public String GetRepostControlName()
	{
		return "IntrinsicPortletsRepostControl";
	}
	
	/**
	 * Method returns StyleSheet link for community page
	 * @return css link
	 */
	public HTMLElementCollection GetStyleSheetLinks()
	{
		String strSSLang= (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", this);
		MyPortalModel portalMoodel = (MyPortalModel)GetModel("MyPortal");
		// Fails with a ClassCastException if the model's helper is not the community helper set in
		// Init.
		CommunityMyPortalModelHelper helper = (CommunityMyPortalModelHelper)portalMoodel.GetHelper();
		
		// The stylesheet is fetched only for a positive header ID; a header ID of 0, which the
		// helper also returns on error, leaves the name empty and selects the base class links.
		int nHeaderID = helper.GetHeaderID(portalMoodel.GetCommunityID());
		String strStyleSheet = "";
		if(nHeaderID > 0)
			strStyleSheet = helper.GetStyleSheet(portalMoodel.GetCommunityID());
		HTMLElementCollection pCollection = null;
		// Empty and null names both fall back to the base class; equals is called on the literal,
		// so a null name does not throw.
		if("".equals(strStyleSheet) || (strStyleSheet == null))
		{
			pCollection = super.GetStyleSheetLinks();
		}
		else //build the community stylesheet link
		{
			//prefix the stylesheet with "d_" for non-standard access styles
			if(GetIsAccessStyleNonStandard())
				strStyleSheet = "d_" + strStyleSheet;

			// With a non-standard access style, a stylesheet named community.css is linked as
			// d_community.css, together with the user's language setting.
			PTStyleSheetLink ptStyleSheetLink = new PTStyleSheetLink(strStyleSheet, strSSLang);
			pCollection = new HTMLElementCollection();
			// If building the link throws, the base class links are returned instead.
			try
			{
				// The link is resolved against the configured stylesheets base URL.
				pCollection.AddInnerHTMLElement(ptStyleSheetLink.GetLinkAsHTMLElement(ConfigHelper.GetStyleSheetsBaseURL(this)));
			}
			catch (HTMLException e)
			{
				pCollection = super.GetStyleSheetLinks();
			}
			catch (Exception e)
			{
				pCollection = super.GetStyleSheetLinks();
			}
		}
		return pCollection;
	}

	public void Init()
	{
		// Base initialisation runs before anything is registered here.
		super.Init();
		//register new page processor for community portal page
		LansadexDP myPortalDP = new MyPortalDP();
		RegisterPage(myPortalDP);
		RegisterPage(new MyPortalPartialPortletsDP());
		//register model, set its helper, and register views and controls
		RegisterModel("MyPortal"); //register model
		// The model is fetched once, so every view and control below is bound to the same
		// instance, with the community helper set before any of them is registered.
		IModel myModel = GetModel("MyPortal");
		((MyPortalModel)myModel).SetMyPortalModelHelper(new CommunityMyPortalModelHelper());
		RegisterView("MyPortalContent", myModel);
		RegisterView("CommunityInvitationJoin", myModel);
		RegisterControl("JoinCurCommunity", myModel);
		RegisterView(CommunityUnsubscribeView.STR_MVC_CLASS_NAME, myModel);
		RegisterControl("UnsubscribeCurCommunity", myModel);
		RegisterView("MyPortalHeaderView", myModel);
		RegisterView("MyPortalFooterView", myModel);
		RegisterControl("SetPage", myModel);

		RegisterControl("SetCommunity", myModel);
		RegisterControl("CollapsePortlet", "ExpandPortlet", myModel);
		RegisterControl("CollapsePortlet", "CollapsePortlet", myModel);
		RegisterControl("AddRemovePortlet", myModel);
		RegisterControl("ReorderPortlets", myModel);

		//register the repost control
		RegisterControl("IntrinsicPortletsRepostControl", myModel);

		RegisterControl("DefaultPage", "", myModel);		
		//set the help topic
		SetHelpTopic("PT_MyCommunities");


	}
}
