/*
 * Folder rules page. It renders the base editor page, then the hidden pagination inputs, then the
 * FolderRulesList view inside the left navigation bar. It also adds that list's JavaScript and the
 * pagination scripts. RulesListView checks this page's name to drop the rank column and to link
 * names to the class 20 folder editor. The activity space uses the same name to choose the folder
 * help topic.
 */
package com.lansadex.portalpages.admin.ptutilities.condition;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.expandablelist.ExpListView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class SubportalRulesManagerFolderDP extends EditorDP
{
    public static final String STR_MVC_CLASS_NAME = "SubportalRulesManagerFolderDP";

    public String GetLeftNavString()
    {
        // Localized label for this page in the left navigation, taken from the portal admin
        // message bundle.
        return m_asOwner.GetString(3038,"ptmsgs_portaladminmsgs");
    }
    
    @Override
    public String GetName()
    {
        return(SubportalRulesManagerFolderDP.STR_MVC_CLASS_NAME);
    }
    
    @Override
    protected HTMLElement GetHTMLBelowSubHeader() throws HTMLException
    {
        // The subheader text comes from localized message 3039.
        return(HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(3039,"ptmsgs_portaladminmsgs"),m_asOwner));
    }
    
    @Override
    public HTMLElement PageDisplay()
    {
        //Variable definition
        HTMLElementCollection myFragment;
        HTMLElementCollection arrNavBarItems;
        
        myFragment = new HTMLElementCollection();        
        // The base page output goes first, then the pagination hidden inputs, then the navigation
        // bar holding the list.
        myFragment.AddInnerHTMLElement(super.PageDisplay());
        myFragment.AddInnerHTMLElement(ExpListView.GetHiddenInputsForPagination());

        
        arrNavBarItems = new HTMLElementCollection();
        arrNavBarItems.AddInnerHTMLElement(m_asOwner.GetView("FolderRulesList").Display());
        
        myFragment.AddInnerHTMLElement(CreateLeftNavBar(arrNavBarItems));
        return(myFragment);
    }    
    
    @Override
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection myScripts;

        myScripts = super.DisplayJavaScriptFromChild();

        // Adds the folder list view's own script before the shared pagination script.
        myScripts.AddInnerHTMLElement(m_asOwner.GetView("FolderRulesList").DisplayJavascript());
        myScripts.AddInnerHTMLElement(ExpListView.GetJavaScriptsForPagination(m_asOwner));
        
        return(myScripts);
    }  

}
