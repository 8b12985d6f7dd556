/*
 * Builds the main page of the profile source editor. It stacks the views registered with the owner
 * under fixed names, with spacer tables between them, and wraps them in the left nav bar. The
 * AuthPartner view is added first, but only when the model reports that partners are supported.
 * DisplayJavaScriptFromChild adds to the base scripts those of SelectPTObjectGroups and
 * UniqueKeyChooser, the only views here whose JavaScript is added.
 */
package com.lansadex.portalpages.admin.editors.profilesource;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * The main page of the profile source editor.
 * */
public class MainDP extends EditorDP 
{
    public static final String STR_MVC_CLASS_NAME = "ProfileSourceMain";
    
	// Gets the left nav string.
    public String GetLeftNavString()
    {
    	return m_asOwner.GetString(622, "ptmsgs_portaladminmsgs");
    }
    
	// Name of the left nav section
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

	// Get HTML below sub header
    protected HTMLElement GetHTMLBelowSubHeader()
    {
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1683, "ptmsgs_portaladminmsgs"), m_asOwner);
    }
    
    /** Adds the authpartner, main, unique key and group views. */
    public HTMLElement PageDisplay() 
    {
        HTMLElementCollection result = new HTMLElementCollection();
    	// The base page output goes first, and the left-nav block with the views is added after
    	// it.
    	result.AddInnerHTMLElement(super.PageDisplay());
        HTMLElementCollection views = new HTMLElementCollection(); // Holds all the views
        // The model is looked up by the owner's m_strModelName and must implement
        // IProfileSourceModelRO for the cast to succeed.
        IProfileSourceModelRO model = (IProfileSourceModelRO)m_asOwner.GetModel(m_asOwner.m_strModelName);
        if(model.IsPartnerSupported())
        {
            // Spacers go after the AuthPartner, MainView and UniqueKeyChooser views, so one sits
            // between each pair and none after the last.
            views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView(AuthPartnerView.STR_MVC_CLASS_NAME)).Display());
            views.AddInnerHTMLElement(EditorView.GetSpacerTable());
        }
        views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("MainView")).Display());
        views.AddInnerHTMLElement(EditorView.GetSpacerTable());
        views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("UniqueKeyChooser")).Display());
        views.AddInnerHTMLElement(EditorView.GetSpacerTable());
        views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("SelectPTObjectGroups")).Display());
        // The views are passed in as one collection, so CreateLeftNavBar places them together
        // beside the navigation.
        result.AddInnerHTMLElement(CreateLeftNavBar(views));
        return result;
    }
    
    // Override to add Select PT Object and unique key chooser JavaScript
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
        myScripts.AddInnerHTMLElement(m_asOwner.GetView("SelectPTObjectGroups").DisplayJavascript());
        myScripts.AddInnerHTMLElement(m_asOwner.GetView("UniqueKeyChooser").DisplayJavascript());
        return myScripts;
    }
}
