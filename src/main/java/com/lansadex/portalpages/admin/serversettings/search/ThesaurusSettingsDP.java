/*
 * Builds the thesaurus settings page. The base editor output comes first, then the HTML of the
 * view registered as "ThesaurusSettingsView" inside the left navigation bar. That view's script is
 * appended to the base scripts, and the left-nav label and subheader come from localized strings.
 */
package com.lansadex.portalpages.admin.serversettings.search;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class ThesaurusSettingsDP extends EditorDP
{
    public static final String STR_MVC_CLASS_NAME = "ThesaurusSettings";


    public String GetLeftNavString()
    {
        return m_asOwner.GetString(2558, "ptmsgs_portaladminmsgs");
    }

    @Override
    protected HTMLElement GetHTMLBelowSubHeader()
    {
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(2575,
                                                                     "ptmsgs_portaladminmsgs"), m_asOwner);
    }


    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }


    public HTMLElement PageDisplay()
    {

        HTMLElementCollection result = new HTMLElementCollection();
        // The base editor output is added before the navigation bar, so it appears first in the
        // page.
        result.AddInnerHTMLElement(super.PageDisplay());

        HTMLElementCollection views = new HTMLElementCollection();
        // The view is looked up by name, so this literal must match the name
        // ThesaurusSettingsView.GetName returns; the cast needs an EditorView to call Display.
        views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView("ThesaurusSettingsView")).Display());

        result.AddInnerHTMLElement(CreateLeftNavBar(views));

        return result;
    }

    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        // The view's script is appended to the scripts the base class returns, so both end up in
        // one collection.
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
        myScripts.AddInnerHTMLElement(m_asOwner.GetView("ThesaurusSettingsView").DisplayJavascript());
        return myScripts;
    }


}
