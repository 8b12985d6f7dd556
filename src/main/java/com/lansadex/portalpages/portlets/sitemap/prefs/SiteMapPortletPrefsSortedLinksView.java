package com.lansadex.portalpages.portlets.sitemap.prefs;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.portalpages.browsing.editors.sitemap.sitemapfolderplugin.SiteMapFolderPlugInView;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.expandablelist.ExpListView;
import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * List of links for current container.
 */
public class SiteMapPortletPrefsSortedLinksView extends ExpListView
{
    /**
     * MVC Class Name of this class.
     */
    public static final String STR_MVC_CLASS_NAME = "SiteMapPortletPrefsLinkListView";
    
	/**
	 * Maximum number of characters to display of a description in this list.
	 */
	public static final int MAX_DESC_LENGTH = 70;

	/**
	 * Assigned only in AddHTMLToActionBar. GetHTMLForCheckBox reads it, so the action bar has to
	 * be rendered before any checkbox.
	 */
	IPTGrowableSortedArrayWrapperRO m_saData;

	public Object Create()
	{
		return (new SiteMapPortletPrefsSortedLinksView());
	}

	/**
	 * @see com.lansadex.uiinfrastructure.expandablelist.ExpListView#DisplayJavascript()
	 */
	public HTMLScript DisplayJavascript()
	{
		return super.DisplayJavascript();
	}

	public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
	{

		HTMLElementCollection result = new HTMLElementCollection();
		
		result.AddInnerHTMLElement(GetHTMLForNameColumn(_saData, _nRowIndex));

		// Move controls appear only when not sorted by name, matching the model's
		// m_bEnableMoveRowActions.
		if (!((SiteMapPortletPrefsSortedLinksModel)m_model).IsAlpha())
		{
			result.AddInnerHTMLElement(GetHTMLForMoveRowActions(_nRowIndex));
		}

		return result;
	}

