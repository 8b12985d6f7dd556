/*
 * Lays out the site map page and its scripts from views registered in SiteMapAS, switching parts
 * on or off depending on whether the SiteMap model is at its root folder. The page is one
 * full-width table cell holding, in order: the breadcrumb (below the root only), the banner, the
 * MemberAndSubCommunities view, the folder view, a spacer, and the Object view (below the root
 * only). Both display methods throw if the SiteMap model is missing. The scripts are a shared
 * new-window script, the banner's script, the object view's script below the root, and the folder
 * plug-in script in edit mode.
 */
package com.lansadex.portalpages.browsing.sitemap.sitemappage;

import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirConstants;
import com.lansadex.portalpages.browsing.editors.sitemap.sitemapfolderplugin.SiteMapFolderPlugInView;
import com.lansadex.portalpages.common.folder.FolderView;
import com.lansadex.portalpages.common.uiparts.NavigationModel;
import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class SiteMapDP extends LansadexDP
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.sitemap.sitemappage.SiteMapDP");
    public static final String STR_MVC_CLASS_NAME = "SiteMap";

    // Constructor
    public SiteMapDP()
    {
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    public String GetSubtitleForBanner()
    {
       return m_asOwner.GetString(971,"ptmsgs_portalbrowsingmsgs"); 
    }
    
    /**
     * The banner title comes from the navigation model's current community name, not from the
     * SiteMap model.
     */
    public String GetTitleForBanner()
    {
        NavigationModel modelNavigation  =(NavigationModel)m_asOwner.GetModel("NavigationModel");
       return modelNavigation.GetCurCommunityName();
    }

    public HTMLElement PageDisplay()
    {   
        
        SiteMapModel m_asModel = (SiteMapModel) m_asOwner.GetModel("SiteMap");
        if (m_asModel == null)
            throw new XPIllegalStateException("Unable to display the SiteMap page, the SiteMap Model has not been initialized.");
            
        HTMLElementCollection result  = new HTMLElementCollection();
        
        //wrapper table around the page content
        
        HTMLTable table = new HTMLTable();
        table.SetWidth("100%");
        table.SetBorder("0");
        table.SetCellSpacing("0");
        table.SetCellPadding("0");
        HTMLTableRow row = new HTMLTableRow();
        table.AddInnerHTMLElement(row);
        
        HTMLTableCell cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        
        
        try {
        
        if (!m_asModel.InRootFolder())
            result.AddInnerHTMLElement(m_asOwner.GetView(SiteMapBreadcrumbView.STR_MVC_CLASS_NAME).Display());
        
        result.AddInnerHTMLElement(m_asOwner.GetView("SiteMapBanner").Display());
        result.AddInnerHTMLElement(m_asOwner.GetView("MemberAndSubCommunities").Display());
        
        FolderView folderView = (FolderView)m_asOwner.GetView("FolderView");
        // The folder view is told each time whether to show its no-folder message, hiding it at
        // the root.
        if(m_asModel.InRootFolder()){
            //in the root folder, the no-folder message is not shown
            folderView.SetShowNoFolderMessage(false);
        }
        else{
            folderView.SetShowNoFolderMessage(true);
        }
        
        result.AddInnerHTMLElement(m_asOwner.GetView("FolderView").Display());
        result.AddInnerHTMLElement(DirConstants.CreateSpacerTable(15,1));
        if (!m_asModel.InRootFolder())
            result.AddInnerHTMLElement(m_asOwner.GetView("Object").Display());
        // The collected content reaches the page only here, at the end of the try block. An
        // HTMLException from any earlier view leaves the cell empty and is only logged.
        cell.AddInnerHTMLElement(result);
        
        }
        
        catch (HTMLException he)
        {
            log.Error(he, "Error in SiteMapDP::Display.");
        }
        return table;
    }


    /**
     * Uses the same root-folder test as PageDisplay, so the object view's script is included
     * exactly when the object view itself is shown.
     */
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
    	SiteMapModel m_asModel = 
            (SiteMapModel) m_asOwner.GetModel("SiteMap");
        if (m_asModel == null)
            throw new XPIllegalStateException("Unable to display the SiteMap page, the SiteMap Model has not been initialized.");
            
        HTMLScriptCollection scripts = new HTMLScriptCollection();
        HTMLScript script = new HTMLScript("text/javascript");
        script.SetSrc(ConfigHelper.GetPortalImageServerJavaScriptURL(m_asOwner) + "opennewwindow.js");
        scripts.AddInnerHTMLElement(script);
        
        scripts.AddInnerHTMLElement(m_asOwner.GetView("SiteMapBanner").DisplayJavascript());
        
        if (!m_asModel.InRootFolder())
            scripts.AddInnerHTMLElement(m_asOwner.GetView("Object").DisplayJavascript());
        
        // The plug-in view is fetched on every call, but its script is added only in edit mode.
        // The cast depends on SiteMapAS having registered the view under this name.
        SiteMapFolderPlugInView plugInView = (SiteMapFolderPlugInView) m_asOwner.GetView("SiteMapFolderPlugInView");
                
        if (m_asModel.IsEditMode())
            scripts.AddInnerHTMLElement(plugInView.DisplayJavascript());
        
        return scripts;
    } 
}
