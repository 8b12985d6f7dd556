package com.lansadex.portalpages.browsing.editors.community;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.editpage.PageData;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.expandablelist.ExpListView;
import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.xpshared.htmlconstructs.ConstructStaticHelpers;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Description: This class extends {@link com.lansadex.uiinfrastructure.expandablelist.ExpListView}.
 *				When displayed, a PageListView displays a list of pages.
 *				Most of the Html is provided by {@link ExpListView}.
 *				This class provides all of the Page specific html - mainly the toolbar and the html to display each individual page.
 *
 *	============
 *	Javascript:
 *	============
 *		addNewPage(myInput) - when the link in the action bar is clicked, addNewPage opens a new window with a tree for choosing the new page
 *		editPage(pageIndex, editSpaceID, myInput, pageID) - when the name of a page is clicked, editPage opens a new window and allows it to be edited
 *
 *	============
 *	Html Inputs
 *	============
 *	in_hi_NewPageTreeSpaceID - for retrieving the id of the new page tree
 *	in_hi_EditPageSpaceID - for retrieving the subspace of the page being edited
 *	in_hi_PageIndex - for retrieving the number of (row index of ) the page being edited
 *	in_hi_pageCount - for retrieving the page count
 *
 */
public class PageListView extends ExpListView {
	
	/**
	 * The logger is static and shared by all PageListView instances.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Browsing"),
			"com.lansadex.portalpages.browsing.editors.community.PageListView");

	/**
	 * The view's name
	 */
	public static final String 	STR_MVC_CLASS_NAME = "PageListView";
	
	// the Keys used to store info in the post we send to the server 
	
	/**
	 * The name of the input used to send an array of page checkbox 
	 */
	public static final String HTMLINPUT_CB_PAGE = "in_cb_Page";
	/**
	 * The name of the input used to send the id of the page tree
	 */
	public static final String HTMLINPUT_NEWPAGETREEASID = "in_hi_NewPageTreeSpaceID";
	/**
	 * The name of the input used to send the subspace of the page being edited
	 */
	public static final String HTMLINPUT_EDITPAGEASID = "in_hi_EditPageSpaceID";
	/**
	 * The name of the input used to send the rowindex of the page being edited
	 */
	public static final String HTMLINPUT_HI_EDITPAGE = "in_hi_PageIndex";
	/**
	 * The name of the input used to send the page count
	 */
	public static final String HTMLINPUT_HI_PAGECOUNT = "in_hi_pageCount";
	
	/**
	 * The name of the variable to send to the sever contaiing the unique id
	 */
	public static final String PAGE_UNIQUE_ID = "PageUniqueID";
	
	/* 
	 * the Javascript functions called to perform actions from the action bar
	 */
	/**
	 * The name of the Javascript function that will be called to add a page
	 */
	private static final String JAVASCRIPT_ADD_NEWPAGE = "addNewPage";
	
	/**
	 * The name of the Javascript function that will be called to edit a page
	 */
	private static final String JAVASCRIPT_EDIT_PAGE = "editPage";
	
	/**
	 * The name of the Javascript function that is called OnReturn of window opened for adding pages
	 */
	private static final String JAVASCRIPT_ONRETURN_ADD_NEWPAGE = "onReturnAddNewPage";
	
	/**
	 * The name of the Javascript function that will be called to check if there is a Homepage is set
	 */
	public static final String JAVASCRIPT_CHECK_HOME_PAGE = "checkHomePage";
	
	
	/**
	 * Default constructor
	 */
	public PageListView(){};
	
	/**
	 * A fresh view is returned on every call, so no rendering state is shared between instances.
	 */
	public Object Create(){
		return new PageListView();
	}
	
