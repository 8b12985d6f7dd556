/*
 * Builds the body of the page where a user picks one of their own pages to receive the portlet.
 * The body has a banner with a title and subheader, the error view when the model is flagged as an
 * error page, a heading naming the portlet, explanatory text and a drop-down of the user's pages.
 * The drop-down posts under AddPortletControl.strPageParam, the argument AddPortletControl reads
 * for the target page ID, so the two must stay in step. Both script methods return null, so this
 * view adds no JavaScript.
 */
package com.lansadex.portalpages.browsing.portletpreview;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLH1;
import com.lansadex.xpshared.htmlelements.HTMLH2;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class InvitePortletJSView_D implements IView
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),"com.lansadex.portalpages.browsing.portletpreview.InvitePortletJSView_D");

	public static final String STR_MVC_CLASS_NAME = "InvitePortletJS_D";

	private AActivitySpace m_asOwner;

	private IPreviewPortletModelRO m_asModel;

	public InvitePortletJSView_D()
	{
	     
	}

	public Object Create()
	{
		return new InvitePortletJSView_D();
	}

	public HTMLElement Display()
	{
		// All content goes into one collection, bracketed by begin and end HTML comments. If an
		// HTMLException is thrown, what was added so far is returned and the end comment is
		// missing.
		HTMLElementCollection result = new HTMLElementCollection();

		try
		{
			HTMLComment myComment = new HTMLComment("Begin: Display InvitePortletJSView_D");
			result.AddInnerHTMLElement(myComment);

			// This displays the large title field at the top of the page
			HTMLTable headerTable = new HTMLTable();
			result.AddInnerHTMLElement(headerTable);
			headerTable.SetStyleClass(PTStyleClass.BAN_HEADER_BG);
			headerTable.SetWidth("100%");
			headerTable.SetHeight("52");

			HTMLTableRow headerRow = new HTMLTableRow();
			headerTable.AddInnerHTMLElement(headerRow);
			HTMLTableCell headerCell = new HTMLTableCell();
			headerRow.AddInnerHTMLElement(headerCell);
			headerCell.SetVAlign("center");

			HTMLH1 headerH1 = new HTMLH1();
			headerCell.AddInnerHTMLElement(headerH1);
			headerH1.AddInnerHTMLString(m_asOwner.GetString(1313, "ptmsgs_portalbrowsingmsgs"));
			headerH1.SetStyleClass(PTStyleClass.BAN_HEADER);

			headerCell.AddInnerHTMLElement(new HTMLBr());

			HTMLH2 headerH2 = new HTMLH2();
			headerCell.AddInnerHTMLElement(headerH2);
			headerH2.AddInnerHTMLString(m_asOwner.GetString(1637, "ptmsgs_portalbrowsingmsgs"));
			headerH2.SetStyleClass(PTStyleClass.BAN_SUBHEADER);

			// The error view is placed between the banner and the main table only when the model
			// is flagged as an error page. AddPortletControl sets that flag when the portlet is
			// already on the chosen page.
			if (m_asModel.IsErrorPage())
			{
				result.AddInnerHTMLElement(m_asOwner.GetView("ErrorView").Display());
			}
			
			HTMLTable table = new HTMLTable();
			result.AddInnerHTMLElement(table);
			table.SetWidth("100%");

			// The outer row has two cells: a 20-wide spacer, then a cell holding the nested
			// content table, which indents the content.
			HTMLTableRow tRow = new HTMLTableRow();
			table.AddInnerHTMLElement(tRow);
			HTMLTableCell tCell = new HTMLTableCell();
			tRow.AddInnerHTMLElement(tCell);
			tCell.SetWidth("20");
			tCell.AddInnerHTMLString("&nbsp;");
			// tCell is reassigned to the second cell of the outer row, which receives the nested
			// table created next.
			tCell = new HTMLTableCell();
			tRow.AddInnerHTMLElement(tCell);

			table = new HTMLTable();
			tCell.AddInnerHTMLElement(table);
			table.SetWidth("100%");

			tRow = new HTMLTableRow();
			table.AddInnerHTMLElement(tRow);
			tCell = new HTMLTableCell();
			tRow.AddInnerHTMLElement(tCell);
			tCell.SetHeight("10");
			tCell.AddInnerHTMLString("&nbsp;");

			tRow = new HTMLTableRow();
			table.AddInnerHTMLElement(tRow);
			tCell = new HTMLTableCell();
			tRow.AddInnerHTMLElement(tCell);
			tCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			// The portlet name is HTML-encoded before it is formatted into message 1312, so markup
			// in a name shows as text.
			tCell.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(1312, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode( m_asModel.GetPortletName())));

			tRow = new HTMLTableRow();
			table.AddInnerHTMLElement(tRow);
			tCell = new HTMLTableCell();
			tRow.AddInnerHTMLElement(tCell);
			tCell.SetStyleClass(PTStyleClass.CUSTOMAPP_TEXT);
			tCell.AddInnerHTMLString(m_asOwner.GetString(1310, "ptmsgs_portalbrowsingmsgs"));

			//Put the empty space in!
			tRow = new HTMLTableRow();
			table.AddInnerHTMLElement(tRow);
			tCell = new HTMLTableCell();
			tRow.AddInnerHTMLElement(tCell);
			tCell.SetHeight("20");
			tCell.AddInnerHTMLString("&nbsp;");

			tRow = new HTMLTableRow();
			table.AddInnerHTMLElement(tRow);
			tCell = new HTMLTableCell();
			tRow.AddInnerHTMLElement(tCell);
			tCell.AddInnerHTMLString(m_asOwner.GetString(1309, "ptmsgs_portalbrowsingmsgs"));

			tRow = new HTMLTableRow();
			table.AddInnerHTMLElement(tRow);
			tCell = new HTMLTableCell();
			tRow.AddInnerHTMLElement(tCell);

			// The first argument is the posted parameter name that AddPortletControl reads; the
			// second is passed as given.
			HTMLSelect pageMenu = new HTMLSelect(AddPortletControl.strPageParam, "pageMenu");
			IASQueryResult userPages = this.m_asModel.GetMyPages();
			// Each result row becomes one option: column 1 gives the page ID used as the value,
			// and column 16 gives the name, added encoded. For example, a row with ID 205 and name
			// Sales becomes an option with value "205" that shows Sales.
			for (int i=0; i < userPages.GetCount(); i++)
			{
				int nPageID = XPConvert.ToInteger( userPages.GetFields(i, 1));
				String strPageName = ((String)userPages.GetFields(i, 16));
				String optionValue = XPConvert.ToString(nPageID);
				HTMLOption option = new HTMLOption(optionValue);
				option.AddInnerHTMLEncodedString(strPageName);
				// The first page is preselected, so a post without any change targets the first
				// row. With no rows the menu is empty, and AddPortletControl, finding no page
				// argument, logs a warning and returns null.
				if (i==0)
					option.SetSelected(true);
				pageMenu.AddInnerHTMLElement(option);
			}
			tCell.AddInnerHTMLElement(pageMenu);

			myComment = new HTMLComment("End: Display InvitePortletJSView_D");
			result.AddInnerHTMLElement(myComment);		
		}
		catch (HTMLException he)
		{
			log.Error(he, he.getMessage());			
		}

		return result;
	}

	public HTMLScript DisplayJavascript()
	{
		// This view supplies neither a script include nor a redirect script; callers get null
		// rather than an empty script.
		return null;
	}

	public HTMLScript DisplayRedirectJavascript()
	{
		return null;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public void Init(IModelRO model, AActivitySpace parent)
	{
		m_asModel = (IPreviewPortletModelRO)model;
		m_asOwner = parent;
	}
}
