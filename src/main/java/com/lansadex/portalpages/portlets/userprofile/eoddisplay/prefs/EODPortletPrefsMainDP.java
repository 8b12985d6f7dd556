/*
 * Builds the main preferences page of the display portlet: the base editor page, then one view per
 * profile section in the owner's "storageProfileSectionList" model, then four empty hidden inputs.
 * CreateViews and DisplayJavaScriptFromChild walk the same model rows in the same order, read each
 * row's column 2 as a section ID and turn it into a view key with
 * EODPortletPrefsModel.GetProfileSectionKey, so each displayed view also contributes its script.
 * Above the views, GetHTMLBelowSubHeader adds an action bar whose anchors call NewCtgAction,
 * RenameCtgAction and MoveCtgAction. Those three JavaScript functions are emitted by
 * DisplayJavaScriptFromChild, and each opens a popup that posts back through the
 * "EODDisplayPrefsRepost" control.
 */
package com.lansadex.portalpages.portlets.userprofile.eoddisplay.prefs;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class EODPortletPrefsMainDP extends EditorDP 
{
	 /**
	  * Static, so one logger is shared by all instances; every HTML and script building failure in
	  * this class is reported through it.
	  */
	 private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Portlets"), "com.lansadex.portalpages.portlets.userprofile.eoddisplay.prefs.EODPortletPrefsMainDP");

	 //	=========================================================================================
	/** Class Constants */
	//	=========================================================================================
	public static final String STR_MVC_CLASS_NAME							= "EODDisplayPrefsMain";
	/**
	 * Names of the hidden form fields that PageDisplay renders with empty values.
	 */
	public static final String HTMLHIDDEN_NEWPAGE 						= "in_hi_NewPage";
	public static final String HTMLHIDDEN_NEWPAGEDESC				= "in_hi_NewPageDesc";
	public static final String HTMLHIDDEN_NEWCTG 							= "in_hi_NewCtg";
	public static final String HTMLHIDDEN_NEWCTGDESC					= "in_hi_NewCtgDesc";
	
	//	=========================================================================================
	/** Private Members */
	//	=========================================================================================
	private String m_sPageTitle;
	/**
	 * Kept unencoded; GetDescription HTML-encodes it on each read.
	 */
	private String m_strDescription;


	//=========================================================================================
	/** Constructors */
	//=========================================================================================
	
	/**
	 *	ctor
	 * @param _strTitle page title
	 * @param _strDescription page description
	 */
	public EODPortletPrefsMainDP(String _strTitle, String _strDescription) 
	{
		// The title serves both as the left navigation text and as the action bar title in
		// CreateActionBar.
		m_sPageTitle = _strTitle;
		m_strDescription = _strDescription;
	}
	
	//=========================================================================================
	/** Overrides */
	//=========================================================================================

//	*************************************************************************************
	/**
	 * @return the page title shown in the left navigation
	 */
	public String GetLeftNavString()
	{
	 return m_sPageTitle;
	}
 
//	*************************************************************************************
	public String GetName() { return STR_MVC_CLASS_NAME; }
 
 	
//	*************************************************************************************
	/**
	 * @return the HTML-encoded description, or an empty string if none is set
	 */
	public String GetDescription()
	{
		// Null and empty both come back as "", which CreateExplantoryBar tests to choose its
		// default text.
		return m_strDescription == null ? "" : XPHttpUtility.HtmlEncode(m_strDescription);
	}
 
	//	*************************************************************************************
	public HTMLElement PageDisplay()
	 {
		// The order of output is the base editor page, then the left navigation wrapping the
		// section views, then the hidden inputs.
		HTMLElementCollection result = new HTMLElementCollection();
		result.AddInnerHTMLElement(super.PageDisplay());
		result.AddInnerHTMLElement(CreateLeftNavBar(CreateViews()));
		HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_NEWPAGE,"");
		result.AddInnerHTMLElement(myInput);
		myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_NEWPAGEDESC,"");
		result.AddInnerHTMLElement(myInput);
		myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_NEWCTG,"");
		result.AddInnerHTMLElement(myInput);
		myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_NEWCTGDESC,"");
		result.AddInnerHTMLElement(myInput);
		return result;
	 }
	

	 
	/**
			 * displays the javascript of child elements that will be needed on the html page
			 * @return HTMLScriptCollection
			 */
					 protected HTMLScriptCollection DisplayJavaScriptFromChild()
					 {
						 HTMLScriptCollection myScripts = 	super.DisplayJavaScriptFromChild();
						 // The model name must match the one used in CreateViews and
						 // CreateActionBar, so that scripts, views and anchors all reflect the
						 // same section list. The cast fails with ClassCastException if a
						 // different model type is registered under that name.
						 EODPortletPrefsProfileSectionListModel catModel = (EODPortletPrefsProfileSectionListModel)(m_asOwner.GetModel("storageProfileSectionList"));	
						 int cnt = catModel.GetItems().GetCount();
						 for(int indSection= 0; indSection < cnt; ++indSection)
						 {
							// Column 2 of each row holds the section ID, read the same way as in
							// CreateViews. Each section's key is expected to resolve to a
							// registered view.
							int intSectionID = XPConvert.ToInteger(catModel.GetItems().GetItem(indSection, 2));
							String sectKey = EODPortletPrefsModel.GetProfileSectionKey(intSectionID);
						 	 myScripts.AddInnerHTMLElement(m_asOwner.GetView(sectKey).DisplayJavascript());						//Get the custom JS Scripts here.
						 }
						 // The three action scripts are added even when there are no sections and
						 // the Rename and Move anchors are hidden.
						 myScripts.AddInnerHTMLElement(GetMoveCtgActionJS());																		//Adds MoveCtgAction
						 myScripts.AddInnerHTMLElement(GetNewCtgActionJS());																										// Adds the NewCtgAction
						 myScripts.AddInnerHTMLElement(GetRenameCtgActionJS());																								//Adds RenameCtgAction
						 return myScripts;
}			 

	/**
	 * Builds the action bar, spacer and explanatory bar shown below the sub header
	 * @return HTMLElement
	 */
	@Override
	protected HTMLElement GetHTMLBelowSubHeader()
	{
		HTMLElementCollection subHeaders = new HTMLElementCollection();
		try
		{
			// The order fixes the layout: action bar, then a spacer row, then the description bar.
			subHeaders.AddInnerHTMLElement(CreateActionBar());
			subHeaders.AddInnerHTMLElement(GetSpacerTable());
			subHeaders.AddInnerHTMLElement(CreateExplantoryBar());
		}
		catch (Exception e)
		{
			log.Error(e, "EODPortletPrefsMainDP::Display An error occured when trying to display the HTML.");
			// Any failure is logged, then rethrown as an XPException carrying localized message
			// 984, so callers never get a partly built header.
			throw new XPException(m_asOwner.GetString(984,"ptmsgs_portaladminmsgs"), e);
		}
		return subHeaders;
	}
	
