package com.lansadex.portalpages.browsing.search.results;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.portalpages.admin.objsearch.ToolbarView;
import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.portaluiinfrastructure.layout.Layouts;
import com.lansadex.portaluiinfrastructure.search.ISearchResultModelRO;
import com.lansadex.portaluiinfrastructure.search.SearchExecutionError;
import com.lansadex.portaluiinfrastructure.search.SearchResultModel;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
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

/**
 * Renders the search results page, either as a configured layout or as a table built from the
 * search views.
 */
public class SearchResultDP extends LansadexDP
{
	/** The name of the search results mvc class.  */
	public static final String STR_MVC_CLASS_NAME = "SearchResult";
	public static final String HTML_FORM_NAME = "mainform";

	public String GetName()
	{
		return "SearchResult";
	}

	/**
	 * Set by SearchResultAS.Init; PageDisplay and DisplayJavaScriptFromChild use it without a null
	 * check.
	 */
	protected SearchPageModeHelper _pageMode = null;

	/**
	 * Sets the page mode helper so that modes can be observed.
	 * @param pageMode
	 */
	public void SetPageModeHelper(SearchPageModeHelper pageMode)
	{
		_pageMode = pageMode;
	}
	
	public String GetSubtitleForBanner()
	{
		return "";
	}	
	
	public String GetTitleForBanner()
	{
		return m_asOwner.GetString(845, "ptmsgs_portalbrowsingmsgs");
	}	
		
	public HTMLElement PageDisplay()
	{
		// 508 and LB get a special display
		boolean is508orLB = Is508OrLB();
		
		// Layouts are only used in browse mode, and not for 508 and LB
		if(!is508orLB && this._pageMode.IsBrowseMode())
		{
			// Only show layout for search results that did not have an error
			SearchResultModel model = (SearchResultModel)m_asOwner.GetModel(STR_MVC_CLASS_NAME);
			SearchExecutionError error = model.GetError();

			if(null == error)
			{
				HTMLElement element = DisplayLayout(Layouts.SEARCH_RESULTS);
				if (null != element)
				{
					return element;
				}
			}
		}
		
		// On HTMLException, the message text is appended after whatever part of the table was
		// built.
		HTMLElementCollection group = new HTMLElementCollection();

		try
		{
			// html table
			HTMLTable table = new HTMLTable();
			group.AddInnerHTMLElement(table);
			table.SetWidth("100%");
			table.SetCellSpacing("0");
			table.SetCellPadding("7");

			// html table row
			HTMLTableRow row = new HTMLTableRow();
			table.AddInnerHTMLElement(row);

			// html table cell
			HTMLTableCell cell = new HTMLTableCell();
			row.AddInnerHTMLElement(cell);

			if(is508orLB)
			{
				// Show a link back to the previous page when the model is not
				// initialized or has an error
				SearchResultModel _model = (SearchResultModel)m_asOwner.GetModel(SearchResultDP.STR_MVC_CLASS_NAME);
				// Reduces to: model missing, not initialized, or carrying an error.
				if(null == _model || ((null != _model && !_model.IsInitialized())) || (null != _model && _model.IsInitialized() && null != _model.GetError()) )
				{
					HTMLAnchor goBack = new HTMLAnchor(HTMLConstructHelpers.GetPreviousSpaceURL(m_asOwner));
					goBack.AddInnerHTMLString(m_asOwner.GetString(47, "ptmsgs_portalbrowsingmsgs"));
					goBack.SetTitle(m_asOwner.GetString(47, "ptmsgs_portalbrowsingmsgs"));
					cell.SetStyleClass(PTStyleClass.LIST_TEXT);
					cell.AddInnerHTMLElement(goBack);
					
					// add a blank row for the follow up search to display in
					row = new HTMLTableRow();
					table.AddInnerHTMLElement(row);
					
					// cell for follow up search
					cell = new HTMLTableCell();
					row.AddInnerHTMLElement(cell);
				}
			}
			
			// Show followup search box
			HTMLElement viewElement = m_asOwner.GetView("FollowupSearch").Display();
			if (null != viewElement)
			{
				cell.AddInnerHTMLElement(viewElement);
			}
			
			// For 508 and LB the summary sits directly in the cell with a 15-pixel spacer. In the
			// standard style it goes inside the organize form.
			if(is508orLB)
			{
				viewElement = m_asOwner.GetView("SearchSummary").Display();
				if (null != viewElement)
				{
					cell.AddInnerHTMLElement(viewElement);
					cell.AddInnerHTMLElement(makeSpacer("15"));
				}
			}
			
			HTMLElement containerForGroupedResults = null;
			if (is508orLB)
			{
				viewElement = m_asOwner.GetView("DrilldownView").Display();
				if (null != viewElement)
				{
					cell.AddInnerHTMLElement(viewElement);
				}
				// In 508 and LB there is no organize form, so grouped results go straight into the
				// cell.
				containerForGroupedResults = cell;
			}
			else
			{
				// wrap view in form
				OrganizationView orgView = (OrganizationView)m_asOwner.GetView("OrganizationView");
				// GET form, so reorganizing submits through the query string. The banner,
				// organization and summary views all live inside it.
				HTMLForm orgForm = new HTMLForm("ReorganizeResults");
				orgForm.SetMethod("get");
				orgForm.SetName("ReorganizeResults");
				orgView.addTargetsToOrganizationForm(orgForm);
				cell.AddInnerHTMLElement( orgForm );
	
				//Add the banner view to the organize form to allow reorganization of results
				viewElement = m_asOwner.GetView("SearchBannerView").Display();
				if(null != viewElement)
				{
					orgForm.AddInnerHTMLElement(viewElement);
				}
				// Add the organization view
				viewElement = m_asOwner.GetView("OrganizationView").Display();
				if (null != viewElement)
				{
					orgForm.AddInnerHTMLElement(viewElement);
					orgForm.AddInnerHTMLElement(makeSpacer("1"));
				}
				// Add the summary view
				viewElement = m_asOwner.GetView("SearchSummary").Display();
				if (null != viewElement)
				{
					orgForm.AddInnerHTMLElement(viewElement);
				}
				containerForGroupedResults = orgForm;
			}
			
			ISearchResultModelRO model = 
				(ISearchResultModelRO)m_asOwner.GetModel(
					STR_MVC_CLASS_NAME);

			
			// Any non-browse mode puts the toolbar in a POST form. The toolbar is given the form
			// name so its script targets this form. The name must match the one set in
			// DisplayJavaScriptFromChild.
			if(!this._pageMode.IsBrowseMode())
			{
				// Add the form for the toolbar
				HTMLForm moveForm = new HTMLForm(HTML_FORM_NAME);
				moveForm.SetMethod("post");
				moveForm.SetName(HTML_FORM_NAME);
				cell.AddInnerHTMLElement(moveForm);
				
				// Display the toolbar view
				ToolbarView tbv = (ToolbarView)m_asOwner.GetView("AdminSearchToolbar");
				tbv.addTargetsToActionBarForm(moveForm);
				tbv.SetFormName(HTML_FORM_NAME);
				moveForm.AddInnerHTMLElement(tbv.Display());
				// From here the grouped results and footer go into the toolbar form, not the
				// organize form or the cell.
				containerForGroupedResults = moveForm;
			}

			// Now display the grouped results view
			viewElement = m_asOwner.GetView("GroupedResultsView").Display();
			if (null != viewElement)
			{
				containerForGroupedResults.AddInnerHTMLElement( viewElement );
			}			

			// Now display the search results footer view
			viewElement = m_asOwner.GetView("SearchFooterView").Display();
			if (null != viewElement)
			{
				// The 1-pixel spacer is added only when the footer renders.
				containerForGroupedResults.AddInnerHTMLElement(makeSpacer("1"));
				containerForGroupedResults.AddInnerHTMLElement( viewElement );
			}			
		}
		catch (HTMLException he)
		{
			group.AddInnerHTMLElement(
				new HTMLGenericElement(he.getMessage()));
		}

		return group;

	}
	