	/**
	 * Returns the MVC class name.
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	/**
	 * Render Name column
	 * @param _nRowIndex Current Row Index
	 * @return HTMLTableCell
	 */
	protected HTMLTableCell GetHTMLForNameColumn(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
	{
		String strLinkName = (String)_saData.GetItem(_nRowIndex, SiteMapPortletPrefsSortedLinksModel.LINKS_COL_LINK_NAME);
		
		String strLinkDesc = (String)_saData.GetItem(_nRowIndex, SiteMapPortletPrefsSortedLinksModel.LINKS_COL_LINK_DESCRIPTION);		
		
		int nLinkType = XPConvert.ToInteger(_saData.GetItem(_nRowIndex, SiteMapPortletPrefsSortedLinksModel.LINKS_COL_LINK_TYPE));
		// A missing description is treated as empty so the length check cannot fail on null.
		if (strLinkDesc == null) strLinkDesc = "";
		if (strLinkDesc.length() > MAX_DESC_LENGTH )
		{
			// Keeps the result at MAX_DESC_LENGTH. A 100-character description becomes its first
			// 67 characters plus "...", 70 in all.
			strLinkDesc = strLinkDesc.substring(0, MAX_DESC_LENGTH - 3)+ "...";	// subtract three, add three.
		}

		// Create new table cell
		HTMLTableCell myCell = new HTMLTableCell();
		myCell.SetWidth("100%");
		myCell.SetHeight("30");
		myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
		myCell.SetNoWrap(true);
		
		myCell.AddInnerHTMLString("&nbsp;");
		
		// Add Image for object type.
		myCell.AddInnerHTMLElement(GetIcon(nLinkType));
		
		// Add String object name
		myCell.AddInnerHTMLString("&nbsp;");
		myCell.AddInnerHTMLString("&nbsp;");
		// Name and description are added encoded; only the fixed "&nbsp;" spacers go in as raw
		// HTML.
		myCell.AddInnerHTMLEncodedString(strLinkName);

		myCell.AddInnerHTMLElement(new HTMLBr());
		// If we're showing descriptions.
		if(((SiteMapPortletPrefsModel)m_asOwner.GetModel("SiteMapPortletPrefs")).ShowDescriptions())
			myCell.AddInnerHTMLEncodedString(strLinkDesc);

		return myCell;
	}
	
	/**
	 * Retrieves the icon based on the link type.
	 * @param nLinkType Type of link.
	 * @return Icon for object.
	 */
	protected HTMLImg GetIcon(int nLinkType) {
		PTImageType _imgRowIcon;
		// The type values match those the model tests, 512 and 517. Any type not listed here shows
		// the error icon.
		switch (nLinkType) 
		{
			case 1:
				_imgRowIcon = PTImageType.ICON_USER;
				break;
			case 18:
				_imgRowIcon = PTImageType.ICON_DOCUMENT;
				break;
			case 17:
				_imgRowIcon = PTImageType.ICON_FOLDER;
				break;
			case 512:
				_imgRowIcon = PTImageType.ICON_COMMUNITY;
				break;
			case 517:
				_imgRowIcon = PTImageType.ICON_URL;
				break;
			default:
				// Display an error icon
				_imgRowIcon = PTImageType.ICON_ERROR;
				break;
		}
		// Create Construct
		PTConstruct myConstruct = UIConstructFactory.GetConstruct(_imgRowIcon, true, m_asOwner); 
		// Cast Construct To Image
		HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
		// Default Alt To Empty String
		myImage.SetAlt("");
		// Align Image Absolute Middle
		myImage.SetAlign("absmiddle");
		return myImage;
	}

	/**
	 * Adds HTML to the action bar.
	 * @param _myRow 
	 */
	protected void AddHTMLToActionBar(HTMLTableRow _myRow) {
		// Get linkplugin view for action bar to go here
		SiteMapFolderPlugInView plugInView = (SiteMapFolderPlugInView)m_asOwner.GetView("SiteMapFolderPlugInView");

		// Get data from model - for binding
		m_saData = ((SiteMapPortletPrefsSortedLinksModel)m_asOwner.GetModel("SiteMapPortletPrefsSortedLinks")).GetReadOnlyItems();
		
		HTMLTableCell myCell = new HTMLTableCell();
		_myRow.AddInnerHTMLElement(myCell);
		myCell.SetWidth("100%");
		// The action bar is given the current row count.
		myCell.AddInnerHTMLElement(plugInView.GetHTMLForActionBar(m_saData.GetCount()));
}


	/**
	 * @see com.lansadex.uiinfrastructure.expandablelist.ExpListView#GetHTMLForCheckBox(int)
	 */
	protected HTMLTableCell GetHTMLForCheckBox(int _nRowIndex)
	{
			int nType = XPConvert.ToInteger(m_saData.GetItem(_nRowIndex, SiteMapPortletPrefsSortedLinksModel.LINKS_COL_LINK_TYPE));
			int nUniqueID = XPConvert.ToInteger(m_saData.GetItem(_nRowIndex, SiteMapPortletPrefsSortedLinksModel.LINKS_COL_LINK_UNIQUE_ID));

		
		HTMLTableCell myCell = new HTMLTableCell();
	
		myCell.SetHeight("30");
		myCell.SetAlign("center");
		myCell.SetVAlign("middle");
		myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
	
		// Create the checkbox
		HTMLInput myInput = new HTMLInput(
			HTMLInputTypes.CHECKBOX_TYPE,
			((IExpListModelRO)m_model).GetUniqueString("in_cb_DelRow"),
			m_asOwner.GetString(531, "ptmsgs_portalbrowsingmsgs")
		);
		myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		// The value "type,uniqueID" is the same pair the model uses to find a row, for example
		// "517,42".
		myInput.SetValue(nType + "," + nUniqueID);

		// Add checkbox to the cell
		myCell.AddInnerHTMLElement(myInput);
		
		return myCell;
	}

	/**
	 * @see com.lansadex.uiinfrastructure.expandablelist.ExpListView#GetHTMLForDeleteAction()
	 */
	protected HTMLTableCell GetHTMLForDeleteAction()
	{
		// Create the cell
		HTMLTableCell myCell = new HTMLTableCell();
		myCell.SetHeight("25");
		myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
		myCell.AddInnerHTMLString("&nbsp;");
		return myCell;
	}

}