//	************************************************************************************
//	/**
//	 * GetSpacerTable
//	 * @return HTMLElementCollection
//	 */
	private HTMLElement GetSpacerTable()
	{
		// A one-cell, borderless, full-width table holding a 225 by 1 spacer image, wrapped in
		// begin and end HTML comments. On failure the error is logged and whatever was already
		// added is returned.
		HTMLElementCollection myResult = new HTMLElementCollection();
		try 
		{ 
			HTMLComment myComment = new HTMLComment("Begin: Spacer table");
			myResult.AddInnerHTMLElement(myComment);
			HTMLTable myTable = new HTMLTable();
			myResult.AddInnerHTMLElement(myTable);
			myTable.SetBorder("0");
			myTable.SetWidth("100%");
			myTable.SetCellPadding("0");
			myTable.SetCellSpacing("0");
			HTMLTableRow myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER);
			// Assumes the spacer construct yields an HTMLImg; any other element type makes the
			// cast throw, and that is caught below.
			HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
			myImage.SetAlt("");
			myImage.SetWidth("225");
			myImage.SetHeight("1");
			myImage.SetBorder("0");
			myCell.AddInnerHTMLElement(myImage);
			myComment = new HTMLComment("End: Spacer table");
			myResult.AddInnerHTMLElement(myComment);
			} catch (Exception e) {
				log.Error(e, "EditorDP::GetSpacerTable An error occured when trying to display the HTML.");
	}
		return myResult;
}
	
	
//	************************************************************************************
//	/**
//	 * Sub header with the description, or a default text if there is none
//	 */
	private HTMLElement CreateExplantoryBar()
	{
		// An empty description falls back to localized string 2152. Otherwise the encoded
		// description becomes the sub header text. GetDescription is called twice, and each call
		// encodes again from the raw field.
		if (GetDescription().equals(""))
			return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(2152,"ptmsgs_portaladminmsgs") ,m_asOwner);
		else
			return HTMLConstructHelpers.GetSubHeader(GetDescription() ,m_asOwner);
	}
	
