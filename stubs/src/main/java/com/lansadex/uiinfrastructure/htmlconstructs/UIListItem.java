// Stand-in for the platform's UIListItem, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.htmlconstructs;

import java.util.ArrayList;
import java.util.List;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;
import com.lansadex.xpshared.htmlelements.StyleClass;

/**
 * One item of a directory-like list: an optional check box, a type icon, the item's link with
 * its new/updated marks, edit and properties buttons, a description and a few sub-links.
 */
public class UIListItem
{
    private final AActivitySpace m_asOwner;
    private final HTMLAnchor m_aPrimary;
    private HTMLInput m_inSelection;
    private HTMLImg m_imgType;
    private HTMLAnchor m_aEdit;
    private HTMLAnchor m_aProperties;
    private String m_strDescription;
    private String m_strCellHeight;
    private StyleClass m_styleRow;
    private StyleClass m_styleTitle = PTStyleClass.LIST_TEXT;
    private boolean m_bNew;
    private boolean m_bUpdated;
    private int m_nMaxSubLinks = -1;
    private final List<HTMLAnchor> m_listSubLinks = new ArrayList<HTMLAnchor>();
    private final List<String[]> m_listProperties = new ArrayList<String[]>();
    private HTMLImg m_imgApprovalState;
    private boolean m_bAlwaysDrawEditItemCell;

    /** An item whose link shows the (already encoded) title and goes to the URL. */
    public UIListItem(String strEncodedTitle, String strURL, AActivitySpace asOwner)
    {
        m_asOwner = asOwner;
        m_aPrimary = new HTMLAnchor(strURL);
        m_aPrimary.AddInnerHTMLString(strEncodedTitle);
    }

    public UIListItem(HTMLAnchor aPrimary, AActivitySpace asOwner)
    {
        m_asOwner = asOwner;
        m_aPrimary = aPrimary;
    }

    public void SetTitle(String strTitle)
    {
        m_aPrimary.SetTitle(strTitle);
    }

    public void SetTitleStyleClass(StyleClass style)
    {
        m_styleTitle = style;
    }

    public void SetRowStyleClass(StyleClass style)
    {
        m_styleRow = style;
    }

    public void SetCellHeight(String strHeight)
    {
        m_strCellHeight = strHeight;
    }

    public void SetDescription(String strEncodedDescription)
    {
        m_strDescription = strEncodedDescription;
    }

    public void SetNew(boolean bNew)
    {
        m_bNew = bNew;
    }

    public void SetUpdated(boolean bUpdated)
    {
        m_bUpdated = bUpdated;
    }

    public void SetMaxNumSubLinksDisplayed(int nMax)
    {
        m_nMaxSubLinks = nMax;
    }

    public void SetItemTypeImage(HTMLImg img)
    {
        m_imgType = img;
    }

    public void SetItemTypeImage(PTImageType type, String strAlt)
    {
        m_imgType = (HTMLImg) UIConstructFactory.GetConstruct(type, true, m_asOwner).GetHTMLElement();
        m_imgType.SetAlt(strAlt);
        m_imgType.SetTitle(strAlt);
    }

    /** An edit button with the icon; no URL gives the icon alone. */
    public void SetItemEditButton(PTImageType type, String strAlt, String strURL)
    {
        HTMLImg img = (HTMLImg) UIConstructFactory.GetConstruct(type, true, m_asOwner).GetHTMLElement();
        img.SetAlt(strAlt);
        img.SetTitle(strAlt);
        m_aEdit = new HTMLAnchor(null == strURL ? "#" : strURL);
        if (null == strURL)
        {
            m_aEdit.SetOnClick("return false;");
        }
        m_aEdit.AddInnerHTMLElement(img);
    }

    public HTMLAnchor GetEditAnchor()
    {
        return m_aEdit;
    }

    public void SetPropertiesLink(HTMLAnchor anchor)
    {
        m_aProperties = anchor;
    }

    public void EnableCheckbox(String strName, String strValue, String strTitle, boolean bChecked)
    {
        EnableSelectionInput(2, strName, strValue, strTitle, bChecked);
    }

    /** A selection input of the given type (check box, radio...) before the item. */
    public void EnableSelectionInput(int nType, String strName, String strValue, String strTitle, boolean bChecked)
    {
        m_inSelection = new HTMLInput(nType, strName, strTitle);
        m_inSelection.SetValue(strValue);
        m_inSelection.SetChecked(bChecked);
    }

    /** A "name: value" line under the item's description. */
    public void AddProperty(String strName, String strValue)
    {
        m_listProperties.add(new String[] { strName, strValue });
    }

    /** An image by the type image that shows the item's approval state. */
    public void SetApprovalStateImage(PTImageType type, String strAlt)
    {
        m_imgApprovalState = (HTMLImg) UIConstructFactory.GetConstruct(type, true, m_asOwner).GetHTMLElement();
        m_imgApprovalState.SetAlt(strAlt);
    }

