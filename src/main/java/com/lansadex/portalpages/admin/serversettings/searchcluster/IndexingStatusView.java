/*
 * Renders an admin page that lists search-indexing counts per class type, with one checkbox per
 * row, above which sits a title bar and an action bar with add and delete buttons. Display casts
 * m_model into _model before calling GetHeaderTable, which reads _model, so that order must be
 * kept. The markup calls client functions that DisplayJavascript emits: the header checkbox calls
 * DoToggleAllCBs, and the add link calls OpenPopUp or AlertNoAdd. The checkbox names in
 * CB_CHECK_ONE and CB_CHECK_ALL are shared between the script and the generated inputs.
 */
package com.lansadex.portalpages.admin.serversettings.searchcluster;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.search.SearchUIUtility;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Editor view listing the search indexing counts per class type.
 */
public class IndexingStatusView extends EditorView
{
    /**
     * Used only to record the HTMLException that DisplayJavascript can hit while building its
     * script.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.serversettings.searchcluster.IndexingStatusView");
    public static final String STR_MVC_CLASS_NAME = "IndexingStatusView";

    /**
     * The script matches row checkboxes by substring (indexOf), so any form element whose name
     * contains this text is toggled with them; the check-all box is matched by exact name. Rename
     * these only together with the script.
     */
    public static final String CB_CHECK_ONE = "in_cb_checkone";
    public static final String CB_CHECK_ALL = "in_cb_checkall";

    /**
     * Bundle name passed with a numeric message ID to every m_asOwner.GetString call in this
     * class.
     */
    private static final String PORTAL_ADMIN_MSGS = "ptmsgs_portaladminmsgs"; // portal admin messages file

    /**
     * Assigned at the start of Display; GetHeaderTable dereferences it, so calling GetHeaderTable
     * before Display has run would fail on null.
     */
    private SearchServerSettingsEditorModel _model;

    public Object Create()
    {
        return new IndexingStatusView();
    }

    /**
     * Builds the client script that the buttons and checkboxes rely on; if building fails, the
     * error is logged and the script element is returned without its content instead of throwing.
     */
    public HTMLScript DisplayJavascript()
    {
        HTMLScript myScript = new HTMLScript("text/javaScript");
        // The popup link reuses the owner's cached activity space and shows the
        // IndexingStatusPopUp page.
        ASURL myPopUp = new ASURL(m_asOwner);
        myPopUp.SetLinkGetCachedSpace(m_asOwner);
        myPopUp.SetDisplayPage("IndexingStatusPopUp");
        try
        {
            XPStringBuilder sb = new XPStringBuilder(200);
            sb.Append("function AlertNoAdd()\n");
            sb.Append("{\n");
            // Message 2527 is what the user sees when the add link has nothing left to offer.
            sb.Append("    alert('" + m_asOwner.GetString(2527, PORTAL_ADMIN_MSGS) + "');\n");
            sb.Append("}\n");
            sb.Append("function OpenPopUp()\n");
            sb.Append("{\n");
            // A fixed window name makes repeated clicks load into the same popup window rather
            // than opening new ones.
            sb.Append("    window.open('").Append(myPopUp.GetURLAsString()).Append("', '_blank3', 'location=no,menubar=no,scrollbars=yes,height=200,width=350');\n");
            sb.Append("}\n");

            // Two passes are needed: the first finds the current state of the check-all box, and
            // the second copies that state to every row checkbox.
            sb.Append("\n\nfunction DoToggleAllCBs() {\n");
            sb.Append("    var fElem = document.mainform;\n");
            sb.Append("    var feLen = fElem.elements.length;\n");
            sb.Append("    var checkVal = false;\n");
            sb.Append("    for (var i = 0; i < feLen; i++) {\n");
            sb.Append("        if (fElem.elements[i].name == \'" + CB_CHECK_ALL + "\') {\n");
            sb.Append("            checkVal = fElem.elements[i].checked;\n");
            sb.Append("        }\n");
            sb.Append("    }\n");
            sb.Append("    for (var i = 0; i < feLen; i++) {\n");
            sb.Append("        if (fElem.elements[i].name.indexOf(\'" + CB_CHECK_ONE + "\') != -1) {\n");
            sb.Append("             fElem.elements[i].checked = checkVal;\n");
            sb.Append("        }\n");
            sb.Append("    }\n");
            sb.Append("    return true;\n");
            sb.Append("}\n");
            myScript.AddInnerHTMLString(sb.ToString());
        }
        catch (HTMLException he)
        {
            log.Error(he, "SearchServerSettingsEditorMainView::DisplayJavascript The following error occured when trying to display the JavaScript: " + he.getMessage());
        }

        return myScript;
    }

