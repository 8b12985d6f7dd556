/*
 * Builds the display page of the saved-search portlet prefs editor: the base editor output comes
 * first, then a left navigation bar wrapping the editor views. The views and their JavaScript
 * depend on the pref type read from the model registered under STR_MVC_CLASS_NAME. PageDisplay and
 * DisplayJavaScriptFromChild each repeat the same pref-type test, so every view that is rendered
 * also gets its script.
 */
package com.lansadex.portalpages.portlets.savedsearch.prefs;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Display page of the SavedSearch portlet prefs editor.
 */
public class SavedSearchPortletPrefsDP extends EditorDP {

    /** MVC name to identify this class in resource files */
    public static final String STR_MVC_CLASS_NAME = "SavedSearchPortletPrefs";
    
    /**
     * @return The text of the left navigation bar
     */
	public String GetLeftNavString() {
        return m_asOwner.GetString(471, "ptmsgs_portalcommonmsgs");
	}

    /**
     * @return The page name
     */
    public String GetName() { return STR_MVC_CLASS_NAME; }

    /**
     * Builds the page; the editor views are only shown for admin prefs.
     */
	public HTMLElement PageDisplay() {

        HTMLElementCollection result = new HTMLElementCollection();
        
        // The inherited editor markup goes first, so the navigation bar and views follow it in the
        // result.
        result.AddInnerHTMLElement(super.PageDisplay());

        HTMLElementCollection views = new HTMLElementCollection();
        
        ISavedSearchPortletPrefsModelRO iModel = (ISavedSearchPortletPrefsModelRO) m_asOwner.GetModel(STR_MVC_CLASS_NAME);
        // The views are added only when the pref type is exactly 1. Any other value leaves the
        // views empty, and the navigation bar then wraps an empty collection.
        if( 1 == iModel.GetPrefType())
        {
            views.AddInnerHTMLElement((( EditorView )m_asOwner.GetView("SavedSearchPortletAdminPrefs")).Display() );
            // Spacer tables separate the admin view, the display-fields selector and the
            // parametric-fields selector, so the three appear stacked in that order.
            views.AddInnerHTMLElement( EditorView.GetSpacerTable() );
            views.AddInnerHTMLElement((( EditorView )m_asOwner.GetView(SavedSearchPortletPrefsEditorAS.STR_MVC_SELECT_DISPLAY_FIELDS)).Display() );
            views.AddInnerHTMLElement( EditorView.GetSpacerTable() );
            views.AddInnerHTMLElement((( EditorView )m_asOwner.GetView(SavedSearchPortletPrefsEditorAS.STR_MVC_SELECT_PARAMETRIC_FIELDS)).Display() );
        }

        result.AddInnerHTMLElement(CreateLeftNavBar(views));
    
        return result;
    }    

    /**
     * Adds the JavaScript of the editor views shown for admin prefs.
     */
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
        ISavedSearchPortletPrefsModelRO iModel = (ISavedSearchPortletPrefsModelRO) m_asOwner.GetModel(STR_MVC_CLASS_NAME);
        // This must stay in step with the test in PageDisplay, or scripts would be emitted for
        // views that are not shown, or left out for views that are.
        if( 1 == iModel.GetPrefType())
        {
            HTMLScript myScript = m_asOwner.GetView("SavedSearchPortletAdminPrefs").DisplayJavascript();
            // The admin view may return no script, and a null is not added to the collection.
            if (null != myScript)
                myScripts.AddInnerHTMLElement(myScript);

            myScripts.AddInnerHTMLElement(m_asOwner.GetView(SavedSearchPortletPrefsEditorAS.STR_MVC_SELECT_DISPLAY_FIELDS).DisplayJavascript());
            myScripts.AddInnerHTMLElement(m_asOwner.GetView(SavedSearchPortletPrefsEditorAS.STR_MVC_SELECT_PARAMETRIC_FIELDS).DisplayJavascript());
        }
        return myScripts;
    }   
}
