// Stand-in for the platform's EditorHeaderView, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.editor;

import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * The editor's buttons ("EditorHeader"): Finish posts action 2, Apply 5 (when the model enables
 * it), Cancel 3. A read-only editor shows only Cancel.
 */
public class EditorHeaderView extends EditorView
{
    public static final String STR_MVC_CLASS_NAME = "EditorHeader";

    public Object Create()
    {
        return new EditorHeaderView();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public HTMLElement Display()
    {
        HTMLTable table = new HTMLTable();
        table.SetWidth("100%");
        table.SetBorder("0");
        table.SetCellPadding("0");
        table.SetCellSpacing("0");
        HTMLTableRow row = new HTMLTableRow();
        HTMLTableCell cell = new HTMLTableCell();
        cell.SetAlign("right");
        cell.AddInnerHTMLElement(AddHeaderButtons());
        row.AddInnerHTMLElement(cell);
        table.AddInnerHTMLElement(row);
        return table;
    }

    protected HTMLElement AddHeaderButtons()
    {
        HTMLTable table = new HTMLTable();
        table.SetBorder("0");
        table.SetCellPadding("5");
        table.SetCellSpacing("0");
        HTMLTableRow row = new HTMLTableRow();
        HTMLTableCell cell = new HTMLTableCell();
        cell.SetNoWrap(true);
        row.AddInnerHTMLElement(cell);
        table.AddInnerHTMLElement(row);
        IEditorModelRO model = (m_model instanceof IEditorModelRO) ? (IEditorModelRO) m_model : null;
        if (null == model || !model.GetIsEditorReadOnly())
        {
            cell.AddInnerHTMLElement(Button("in_bu_Finish", m_asOwner.GetString(38, "ptmsgs_infrastructure"), EditorRepostControl.ACTION_FINISH));
            cell.AddInnerHTMLString("&nbsp;");
            if (null != model && model.GetEnableApplyButton())
            {
                cell.AddInnerHTMLElement(Button("in_bu_Apply", m_asOwner.GetString(40, "ptmsgs_infrastructure"), EditorRepostControl.ACTION_APPLY));
                cell.AddInnerHTMLString("&nbsp;");
            }
        }
        cell.AddInnerHTMLElement(Button("in_bu_Cancel", m_asOwner.GetString(39, "ptmsgs_infrastructure"), EditorRepostControl.ACTION_CANCEL));
        return table;
    }

    public static HTMLInput Button(String strName, String strLabel, int nAction)
    {
        HTMLInput button = new HTMLInput(1, strName, strName);
        button.SetValue(strLabel);
        button.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
        button.SetOnClick("postToSelf(" + nAction + "); return false;");
        return button;
    }
}
