package com.lansadex.portalpages.browsing.portalsettings;

import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/** 
  * Portal Settings builds a table for the HTML to print for the end user.
  * Each setting item the user has the right to see gets a table row of its own.
  *
  */
public class PortalSettingsView implements IView
{
	public static final String STR_MVC_CLASS_NAME = "PortalSettings";
	
	private IPortalSettingsModelRO m_asmModel;
	private AActivitySpace			m_asOwner;

	public PortalSettingsView()
	{
	}

	public Object Create()
	{
		return new PortalSettingsView();
	}

	/** builds the table of setting links and descriptions
	 */
	public HTMLElement Display()
	{
		HTMLElement result = null; //temp return value
		
		// The list is rebuilt on every display, so items follow the current session and language.
		this.m_asmModel.InitSettings( this.m_asOwner );

		// Used only for activity-right checks on restricted items.
		IPTSession ptSession = (IPTSession)m_asOwner.GetUserSession();

		String text; // setting name
		String desc;
		String strSettingURL;
		int	nActivityRight;
		HTMLAnchor tAnchor;
		boolean bHasRight;
		
		try
		{
			//create the main table for the settings
			HTMLTable psTable = new HTMLTable();
			psTable.SetAlign("left");
			psTable.SetCellPadding("5");
			psTable.SetCellSpacing("0");
			psTable.SetBorder("0");
			psTable.SetWidth("100%");

			//format table header
			psTable.SetSummary(m_asOwner.GetString(1610, "ptmsgs_portalbrowsingmsgs"));
			//make a title row			
			HTMLTableRow headerRow = new HTMLTableRow();
			psTable.AddInnerHTMLElement(headerRow);
			
			//make UI directory header cell row
			HTMLTableCell headerCell = new HTMLTableCell();
			headerCell.SetAlign("left");
			headerCell.SetVAlign("top");
			headerRow.AddInnerHTMLElement(headerCell);
			headerRow.SetStyleClass(PTStyleClass.DIR_HEADER_BG);

			//format directory header span
			HTMLSpan headerSpan = new HTMLSpan();
			headerSpan.SetStyleClass(PTStyleClass.DIR_HEADER);
			//create header text
			headerSpan.AddInnerHTMLString(this.m_asOwner.GetString(1604, "ptmsgs_portalbrowsingmsgs"));
			headerCell.AddInnerHTMLElement(headerSpan);
			
			// Placeholders only: both are replaced for each item that is shown.
			HTMLTableRow tRow = new HTMLTableRow();
			HTMLTableCell tCell = new HTMLTableCell();

			// The header row is always added, so an empty list still gives a table with just the
			// header.
			for (int i=0; i<this.m_asmModel.GetNumSettingItems(); i++)
			{				
				text = this.m_asmModel.GetSettingItemName(i);
				desc = this.m_asmModel.GetSettingItemDescription(i);
				strSettingURL = this.m_asmModel.GetSettingItemURL(i);
				nActivityRight = this.m_asmModel.GetActivityRightRestriction(i);
				bHasRight = true;

				// if there is a restriction, see if they have the right.
				if (0 != nActivityRight) {
					bHasRight = ptSession.GetSessionInfo().CheckForActivityRight(nActivityRight);					
				}
								
				// only add the item to the list if the user has the right.
				if (bHasRight) 
				{
					// add the link to the setting.
					tRow = new HTMLTableRow();
					psTable.AddInnerHTMLElement(tRow);
					tCell = new HTMLTableCell();
					tRow.AddInnerHTMLElement(tCell);
					tCell.SetStyleClass(PTStyleClass.MENU_TEXT);

					// The description that follows the link is never null, because the model
					// substitutes a default string.
					tAnchor = new HTMLAnchor(strSettingURL); 
					tCell.AddInnerHTMLElement(tAnchor);					
					// The name serves as link text, title and anchor name. In 508 mode it is also
					// compared with a localized string, so a null name throws there.
					tAnchor.AddInnerHTMLString(text);
					tAnchor.SetTitle(text);
					tAnchor.SetName(text);
					
					// in 508 mode, give the matching setting a quick key
					if (this.m_asOwner.GetAccessStyle() == AccessStyles.SECTION_508 && text.equals( this.m_asOwner.GetString(1305, "ptmsgs_portalbrowsingmsgs"))) {
						// In 508 mode the matching setting's title is replaced by quick-key text
						// and gets an access key.
						tAnchor.SetTitle( this.m_asOwner.GetString(20, "ptmsgs_portal508quickkeymsgs"));
						tAnchor.SetAccessKey( this.m_asOwner.GetString(7, "ptmsgs_portal508quickkeymsgs"));
					}	
					
					// add the description below the link
					tCell.AddInnerHTMLString("<br>" + desc);
					
					// add a break line after each setting.
					AddBreakRow(psTable);							
				}					
			}
			// If any HTMLException occurs before this point, null is returned instead of a partial
			// table.
			result = psTable; //return the table			
		}
		catch (HTMLException he) { // ignored; returns null
		}
		return result;
	}

	/**
	 * No custom JavaScript for this view.
	 */
	public HTMLScript DisplayJavascript() {
		 return null;
	}

	/**
	 * Returns the name of the view.
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Initialize the PortalSettingsView
	 */
	public void Init(IModelRO model, AActivitySpace parent)
	{
		this.m_asmModel = (IPortalSettingsModelRO) model;
		this.m_asOwner = parent;
	}
	
	/** adds a blank spacer row to the table
	 */
	protected void AddBreakRow(HTMLTable table) {
		HTMLTableRow tRow = new HTMLTableRow();
		HTMLTableCell tCell = new HTMLTableCell();
		tRow.AddInnerHTMLElement(tCell);
		table.AddInnerHTMLElement(tRow);
		// A 6-high empty row separates consecutive setting items.
		tCell.SetHeight("6");
	}
}