	/**
	 * Builds a one-row table holding a 1-pixel-wide spacer image of the given height. Factory
	 * failures are rethrown as XPException; a null image raises HTMLException, which PageDisplay
	 * catches.
	 */
	private HTMLTable makeSpacer(String height)
	{
		// html table and row
		HTMLTable table = new HTMLTable();
		HTMLTableRow row = new HTMLTableRow();
		table.AddInnerHTMLElement(row);
			
		// html table cell
		HTMLTableCell cell = new HTMLTableCell();
		row.AddInnerHTMLElement(cell);
		
		HTMLImg spacer = null;
		try
		{
			spacer = (HTMLImg)UIConstructFactory.GetConstruct(PTImageType.SPACER, true, m_asOwner).GetHTMLElement();
		}
		catch (Exception e)
		{
			throw XPException.GetInstance(e);
		}

		// make sure we got something
		if ( null == spacer )
		{
			throw new HTMLException();
		}
		cell.AddInnerHTMLElement(spacer);
		spacer.SetWidth("1");
		spacer.SetHeight(height);
		spacer.SetAlign("absmiddle");
		spacer.SetBorder("0");
		spacer.SetAlt("");
		return table;
	}
	
	
	/**
	 * Returns null when neither the grouped results view nor the toolbar yields a script. The
	 * grouped results script always comes first.
	 */
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		// setup the scripts that we want to write
		HTMLScriptCollection c = null;
		HTMLScript s = m_asOwner.GetView("GroupedResultsView").DisplayJavascript();
		if ( null != s )
		{
			c = new HTMLScriptCollection();
			c.AddInnerHTMLElement(s);
		}
		boolean notBrowseMode = (this._pageMode.IsBrowseMode() == false);
		if(notBrowseMode)
		{
			// Add the toolbar script
			ToolbarView tbv = (ToolbarView)m_asOwner.GetView("AdminSearchToolbar");
			// Sets the form name here too, so the toolbar script names mainform without depending
			// on PageDisplay having run.
			tbv.SetFormName(HTML_FORM_NAME);
			s = tbv.DisplayJavascript();
			if(s != null)
			{
				if(c == null)
				{
					c = new HTMLScriptCollection();
				}
				c.AddInnerHTMLElement(s);
			}
		}
		return c;
	}
	
	private boolean Is508OrLB()
	{
		// Any style other than STANDARD counts as 508 or LB.
		return m_asOwner.GetAccessStyle() != AccessStyles.STANDARD;
	}
	
}
