// Stand-in for the platform's EditorDP, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.editor;

import java.util.ArrayList;
import java.util.List;

import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * A page of an editor: the editor's title and the page's sub-header, then (through
 * CreateLeftNavBar) the editor's left menu beside the page's views.
 */
public abstract class EditorDP extends AFormDP
{
    private final List<String> m_listValidation = new ArrayList<String>();

    /** The page's name in the editor's left menu. */
    public abstract String GetLeftNavString();

    /** Adds a script function (by name) that must return true before the page is posted. */
    public void AddToValidationFunction(String strFunctionName)
    {
        m_listValidation.add(strFunctionName);
    }

    public List<String> GetValidationFunctions()
    {
        return m_listValidation;
    }

    /** The sub-header under the editor title; none by default. */
    protected HTMLElement GetHTMLBelowSubHeader()
    {
        return null;
    }

    /** The editor title and this page's sub-header. */
    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        if (m_asOwner instanceof EditorAS)
        {
            HTMLSpan title = new HTMLSpan();
            title.SetStyleClass(PTStyleClass.OBJECT_HEADER);
            title.AddInnerHTMLString(((EditorAS) m_asOwner).GetEditorTitle());
            result.AddInnerHTMLElement(title);
        }
        HTMLElement sub = GetHTMLBelowSubHeader();
        if (null != sub)
        {
            result.AddInnerHTMLElement(sub);
        }
        return result;
    }

    /** The editor's left menu (links to its pages) beside the views. */
    protected HTMLElement CreateLeftNavBar(HTMLElementCollection views)
    {
        HTMLTable table = new HTMLTable();
        table.SetWidth("100%");
        table.SetBorder("0");
        table.SetCellPadding("0");
        table.SetCellSpacing("0");
        HTMLTableRow row = new HTMLTableRow();
        table.AddInnerHTMLElement(row);
        HTMLTableCell navCell = new HTMLTableCell();
        navCell.SetWidth("150");
        navCell.SetVAlign("top");
        navCell.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
        row.AddInnerHTMLElement(navCell);
        if (m_asOwner instanceof EditorAS)
        {
            EditorAS editor = (EditorAS) m_asOwner;
            for (LeftNavMenu.SubMenu sm : editor.GetLeftMenu().GetSubMenus())
            {
                if (sm.m_bHidden)
                {
                    continue;
                }
                HTMLSpan head = new HTMLSpan();
                head.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
                head.AddInnerHTMLString(sm.m_strTitle + "<br>");
                navCell.AddInnerHTMLElement(head);
                for (String strPage : sm.m_listPages)
                {
                    if (editor.GetLeftMenu().IsLinkHidden(strPage) || null == editor.GetPage(strPage))
                    {
                        continue;
                    }
                    String strLabel = ((EditorDP) editor.GetPage(strPage)).GetLeftNavString();
                    if (strPage.equals(GetName()))
                    {
                        navCell.AddInnerHTMLString("<b>" + strLabel + "</b><br>");
                    }
                    else
                    {
                        ASURL url = new ASURL(m_asOwner);
                        url.SetLinkGetCachedSpace(m_asOwner);
                        url.SetDisplayPage(strPage);
                        HTMLAnchor a = new HTMLAnchor(url.GetURLAsString());
                        a.AddInnerHTMLString(strLabel);
                        navCell.AddInnerHTMLElement(a);
                        navCell.AddInnerHTMLString("<br>");
                    }
                }
            }
        }
        HTMLTableCell viewCell = new HTMLTableCell();
        viewCell.SetVAlign("top");
        viewCell.AddInnerHTMLElement(views);
        row.AddInnerHTMLElement(viewCell);
        return table;
    }
}
