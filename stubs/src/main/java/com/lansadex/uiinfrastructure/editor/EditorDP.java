// Stand-in for the platform's EditorDP, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.editor;

import java.util.ArrayList;
import java.util.List;

import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * A page of an editor. PageDisplay gives the header (the Finish / Cancel buttons of the
 * "EditorHeader" view and the editor title); pages then add CreateLeftNavBar(views): the left menu
 * and tips beside the errors, the page title, the sub-header and the views. The script goToPage
 * posts the page (action 4) so that the editor saves it before showing the other page.
 */
public abstract class EditorDP extends AFormDP
{
    protected EditorAS m_asOwner;
    private final List<HTMLScript> m_listHeadScripts = new ArrayList<HTMLScript>();
    private String m_strContentTableCellSpacing = "0";

    /** The page's name in the editor's left menu. */
    public abstract String GetLeftNavString();

    public void Init(AActivitySpace parent)
    {
        super.Init(parent);
        m_asOwner = (parent instanceof EditorAS) ? (EditorAS) parent : null;
    }

    /** The title above the page's content. */
    public String GetPageTitle()
    {
        return GetLeftNavString();
    }

    public String GetFormTitle()
    {
        return (null == m_asOwner) ? GetName() : m_asOwner.GetEditorTitle();
    }

    /** The sub-header under the page title; none by default. */
    protected HTMLElement GetHTMLBelowSubHeader()
    {
        return null;
    }

    /** The view that shows the editor's buttons. */
    protected String GetEditorHeaderViewName()
    {
        return EditorHeaderView.STR_MVC_CLASS_NAME;
    }

    /** A script for the head of the page when it next shows. */
    public void AddScriptToHead(HTMLScript script)
    {
        m_listHeadScripts.add(script);
    }

    public void SetContentTableCellSpacing(String strSpacing)
    {
        m_strContentTableCellSpacing = strSpacing;
    }

    /** The editor's buttons and title, and the field that names the page to go to. */
    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        HTMLInput newPage = new HTMLInput(4, EditorRepostControl.INPUT_NEW_PAGE, EditorRepostControl.INPUT_NEW_PAGE);
        newPage.SetValue("");
        result.AddInnerHTMLElement(newPage);
        if (null == m_asOwner)
        {
            return result;
        }
        IView header = m_asOwner.GetView(GetEditorHeaderViewName());
        if (null != header)
        {
            result.AddInnerHTMLElement(header.Display());
        }
        HTMLSpan title = new HTMLSpan();
        title.SetStyleClass(PTStyleClass.OBJECT_HEADER);
        title.AddInnerHTMLString(XPHttpUtility.HtmlEncode(m_asOwner.GetEditorTitle()));
        result.AddInnerHTMLElement(title);
        return result;
    }

    /** The left menu and tips beside the errors, the page title, the sub-header and the views. */
    public HTMLTable CreateLeftNavBar(HTMLElement views)
    {
        HTMLTable table = new HTMLTable();
        table.SetWidth("100%");
        table.SetBorder("0");
        table.SetCellPadding("0");
        table.SetCellSpacing("10");
        HTMLTableRow row = new HTMLTableRow();
        table.AddInnerHTMLElement(row);
        IEditorModelRO model = (null == m_asOwner) ? null : (IEditorModelRO) m_asOwner.GetModel(m_asOwner.m_strModelName);
        if (null != m_asOwner && (null == model || !model.GetHideLeftNav()))
        {
            HTMLTableCell navCell = new HTMLTableCell();
            navCell.SetWidth("200");
            navCell.SetVAlign("top");
            row.AddInnerHTMLElement(navCell);
            AddViewTo(navCell, EditorLeftNavView.STR_MVC_CLASS_NAME);
            AddViewTo(navCell, "TipsView");
        }
        HTMLTableCell cell = new HTMLTableCell();
        cell.SetWidth("100%");
        cell.SetVAlign("top");
        row.AddInnerHTMLElement(cell);
        if (null != m_asOwner)
        {
            AddViewTo(cell, "ErrorView");
        }
        cell.AddInnerHTMLElement(EditorView.HeaderTable(GetPageTitle()));
        HTMLElement sub = GetHTMLBelowSubHeader();
        if (null != sub)
        {
            cell.AddInnerHTMLElement(sub);
        }
        if (null != views)
        {
            cell.AddInnerHTMLElement(views);
        }
        return table;
    }

    private void AddViewTo(HTMLElement parent, String strView)
    {
        IView view = m_asOwner.GetView(strView);
        if (null != view)
        {
            HTMLElement html = view.Display();
            if (null != html)
            {
                parent.AddInnerHTMLElement(html);
            }
        }
    }

    /** A table holding the errors and the content under an optional title. */
    public HTMLTable CreateContentTable(HTMLElement content, String strTitle)
    {
        HTMLTable table = new HTMLTable();
        table.SetWidth("100%");
        table.SetBorder("0");
        table.SetCellPadding("0");
        table.SetCellSpacing(m_strContentTableCellSpacing);
        if (null != strTitle)
        {
            HTMLTableRow titleRow = new HTMLTableRow();
            HTMLTableCell titleCell = new HTMLTableCell();
            titleCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            titleCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strTitle));
            titleRow.AddInnerHTMLElement(titleCell);
            table.AddInnerHTMLElement(titleRow);
        }
        HTMLTableRow row = new HTMLTableRow();
        HTMLTableCell cell = new HTMLTableCell();
        cell.SetVAlign("top");
        if (null != m_asOwner)
        {
            AddViewTo(cell, "ErrorView");
        }
        if (null != content)
        {
            cell.AddInnerHTMLElement(content);
        }
        row.AddInnerHTMLElement(cell);
        table.AddInnerHTMLElement(row);
        return table;
    }

    /** goToPage(space, page) and the scripts added for this showing of the page. */
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection scripts = new HTMLScriptCollection();
        HTMLScript script = new HTMLScript("text/javascript");
        script.AddInnerHTMLString("function goToPage(strSpace, strPage, strArgs) {\n"
            + "  var f = document." + FORM_NAME + ";\n"
            + "  f." + EditorRepostControl.INPUT_NEW_PAGE + ".value = strPage;\n"
            + "  postToSelf(" + EditorRepostControl.ACTION_CHANGE_PAGE + ");\n}\n");
        scripts.AddInnerHTMLElement(script);
        for (HTMLScript head : m_listHeadScripts)
        {
            scripts.AddInnerHTMLElement(head);
        }
        m_listHeadScripts.clear();
        return scripts;
    }
}
