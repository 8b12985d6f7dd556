/*
 * Builds the header and footer selection page of an editor: the base page first, then the owner's
 * HeaderAndFooter view wrapped in the left navigation bar, with that view's script appended to the
 * base scripts.
 */
package com.lansadex.portalpages.browsing.editors.community;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

///
/// Display for headers and footers selector
///
public class HeaderAndFooterSelectorDP extends EditorDP
{
public static final String STR_MVC_CLASS_NAME = "HeaderAndFooterSelector";

/**
 * The left navigation label is message 223 of the portal browsing bundle.
 */
public String GetLeftNavString()
{
    return m_asOwner.GetString(223, "ptmsgs_portalbrowsingmsgs");
}

/**
 * Chooses the subheader text by comparing the owner's name with "CommunityEditor": a match gives
 * message 1078, anything else gives 1445.
 */
protected HTMLElement GetHTMLBelowSubHeader()
{
    if ("CommunityEditor" == m_asOwner.GetName())
    {
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1078, "ptmsgs_portalbrowsingmsgs"), m_asOwner);
    }
    else
    {
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1445, "ptmsgs_portalbrowsingmsgs"), m_asOwner);
    }
}

public String GetName() { return HeaderAndFooterSelectorDP.STR_MVC_CLASS_NAME; }

public HTMLElement PageDisplay()
{
    HTMLElementCollection result = new HTMLElementCollection();
    result.AddInnerHTMLElement(super.PageDisplay());
    HTMLElementCollection views = new HTMLElementCollection();
    // The owner must have a view registered as HeaderAndFooter that is an EditorView, or this cast
    // throws.
    views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView("HeaderAndFooter")).Display());
    result.AddInnerHTMLElement(CreateLeftNavBar(views));
    return result;
}

protected HTMLScriptCollection DisplayJavaScriptFromChild()
{
    HTMLScriptCollection result = super.DisplayJavaScriptFromChild();
    result.AddInnerHTMLElement(m_asOwner.GetView("HeaderAndFooter").DisplayJavascript());
    return result;
}

}
