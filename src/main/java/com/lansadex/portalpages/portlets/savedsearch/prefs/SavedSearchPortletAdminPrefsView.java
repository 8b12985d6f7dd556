package com.lansadex.portalpages.portlets.savedsearch.prefs;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * This is the Saved Search Portlet Admin View.
 *
 */
public class SavedSearchPortletAdminPrefsView extends EditorView
{
	/**
	 * Logger.
	 */
	private static final OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Portlets"), "com.lansadex.portalpages.portlets.savedsearch.prefs.SavedSearchPortletAdminPrefsView");

	/**
	 * Name for use in the client.
	 */
	public static final String STR_MVC_CLASS_NAME = "SavedSearchPortletAdminPrefs"; //$NON-NLS-1$
	
	/** Constant for hidden input String for the savedsearchid.  */
	public static final String HTMLINPUT_SAVSRCHID = "in_hi_savedsearchid"; //$NON-NLS-1$
	
	/** Constant for radiobutton input */
	public static final String HTMLINPUT_SIMPLE = "in_ra_simple"; //$NON-NLS-1$

	/** Constant for hidden input String for the title */
	public static final String HTMLHIDDEN_TITLE = "in_hi_title"; //$NON-NLS-1$
	
	/** Constant for hidden input String for the savedsearch spaceid */
	public static final String HTMLHIDDEN_SAVSRCHSPACEID = "in_hi_savsrchspaceid"; //$NON-NLS-1$
	
	/** Constant for hidden input String for the treerepost action */ 	
	public static final String HTMLHIDDEN_TREEREPOST = "in_hi_SavSrchRepostAction"; //$NON-NLS-1$

	/** Constant for the javascript key para SavedSearchTree */	
	public static final String JAVASCRIPT_SAVSRCHTREE = "SavSrchTree";
	
	/** Constant for the javascript key para TreeSubmit */
	public static final String JAVASCRIPT_TREESUBMIT = "TreeSubmit";

	/**
	 * Create method. Returns the newly instantiated view.
	 * 
	 * @return Object
	 */
	public Object Create()
	{
		return new SavedSearchPortletAdminPrefsView();
	}

	/**
	 * Display HTML method (main method for view).
	 * 
	 * @return HTMLElement
	 */
	public HTMLElement Display()
	{
	   	try
    	{
    		// entry for our entire page
    		HTMLElementCollection result = new HTMLElementCollection();
	    	
			DisplayHiddenInputs(result);
    		
    		HTMLComment myComment = new HTMLComment("Begin: Display SavedSearchPortletAdminPrefsView"); //$NON-NLS-1$
    		result.AddInnerHTMLElement(myComment);
    		
    		// get our model
    		ISavedSearchPortletPrefsModelRO iModel = (ISavedSearchPortletPrefsModelRO)m_model;

			HTMLSpan mySpan = new HTMLSpan();
			// Only the portlet name comes from the model and is HTML-encoded; the label is a
			// message bundle string.
			mySpan.AddInnerHTMLString(m_asOwner.GetString(65, "ptmsgs_portletsmsgs") + " " + XPHttpUtility.HtmlEncode(iModel.GetPortletName())); //$NON-NLS-1$ //$NON-NLS-2$
			mySpan.SetStyleClass(PTStyleClass.LIST_SUBHEAD);
			result.AddInnerHTMLElement(mySpan);
    		
    		HTMLTable myTable = new HTMLTable();
    		result.AddInnerHTMLElement(myTable);
    		myTable.SetWidth("100%"); //$NON-NLS-1$
    		myTable.SetBorder("0"); //$NON-NLS-1$
    		myTable.SetCellPadding("5"); //$NON-NLS-1$
    		myTable.SetCellSpacing("0"); //$NON-NLS-1$

			HTMLTableRow myRow = new HTMLTableRow();
    		myTable.AddInnerHTMLElement(myRow);
    		myRow.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
    		
    		HTMLTableCell myCell;
    		
    			myCell = new HTMLTableCell();
    			myRow.AddInnerHTMLElement(myCell);

    				mySpan = new HTMLSpan();
    				myCell.AddInnerHTMLElement(mySpan);
    				mySpan.SetStyleClass(PTStyleClass.LIST_READ_TEXT);
    				mySpan.AddInnerHTMLString(m_asOwner.GetString(2176, "ptmsgs_portaladminmsgs")); //$NON-NLS-1$
    			
    		myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
			myCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(((ISavedSearchPortletPrefsModelRO)m_model).GetSavSrchName()));

    		PTConstruct myConstruct = ConstructFactory.GetConstruct(PTImageType.ICON_SAVED_SEARCH);
    		HTMLImg myImg = (HTMLImg)myConstruct.GetHTMLElement();
    		myImg.SetAlt(m_asOwner.GetString(2178, "ptmsgs_portaladminmsgs")); //$NON-NLS-1$
    		
    		XPStringBuilder sb = new XPStringBuilder(200);
    		// Builds the icon's onclick, e.g.
    		// "SavSrchTree(document.mainform.in_hi_savsrchspaceid,10);". The 10 is stored in the
    		// repost field and later posted by TreeSubmit.
    		sb.Append("").Append(JAVASCRIPT_SAVSRCHTREE); //$NON-NLS-1$
			sb.Append("(document.").Append("mainform").Append("."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	        sb.Append(HTMLHIDDEN_SAVSRCHSPACEID).Append(",");
	        sb.Append(XPConvert.ToString(10));
	        sb.Append(");"); //$NON-NLS-1$
			HTMLSpan mySpan2 = new HTMLSpan();
			mySpan2.AddInnerHTMLElement(myImg);
			mySpan2.SetOnClick(sb.ToString());
			
			// input type 4 is a hidden input
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLINPUT_SAVSRCHID, ""); //$NON-NLS-1$
			myCell.AddInnerHTMLElement(myInput);
			// Holds the current saved search id, placed in the same cell as its name.
			myInput.SetValue(XPConvert.ToString(((ISavedSearchPortletPrefsModelRO)m_model).GetSavSrchID()));

    		myCell = new HTMLTableCell();
			myCell.SetAlign("right"); //$NON-NLS-1$
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);
			// The clickable icon goes in a third, right-aligned cell.
			myCell.AddInnerHTMLElement(mySpan2);
			
