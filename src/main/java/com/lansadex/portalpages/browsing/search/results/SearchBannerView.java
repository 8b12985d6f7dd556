/*
 * Builds the header banner above search results, or nothing when the model reports zero total
 * items. The banner text depends on whether the page mode helper reports admin mode. In 508 mode
 * the banner is a styled div holding the text and a line break. Otherwise it is a one-row,
 * full-width table whose optional second cell holds a toggle button from GetEditBrowseButton. The
 * helper is set through SetPageModeHelper and may stay null, in which case the view behaves as
 * non-admin and shows no toggle.
 */
package com.lansadex.portalpages.browsing.search.results;

import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLDiv;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/** Ergebnistitel-Anzeige */
public class SearchBannerView extends SearchResultView
{
    /** Den Namen dieser Klasse f&uuml;r Debuggingzwecke  */
    public static final String STR_MVC_CLASS_NAME = "SearchBannerView";

    /**
    * Erzeugt ein neues View-Objekt.
    * @see com.lansadex.uiinfrastructure.activityspace.IView#Create()
    */
    public Object Create()
    {
        // Factory method; the new instance has no page mode helper until SetPageModeHelper is
        // called.
        return new SearchBannerView();
    }

    /**
     * Every use below checks for null first, so leaving this unset just disables the admin text
     * and the toggle button.
     */
    protected SearchPageModeHelper _pageMode = null;

    public void SetPageModeHelper(SearchPageModeHelper pageMode)
    {
        _pageMode = pageMode;
    }

    /**
    * Anzeige des Banners. Ohne Treffer wird kein HTML generiert (null).
    * @see com.lansadex.portalpages.browsing.search.results.SearchResultView#DisplaySearchView()
    */
    public HTMLElement DisplaySearchView()
    {
        // keines, wenn es keine returns gab
        if (0 == _model.GetTotalItems())
        {
            // Returning null lets the caller render no banner at all when the search found
            // nothing.
            return null;
        }
        String bannerText = null;
        // Admin mode selects a different message, and a missing helper falls through to the
        // standard one.
        if (null != _pageMode && _pageMode.IsAdminMode())
        {
            bannerText = m_asOwner.GetString(1396, "ptmsgs_portalbrowsingmsgs");
        }
        else
        {
            bannerText = m_asOwner.GetString(844, "ptmsgs_portalbrowsingmsgs");
        }
        // The 508 layout never offers the edit/browse toggle, even to users with edit access.
        if (is508())
        {
            HTMLDiv c = new HTMLDiv();
            c.SetStyleClass(PTStyleClass.DIR_HEADER_BG);
            HTMLSpan span508 = new HTMLSpan();
            span508.SetStyleClass(PTStyleClass.DIR_HEADER);
            span508.AddInnerHTMLString(bannerText);
            c.AddInnerHTMLElement(span508);
            c.AddInnerHTMLElement(new HTMLBr());

            return c;
        }

        HTMLTable table = new HTMLTable();
        table.SetCellSpacing("0");
        table.SetCellPadding("5");
        table.SetWidth("100%");
        HTMLTableRow row = new HTMLTableRow();
        table.AddInnerHTMLElement(row);
        HTMLTableCell cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        row.SetStyleClass(PTStyleClass.DIR_HEADER_BG);
        cell.SetHeight("25");
        cell.SetVAlign("middle");
        cell.SetWidth("100%");
        cell.SetStyleClass(PTStyleClass.DIR_HEADER);
        cell.AddInnerHTMLString(bannerText);

        // The toggle appears only for users with edit mode access who are not in admin mode; in
        // admin mode the admin banner text is shown without it.
        if (null != _pageMode && _pageMode.UserHasEditModeAccess() && !_pageMode.IsAdminMode())
        {
            cell = new HTMLTableCell();
            cell.SetStyleClass(PTStyleClass.DIR_HEADER);
            cell.SetNoWrap(true);
            cell.AddInnerHTMLElement(GetEditBrowseButton());
            row.AddInnerHTMLElement(cell);
        }
        return table;
    }