	/**
	 * Creates the Javascript popup window functions used to allow adding pages and editing pages
	 * 
	 * @return 		an {@link HTMLScript} object
	 */
	public HTMLScript DisplayJavascript(){
		HTMLScript aScript = super.DisplayJavascript();
		XPStringBuilder sb;
		// only create the "add page javascript" code if we are allowed to display the add page link
		if ( ! ((IExpListModelRO)m_model).IsAddButtonDisabled() ) {
			ASURL myNewTree = new ASURL( m_asOwner );
			myNewTree.SetLinkCreateNewSpace( "TemplateTree", m_asOwner );
			myNewTree.SetSubSpaceKey( "NewPageSubspace" ); 
			myNewTree.SetControl( "StartTree" );
			
			myNewTree.AddControlArgument( "RootID", 1 );
			// The tree allows a single selection only, matching the one hidden input that receives
			// it.
			myNewTree.AddControlArgument( "Multi", XPConvert.ToString( false ) );
			myNewTree.AddControlArgument( "SelectMd", 2 );
			myNewTree.AddControlArgument( "SubmitMd", 1 );
			myNewTree.AddControlArgument( "Form", "mainform" );
			// This names the hidden input that GetHTMLForAddAction renders. The tree writes the
			// chosen value into it, so the two names must stay equal.
			myNewTree.AddControlArgument( "Input", HTMLINPUT_NEWPAGETREEASID );
			// The tree window is told to call onReturnAddNewPage by name. This must match the
			// function emitted below, or the selection is never posted back.
			myNewTree.AddControlArgument( "Submit", JAVASCRIPT_ONRETURN_ADD_NEWPAGE );
			myNewTree.AddControlArgument( "Title", m_asOwner.GetString( 315, "ptmsgs_portalbrowsingmsgs" ) );
			myNewTree.AddControlArgument( "SubTitle", m_asOwner.GetString( 316, "ptmsgs_portalbrowsingmsgs" ) );
			myNewTree.AddControlArgument( "Class", 56 );
			
			// add the javascript function that opens the tree window for choosing the new page

			try { 
				// 200 is only the starting capacity; the builder grows for longer URLs.
				sb = new XPStringBuilder(200);

				// addNewPage adds a spaceID argument only when the hidden input already holds a
				// value. A repeated open then passes the space recorded by the previous selection,
				// and the first open passes none.
				sb.Append("function ").Append( JAVASCRIPT_ADD_NEWPAGE ).Append("(myInput)\n")
					.Append("{\n")
					.Append("\t\tvar myInputArg = '';\n")
					.Append("\t\tif ( '' != myInput.value ) {\n")
					.Append("\t\t\tmyInputArg = '&").Append( "spaceID" ).Append("=' + myInput.value;\n")
					.Append("\t\t}\n")
					.Append("\t\twindow.open('").Append(myNewTree.GetURLAsString())
						.Append("' + myInputArg")
						.Append(", 'NewPage', '")
						.Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n")
					.Append("}\n");
				aScript.AddInnerHTMLString( sb.ToString() );
	        
	        
				// add the javascript function that will call, retrieve the spaceid of the new page and save (postToSelf)
				sb = new XPStringBuilder(200);

				sb.Append("function ").Append( JAVASCRIPT_ONRETURN_ADD_NEWPAGE ).Append("()\n")
					.Append("{\n")
					.Append("\tpostToSelf('").Append(PageListControl.POSTTOSELF_ACTION_NEW_PAGE).Append("');\n")
					.Append("}\n");
				aScript.AddInnerHTMLString( sb.ToString() );
			} catch(HTMLException he) {
				// The error is only logged. The script is still returned with whatever functions
				// were appended before the failure.
				log.Error(he,"PageListView::DisplayJavascript The following error occured when trying to display the JavaScript: " + he.getMessage());
			}
		}
		
		/////////////////
        // Add javascript function for editing pages
        /////////////////
		// url used when the page already has an edit space
		ASURL myOldEditPage = CreateUrlToEditPrevPage();
        myOldEditPage.SetControl( "RefreshEditPage" );
        myOldEditPage.IsSubSpace();
        // url used the first time a page is edited
        ASURL myNewEditPage = CreateUrlToEditPage();
        // This block is in its own try, so a failure while building the add-page script still
        // leaves editPage emitted, and the reverse.
        try { 
        	sb = new XPStringBuilder(200);

        	// editPage first copies pageIndex into the in_hi_PageIndex hidden input, then picks a
        	// URL. If the row's hidden input is empty, the page has no edit space yet and the
        	// Opener URL is used. Otherwise the RefreshEditPage URL is used with spaceID set to
        	// that input's value. With editSpaceID 7, the subspace becomes "EditPageSubspace7" and
        	// ParentFormSpaceID becomes "in_hi_EditPageSpaceID7".
        	sb.Append("function ").Append( JAVASCRIPT_EDIT_PAGE ).Append("(pageIndex, editSpaceID, myInput, pageID)\n")
	        	.Append("{\n")
	        	.Append("  document.").Append( "mainform" )
	        	    .Append(".").Append( HTMLINPUT_HI_EDITPAGE ).Append(".value = pageIndex;\n")
	        	.Append("  if (myInput.value == '') {\n")
	        	.Append("    window.open('").Append(myNewEditPage.GetURLAsString()).Append("&")
	        		.Append( "in_hi_ObjectID" ).Append("=' + pageID + '&")
	        		.Append( "subspace" ).Append("=").Append( "EditPageSubspace" )
	        			.Append("' + editSpaceID + '&")
	        		.Append( PAGE_UNIQUE_ID ).Append("=' + editSpaceID + '&")
	    	        .Append( "ParentFormSpaceID" ).Append("=").Append( HTMLINPUT_EDITPAGEASID )
	                .Append("' + editSpaceID + '")
	                .Append("&").Append( HTMLINPUT_HI_EDITPAGE ).Append("=' + pageIndex")
	        		.Append(", 'EditPage', 'location=no,menubar=no,height=600,width=700,resizable=yes," +
	        				"scrollbars=yes');\n")

	        	.Append("  } else {\n")
	        	.Append("    window.open('").Append(myOldEditPage.GetURLAsString()).Append("&")
	        	.Append( "subspace" ).Append("=").Append( "EditPageSubspace" ).Append("' + editSpaceID + '")
		        .Append("&").Append( PAGE_UNIQUE_ID ).Append("=' + editSpaceID + '")
		        .Append("&").Append( "spaceID" ).Append("=' + myInput.value")
		        .Append(" + '&").Append( HTMLINPUT_HI_EDITPAGE ).Append("=' + pageIndex")
		        	.Append(", 'EditPage', 'location=no,menubar=no,height=600,width=700,resizable=yes," +
        				"scrollbars=yes');\n")
	                .Append("  }\n")
	        	.Append("}\n\n");
        	aScript.AddInnerHTMLString( sb.ToString() );
        } catch(HTMLException he) {
            log.Error(he,"PageListView::DisplayJavascript The following error occured when trying to display the JavaScript: " + he.getMessage());
        }
        return aScript;
	}

