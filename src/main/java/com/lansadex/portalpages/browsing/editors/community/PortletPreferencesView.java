package com.lansadex.portalpages.browsing.editors.community;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.portaluiinfrastructure.statichelpers.GatewayHelpers;
import com.lansadex.server.IPTSession;
import com.lansadex.taskapi.portalui.TaskAPIUICommunity;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.arraywrapper.PTSortedArrayWrapper;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.ConstructStaticHelpers;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/** View for the Community Editor Gadget Preferences Page. */
public class PortletPreferencesView extends EditorView
{
	private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent("Portal_Browsing"), PortletPreferencesView.class.getName() );

    /** MVC class name. */
    public final static String  	STR_MVC_CLASS_NAME = "PortletPreference";
    /** HTMLInput value - Name. */
    public final static String  	HTMLINPUT_PROP_NAME = "in_tx_Name";
    /** HTMLInput value - Description. */
    public final static String  	HTMLINPUT_PROP_DESCRIPTION = "in_ta_Description";  
    /** HTML button to repost to this editor layer. */
    public static final String HTMLBUTTON_REPOST = "in_bu_repost";
    /** The Portlet checkbox. */
	public static final String HTMLINPUT_SELECTION_PORTLET = "in_cb_Portlet";
    /** Hidden value for what the current sort page index is. */
    public static final String HTMLHIDDEN_SORTINGPAGEINDEX = "in_hi_sortingpageindex";
    /** Hidden value for which portlet to flip when a "Flip" is required. */
    public static final String HTMLHIDDEN_FLIPGADGETID = "in_hi_flipgadgetid";
    /** Hidden value for current state when a flip occurs. */
    public static final String HTMLHIDDEN_FLIPCURRENTTITLEBARSTATE = "in_hi_flipcurrenttitlebarstate";
    
	/**
	 * Returns a fresh, unconfigured instance of this view.
	 */
	public Object Create()
	{ return new PortletPreferencesView(); }
	
	/** Display the default HTML view for this object.
	 *
	 * @return HTMLElement the HTML to render
	 */
	public HTMLElement Display()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		HTMLComment           myComment;
		
        try
        {
			myComment = new HTMLComment("Begin: DisplayGadgetPrefencesView");
			result.AddInnerHTMLElement(myComment); 
 
			//
			// <TABLE>
			HTMLTable myParentTable = new HTMLTable();
			result.AddInnerHTMLElement(myParentTable);
			myParentTable.SetWidth("100%");
			myParentTable.SetBorder("0");
			myParentTable.SetCellSpacing("15");
			myParentTable.SetCellPadding("0");
			myParentTable.SetSummary(m_asOwner.GetString(1613, "ptmsgs_portalbrowsingmsgs"));

			//	<TR>
			HTMLTableRow myParentRow = new HTMLTableRow();
			myParentTable.AddInnerHTMLElement(myParentRow);

			//		<TD>
			HTMLTableCell myParentCell = new HTMLTableCell();
			myParentRow.AddInnerHTMLElement(myParentCell);
			
			//		<INPUT type="hidden" ID="in_hi_sortingpageindex" Value="-1">
			HTMLInput inputPageToSort = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_SORTINGPAGEINDEX, "");
			inputPageToSort.SetValue("-1");
			myParentCell.AddInnerHTMLElement(inputPageToSort);

			//		<INPUT type="hidden" ID="in_hi_flipgadgetid" Value="-1">
			HTMLInput inputFlipPortletID = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_FLIPGADGETID, "");
			inputFlipPortletID.SetValue("-1");
			myParentCell.AddInnerHTMLElement(inputFlipPortletID);

			//		<INPUT type="hidden" ID="in_hi_flipcurrenttitlebarstate" Value="-1">
			HTMLInput inputFlipCurrentTitleBarState = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_FLIPCURRENTTITLEBARSTATE, "");
			inputFlipCurrentTitleBarState.SetValue("-1");
			myParentCell.AddInnerHTMLElement(inputFlipCurrentTitleBarState);
			
			// Get the page count and the community ID.
			int	lPageCount = ((IPortletPreferencesModelRO) m_model).GetPageCount();
			int nCommunityID = ((IPortletPreferencesModelRO) m_model).GetCommunityID();
			
			// With a page count of 0, only the begin and end comments and the empty outer table
			// are emitted.
			for (int iCurrentPage=0; iCurrentPage < lPageCount; iCurrentPage++)
			{
				// A spacer goes between pages, so none appears above the first page.
				if (iCurrentPage != 0)
				{
					// <TABLE> - Spacer table.
					HTMLTable mySpacerTable = GetBeforePageNameSpacerTable();
					mySpacerTable.SetSummary(m_asOwner.GetString(1614, "ptmsgs_portalbrowsingmsgs"));
					myParentCell.AddInnerHTMLElement(mySpacerTable);
				}
					
				// Get the page properties.
				int nPageID = ((IPortletPreferencesModelRO) m_model).GetPageID(iCurrentPage);
				// The page name is HTML-encoded once here. GetPageNameTable inserts it as given,
				// so passing it through HtmlEncode again would double-encode it.
				String strEncodedPageName = XPHttpUtility.HtmlEncode(((IPortletPreferencesModelRO) m_model).GetPageName(iCurrentPage));
				
				// Get the current page portlets.
				PTSortedArrayWrapper arrPortlets = ((IPortletPreferencesModelRO) m_model).GetPortletPreferencesList(iCurrentPage);

				
				
				// <TABLE> - Page name table.
				HTMLTable myTable = GetPageNameTable(strEncodedPageName);
				myTable.SetSummary(strEncodedPageName);
				myParentCell.AddInnerHTMLElement(myTable);
					
				// <TABLE> - Spacer table.
				myTable = GetAfterPageNameSpacerTable();
				myTable.SetSummary(m_asOwner.GetString(1614, "ptmsgs_portalbrowsingmsgs"));
				myParentCell.AddInnerHTMLElement(myTable);

				// <TABLE>
				myTable = new HTMLTable();
				myParentCell.AddInnerHTMLElement(myTable);
				myTable.SetWidth("100%");
				myTable.SetBorder("0");
				myTable.SetCellSpacing("2");
				myTable.SetCellPadding("0");
				myTable.SetSummary(strEncodedPageName);

				// <TR> - Portlet header table row.
				HTMLTableRow myRow = GetPortletNameDisplayTitleBarRow(iCurrentPage, nCommunityID, arrPortlets);
				myTable.AddInnerHTMLElement(myRow);

				// These flags are computed once per page with the same predicates
				// GetPortletNameDisplayTitleBarRow uses for its header cells. Data cells must be
				// appended in header order (name, title bar, personal, community, admin) or
				// columns misalign.
				boolean bDisplayPersonalPrefColumn = DisplayPersonalPrefsColumn();
				boolean bDisplayCommunityPrefColumn = DisplayCommunityPrefColumn(nCommunityID);
				boolean bDisplayAdminPrefColumn = DisplayAdminPrefColumn(arrPortlets);
				
				for (int iCurrentPortlet=0; iCurrentPortlet < arrPortlets.GetCount(); iCurrentPortlet++)
				{
					// <TR>
					myRow = new HTMLTableRow();
					myTable.AddInnerHTMLElement(myRow);
					// Rows alternate stripes starting with LIST_ITEM_ONE_BG at index 0. Odd
					// indexes get LIST_ITEM_TWO_BG because (i + 1) / 2 differs from i / 2 only
					// when i is odd. For example, i = 1 gives 1 versus 0, and i = 2 gives 1 versus
					// 1.
					if (0 != iCurrentPortlet && ((iCurrentPortlet + 1) / 2) != (iCurrentPortlet / 2) )
						myRow.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
					else
						myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
					
					int nPortletID = XPConvert.ToInteger(arrPortlets.GetItem(iCurrentPortlet, 1));
					int nTitleBarState = XPConvert.ToInteger(arrPortlets.GetItem(iCurrentPortlet, 8388608));
					int nPortletType = XPConvert.ToInteger(arrPortlets.GetItem(iCurrentPortlet, 4194304));
					// This is the same column key that DisplayAdminPrefColumn reads, so the
					// header's admin column and each row's admin cell stay driven by one value.
					// Change both together.
					Object oHasPortletPrefs = arrPortlets.GetItem(iCurrentPortlet, 262144);
					int nGadgetPersonalizationBitMask = 0;
					// Bit 1 of this mask marks personal preferences, bit 2 community and bit 4
					// admin, matching the ptPrefsType values used below. A mask of 6 offers
					// community and admin preferences but not personal ones.
					nGadgetPersonalizationBitMask = XPConvert.ToInteger(oHasPortletPrefs);
					// The name is kept raw here because GetHTMLForPortletName and
					// GetHTMLForPortletPref each encode it themselves.
					String strPortletName = (String ) arrPortlets.GetItem(iCurrentPortlet, 16);
					
						// <TD> - Portlet Name
						HTMLTableCell myCell = GetHTMLForPortletName(strPortletName, nPortletID, nPortletType);
						myRow.AddInnerHTMLElement(myCell);
					
						// <TD> - Title Bar Column
						myCell = GetHTMLForCheckBox(nPortletID, nTitleBarState);
						// myCell == null if no checkbox should be displayed
						if (null != myCell)
							myRow.AddInnerHTMLElement(myCell);
						else if (((IPortletPreferencesModelRO) m_model).DisplayTitleBarColumn())
							myRow.AddInnerHTMLElement(new HTMLTableCell());
					
					
						// boolean determines if the current user has the proper access to edit the specific preference
						boolean bHasUserPref     = ((1 & nGadgetPersonalizationBitMask) > 0) && !((IPortletPreferencesModelRO) m_model).IsCommunityEditor();
						// A community ID of 0 or less disables community preferences regardless of
						// the mask bit.
						boolean bHasCommunityPref = (nCommunityID > 0) && ((2 & nGadgetPersonalizationBitMask) > 0) && TaskAPIUICommunity.CheckUserAccessLevelToCommunity(m_asOwner, 7, nCommunityID);
						boolean bHasAdminPref   = ((4 & nGadgetPersonalizationBitMask) > 0) && UserHasAdminAccessToPortlet(nPortletID);

						// A cell is added for every displayed column even when the user lacks
						// access; GetHTMLForPortletPref then renders a disabled image, which keeps
						// the column count fixed per row.
						HTMLTableCell prefCell = null;
						
						if (bDisplayPersonalPrefColumn)
						{
							int ptPrefsType = 1;                
							prefCell = GetHTMLForPortletPref(nPortletID, nPageID, nCommunityID, ptPrefsType, bHasUserPref, strPortletName);
							myRow.AddInnerHTMLElement(prefCell);
						}

						if (bDisplayCommunityPrefColumn)
						{
							int ptPrefsType = 2;
							prefCell = GetHTMLForPortletPref(nPortletID, nPageID, nCommunityID, ptPrefsType, bHasCommunityPref, strPortletName);                
							myRow.AddInnerHTMLElement(prefCell);
						}                

						if (bDisplayAdminPrefColumn)
						{
							int ptPrefsType = 4;                
							prefCell = GetHTMLForPortletPref(nPortletID, nPageID, nCommunityID, ptPrefsType, bHasAdminPref, strPortletName);            
							myRow.AddInnerHTMLElement(prefCell);
						}
				}

				// If there are no portlets on the page, display the "No Portlets" message
				if (0 == arrPortlets.GetCount())
				{
					// <TR>
					myRow = new HTMLTableRow();
					myTable.AddInnerHTMLElement(myRow);
					
					// <TD>					  
					HTMLTableCell myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement(myCell);
					myCell.SetWidth("100%");
					myCell.SetHeight("20");
					myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
					if (((IPortletPreferencesModelRO) m_model).DisplayTitleBarColumn())
						myCell.SetColSpan("2");
					myCell.AddInnerHTMLString(m_asOwner.GetString(291, "ptmsgs_portalbrowsingmsgs"));
				}
			}
			
			myComment = new HTMLComment("End: DisplayGadgetPrefencesView");
			result.AddInnerHTMLElement(myComment);
		return result;
	}
	
        catch (Exception e)
        {
        	// Any failure aborts the whole view. The original exception is logged and kept as the
        	// cause of the localized XPException.
        	log.Error(e, "PortletPreferencesView::Display The following error occured when trying to display the HTML: " + e.getMessage());
            throw new XPException(m_asOwner.GetString(279, "ptmsgs_portalbrowsingmsgs"), e);
        }
    }
    
	public HTMLScript DisplayJavascript()
	{
		// Only for standard access.
		if (m_asOwner.GetAccessStyle() == AccessStyles.STANDARD)
		{
		    HTMLScript myScript = null; 
			myScript = new HTMLScript("text/javaScript");
			try {
				 
				XPStringBuilder sb = new XPStringBuilder(300);
				
				sb.Append( "function SortBy(varCurrentPageIndex)\n" );
				sb.Append( "{\n" );
				sb.Append( "  document.mainform." + HTMLHIDDEN_SORTINGPAGEINDEX + ".value= varCurrentPageIndex;\n" );
				sb.Append( "  postToSelf(13);\n" );
				sb.Append( "}\n" );		
		    
				myScript.AddInnerHTMLString(sb.ToString());
			
				sb = new XPStringBuilder(300);
			
				sb.Append( "function FlipTitleBar(varGadgetID, varCurrentTitleBarState)\n" );				  
				sb.Append( "{\n" );		
				sb.Append( "  document.mainform." + HTMLHIDDEN_FLIPGADGETID + ".value= varGadgetID;\n" );		
				sb.Append( "  document.mainform." + HTMLHIDDEN_FLIPCURRENTTITLEBARSTATE + ".value= varCurrentTitleBarState;\n" );		
				sb.Append( "  postToSelf(14);\n" );			
				sb.Append( "}\n" );
		    
				myScript.AddInnerHTMLString(sb.ToString());
		    
				// Opens a new window in standard mode to hold the Portlet Preferences.
				myScript.AddInnerHTMLString("function OpenPortletPrefsWindow(strURL) { window.open(strURL,'PortletPrefsWindow','width=700,height=500,resizable=1,status=0,toolbar=0,menubar=0,scrollbars=1,location=0');   }"); 
		    
			} catch (Exception e) {
			   log.Error(e, "ExpListView::DisplayJavascript The following error occured when trying to display the JavaScript: " + e.getMessage());
			   throw new XPException(m_asOwner.GetString(293, "ptmsgs_portalbrowsingmsgs"), e);
			}

			return myScript;
		}
		else
	    return null;
	}
	
	/** Get View Name
	 *
	 * @return String View Name
	 */
	public String GetName()
	{ return STR_MVC_CLASS_NAME; }
	
	/** Returns the HTML Table cell for the column that displays the name of the current Portlet. 
	*
	 * @param String strPortletName - The Portlet name.
	 * @param int nPortletID - The unique Portlet ID.
	 * @param int nPortletType - The Portlet type.
	*/
	protected HTMLTableCell GetHTMLForPortletName(String strPortletName, int nPortletID, int nPortletType) throws Exception
	{
		HTMLTableCell myCell;
		HTMLImg myImage;

		// <TD> - Portlet Name
		myCell  = new HTMLTableCell();
		myCell.SetWidth("100%");
		myCell.SetHeight("20");
		myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
		myCell.SetNoWrap(true);
		myCell.AddInnerHTMLString("&nbsp;");
		
		// <IMG> - Portlet icon
		PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_PORTLET, true, m_asOwner);
		myImage = (HTMLImg)myConstruct.GetHTMLElement();
		myImage.SetWidth("20");
		myImage.SetHeight("20");
		myImage.SetAlign("absmiddle");
		myImage.SetBorder("0");
		myImage.SetAlt(m_asOwner.GetString(289, "ptmsgs_portalbrowsingmsgs"));

		myCell.AddInnerHTMLElement(myImage);

		myCell.AddInnerHTMLString("&nbsp;");
		
		String strEncodedPortletName = XPHttpUtility.HtmlEncode(strPortletName); 
		
		// Portlets of type 1, and every portlet outside standard access, show the name as plain
		// text with no preview link.
		if (AccessStyles.STANDARD == m_asOwner.GetAccessStyle() && (nPortletType != 1))
		{
			ASURL previewURL = new ASURL(m_asOwner);
			previewURL.SetLinkGetSpaceIfCached("PreviewGadget", m_asOwner);
			previewURL.SetControl("PreviewGadget");
			// The preview URL is built per portlet and embedded in the script call for the anchor.
			previewURL.AddControlArgument("GadgetID", nPortletID);
			previewURL.AddControlArgument("PreviewType", 3);
			HTMLAnchor anchor = ConstructStaticHelpers.GetJavascriptAnchor(strEncodedPortletName, "OpenWideGadgetPreviewWindow('" + previewURL.GetURLAsString() + "')");
			anchor.SetTitle(strEncodedPortletName);
			myCell.AddInnerHTMLElement(anchor);
		}
		else
			myCell.AddInnerHTMLString(strEncodedPortletName);
		
		return myCell;
	}

	
	
	/** Helper method that returns an HTMLTableCell that contains the HTML envelope that will display a checkbox.
	*
	* @param   nPortletID - The ID of the current portlet.
	* @param   nPortletTitleBarState - The state of the current portlet's title bar.
	* 
	* @return  HTMLTableCell containing the checkbox HTML.
    */    
	protected HTMLTableCell GetHTMLForCheckBox(int nPortletID, int nPortletTitleBarState)
		throws HTMLException
	{
		// Returns null when the title-bar column is hidden or the state is -1; Display then adds
		// an empty cell when the column is shown.
		if(((IPortletPreferencesModelRO) m_model).DisplayTitleBarColumn() && -1 != nPortletTitleBarState)
		{
			// <TD> - Title Bar Column
			HTMLTableCell myCell  = new HTMLTableCell();
			myCell.SetWidth("100");
			myCell.SetHeight("20");
			myCell.SetAlign("center");
			myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			myCell.SetNoWrap(true);
			
			// Only draw a checkbox if this is not a server only portlet.
			if (nPortletTitleBarState != CommunityEditorModel.COMMUNITYEDITOR_GADGETTITLEBARS_SERVERFALSE)
			{
				// <INPUT TYPE="CHECKBOX" ID="in_cb_Portlet" Value="nPortletID">
				HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLINPUT_SELECTION_PORTLET, XPResourceManager.FormatMessage(m_asOwner.GetString(292, "ptmsgs_portalbrowsingmsgs"), new Integer(nPortletID)));
				myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
				myInput.SetValue(XPConvert.ToString(nPortletID));
				// Only the PREFFALSE state renders unchecked; every other state except SERVERFALSE
				// renders checked.
				if (nPortletTitleBarState == CommunityEditorModel.COMMUNITYEDITOR_GADGETTITLEBARS_PREFFALSE)
					myInput.SetChecked(false);
				else
					myInput.SetChecked(true);
				
				// The state passed is the one before the click, so the post carries the state
				// being flipped from, not the new one.
				String strOnClickJavascript="FlipTitleBar(" + nPortletID + ", " + nPortletTitleBarState + ")";
				myInput.SetOnClick(strOnClickJavascript);
				
				myCell.AddInnerHTMLElement(myInput);
			}
			
			return myCell;
		}
		
		return null;
	}    

	
	/** Helper method that returns an HTMLTableCell that contains the HTML envelope that will display the Portlet preferences button.  It also contains the logic to display the image for the proper state (enabled or disabled).
	 * 
	 * @param   boolean bHasAccess -  Determines wether the current user has the proper access to edit the preferences. 
	 * 
	 * @return  HTMLTableCell
	 */
	protected HTMLTableCell GetHTMLForPortletPref(int nPortletID, int nPageID, int nCommunityID, int ptPrefsType, boolean bHasAccess, String strPortletName)
		throws Exception
	{
		// <TD> - Preferences
		HTMLTableCell myCell  = new HTMLTableCell();
		myCell.SetWidth("100%");
		myCell.SetHeight("20");
		myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
		myCell.SetNoWrap(true);
		myCell.SetAlign("center");

		myCell.AddInnerHTMLString("&nbsp;");

		// Without access the cell shows only the disabled edit image, with no link and no alt
		// text.
		if (!bHasAccess)
		{
		    PTConstruct ptDisabledImg = UIConstructFactory.GetConstruct(PTImageType.ACTION_EDIT_DISABLED, true, m_asOwner);
		    HTMLImg disImg = (HTMLImg)ptDisabledImg.GetHTMLElement();
		    disImg.SetAlign("absmiddle");
		    disImg.SetBorder("0");
		    myCell.AddInnerHTMLElement(disImg);
		    
		    return myCell;
		}

		HTMLAnchor anchor;
		
		boolean bUsePopup = (m_asOwner.GetAccessStyle() == AccessStyles.STANDARD);        
		String prefsURL = null;
		String strAlt = "";
		
		// 1 = personal, 2 = community, 4 = admin preferences
		if (ptPrefsType == 1)
		{        
            // Personal preferences link by page when there is no community (ID 0), and by
            // community otherwise.
            if (0 == nCommunityID)
			{
			    prefsURL = GatewayHelpers.ConstructPortletPrefsLink(m_asOwner, nPortletID,  nPageID, bUsePopup);
			}
			else
			{
			    prefsURL = GatewayHelpers.ConstructPortletUserCommunityPrefsLink(m_asOwner, nPortletID, nCommunityID, bUsePopup);
			}        
			
			strAlt = XPResourceManager.FormatMessage(m_asOwner.GetString(1902, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(strPortletName));
		}
		else if (ptPrefsType == 2)
		{
		    prefsURL = GatewayHelpers.ConstructCommunityPrefsLink(m_asOwner, nPortletID,  nCommunityID, nPageID, bUsePopup);
		    strAlt = XPResourceManager.FormatMessage(m_asOwner.GetString(1904, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(strPortletName));
		}
		else if (ptPrefsType == 4)
		{            
			prefsURL = PTOpenerLinks.GetOpenerURLOpenObjID(43, nPortletID, 1, m_asOwner );
			strAlt = XPResourceManager.FormatMessage(m_asOwner.GetString(1905, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(strPortletName));
		}
		
		PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_EDIT, true, m_asOwner);
		HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
		myImage.SetAlign("absmiddle");
		myImage.SetBorder("0");
		myImage.SetAlt(strAlt);
		
		// Admin preferences always open through a plain link, even in standard access where the
		// other two types use the popup.
		if (bUsePopup && ptPrefsType != 4)
		{
		    anchor = new HTMLAnchor("#");
		    anchor.AddInnerHTMLElement(myImage);
		    // Returning false stops the "#" href, so the page does not scroll or navigate after
		    // the popup opens.
		    anchor.SetOnClick("OpenPortletPrefsWindow('" + prefsURL + "'); return false;");
		}
		else
		{
		    anchor = new HTMLAnchor(prefsURL);
		    anchor.AddInnerHTMLElement(myImage);
		}
		    
		myCell.AddInnerHTMLElement(anchor);
		return myCell;
	}

	/** Returns the HTML Table for the spacer row that is displayed under the page name. 
	* 
	*/
	protected HTMLTable GetAfterPageNameSpacerTable() throws Exception
	{
		// <TABLE> - Spacer table.
		HTMLTable myTable = new HTMLTable();
		myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellSpacing("0");
		myTable.SetCellPadding("0");
		    
		// <TR> - Spacer table row.
		HTMLTableRow innerRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(innerRow);

		// <TD>
		HTMLTableCell innerCell = new HTMLTableCell();    
		innerRow.AddInnerHTMLElement(innerCell);    

		PTConstruct	myConstruct;

		// <IMG> - Spacer, Height="5" Width="1"
		myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER);
		HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
		myImage.SetWidth("1");
		myImage.SetHeight("5");
		myImage.SetAlign("absmiddle");
		myImage.SetBorder("0");
		myImage.SetAlt("");
		innerCell.AddInnerHTMLElement(myImage);
		
		return myTable;
	}	

	/** Returns the HTML Table for the spacer row that is displayed before the page name. 
	* 
	*/
	protected HTMLTable GetBeforePageNameSpacerTable() throws Exception
	{
		// <TABLE> - Spacer table.
		HTMLTable myTable = new HTMLTable();
		myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellSpacing("0");
		myTable.SetCellPadding("0");
		    
		// <TR> - Spacer table row.
		HTMLTableRow innerRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(innerRow);

		// <TD>
		HTMLTableCell innerCell = new HTMLTableCell();    
		innerRow.AddInnerHTMLElement(innerCell);    

		PTConstruct	myConstruct;

		// <IMG> - Spacer, Height="5" Width="1"
		myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER);
		HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
		myImage.SetWidth("1");
		myImage.SetHeight("5");
		myImage.SetAlign("absmiddle");
		myImage.SetBorder("0");
		myImage.SetAlt("");
		innerCell.AddInnerHTMLElement(myImage);
		
		return myTable;
	}	

	
	/** Returns the HTML Table that displays the name of the current page. 
	*
	* @param strEncodedPageName - The encoded page name.
	*/
	protected HTMLTable GetPageNameTable(String strEncodedPageName) throws Exception
	{
		// <TABLE> - Page name table.
		HTMLTable myTable = new HTMLTable();
		myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellSpacing("0");
		myTable.SetCellPadding("0");
		    
		// <TR> - Page name table row.
		HTMLTableRow innerRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(innerRow);
		innerRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);

		// <TD>
		HTMLTableCell innerCell = new HTMLTableCell();    
		innerRow.AddInnerHTMLElement(innerCell);    
		innerCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		innerCell.SetWidth("100%");
		innerCell.SetHeight("20");
		innerCell.AddInnerHTMLString("&nbsp;"); //add spacer  

		// <SPAN>
		HTMLSpan mySpan = new HTMLSpan();
		innerCell.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
		mySpan.AddInnerHTMLString(strEncodedPageName);
		
		return myTable;
	}	
		
	/** Returns the HTML Table Row (TR) for the Portlet name header and the other column headers. 
	* 
	* @param   int iCurrentPage - The 0-based index of the current page being processed.
	* @param   int nCommunityID - The unique ID of the current Community.
	* @param   PTSortedArrayWrapper arrPortlets - The current Portlet collection for this page.
	*/
	protected HTMLTableRow GetPortletNameDisplayTitleBarRow(int iCurrentPage, int nCommunityID, PTSortedArrayWrapper arrPortlets) throws Exception
	{
		
		// <TR> - Portlet Name Table Row
		HTMLTableRow myRow = new HTMLTableRow();
		myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);

		// <TD> - Portlet Name Header
		HTMLTableCell myCell  = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetWidth("100%");
		myCell.SetHeight("20");			
		myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);

		myCell.AddInnerHTMLString("&nbsp;");
		
		String strPortletName = m_asOwner.GetString(285, "ptmsgs_portalbrowsingmsgs");
		
		if (AccessStyles.STANDARD == m_asOwner.GetAccessStyle())
		{
			// The zero-based page index is posted back through SortBy, so each page's list sorts
			// on its own.
			HTMLAnchor myAnchor= ConstructStaticHelpers.GetJavascriptAnchor(strPortletName, "SortBy(" + iCurrentPage + ")");
			myCell.AddInnerHTMLElement(myAnchor);
		
			// Place an arrow next to the portlet name based on the current sort direction.
			int[][] arrSort = arrPortlets.GetSort();
			// Only the direction of the first sort key is read: 1 shows the descending arrow, and
			// anything else shows ascending. The wrapper must report at least one sort key.
			if (1 == arrSort[0][1])
			{
				PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_ARROW_DESCEND, true, m_asOwner);
				HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
				myImage.SetAlt(m_asOwner.GetString(288, "ptmsgs_portalbrowsingmsgs"));
				myImage.SetAlign("absmiddle");
				myAnchor.AddInnerHTMLElement(myImage);
			}
			else
			{
				PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_ARROW_ASCEND, true, m_asOwner);
				HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
				myImage.SetAlt(m_asOwner.GetString(287, "ptmsgs_portalbrowsingmsgs"));
				myImage.SetAlign("absmiddle");
				myAnchor.AddInnerHTMLElement(myImage);
			}
		}
		else
			myCell.AddInnerHTMLString(strPortletName);
					
		if (((IPortletPreferencesModelRO) m_model).DisplayTitleBarColumn())
		{
			// <TD> - Title Bar Header
			myCell  = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth("100");
			myCell.SetHeight("20");
			myCell.SetAlign("center");
			myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			myCell.SetNoWrap(true);

			myCell.AddInnerHTMLString("&nbsp;");
			
			String strTitleBar = m_asOwner.GetString(286, "ptmsgs_portalbrowsingmsgs");
			myCell.AddInnerHTMLString(strTitleBar);
			
			myCell.AddInnerHTMLString("&nbsp;");    
		}

		if (DisplayPersonalPrefsColumn())
		{
			// <TD> - Personal Preferences Column Header
			myCell  = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth("60");
			myCell.SetHeight("20");
			myCell.SetAlign("center");
			myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			myCell.SetNoWrap(true);
			myCell.AddInnerHTMLString("&nbsp;");
		
			String strPersonalPref = m_asOwner.GetString(1831, "ptmsgs_portalbrowsingmsgs");
			myCell.AddInnerHTMLString(strPersonalPref);
		
			myCell.AddInnerHTMLString("&nbsp;");   
		}
		
		if (DisplayCommunityPrefColumn(nCommunityID))
		{
			// <TD> - Community Preferences Column Header
			myCell  = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth("60");
			myCell.SetHeight("20");
			myCell.SetAlign("center");
			myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			myCell.SetNoWrap(true);
			myCell.AddInnerHTMLString("&nbsp;");
		
			String strPref = m_asOwner.GetString(1832, "ptmsgs_portalbrowsingmsgs");
			myCell.AddInnerHTMLString(strPref);
		
			myCell.AddInnerHTMLString("&nbsp;");      
		}
		
		if (DisplayAdminPrefColumn(arrPortlets))
		{
			// <TD> - Admin Preferences Column Header
			myCell  = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth("60");
			myCell.SetHeight("20");
			myCell.SetAlign("center");
			myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			myCell.SetNoWrap(true);
			myCell.AddInnerHTMLString("&nbsp;");
		
			String strPref = m_asOwner.GetString(1833, "ptmsgs_portalbrowsingmsgs");
			myCell.AddInnerHTMLString(strPref);
		
			myCell.AddInnerHTMLString("&nbsp;");       
		}

		return myRow;
	}
	
	protected boolean UserHasAdminAccessToPortlet(int nPortletID)
	{
		IPTSession ptSession = (IPTSession)m_asOwner.GetUserSession();
		// Admin preferences need a gadget access level of at least 15 in the current session.
		return (ptSession.GetSessionInfo().CheckGadgetAccess(nPortletID) >= 15);
	}
	
	protected boolean DisplayAdminPrefColumn(PTSortedArrayWrapper arrPortlets)
	{
		// The admin column never appears in the community editor or outside standard access.
		// Otherwise it appears only if at least one portlet on the page has mask bit 4, so an
		// empty page gets none.
		if (((IPortletPreferencesModelRO) m_model).IsCommunityEditor() 
				|| m_asOwner.GetAccessStyle() != AccessStyles.STANDARD)
			return false;
		
		for (int i = 0; i < arrPortlets.GetCount(); i++)
		{
			int nGadgetPrefsBitMask = XPConvert.ToInteger(arrPortlets.GetItem(i, 262144));
			if ((nGadgetPrefsBitMask & 4) > 0)
				return true;
		}
		
		return false;        
	}
	
	protected boolean DisplayCommunityPrefColumn(int nCommunityID)
	{
		// The community editor always shows the community column. Elsewhere it appears only for a
		// positive community ID.
		if (((IPortletPreferencesModelRO) m_model).IsCommunityEditor())
		    return true;
		
		return (nCommunityID > 0);
	}
	
	protected boolean DisplayPersonalPrefsColumn()
	{
	    // The personal column is shown exactly when the community column is not forced by the
	    // community editor.
	    return !((IPortletPreferencesModelRO) m_model).IsCommunityEditor();
	}
}
