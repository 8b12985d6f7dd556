/*
 * Builds the search portlet's HTML: an outer full-width table holding the form from
 * SearchFormFactory, then a first inner table with one row (label, text box, submit control,
 * filler cell), then an optional second inner table with saved and recent search link rows. Both
 * link sources are Object[2][n] arrays with labels in [0] and URLs in [1]. Saved links come from
 * the model's portlet settings, and recent links come from the session history for the current
 * user. Init must run before DisplayPortlet because it sets the model that DisplayPortlet reads. A
 * failure while building is rethrown as an XPException with a localized message.
 */
package com.lansadex.portalpages.portlets.search;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletView;
import com.lansadex.portaluiinfrastructure.search.SearchFormFactory;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLForm;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class SearchPortletView extends IntrinsicPortletView
{
    public static final String STR_MVC_CLASS_NAME = "SearchPortlet";

    public Object Create() {return new SearchPortletView();}

	public HTMLScript DisplayJavascript() {
		return null;
	}

	/**
	 * Set by Init; DisplayPortlet dereferences it, so it is null until Init has run.
	 */
	private SearchPortletModel _model;

    public HTMLElement DisplayPortlet()
    {
    	// saved and recent search links
    	Object[][] saved = (Object[][])_model.GetNewTempData();
    	// Both reads happen before the try block, so an exception here propagates unwrapped.
    	// Recent is null when no history is stored or when the stored history belongs to a
    	// different user ID.
    	Object[][] recent = _model.GetRecentSearches();
    	
        HTMLTable table = new HTMLTable();
        try
        {
    	    table.SetCellSpacing("0");
    	    table.SetCellPadding("0");
    	    table.SetBorder("0");
    	    table.SetWidth("100%");
    	    HTMLTableRow tr1 = new HTMLTableRow();
    	    HTMLTableCell td = new HTMLTableCell();
    	    tr1.AddInnerHTMLElement(td);
    	    table.AddInnerHTMLElement(tr1);
    	    tr1.SetStyleClass(PTStyleClass.PLATPORTLET_LIGHT_BG);

    	    // The factory owns the form and supplies the input box name and any script hooks the
    	    // controls below use.
    	    SearchFormFactory factory = new SearchFormFactory("searchportlet", "searchportlet", m_asOwner, true);
    	    // Force the banner search defaults
    	    factory.ForceBannerSearchDefaults();
    	    HTMLForm form = factory.GetForm();
    	    td.AddInnerHTMLElement(form);
    	    HTMLTable src_table = new HTMLTable();
    	    src_table.SetCellSpacing("0");
    	    src_table.SetCellPadding("3");
    	    form.AddInnerHTMLElement(src_table);
    	    
    	    // Row 0 - Search field and input box and submit button
    	    HTMLTableRow trinput = new HTMLTableRow();
    	    trinput.SetStyleClass(PTStyleClass.PLATPORTLET_LIGHT_BG);
    	    src_table.AddInnerHTMLElement(trinput);
    	    
    	    HTMLTableCell text_td = new HTMLTableCell();
    	    text_td.SetHeight("25");
    	    text_td.SetVAlign("middle");
    	    trinput.AddInnerHTMLElement(text_td);
    	    text_td.SetStyleClass(PTStyleClass.OBJECTSEARCH_HEADER);
    	    text_td.SetNoWrap(true);
    	    text_td.AddInnerHTMLString(m_asOwner.GetString(566, "ptmsgs_portalcommonmsgs"));
    	    
    	    HTMLTableCell value_td = new HTMLTableCell();
    	    value_td.SetHeight("25");
    	    value_td.SetVAlign("middle");
    	    // The field name comes from the factory so the posted value matches what the form
    	    // expects; the id is fixed.
    	    HTMLInput search_field = new HTMLInput(HTMLInputTypes.TEXT_TYPE, factory.GetInputBoxName(), "portletsearchbox");
    	    String widgetOnKeyDown = factory.GetInputBoxOnKeyDown();
    	    // The alt and title tooltip are set only when the factory gives no key-down handler.
    	    if (null != widgetOnKeyDown) search_field.SetOnKeyDown(widgetOnKeyDown);
			else {
				search_field.SetAlt(m_asOwner.GetString(737, "ptmsgs_portalcommonmsgs"));
				search_field.SetTitle(m_asOwner.GetString(737, "ptmsgs_portalcommonmsgs"));
			}
    	    search_field.SetSize("32");
    	    search_field.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
    		// Spacer element placed before the text box.
    		value_td.AddInnerHTMLElement(new HTMLGenericElement(" ") );
    	    value_td.AddInnerHTMLElement(search_field);
    	    trinput.AddInnerHTMLElement(value_td);
    	    
    	    HTMLTableCell button_td = new HTMLTableCell();
    	    button_td.SetHeight("25");
    	    button_td.SetVAlign("middle");
    	    trinput.AddInnerHTMLElement(button_td);
    	    
			// With a factory script, submission goes through an anchor to "#" that runs the
			// script; otherwise a plain submit input posts the form.
			String anchorOnclick = factory.GetAnchorOnClick();
			if (null != anchorOnclick) { 
				HTMLAnchor submit = new HTMLAnchor("#");
				submit.SetOnClick(anchorOnclick);
				submit.AddInnerHTMLElement(SearchFormFactory.GetSearchButton(m_asOwner));
				button_td.AddInnerHTMLElement(submit);
			}
			else {
	    	    HTMLInput search_button = new HTMLInput(HTMLInputTypes.SUBMIT_TYPE, "in_su_searchportlet", "in_su_searchportlet");
	    	    search_button.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
				search_button.SetValue(m_asOwner.GetString(567, "ptmsgs_portalcommonmsgs"));
				search_button.SetTitle(m_asOwner.GetString(567, "ptmsgs_portalcommonmsgs"));
	    	    button_td.AddInnerHTMLElement(search_button);
				
			}

    	    // Filler to right justify.
    	    HTMLTableCell fill_td = new HTMLTableCell();
    	    // Takes the remaining row width so the label, box and button cells stay their natural
    	    // size.
    	    fill_td.SetWidth("100%");
    	    trinput.AddInnerHTMLElement(fill_td);
    	    
    	    // Row 1 - Saved and recent searches
    	    
    	    // Only have link table if there are saved or recent search links
    	    if(hasLinks(saved) || hasLinks(recent)) {
    	    	// A second table is appended inside the form, so the link rows render below the
    	    	// input row rather than in its columns.
    	    	src_table = new HTMLTable();
        	    src_table.SetCellSpacing("0");
        	    src_table.SetCellPadding("3");
        	    form.AddInnerHTMLElement(src_table);

        	    // There may be saved, recent, or both

        	    if(hasLinks(saved)) {
        	    	// Saved searches are added before recent ones, so when both exist saved is the
        	    	// upper row.
        	    	HTMLTableRow trlink = MakeLinkRow(m_asOwner.GetString(569, "ptmsgs_portalcommonmsgs"), saved);
        	    	src_table.AddInnerHTMLElement(trlink);
        	    }
        	    
        	    if(hasLinks(recent)) {
        	    	HTMLTableRow trlink = MakeLinkRow(m_asOwner.GetString(568, "ptmsgs_portalcommonmsgs"), recent);
        	    	src_table.AddInnerHTMLElement(trlink);
        	    }
    	    
    	    }	    
        }
        catch(Exception e)
        {
            throw new XPException(m_asOwner.GetString(565,
            				"ptmsgs_portalcommonmsgs"), e);
        }
        return table;
    }
	
	/**
	 * True only for a 2-D array whose first row is non-empty, e.g. null gives false, new
	 * Object[2][0] gives false, and new Object[0][] gives false because the length test
	 * short-circuits before r[0] is read.
	 */
	private boolean hasLinks(Object results) {
		if(null == results) return false;
		if(!(results instanceof Object[][])) return false;
		Object [][] r = (Object[][]) results;
		return (r.length > 0 && r[0].length > 0);
	}

    public String DisplayPortletWML() {
        return null;
    }
    
    public String GetName() {
		return STR_MVC_CLASS_NAME;
	}


    public void Init(IModelRO model, AActivitySpace asOwner) {
    	super.Init(model, asOwner);
    	// The cast assumes the paired model is a SearchPortletModel; any other model type throws
    	// ClassCastException here.
    	_model = (SearchPortletModel)model;
    }
    
    /**
     * Produces a header cell plus one link cell holding an anchor and line break per entry, where
     * pairs with a null label or URL are skipped. A URL not starting with "/" gets the application
     * base URL prefixed, e.g. "search?q=a" becomes base + "search?q=a", while "/x" is used as
     * given.
     */
    private HTMLTableRow MakeLinkRow(String header, Object [] [] results) {

        HTMLTableRow trlink = new HTMLTableRow();
	    trlink.SetStyleClass(PTStyleClass.PLATPORTLET_LIGHT_BG);
	    HTMLTableCell label_td = new HTMLTableCell();
	    trlink.AddInnerHTMLElement(label_td);
	    label_td.SetVAlign("top");
	    HTMLSpan span = new HTMLSpan();
	    label_td.SetStyleClass(PTStyleClass.OBJECTSEARCH_HEADER);
	    span.AddInnerHTMLString(header);
	    label_td.AddInnerHTMLElement(span);
	    // Two non-breaking spaces separate the header text from the link column.
	    label_td.AddInnerHTMLString("&nbsp;&nbsp;");
	    
	    HTMLTableCell link_td = new HTMLTableCell();
	    link_td.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);
	    trlink.AddInnerHTMLElement(link_td);
	    
	    // Labels are in results[0], URLs in results[1]
	    for(int i = 0 ; i < results[0].length ; i++) {
		    if(null == results[0][i] || null == results[1][i]) continue;
	    	String linkRef = (String) results[1][i];
	    	if(!linkRef.startsWith("/")) {
	    		linkRef = ConfigHelper.GetApplicationBaseURL(m_asOwner) + linkRef;
	    	}
    	    HTMLAnchor label_anchor = new HTMLAnchor(linkRef);
    	    String linkLabel = (String) results[0][i];
			// The label is HTML-encoded once and reused for both the anchor text and the title, so
			// markup characters show literally.
			linkLabel = XPHttpUtility.HtmlEncode(linkLabel);
    	    label_anchor.AddInnerHTMLString(linkLabel);
    	    label_anchor.SetTitle(linkLabel);
    	    link_td.AddInnerHTMLElement(label_anchor);
    	    link_td.AddInnerHTMLElement(new HTMLBr());
	    }
	    return trlink;
    }
}
