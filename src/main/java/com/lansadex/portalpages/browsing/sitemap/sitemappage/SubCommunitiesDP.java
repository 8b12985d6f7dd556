/*
 * Builds the SubCommunities display page. PageDisplay stores the owner's SiteMap model, renders
 * the SubCommunities view and then the SubCommunitiesObjectView view, and places both in the one
 * cell of a full-width table. The banner title is the NavigationModel's current community name,
 * and the subtitle is a localized message. No child JavaScript is added.
 */
package com.lansadex.portalpages.browsing.sitemap.sitemappage;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.uiparts.NavigationModel;
import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class SubCommunitiesDP extends LansadexDP
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.sitemap.sitemappage.SubCommunitiesDP");

    public static final String STR_MVC_CLASS_NAME   = "SubCommunities";
    /**
     * Refreshed from the owner's SiteMap model on each PageDisplay call.
     */
    private SiteMapModel m_asModel;

    @Override
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    @Override
    public String GetSubtitleForBanner() {
        return m_asOwner.GetString(986, "ptmsgs_portalbrowsingmsgs");
    }

    @Override
    public String GetTitleForBanner(){
        NavigationModel modelNavigation = (NavigationModel)m_asOwner.GetModel("NavigationModel");
        return modelNavigation.GetCurCommunityName();
    }

    /**
     * Builds the sub-communities page.
     *
     * @return the completed HTMLElement
     */
    @Override
    public HTMLElement PageDisplay() {
        // The help topic is set before any content is built.
        m_asOwner.SetHelpTopic("pt_communityknowledgedirectory_browsing");

    	m_asModel = (SiteMapModel)m_asOwner.GetModel("SiteMap");

        HTMLElementCollection result = new HTMLElementCollection();
        HTMLTable table = new HTMLTable();
        table.SetWidth("100%");
        table.SetBorder("0");
        table.SetCellSpacing("10");
        table.SetCellPadding("0");
        HTMLTableRow row = new HTMLTableRow();
        // The table holds one row with one cell, which receives the rendered views.
        table.AddInnerHTMLElement(row);
        HTMLTableCell cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);

        try {
        	//add space header
        	result.AddInnerHTMLElement(m_asOwner.GetView("SubCommunities").Display());
        	result.AddInnerHTMLElement(m_asOwner.GetView("SubCommunitiesObjectView").Display());

            // Reached only if both views render; if either throws, neither is added and the cell
            // stays empty.
            cell.AddInnerHTMLElement(result);
        }
        catch (HTMLException he) {
    		log.Error(he, "Error in SubCommunitiesDP::Display.");
        }
        // The table is returned even after an error, so the page still renders its frame.
        return table;

	}

    @Override
    protected HTMLScriptCollection DisplayJavaScriptFromChild(){
    	// Returns an empty collection, so this page contributes no scripts of its own.
    	return new HTMLScriptCollection();
    }

}