            myComment = new HTMLComment("End: Display SavedSearchPortletAdminPrefsView"); //$NON-NLS-1$
    		result.AddInnerHTMLElement(myComment);
    		
    		return result;
    	}
    	catch (Exception e)
    	{
			// Any failure is logged and rethrown with a localized message, so no partial page is
			// returned.
			log.Error(e, "SavedSearchPortletAdminPrefsView::Display An error occured when trying to display the HTML."); //$NON-NLS-1$
    		throw new XPException(m_asOwner.GetString(464, "ptmsgs_portalcommonmsgs"), e); //$NON-NLS-1$
    	}
	}
	
	/**
	 * Displays hidden inputs for view
	 * @param _result container for all generated HTML
	 */
	protected void DisplayHiddenInputs(HTMLElementCollection _result)
	{
		// write out our hidden inputs

		HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_SAVSRCHSPACEID, ""); //$NON-NLS-1$
		// The hidden inputs come first so that the fields named by the generated script exist in
		// mainform.
		_result.AddInnerHTMLElement(myInput);
		String strSpaceID = ((ISavedSearchPortletPrefsModelRO)m_model).GetLastTreeSpaceId();
		// A null space id is written as empty, which makes SavSrchTree open a new tree instead of
		// reusing one.
		myInput.SetValue(strSpaceID == null ? "" : strSpaceID); //$NON-NLS-1$

		myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_TREEREPOST, ""); //$NON-NLS-1$
		_result.AddInnerHTMLElement(myInput);
		// The repost action starts empty. SavSrchTree fills it in the browser before the tree
		// window opens.
		myInput.SetValue(""); //$NON-NLS-1$
	}

	/**
	 * Display Java Script for the view.
	 * 
	 * @return HTMLScript - The script element.
	 */
	public HTMLScript DisplayJavascript()
	{
		// Javascript to display tree control using the JAVASCRIPT_SAVSRCHTREE
		HTMLScript myScript = new HTMLScript("text/javaScript"); //$NON-NLS-1$
		
		String strFormName = "mainform"; //$NON-NLS-1$
		
		// URL for a new tree window. Input names the hidden field that is given the tree's space
		// id, and Submit names the script function TreeSubmit.
		ASURL SavSrchTree = new ASURL(m_asOwner);
		SavSrchTree.SetLinkCreateNewSpace("Tree", m_asOwner); //$NON-NLS-1$
		SavSrchTree.SetSubSpaceKey(JAVASCRIPT_SAVSRCHTREE);
		SavSrchTree.SetControl("StartTree"); //$NON-NLS-1$
		SavSrchTree.AddControlArgument("Title", m_asOwner.GetString(2175, "ptmsgs_portaladminmsgs")); //$NON-NLS-1$ //$NON-NLS-2$
		SavSrchTree.AddControlArgument("SubTitle", m_asOwner.GetString(802, "ptmsgs_portaladminmsgs")); //$NON-NLS-1$ //$NON-NLS-2$
		SavSrchTree.AddControlArgument("Class",XPConvert.ToString(33)); //$NON-NLS-1$
		SavSrchTree.AddControlArgument("RootID", XPConvert.ToString(1)); //$NON-NLS-1$
		SavSrchTree.AddControlArgument("ShowRoot", XPConvert.ToString(true)); //$NON-NLS-1$
		SavSrchTree.AddControlArgument("Multi", XPConvert.ToString(false)); //$NON-NLS-1$
		SavSrchTree.AddControlArgument("SelectMd", XPConvert.ToString(2)); //$NON-NLS-1$
		SavSrchTree.AddControlArgument("SubmitMd", XPConvert.ToString(1)); //$NON-NLS-1$
		SavSrchTree.AddControlArgument("Form", strFormName); //$NON-NLS-1$
		SavSrchTree.AddControlArgument("Input", HTMLHIDDEN_SAVSRCHSPACEID); //$NON-NLS-1$
		SavSrchTree.AddControlArgument("Submit", JAVASCRIPT_TREESUBMIT); //$NON-NLS-1$
		String strSavSrchSelect = SavSrchTree.GetURLAsString();

		// URL for reopening an existing tree space. The spaceID parameter is appended in the
		// browser from the hidden field.
		ASURL oldSavSrchTree = new ASURL(m_asOwner);
		oldSavSrchTree.SetLinkCreateNewSpace("Tree", m_asOwner); //$NON-NLS-1$
		oldSavSrchTree.IsSubSpace();
 		
 		String strOldSavSrch = oldSavSrchTree.GetURLAsString();
		
		XPStringBuilder sb = new XPStringBuilder(200);
		sb.Append("function ").Append(JAVASCRIPT_SAVSRCHTREE).Append("(savsrchspaceid, repostaction)\n"); //$NON-NLS-1$
		sb.Append("{\n"); //$NON-NLS-1$
		sb.Append("  \tdocument.").Append(strFormName).Append(".").Append(HTMLHIDDEN_TREEREPOST).Append(".value = repostaction;\n"); //$NON-NLS-1$
		// An empty space id opens a new tree, otherwise the last used tree is reopened. Both
		// branches use the window name '_blank1', so the same popup window is reused.
		sb.Append("  \tif (savsrchspaceid.value == '')\n"); //$NON-NLS-1$
		sb.Append("    \t\twindow.open('").Append(strSavSrchSelect).Append("', '_blank1', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n"); //$NON-NLS-1$
		sb.Append("  \telse\n"); //$NON-NLS-1$
		sb.Append("    \t\twindow.open('").Append(strOldSavSrch).Append("&").Append("spaceID").Append("=' + savsrchspaceid.value, '_blank1', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n"); //$NON-NLS-1$
		sb.Append("}\n"); //$NON-NLS-1$
		myScript.AddInnerHTMLString(sb.ToString());
		// Clears the builder so it can be reused for the second function.
		sb.SetLength(0);

		sb.Append("function ").Append(JAVASCRIPT_TREESUBMIT).Append("()\n"); //$NON-NLS-1$
		sb.Append("{\n"); //$NON-NLS-1$
		// Posts with whatever action SavSrchTree stored, e.g. 10 when opened from the saved search
		// icon.
		sb.Append("  ").Append("postToSelf").Append("(document.").Append(strFormName).Append(".").Append(HTMLHIDDEN_TREEREPOST).Append(".value);\n"); //$NON-NLS-1$
		sb.Append("}\n"); //$NON-NLS-1$
		myScript.AddInnerHTMLString(sb.ToString());
		
		return myScript;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

}
