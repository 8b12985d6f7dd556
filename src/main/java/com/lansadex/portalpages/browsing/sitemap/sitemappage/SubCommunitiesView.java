/*
 * Builds the header of a site map page: a breadcrumb trail followed by a folder banner that
 * carries a go-up button. Display calls DisplayBreadCrumbs and then DisplayBanner, and collects
 * their output in one collection. The breadcrumb root link and the banner button use the same URL,
 * which runs the SetSiteMap control on the SiteMap page with the model's community id and mode.
 * Init must run before Display, because both builders read the owner space and the model. Errors
 * are logged, and whatever was built is still returned instead of throwing.
 */
package com.lansadex.portalpages.browsing.sitemap.sitemappage;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.ElementName;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTBreadcrumbPath;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class SubCommunitiesView implements IView
{
	private static OpenLogger log = 
		OpenLogService.GetLogger(
				OpenLogService.GetComponent("Portal_Browsing"),
				"com.lansadex.portalpages.browsing.sitemap.sitemappage.SubCommunitiesView"
		);

	public static final String STR_MVC_CLASS_NAME = "SubCommunities";

	/**
	 * Both fields are set only by Init. They stay null on instances made by the constructor or by
	 * Create until Init runs.
	 */
	protected AActivitySpace m_asOwner;
	protected SiteMapModel m_asModel;

	public SubCommunitiesView()
	{
	}

	public Object Create()
	{
		return new SubCommunitiesView();
	}

	/**
	 * Breadcrumbs are added before the banner so the trail renders above it. If the first add
	 * throws, the banner is not added.
	 */
	public HTMLElement Display()
	{
		HTMLElement result = null;
		HTMLElementCollection container = new HTMLElementCollection();
		result = container;

		try
		{

			container.AddInnerHTMLElement(DisplayBreadCrumbs());
			container.AddInnerHTMLElement(DisplayBanner());
		}
		catch (HTMLException he)
		{
			log.Error(he, he.getMessage());
		}

		return result;
	}

	/**
	 * Returns an empty script element, so this view contributes no page script.
	 */
	public HTMLScript DisplayJavascript()
	{
		return new HTMLScript("text/javascript");
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public void Init(IModelRO model, AActivitySpace parent)
	{
		// Throws ClassCastException if the model passed in is not a SiteMapModel.
		m_asModel = (SiteMapModel) model;
		m_asOwner = parent;
	}

	private HTMLElement DisplayBanner()
	{
		final HTMLElement result;

		HTMLElementCollection container = new HTMLElementCollection();

		result = container;

		try
		{
			// The folder banner and its image are taken from the factory for the owner space. The
			// folder icon then replaces whatever the banner's image container held.
			PTConstruct myConstruct =
				UIConstructFactory.GetConstruct(
						PTBannerType.FOLDER,
						true,
						m_asOwner);

			PTConstruct myImage =
				UIConstructFactory.GetConstruct(
						PTImageType.ICON_FOLDER_COMMUNITY_OPEN,
						true,
						m_asOwner);

			myConstruct.ReplaceNestedElementsWithElement(
					PTBannerType.FOLDER.FOLDER_IMG_CONTAINER_ELEMENT_NAME,
					myImage.GetHTMLElement());

			ElementName eNameBanner =
				PTBannerType.FOLDER.GetElementName("banner_title_enid");

			// Banner title is message 986, which is the same text GetBreadcrumbPath uses as the
			// trail's last item.
			myConstruct.ReplaceNestedElementsWithHTMLString(
				eNameBanner,
				m_asOwner.GetString(
					986,
					"ptmsgs_portalbrowsingmsgs"));

			PTConstruct myButtonConstruct =
				UIConstructFactory.GetConstruct(
						PTButtonType.GO_UP,
						true,
						m_asOwner);

			ElementName elementName =
				PTButtonType.GO_UP.GetElementName("button_title_enid");

			// Message 987 is used as the button label and also as the alt and title text on the
			// button images.
			myButtonConstruct.ReplaceNestedElementsWithHTMLString(
					elementName,
					m_asOwner.GetString(
							987,
							"ptmsgs_portalbrowsingmsgs"));

			ConstructFactory.SetAltOnButtonImages(
					myButtonConstruct,
					m_asOwner.GetString(
							987,
							"ptmsgs_portalbrowsingmsgs"));

			ConstructFactory.SetTitleOnButtonImages(
					myButtonConstruct,
					m_asOwner.GetString(
							987,
							"ptmsgs_portalbrowsingmsgs"));

			ASURL asurl = new ASURL(m_asOwner);
			asurl.SetLinkGetCachedSpace(m_asOwner);
			asurl.SetControl("SetSiteMap");
			asurl.SetDisplayPage("SiteMap");
			asurl.AddControlArgument(
					"CommunityID",
					XPConvert.ToString(m_asModel.GetCommunityID()));
			asurl.AddControlArgument(
					"Mode",
					XPConvert.ToString(m_asModel.GetMode()));

			// If the nested element is not an anchor, the ClassCastException is caught below and
			// the banner comes back empty.
			HTMLAnchor anchor =
				(HTMLAnchor) (
					myButtonConstruct.GetNestedElement(
						PTButtonType
							.GO_UP
							.GetElementName("button_anchor_enid")));

			anchor.SetHRef(asurl.GetURLAsString());

			myButtonConstruct.ReplaceNestedElementsWithHTMLString(
					elementName,
					m_asOwner.GetString(
							987,
							"ptmsgs_portalbrowsingmsgs"));

			// Puts the finished button into the banner's extra cell.
			myConstruct.AddElementToNestedElement(
				PTBannerType.FOLDER.GetElementName("banner_extcell_enid"),
				myButtonConstruct.GetHTMLElement());

			// The banner enters the container only at the very end, so any earlier failure leaves
			// an empty collection.
			container.AddInnerHTMLElement(myConstruct.GetHTMLElement());

		}
		catch (Exception e)
		{
			log.Error(e, e.getMessage());
		}

		return result;

	}

	private HTMLElement DisplayBreadCrumbs()
	{
		// Collection holding the breadcrumb path followed by a line break.
		HTMLElementCollection myGroup = new HTMLElementCollection();
		HTMLElement result = myGroup;
		try
		{

			myGroup.AddInnerHTMLElement(
				GetBreadcrumbPath().GetPathAsHTMLElement());

			myGroup.AddInnerHTMLElement(new HTMLBr());

		}
		catch (Exception e)
		{
			// On failure the group may hold only part of the trail; it is returned anyway.
			log.Error(e, "Error creating SubCommunities Section.");
		}
		return result;
	}

	/**
	 * Builds a two-item trail: a link named after the site map root that reloads the site map,
	 * then message 986 as plain text for the current page.
	 */
	private PTBreadcrumbPath GetBreadcrumbPath()
	{
		PTBreadcrumbPath myCrumbs = new PTBreadcrumbPath();

		ASURL myURL = new ASURL(m_asOwner);

		myURL.SetLinkGetCachedSpace(m_asOwner);
		myURL.SetControl("SetSiteMap");
		myURL.SetDisplayPage("SiteMap");

		myURL.AddControlArgument(
				"CommunityID",
				XPConvert.ToString(m_asModel.GetCommunityID()));

		myURL.AddControlArgument(
				"Mode",
				XPConvert.ToString(m_asModel.GetMode()));
		myURL.AddInnerHTMLString(m_asModel.GetSiteMapRootName());

		myCrumbs.appendAnchorItem((HTMLAnchor) myURL.GetURLAsHTMLElement());

		myCrumbs.appendTextItem(
				m_asOwner
					.GetString(
					986,
							"ptmsgs_portalbrowsingmsgs"));

		return myCrumbs;
	}

}