    /** The edit button gets a cell of its own, drawn (empty) even when the item has no button. */
    public void SetAlwaysDrawEditItemCell(boolean bAlways)
    {
        m_bAlwaysDrawEditItemCell = bAlways;
    }

    public HTMLInput GetSelectionInput()
    {
        return m_inSelection;
    }

    public void AddSubLink(HTMLAnchor anchor, boolean bNew, boolean bUpdated)
    {
        if (bNew || bUpdated)
        {
            anchor.AddInnerHTMLString(bNew ? " *" : " +");
        }
        m_listSubLinks.add(anchor);
    }

    /** Adds the item's cells (check box, icon, and the content) to a row. */
    public void AddItemCellsToRow(HTMLTableRow row)
    {
        if (null != m_styleRow)
        {
            row.SetStyleClass(m_styleRow);
        }
        if (null != m_inSelection)
        {
            HTMLTableCell cbCell = NewCell();
            cbCell.SetWidth("1%");
            cbCell.AddInnerHTMLElement(m_inSelection);
            row.AddInnerHTMLElement(cbCell);
        }
        HTMLTableCell imgCell = NewCell();
        imgCell.SetWidth("1%");
        if (null != m_imgType)
        {
            imgCell.AddInnerHTMLElement(m_imgType);
        }
        if (null != m_imgApprovalState)
        {
            imgCell.AddInnerHTMLElement(m_imgApprovalState);
        }
        row.AddInnerHTMLElement(imgCell);

        HTMLTableCell mainCell = NewCell();
        HTMLSpan title = new HTMLSpan();
        title.SetStyleClass(m_styleTitle);
        title.AddInnerHTMLElement(m_aPrimary);
        mainCell.AddInnerHTMLElement(title);
        if (m_bNew || m_bUpdated)
        {
            HTMLSpan mark = new HTMLSpan();
            mark.SetStyleClass(PTStyleClass.ALERT_ERROR_TEXT);
            mark.AddInnerHTMLString(m_bNew ? "&nbsp;*" : "&nbsp;+");
            mainCell.AddInnerHTMLElement(mark);
        }
        if (null != m_aEdit && !m_bAlwaysDrawEditItemCell)
        {
            mainCell.AddInnerHTMLString("&nbsp;");
            mainCell.AddInnerHTMLElement(m_aEdit);
        }
        if (null != m_aProperties)
        {
            mainCell.AddInnerHTMLString("&nbsp;");
            mainCell.AddInnerHTMLElement(m_aProperties);
        }
        if (null != m_strDescription && m_strDescription.length() > 0)
        {
            HTMLSpan desc = new HTMLSpan();
            desc.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            desc.AddInnerHTMLString("<br>" + m_strDescription);
            mainCell.AddInnerHTMLElement(desc);
        }
        for (String[] property : m_listProperties)
        {
            HTMLSpan prop = new HTMLSpan();
            prop.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            prop.AddInnerHTMLString("<br>");
            prop.AddInnerHTMLEncodedString(property[0] + ": " + property[1]);
            mainCell.AddInnerHTMLElement(prop);
        }
        int nShown = (m_nMaxSubLinks < 0) ? m_listSubLinks.size() : Math.min(m_nMaxSubLinks, m_listSubLinks.size());
        if (nShown > 0)
        {
            HTMLSpan subs = new HTMLSpan();
            subs.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            subs.AddInnerHTMLString("<br>");
            for (int i = 0; i < nShown; i++)
            {
                if (i > 0)
                {
                    subs.AddInnerHTMLString(", ");
                }
                subs.AddInnerHTMLElement(m_listSubLinks.get(i));
            }
            if (nShown < m_listSubLinks.size())
            {
                subs.AddInnerHTMLString(", ...");
            }
            mainCell.AddInnerHTMLElement(subs);
        }
        row.AddInnerHTMLElement(mainCell);
        if (m_bAlwaysDrawEditItemCell)
        {
            HTMLTableCell editCell = NewCell();
            editCell.SetWidth("1%");
            if (null != m_aEdit)
            {
                editCell.AddInnerHTMLElement(m_aEdit);
            }
            else
            {
                editCell.AddInnerHTMLString("&nbsp;");
            }
            row.AddInnerHTMLElement(editCell);
        }
    }

    private HTMLTableCell NewCell()
    {
        HTMLTableCell cell = new HTMLTableCell();
        cell.SetVAlign("top");
        if (null != m_strCellHeight)
        {
            cell.SetHeight(m_strCellHeight);
        }
        return cell;
    }

    /** The item as a one-row table. */
    public HTMLTable GetItemAsTable()
    {
        HTMLTable table = new HTMLTable();
        table.SetWidth("100%");
        table.SetBorder("0");
        table.SetCellPadding("2");
        table.SetCellSpacing("0");
        HTMLTableRow row = new HTMLTableRow();
        AddItemCellsToRow(row);
        table.AddInnerHTMLElement(row);
        return table;
    }
}
