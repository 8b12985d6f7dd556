// Stand-in for the platform's view of an object's name and description, which is not part of this source.
package com.lansadex.portaluiinfrastructure.editor.commonpages.localizednames;

import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.portaluiinfrastructure.editor.IDescriptionModelRO;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.JSHelper;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;
import com.lansadex.xpshared.htmlelements.HTMLTextArea;

/**
 * The name field and the description box of the names page ("LocNamesPrimaryName"); its script
 * ValidateNamesAndDesc refuses an empty name before the form posts.
 */
public class LocNamesPrimaryNameView extends EditorView
{
    public Object Create()
    {
        return new LocNamesPrimaryNameView();
    }

    public String GetName()
    {
        return "LocNamesPrimaryName";
    }

    public HTMLElement Display()
    {
        ILocNamesModelRO model = (ILocNamesModelRO) m_model;
        HTMLTable table = new HTMLTable();
        table.SetBorder("0");
        table.SetCellPadding("3");
        table.SetCellSpacing("0");
        HTMLInput name = new HTMLInput(10, LocNamesModel.INPUT_NAME, LocNamesModel.INPUT_NAME);
        name.SetValue(model.GetPrimaryName());
        name.SetSize(50);
        name.SetMaxLength(model.GetMaxNameLength());
        AddRow(table, model.GetNameLabel(), name);
        if (!model.GetIsNoDescriptions())
        {
            HTMLTextArea description = new HTMLTextArea("50", "4");
            description.SetName(LocNamesModel.INPUT_DESCRIPTION);
            description.SetID(LocNamesModel.INPUT_DESCRIPTION);
            description.AddInnerHTMLEncodedString(model.GetPrimaryDescription());
            Object editorModel = (m_asOwner instanceof EditorAS) ? m_asOwner.GetModel(((EditorAS) m_asOwner).GetModelName()) : null;
            description.SetReadOnly(editorModel instanceof IDescriptionModelRO && ((IDescriptionModelRO) editorModel).IsDescriptionDisabled());
            AddRow(table, m_asOwner.GetString(418, "ptmsgs_portalinfrastructure"), description);
        }
        if (model.SupportsLocalization())
        {
            HTMLInput localized = new HTMLInput(2, LocNamesModel.INPUT_LOCALIZED, LocNamesModel.INPUT_LOCALIZED);
            localized.SetValue("1");
            localized.SetChecked(model.GetIsLocalized());
            AddRow(table, m_asOwner.GetString(419, "ptmsgs_portalinfrastructure"), localized);
        }
        return table;
    }

    private static void AddRow(HTMLTable table, String strLabel, HTMLElement field)
    {
        HTMLTableRow row = new HTMLTableRow();
        HTMLTableCell label = new HTMLTableCell();
        label.SetVAlign("top");
        label.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strLabel));
        row.AddInnerHTMLElement(label);
        HTMLTableCell cell = new HTMLTableCell();
        cell.AddInnerHTMLElement(field);
        row.AddInnerHTMLElement(cell);
        table.AddInnerHTMLElement(row);
    }

    public HTMLScript DisplayJavascript()
    {
        HTMLScript script = new HTMLScript("text/javascript");
        script.AddInnerHTMLString("function ValidateNamesAndDesc() {\n"
            + "  var f = document.getElementById('" + LocNamesModel.INPUT_NAME + "');\n"
            + "  if (f && f.value.replace(/^\\s+|\\s+$/g, '') == '') { alert("
            + "'" + JSHelper.escapeJS(m_asOwner.GetString(1, "ptmsgs_portalinfrastructure")) + "'" + "); f.focus(); return false; }\n"
            + "  return true;\n}\n");
        return script;
    }
}
