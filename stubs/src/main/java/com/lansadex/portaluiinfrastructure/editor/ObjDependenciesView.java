// Stand-in for the platform's ObjDependenciesView, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor;

import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * The dialogue that the editor's "ObjDependencies" pop-up shows after a new object is stored: the
 * editor's rows (two columns wide) and a button that closes the pop-up.
 */
public abstract class ObjDependenciesView extends EditorView
{
    protected abstract HTMLElementCollection GetHTMLForDependencies();

    public HTMLElement Display()
    {
        HTMLTable table = new HTMLTable();
        table.SetWidth("100%");
        table.SetBorder("0");
        table.SetCellPadding("0");
        table.SetCellSpacing("5");
        table.AddInnerHTMLElement(GetHTMLForDependencies());
        HTMLTableRow row = new HTMLTableRow();
        table.AddInnerHTMLElement(row);
        HTMLTableCell cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetColSpan("2");
        cell.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
        HTMLInput close = new HTMLInput(1, "in_bu_Close", "in_bu_Close");
        close.SetValue(m_asOwner.GetString(40, "ptmsgs_infrastructure"));
        close.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
        close.SetOnClick("window.close();");
        cell.AddInnerHTMLElement(close);
        return table;
    }
}
