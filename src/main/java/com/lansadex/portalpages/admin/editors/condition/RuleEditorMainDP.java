/*
 * Builds the rule editor's main page from views registered on the owning space. The page output
 * stacks the base page, a subheader and a table. The table holds the error view, then
 * CreateRuleView, then one row per condition type whose identifier has a registered view. The
 * JavaScript collection follows the same order, so the page carries the scripts of exactly the
 * views it displays. Condition types with no registered view are skipped in both places.
 */
package com.lansadex.portalpages.admin.editors.condition;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.portaluiinfrastructure.condition.AConditionType;
import com.lansadex.portaluiinfrastructure.condition.ConditionTypeManager;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class RuleEditorMainDP extends EditorDP {
    public static final String STR_MVC_CLASS_NAME = "RuleEditorMainDP";

    /**
     * Left navigation shows the same title as the editor, so it follows the editor type rules in
     * RuleEditorAS.GetEditorTitle.
     */
    public String GetLeftNavString() {
        return this.m_asOwner.GetEditorTitle();
    }

    @Override
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    @Override
    public HTMLElement PageDisplay() {
        HTMLElementCollection myCol = new HTMLElementCollection();
        myCol.AddInnerHTMLElement(super.PageDisplay());
        myCol.AddInnerHTMLElement(HTMLConstructHelpers.GetSubHeader(this.m_asOwner.GetString(2966, "ptmsgs_portaladminmsgs"), this.m_asOwner));
        HTMLTable myTable = new HTMLTable();
        myCol.AddInnerHTMLElement(myTable);
        myTable.SetWidth("100%");
        myTable.SetBorder("0");
        // Cell spacing of 15 with zero padding separates the stacked views; each row holds exactly
        // one cell.
        myTable.SetAlign("center");
        myTable.SetCellPadding("0");
        myTable.SetCellSpacing("15");
        HTMLTableRow myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        HTMLTableCell myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        // The error view comes before the form, so validation or save errors appear above the
        // fields.
        myCell.AddInnerHTMLElement(this.m_asOwner.GetView("ErrorView").Display());
        HTMLTableRow myRow2 = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow2);
        HTMLTableCell myCell2 = new HTMLTableCell();
        myRow2.AddInnerHTMLElement(myCell2);
        myCell2.AddInnerHTMLElement(this.m_asOwner.GetView("CreateRuleView").Display());
        // Condition rows follow the order of ConditionTypeManager's array. Each type's identifier
        // doubles as its view key in the owning space.
        IXPEnumerator en = ConditionTypeManager.GetInstance().GetArrayConditionTypes().GetEnumerator();
        while (en.MoveNext()) {
            AConditionType current = (AConditionType) en.GetCurrent();
            String viewIdentifier = current.GetConditionTypeIdentifier();
            IView theView = this.m_asOwner.GetView(viewIdentifier);
            // A type that registered no view under its identifier gets no row, rather than an
            // empty one.
            if (null != theView) {
                HTMLTableRow myRow3 = new HTMLTableRow();
                myTable.AddInnerHTMLElement(myRow3);
                HTMLTableCell myCell3 = new HTMLTableCell();
                myRow3.AddInnerHTMLElement(myCell3);
                myCell3.AddInnerHTMLElement(theView.Display());
            }
        }
        return myCol;
    }

    @Override
    protected HTMLScriptCollection DisplayJavaScriptFromChild() {
        HTMLScriptCollection scriptHTMLCol = super.DisplayJavaScriptFromChild();
        // CreateRuleView's script goes first, and with it the openSubportalTree, subportalSubmit
        // and Check functions the form and validation rely on.
        scriptHTMLCol.AddInnerHTMLElement(this.m_asOwner.GetView("CreateRuleView").DisplayJavascript());
        IXPEnumerator en = ConditionTypeManager.GetInstance().GetArrayConditionTypes().GetEnumerator();
        while (en.MoveNext()) {
            AConditionType current = (AConditionType) en.GetCurrent();
            String viewIdentifier = current.GetConditionTypeIdentifier();
            IView theView = this.m_asOwner.GetView(viewIdentifier);
            // Applies the same null check as PageDisplay, so scripts are added only for views that
            // were displayed.
            if (null != theView) {
                scriptHTMLCol.AddInnerHTMLElement(theView.DisplayJavascript());
            }
        }
        return scriptHTMLCol;
    }
}