    @Override
    public HTMLElement Display()
    {
        // Must come first because GetHeaderTable, called next, reads _model.
        this._model = (SearchServerSettingsEditorModel) m_model;
        XPArrayList counts = this._model.GetIndexingCounts();
        HTMLElementCollection result = new HTMLElementCollection();
        // The header is built outside the try, so its failures are not wrapped in the XPException
        // below.
        result.AddInnerHTMLElement(this.GetHeaderTable());
        try
        {
            // The first header row groups the six columns of the second row: an empty span over
            // checkbox and name, message 2487 over the next two counts, and message 2488 over the
            // last two.
            HTMLTable table = new HTMLTable();
            table.SetCellSpacing("2");
            table.SetCellPadding("2");
            result.AddInnerHTMLElement(table);
            HTMLTableRow row = new HTMLTableRow();
            row.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
            table.AddInnerHTMLElement(row);
            HTMLTableCell cell = new HTMLTableCell();
            cell.SetHeight("25");
            cell.SetVAlign("middle");
            cell.SetColSpan("2");
            row.AddInnerHTMLElement(cell);
            cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);

            cell = new HTMLTableCell();
            cell.SetHeight("25");
            cell.SetVAlign("middle");
            cell.SetColSpan("2");
            row.AddInnerHTMLElement(cell);
            cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
            cell.AddInnerHTMLString(this.m_asOwner.GetString(2487, PORTAL_ADMIN_MSGS)); // header name

            cell = new HTMLTableCell();
            cell.SetHeight("25");
            cell.SetVAlign("middle");
            cell.SetColSpan("2");
            row.AddInnerHTMLElement(cell);
            cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
            cell.AddInnerHTMLString(this.m_asOwner.GetString(2488, PORTAL_ADMIN_MSGS)); // header name

            row = new HTMLTableRow();
            row.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
            table.AddInnerHTMLElement(row);
            cell = new HTMLTableCell();
            row.AddInnerHTMLElement(cell);
            cell.SetHeight("25");
            cell.SetVAlign("middle");
            // Clicking it runs DoToggleAllCBs, which pushes its checked state to every row
            // checkbox.
            HTMLInput checkB = new HTMLInput(2, CB_CHECK_ALL, ""); // checkbox input
            checkB.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
            checkB.SetOnClick("DoToggleAllCBs()");
            cell.AddInnerHTMLElement(checkB);

            cell = new HTMLTableCell();
            cell.SetHeight("25");
            cell.SetVAlign("middle");
            // Column widths are 25% for the name plus four counts at 18% each, which is 97%; the
            // checkbox column gets whatever width is left.
            cell.SetWidth("25%");
            row.AddInnerHTMLElement(cell);
            cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
            cell.AddInnerHTMLString(this.m_asOwner.GetString(2486, PORTAL_ADMIN_MSGS)); // header name

            cell = new HTMLTableCell();
            cell.SetHeight("25");
            cell.SetVAlign("middle");
            cell.SetWidth("18%");
            row.AddInnerHTMLElement(cell);
            cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
            cell.AddInnerHTMLString(this.m_asOwner.GetString(2489, PORTAL_ADMIN_MSGS)); // header name

            cell = new HTMLTableCell();
            cell.SetHeight("25");
            cell.SetVAlign("middle");
            cell.SetWidth("18%");
            row.AddInnerHTMLElement(cell);
            cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
            cell.AddInnerHTMLString(this.m_asOwner.GetString(2490, PORTAL_ADMIN_MSGS)); // header name

            cell = new HTMLTableCell();
            cell.SetHeight("25");
            cell.SetVAlign("middle");
            cell.SetWidth("18%");
            row.AddInnerHTMLElement(cell);
            cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
            cell.AddInnerHTMLString(this.m_asOwner.GetString(2491, PORTAL_ADMIN_MSGS)); // header name

            cell = new HTMLTableCell();
            cell.SetHeight("25");
            cell.SetVAlign("middle");
            cell.SetWidth("18%");
            row.AddInnerHTMLElement(cell);
            cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
            cell.AddInnerHTMLString(this.m_asOwner.GetString(2492, PORTAL_ADMIN_MSGS)); // header name

            // Used only to alternate row styles: rows 0, 2, 4… get LIST_ITEM_TWO_BG and rows 1, 3…
            // get LIST_ITEM_ONE_BG.
            int i = 0;
            IXPEnumerator xpEnum = counts.GetEnumerator();
            // The descriptor manager and the user's language are fetched once, outside the loop,
            // and both are used for the class-type icons.
            ClassTypeDescManager ptClassTypeDescManager = PTConfigHelper.GetPTClassTypeDescrManager();
            String strLangID = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", this.m_asOwner);
            while (xpEnum.MoveNext())
            {
                // Every element is assumed to be an IndexingCount; any other type throws here, and
                // the catch below wraps it.
                SearchServerSettingsEditorModel.IndexingCount item = (SearchServerSettingsEditorModel.IndexingCount)xpEnum.GetCurrent();
                row = new HTMLTableRow();
                if (i % 2 == 0)
                {
                    row.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
                }
                else
                {
                    row.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
                }

                table.AddInnerHTMLElement(row);
                cell = new HTMLTableCell(); // column for ClassName checkboxes
                row.AddInnerHTMLElement(cell);
                cell.SetHeight("25");
                cell.SetVAlign("middle");
                checkB = new HTMLInput(2, CB_CHECK_ONE, ""); // checkbox input
                // The checkbox value carries the class ID, so a submitted form identifies which
                // class types were ticked.
                checkB.SetValue(XPConvert.ToString(item.GetClassId()));
                // A class ID of -1 marks a row with no concrete class type. Its checkbox is
                // disabled, so browsers do not submit it, and no icon is drawn for it.
                if (item.GetClassId() == -1)
                {
                    checkB.SetDisabled(true);
                }
                checkB.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
                cell.AddInnerHTMLElement(checkB);

                cell = new HTMLTableCell(); // column for ClassName icon&display name
                cell.SetHeight("25");
                cell.SetVAlign("middle");
                cell.SetNoWrap(true);
                if (item.GetClassId() != -1)
                {
                    // The 20×20 icon comes from the class type and the user's language and is
                    // followed by a non-breaking space before the name.
                    HTMLImg image = ptClassTypeDescManager.GetDefaultIconForClassType(item.GetClassId(), strLangID);
                    image.SetWidth("20");
                    image.SetHeight("20");
                    cell.AddInnerHTMLElement(image);
                    cell.AddInnerHTMLString("&nbsp;");
                }
                row.AddInnerHTMLElement(cell);
                cell.SetStyleClass(PTStyleClass.LIST_TEXT);
                cell.AddInnerHTMLString(item.GetClassName());

                cell = new HTMLTableCell(); // column for ClassName InSearchIndex
                cell.SetHeight("25");
                cell.SetVAlign("middle");
                row.AddInnerHTMLElement(cell);
                cell.SetStyleClass(PTStyleClass.LIST_TEXT);
                // The four count cells follow the same order as header messages 2489 through 2492.
                cell.AddInnerHTMLString(XPConvert.ToString(item.GetNumberInSearchIndex()));

                cell = new HTMLTableCell(); // column for ClassName AwaitingDelete
                cell.SetHeight("25");
                cell.SetVAlign("middle");
                row.AddInnerHTMLElement(cell);
                cell.SetStyleClass(PTStyleClass.LIST_TEXT);
                cell.AddInnerHTMLString(XPConvert.ToString(item.GetNumberAwaitingDelete()));

                cell = new HTMLTableCell(); // column for ClassName TotalDatabase
                cell.SetHeight("25");
                cell.SetVAlign("middle");
                row.AddInnerHTMLElement(cell);
                cell.SetStyleClass(PTStyleClass.LIST_TEXT);
                cell.AddInnerHTMLString(XPConvert.ToString(item.GetTotalDatabaseCount()));

                cell = new HTMLTableCell(); // column for ClassName dirty count
                cell.SetHeight("25");
                cell.SetVAlign("middle");
                row.AddInnerHTMLElement(cell);
                cell.SetStyleClass(PTStyleClass.LIST_TEXT);
                cell.AddInnerHTMLString(XPConvert.ToString(item.GetNumberDirty()));
                i++;
            }
            // With an empty counts list, the table has only its two header rows.
            return result;
        }

