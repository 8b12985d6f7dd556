/*
 * Builds the body of the community invitation page from a PreviewCommunityBarModel. Display emits
 * a banner table with an H1 and H2 title. It then emits a content table: a 20-wide blank column
 * beside an inner table. The inner table has four rows: a spacer, a line naming the community, a
 * membership message and another spacer. The message depends on whether the user is already a
 * member. DisplayJavascript adds the script that opens new windows; the view is wired in by Init
 * with the owner and model.
 */
package com.lansadex.portalpages.browsing.myportal.communities;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLH1;
import com.lansadex.xpshared.htmlelements.HTMLH2;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class CommunityInvitationView_D implements IView
{

	public static final String STR_MVC_CLASS_NAME = "CommunityInvitation_D";

	private static OpenLogger log = OpenLogService.GetLogger(
            OpenLogService.GetComponent("Portal_Browsing"),"com.lansadex.portalpages.browsing.myportal.communities.CommunityInvitationView_D");
	
	private AActivitySpace m_asOwner;

	private PreviewCommunityBarModel m_asModel;
	
	public Object Create() {
        return new CommunityInvitationView_D();
	}

	public HTMLElement Display() {
        // Everything is appended to this collection, wrapped in begin and end HTML comments to
        // mark the block in page source.
        HTMLElementCollection result = new HTMLElementCollection();
        try
        {
            HTMLComment myComment = new HTMLComment("Begin: Display CommunityInvitationView_D");
            result.AddInnerHTMLElement(myComment);
            // Each element is attached to its parent before being filled in, so the tree is built
            // top-down.
            HTMLTable headerTable = new HTMLTable();
            result.AddInnerHTMLElement(headerTable);
            headerTable.SetStyleClass(PTStyleClass.BAN_HEADER_BG);
            headerTable.SetWidth("100%");
            // Banner is 52 pixels high, with H1 from string 1252 above H2 from string 1250,
            // separated by a line break.
            headerTable.SetHeight("52");
            HTMLTableRow headerRow = new HTMLTableRow();
            headerTable.AddInnerHTMLElement(headerRow);
            HTMLTableCell headerCell = new HTMLTableCell();
            headerRow.AddInnerHTMLElement(headerCell);
            headerCell.SetVAlign("center");
            HTMLH1 headerH1 = new HTMLH1();
            headerCell.AddInnerHTMLElement(headerH1);
            headerH1.AddInnerHTMLString(m_asOwner.GetString(1252, "ptmsgs_portalbrowsingmsgs"));
            headerH1.SetStyleClass(PTStyleClass.BAN_HEADER);
            headerCell.AddInnerHTMLElement(new HTMLBr());
            HTMLH2 headerH2 = new HTMLH2();
            headerCell.AddInnerHTMLElement(headerH2);
            headerH2.AddInnerHTMLString(m_asOwner.GetString(1250, "ptmsgs_portalbrowsingmsgs"));
            headerH2.SetStyleClass(PTStyleClass.BAN_SUBHEADER);
            HTMLTable mainTable = new HTMLTable();
            result.AddInnerHTMLElement(mainTable);
            mainTable.SetWidth("100%");
            HTMLTableRow mainRow = new HTMLTableRow();
            mainTable.AddInnerHTMLElement(mainRow);
            HTMLTableCell mainCell = new HTMLTableCell();
            mainRow.AddInnerHTMLElement(mainCell);
            mainCell.SetWidth("20");
            mainCell.AddInnerHTMLString("&nbsp;");
            // The variable is reused for the second cell; the first keeps its width of 20 and the
            // non-breaking space.
            mainCell = new HTMLTableCell();
            mainRow.AddInnerHTMLElement(mainCell);
            HTMLTable myInnerTable = new HTMLTable();
            mainCell.AddInnerHTMLElement(myInnerTable);
            myInnerTable.SetWidth("100%");
            HTMLTableRow myInnerRow = new HTMLTableRow();
            myInnerTable.AddInnerHTMLElement(myInnerRow);
            HTMLTableCell myInnerCell = new HTMLTableCell();
            myInnerRow.AddInnerHTMLElement(myInnerCell);
            // A 10-high spacer row; a matching one closes the inner table.
            myInnerCell.SetHeight("10");
            myInnerCell.AddInnerHTMLString("&nbsp;");
            myInnerRow = new HTMLTableRow();
            myInnerTable.AddInnerHTMLElement(myInnerRow);
            myInnerCell = new HTMLTableCell();
            myInnerRow.AddInnerHTMLElement(myInnerCell);
            myInnerCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
            // Community name is HTML-encoded before formatting into string 1251, since it is
            // inserted as raw HTML.
            myInnerCell.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(1251, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(m_asModel.GetCommunityName())));
            myInnerRow = new HTMLTableRow();
            myInnerTable.AddInnerHTMLElement(myInnerRow);
            myInnerCell = new HTMLTableCell();
            myInnerRow.AddInnerHTMLElement(myInnerCell);
            // Non-members see string 1249 in normal text; existing members see string 1638 with
            // the community name, in error style.
            if(!m_asModel.IsCommunityMember())
            {
                myInnerCell.SetStyleClass(PTStyleClass.CUSTOMAPP_TEXT);
                myInnerCell.AddInnerHTMLString(m_asOwner.GetString(1249, "ptmsgs_portalbrowsingmsgs"));
            } else
            {
                myInnerCell.SetStyleClass(PTStyleClass.ALERT_ERROR_TEXT);
                myInnerCell.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(1638, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(m_asModel.GetCommunityName())));
            }
            myInnerRow = new HTMLTableRow();
            myInnerTable.AddInnerHTMLElement(myInnerRow);
            myInnerCell = new HTMLTableCell();
            myInnerRow.AddInnerHTMLElement(myInnerCell);
            myInnerCell.SetHeight("10");
            myInnerCell.AddInnerHTMLString("&nbsp;");
            myComment = new HTMLComment("End: Display CommunityInvitationView_D");
            result.AddInnerHTMLElement(myComment);
        }
        catch(HTMLException he)
        {
            // On failure the partly built collection is still returned, without the closing
            // comment.
            log.Error(he, "Error displaying CommunityInvitationView_D.");
        }
        return result;
	}

	public HTMLScript DisplayJavascript() {
		HTMLScript script = new HTMLScript("text/javascript");
        // The configured URL is joined directly to the file name, so it must already end with a
        // path separator.
        script.SetSrc(ConfigHelper.GetPortalImageServerJavaScriptURL(m_asOwner) + "opennewwindow.js");
        return script;
	}

	public HTMLScript DisplayRedirectJavascript() {
		// No redirect script for this view.
		return null;
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	public void Init(IModelRO model, AActivitySpace parent) {

        // The cast requires the concrete PreviewCommunityBarModel class; any other model throws
        // ClassCastException.
        m_asModel = (PreviewCommunityBarModel)model;
        m_asOwner = parent;
	}

}
