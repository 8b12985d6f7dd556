/*
 * Lays out the admin search results page from views that the owning activity space looks up by
 * name. PageDisplay builds one table cell that holds the follow-up search box, then a GET form
 * holding the banner, organisation and summary views, then a POST form holding the toolbar, the
 * grouped results and the footer. DisplayJavaScriptFromChild collects the scripts of the grouped
 * results and the toolbar. Both methods give the toolbar the same form name, so its markup and its
 * script point at the POST form.
 */
package com.lansadex.portalpages.admin.objsearch;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.portalpages.browsing.search.results.OrganizationView;
import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLForm;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class AdminSearchDP extends LansadexDP
{
	public static final String STR_MVC_CLASS_NAME = "AdminSearchResult";

	/**
	 * Used both as the POST form's id and name and as the toolbar's form name; these must stay
	 * equal for the toolbar script to find the form.
	 */
	public static final String HTML_FORM_NAME = "mainform";

	public AdminSearchDP()
	{
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public String GetSubtitleForBanner()
	{
		return "";
	}

	public String GetTitleForBanner()
	{
		return m_asOwner.GetString(2550,"ptmsgs_portaladminmsgs");
	}

	/**
	 * An HTMLException at any step adds its message after whatever was already built, and the page
	 * is still returned.
	 */
	public HTMLElement PageDisplay()
	{
		HTMLElementCollection group = new HTMLElementCollection();

		try
		{
			HTMLTable table = new HTMLTable();
			// The table joins the group before it is filled, so content added before a failure
			// still shows.
			group.AddInnerHTMLElement(table);
			table.SetWidth("100%");
			table.SetCellSpacing("0");
			table.SetCellPadding("0");

			HTMLTableRow row = new HTMLTableRow();
			table.AddInnerHTMLElement(row);
			HTMLTableCell cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);

			// A view that returns null is skipped, leaving its slot empty.
			HTMLElement viewElement = null;

			// Add follow-up search box
			viewElement = m_asOwner.GetView("AdminFollowupSearchView").Display();
			if (null != viewElement)
				cell.AddInnerHTMLElement(viewElement);

			OrganizationView orgView = (OrganizationView)m_asOwner.GetView("OrganizationView");
			HTMLForm orgForm = new HTMLForm("ReorganizeResults");
			orgForm.SetMethod("get");
			orgForm.SetName("ReorganizeResults");
			// The organisation view adds its targets to the form before any content is added.
			orgView.addTargetsToOrganizationForm(orgForm);
			cell.AddInnerHTMLElement(orgForm);

			viewElement = m_asOwner.GetView("SearchBannerView").Display();
			if (null != viewElement)
				orgForm.AddInnerHTMLElement(viewElement);

			viewElement = m_asOwner.GetView("OrganizationView").Display();
			if (null != viewElement)
			{
				orgForm.AddInnerHTMLElement(viewElement);
				orgForm.AddInnerHTMLElement(makeSpacer("1"));
			}

			viewElement = m_asOwner.GetView("SearchSummary").Display();
			if (null != viewElement)
				orgForm.AddInnerHTMLElement(viewElement);

			// Build search results list, wrapped in a form together with the toolbar
			HTMLElement resultElement = m_asOwner.GetView("GroupedResultsView").Display();
			// The grouped results were rendered above, before this form exists, but they are
			// inserted after the toolbar.
			HTMLForm moveForm = new HTMLForm(HTML_FORM_NAME);
			moveForm.SetMethod("post");
			moveForm.SetName(HTML_FORM_NAME);
			cell.AddInnerHTMLElement(moveForm);
			ToolbarView tbv = (ToolbarView)m_asOwner.GetView("AdminSearchToolbar");
			tbv.addTargetsToActionBarForm(moveForm);
      		// Set before the toolbar's Display so that its output refers to this form.
      		tbv.SetFormName(HTML_FORM_NAME);                                 
			moveForm.AddInnerHTMLElement(tbv.Display());

			if (null != resultElement)
				moveForm.AddInnerHTMLElement(resultElement);

			viewElement = m_asOwner.GetView("SearchFooterView").Display();
			if (null != viewElement)
			{
				// The spacer is added only when a footer is present.
				moveForm.AddInnerHTMLElement(makeSpacer("1"));
				moveForm.AddInnerHTMLElement(viewElement);
			}
		}
		catch(HTMLException he)
		{
			group.AddInnerHTMLElement(new HTMLGenericElement(he.getMessage()));
		}
		return group;
	}
	
	/**
	 * Returns a one-row, one-cell table holding a spacer image 1 wide and height tall. A factory
	 * failure is wrapped in XPException and thrown. A null image throws HTMLException, which
	 * PageDisplay catches.
	 */
	private HTMLTable makeSpacer(String height)
	{
		HTMLTable table = new HTMLTable();
		HTMLTableRow row = new HTMLTableRow();
		table.AddInnerHTMLElement(row);
		HTMLTableCell cell = new HTMLTableCell();
		row.AddInnerHTMLElement(cell);
		HTMLImg spacer = null;
		try {
			spacer = (HTMLImg)UIConstructFactory.GetConstruct(PTImageType.SPACER, true, m_asOwner).GetHTMLElement();
		} catch (Exception e) {
			throw XPException.GetInstance(e);
		}
		if(null==spacer)
			throw new HTMLException();
		cell.AddInnerHTMLElement(spacer);
		spacer.SetWidth("1");
		spacer.SetHeight(height);
		spacer.SetAlign("absmiddle");
		spacer.SetBorder("0");
		spacer.SetAlt("");
		return table;
	}
	/**
	 * The result is an empty collection when neither view returns a script.
	 */
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		HTMLScriptCollection c = new HTMLScriptCollection();
		HTMLScript s = m_asOwner.GetView("GroupedResultsView").DisplayJavascript();
		if (null != s)
			c.AddInnerHTMLElement(s);

		ToolbarView tbv = (ToolbarView)m_asOwner.GetView("AdminSearchToolbar");
		// The form name is set here as well, so the script does not depend on PageDisplay having
		// run first.
		tbv.SetFormName(HTML_FORM_NAME);
		s = tbv.DisplayJavascript();
		if (null != s)
			c.AddInnerHTMLElement(s);
	
		return c;
	}	

	protected boolean GetRepostTypeIsPost()
	{
		// The results action bar form on this page is posted, so repost with POST as well.
		return true;
	}
}
