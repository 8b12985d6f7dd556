/*
 * Renders the admin page that lists search best bets: a search box, a header with paging status,
 * an action bar for creating and deleting entries, a table of the current page of entries and,
 * when more entries exist than fit on one page, a row of page links. Display reads every value
 * from the SearchServerTuningEditorModel that the editor framework attaches as m_model, and it
 * builds edit links through the owning EditorAS. The browser side of the page comes from
 * DisplayJavascript, whose functions (editBB, paginate, DoToggleAllCBs, DeleteBestBets) are named
 * in the onclick handlers that Display emits. Display and that script therefore share form field
 * names and post-back action codes, and both sides must be changed together.
 */
package com.lansadex.portalpages.admin.serversettings.search;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPSystem;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.search.SearchUIUtility;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class BestBetsListView extends EditorView {

    /**
     * Static logger shared by every instance. The Display and DisplayJavascript catch blocks use
     * it to record exceptions before they are rethrown.
     */
    private static OpenLogger log = OpenLogService
        .GetLogger(OpenLogService
            .GetComponent("Portal_Admin"),
            "com.lansadex.portalpages.admin.serversettings.searchcluster.BestBetsListView");

    /** Returned from "GetName" method. */
    public static final String STR_MVC_CLASS_NAME = "BestBetsListView";

    /**
     * Name of the select-all checkbox. Display uses it as the checkbox name, and DisplayJavascript
     * embeds it in DoToggleAllCBs so the script can find that checkbox. Keeping both in this one
     * constant keeps them in step.
     */
    public static final String DEL_ALL_CB = "in_cb_uber";

    public static final int NUM_BEST_BETS_PER_PAGE = 10;

    // instance member variables
    private SearchServerTuningEditorModel _model;
    /**
     * Per-instance counter used to build keys for the "new item" sub-editor popup. Display
     * increments it once per call, so successive renders by the same view produce newBB0, newBB1
     * and so on, and each gets its own popup window name. A fresh instance from Create starts
     * again at 0.
     */
    private int nKeyForNewItems= 0;

    /**
     * Factory method. It returns a new, unconfigured view, so the returned object has its own
     * nKeyForNewItems counter starting at 0.
     */
    public Object Create() {
        return new BestBetsListView();
    }

    /**
     * Builds the whole list page as one HTMLElementCollection: a hidden start field, the search
     * box, the header with paging status, the action bar, and then either the item table with
     * optional page links or an empty-result message. It stores the cast model in _model, so
     * m_model must already be a SearchServerTuningEditorModel. Any exception is logged and
     * rethrown as an XPException, and no partial markup is returned.
     */
    public HTMLElement Display() {

        // Get a handle to the model subclass object
        _model = (SearchServerTuningEditorModel) m_model;

        // determine if there is anything to display, and return error to user
        // if necessary
        int numBBsOnPage = _model.GetNumBestBetsOnPage();

        int nBBsStartNum = 1;

        //------------------------------------------------------------------//
        //         The main display.
        //------------------------------------------------------------------//
        try {
            // Every fragment below is appended to this collection in page order. The begin and end
            // HTMLComment markers bracket the generated markup in the page source.
            HTMLElementCollection result = new HTMLElementCollection();
            HTMLComment beginComment = new HTMLComment("Begin: Display BestBetsListMainView");
            result.AddInnerHTMLElement(beginComment);

            //--------------------- Begin: addt'l hidden form fields --------//
            //hidden html input field for beginning best bet to display
            HTMLInput startCountHidden = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_first_bb",
                    "in_hi_first_bb", XPConvert.ToString(_model.GetBestBetStartCount()));
            // Hidden field holding the 1-based index of the first best bet shown. The paginate()
            // script overwrites it before submitting, so the server learns which page was
            // requested.
            startCountHidden.SetValue(XPConvert.ToString(_model.GetBestBetStartCount()));
            result.AddInnerHTMLElement(startCountHidden);

            //--------------------- Begin: Search box -----------------------//
            HTMLTable searchBoxTable = new HTMLTable();
            searchBoxTable.SetWidth("100%");
            searchBoxTable.SetCellSpacing("0");
            searchBoxTable.SetCellPadding("3");
            result.AddInnerHTMLElement(searchBoxTable);

            HTMLTableRow searchBoxRow = new HTMLTableRow();
            searchBoxRow.SetStyleClass(PTStyleClass.OBJECTSEARCH_BG);
            searchBoxTable.AddInnerHTMLElement(searchBoxRow);

            //"Search best bet text" label
            HTMLTableCell searchTextCell = new HTMLTableCell();
            searchTextCell.SetColSpan( "1" );
            searchTextCell.SetStyleClass(PTStyleClass.OBJECTSEARCH_HEADER);
            searchTextCell.SetVAlign("middle");
            searchTextCell.SetNoWrap(true);
            searchTextCell.SetHeight("25");
            searchBoxRow.AddInnerHTMLElement(searchTextCell);
            // Localized label text looked up by id from the admin message bundle. The same lookup
            // pattern is used for every visible string on this page.
            searchTextCell.AddInnerHTMLString(m_asOwner.GetString(2455, "ptmsgs_portaladminmsgs"));

            //the search string txtbox
            HTMLTableCell searchBoxCell = new HTMLTableCell();
            searchBoxCell.SetWidth("100%");
            searchBoxCell.SetColSpan( "1" );
            searchBoxCell.SetVAlign("middle");
            searchBoxCell.SetNoWrap(true);
            searchBoxCell.SetHeight("25");
            searchBoxRow.AddInnerHTMLElement(searchBoxCell);

            HTMLInput searchTextBox = new HTMLInput(HTMLInputTypes.TEXT_TYPE, "in_tx_search", "in_tx_search", "");
            String strSearchString = _model.GetBestBetSearchString();
            if (strSearchString != null) {
                searchTextBox.SetValue(strSearchString);
            }
            // Any keystroke in the box sets the post-back action field to 112, the same code the
            // search button sends. A submit started from the box, such as pressing Enter, is
            // therefore handled as a search.
            searchTextBox.SetOnKeyDown("document.mainform.in_hi_PostToSelf.value= 112;");  // 112 = search
            searchTextBox.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            searchBoxCell.AddInnerHTMLElement(searchTextBox);

            searchBoxCell.AddInnerHTMLString("&nbsp;");
            
            HTMLComment searchComment = new HTMLComment("Search");
            searchBoxCell.AddInnerHTMLElement(searchComment);
            
            HTMLAnchor searchAnchor = new HTMLAnchor( "#" );
            // The search button is an anchor with href "#". Returning false from the handler stops
            // the browser from following "#" after postToSelf has been called.
            searchAnchor.SetOnClick( "postToSelf(112); return false;");
            searchBoxCell.AddInnerHTMLElement(searchAnchor);
            
            HTMLImg searchButton = SearchUIUtility.GetImage(m_asOwner,
                                                            PTImageType.ACTION_SEARCH_BUTTON,
                                                            m_asOwner.GetString(2372, "ptmsgs_portaladminmsgs"),
                                                            "30",
                                                            "20");
            searchButton.SetAlign("absmiddle");
            searchAnchor.AddInnerHTMLElement(searchButton);
            
            // Display 'show all' link only if not already in 'show all' mode
            if (!_model.GetIsShowAllBestBets()) {
                // The separator and the link that post action 113 are added only when the model is
                // not already in show-all mode, so the link never offers a mode that is already
                // active.
                searchBoxCell.AddInnerHTMLString("&nbsp;");
                searchBoxCell.AddInnerHTMLString("|");
                searchBoxCell.AddInnerHTMLString("&nbsp;");
                searchBoxCell.AddInnerHTMLString("&nbsp;");
                searchBoxCell.AddInnerHTMLString("&nbsp;");
                HTMLAnchor showAllAnchor = new HTMLAnchor( "#" );
                showAllAnchor.SetOnClick( "postToSelf(113); return false;");
                searchBoxCell.AddInnerHTMLElement(showAllAnchor);
                showAllAnchor.AddInnerHTMLString(m_asOwner.GetString(3065, "ptmsgs_portaladminmsgs"));
            }
            //--------------------- End: Search box -------------------------//

            //---------------------- Begin: main table ----------------------//
            result.AddInnerHTMLElement( SearchUIUtility.makeSpacer(m_asOwner, "5") );

            HTMLTable bbHdrTable = new HTMLTable();
            bbHdrTable.SetWidth("100%");
            bbHdrTable.SetBorder("0");
            bbHdrTable.SetCellSpacing("0");
            bbHdrTable.SetCellPadding("0");
            result.AddInnerHTMLElement(bbHdrTable);

            HTMLTableRow bbHdrRow = new HTMLTableRow();
            bbHdrRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
            bbHdrTable.AddInnerHTMLElement(bbHdrRow);

            HTMLTableCell bbHdrCell = new HTMLTableCell();
            bbHdrCell.SetWidth("100%");
            bbHdrCell.SetColSpan( "1" );
            bbHdrCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            bbHdrCell.SetVAlign("middle");
            bbHdrCell.SetHeight("20");
            bbHdrRow.AddInnerHTMLElement(bbHdrCell);

            HTMLSpan hdrSpan = new HTMLSpan();
            hdrSpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
            bbHdrCell.AddInnerHTMLElement(hdrSpan);

            hdrSpan.AddInnerHTMLString(m_asOwner.GetString(2403, "ptmsgs_portaladminmsgs"));

            bbHdrCell.AddInnerHTMLString("&nbsp;");
            bbHdrCell.AddInnerHTMLString("&nbsp;");

            HTMLSpan numBBsSpan = new HTMLSpan();
            numBBsSpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            bbHdrCell.AddInnerHTMLElement(numBBsSpan);

            // Paging status is shown only when the page has items. The values are first, last and
            // total. For example, with start 21, 5 items on the page and a total of 25, it formats
            // 21, 21 + 5 - 1 = 25, and 25.
            if(numBBsOnPage > 0){
                // Pagination status: first, last and total count
                String strPaginationStatus = XPResourceManager.FormatMessage(
                        m_asOwner.GetString(1689, "ptmsgs_portaladminmsgs"),
                        new Integer(_model.GetBestBetStartCount()),
                        new Integer(_model.GetBestBetStartCount() + _model.GetNumBestBetsOnPage() - 1),
                        new Integer(_model.GetTotalBestBetCount()));
                numBBsSpan.AddInnerHTMLString(strPaginationStatus);
            }

            //------------------- Begin: Action bar stuff -------------------//
            HTMLTable actionBarTable = new HTMLTable();
            actionBarTable.SetWidth("100%");
            actionBarTable.SetBorder("0");
            actionBarTable.SetCellSpacing("0");
            actionBarTable.SetCellPadding("0");
            result.AddInnerHTMLElement(actionBarTable);

            //create the action bar
            HTMLTableRow actionBarRow = new HTMLTableRow();
            actionBarRow.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
            actionBarTable.AddInnerHTMLElement(actionBarRow);

            //add a new stuff
            HTMLTableCell newBBCell = new HTMLTableCell();
            newBBCell.SetColSpan( "1");
            newBBCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
            newBBCell.SetAlign("absmiddle");
            newBBCell.SetVAlign("middle");
            newBBCell.SetNoWrap(true);
            newBBCell.SetHeight("25");
            actionBarRow.AddInnerHTMLElement(newBBCell);

            // The key is taken and the counter advanced before the URL is built, so the sub-editor
            // URL and the popup window name below use the same value.
            String newBBKey = "newBB" + XPConvert.ToString(nKeyForNewItems++);
            // Opens the BestBetEditor sub-editor with item argument "-1" rather than a row index.
            // Row edit links pass the row index instead.
            ASURL newBBURL = ((EditorAS)m_asOwner).GoToSubEditor(
                "BestBetEditor",
                newBBKey,
                10,
                "inititem",
                "-1");

            HTMLAnchor newBBAnchor = new HTMLAnchor( "#" );
            // editBB gets both the sub-editor URL and the key. The key becomes part of the popup
            // window name, so a repeat click with the same key reuses that window.
            newBBAnchor.SetOnClick("editBB('" + newBBURL.GetURLAsString() + "', '" + newBBKey + "'); return false;");
            newBBCell.AddInnerHTMLElement(newBBAnchor);

            newBBAnchor.AddInnerHTMLString("&nbsp;");

            //Add the image for this new item button
            HTMLImg imgNew = SearchUIUtility.GetImage(m_asOwner, PTImageType.ACTION_NEW,
                            m_asOwner.GetString(2670, "ptmsgs_portaladminmsgs"),"6","25");
            imgNew.SetAlign("absmiddle");
            newBBAnchor.AddInnerHTMLElement(imgNew);

            //Add the image for the document icon
            HTMLImg imgDoc = SearchUIUtility.GetImage(m_asOwner, PTImageType.ICON_DOCUMENT, "", "15", "20");
            imgDoc.SetAlign("absmiddle");
            newBBAnchor.AddInnerHTMLElement(imgDoc);

            HTMLSpan newBBSpan = new HTMLSpan();
            newBBSpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
            newBBAnchor.AddInnerHTMLElement(newBBSpan);
            
            newBBSpan.AddInnerHTMLString(m_asOwner.GetString(2400, "ptmsgs_portaladminmsgs"));

            newBBAnchor.AddInnerHTMLString("&nbsp;");
            newBBAnchor.AddInnerHTMLString("&nbsp;");

            //divider
            HTMLTableCell newBBDividerCell = new HTMLTableCell();
            newBBDividerCell.SetColSpan( "1");
            newBBDividerCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);
            newBBDividerCell.SetHeight("25");
            actionBarRow.AddInnerHTMLElement(newBBDividerCell);
            HTMLImg dividerImg = SearchUIUtility.GetImage(m_asOwner, PTImageType.SPACER, "", "1", "1");
            newBBDividerCell.AddInnerHTMLElement(dividerImg);

            //delete stuff
            HTMLTableCell delBBCell = new HTMLTableCell();
            delBBCell.SetColSpan( "1");
            delBBCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
            delBBCell.SetNoWrap(true);
            delBBCell.SetHeight("25");
            actionBarRow.AddInnerHTMLElement(delBBCell);

            HTMLAnchor delBBAnchor = new HTMLAnchor( "#" );
            // The delete anchor is always rendered. It gets the DeleteBestBets() handler only when
            // the model reports at least one best bet, so with none, clicking it runs no delete
            // script.
            if(_model.GetTotalBestBetCount() > 0) {
                delBBAnchor.SetOnClick("DeleteBestBets();");
            }
            delBBCell.AddInnerHTMLElement(delBBAnchor);

            //Add the image for this delete button
            HTMLImg delImg = SearchUIUtility.GetImage(m_asOwner, PTImageType.ACTION_DELETE,
                        m_asOwner.GetString(2450, "ptmsgs_portaladminmsgs"), "25", "25");
            delImg.SetAlign("absmiddle");
            delBBAnchor.AddInnerHTMLElement(delImg);

            //divider
            HTMLTableCell delDividerCell = new HTMLTableCell();
            delDividerCell.SetColSpan( "1");
            delDividerCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);
            delDividerCell.SetHeight("25");
            actionBarRow.AddInnerHTMLElement(delDividerCell);
            HTMLImg delDividerImg = SearchUIUtility.GetImage(m_asOwner, PTImageType.SPACER, "", "1", "1");
            delDividerCell.AddInnerHTMLElement(delDividerImg);

            // filler cell taking the remaining width
            HTMLTableCell spacerCell = new HTMLTableCell();
            spacerCell.SetWidth("100%");
            spacerCell.SetColSpan( "1");
            spacerCell.SetHeight("25");
            actionBarRow.AddInnerHTMLElement(spacerCell);
            spacerCell.AddInnerHTMLString("&nbsp;");

            //------------------- End: Action bar stuff ---------------------//


            //------------------- Begin: The best bet list items -------------//
            //add a little space between the action bar and the best bet list
            result.AddInnerHTMLElement( SearchUIUtility.makeSpacer(m_asOwner, "5") );

            // With one or more items on the page, the checkbox table and paging row are built.
            // Otherwise the else branch shows a message whose text depends on show-all or search
            // mode.
            if(numBBsOnPage > 0) {

                HTMLTable bbListTable = new HTMLTable();
                bbListTable.SetWidth("100%");
                bbListTable.SetBorder("0");
                bbListTable.SetCellSpacing("2");
                bbListTable.SetCellPadding("2");
                bbListTable.SetSummary(m_asOwner.GetString(2013, "ptmsgs_portaladminmsgs"));
                result.AddInnerHTMLElement(bbListTable);

                //-------------------- add the table header row -----------------//
                HTMLTableRow bbTableHdrRow = new HTMLTableRow();
                bbTableHdrRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
                bbListTable.AddInnerHTMLElement(bbTableHdrRow);

                //-------------------- add "select all" stuff -------------------//
                HTMLTableCell selectAllCell = new HTMLTableCell();
                selectAllCell.SetWidth("20");
                selectAllCell.SetColSpan( "1");
                selectAllCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
                selectAllCell.SetAlign("center");
                selectAllCell.SetVAlign("middle");
                bbTableHdrRow.AddInnerHTMLElement(selectAllCell);

                // Select-all checkbox. Its name must stay equal to DEL_ALL_CB, because
                // DoToggleAllCBs looks it up by that name and copies its checked state to every
                // row checkbox.
                HTMLInput selectAllCheckbox = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, "in_cb_uber", DEL_ALL_CB, "");
                selectAllCheckbox.SetValue("");
                selectAllCheckbox.SetChecked(false);
                selectAllCheckbox.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
                selectAllCheckbox.SetOnClick("DoToggleAllCBs();");
                selectAllCell.AddInnerHTMLElement(selectAllCheckbox);

                HTMLTableCell nameHeaderCell = new HTMLTableCell();
                nameHeaderCell.SetWidth("90%");
                nameHeaderCell.SetColSpan( "1");
                nameHeaderCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
                nameHeaderCell.SetHeight("20");
                bbTableHdrRow.AddInnerHTMLElement(nameHeaderCell);
                nameHeaderCell.AddInnerHTMLString(m_asOwner.GetString(2392, "ptmsgs_portaladminmsgs"));

                HTMLTableCell countHeaderCell = new HTMLTableCell();
                countHeaderCell.SetWidth("10%");
                countHeaderCell.SetColSpan( "1");
                countHeaderCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
                countHeaderCell.SetHeight("20");
                bbTableHdrRow.AddInnerHTMLElement(countHeaderCell);
                countHeaderCell.AddInnerHTMLString(m_asOwner.GetString(2405, "ptmsgs_portaladminmsgs"));

                //---------------------- Begin: Add a row for each bb -----------//
                for (int j = 0; j < numBBsOnPage; j++) {
                    HTMLTableRow bbRow = new HTMLTableRow();
                    // Row styles alternate by page-relative index. Even j (0, 2, 4…) uses
                    // LIST_ITEM_TWO_BG and odd j uses LIST_ITEM_ONE_BG, so the first row always
                    // has the TWO style.
                    if ((j % 2) == 0) {
                        bbRow.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
                    }
                    else {
                        bbRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
                    }
                    bbListTable.AddInnerHTMLElement(bbRow);

                    //-------------------- select checkbox ------------------//
                    HTMLTableCell selectCell = new HTMLTableCell();
                    selectCell.SetWidth("20");
                    selectCell.SetColSpan( "1");
                    selectCell.SetStyleClass(PTStyleClass.LIST_TEXT);
                    selectCell.SetAlign("center");
                    selectCell.SetVAlign("middle");
                    bbRow.AddInnerHTMLElement(selectCell);

                    // The page-relative index j (0 to numBBsOnPage - 1) is used both as the
                    // checkbox value that is posted and as the item argument to the sub-editor.
                    // The model methods below are likewise called with this page-relative index.
                    String strItemNum = XPConvert.ToString(j);
                    // popup key = absolute item number followed by the last 8 digits
                    // of the current time in milliseconds
                    long lTime = XPSystem.GetCurrentTimeMilliSec();
                    String strTimeStamp = XPConvert.ToString(lTime);
                    // Keeps only the last 8 digits of the millisecond clock. For example,
                    // 123456789012 becomes "56789012". Values of 8 digits or fewer are left whole.
                    if (strTimeStamp.length() > 8) {
                        strTimeStamp = strTimeStamp.substring(strTimeStamp.length()-8);
                    }
                    // The popup key joins the absolute item number and the trimmed time. With
                    // start 11, j = 2 and time suffix "56789012", the key is "13" + "56789012" =
                    // "1356789012". The time part keeps keys from different renders apart, so
                    // their popup window names differ.
                    String strPopupUniqueKey = XPConvert.ToString(_model.GetBestBetStartCount() + j) + strTimeStamp;
                    HTMLInput itemCheckbox = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, "in_cb_selected", "in_cb_selected", "");
                    itemCheckbox.SetValue(strItemNum);
                    itemCheckbox.SetChecked(false);
                    // Rows the model marks as deleted get a disabled checkbox. By the HTML form
                    // rules, disabled controls are not submitted, so such rows cannot be posted
                    // for deletion again.
                    if (_model.HasBestBetBeenDeleted(j)) {
                        itemCheckbox.SetDisabled(true);
                    }
                    selectCell.AddInnerHTMLElement(itemCheckbox);

                    //-------------------- best bet trigger name and query ------------------//
                    HTMLTableCell bbNameCell = new HTMLTableCell();
                    bbNameCell.SetWidth("90%");
                    bbNameCell.SetColSpan( "1");
                    if (!_model.HasBestBetBeenDeleted(j)) {
                        bbNameCell.SetStyleClass(PTStyleClass.LIST_TEXT);
                    }
                    bbNameCell.SetVAlign("middle");
                    bbNameCell.SetHeight("20");
                    bbRow.AddInnerHTMLElement(bbNameCell);

                    String bbQuery = _model.GetBestBetTrigger(j);
                    // Rows that are not deleted get an edit link that opens the sub-editor for
                    // this row. Deleted rows show the same trigger text in a "lineThrough" span
                    // with no link and without the LIST_TEXT style.
                    if (!_model.HasBestBetBeenDeleted(j)) {
                       HTMLAnchor editBBAnchor = new HTMLAnchor( "#" );
                        ASURL url = ((EditorAS)m_asOwner).GoToSubEditor(
                            "BestBetEditor",
                            strPopupUniqueKey,
                            10,
                            "inititem",
                            strItemNum);
                        editBBAnchor.SetOnClick("editBB('" + url.GetURLAsString() + "', '" + strPopupUniqueKey + "'); return false;");
                        bbNameCell.AddInnerHTMLElement(editBBAnchor);
                        // The trigger text comes from the model and is HTML-encoded before it is
                        // inserted into markup, both in the link and in the struck-through span.
                        editBBAnchor.AddInnerHTMLString(XPHttpUtility.HtmlEncode(bbQuery));
                    }
                    else {
                        HTMLSpan spanDel = new HTMLSpan();
                        spanDel.SetStyleClass("lineThrough");
                        spanDel.AddInnerHTMLString(XPHttpUtility.HtmlEncode(bbQuery));
                        bbNameCell.AddInnerHTMLElement(spanDel);
                    }

                    //----------------Display marker for newly created item----------//
                    if (_model.HasBestBetBeenNewlyAdded(j)){
                        HTMLSpan newItemSpan = new HTMLSpan();
                        newItemSpan.SetStyleClass(PTStyleClass.LIST_NEW_TEXT);
                        newItemSpan.AddInnerHTMLString("&nbsp;");

                        // A newly added row gets a marker, and its text is chosen from one of two
                        // browsing-bundle strings. The choice depends on whether the model reports
                        // this trigger string as having been deleted.
                        if (_model.HasBestBetStringBeenDeleted(bbQuery)){
                            newItemSpan.AddInnerHTMLString(m_asOwner.GetString(1578, "ptmsgs_portalbrowsingmsgs"));
                        }
                        else{
                            newItemSpan.AddInnerHTMLString(m_asOwner.GetString(1577, "ptmsgs_portalbrowsingmsgs"));
                        }
                        bbNameCell.AddInnerHTMLElement(newItemSpan);
                    }

                    //------------ number of targets for this best bet trigger phrase-----//
                    HTMLTableCell bbTargetCountCell = new HTMLTableCell();
                    bbTargetCountCell.SetWidth("10%");
                    bbTargetCountCell.SetColSpan( "1");
                    bbTargetCountCell.SetStyleClass(PTStyleClass.LIST_TEXT);
                    bbTargetCountCell.SetAlign("middle");
                    bbTargetCountCell.SetHeight("20");
                    bbRow.AddInnerHTMLElement(bbTargetCountCell);

                    // The count column shows the size of the target collection the model returns
                    // for row j. A null collection would throw here, and the outer catch would log
                    // and rethrow the error.
                    bbTargetCountCell.AddInnerHTMLString(XPConvert.ToString(_model.GetBestBetTargets(j).GetSize()));
                }
                //---------------------- End: Add a row for each bb -----------//

                //-------------------- Begin: Add a row for pagination -----------------//
                if (_model.GetTotalBestBetCount() > _model.GetNumBestBetsAskedFor()) {
                    // The paging row is added only when the total exceeds the page size the model
                    // asked for. For example, a total of 25 with a page size of 10 shows it, while
                    // a total of 10 with a page size of 10 does not.
                    HTMLTableRow paginateBBRow = new HTMLTableRow();
                    paginateBBRow.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
                    bbListTable.AddInnerHTMLElement(paginateBBRow);

                    HTMLTableCell paginateBBCell = new HTMLTableCell();
                    paginateBBCell.SetWidth("100%");
                    // A colspan of 3 makes the paging cell span the checkbox, name and
                    // target-count columns of the rows above.
                    paginateBBCell.SetColSpan( "3");
                    paginateBBCell.SetStyleClass(PTStyleClass.LIST_PAGINATION_TEXT);
                    paginateBBCell.SetAlign("right");
                    paginateBBCell.SetVAlign("top");
                    paginateBBRow.AddInnerHTMLElement(paginateBBCell);

                    String strPrevLabel = "&lt;&lt;&nbsp;" +
                                        m_asOwner.GetString(1381, "ptmsgs_portaladminmsgs") +
                                            "&nbsp;|&nbsp;";

                    // When the model allows it, "previous" is a link to start - pageSize. For
                    // example, start 21 with size 10 calls paginate('11'). Otherwise the same
                    // label is written as plain text, so the row layout stays the same.
                    if(_model.GetShowPreviousBestBet()) {
                        HTMLAnchor prevPageAnchor = new HTMLAnchor( "#" );
                        prevPageAnchor.SetOnClick("paginate('" + XPConvert.ToString(_model.GetBestBetStartCount()
                                - _model.GetNumBestBetsAskedFor()) + "')");
                        paginateBBCell.AddInnerHTMLElement(prevPageAnchor);
                        prevPageAnchor.AddInnerHTMLString(strPrevLabel);
                    }
                    else {
                        paginateBBCell.AddInnerHTMLString(strPrevLabel);
                    }

                    // Calculate the start of the block of page links.
                    int nNumPagesBeforeNext = 6;
                    // Page links come in blocks of six pages. Integer division rounds the start
                    // down to a multiple of 6 × pageSize, and then 1 is added. With size 10, start
                    // 21 gives 21 / 60 = 0, so the block starts at 1. Start 61 gives 61 / 60 = 1,
                    // so the block starts at 61.
                    int nStartForPaginationLinks = (_model.GetBestBetStartCount()
                                            / (nNumPagesBeforeNext * _model.GetNumBestBetsAskedFor())
                                            * (nNumPagesBeforeNext * _model.GetNumBestBetsAskedFor())) + 1;

                    if (_model.GetNumBestBetsAskedFor() < _model.GetTotalBestBetCount())
                    {
                        // Emits up to six page ranges from the block start. With total 25, size 10
                        // and start 11, it emits 1 - 10, 11 - 20 and 21 - 25. The fourth
                        // candidate, 31, exceeds the total and is skipped, as are any later ones.
                        for (int i=0; i < nNumPagesBeforeNext; i++)
                        {
                            int nStartCount = nStartForPaginationLinks + i * _model.GetNumBestBetsAskedFor();
                            // Ranges that start beyond the total are skipped. The end of the last
                            // range is clipped to the total, so a final partial page shows, for
                            // example, 21 - 25 rather than 21 - 30.
                            if (nStartCount <= _model.GetTotalBestBetCount()){
                                int nEndNum = nStartCount + _model.GetNumBestBetsAskedFor() - 1;
                                if (nEndNum > _model.GetTotalBestBetCount()) {
                                    nEndNum = _model.GetTotalBestBetCount();
                                }

                                // The range whose start equals the current start count is written
                                // as plain text, which marks the current page. Every other range
                                // becomes a paginate() link to its own start number.
                                if (nStartCount !=  _model.GetBestBetStartCount()) {
                                    HTMLAnchor paginateBBsAnchor = new HTMLAnchor( "#" );
                                    paginateBBsAnchor.SetOnClick("paginate('" + XPConvert.ToString(nStartCount)
                                            + "')");
                                    paginateBBCell.AddInnerHTMLElement(paginateBBsAnchor);
                                    paginateBBsAnchor.AddInnerHTMLString(XPConvert.ToString(nStartCount));
                                    paginateBBsAnchor.AddInnerHTMLString(" - ");
                                    paginateBBsAnchor.AddInnerHTMLString(XPConvert.ToString(nEndNum));
                                }
                                else {
                                    paginateBBCell.AddInnerHTMLString(XPConvert.ToString(nStartCount));
                                    paginateBBCell.AddInnerHTMLString(" - ");
                                    paginateBBCell.AddInnerHTMLString(XPConvert.ToString(nEndNum));
                                }

                                paginateBBCell.AddInnerHTMLString("&nbsp;|&nbsp;");
                            }
                        }
                    }

                    String strNextLabel = m_asOwner.GetString(1383, "ptmsgs_portaladminmsgs") +
                                            "&nbsp;&gt;&gt;";

                    if(_model.GetShowNextBestBet()) {
                        HTMLAnchor nextPageAnchor = new HTMLAnchor( "#" );
                        // "Next" targets start + pageSize. For example, start 11 with size 10
                        // calls paginate('21'). As with "previous", a plain-text label is written
                        // when the model disallows it.
                        nextPageAnchor.SetOnClick("paginate('" + XPConvert.ToString(_model.GetBestBetStartCount()
                                + _model.GetNumBestBetsAskedFor()) + "')");
                        paginateBBCell.AddInnerHTMLElement(nextPageAnchor);
                        nextPageAnchor.AddInnerHTMLString(strNextLabel);
                    }
                    else {
                        paginateBBCell.AddInnerHTMLString(strNextLabel);
                    }
                }
                //-------------------- End: Add a row for pagination -----------------//

                result.AddInnerHTMLElement(new HTMLBr());
                // Extra line breaks below the list table, added only when the table was rendered.
                result.AddInnerHTMLElement(new HTMLBr());
                result.AddInnerHTMLElement(new HTMLBr());
                result.AddInnerHTMLElement(new HTMLBr());
            }// End: display objects if there are any
            else {
                // no objects to display so display message to user.

                HTMLTable myTable = new HTMLTable();
                result.AddInnerHTMLElement(myTable);
                myTable.SetCellSpacing("0");
                myTable.SetCellPadding("5");
                myTable.SetWidth("100%");

                HTMLTableRow myRow = new HTMLTableRow();
                myTable.AddInnerHTMLElement(myRow);

                HTMLTableCell myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                myCell.SetWidth("100%");
                myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

                // Not in search mode i.e. In/Coming from 'Show all' mode.
                if (_model.GetIsShowAllBestBets()) {
                    // Empty result in show-all mode shows two localized lines, with the first
                    // styled as an alert title.
                    HTMLSpan span = new HTMLSpan();
                    span.SetStyleClass(PTStyleClass.ALERT_ERROR_TITLE);
                    span.AddInnerHTMLString(m_asOwner.GetString(2401, "ptmsgs_portaladminmsgs"));
                    myCell.AddInnerHTMLElement(span);
                    myCell.AddInnerHTMLElement(new HTMLBr());
                    myCell.AddInnerHTMLString(m_asOwner.GetString(2402, "ptmsgs_portaladminmsgs"));
                }
                else {
                    // Search mode. Display message containing the search string
                    String strSearched = _model.GetBestBetSearchString();
                    // In search mode, the typed search string is HTML-encoded before being placed
                    // in the message. A null string is passed to FormatMessage unchanged.
                    if (strSearched != null) {
                        strSearched = XPHttpUtility.HtmlEncode(strSearched);
                    }
                    // Fills the localized message template with the encoded search string, so the
                    // empty-result notice names what was searched for.
                    String strMessage = XPResourceManager.FormatMessage(
                            m_asOwner.GetString(3066, "ptmsgs_portaladminmsgs"), strSearched);
                    HTMLSpan span = new HTMLSpan();
                    span.SetStyleClass(PTStyleClass.ALERT_ERROR_TITLE);
                    span.AddInnerHTMLString(strMessage);
                    myCell.AddInnerHTMLElement(span);
                    myCell.AddInnerHTMLElement(new HTMLBr());
                    myCell.AddInnerHTMLString(m_asOwner.GetString(2402, "ptmsgs_portaladminmsgs"));
                }
            }
            //---------------------- End: main table ----------------------//

            //trailing spacing
            result.AddInnerHTMLElement(new HTMLBr());
            result.AddInnerHTMLElement(new HTMLBr());
            HTMLComment myComment = new HTMLComment("End: Display BestBetsListMainView");
            result.AddInnerHTMLElement(myComment);

            return result;
        }
        catch (Exception e) {
            // Any failure while building the page is logged with its cause and rethrown through
            // XPException.GetInstance, so the caller never gets a partially built page.
            log.Error(e, "Exception in BestBetsListView.Display.");
            throw XPException.GetInstance(e);
        }
    }

    /**************************************************************************
     * The javascript for this page.
     *
     * @return HTMLScript
     **************************************************************************/
    public HTMLScript DisplayJavascript(){
        // Returns one script block defining the browser functions that Display's handlers call.
        // These are editBB for the edit popups, paginate for page links, DoToggleAllCBs for
        // select-all, DeleteBestBets for the delete button, and maxCreated, which shows a
        // localized alert. Localized strings are placed inside single-quoted JavaScript literals.
        try{
            XPStringBuilder sb = new XPStringBuilder(400);
            HTMLScript script = new HTMLScript( "text/javaScript" );

            //method to display the edit popup for a best bet
            sb.Append("function editBB(varSubSpaceURL, varSubSpaceKey) {\n");
            // The window name is 'PopUpEditMode' plus the key. window.open reuses an open window
            // with the same name, so each distinct key gets its own popup, while a repeated key
            // brings back the existing one.
            sb.Append( "  window.open(varSubSpaceURL, 'PopUpEditMode' + varSubSpaceKey, 'location=no,menubar=no,scrollbars,height=700,width=750');\n" );
            sb.Append( "}\n" );

            // do pagination
            sb.Append( "\n\nfunction paginate(varStartNum) {\n" );
            // Writes the requested start number into the hidden in_hi_first_bb field, sets the
            // post-back action to 111 and submits mainform. The server then renders the page
            // starting at that number.
            sb.Append("document.mainform.in_hi_first_bb.value = varStartNum;\n");
            sb.Append("document.mainform.in_hi_PostToSelf.value= 111;\n");
            sb.Append("document.mainform.submit();\n");
            sb.Append( "}\n" );

            // sets every item checkbox to the state of the select-all checkbox
            sb.Append( "\n\nfunction DoToggleAllCBs() {\n" );
            // Two passes over the form. The first finds the checkbox named DEL_ALL_CB and reads
            // its checked state. The second copies that state to every in_cb_selected checkbox,
            // including disabled ones, although disabled ones are still not submitted.
            sb.Append( "    var fElem = document.mainform;\n" );
            sb.Append( "    var feLen = fElem.elements.length;\n" );
            sb.Append( "    var checkVal = false;\n" );
            sb.Append( "    for (var i = 0; i < feLen; i++) {\n" );
            sb.Append ( "        if (fElem.elements[i].name == '" + DEL_ALL_CB + "') {\n" );
            sb.Append( "            checkVal = fElem.elements[i].checked;\n" );
            sb.Append( "        }\n"  );
            sb.Append( "    }\n" );
            sb.Append( "    for (var i = 0; i < feLen; i++) {\n" );
            sb.Append ( "        if (fElem.elements[i].name == 'in_cb_selected') {\n" );
            sb.Append( "             fElem.elements[i].checked = checkVal;\n" );
            sb.Append( "        }\n"  );
            sb.Append( "    }\n" );
            sb.Append( "    return true;\n" );
            sb.Append( "}\n" );

            sb.Append( "\n\nfunction maxCreated() {\n" );
            // maxCreated shows a localized alert from the common message bundle. Its text is
            // placed inside a single-quoted JavaScript literal.
            sb.Append( "    alert('" + m_asOwner.GetString(143,"ptmsgs_portalcommonmsgs") + "');\n" );
            sb.Append( "}\n" );

            // deletes the selected best bets, or alerts if none is selected.
            sb.Append( "\n\nfunction DeleteBestBets() {\n" );
            sb.Append( "    var fElem = document.mainform;\n" );
            sb.Append( "    var feLen = fElem.elements.length;\n" );
            sb.Append( "    var bCanDelete = false;\n" );
            // DeleteBestBets posts only when at least one row checkbox is checked. Otherwise it
            // alerts with a localized message and returns false, so nothing is submitted.
            sb.Append( "    for (var i = 0; i < feLen; i++) {\n" );
            sb.Append ( "        if (fElem.elements[i].name == 'in_cb_selected') {\n" );
            sb.Append( "             if(fElem.elements[i].checked) bCanDelete = true;\n" );
            sb.Append( "        }\n"  );
            sb.Append( "    }\n" );
            sb.Append( "    if(bCanDelete) {\n" );
            // Posts back with action code 21. The server receives the values of the checked
            // in_cb_selected boxes, which are page-relative row indexes.
            sb.Append("        postToSelf(21);\n");
            sb.Append( "        return true;\n" );
            sb.Append( "    }\n" );
            sb.Append( "    else\n" );
            sb.Append( "    {\n" );
            sb.Append( "        alert('" + m_asOwner.GetString(2577,"ptmsgs_portaladminmsgs") + "');\n" );
            sb.Append( "        return false;\n" );
            sb.Append( "    }\n" );
            sb.Append( "}\n" );

            script.AddInnerHTMLString(sb.ToString());
            return script;
        }
        catch(Exception e ) {
            // Script-building failures are logged and rethrown through XPException.GetInstance,
            // the same way as in Display.
            log.Error(e, "BestBetsListView::DisplayJavascript An error occured when trying to display the JavaScript.");
            throw XPException.GetInstance(e);
        }
    }

    /**************************************************************************
     * Returns the Class Name.
     *************************************************************************/
    public String GetName() {
        // Returns the fixed class name constant rather than a value computed from the runtime
        // class, so subclasses report the same name unless they override this method.
        return STR_MVC_CLASS_NAME;
    }


    /**
     * Builds a sized image from the UI construct factory, applying the alt text, width and height.
     * It returns null when no construct is available, including when the factory throws, so
     * callers must handle a null result.
     */
    protected HTMLImg GetImage(PTImageType imageType,
                            String altText,
                            String width,
                            String height) {
        HTMLImg buttonImg;
        PTConstruct iconButton = null;

        try{
            // Factory exceptions are swallowed on purpose. iconButton stays null, and the method
            // returns null instead of failing.
            iconButton = UIConstructFactory.GetConstruct(imageType, true, m_asOwner);
        }
        catch( Exception e ) {
            // Do nothing. Default button will be null.
        }

        // set the retrieved image properties correctly
        if( null != iconButton ){
            // Assumes the construct's element is an HTMLImg. Any other element type would throw a
            // ClassCastException, and this method does not catch it.
            buttonImg = (HTMLImg)iconButton.GetHTMLElement();
            buttonImg.SetAlt(altText);
            buttonImg.SetWidth(width);
            buttonImg.SetHeight(height);
            return buttonImg;
        }
        return null;
    }
} // end of class
