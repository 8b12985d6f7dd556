// Stand-in for the platform's EditorLeftNavView, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.editor;

import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;

/**
 * The editor's left menu ("EditorLeftNav"): each sub-menu title and the links to its pages. A link
 * posts the current page and goes to the other (goToPage); the current page is shown in bold,
 * mandatory pages are marked with "*".
 */
public class EditorLeftNavView extends EditorView
{
    public static final String STR_MVC_CLASS_NAME = "EditorLeftNav";

    public Object Create()
    {
        return new EditorLeftNavView();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public HTMLElement Display()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        if (!(m_asOwner instanceof EditorAS))
        {
            return result;
        }
        EditorAS editor = (EditorAS) m_asOwner;
        LeftNavMenu menu = editor.GetLeftMenu();
        IDisplayPage current = editor.GetCurrentPage();
        for (LeftNavMenu.SubMenu sm : menu.GetSubMenus())
        {
            if (sm.m_bHidden)
            {
                continue;
            }
            HTMLSpan head = new HTMLSpan();
            head.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            head.AddInnerHTMLString(XPHttpUtility.HtmlEncode(sm.m_strTitle));
            result.AddInnerHTMLElement(head);
            result.AddInnerHTMLString("<br>");
            for (String strPage : sm.m_listPages)
            {
                IDisplayPage page = editor.GetPage(strPage);
                if (menu.IsLinkHidden(strPage) || null == page)
                {
                    continue;
                }
                String strLabel = XPHttpUtility.HtmlEncode((page instanceof EditorDP) ? ((EditorDP) page).GetLeftNavString() : strPage);
                if (menu.GetIsMandatoryPage(strPage))
                {
                    strLabel += " *";
                }
                if (null != current && strPage.equals(current.GetName()))
                {
                    result.AddInnerHTMLString("<b>" + strLabel + "</b><br>");
                    continue;
                }
                HTMLAnchor a = new HTMLAnchor("#");
                String strValidation = menu.GetJavaScriptValidation(strPage);
                String strGo = "goToPage('" + editor.GetName() + "', '" + strPage + "', ''); return false;";
                a.SetOnClick((null == strValidation) ? strGo : "if (" + strValidation + ") { " + strGo + " } return false;");
                a.AddInnerHTMLString(strLabel);
                result.AddInnerHTMLElement(a);
                result.AddInnerHTMLString("<br>");
            }
        }
        return result;
    }
}
