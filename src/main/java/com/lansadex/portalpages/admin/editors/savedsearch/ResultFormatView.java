/*
 * Builds the HTML form for a saved search's result settings: a maximum-result text box, an
 * order-by dropdown, ascending/descending radio buttons, the embedded display-properties editor
 * and a mail subscription checkbox. Display hands all the work to AddResultParameters, which reads
 * current values from the model through ISavedSearchModelRO and labels from m_asOwner by message
 * id. The direction radios are emitted only while the model's selected order property is not "0",
 * and the order-by dropdown calls postToSelf(1) when it changes. DisplayJavascript and
 * AddResultParameters both fetch the owner's "SelectDisplayPropsEditor" view, so the owner must
 * hold an EditorView under that name.
 */
package com.lansadex.portalpages.admin.editors.savedsearch;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class ResultFormatView extends EditorView {
    private static OpenLogger log = OpenLogService.GetLogger(
            OpenLogService.GetComponent("Portal_Admin"),
            "com.lansadex.portalpages.admin.editors.savedsearch.ResultFormatView");

    /**
     * Returned by GetName as this view's name.
     */
    public static final String STR_MVC_CLASS_NAME = "ResultFormatView";
    /**
     * Posted name of the order-by select; its value is "0" for no ordering, or a property ID taken
     * from the model's property list.
     */
    public static final String HTMLSELECTORDERPROP = "in_se_OrderProp";
    /**
     * Posted name of the text box holding the maximum result count.
     */
    public static final String HTMLINPUT_MAXRESULTS = "in_tx_MaxResults";
    public static final String HTMLSELECTRESULTDETAIL = "in_se_ResultDetail";
    /**
     * Both direction radio buttons share this name, so the browser submits only the checked one's
     * value, "asc" or "dsc".
     */
    public static final String HTMLRADIO_RESULTDIRECTION = "in_ra_Direction";
    /**
     * Posted name of the subscription checkbox, which submits "mail" only when checked.
     */
    public static final String HTMLCHECKBOX_MAIL = "in_cb_mail";

    @SuppressWarnings( { "unused" })
    public Object Create() {
        return new ResultFormatView();
    }

    public HTMLElement Display() {
        HTMLElementCollection result = new HTMLElementCollection();
        try {
            // Display Result Parameters
            AddResultParameters(result);
        } catch (Exception e) {
            // The log line carries message 746 and the exception's own message; the rethrow below
            // keeps the original exception as its cause.
            log.Error(e, "SavedSearchResultFormat::Display. "
                    + m_asOwner.GetString(746, "ptmsgs_portaladminmsgs") + ": " + e.getMessage());
            throw new XPException(m_asOwner.GetString(746, "ptmsgs_portaladminmsgs"), e);
        }
        return result;
    }


    /**
     * Copies the inner script text of the "SelectDisplayPropsEditor" view into a new script
     * element. AddResultParameters embeds only that view's Display output, so this is how its
     * script reaches the page.
     */
    public HTMLScript DisplayJavascript() {
        HTMLScript script = new HTMLScript("text/javascript");
        script.AddInnerHTMLString(((EditorView) m_asOwner.GetView("SelectDisplayPropsEditor")).DisplayJavascript().GetInnerHTML());
        return script;
    }    

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    // HELPER FUNCTIONS
    private HTMLSelect GetOrderByDropdown() {
        HTMLSelect mySelect = new HTMLSelect(HTMLSELECTORDERPROP, "");
        mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
        // The direction row in AddResultParameters is built from the model's stored order
        // property, so it only reflects a new choice once the page is built again.
        mySelect.SetOnChange("postToSelf(1)");

        IASQueryResult Properties = ((ISavedSearchModelRO) m_model).GetProperties();
        String strSelected = ((ISavedSearchModelRO) m_model).GetSelectedOrderProp();

        // Add as null option
        HTMLOption relOption = new HTMLOption("0");
        relOption.AddInnerHTMLString(m_asOwner.GetString(750, "ptmsgs_portaladminmsgs"));
        mySelect.AddInnerHTMLElement(relOption);

        if (strSelected.equals("0")) {
            relOption.SetSelected(true);
        }

        for (int i = 0; i < Properties.GetCount(); i++) {
            // Column 65536 of each property row is read as an integer type code and column 1 as
            // the option value. Only types 7, 5 and 3, plus ID "1", are listed. A row with type 5
            // and ID "42" yields option "42", and a row with ID "1" is listed whatever its type.
            int type = XPConvert.ToInteger(Properties.GetFields(i, 65536));
            String strID = XPConvert.ToString(Properties.GetFields(i, 1));
            // Only certain property types, plus property "1", can be ordered by
            if (7 == type || 5 == type
                    || 3 == type || strID.equals("1")) {
                HTMLOption myOption = new HTMLOption(strID);
                // The property's display text comes from column 16 and is added encoded, unlike
                // the message text used elsewhere.
                myOption.AddInnerHTMLEncodedString((String) Properties.GetFields(i, 16));

                // The comparison is exact and case-sensitive. If the stored ID matches no listed
                // option, nothing is marked selected, and under HTML rules the browser then shows
                // the first option, "0".
                if (strID.equals(strSelected)) {
                    myOption.SetSelected(true);
                }

                mySelect.AddInnerHTMLElement(myOption);
            }
        }
        return mySelect;
    }

    /**
     * Appends a header, a spacer table and one two-column table to result. In that table the label
     * cells sit on the left and the controls on the right, while subheadings and the detail block
     * span both columns.
     */
    private void AddResultParameters(HTMLElementCollection result) {
        result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(747,
                "ptmsgs_portaladminmsgs")));

        // Three non-breaking spaces added as raw HTML to indent the order, direction and checkbox
        // labels.
        String tab = "&nbsp;&nbsp;&nbsp;";
        result.AddInnerHTMLElement(GetShortSpacerTable());
        HTMLTable myTable = new HTMLTable();
        result.AddInnerHTMLElement(myTable);

        // create table to put all the parameters in
        myTable.SetWidth("100%");
        myTable.SetBorder("0");
        myTable.SetCellPadding("2");
        myTable.SetCellSpacing("0");

        // Result Count
        HTMLTableRow myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
        HTMLTableCell myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetColSpan("2");
        myCell.SetStyleClass(PTStyleClass.OBJECT_SUBHEAD);
        myCell.AddInnerHTMLString(m_asOwner.GetString(3014, "ptmsgs_portaladminmsgs"));
        myCell.SetHeight("30");

        myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);

        //Max Results
        myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
        myCell.AddInnerHTMLString(m_asOwner.GetString(3015, "ptmsgs_portaladminmsgs"));
        myCell.SetNoWrap(true);
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetWidth("100%");
        HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_MAXRESULTS,"");
        myCell.AddInnerHTMLElement(myInput);
        // The stored count is shown as text; for example 25 becomes "25", in a box three
        // characters wide.
        int resultcount = ((ISavedSearchModelRO) m_model).GetMaxResults();

        myInput.SetValue(XPConvert.ToString(resultcount));

        myInput.SetSize(3);
        myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);

        // Order By
        myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
        myCell.AddInnerHTMLString(tab + m_asOwner.GetString(748, "ptmsgs_portaladminmsgs"));
        myCell.SetAlign("right");
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.AddInnerHTMLElement(GetOrderByDropdown());

        //order direction
        if (!XPStringUtility.EqualsIgnoreCase("0", ((ISavedSearchModelRO) m_model)
                .GetSelectedOrderProp())) {
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            myCell.AddInnerHTMLString(tab + m_asOwner.GetString(749, "ptmsgs_portaladminmsgs"));
            myCell.SetVAlign("top");
            myCell.SetAlign("right");
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            // The "asc" and "dsc" radios take their checked state from IsAscending and its
            // negation, so exactly one of them starts checked.
            myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_RESULTDIRECTION, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetValue("asc");
            myInput.SetChecked(((ISavedSearchModelRO) m_model).IsAscending());
            myCell.AddInnerHTMLString(m_asOwner.GetString(1880, "ptmsgs_portaladminmsgs"));
            myCell.AddInnerHTMLElement(new HTMLBr());
            myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_RESULTDIRECTION, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetValue("dsc");
            myInput.SetChecked(!((ISavedSearchModelRO) m_model).IsAscending());
            myCell.AddInnerHTMLString(m_asOwner.GetString(1881, "ptmsgs_portaladminmsgs"));
        }

        //Result Detail
        myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.AddInnerHTMLElement(new HTMLBr());

        myCell.SetColSpan("2");

        HTMLTable myInnerTable = new HTMLTable();
        myCell.AddInnerHTMLElement(myInnerTable);
        myInnerTable.SetWidth("90%");
        myInnerTable.SetBorder("0");
        myInnerTable.SetCellPadding("0");
        myInnerTable.SetCellSpacing("0");
        myRow = new HTMLTableRow();
        myInnerTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.AddInnerHTMLString("&nbsp;");
        myCell.SetWidth("90");
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetStyleClass(PTStyleClass.PLATPORTLET_BORDER);
        // The view fetched under this name is cast to EditorView, so a view of any other type
        // fails here with a ClassCastException.
        myCell.AddInnerHTMLElement(((EditorView) m_asOwner.GetView("SelectDisplayPropsEditor"))
                .Display());

        AddEmptyRowToTable(myTable, "3");
        AddEmptyRowToTable(myTable, "3");
        
        // Subscription stuff                
        myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetColSpan("2");
        myCell.SetStyleClass(PTStyleClass.OBJECT_SUBHEAD);
        myCell.AddInnerHTMLString(m_asOwner.GetString(3165, "ptmsgs_portaladminmsgs"));
        myCell.SetHeight("30");

        myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetColSpan("2");
        myCell.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
        myCell.AddInnerHTMLString(tab);     
        // Checked when the model reports the subscription as enabled; the value posted on submit
        // is "mail".
        myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_MAIL, "");
        myCell.AddInnerHTMLElement(myInput);
        myInput.SetChecked(((ISavedSearchModelRO) m_model).SubscriptionEnabled());
        myInput.SetValue("mail");
        myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
        myCell.AddInnerHTMLString("&nbsp;");
        myCell.AddInnerHTMLString(m_asOwner.GetString(761, "ptmsgs_portaladminmsgs"));
        AddEmptyRowToTable(myTable, "3");            

    }
    
    
}
