/*
 * Renders one portlet, passed in as an IPTGadget, as a single-cell table holding a link back to
 * the editor. The link's repost URL carries the owning space's name and a page name of "portlet_"
 * plus the portlet's object ID, so following it opens that portlet's profile page. Display(Object)
 * builds this markup, and on any failure it logs the error and throws an XPException with a
 * localized message. The no-argument Display() always logs and throws, so callers must use the
 * overload.
 */
package com.lansadex.portalpages.browsing.editors.userprofile;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.server.IPTGadget;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class ProfilePageListView_D extends EditorView {

	 private static OpenLogger log =
		    OpenLogService.GetLogger(
		        OpenLogService.GetComponent("Portal_Browsing"),
		        "com.lansadex.portalpages.browsing.editors.userprofile.ProfilePageListView_D");
	
	public static final String STR_MVC_CLASS_NAME = "ProfilePageListView_D";
	/**
	 * Control-argument name paired with the target page name; its value must match the page names
	 * UserProfileEditorAS registers, "portlet_" followed by the portlet ID.
	 */
	public static final String HTMLHIDDEN_EDITOR_REDIRECT_PAGENAME = "in_hi_EditorRedirectPageName";
	
	public Object Create() {
		return new ProfilePageListView_D();
	}
	
	

	  /**
	   * _ptPortlet must be an IPTGadget; any other type fails the casts below and ends in the
	   * XPException thrown from the catch block.
	   */
	  public HTMLElement Display(Object _ptPortlet)
	  {

		HTMLElementCollection result = new HTMLElementCollection();
		try
		{
		
			HTMLComment myComment = new HTMLComment("Begin: Display ProfilePageListView_D");
			result.AddInnerHTMLElement(myComment);
	    
			HTMLTable myTable = new HTMLTable();
			result.AddInnerHTMLElement(myTable);
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");
			myTable.SetSummary("This table contains a list of links to the user's profile pages.");
			HTMLTableRow myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			
			String portletName = ((IPTGadget)_ptPortlet).GetLocalizedName();

			int portletID = ((IPTGadget)_ptPortlet).GetObjectID();
			
			// Create url to activate the portlet's page
			ASURL myAsurl =
		      ((AFormDP) m_asOwner.GetCurrentPage()).Get508RepostURL(4);
			
			// The two control arguments together name the target: this owner's space and the page
			// "portlet_<id>", so a portlet with ID 42 yields page "portlet_42".
			myAsurl.AddControlArgument(
		    			"in_hi_EditorRedirectSpaceName",
		    		      m_asOwner.GetName());
			
			myAsurl.AddControlArgument(
		    			ProfilePageListView_D.HTMLHIDDEN_EDITOR_REDIRECT_PAGENAME,
		    			"portlet_"+portletID);
			
			// The link text is the HTML-encoded localized portlet name, so any markup in the name
			// is shown as text rather than interpreted.
			myAsurl.AddInnerHTMLString(XPHttpUtility.HtmlEncode(portletName));
			
			myCell.AddInnerHTMLElement(myAsurl.GetURLAsHTMLElement());
			return result;
		}
		catch(Exception e)
		{
			log.Error(
		      e,
		      "ProfilePageListView_D::Display An error occured when trying to display the HTML.");
		    throw new XPException(
		      m_asOwner.GetString(
		    	461, "ptmsgs_portalcommonmsgs"),
		      e);
			
			
		}
	  }

	  /**
	   * Always throws: this view only works with a portlet argument, so the framework must call
	   * Display(Object) instead.
	   */
	  @Override
	  public HTMLElement Display()
	  {
		  log.Error(
			      "ProfilePageListView_DThe incorrect Display() method is being called.  This class does not use the default display method.");
			    throw new XPException(
			      m_asOwner.GetString(575,
			    	"ptmsgs_portalbrowsingmsgs"));
	  }


	public String GetName() {
	    return STR_MVC_CLASS_NAME;
	  }
	
	
}
