package com.lansadex.portalpages.browsing.sitemap.sitemappage;

import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIListItem;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * This class provides functions to display the elements to be displayed in
 * MemberAndSubCommunities page. The member and sub communities page contains links
 * to Members and subcommunities links.
 */

public class MemberAndSubCommunitiesView implements IView 
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),"com.lansadex.portalpages.browsing.sitemap.sitemappage.MemberAndSubCommunitiesView");

	public static final String STR_MVC_CLASS_NAME = "MemberAndSubCommunities";

	public static final String HTMLINPUT_SELECTION_INVALID = "in_cb_invalid";

	protected AActivitySpace m_asOwner;

	protected ISiteMapModelRO m_asModel;

	/**
	 * Creates a new instance of MemberAndSubCommunitiesView
	 * 
	 * @return The object created.
	 */
	public Object Create() 
	{
		// Returns a new view with no model or owner; call Init before Display.
		return new MemberAndSubCommunitiesView();
	} // ---------------------------- Create ------------------------------

	/**
	 * Function to display the elements for MemberAndSubCommunitiesView.
	 * 
	 * @return HTMLElement containing member and subcommunities options.
	 */
	public HTMLElement Display() 
	{
		HTMLElementCollection result = new HTMLElementCollection();

		// In order to avoid repeatedly displaying the Members and Subcommunities
		// folders, this object is only displayed if the current folder is the
		// parent of the folder space.
		if( m_asModel.GetCurrentFolderID() == m_asModel.GetParentFolderID() )
		{
			try 
			{
				HTMLTable table = new HTMLTable();
				table.SetWidth("100%");
	
				HTMLTableRow row = new HTMLTableRow();
				row.SetVAlign("top");
				table.AddInnerHTMLElement(row);
	
				// Display link to Members page
				ASURL asurl = new ASURL(m_asOwner);
				asurl.SetLinkGetCachedSpace(m_asOwner);
				asurl.SetDisplayPage("Members");
				asurl.SetControl("SetGroup");
				// The SetGroup control receives the model's community ID as its CommunityID
				// argument.
				asurl.AddControlArgument("CommunityID", m_asModel.GetCommunityID());
				
				HTMLTableCell tCell = new HTMLTableCell();
				tCell.SetVAlign("top");
				tCell.SetWidth("50%");
				row.AddInnerHTMLElement(tCell);
	
				// The asterisk is appended before encoding, so the label and its suffix are
				// encoded together.
				UIListItem itemConstruct = new UIListItem(XPHttpUtility.HtmlEncode(m_asOwner.GetString(943,"ptmsgs_portalbrowsingmsgs") + "*"),asurl.GetURLAsString(),m_asOwner);
				itemConstruct.SetItemTypeImage(PTImageType.ICON_MEMBER,m_asOwner.GetString(1648,"ptmsgs_portalbrowsingmsgs"));
				// The row height is fixed at 20 only in edit mode.
				if( m_asModel.IsEditMode() )
					itemConstruct.SetCellHeight("20");
				itemConstruct.SetRowStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
					
				if (m_asModel.GetShowCheckbox())
				{
					itemConstruct.EnableSelectionInput(HTMLInputTypes.CHECKBOX_TYPE,HTMLINPUT_SELECTION_INVALID,"", "", false);
					HTMLInput myInput = itemConstruct.GetSelectionInput();
					// These checkboxes are rendered disabled under HTMLINPUT_SELECTION_INVALID, so
					// the two links show a checkbox that cannot be ticked.
					myInput.SetDisabled(true);
				}
				
				HTMLTable folderTable = itemConstruct.GetItemAsTable();
				tCell.AddInnerHTMLElement(folderTable);
	
				// In edit mode the Subcommunities link goes into a new row below Members.
				// Otherwise both 50% cells share one row side by side.
				if( m_asModel.IsEditMode() )
				{
					row = new HTMLTableRow();
					row.SetVAlign("top");
					table.AddInnerHTMLElement(row);
				}
				// Display link to SubCommunities page
				asurl = new ASURL(m_asOwner);
				asurl.SetLinkGetCachedSpace(m_asOwner);
				asurl.SetDisplayPage("SubCommunities");
				
				tCell = new HTMLTableCell();
				tCell.SetVAlign("top");
				tCell.SetWidth("50%");
				row.AddInnerHTMLElement(tCell);
	
				itemConstruct = new UIListItem(XPHttpUtility.HtmlEncode(m_asOwner.GetString(944,"ptmsgs_portalbrowsingmsgs")+ "*"),asurl.GetURLAsString(),m_asOwner);
				itemConstruct.SetItemTypeImage(PTImageType.ICON_FOLDER_COMMUNITY,m_asOwner.GetString(1649,"ptmsgs_portalbrowsingmsgs"));
				itemConstruct.SetRowStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
				if( m_asModel.IsEditMode() )
				{
					itemConstruct.SetCellHeight("20");
					// Overrides the style set just above, so the two stacked edit-mode rows
					// alternate TWO then ONE.
					itemConstruct.SetRowStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
				}
				if (m_asModel.GetShowCheckbox())
				{
					itemConstruct.EnableSelectionInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLINPUT_SELECTION_INVALID, "","", false);
					HTMLInput myInput = itemConstruct.GetSelectionInput();
					myInput.SetDisabled(true);
				}
				folderTable = itemConstruct.GetItemAsTable();
				tCell.AddInnerHTMLElement(folderTable);
				// The table is added only after both links are built. If an HTMLException is
				// thrown midway, nothing is added and the view renders empty.
				result.AddInnerHTMLElement(table);
			}
			catch (HTMLException he) 
			{
				log.Error(he, he.getMessage());
			}
		}
		return result;
	} // ---------------------------- Display ------------------------------

	/**
	 * Function to display the Javascript for MemberAndSubCommunitiesView
	 * page.
	 * 
	 * @return HTMLElement containing an empty script.
	 */
	public HTMLScript DisplayJavascript() 
	{
		// No script is needed here; an empty script element still fulfils IView.
		return new HTMLScript("text/javascript");
	} // ---------------------------- DisplayJavascript ------------------------------

	/**
	 * Returns the name of the view.
	 * 
	 * @return String This is the name of the view.
	 */
	public String GetName() 
	{
		return STR_MVC_CLASS_NAME;
	} // ---------------------------- GetName ------------------------------

    public void Init(IModelRO model, AActivitySpace parent) 
    {
        // Display reads both fields, so Init must come first. The cast throws ClassCastException
        // for any other model type.
        m_asModel = (ISiteMapModelRO) model;
        m_asOwner = parent;
    } // ---------------------------- Init ------------------------------

	
} // ---------------------------- MemberAndSubCommunitiesView ------------------------------
