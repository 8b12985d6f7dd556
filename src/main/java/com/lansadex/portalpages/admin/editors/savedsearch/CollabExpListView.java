package com.lansadex.portalpages.admin.editors.savedsearch;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.expandablelist.ExpListView;
import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Shows the collaboration project list with a single name column. Its add button opens the project
 * selector popup instead of a secondary form.
 */
public class CollabExpListView extends ExpListView
{
    //
    // data members
    //
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.community.PageListView");

    public static final String STR_MVC_CLASS_NAME = "CollabExpListView";
    
    public static final String HTMLINPUT_HI_SELECTEDIDS = "in_hi_selectedIDs";

	public static final String JAVASCRIPT_CHOOSEPROJECTS = "chooseProject";
	
  	
    public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
	{
		HTMLElementCollection result = new HTMLElementCollection();
		
		result.AddInnerHTMLElement( GetHTMLForNameColumn(_saData,_nRowIndex) );

		return result; 
	}

	public Object Create()
	{
		return new CollabExpListView();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Override base implementation to add hidden form elements for the IDs and names
	 * of the selected projects to the actionbar.
	 * @param _row The table row. The HTML for the add and delete actions has already been added
	 */
	protected void AddHTMLToActionBar(HTMLTableRow _row)
	{
		super.AddHTMLToActionBar(_row);
		
		HTMLTableCell myCell = new HTMLTableCell();
		_row.AddInnerHTMLElement(myCell);
		// Both hidden field names must match the keys the model reads on repost and the fields
		// setProject assigns. Renaming one side breaks adding.
		HTMLInput input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE,HTMLINPUT_HI_SELECTEDIDS, HTMLINPUT_HI_SELECTEDIDS);
		// Stays empty until setProject fills it in.
		input.SetValue("");
		myCell.AddInnerHTMLElement(input);	
		input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE,"in_hi_selectedNames", "in_hi_selectedNames");
		input.SetValue("");
		myCell.AddInnerHTMLElement(input);	
	}

	public HTMLScript DisplayJavascript()
	{
		// Adds to the base script so the list functions from the base class remain available.
		HTMLScript script = super.DisplayJavascript();
		
		try
		{
			ICollabExpListModelRO model = (ICollabExpListModelRO)m_model;
			
			// construct the gatewayed url so the proxy will handle it.
			String gwurl_CollabBase = model.GetCollabBaseURL(true);
			
		// Make the javascript code that launchs the popup window. The window will upon closing
		// call back to the "setProject" method below.
			XPStringBuilder sb = new XPStringBuilder(300);
				sb.Append("function chooseProject()\n");
				sb.Append("{\n");
				// selectorCallback names setProject, so the popup calls that function back.
				// Renaming either one means changing both.
				sb.Append("   var url = '" + gwurl_CollabBase + "/do/selector/project?selectorCallback=setProject&selectedIDs=';\n");  
				sb.Append("   window.open(url,'','width=350,height=350,resizable=1,status=0,toolbar=0,menubar=0,scrollbars=1,location=0');\n");
				sb.Append("}\n");
		// Make the javascript code that is executed when the window closes. It stores the
		// id and name in the hidden fields and then posts them back with postToSelf.
			sb.Append("\nfunction setProject(id, name)\n");
			sb.Append("{\n");
			sb.Append("  document.mainform.in_hi_selectedIDs.value = id;\n");
			sb.Append("  document.mainform.in_hi_selectedNames.value = name;\n");
			// The postToSelf argument comes from the model when the page is rendered, not from a
			// constant in the script.
			sb.Append("  postToSelf(" + ((IExpListModelRO)m_model).GetUniqueInt(30) + ");\n");
			sb.Append("}\n");
	
			script.AddInnerHTMLString(sb.ToString());
	
			return script;
		}
		catch(Exception e)
		{
			// Logs the error and then rethrows it wrapped, so a failed URL lookup fails the whole
			// page instead of quietly leaving out the script.
			log.Error(e,"SavSrchSettingsView::Display The following error occured when trying to display the HTML: " + e.getMessage());
			throw new XPException("Unable to dispaly Javascript for CollabExpListView",e);
		}
	}

	/*
	* Creates the Table Cell that acts as a button to add an item to the list.
	* The anchor holds the add icon, the image from ((IExpListModelRO)m_model).GetAddIcon()
	* and the text label, and opens the project chooser.
	**/
	protected HTMLTableCell GetHTMLForAddAction()
	{
		HTMLTableCell myCell = new HTMLTableCell();
		myCell.SetHeight("25");
		myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
		myCell.SetNoWrap(true);


		// The anchor holds two icons: the standard add action image and the model's own add icon.
		PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_ADD, true, m_asOwner);
		HTMLImg myAddIcon = (HTMLImg)myConstruct.GetHTMLElement();
		myAddIcon.SetAlt("");
		myAddIcon.SetAlign("absmiddle");

		myConstruct = UIConstructFactory.GetConstruct(((IExpListModelRO)m_model).GetAddIcon(),true, m_asOwner);
		HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
		myImage.SetAlt("");
		myImage.SetAlign("absmiddle");					

		HTMLAnchor myAnchor = new HTMLAnchor("#");
		myAnchor.AddInnerHTMLString("&nbsp;");
		// Returning false keeps the "#" link from navigating, so only the popup opens.
		myAnchor.SetOnClick(JAVASCRIPT_CHOOSEPROJECTS + "(); return false;");
		
		myAnchor.AddInnerHTMLElement(myAddIcon);	
		myAnchor.AddInnerHTMLElement(myImage);	

		HTMLSpan mySpan = new HTMLSpan();
		myAnchor.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
		mySpan.AddInnerHTMLString(((IExpListModelRO)m_model).GetAddLabel());
		mySpan.AddInnerHTMLString("&nbsp;");
		mySpan.AddInnerHTMLString("&nbsp;");

		myCell.AddInnerHTMLElement(myAnchor);

		return myCell;
	}
	
	/**
	 * Builds the name cell: a 5-pixel spacer followed by the HTML-encoded name.
	 */
	protected HTMLTableCell GetHTMLForNameColumn(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
	{
		HTMLTableCell myCell = new HTMLTableCell();	
		myCell.SetWidth("100%");
		myCell.SetHeight("30");
		myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
		myCell.SetNoWrap(true);
		
		myCell.AddInnerHTMLString("&nbsp;");
		
		//	Get object name
		String sObjectName = (String)_saData.GetItem(_nRowIndex,CollabExpListModel.EXPLIST_COL_NAME);

		PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER);
		HTMLImg spacerImage = (HTMLImg)myConstruct.GetHTMLElement();
			spacerImage.SetAlt("---");
			spacerImage.SetWidth("5");
			spacerImage.SetBorder("0");
			myCell.AddInnerHTMLElement(spacerImage);
		// The name arrives through the posted form, so it is encoded before being output.
		myCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(sObjectName));
		
		return myCell;
	}
}