	/**
	 * Creates an ASURL that opens the editor for a page that is edited for the first time
	 * 
	 * @return 		an {@link ASURL} object
	 */
	protected ASURL CreateUrlToEditPage() {
		ASURL myNewEditPage = new ASURL( m_asOwner );
        // The first-edit URL reuses a cached Opener space if one exists, while
        // CreateUrlToEditPrevPage always asks for a new one.
        myNewEditPage.SetLinkGetSpaceIfCached( "Opener", m_asOwner );
        myNewEditPage.SetControl( "Opener" );
        myNewEditPage.AddControlArgument( "in_hi_ClassID", 514);
		return myNewEditPage;
	}

	/**
	 * Creates an ASURL that lets us edit a page that already has an edit space, without any controls set.
	 * 
	 * @return 		an {@link ASURL} object
	 */
	protected ASURL CreateUrlToEditPrevPage() {
		// No control is set here; callers set one, as DisplayJavascript does with
		// "RefreshEditPage".
		ASURL myOldEditPage = new ASURL( m_asOwner );
        myOldEditPage.SetLinkCreateNewSpace( "Opener", m_asOwner );
		return myOldEditPage;
	}
	/**
	 * Gets all of the HTML for a row in the list
	 * 
	 * @param _saData		an array containing all of the data
	 * @param _nRowIndex	the row index to be currently displayed
	 * @return 		an {@link HTMLElement} object containing all of the Html for the current row
	 */
	public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex) {
		HTMLElementCollection result = new HTMLElementCollection();
		
		result.AddInnerHTMLElement( GetHTMLForNameColumn(_saData, _nRowIndex) );
		result.AddInnerHTMLElement( GetHTMLForFromCommunityTemplateColumn( _saData, _nRowIndex) );
		// Move up/down actions are added only when the list holds two or more items. With zero or
		// one item, the row has no move column.
		if (1 < ((IExpListModelRO)m_model).GetReadOnlyItems().GetCount()){
			result.AddInnerHTMLElement( GetHTMLForMoveRowActions(_nRowIndex) );
		}

		return result;
	}

	/**
	 * Gets the name of the view
	 * 
	 * @return 		the {@link String} STR_MVC_CLASS_NAME
	 */
	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}
	
	/**
	 * Gets the Html for the 'Add' action in the action bar 
	 * 
	 * @return 		an {@link HTMLTableCell} object containing the html for the add link
	 */
	protected HTMLTableCell GetHTMLForAddAction() {
		HTMLTableCell myCell = new HTMLTableCell();
		myCell.SetHeight( "25" );
		myCell.SetStyleClass( PTStyleClass.ACTIONBAR_OBJECT_BTN );
		myCell.SetNoWrap( true );
		myCell.AddInnerHTMLString("&nbsp;");
		
		// Create the new icon
        PTConstruct myConstruct = UIConstructFactory.GetConstruct( PTImageType.ACTION_NEW, true, m_asOwner );
        // The construct must yield an HTMLImg; any other element type fails at this cast.
        HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
        myImage.SetAlt("");
        myImage.SetAlign( "absmiddle" );
        
        //create the anchor that calls javascript
		HTMLAnchor myAnchor = ConstructStaticHelpers.GetJavascriptAnchor("", 
				JAVASCRIPT_ADD_NEWPAGE+"(document." + "mainform" + "." + HTMLINPUT_NEWPAGETREEASID + ")");
		myAnchor.AddInnerHTMLElement( myImage );
		// creates the add icon (the actual image is obtained from the model)
		myConstruct = UIConstructFactory.GetConstruct( ((IExpListModelRO)m_model).GetAddIcon(), true, m_asOwner );
        myImage = (HTMLImg) myConstruct.GetHTMLElement();
        myImage.SetAlt("");
        myImage.SetAlign( "absmiddle" );
        myAnchor.AddInnerHTMLElement( myImage );
        HTMLSpan mySpan = new HTMLSpan();
        myAnchor.AddInnerHTMLElement( mySpan );
        mySpan.SetStyleClass( PTStyleClass.ACTIONBAR_TEXT );
        mySpan.AddInnerHTMLString("&nbsp;");
        // The model contains whether we have at least 1 page
        if ( 0 == ((IPageListModelRO)m_model).GetPageCount() ) {
            mySpan.AddInnerHTMLString( m_asOwner.GetString( 314, "ptmsgs_portalbrowsingmsgs" ) );
        } else {
            mySpan.AddInnerHTMLString( m_asOwner.GetString( 313, "ptmsgs_portalbrowsingmsgs" ) );
        }
        mySpan.AddInnerHTMLString( "&nbsp;" );
        mySpan.AddInnerHTMLString( "&nbsp;" );
		
		myCell.AddInnerHTMLElement( myAnchor );
		myCell.AddInnerHTMLString( "&nbsp;" );
		
		// this hidden input is used to store the value of the selected return value of the page
		// It is named "in_hi_NewPageTreeSpaceID".
		HTMLInput myInput = new HTMLInput( HTMLInputTypes.HIDDEN_TYPE, HTMLINPUT_NEWPAGETREEASID, "" );
		myCell.AddInnerHTMLElement( myInput );
		// restore the value kept by the model
		myInput.SetValue( ((IPageListModelRO)m_model).GetInputValue(HTMLINPUT_NEWPAGETREEASID) );
		return myCell;
	}

	/**
	 * Gets the Html for any additional information in the action bar 
	 * @param _row the {@link HTMLTableRow} we are to add the HTML to
	 */
	protected void AddHTMLToActionBar(HTMLTableRow _row) {
		// The base class adds its cells first, so the hidden-input cell always ends the action bar
		// row.
		super.AddHTMLToActionBar( _row );
		
		HTMLTableCell myCell = new HTMLTableCell();
		_row.AddInnerHTMLElement( myCell );
		
		// this hidden input is used to store the value of the PageCount
		// It is named "in_hi_pageCount".
		HTMLInput myInput = new HTMLInput( HTMLInputTypes.HIDDEN_TYPE, HTMLINPUT_HI_PAGECOUNT, "" );
		myCell.AddInnerHTMLElement( myInput );
		// The page count is written as a string, so a list with no pages posts "0".
		myInput.SetValue( XPConvert.ToString( ((IPageListModelRO)m_model).GetPageCount() ) );
		
		// this hidden input is used to store the index of the page we are editing
		// It is named "in_hi_PageIndex".
		myInput = new HTMLInput( HTMLInputTypes.HIDDEN_TYPE, HTMLINPUT_HI_EDITPAGE, "" );
		myCell.AddInnerHTMLElement( myInput );
		// restore the value kept by the model
		myInput.SetValue( ((IPageListModelRO)m_model).GetInputValue(HTMLINPUT_HI_EDITPAGE) );
		
	}

	/**
	 * Gets the Html for the checkbox to show and to select the row; pages from the community template get an empty cell instead
	 * @param _nRowIndex the index of the row we want the Checkbox for
	 * @return 		an {@link HTMLTableCell} object containing the html for the checkbox
	 */
	protected HTMLTableCell GetHTMLForCheckBox(int _nRowIndex) {
		IPTGrowableSortedArrayWrapperRO saData = ((IExpListModelRO)m_model).GetReadOnlyItems(); 
		
		// Column 1 of each row must hold a PageData. Rows copied from the community template get a
		// blank cell instead of a checkbox, so they can never be checked.
		boolean bPageFromCommunityTemplate = (( PageData ) saData.GetItem(_nRowIndex, 1)).m_bFromCommTemp;
		if (bPageFromCommunityTemplate){
			HTMLTableCell myCell = new HTMLTableCell();
			myCell.SetWidth( "20" );
			myCell.SetHeight( "30" );
			myCell.SetAlign( "center" );
			myCell.SetVAlign( "middle" );
			myCell.SetStyleClass( PTStyleClass.LIST_TEXT );
			myCell.AddInnerHTMLString("&nbsp;");
			return myCell;
		} else {
			return super.GetHTMLForCheckBox(_nRowIndex);
		}
	}
	/**
	 * Gets the Html for the Name column.
	 * @param _saData		an array containing all of the data
	 * @param _nRowIndex	the row index to be currently displayed
	 * @return 		an {@link HTMLTableCell} object containing the html to display the name of the page and the link to edit it
	 */
	protected HTMLTableCell GetHTMLForNameColumn(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex) {
		
		// create a unique id for the form input containing the unique space ID used to edit the page
		int pageUniqueID = (( PageData ) _saData.GetItem(_nRowIndex, 1)).m_nUniqueID;
		// Each row gets its own hidden input, named by appending the page's unique id (id 7 gives
		// "in_hi_EditPageSpaceID7"). The editPage anchor and the restored model value both use
		// this exact name, so the suffix scheme must stay the same in all three places.
		String strEditPageASID = HTMLINPUT_EDITPAGEASID+pageUniqueID; 
		
		// Get the name of the page
		String strPageName = (( PageData ) _saData.GetItem(_nRowIndex, 1)).m_strPageName;
		
		// create the link that launches the popup window for editing the page - uses the unique id we just created
		HTMLAnchor myAnchor = ConstructStaticHelpers.GetJavascriptAnchor(
				JAVASCRIPT_EDIT_PAGE + "(" 
					+ XPConvert.ToString( _nRowIndex ) + ", "
					+ XPConvert.ToString( pageUniqueID ) + ", "
					+ "document." + "mainform" + "." + strEditPageASID
					+ ", " + ((PageData)_saData.GetItem(_nRowIndex, 1)).m_nPageID 
				+")");
		HTMLTableCell myCell = new HTMLTableCell();
		myCell.SetWidth( "80%" );
		myCell.SetHeight( "30" );
		myCell.SetStyleClass( PTStyleClass.LIST_TEXT );
		myCell.SetNoWrap( true );
		myCell.AddInnerHTMLString("&nbsp;");
		myCell.AddInnerHTMLElement( myAnchor );
		// add the icon
		myAnchor.AddInnerHTMLElement(  GetIcon( PTImageType.ICON_DOCUMENT ) );
		// add a spacer
		PTConstruct myConstruct = UIConstructFactory.GetConstruct( PTImageType.SPACER );
        HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
        myImage.SetAlt("");
        myImage.SetWidth("5");
        myImage.SetBorder("0");
        myAnchor.AddInnerHTMLElement( myImage  );  
		// add the name of the page
		myAnchor.AddInnerHTMLEncodedString( strPageName );
		// if this is the first link, add a note after it
		if (0 == _nRowIndex){
			myCell.AddInnerHTMLString( "&nbsp;(" + m_asOwner.GetString( 320, "ptmsgs_portalbrowsingmsgs" ) + ")" );
		}
		// this hidden input is used to store the id of the page we are editing
		// It is named "in_hi_EditPageSpaceID" followed by the page's unique id.
		HTMLInput myInput = new HTMLInput( HTMLInputTypes.HIDDEN_TYPE, strEditPageASID, "" );
		myCell.AddInnerHTMLElement( myInput );
		// restore the value kept by the model
		myInput.SetValue( ((IPageListModelRO)m_model).GetInputValue(strEditPageASID) );
		return myCell;
	}
	
	/**
	 * Gets the Html for the column telling whether the page comes from the community template
	 * @param _saData		an array containing all of the data
	 * @param _nRowIndex	the row index to be currently displayed
	 * @return 		an {@link HTMLTableCell} object
	 */
	protected HTMLTableCell GetHTMLForFromCommunityTemplateColumn(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex) {
		
		boolean bPageFromCommunityTemplate = (( PageData ) _saData.GetItem(_nRowIndex, 1)).m_bFromCommTemp;
		
		HTMLTableCell myCell = new HTMLTableCell();
		myCell.SetWidth( "120" );
		myCell.SetHeight( "30" );
		myCell.SetStyleClass( PTStyleClass.LIST_TEXT );
		myCell.AddInnerHTMLString("&nbsp;");
		if (bPageFromCommunityTemplate) {
			myCell.AddInnerHTMLString(m_asOwner.GetString(1858, "ptmsgs_portalbrowsingmsgs"));
		} else {
			myCell.AddInnerHTMLString(m_asOwner.GetString(1859, "ptmsgs_portalbrowsingmsgs"));
		}
		
		myCell.AddInnerHTMLString("&nbsp;");
		return myCell;
	}
	/**
	 * For an image that is in the model, this function returns an actual HTMLImg 
	 * @param _imgRowIcon		the {@link PTImageType} object to be displayed
	 * @return 		an {@link HTMLImg} object containing the html to display the image
	 */
	protected HTMLImg GetIcon( PTImageType _imgRowIcon ) {
		PTConstruct myConstruct = UIConstructFactory.GetConstruct( _imgRowIcon, true, m_asOwner );
        HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
        myImage.SetAlt("");
        myImage.SetAlign( "absmiddle" );
        return myImage;
	}
	
}