//	************************************************************************************
//	  /**
//	   * The actions bar for the preferences page
//	 * @return The ActionBar Element
//	 */
	private HTMLElement CreateActionBar() {
		HTMLElementCollection anchors = new HTMLElementCollection();
		HTMLAnchor myAnchor = null;
		// The Create anchor is always shown, so a first category can be added when the list is
		// empty.
		myAnchor = CreateAnchor(m_asOwner.GetString(983,"ptmsgs_portaladminmsgs"),PTImageType.ACTION_CREATE,"NewCtgAction(); return false;");
		anchors.AddInnerHTMLElement(myAnchor);
		
		PTGrowableSortedArrayWrapper arProfileSections = 
						((EODPortletPrefsProfileSectionListModel)(m_asOwner.GetModel("storageProfileSectionList"))).GetItems();
		// With zero sections the bar holds only Create. With one or more it holds Create, Rename
		// and Move, in that order.
		if(arProfileSections.GetCount() > 0)
		{
			myAnchor = CreateAnchor(m_asOwner.GetString(985,"ptmsgs_portaladminmsgs"),PTImageType.ACTION_RENAME,"RenameCtgAction(); return false;");
			anchors.AddInnerHTMLElement(myAnchor);	
			myAnchor = CreateAnchor(m_asOwner.GetString(986,"ptmsgs_portaladminmsgs"),PTImageType.ACTION_EDIT,"MoveCtgAction(); return false;");
			anchors.AddInnerHTMLElement(myAnchor);
		}
		return HTMLConstructHelpers.GetActionBar(anchors, m_sPageTitle, m_asOwner);
	}
//	************************************************************************************
//	/**
//	 * CreateAnchor
//	 * @param _btnText
//	 * @param _imgType
//	 * @param _onClick
//	 * @return HTMLAnchor
//	 */
	 private HTMLAnchor CreateAnchor(String _btnText, PTImageType _imgType,String _onClick) 
	{
		HTMLImg img = (HTMLImg) UIConstructFactory.GetConstruct(_imgType).GetHTMLElement();
		// The same text is passed for two arguments. The onclick string ends in "return false;" so
		// that the anchor's own navigation does not happen.
		return (HTMLConstructHelpers.GetActionBarAnchor(0, img, _btnText,  _btnText,  _onClick, m_asOwner));
	 }
	
