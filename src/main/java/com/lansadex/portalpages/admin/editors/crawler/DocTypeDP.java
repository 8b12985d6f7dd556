/*
 * Builds the document type page of the crawler editor. The base page output comes first, then a
 * left nav bar holding one view per doc map section, each followed by a spacer table. Views are
 * looked up by the name "TypeMapCrawlerEditor" plus the section index. DisplayJavaScriptFromChild
 * walks the same sections in the same order, so both need a view registered under each such name.
 * A section count of zero yields only the base page and the base scripts.
 */
package com.lansadex.portalpages.admin.editors.crawler;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class DocTypeDP extends EditorDP
{
    public static final String STR_MVC_CLASS_NAME    = "CrDocType";
    public DocTypeDP()
    {
    }
    
    public String GetLeftNavString()
    {
        // The left nav label is message 247.
        return m_asOwner.GetString(247, "ptmsgs_portaladminmsgs");
    }
    public String GetName() 
    { 
        return STR_MVC_CLASS_NAME; 
    }

    protected HTMLElement GetHTMLBelowSubHeader()
    {
        // Puts a sub-header with message 2467 below the page's sub-header area.
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(2467, "ptmsgs_portaladminmsgs"), m_asOwner);
    }

    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(super.PageDisplay());

        HTMLElementCollection views = new HTMLElementCollection();
        // The model is fetched from the owner by its model name, not through m_model.
        ICrawlerModelRO myModel = (ICrawlerModelRO)m_asOwner.GetModel(m_asOwner.m_strModelName);
        //display all the sections (doc type mappings or exclusions)
        int nDocTypeSectionCount = myModel.GetDocMapSectionCount();
        for(int i=0;i<nDocTypeSectionCount;i++)
        { 
            // The cast assumes that view i exists and is an EditorView for every index below the
            // count.
            views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("TypeMapCrawlerEditor" + i)).Display());
            views.AddInnerHTMLElement(EditorView.GetSpacerTable());
        }
        result.AddInnerHTMLElement(CreateLeftNavBar(views));
        return result;
    }

    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
        ICrawlerModelRO myModel = (ICrawlerModelRO)m_asOwner.GetModel(m_asOwner.m_strModelName);
        //display all the javascript for the sections (doc type mappings or exclusions)
        int nDocTypeSectionCount = myModel.GetDocMapSectionCount();
        for(int i=0;i<nDocTypeSectionCount;i++)
        {
            // Appends each section view's script, in the same index order used by PageDisplay.
            myScripts.AddInnerHTMLElement(m_asOwner.GetView("TypeMapCrawlerEditor" + i).DisplayJavascript());
        }    
        return myScripts;
    }
}
