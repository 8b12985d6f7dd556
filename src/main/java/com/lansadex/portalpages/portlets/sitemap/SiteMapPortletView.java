/*
 * Renders the site-map portlet as HTML: a list of links taken from a read-only model, laid out in
 * a two-column table with an icon in the first column and an anchor in the second. DisplayPortlet
 * is the main path. When the viewer's rights allow, it first adds an action bar from
 * GetHTMLForSubmitTable and a gap from GetHTMLForSpacerTable. It then adds a header row from
 * GetHTMLForHeaderRow and one row per link. The links are walked by a CListURLMediator, while the
 * same iterator is also read by index for each link's icon and description. Below the list it
 * shows either a message chosen from the folder ID and access flags, or a "more" link to a
 * separate site-map space; DisplayJavascript adds a script include from the portal image server,
 * and the action bar's onclick calls OpenNewWindow.
 */
package com.lansadex.portalpages.portlets.sitemap;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.mediator.CListURLMediator;
import com.lansadex.portaluiinfrastructure.compoundlist.ICPListEntryIterator;
import com.lansadex.portaluiinfrastructure.compoundlist.ListEntry;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletView;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class SiteMapPortletView extends IntrinsicPortletView
{
	/**
	 * Logger under the "Portal_Portlets" component; only DisplayPortlet's catch block writes to
	 * it.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Portlets"),
		"com.lansadex.portalpages.portlets.sitemap.SiteMapPortletView");
	/**
	 * Value returned by GetName to identify this view.
	 */
	public static final String STR_MVC_CLASS_NAME = "SiteMapPortlet";
	public static final String HTMLBUTTON_REPOST = "in_bu_repost";
	public static final String HTMLINPUT_VALUE = "in_tx_Value";

	public Object Create()
	{
		return new SiteMapPortletView();
	}

	/**
	 * Returns a script element whose src is the image server's JavaScript URL with
	 * "opennewwindow.js" appended; the element itself is returned, not the collection it is added
	 * to, and any exception while building the URL makes the method return null.
	 */
	public HTMLScript DisplayJavascript()
	{
		try
		{
			HTMLScriptCollection result = new HTMLScriptCollection();
			HTMLScript script = new HTMLScript("text/javascript");
			script.SetSrc(ConfigHelper.GetPortalImageServerJavaScriptURL(this.m_asOwner)
				+ "opennewwindow.js");
			result.AddInnerHTMLElement(script);
			return script;
		}
		catch (Exception e)
		{

		}

		return null;
	}

	public HTMLElement DisplayPortlet()
	{
		// The cast is outside the try block, so a model of the wrong type raises
		// ClassCastException directly instead of the XPException built below.
		ISiteMapPortletModelRO iModel = (ISiteMapPortletModelRO) m_model;
		HTMLElement result = new HTMLElementCollection();
		try
		{

			// Outer layout: a full-width, borderless table with one light-background row whose
			// single cell spans two columns and holds everything else.
			HTMLTable myParentTable = new HTMLTable();
			result.AddInnerHTMLElement(myParentTable);
			myParentTable.SetWidth("100%");
			myParentTable.SetBorder("0");
			myParentTable.SetCellSpacing("0");
			myParentTable.SetCellPadding("0");

			HTMLTableRow myParentRow = new HTMLTableRow();
			myParentTable.AddInnerHTMLElement(myParentRow);
			myParentRow.SetStyleClass(PTStyleClass.PLATPORTLET_LIGHT_BG);

			HTMLTableCell myParentCell = new HTMLTableCell();
			myParentRow.AddInnerHTMLElement(myParentCell);
			myParentCell.SetColSpan("2");

			// Links are rendered only when the owning activity space is named "CommunityPage";
			// anywhere else the cell gets message 758 and the method returns early.
			if (!"CommunityPage".equals(m_asOwner.GetName()))
			{
				myParentCell.AddInnerHTMLString(m_asOwner.GetString(758, "ptmsgs_portalcommonmsgs"));
				return result;
			}
			else
			{
				// The action bar needs community edit access and STANDARD access style, plus
				// either edit access to the folder or no read access to it; for example, community
				// edit with a read-only folder shows no bar.
				if (iModel.GetHasEditAccessToCommunity()
					&& (m_asOwner.GetAccessStyle() == AccessStyles.STANDARD)
					&& (iModel.GetHasEditAccessToFolder() || !iModel.GetHasReadAccessToFolder()))
				{
					HTMLTable myTable = GetHTMLForSubmitTable();
					myParentCell.AddInnerHTMLElement(myTable);
					myTable = GetHTMLForSpacerTable();
					myParentCell.AddInnerHTMLElement(myTable);
				}

				ICPListEntryIterator cpList = iModel.GetLinks();
				// The mediator builds the anchors, with labels capped at 65 characters and its own
				// images turned off because this view draws the icon column itself.
				CListURLMediator mediator = new CListURLMediator(m_asOwner, cpList);
				mediator.SetLabelMaxLength(65);
				mediator.SetShowImages(false);

				HTMLTable myTable = new HTMLTable(); // create the control table
				myTable.SetCellPadding("2");
				myTable.SetCellSpacing("2");
				myTable.SetBorder("0");
				myTable.SetWidth("100%");
				myParentCell.AddInnerHTMLElement(myTable);

				HTMLTableRow myRow = null;
				HTMLTableCell myCell = null;

				String strFolderName = iModel.GetFolderName();
				myRow = GetHTMLForHeaderRow(strFolderName);
				myTable.AddInnerHTMLElement(myRow);

				// iCurrentLink both counts the rows rendered and indexes into cpList; rendering
				// stops at GetNumLinksToDisplay even if more entries remain, and a limit of zero
				// or less renders no rows and falls through to the empty-list message.
				int iCurrentLink = 0;
				int nNumLinksToDisplay = iModel.GetNumLinksToDisplay();
				while (mediator.Next())
				{
					if (iCurrentLink >= nNumLinksToDisplay)
						break;

					// Add the site map folder row
					myRow = new HTMLTableRow();
					myTable.AddInnerHTMLElement(myRow);

					// Stripes rows by parity: the integer division test holds for even indices
					// (i=2: 3/2=1 equals 2/2=1) and fails for odd ones (i=3: 2 vs 1), so rows 0,
					// 2, 4 get LIST_ITEM_TWO_BG.
					if (0 == iCurrentLink || ((iCurrentLink + 1) / 2) == (iCurrentLink / 2))
						myRow.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
					else
						myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);

					// --------------------------->Display the Item Image<---------------------------
					ListEntry objEntry = cpList.GetEntryAtIndex(iCurrentLink);
					myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement(myCell);
					myCell.SetHeight("20");
					myCell.SetWidth("20");

					myCell.SetAlign("center");
					myCell.SetVAlign("top");

					PTImageType objImageType = objEntry.GetImage();
					String strImageAlt = objEntry.GetImageAltTextEncoded();

					// An entry with no image gets the generic document icon.
					PTConstruct myConstruct = null;
					if (objImageType != null)
						myConstruct = UIConstructFactory.GetConstruct(objImageType, true, this.m_asOwner);
					else
						myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_DOCUMENT, true,
							this.m_asOwner);

					HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
					// An alt text that is null or empty is written as an empty alt attribute.
					if (!"".equals(strImageAlt) && strImageAlt != null)
					{
						myImage.SetAlt(strImageAlt);
					}
					else
					{
						myImage.SetAlt("");
					}

					myImage.SetAlign("absmiddle");
					myImage.SetBorder("0");

					myCell.AddInnerHTMLElement(myImage);

					// --------------------------->Display links in folder<--------------------------

					myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement(myCell);
					myCell.SetWidth("100%");
					myCell.SetHeight("20");
					myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
					// The leading non-breaking space separates the anchor from the icon column.
					myCell.AddInnerHTMLString("&nbsp;");

					// Add link content with Anchor
					HTMLAnchor myAnchor = (HTMLAnchor) mediator.GetEntry();
					myCell.AddInnerHTMLElement(myAnchor);

					// When enabled, a non-empty description is HTML-encoded and placed on a new
					// line under the anchor.
					if (iModel.ShowDescriptions())
					{
						String strDescription = objEntry.GetDescription();

						if (!"".equals(strDescription) && strDescription != null)
						{
							myCell.AddInnerHTMLElement(new HTMLBr());
							myCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strDescription));
						}
					}

					iCurrentLink++;
				}

				// The footer cell is built before it is known to be needed; it is attached to a
				// new row only for the empty-list message or the "more" link, and is otherwise
				// dropped.
				myCell = new HTMLTableCell();
				myCell.SetWidth("100%");
				myCell.SetHeight("20");
				myCell.SetColSpan("2");
				myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
				myCell.AddInnerHTMLString("&nbsp;");

				// With no rows rendered, the message depends on folder and rights: folder ID 0
				// with community edit gives 793; a non-zero folder with folder edit gives 794; a
				// non-zero unreadable folder with community edit gives 795; anything else gives
				// 602. For example, folder 12, no read access and community edit gives 795.
				if (0 == iCurrentLink)
				{
					// If there are no links, show a message depending on the access rights
					if (iModel.GetFolderID() == 0 && iModel.GetHasEditAccessToCommunity())
					{
						myCell.AddInnerHTMLString(m_asOwner.GetString(793, "ptmsgs_portalcommonmsgs"));
					}
					else if (iModel.GetFolderID() != 0 && iModel.GetHasEditAccessToFolder())
					{
						myCell.AddInnerHTMLString(m_asOwner.GetString(794, "ptmsgs_portalcommonmsgs"));
					}
					else if ((iModel.GetFolderID() != 0 && !iModel.GetHasReadAccessToFolder())
						&& iModel.GetHasEditAccessToCommunity())
					{
						myCell.AddInnerHTMLString(m_asOwner.GetString(795, "ptmsgs_portalcommonmsgs"));
					}
					else
					{
						myCell.AddInnerHTMLString(m_asOwner.GetString(602, "ptmsgs_portalcommonmsgs"));
					}

					myRow = new HTMLTableRow();
					myTable.AddInnerHTMLElement(myRow);
					myRow.AddInnerHTMLElement(myCell);
				}
				else
				{
					// Show the "more" link to the site map page
					if (iModel.ShowMoreLink())
					{
						// Link that opens a new "SiteMap" space through the SetSiteMap control,
						// passing the community ID, the folder ID and Mode 0.
						ASURL siteMapPageURL = new ASURL(this.m_asOwner);
						siteMapPageURL.SetLinkCreateNewSpace("SiteMap", this.m_asOwner);
						siteMapPageURL.SetControl("SetSiteMap");
						siteMapPageURL.AddControlArgument("CommunityID", iModel.GetCommunityID());
						siteMapPageURL.AddControlArgument("FolderID", iModel.GetFolderID());
						siteMapPageURL.AddControlArgument("Mode", 0);

						HTMLAnchor anchor = new HTMLAnchor(siteMapPageURL.GetURLAsString());
						myCell.AddInnerHTMLElement(anchor);
						// String 597 is used both as the tooltip and as the visible link text.
						anchor.SetTitle(m_asOwner.GetString(597, "ptmsgs_portalcommonmsgs"));
						anchor.AddInnerHTMLString(m_asOwner.GetString(597, "ptmsgs_portalcommonmsgs"));

						myRow = new HTMLTableRow();
						myTable.AddInnerHTMLElement(myRow);
						myRow.AddInnerHTMLElement(myCell);
					}
				}
			}
		}
		catch (Exception e)
		{
			log.Error(e, "SiteMapPortletView::Display. "
				+ m_asOwner.GetString(596, "ptmsgs_portalcommonmsgs"));
			throw new XPException(m_asOwner.GetString(596, "ptmsgs_portalcommonmsgs"), e);
		}

		return result;
	}

	/**
	 * No WML rendering; callers receive null.
	 */
	public String DisplayPortletWML()
	{
		return null;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Builds a sort-header row whose single cell spans both columns and shows the folder name,
	 * HTML-encoded, after a non-breaking space.
	 */
	protected HTMLTableRow GetHTMLForHeaderRow(String strFolderName)
	{
		HTMLTableRow myRow = new HTMLTableRow();
		myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
		HTMLTableCell myCell = null;

		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetHeight("20");
		myCell.SetColSpan("2");
		myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
		myCell.AddInnerHTMLString("&nbsp;");
		myCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strFolderName));

		return myRow;
	}

	/**
	 * Builds a full-width table holding one spacer image 5 pixels high, which separates the action
	 * bar from the link list.
	 */
	protected HTMLTable GetHTMLForSpacerTable()
	{
		HTMLTable myTable = new HTMLTable();
		myTable.SetBorder("0");
		myTable.SetCellSpacing("0");
		myTable.SetCellPadding("0");
		myTable.SetWidth("100%");

		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);

		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);

		PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER, true, this.m_asOwner);
		HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
		myImage.SetAlt("");
		myImage.SetAlign("absmiddle");
		myImage.SetHeight("5");
		myImage.SetBorder("0");
		myCell.AddInnerHTMLElement(myImage);

		return myTable;
	}

	/**
	 * Builds the action bar. The edit cell appears only with community edit access, which the
	 * caller has already required. It is followed by a 1×1 divider cell and a full-width filler
	 * cell.
	 */
	protected HTMLTable GetHTMLForSubmitTable()
	{
		ISiteMapPortletModelRO iModel = (ISiteMapPortletModelRO) m_model;
		HTMLTable myTable = new HTMLTable();
		myTable.SetBorder("0");
		myTable.SetCellSpacing("0");
		myTable.SetCellPadding("0");

		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myRow.SetStyleClass(PTStyleClass.ACTIONBAR_DIR_BG);

		if (iModel.GetHasEditAccessToCommunity())
		{
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetHeight("20");
			myCell.SetStyleClass(PTStyleClass.ACTIONBAR_DIR_BTN);
			myCell.SetNoWrap(true);
			myCell.AddInnerHTMLString("&nbsp;");

			PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_EDIT_SMALL, true,
				this.m_asOwner);
			HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
			myImage.SetAlt(m_asOwner.GetString(786, "ptmsgs_portalcommonmsgs"));
			myImage.SetHeight("20");
			myImage.SetAlign("absmiddle");

			// The preferences URL is placed inside a single-quoted script string. The onclick
			// opens it in a 1000×575 window named "Configure" and returns false, so the "#" href
			// is not followed.
			String strPrefsURL = iModel.GetPrefsURL();
			HTMLAnchor myAnchor = new HTMLAnchor("#");
			myAnchor
				.SetOnClick("OpenNewWindow('"
					+ strPrefsURL
					+ "', 'Configure', 'status=no,toolbar=yes,menubar=no,resizable=yes,scrollbars=yes,location=no,width=1000,height=575');return false;");
			myAnchor.AddInnerHTMLElement(myImage);

			HTMLSpan mySpan = new HTMLSpan();
			myAnchor.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(786, "ptmsgs_portalcommonmsgs"));
			mySpan.AddInnerHTMLString("&nbsp;");

			myCell.AddInnerHTMLElement(myAnchor);
		}

		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetStyleClass(PTStyleClass.ACTIONBAR_DIR_DIVIDER);
		myCell.SetHeight("20");

		PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER, true, this.m_asOwner);
		HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
		myImage.SetAlt("");
		myImage.SetAlign("absmiddle");
		myImage.SetHeight("1");
		myImage.SetWidth("1");
		myImage.SetBorder("0");
		myCell.AddInnerHTMLElement(myImage);

		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetWidth("100%");
		myCell.SetHeight("20");
		myCell.AddInnerHTMLString("&nbsp;");

		return myTable;
	}
}