    /**
    * Der Name dieser Klasse.
    * @see com.lansadex.uiinfrastructure.activityspace.IView#GetName()
    */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public HTMLElement GetEditBrowseButton()
    {
        // Anzeigen: browse|edit
        HTMLElementCollection result = new HTMLElementCollection();

        // A missing helper counts as browse mode, so the button offered is the one that switches
        // to edit.
        boolean editing = (null != _pageMode && _pageMode.IsEditMode());
        
        if (editing) {
        	PTConstruct buttonConstruct = UIConstructFactory.GetConstruct(PTButtonType.BROWSE_HEADER, true, m_asOwner);
            buttonConstruct.ReplaceNestedElementsWithHTMLString(PTButtonType.BROWSE_HEADER.TITLE_ELEMENT_NAME, m_asOwner.GetString(170, "ptmsgs_portalbrowsingmsgs"));
            ASURL urle = new ASURL(m_asOwner);
            urle.SetLinkGetCachedSpace(m_asOwner);
            urle.SetControl("BrowseEditMode");
            urle.SetDisplayPage("SearchResult");
            // The link returns to the cached space and runs the BrowseEditMode control, the name
            // SearchBrowseEditModeControl reports. Sending BROWSE_VALUE makes that control set
            // browse mode, which flips the current edit mode.
            urle.AddControlArgument(SearchBrowseEditModeControl.EDIT_MODE_INPUT, SearchBrowseEditModeControl.BROWSE_VALUE);
            
            // Assumes the construct's anchor element is an HTMLAnchor; its href is replaced with
            // the toggle URL.
            HTMLAnchor myAnchor = (HTMLAnchor) buttonConstruct.GetNestedElement(PTButtonType.BROWSE_HEADER.ANCHOR_ELEMENT_NAME);
            myAnchor.SetHRef(urle.GetURLAsString());
            result.AddInnerHTMLElement(buttonConstruct.GetHTMLElement());
            ConstructFactory.SetAltOnButtonImages(buttonConstruct, m_asOwner.GetString(170, "ptmsgs_portalbrowsingmsgs"));
            ConstructFactory.SetTitleOnButtonImages(buttonConstruct, m_asOwner.GetString(170, "ptmsgs_portalbrowsingmsgs"));
        } else {
        	PTConstruct buttonConstruct = UIConstructFactory.GetConstruct(PTButtonType.EDIT_HEADER, true, m_asOwner);
            buttonConstruct.ReplaceNestedElementsWithHTMLString(PTButtonType.EDIT_HEADER.TITLE_ELEMENT_NAME, m_asOwner.GetString(171, "ptmsgs_portalbrowsingmsgs"));
            ASURL urle = new ASURL(m_asOwner);
            urle.SetLinkGetCachedSpace(m_asOwner);
            urle.SetControl("BrowseEditMode");
            urle.SetDisplayPage("SearchResult");
            // EDIT_VALUE is the only value that control turns into edit mode; any other value
            // would switch the page to browse.
            urle.AddControlArgument(SearchBrowseEditModeControl.EDIT_MODE_INPUT, SearchBrowseEditModeControl.EDIT_VALUE);
            
            HTMLAnchor myAnchor = (HTMLAnchor) buttonConstruct.GetNestedElement(PTButtonType.EDIT_HEADER.ANCHOR_ELEMENT_NAME);
            myAnchor.SetHRef(urle.GetURLAsString());
            result.AddInnerHTMLElement(buttonConstruct.GetHTMLElement());
            ConstructFactory.SetAltOnButtonImages(buttonConstruct, m_asOwner.GetString(171, "ptmsgs_portalbrowsingmsgs"));
            ConstructFactory.SetTitleOnButtonImages(buttonConstruct, m_asOwner.GetString(171, "ptmsgs_portalbrowsingmsgs"));
        }
            
        
        
        
        // The collection holds exactly one button construct, either browse or edit, depending on
        // the current mode.
        return result;
    }

}
