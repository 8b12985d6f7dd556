/*
 * Renders the rule editor's form section and its client-side script. Display reads the rule name,
 * the chosen subportal's action name and the subportal tree space ID from the IRuleEditorModelRO
 * model. It lays them out as a text input, a label and two hidden inputs beside a select button.
 * DisplayJavascript emits the functions that the button, the tree window and page validation call.
 * The JavaScript refers to the form "mainform" and to the input names by literal text, so renaming
 * the HTML name constants without changing those literals breaks the script.
 */
package com.lansadex.portalpages.admin.editors.condition;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class CreateRuleView extends EditorView {
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
            "com.lansadex.portalpages.admin.editors.condition.CreateRuleView");
    public static final String STR_MVC_CLASS_NAME = "CreateRuleView";
    public static final String HTMLTEXT_RULE_NAME = "in_tx_Name";
    public static final String HTMLHIDDEN_RULE_SUBPORTAL = "in_hi_Subportal";
    public static final String HTMLHIDDEN_SUBPORTAL_TREESPACEID = "in_hi_SubportalTreeSpaceID";
    public static final String HTMLBUTTON_RULE_SELECTSUBPORTAL = "in_bu_SelectSubportal";

    public Object Create() {
        return new CreateRuleView();
    }

    @Override
    public HTMLElement Display() {
        try {
            HTMLElementCollection myCol = new HTMLElementCollection();
            // The base editor header comes first, titled with a localized string, and the layout
            // table follows it in the same collection.
            myCol.AddInnerHTMLElement(super.GetHeaderView(this.m_asOwner.GetString(2851, "ptmsgs_portaladminmsgs")));
            HTMLTable myTable = new HTMLTable();
            myCol.AddInnerHTMLElement(myTable);
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("5");
            myTable.SetCellSpacing("0");
            // Empty spacer row: one cell spanning all three columns at height 5, so it lines up
            // with the three-cell subportal row below.
            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            HTMLTableCell myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetColSpan("3");
            myCell.SetHeight("5");
            // Name row: a 25% label cell, then an input cell spanning the other two columns.
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            myCell.SetWidth("25%");
            HTMLSpan mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            mySpan.AddInnerHTMLString(this.m_asOwner.GetString(21, "ptmsgs_portaladminmsgs"));
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetColSpan("2");
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            // CheckName in DisplayJavascript reads this field as document.mainform.in_tx_Name, so
            // the name must stay equal to HTMLTEXT_RULE_NAME.
            HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLTEXT_RULE_NAME, "");
            // Casting assumes the registered model implements IRuleEditorModelRO. A
            // ClassCastException lands in the catch below and is rethrown as an XPException.
            myInput.SetValue(((IRuleEditorModelRO) this.m_model).GetExpressionName());
            myInput.SetSize(50);
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            myCell.AddInnerHTMLElement(myInput);
            myCell.AddInnerHTMLElement(new HTMLBr());
            // Subportal row with three cells: the label, the current subportal name, and the
            // select button.
            HTMLTableRow myRow2 = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow2);
            myRow2.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            HTMLTableCell myCell2 = new HTMLTableCell();
            myRow2.AddInnerHTMLElement(myCell2);
            myCell2.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            myCell2.SetWidth("25%");
            HTMLSpan mySpan2 = new HTMLSpan();
            myCell2.AddInnerHTMLElement(mySpan2);
            mySpan2.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            mySpan2.AddInnerHTMLString(this.m_asOwner.GetString(2852, "ptmsgs_portaladminmsgs"));
            HTMLTableCell myCell3 = new HTMLTableCell();
            myRow2.AddInnerHTMLElement(myCell3);
            myCell3.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            myCell3.SetWidth("25%");
            myCell3.SetNoWrap(true);
            // The same value fills the visible cell and the hidden in_hi_Subportal input, so what
            // is shown and what CheckSubportal tests stay consistent.
            String strSubportalActionName = ((IRuleEditorModelRO) this.m_model).GetSubportalActionName();
            if (strSubportalActionName != null) {
                // The name comes from model data, so it is added HTML-encoded. When it is null, a
                // localized placeholder string appears instead.
                myCell3.AddInnerHTMLEncodedString(strSubportalActionName);
            } else {
                myCell3.AddInnerHTMLString(this.m_asOwner.GetString(2853, "ptmsgs_portaladminmsgs"));
            }
            HTMLTableCell myCell4 = new HTMLTableCell();
            myRow2.AddInnerHTMLElement(myCell4);
            myCell4.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            myCell4.SetNoWrap(true);
            // Both hidden inputs go into the outer collection after the table, not into a table
            // cell. Scripts find them by name, not by position.
            HTMLInput myInput2 = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_RULE_SUBPORTAL, "");
            myCol.AddInnerHTMLElement(myInput2);
            myInput2.SetValue(strSubportalActionName);
            HTMLInput myInput3 = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_SUBPORTAL_TREESPACEID, "");
            myCol.AddInnerHTMLElement(myInput3);
            String strUserServerSpaceID = ((IRuleEditorModelRO) this.m_model).GetSubportalTreeSpaceID();
            // A null tree space ID becomes an empty string. openSubportalTree treats an empty
            // value as "no tree space yet" and opens a new tree space.
            if (null == strUserServerSpaceID) {
                myInput3.SetValue("");
            } else {
                myInput3.SetValue(strUserServerSpaceID);
            }
            HTMLInput myInput4 = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_RULE_SELECTSUBPORTAL, "");
            myCell4.AddInnerHTMLElement(myInput4);
            myInput4.SetValue(this.m_asOwner.GetString(2857, "ptmsgs_portaladminmsgs"));
            myInput4.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
            // Passes the hidden tree space input element itself, so the script can read whatever
            // ID it holds when the button is clicked.
            myInput4.SetOnClick("openSubportalTree(document.mainform.in_hi_SubportalTreeSpaceID);");
            // Second spacer row, shaped the same as the first.
            HTMLTableRow myRow3 = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow3);
            myRow3.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            HTMLTableCell myCell5 = new HTMLTableCell();
            myRow3.AddInnerHTMLElement(myCell5);
            myCell5.SetColSpan("3");
            myCell5.SetHeight("5");
            // Closing row: one subtitle span spanning all three columns.
            HTMLTableRow myRow4 = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow4);
            myRow4.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            HTMLTableCell myCell6 = new HTMLTableCell();
            myRow4.AddInnerHTMLElement(myCell6);
            myCell6.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            myCell6.SetWidth("25%");
            myCell6.SetColSpan("3");
            HTMLSpan mySpan3 = new HTMLSpan();
            myCell6.AddInnerHTMLElement(mySpan3);
            mySpan3.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            mySpan3.AddInnerHTMLString(this.m_asOwner.GetString(2854, "ptmsgs_portaladminmsgs"));
            return myCol;
        } catch (Exception ex) {
            log.Error(ex, ("CreateRuleView::Display The following error occured when trying to display the HTML: " + ex.getMessage()));
            throw new XPException(this.m_asOwner.GetString(2855, "ptmsgs_portaladminmsgs"), ex);
        }
    }

    @Override
    public HTMLScript DisplayJavascript() {
        // Must match the form name hard-coded in the onclick handler and in the generated Check
        // functions.
        String strFormName = "mainform";
        // URL for a fresh Tree space that starts the tree control at root ID "1" with Multi false.
        // It passes the form name, the hidden tree space input name and the callback name
        // "subportalSubmit". That callback name must match the function generated below.
        ASURL myUrl = new ASURL(this.m_asOwner);
        myUrl.SetLinkCreateNewSpace("Tree", this.m_asOwner);
        myUrl.SetSubSpaceKey("SubportalTree");
        myUrl.SetControl("StartTree");
        myUrl.AddControlArgument("RootID", "1");
        myUrl.AddControlArgument("Multi", XPConvert.ToString(false));
        myUrl.AddControlArgument("SubmitMd", XPConvert.ToString(1));
        myUrl.AddControlArgument("Form", strFormName);
        myUrl.AddControlArgument("Input", HTMLHIDDEN_SUBPORTAL_TREESPACEID);
        myUrl.AddControlArgument("Submit", "subportalSubmit");
        myUrl.AddControlArgument("Title", this.m_asOwner.GetString(2857, "ptmsgs_portaladminmsgs"));
        myUrl.AddControlArgument("SubTitle", this.m_asOwner.GetString(2857, "ptmsgs_portaladminmsgs"));
        myUrl.AddControlArgument("Access", 3);
        myUrl.AddControlArgument("Class", XPConvert.ToString(8));
        // Second URL, also built with SetLinkCreateNewSpace("Tree"). The space ID is appended to
        // it in the browser at click time rather than here.
        ASURL myUrl2 = new ASURL(this.m_asOwner);
        myUrl2.SetLinkCreateNewSpace("Tree", this.m_asOwner);
        myUrl2.IsSubSpace();
        HTMLScript myScript = new HTMLScript("text/javaScript");
        try {
            // Opens a new tree space, or reuses the one whose ID is already stored in the hidden input.
            XPStringBuilder myBuff = new XPStringBuilder(200);
            myBuff.Append("function ").Append("openSubportalTree").Append("(myInput)\n");
            myBuff.Append("{\n");
            myBuff.Append("  if (myInput.value == '') {\n");
            // Both branches open the window under the same name '_blank3', so a second click
            // reuses that browser window instead of opening another.
            myBuff.Append("    window.open('").Append(myUrl.GetURLAsString()).Append("', '_blank3', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
            myBuff.Append("  } else {\n");
            // Concatenates the URL, "&spaceID=" and the hidden input's current value. If the input
            // holds 42, the opened URL ends in "&spaceID=42".
            myBuff.Append("    window.open('").Append(myUrl2.GetURLAsString()).Append("&").Append("spaceID").Append("=' + myInput.value").Append(", '_blank3', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
            myBuff.Append("  }\n");
            myBuff.Append("}\n");
            myScript.AddInnerHTMLString(myBuff.ToString());
            XPStringBuilder myBuff2 = new XPStringBuilder(100);
            // Callback the tree window invokes after a selection. It posts the page back with
            // RuleEditorRepostControl's select-subportal action constant.
            myBuff2.Append("function ").Append("subportalSubmit()\n");
            myBuff2.Append("{\n");
            myBuff2.Append("  postToSelf(").Append(RuleEditorRepostControl.POSTTOSELF_ACTION_SELECTSUBPORTAL).Append(");\n");
            myBuff2.Append("}\n");
            myScript.AddInnerHTMLString(myBuff2.ToString());
            XPStringBuilder myBuff3 = new XPStringBuilder(100);
            // RuleEditorAS.Init registers CheckSubportal and CheckName as the page's validation
            // functions. Each returns false after an alert when its field is empty, and true
            // otherwise.
            myBuff3.Append("function CheckSubportal()\n");
            myBuff3.Append("{\n");
            myBuff3.Append("  if (document.mainform.in_hi_Subportal.value == '') { \n");
            myBuff3.Append("\t\talert(\"" + this.m_asOwner.GetString(2858, "ptmsgs_portaladminmsgs") + "\");\n");
            myBuff3.Append("      return false;\n");
            myBuff3.Append("  }\n");
            myBuff3.Append("  return true;\n");
            myBuff3.Append("}\n");
            myScript.AddInnerHTMLString(myBuff3.ToString());
            XPStringBuilder myBuff4 = new XPStringBuilder(100);
            myBuff4.Append("function CheckName()\n");
            myBuff4.Append("{\n");
            // Reads the name field by literal name. The alert text comes from the
            // ptmsgs_portalinfrastructure bundle rather than the admin bundle used elsewhere.
            myBuff4.Append("  if (document.mainform.in_tx_Name.value == '') { \n");
            myBuff4.Append("\t\talert(\"" + this.m_asOwner.GetString(60, "ptmsgs_portalinfrastructure") + "\");\n");
            myBuff4.Append("      return false;\n");
            myBuff4.Append("  }\n");
            myBuff4.Append("  return true;\n");
            myBuff4.Append("}\n");
            myScript.AddInnerHTMLString(myBuff4.ToString());
            return myScript;
        } catch (HTMLException ex) {
            log.Error(ex, ("CreateRuleView::DisplayJavascript The following error occured when trying to display the JavaScript: " + ex.GetMessage()));
            throw new XPException(this.m_asOwner.GetString(2856, "ptmsgs_portaladminmsgs"), ex);
        }
    }

    /**
     * Returns the key under which RuleEditorAS registers this view and under which
     * RuleEditorMainDP fetches it with GetView("CreateRuleView").
     */
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }
}
