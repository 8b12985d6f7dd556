// Stand-in for the platform's view of an object's access list, which is not part of this source.
package com.lansadex.portaluiinfrastructure.editor.commonpages.objectsecurity;

import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * The access list ("ObjectSecurity"): one row per member with its access level and a box to
 * remove it (with the mandatory column, a group's box to make the object mandatory for it, and the
 * priority drop-down), and a row to add a user or group.
 */
public class ObjectSecurityView extends EditorView
{
    public Object Create()
    {
        return new ObjectSecurityView();
    }

    public String GetName()
    {
        return "ObjectSecurity";
    }

    public HTMLElement Display()
    {
        ObjectSecurityModel model = (ObjectSecurityModel) m_model;
        HTMLElementCollection result = new HTMLElementCollection();
        if (null != model.GetSectionTitle() && !model.GetSectionTitle().isEmpty())
        {
            result.AddInnerHTMLElement(GetHeaderView(model.GetSectionTitle()));
        }
        HTMLTable table = new HTMLTable();
        table.SetID("ObjectSecurity");
        table.SetBorder("0");
        table.SetCellPadding("3");
        table.SetCellSpacing("0");
        for (Object[] entry : model.GetEntries())
        {
            HTMLTableRow row = new HTMLTableRow();
            HTMLTableCell remove = new HTMLTableCell();
            HTMLInput box = new HTMLInput(2, ObjectSecurityModel.INPUT_REMOVE + entry[0], ObjectSecurityModel.INPUT_REMOVE + entry[0]);
            box.SetValue("1");
            remove.AddInnerHTMLElement(box);
            row.AddInnerHTMLElement(remove);
            HTMLTableCell name = new HTMLTableCell();
            name.AddInnerHTMLString(XPHttpUtility.HtmlEncode(String.valueOf(entry[3])));
            row.AddInnerHTMLElement(name);
            HTMLTableCell level = new HTMLTableCell();
            level.AddInnerHTMLElement(LevelSelect(model, ObjectSecurityModel.INPUT_LEVEL + entry[0], ((Integer) entry[4]).intValue()));
            row.AddInnerHTMLElement(level);
            if (1 == model.GetSupportMandatoryColumn())
            {
                HTMLTableCell mandatory = new HTMLTableCell();
                if (2 == ((Integer) entry[1]).intValue())
                {
                    HTMLInput mandatoryBox = new HTMLInput(2, ObjectSecurityModel.INPUT_MANDATORY + entry[0], ObjectSecurityModel.INPUT_MANDATORY + entry[0]);
                    mandatoryBox.SetValue("1");
                    mandatoryBox.SetChecked(Boolean.TRUE.equals(entry[6]));
                    mandatory.AddInnerHTMLElement(mandatoryBox);
                }
                row.AddInnerHTMLElement(mandatory);
            }
            table.AddInnerHTMLElement(row);
        }
        if (model.GetSupportPriority())
        {
            HTMLTableRow row = new HTMLTableRow();
            HTMLTableCell priority = new HTMLTableCell();
            HTMLSelect select = new HTMLSelect(ObjectSecurityModel.INPUT_PRIORITY, ObjectSecurityModel.INPUT_PRIORITY);
            for (int n : ObjectSecurityModel.PRIORITIES)
            {
                HTMLOption option = new HTMLOption(String.valueOf(n), String.valueOf(n));
                option.SetSelected(n == model.GetPriority());
                select.AddInnerHTMLElement(option);
            }
            priority.AddInnerHTMLElement(select);
            row.AddInnerHTMLElement(priority);
            table.AddInnerHTMLElement(row);
        }
        Object[][] toAdd = model.GetMembersToAdd();
        if (toAdd.length > 0)
        {
            HTMLTableRow row = new HTMLTableRow();
            row.AddInnerHTMLElement(new HTMLTableCell());
            HTMLTableCell members = new HTMLTableCell();
            HTMLSelect select = new HTMLSelect(ObjectSecurityModel.INPUT_ADD, ObjectSecurityModel.INPUT_ADD);
            select.AddInnerHTMLElement(new HTMLOption("", ""));
            for (Object[] member : toAdd)
            {
                select.AddInnerHTMLElement(new HTMLOption(member[0] + "_" + member[1], String.valueOf(member[2])));
            }
            members.AddInnerHTMLElement(select);
            row.AddInnerHTMLElement(members);
            HTMLTableCell level = new HTMLTableCell();
            level.AddInnerHTMLElement(LevelSelect(model, ObjectSecurityModel.INPUT_ADD_LEVEL, 1));
            row.AddInnerHTMLElement(level);
            table.AddInnerHTMLElement(row);
        }
        result.AddInnerHTMLElement(table);
        return result;
    }

    private static HTMLSelect LevelSelect(ObjectSecurityModel model, String strName, int nLevel)
    {
        HTMLSelect select = new HTMLSelect(strName, strName);
        for (int n : ObjectSecurityModel.ACCESS_LEVELS)
        {
            HTMLOption option = new HTMLOption(String.valueOf(n), model.GetAccessLevelString(n));
            option.SetSelected(n == nLevel);
            select.AddInnerHTMLElement(option);
        }
        return select;
    }
}