        catch (Exception e)
        {
            // Any failure while building the table is rethrown with message 2493 as its text and
            // the original exception as its cause.
            throw new XPException(m_asOwner.GetString(2493, PORTAL_ADMIN_MSGS), e);
        }
    }

    /**
     * Builds the title bar (message 2485), then an action bar with an add link and a delete button
     * separated by divider cells, then a spacer and two hidden form fields. It reads _model, so
     * Display must have set it first.
     */
    protected HTMLElement GetHeaderTable()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        HTMLTable table = new HTMLTable();
        table.SetWidth("100%");
        table.SetBorder("0");
        table.SetCellSpacing("0");
        table.SetCellPadding("0");
        result.AddInnerHTMLElement(table);

        HTMLTableRow row = new HTMLTableRow();
        row.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
        table.AddInnerHTMLElement(row);

        HTMLTableCell cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetWidth("100%");
        cell.SetHeight("20");
        cell.SetVAlign("middle");
        cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

        HTMLSpan span = new HTMLSpan();
        span.SetStyleClass(PTStyleClass.OBJECT_HEADER);
        span.AddInnerHTMLString(this.m_asOwner.GetString(2485, PORTAL_ADMIN_MSGS));
        cell.AddInnerHTMLElement(span);

        table = new HTMLTable();
        table.SetWidth("100%");
        table.SetBorder("0");
        table.SetCellSpacing("0");
        table.SetCellPadding("0");
        result.AddInnerHTMLElement(table);

        row = new HTMLTableRow();
        row.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
        table.AddInnerHTMLElement(row);
        cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetHeight("25");
        cell.SetVAlign("middle");
        cell.SetAlign("absmiddle");
        cell.SetNoWrap(true);
        cell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);

        // The two 1×1 spacer images fill the divider cells between the buttons.
        HTMLImg newImg = SearchUIUtility.GetImage(m_asOwner, PTImageType.ACTION_NEW, "", "6", "25");
        newImg.SetAlign("absmiddle");
        HTMLImg docImg = SearchUIUtility.GetImage(m_asOwner, PTImageType.ICON_DOCUMENT, "", "15", "20");
        docImg.SetAlign("absmiddle");
        HTMLImg delImg = SearchUIUtility.GetImage(m_asOwner, PTImageType.ACTION_DELETE, "", "25", "25");
        delImg.SetAlign("absmiddle");
        HTMLImg sp1Img = SearchUIUtility.GetImage(m_asOwner, PTImageType.SPACER, "", "1", "1");
        HTMLImg sp2Img = SearchUIUtility.GetImage(m_asOwner, PTImageType.SPACER, "", "1", "1");

        HTMLAnchor a = new HTMLAnchor("#");
        XPArrayList unused = this._model.GetUndisplayedNamesAndTypes();
        // The add link opens the popup only when the model still reports undisplayed names and
        // types; otherwise it shows the alert. Both handlers return false so that the "#" href is
        // not followed.
        if (unused.GetSize() > 0)
        {
            a.SetOnClick("OpenPopUp(); return false;");
        }
        else
        {
            a.SetOnClick("AlertNoAdd(); return false;");
        }
        cell.AddInnerHTMLElement(a);
        a.AddInnerHTMLString("&nbsp;");
        a.AddInnerHTMLElement(newImg); // new image
        a.AddInnerHTMLElement(docImg); // document image

        span = new HTMLSpan();
        span.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
        // Message 2526 labels the add link, which is padded by non-breaking spaces on both sides.
        span.AddInnerHTMLString(this.m_asOwner.GetString(2526, PORTAL_ADMIN_MSGS));
        a.AddInnerHTMLElement(span);
        a.AddInnerHTMLString("&nbsp;");
        a.AddInnerHTMLString("&nbsp;");
        cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetHeight("25");
        cell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);
        cell.AddInnerHTMLElement(sp1Img);
        cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetHeight("25");
        cell.SetNoWrap(true);
        cell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
        a = new HTMLAnchor("#");
        // The delete button posts the form back through postToSelf with a fixed argument instead
        // of navigating.
        a.SetOnClick("postToSelf(41); return false;");
        cell.AddInnerHTMLElement(a);
        a.AddInnerHTMLElement(delImg);

        cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetHeight("25");
        cell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);
        cell.AddInnerHTMLElement(sp2Img);

        // This trailing full-width cell takes up the remaining space so that the buttons stay
        // packed to the left.
        cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetHeight("25");
        cell.SetWidth("100%");
        cell.AddInnerHTMLString("&nbsp;");

        HTMLElement spacer = SearchUIUtility.makeSpacer(this.m_asOwner, "5");
        result.AddInnerHTMLElement(spacer);

        // hidden field for the category selection to add
        HTMLInput select = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "");
        select.SetValue("");
        select.SetValidateName(false);
        // Starts empty; the form submits whatever value it holds under this name.
        select.SetName("in_se_AddCategorySelect");
        result.AddInnerHTMLElement(select);

        // hidden flag for adding all unused types
        HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "");
        myInput.SetValidateName(false);
        myInput.SetChecked(false);
        myInput.SetName("in_cb_addAllUnused");
        // The flag is sent as the string "false" until something changes its value.
        myInput.SetValue("false");
        result.AddInnerHTMLElement(myInput);

        return result;
    }

    /**
     * Returns the same name held in STR_MVC_CLASS_NAME.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
}
