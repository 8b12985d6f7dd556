/*
 * Renders one page of search results as HTML table rows, ending each text line with a period in a
 * span that carries a hidden style class. Init must run first: it stores the owner, model and view
 * and builds the date formatter. DisplayCollection then sizes _resultRows and returns an empty
 * table, and DisplayHeader builds a banner row and a result-count row. DisplaySingleResult is
 * called once per rank; it stores each finished row in _resultRows and returns null. DisplayFooter
 * emits all stored rows afterwards, so the results appear in the footer output and
 * DisplayCollection has to run before any DisplaySingleResult.
 */
package com.lansadex.portalpages.browsing.search.results;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.search.GroupedResultsView;
import com.lansadex.portaluiinfrastructure.search.IGroupedResultsViewHelper;
import com.lansadex.portaluiinfrastructure.search.ISearchResultModelRO;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class GroupedResults508ViewHelper implements IGroupedResultsViewHelper
{
    /**
     * Owner, model and view stay null until Init assigns them; every Display method except the
     * stubs reads the owner or the model.
     */
    protected AActivitySpace m_asOwner = null;
    protected ISearchResultModelRO _model = null;
    protected GroupedResultsView _view = null;

    /**
     * Supplies the admin-mode flag for the banner and the make-edit-links flag, which changes the
     * click-through anchor, the properties link and when a portal path is shown.
     */
    protected SearchPageModeHelper _pageMode = null;

    // special string constants
    public static final String DOT = ".";
    public static final String COLON = ":";
    public static final String SPACE = " ";
    public static final String LEFT_PAREN = "(";
    public static final String RIGHT_PAREN = ")";

    /**
     * Built once in Init from the user's locale and time zone, then reused for the last-modified
     * date of every row.
     */
    protected XPDateFormat _dateFormat = null;
    // array of table row elements (one per result element shown)
    protected HTMLElement[] _resultRows = null;


    /**************************************************************************/
    /**************************************************************************/
    public GroupedResults508ViewHelper(SearchPageModeHelper pageMode)
    {
        // Only the page mode is stored here; the rest of the state waits for Init.
        _pageMode = pageMode;
    }


    /**************************************************************************/
    /**************************************************************************/
    public void Init(AActivitySpace owner, ISearchResultModelRO model, GroupedResultsView view)
    {
        m_asOwner = owner;
        _model = model;
        _view = view;
        // This has to follow the assignment of m_asOwner, because the personal settings are read
        // through the owner.
        _dateFormat = Get508DateFormat(m_asOwner);
    }


    /**************************************************************************/
    /**************************************************************************/
    protected XPDateFormat Get508DateFormat(AActivitySpace owner)
    {
        // A setting that is absent comes back as null; each one falls back on its own, so a user
        // can have a set locale and the server's current time zone.
        String locale = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLocale", owner);
        String timezone = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strTimeZone", owner);

        XPLocale xpLocale = null;
        XPTimeZone xpTimeZone = null;
        if (null != locale)  {xpLocale = new XPLocale(locale);}
        else                 {xpLocale = XPLocale.GetDefault();}
        if (null != timezone) {xpTimeZone = XPTimeZone.GetTimeZone(timezone);}
        else                  {xpTimeZone = XPTimeZone.GetCurrentTimeZone();}

        // A single formatter is built with the resolved locale and zone and a style argument of 1,
        // and every row then uses it.
        return XPDateFormat.GetDateInstance(1, xpLocale, xpTimeZone);
    }


    /**************************************************************************/
    /**************************************************************************/
    public String formatPath(String path)
    {
        // Keeps only the text after the last backslash, so "Docs\Reports\Q1" gives "Q1"; a path
        // with no backslash is returned unchanged.
        int lastSlash = XPStringUtility.LastIndexOf(path, '\\');
        if (-1 != lastSlash && lastSlash != path.length())
        {
            return XPStringUtility.Substring(path, lastSlash + 1);
        }
        return path;
    }

    /**************************************************************************/
    /**************************************************************************/
    public HTMLScript DisplayJavascript()
    {
        // This view emits no script block.
        return null;
    }


    /**************************************************************************/
    /**************************************************************************/
    public HTMLElement DisplayCollection()
    {
        // The array holds one slot per displayable item on the page; when the count is zero or
        // less, no array is allocated, and DisplayFooter then returns null.
        int displayableItems = _model.GetNumDisplayableItems();
        if (0 < displayableItems)  {_resultRows = new HTMLElement[displayableItems];}

        // The table has no rows of its own; the result rows reach the output through
        // DisplayFooter.
        HTMLTable resultTable = new HTMLTable();
        resultTable.SetCellSpacing("0");
        resultTable.SetCellPadding("3");
        resultTable.SetWidth("100%");

        return resultTable;
    }


    /**************************************************************************/
    /**************************************************************************/
    public HTMLElement DisplayHeader()
    {
        // The header is a collection of two rows rather than a single element.
        HTMLElementCollection collection = new HTMLElementCollection();
        HTMLTableRow row = new HTMLTableRow();
        collection.AddInnerHTMLElement(row);
        row.SetStyleClass(PTStyleClass.DIR_HEADER_BG);

        // header info row
        HTMLTableCell cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetStyleClass(PTStyleClass.DIR_TEXT);
        // A column span of 3 stretches across the rank, icon and text cells that each result row
        // has.
        cell.SetColSpan("3");
        cell.SetHeight("30");
        cell.SetAlign("left");
        cell.SetNoWrap(true);

        // figure out which string to display
        String banner;
        // Admin mode and normal mode show different banner messages from the same catalog.
        if (_pageMode.IsAdminMode())  {banner = m_asOwner.GetString(1396, "ptmsgs_portalbrowsingmsgs");}
        else                          {banner = m_asOwner.GetString(844, "ptmsgs_portalbrowsingmsgs");}

        cell.AddInnerHTMLString("<b>");
        cell.AddInnerHTMLString(banner);
        cell.AddInnerHTMLString("</b>");

        // The trailing period sits in a span with a hidden style class, so the banner text ends as
        // a sentence.
        HTMLSpan span = new HTMLSpan();
        cell.AddInnerHTMLElement(span);
        span.SetStyleClass(PTStyleClass.D_HIDDEN_BLACK_TEXT);
        span.AddInnerHTMLString(DOT);

        // number of results row
        row = new HTMLTableRow();
        collection.AddInnerHTMLElement(row);
        row.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);

        cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetStyleClass(PTStyleClass.LIST_TEXT);
        cell.SetColSpan("3");        
        cell.SetAlign("left");
        cell.SetHeight("30");
        cell.SetWidth("100%");
        cell.SetNoWrap(true);

        // SearchSummaryView writes the count text into this cell from the model.
        SearchSummaryView.ShowNumberOfResults(m_asOwner, cell, _model);

        return collection;
    }


    /**************************************************************************/
    /**************************************************************************/
    public HTMLElement DisplayFooter()
    {
        // This stays null when DisplayCollection found nothing to display.
        if ( null == _resultRows ) return null;
    
        HTMLElementCollection c = new HTMLElementCollection();
        // Rows come out in index order, which is rank order; slots that DisplaySingleResult never
        // filled are skipped.
        for ( int j = 0; j < _resultRows.length; j++ )
        {
            if ( null != _resultRows[j] )
            {
                c.AddInnerHTMLElement(_resultRows[j]);
            }
        }
        return c;
    }
    

    /**************************************************************************/
    /**************************************************************************/
    public HTMLElement DisplayHeaderIfUngrouped()  {return null;}
    public HTMLElement DisplayFooterIfUngrouped()  {return null;}
    public HTMLElement DisplayGroupHeader(int groupNum)  {return null;}
    public HTMLElement DisplayGroupFooter(int groupNum)   {return null;}


    /**************************************************************************/
    /**************************************************************************/
    public HTMLElement DisplaySingleResult(int overallRank, boolean oddRow, int groupNum)
    {
        HTMLSpan span = null;

        // row setup
        HTMLTableRow row = new HTMLTableRow();
        // overallRank is used as the array index, so it has to lie between 0 and the displayable
        // count minus 1. The row is emitted later by DisplayFooter, which is why this method
        // returns null.
        _resultRows[overallRank] = row;

        PTStyleClass hiddenStyle = null;
        // Even ranks get LIST_ITEM_TWO_BG with white hidden text, and odd ranks get
        // LIST_ITEM_ONE_BG with light-gray hidden text. For example, rank 0 uses TWO_BG, and each
        // row's hidden-text class follows its background class.
        if ( 0 == (overallRank%2) )
        {
            row.SetStyleClass( PTStyleClass.LIST_ITEM_TWO_BG );
            hiddenStyle = PTStyleClass.D_HIDDEN_WHITE_TEXT;
        }
        else
        {
            row.SetStyleClass( PTStyleClass.LIST_ITEM_ONE_BG );
            hiddenStyle = PTStyleClass.D_HIDDEN_LTGRAY_TEXT;
        }
        
        // for multi-language, see if this is a content item, and what the lang code might be
        String defaultLang = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", m_asOwner);
        // itemLang stays null unless the result is a PTPORTAL class 18 item whose language field
        // is non-empty and differs from the user's language setting.
        String itemLang = null;
        if ( "PTPORTAL".equals(_model.GetResultApp(overallRank))   &&
             18 == _model.GetResultClassID(overallRank) )
        {
            // NOTE: if the language attribute is missing or not set, assume it's the default
            // language for this portal
            itemLang = _model.GetResultEODField(overallRank, 8);
            // An empty language field becomes null, so it is treated the same way as a missing
            // one.
            if ( null != itemLang  &&  0 == itemLang.length() )  {itemLang = null;}

            // Don't mark content with language for default content
            if ( null != itemLang )
            {
                // Only the item's value is lowercased before the comparison, so an item "FR"
                // matches a setting of "fr" and is left unmarked.
                itemLang = XPStringUtility.ToLowerCase(itemLang);
                if ( itemLang.equals(defaultLang) )  {itemLang = null;}
            }
        }

        // ==============================
        // Results rank column
        // ==============================
        HTMLTableCell cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetStyleClass(PTStyleClass.LIST_TEXT);
        cell.SetAlign("center");
        cell.SetVAlign("top");
        // The shown number is overallRank plus the first displayable item, so with a first item of
        // 11, rank 0 reads "11.".
        cell.AddInnerHTMLString(XPConvert.ToString(overallRank+_model.GetFirstDisplayableItem()));
        cell.AddInnerHTMLString(DOT);

        // ==============================
        // Type icon column
        // ==============================
        cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetStyleClass(PTStyleClass.LIST_TEXT);
        cell.SetAlign("center");
        cell.SetVAlign("top");
        cell.SetWidth("20");

        // The icon cell is added even when there is no icon, which keeps the three columns
        // aligned.
        HTMLImg icon = (HTMLImg)_model.GetResultIcon(overallRank);
        if ( null != icon )
        {
            icon.SetAlign("absmiddle");
            icon.SetBorder("0");
            cell.AddInnerHTMLElement(icon);
        }

        // ==============================
        // Result line 1 = linked title
        // ==============================
        cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetStyleClass(PTStyleClass.LIST_TEXT);

        // The name is HTML-encoded once here, and that encoded string is reused for the link text,
        // the link title and the properties title.
        String resultName = XPHttpUtility.HtmlEncode(_model.GetResultName(overallRank));

        String extraClickthroughParams = null;
        // This is non-null only when a SearchLogHelper model exists and a search has been logged.
        String loggingID = _LookupLoggingID();
        if ( null != loggingID )
        {
            // This rank is overallRank + 1, counted within the page, so it does not use
            // GetFirstDisplayableItem; rank 0 sends rank=1 even when the cell shows "11.".
            extraClickthroughParams = "qid="+loggingID+"&rank="+XPConvert.ToString(overallRank+1);
        }
        
        String app = _model.GetResultApp(overallRank);

        // Use a placeholder anchor for results from the Content Publishing template application
        // unless we are in "make edit links" page mode
        HTMLAnchor clickthru = null;
        // Content-template results get a "#" anchor unless edit links are being made; in edit-link
        // mode the model's click-through URL is used.
        if ( app.equals("PTCONTENTTEMPLATE")  &&  !_pageMode.GetMakeEditLinks() )
        {
            clickthru = new HTMLAnchor("#");
        }
        else
        {
            clickthru = _model.GetResultClickthroughURL(overallRank, false, false, extraClickthroughParams);
        }
        
        // The title and its hidden period go into this container, which becomes the language span
        // when the item is marked, so the lang attribute covers them.
        HTMLElement clickthruContainer = cell;
        
        if ( null != itemLang )
        {
            // if non-default language, mark the result line with a <span> with lang locale attribute
            HTMLSpan langSpan = new HTMLSpan();
            clickthruContainer = langSpan;
            langSpan.SetLangLocal(itemLang);
            cell.AddInnerHTMLElement(langSpan);
        }

        // The title is linked for every app except PTCONTENTTEMPLATE, and for PTPORTAL only when
        // the class ID is not 43; the other cases fall through to bold text without a link.
        if ( !app.equals("PTCONTENTTEMPLATE")  &&
             (!app.equals("PTPORTAL")  ||  43 != _model.GetResultClassID(overallRank)) )
        {
            // Normal case: put the title in an href
            clickthru.AddInnerHTMLString("<b>" + resultName + "</b>");
            // The tooltip repeats the encoded name.
            clickthru.SetTitle(resultName);
            clickthruContainer.AddInnerHTMLElement(clickthru);
        }
        else
        {
            // Special case:
            // - for Content Publishing template results,
            // - for user results,
            // put the title in a <b></b> (without an href)
            clickthruContainer.AddInnerHTMLString("<b>" + resultName + "</b>");
        }

        // The hidden period after the title goes into the same container as the title.
        span = new HTMLSpan();
        clickthruContainer.AddInnerHTMLElement(span);
        span.SetStyleClass(hiddenStyle);
        span.AddInnerHTMLString(DOT);

        // ==============================
        // Result line 2 = last modified date and possibly best bet marker
        // ==============================
        cell.AddInnerHTMLElement(new HTMLBr());
        cell.AddInnerHTMLString("<b>");
        cell.AddInnerHTMLString(m_asOwner.GetString(1761, "ptmsgs_portalbrowsingmsgs") );
        cell.AddInnerHTMLString("</b>");
        cell.AddInnerHTMLString(SPACE);
        cell.AddInnerHTMLString(_dateFormat.Format(_model.GetResultLastModified(overallRank)));
        cell.AddInnerHTMLString(DOT);

        cell.AddInnerHTMLString(SPACE);
        // is this a bestbet?  if so, insert a special bestbet item
        if ( _model.isResultBestBet(overallRank) )
        {
            // For a best bet, a bold marker is added and ALERT_BG replaces the alternating
            // background class set above.
            cell.AddInnerHTMLString("<b>");
            cell.AddInnerHTMLString(m_asOwner.GetString(828, "ptmsgs_portalbrowsingmsgs"));
            cell.AddInnerHTMLString(DOT);
            cell.AddInnerHTMLString("</b>");
            cell.AddInnerHTMLString(SPACE);
            row.SetStyleClass(PTStyleClass.ALERT_BG);
        }

        // (some result types have properties URLs)
        if ( !_pageMode.GetMakeEditLinks() )
        {
            // Properties links are left out in edit-link mode and wherever the model returns no
            // anchor.
            HTMLAnchor propertiesURL = _model.GetResultPropertiesURL(overallRank, false);
            if ( null != propertiesURL )
            {
                // Properties
                propertiesURL.AddInnerHTMLString(m_asOwner.GetString(1762, "ptmsgs_portalbrowsingmsgs") );
                // With a name, the title is message 1792 formatted with the encoded name; with an
                // empty or null name, message 1657 is used.
                if ( null != resultName  &&  0 < resultName.length() )
                {
                    propertiesURL.SetTitle( XPResourceManager.FormatMessage(
                                                m_asOwner.GetString(1792, "ptmsgs_portalbrowsingmsgs"),
                                                resultName) );
                }
                else
                {
                    propertiesURL.SetTitle( m_asOwner.GetString(1657, "ptmsgs_portalbrowsingmsgs") );
                }
                cell.AddInnerHTMLElement(propertiesURL);

                cell.AddInnerHTMLString(DOT);
                cell.AddInnerHTMLString(SPACE);
            }
        }

        // ==============================
        // Result line 3 = context-dependent test (App, Folder, etc)
        // line 3: folder (application appropriate)
        // ==============================
        cell.AddInnerHTMLElement(new HTMLBr());

        if ( app.equals("PTPORTAL") )
        {
            // get subtypes
            int subtype = _model.GetResultClassID(overallRank);
            // is it a directory/doc item ?
            boolean isDocDirItem = ( 18 == subtype );

            // Class 18 items show their path in every mode, while other portal classes show it
            // only when edit links are being made.
            if ( isDocDirItem || _pageMode.GetMakeEditLinks() )
            {
                String path = _model.GetResultPath(overallRank);
                // For the folder classes 17 and 20, the object ID replaces the folder ID.
                int folderID = _model.GetResultFolderID(overallRank);
                // account for folder results
                if ( 17 == subtype  ||
                     20 == subtype  )
                {
                    // the object id of the folder is the actual folder id
                    folderID = _model.GetResultObjectID(overallRank);
                }
                if ( null != path  &&  path.length() > 0  &&  folderID > 0 )
                {
                    // Only the last backslash-separated segment of the path is displayed.
                    path = formatPath(path);

                    ASURL pathURL = new ASURL(m_asOwner);
                    // Class 18 items link to the Dir space and open the subfolder; other classes
                    // link to ObjMgr settings, and the ObjectIDs argument receives the subtype
                    // value.
                    if ( isDocDirItem )
                    {
                        pathURL.SetLinkCreateNewSpace("Dir", m_asOwner);
                        pathURL.SetControl("OpenSubFolder");
                        pathURL.AddControlArgument("subfolderID", XPConvert.ToString(folderID));
                        pathURL.AddControlArgument("DirMode", XPConvert.ToString(1));
                    }
                    else
                    {
                        pathURL.SetLinkCreateNewSpace("ObjMgr", m_asOwner);
                        pathURL.SetControl("ObjMgrSettings");
                        pathURL.AddControlArgument("FolderID", XPConvert.ToString(folderID));
                        pathURL.AddControlArgument("ObjectIDs", XPConvert.ToString(subtype));
                    }
                    // The path text is HTML-encoded before it becomes the link body.
                    pathURL.AddInnerHTMLString(XPHttpUtility.HtmlEncode(path));

                    cell.AddInnerHTMLString("<b>");
                    cell.AddInnerHTMLString(m_asOwner.GetString(1388, "ptmsgs_portalbrowsingmsgs"));
                    cell.AddInnerHTMLString(DOT);
                    cell.AddInnerHTMLString("</b>");
                    cell.AddInnerHTMLString(SPACE);
                    // The path anchor comes after a bold catalog label and its period.
                    cell.AddInnerHTMLElement(pathURL.GetURLAsHTMLElement());

                    span = new HTMLSpan();
                    cell.AddInnerHTMLElement(span);
                    span.SetStyleClass(hiddenStyle);
                    span.AddInnerHTMLString(DOT);

                    cell.AddInnerHTMLElement(new HTMLBr());
                }
            }
        }

        // line 3, 4, ...: Application Specific
        else if ( app.equals("PTCOLLAB") )
        {
            // Collaboration
            String projectURL = _model.GetResultCollabProjectURL(overallRank);
            // The collaboration line is added only when the model supplies a project URL.
            if ( null != projectURL )
            {
                HTMLAnchor proj = new HTMLAnchor(projectURL);

                String projName = _model.GetResultCollabProjectName(overallRank);
                // With no project name, catalog message 1384 serves as both the link text and the
                // title, and no bold prefix is added.
                if ( null == projName )
                {
                    // without a project name, use a generic label as the link info
                    proj.AddInnerHTMLString(m_asOwner.GetString(1384, "ptmsgs_portalbrowsingmsgs"));
                    proj.SetTitle(m_asOwner.GetString(1384, "ptmsgs_portalbrowsingmsgs"));
                    cell.AddInnerHTMLElement(proj);
                }
                else
                {
                    // otherwise build a bold label followed by the linked project name
                    proj.AddInnerHTMLString(XPHttpUtility.HtmlEncode(projName));
                    // Both the title and the link text use the encoded project name.
                    proj.SetTitle(XPHttpUtility.HtmlEncode(projName));

                    cell.AddInnerHTMLString("<b>");
                    cell.AddInnerHTMLString(m_asOwner.GetString(1830, "ptmsgs_portalbrowsingmsgs"));
                    cell.AddInnerHTMLString("</b>");
                    cell.AddInnerHTMLString(SPACE);

                    cell.AddInnerHTMLElement(proj);
                }

                // The hidden period follows either form of the project link.
                span = new HTMLSpan();
                cell.AddInnerHTMLElement(span);
                span.SetStyleClass(hiddenStyle);
                span.AddInnerHTMLString(DOT);

                cell.AddInnerHTMLElement(new HTMLBr());
            }
        }
        else if ( app.equals("PTCONTENT") )
        {
            // Content
            boolean addedSomething = false;

            // Published By
            String pubByUser = _model.GetResultContentLastPubUser(overallRank);
            // The line appears only when the model has a last-publishing user; its name is
            // HTML-encoded.
            if ( null != pubByUser )
            {
                cell.AddInnerHTMLString(m_asOwner.GetString(1385, "ptmsgs_portalbrowsingmsgs"));
                cell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(pubByUser));
                cell.AddInnerHTMLString(DOT);
                cell.AddInnerHTMLString(SPACE);
                addedSomething = true;
            }

            // need final <BR> on this row of info?
            if ( addedSomething )  {cell.AddInnerHTMLElement(new HTMLBr());}
        }

        // line 4, 5, or whatever: kwic
        String kwic = _model.GetKWIC(overallRank);
        // A null or empty snippet adds nothing; the item's language is passed on so the snippet
        // gets the same lang marking as the title.
        if ( null != kwic  &&  0 < kwic.length() )
        {
            cell.AddInnerHTMLElement(formatKWIC(kwic, hiddenStyle, itemLang));
        }

        // The row was already stored in _resultRows, and DisplayFooter emits it.
        return null;
    }


    /**************************************************************************/
    /* format the KWIC according to this philosophy                           */
    /* 1) No quotes for list-of-strings example                               */
    /* 2) For KWIC example, wrap each fragment in ellipses with hidden        */
    /*    quotes and dots                                                     */
    /**************************************************************************/
    protected HTMLElement formatKWIC(String kwic, PTStyleClass hiddenStyle, String kwicLang)
    {
        // The output has one of two shapes, chosen by whether the snippet starts with the " ... "
        // marker.
        HTMLElementCollection coll = new HTMLElementCollection();
        // THREE_DOTS works both as the prefix test and as the split marker, and HELLIP is the
        // entity that replaces it in the output.
        String THREE_DOTS = " ... ";
        String HELLIP = "&hellip;";
        HTMLSpan langSpan = null;
        
        // The language span wraps only the snippet text, never the bold label.
        if ( null != kwicLang )
        {
            langSpan = new HTMLSpan();
            langSpan.SetLangLocal(kwicLang);
        }
        // No quotes for example of list of strings
        if ( !XPStringUtility.StartsWith(kwic, THREE_DOTS) )
        {
            coll.AddInnerHTMLString("<b>");
            coll.AddInnerHTMLString(m_asOwner.GetString(1763, "ptmsgs_portalbrowsingmsgs"));
            coll.AddInnerHTMLString(DOT);
            coll.AddInnerHTMLString("</b>");
            coll.AddInnerHTMLString(SPACE);
                        
            if ( null != langSpan )
            {
                langSpan.AddInnerHTMLString(kwic);
                coll.AddInnerHTMLElement(langSpan);
            }
            else
            {
                coll.AddInnerHTMLString(kwic);
            }

            if ( !XPStringUtility.EndsWith(kwic, DOT) )
            {
                HTMLSpan span = new HTMLSpan();
                coll.AddInnerHTMLElement(span);
                span.SetStyleClass(hiddenStyle);
                span.AddInnerHTMLString(DOT);
            }
        }
        // OK, this kwic is a bona-fide fragment of text, let's tarted it up
        else
        {
            // The fragment form goes under label 1764, with each fragment set between ellipses and
            // hidden quote marks.
            coll.AddInnerHTMLString("<b>");
            coll.AddInnerHTMLString(m_asOwner.GetString(1764, "ptmsgs_portalbrowsingmsgs"));
            coll.AddInnerHTMLString(DOT);
            coll.AddInnerHTMLString("</b>");
            coll.AddInnerHTMLString(SPACE);

            HTMLElementCollection innerColl = new HTMLElementCollection();
            // "leading ellipsis"
            innerColl.AddInnerHTMLString(HELLIP);
            // now the leading quote, with a dot after it
            HTMLSpan span = new HTMLSpan();
            // The opening hidden quote carries a period after it, matching the closing
            // dot-quote-dot spans below.
            span.SetStyleClass(hiddenStyle);
            span.AddInnerHTMLString("&quot;" + DOT);
            innerColl.AddInnerHTMLElement(span);

            innerColl.AddInnerHTMLString(SPACE);

            // A marker that starts at endPos is the trailing one. For " ... foo ... bar ... "
            // (length 21), endPos is 16; the loop takes "foo" (5 to 8), a middle separator, then
            // "bar" (13 to 16), and because nextPos 16 is not below 16, the end branch runs and
            // the loop stops.
            int endPos = kwic.length() - THREE_DOTS.length();
            int pos = 0;
            int nextPos;
            // walk through the KWIC string for any instances (except the last one) of " ... ", breaking the string up as
            // we go.  We'll do the following:
            // 1) For the first fragment (if there are N, we'll have N+1), do what we did previously,
            // but with an ellipsis in the middle
            // 2) For subsequent fragments, don't reinsert a leading ellipsis, because we already have the one in the
            // fragment before this one.
            while ( (-1 != pos)  &&  (pos < endPos) )
            {
                // This skips past the marker at pos; on the first pass, that is the leading " ...
                // " the branch test relied on.
                pos += THREE_DOTS.length();
                // It then finds the next marker after the current fragment, or -1 if none is left.
                nextPos = XPStringUtility.IndexOf(kwic, THREE_DOTS, pos);

                // With no further marker, the rest of the string is the last fragment, as with "
                // ... foo", which yields "foo".
                if ( -1 == nextPos )
                {
                    innerColl.AddInnerHTMLString(XPStringUtility.Substring(kwic, pos));
                }
                else
                {
                    innerColl.AddInnerHTMLString(XPStringUtility.Substring(kwic, pos, nextPos));
                }

                // A middle separator closes the quote with a hidden dot-quote-dot, shows a visible
                // ellipsis, then reopens with a hidden quote-dot.
                if ( -1 != nextPos  &&  nextPos < endPos )  // !atEnd
                {
                    // another middle ellipsis
                    span = new HTMLSpan();
                    span.SetStyleClass(hiddenStyle);
                    span.AddInnerHTMLString(DOT+"&quot;"+DOT);
                    innerColl.AddInnerHTMLElement(span);
                    innerColl.AddInnerHTMLString(HELLIP);
                    span = new HTMLSpan();
                    span.SetStyleClass(hiddenStyle);
                    span.AddInnerHTMLString("&quot;" + DOT);
                    innerColl.AddInnerHTMLElement(span);
                    innerColl.AddInnerHTMLString(SPACE);
                }
                else                     // atEnd
                {
                    // OK, we just did the last fragment, put in the trailing ellipsis
                    innerColl.AddInnerHTMLString(SPACE);
                    // A trailing ellipsis is always shown here, even when the snippet had no
                    // trailing marker.
                    innerColl.AddInnerHTMLString(HELLIP);

                    // now add a hidden <SPAN> with a dot, a quote and a dot:
                    span = new HTMLSpan();
                    span.SetStyleClass(hiddenStyle);
                    span.AddInnerHTMLString(DOT+"&quot;"+DOT);
                    innerColl.AddInnerHTMLElement(span);
                }
                // When nextPos is -1, the loop ends; when it equals endPos, the bound check ends
                // it.
                pos = nextPos;
            }
            // The whole fragment sequence goes inside the language span when the item has a
            // non-default language.
            if ( null != langSpan )
            {
                langSpan.AddInnerHTMLElement(innerColl);
                coll.AddInnerHTMLElement(langSpan);
            }
            else
            {
                coll.AddInnerHTMLElement(innerColl);
            }
        }

        return coll;
    }
    

    /**************************************************************************/
    /**************************************************************************/
    public void InitDisplayResults()
    {
        //dummy
    }
    

    /**************************************************************************/
    /**************************************************************************/
    private String _LookupLoggingID()
    {
        // The lookup returns null when no SearchLogHelper model is registered on the owner, or
        // when it is registered but null.
        if ( !m_asOwner.GetModelExists("SearchLogHelper") )  {return null;}
        
        // The name looked up is the one LoggingHelperModel reports from GetName, and that is what
        // the cast relies on.
        LoggingHelperModel logHelper = (LoggingHelperModel)m_asOwner.GetModel("SearchLogHelper");
        if ( null == logHelper )  {return null;}
        
        // The ID is still null when no start-search event has been logged since Init or
        // CleanupAllData.
        return logHelper.GetLoggingID();
    }


}
