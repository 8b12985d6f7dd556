/*
 * Produces the thesaurus settings page: the left-nav label and sub-header come from localized
 * strings, PageDisplay places the base output next to a left nav bar wrapping the
 * ThesaurusSettingsView output, and the scripts from that same view are added to the base-class
 * scripts.
 */
package com.lansadex.portalpages.admin.serversettings.searchcluster;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class ThesaurusSettingsDP extends EditorDP {
    public static final String STR_MVC_CLASS_NAME = "ThesaurusSettings";
    public String GetLeftNavString()
    {
        return m_asOwner.GetString(2558, "ptmsgs_portaladminmsgs");
    }
    protected HTMLElement GetHTMLBelowSubHeader() {
    	return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(2575, "ptmsgs_portaladminmsgs"), m_asOwner);
    }
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    
    /**
     * Requires the owner to hold a view under ThesaurusSettingsView.STR_MVC_CLASS_NAME that can be
     * cast to EditorView, or the cast fails.
     */
    public HTMLElement PageDisplay() {
		HTMLElementCollection result = new HTMLElementCollection();
		result.AddInnerHTMLElement(super.PageDisplay());
		
		HTMLElementCollection views = new HTMLElementCollection();
		
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView(ThesaurusSettingsView.STR_MVC_CLASS_NAME)).Display());
		
		result.AddInnerHTMLElement(CreateLeftNavBar(views));
		return result;
    }
	protected HTMLScriptCollection DisplayJavaScriptFromChild() {
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		myScripts.AddInnerHTMLElement(m_asOwner.GetView(ThesaurusSettingsView.STR_MVC_CLASS_NAME).DisplayJavascript());
		return myScripts;
	}
	
}