//************************************************************************************
	/**
	 * CreateViews
	 * @return HTMLElementCollection
	 */
	 private HTMLElementCollection CreateViews()
	 {
		HTMLElementCollection views = new HTMLElementCollection();
		
		// get the model
		EODPortletPrefsProfileSectionListModel profilePageModel = (EODPortletPrefsProfileSectionListModel)(m_asOwner.GetModel("storageProfileSectionList"));
		
		PTGrowableSortedArrayWrapper arSections = profilePageModel.GetItems();
		
		// For three sections the output is view, spacer, view, spacer, view. The spacer test below
		// skips the spacer after the last view.
		for(int indSection = 0; indSection < arSections.GetCount(); ++indSection)
		{
			// get the view registered under the section's key
			Object objSectionID = arSections.GetItem(indSection, 2);
			int nSectionID = XPConvert.ToInteger(objSectionID);
			String strProfileSectionKey = EODPortletPrefsModel.GetProfileSectionKey(nSectionID);
			// The cast requires each registered section view to be an EditorView.
			EditorView profileSectionView = (EditorView)m_asOwner.GetView(strProfileSectionKey);
			views.AddInnerHTMLElement(profileSectionView.Display());
			// add a spacer if not the last table...
			if (indSection + 1 < arSections.GetCount())
				views.AddInnerHTMLElement(EditorView.GetSpacerTable());	
			
		}
		
		return views;
	 }

	private HTMLScript GetMoveCtgActionJS()
	{
		// Builds a popup URL to the "EODDisplayPrefsMoveCtg" display page. It passes this page's
		// MVC name as in_hi_page and the value 74 as in_hi_PostToSelf.
		HTMLScript myScript = new HTMLScript("text/javaScript");
		ASURL myPopUp = new ASURL(m_asOwner);
		myPopUp.SetLinkGetCachedSpace(m_asOwner);
		myPopUp.SetDisplayPage("EODDisplayPrefsMoveCtg");
		myPopUp.SetControl("EODDisplayPrefsRepost");
		myPopUp.AddControlArgument("in_hi_page",STR_MVC_CLASS_NAME);
		myPopUp.AddControlArgument("in_hi_PostToSelf",XPConvert.ToString(74));

		try
		{
			XPStringBuilder sb = new XPStringBuilder(200);
			sb.Append("function MoveCtgAction()\n");
			sb.Append("{\n");
			// All three popups open under the window name '_EODDisplayPrefsMainDP_PP', so a
			// browser reuses one named window instead of opening a new one for each action.
			sb.Append("    window.open('").
				Append(myPopUp.GetURLAsString()).
				Append("', '_EODDisplayPrefsMainDP_PP', 'scrollbars=yes,location=no,menubar=no,height=500,width=400');\n");
			sb.Append("}\n");
			myScript.AddInnerHTMLString(sb.ToString());
		}
		catch (HTMLException he)
		{
			// On HTMLException the error is logged and the script element is still returned,
			// without the function body.
			EODPortletPrefsMainDP.log.Error(he,"EODDisplayPrefsMain::GetCtgMoveActionJS The following error occured when trying to display the JavaScript: " + he.GetMessage());
		}
		return myScript;
	}
	private HTMLScript GetNewCtgActionJS()
	{
		HTMLScript myScript = new HTMLScript("text/javaScript");
		ASURL myPopUp = new ASURL(m_asOwner);
		myPopUp.SetLinkGetCachedSpace(m_asOwner);
		myPopUp.SetDisplayPage("EODDisplayPrefsNewCtg");
		myPopUp.SetControl("EODDisplayPrefsRepost");
		myPopUp.AddControlArgument("in_hi_page",STR_MVC_CLASS_NAME);
		// Same URL form as the move popup, except for the display page and the in_hi_PostToSelf
		// value of 72.
		myPopUp.AddControlArgument("in_hi_PostToSelf",XPConvert.ToString(72));

	try
		{
		XPStringBuilder sb = new XPStringBuilder(200);
		sb.Append("function NewCtgAction()\n");
		sb.Append("{\n");
		sb.Append("    window.open('").
			Append(myPopUp.GetURLAsString()).
			Append("', '_EODDisplayPrefsMainDP_PP', 'location=no,menubar=no,height=180,width=400');\n");
		sb.Append("}\n");
		myScript.AddInnerHTMLString(sb.ToString());
	 	}
		catch (HTMLException he)
		{
		log.Error(he,"EODPortletPrefsMainDP::GetCtgryActionJS An error occured when trying to display the JavaScript.");
		 	}
	return myScript;
	}
	private HTMLScript GetRenameCtgActionJS()
	{
		HTMLScript myScript = new HTMLScript("text/javaScript");
		ASURL myPopUp = new ASURL(m_asOwner);
		myPopUp.SetLinkGetCachedSpace(m_asOwner);
		myPopUp.SetDisplayPage("EODDisplayPrefsRenameCtg");
		myPopUp.SetControl("EODDisplayPrefsRepost");
		// Unlike the move and new popups, no in_hi_PostToSelf argument is added here.
		myPopUp.AddControlArgument("in_hi_page",STR_MVC_CLASS_NAME);
				try
		{
		XPStringBuilder sb = new XPStringBuilder(200);
		sb.Append("function RenameCtgAction()\n");
		sb.Append("{\n");
		sb.Append("    window.open('").
			Append(myPopUp.GetURLAsString()).
			Append("', '_EODDisplayPrefsMainDP_PP', 'scrollbars=yes,location=no,menubar=no,height=400,width=600');\n");
		sb.Append("}\n");
		myScript.AddInnerHTMLString(sb.ToString());
	 	}
		catch (HTMLException he)
		{
		log.Error(he,"EODPortletPrefsMainDP::GetRenameCtgActionJS An error occured when trying to display the JavaScript.");
		}
		return myScript;
	}	
}
