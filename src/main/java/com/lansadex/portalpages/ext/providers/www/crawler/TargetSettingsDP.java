package com.lansadex.portalpages.ext.providers.www.crawler;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Display page for the TargetSettings Activity Space
 */
public class TargetSettingsDP extends EditorDP
{
    /**
     * Page aplication string
     */
    public static final String STR_MVC_CLASS_NAME = "TargetSettings";
    
	/**
	 * Return the label shown for this page in the left navigation.
	 * 
	 * @return the localized label
	 */
    public String GetLeftNavString()
    {
        return m_asOwner.GetString(40, "ptmsgs_provUIWWW");
    }
    
	/**
	 * Return the html for the area under the header but above the tabbed box.
     * 
	 */
    protected HTMLElement GetHTMLBelowSubHeader() throws HTMLException
    {
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(168, "ptmsgs_provUIWWW"), 
                                                 m_asOwner);
    }
        
	/**
	 * Display the page
	 */
	public HTMLElement PageDisplay() throws HTMLException 
	{
		HTMLElementCollection result = new HTMLElementCollection();
        // The base page output comes first; the view is then wrapped in the left navigation bar.
        result.AddInnerHTMLElement(super.PageDisplay());
        
        HTMLElementCollection views = new HTMLElementCollection();
        // The view is looked up by name, so it must be registered under
        // TargetSettingsView.STR_MVC_CLASS_NAME in the owning activity space.
        views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView(TargetSettingsView.STR_MVC_CLASS_NAME)).Display());
        result.AddInnerHTMLElement(CreateLeftNavBar(views));
        return result;	
	}
    
    /**
     * Display JavaScript that is specific to the child View
     * 
     * @return a script element representing the javascript
     */
    protected HTMLScriptCollection DisplayJavaScriptFromChild() throws HTMLException 
    {
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
        // Appends the view's script so the ValidateTimeoutValue function it defines is present on
        // the page.
        myScripts.AddInnerHTMLElement(((EditorView) m_asOwner.GetView(TargetSettingsView.STR_MVC_CLASS_NAME)).DisplayJavascript());
        return myScripts;
    }

	/**
	 * Returns the application string of this page
	 */
	public String GetName()
	{
		// The editor matches this name in its menu links and when choosing the help topic.
		return STR_MVC_CLASS_NAME;
	}
}
