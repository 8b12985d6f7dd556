/*
 * Assembles the user editor's main page from views fetched out of the owning activity space.
 * PageDisplay places the inherited page content first, then wraps the login view, the user-object
 * selector and the dynamic-membership selector, separated by spacer tables, in the left navigation
 * bar. PartialContentDisplay renders the user-object selector alone. DisplayJavaScriptFromChild
 * adds the selector's and login view's scripts, and the login view's script defines
 * EditUserProfile, which the profile link built in GetHTMLBelowSubHeader calls.
 */
package com.lansadex.portalpages.admin.editors.user;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class MainDP extends EditorDP {

    public static final String STR_MVC_CLASS_NAME = "UsrMain";


    public void Init(AActivitySpace parent_activityspace) {
		
        super.Init(parent_activityspace);
    }

	public String GetLeftNavString()
	{
		// Localized label for this page's left navigation entry.
		return m_asOwner.GetString(954, "ptmsgs_portaladminmsgs");
	}


    /**
     * Overridden to deal with link to user settings
     */
	protected HTMLElement GetHTMLBelowSubHeader() {
		// One row with two cells: text plus an optional profile link on the left, and the help
		// link aligned right.
		HTMLTable myTable = new HTMLTable();
		myTable.SetWidth("100%");
		myTable.SetStyleClass(PTStyleClass.DIR_CONTENT_BG);
		
		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetStyleClass(PTStyleClass.DIR_CONTENT_TEXT);
		myCell.AddInnerHTMLString(m_asOwner.GetString(1665, "ptmsgs_portaladminmsgs") + "  ");

        // Reads the model registered as "User"; the cast assumes it implements IUserModelRO.
        IUserModelRO _model = (IUserModelRO)m_asOwner.GetModel("User");
        int userID = _model.GetObjectID();
		
        // -1: no saved user object yet
        if (userID != -1)
        {
            // The link opens a new CommunityPage space with control SetCommunity, and the query
            // fixes CommunityID=2 and PageID=0 and passes the user's ID as ProfileID; for user 57
            // the URL ends in &CommunityID=2&PageID=0&ProfileID=57.
            ASURL asURL = new ASURL(m_asOwner);
            asURL.SetLinkCreateNewSpace("CommunityPage", m_asOwner);
            asURL.SetControl("SetCommunity");
            String strQuery = "&CommunityID=2&PageID=0&ProfileID=" + userID;
            String strSettingURL = asURL.GetURLAsString() + strQuery ;
            // The href is "#" and the click handler returns false, so the page stays in place
            // while EditUserProfile opens the popup.
            HTMLAnchor myAnchor = new HTMLAnchor("#");
            myAnchor.SetOnClick("EditUserProfile('" + strSettingURL + "'); return false;");
            myAnchor.AddInnerHTMLString(m_asOwner.GetString(2539, "ptmsgs_portaladminmsgs"));
            myCell.AddInnerHTMLElement(myAnchor);
		}
        
        HTMLTableCell helpCell = new HTMLTableCell();
		helpCell.SetStyleClass(PTStyleClass.DIR_CONTENT_TEXT);
		helpCell.SetAlign("right");
		myRow.AddInnerHTMLElement(helpCell);
		HTMLAnchor help = HTMLConstructHelpers.GetHelpAnchor(m_asOwner);
		// The help link gets an access key only when the access style is not STANDARD.
		if (m_asOwner.GetAccessStyle() != AccessStyles.STANDARD) {
			help.SetAccessKey(m_asOwner.GetString(11, "ptmsgs_portal508quickkeymsgs"));
		}
		helpCell.AddInnerHTMLElement(help);
		
		return myTable;
	}

	
    /**
     * Method GetName()
     * 
     * This method returns the current MVC views class name.
     * 
     * @return String with the name of the class  
     *
     */
    public String GetName(){return STR_MVC_CLASS_NAME; }


    public HTMLElement PartialContentDisplay()
    {
		HTMLElementCollection result = new HTMLElementCollection();
        // Renders the user-object selector only, without the login or membership views.
        result.AddInnerHTMLElement(((EditorView) m_asOwner.GetView("SelectUserPTObject")).Display());
        return result;
    }

    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();

        // Inherited page content comes first; the editor views follow inside the navigation bar.
        result.AddInnerHTMLElement(super.PageDisplay());

		HTMLElementCollection views = new HTMLElementCollection();
        views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView("UsrLogin")).Display());
        views.AddInnerHTMLElement(EditorView.GetSpacerTable());
        views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView("SelectUserPTObject")).Display());
        views.AddInnerHTMLElement(EditorView.GetSpacerTable());
		views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView("DynamicMembershipSelectPTObject")).Display());
		result.AddInnerHTMLElement(CreateLeftNavBar(views));
		
		return result;
    }

    /**
     * Overriden to write scripts specific to this child
     */ 	    
  	protected HTMLScriptCollection DisplayJavaScriptFromChild()
  	{
    	// Starts from the base scripts, then adds the selector's and login view's scripts, which
    	// define functions such as CheckGuestAccount and EditUserProfile that the rendered page
    	// calls.
    	HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
    	myScripts.AddInnerHTMLElement(m_asOwner.GetView("SelectUserPTObject").DisplayJavascript());
        myScripts.AddInnerHTMLElement(m_asOwner.GetView("UsrLogin").DisplayJavascript());
    	return myScripts;
  	}

}
