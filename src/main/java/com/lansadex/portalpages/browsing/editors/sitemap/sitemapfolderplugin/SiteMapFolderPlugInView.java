/*
 * Renders the editor panel for one site-map folder: an action bar, then a table with one row per
 * link in the folder, or an empty-list message when there are none. Display assembles the HTML and
 * reads everything from the read-only model and from the owning activity space returned by
 * GetASOwner(). The action-bar anchors and checkboxes call client functions that only exist once
 * DisplayJavascript and DisplayDeleteJavascript have been emitted into the same page. Those
 * functions open selection trees or a web-link popup, and post back to SiteMapFolderPlugInControl
 * with action codes. Init must run first, because it decides which owner field GetASOwner()
 * returns.
 */
package com.lansadex.portalpages.browsing.editors.sitemap.sitemapfolderplugin;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.sitemap.linkselector.PTLink;
import com.lansadex.portalpages.browsing.sitemap.sitemappage.SiteMapAS;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.arraywrapper.PTSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.form.IFormAS;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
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

/**
 * Every render method reads m_model and resolves strings, images and URLs through GetASOwner(), so
 * Init has to run before any Display call.
 */
public class SiteMapFolderPlugInView extends EditorView
{
 	//**************************************************************************
	//*    LOGGER
	//**************************************************************************
	static private OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.sitemap.sitemapfolderplugin.SiteMapFolderPlugInView");

	/**
	 * Returns a new instance of this view
	 * @return a new instance of SiteMapFolderPlugInView
	 */
	public Object Create()
	{
		// Each call returns a new, uninitialized view that shares no state with this one; the
		// caller still has to call Init on it.
		return new SiteMapFolderPlugInView();
	}

	/**
	 * GetName() returns this value.
	 */
	public static final String				STR_MVC_CLASS_NAME = "SiteMapFolderPlugInView";
	/**
	 * The three subspace keys are set only on the "new tree" URLs in DisplayJavascript, one key
	 * for each kind of selection tree.
	 */
	public static final String				EXPERT_TREE_SUBSPACE = "ExpertTreeSubspace";
	public static final String				COMMPAGE_TREE_SUBSPACE = "CommPageTreeSubspace";
	public static final String				DOCUMENT_TREE_SUBSPACE = "DocumentTreeSubspace";

	//javascript actions
	private static final String JAVASCRIPT_SERVER_EXPERTTREE = "openServerExpertTree";
	/**
	 * Each submit name is used twice: it is the "Submit" argument of the matching new-tree URL,
	 * and it is also emitted as a JS function that calls postToSelf with that tree's action code
	 * from SiteMapFolderPlugInControl.
	 */
	private static final String JAVASCRIPT_SERVER_EXPERTSUBMIT = "submitExpert";
	private static final String JAVASCRIPT_SERVER_DOCUMENTTREE = "openServerDocumentTree";
	private static final String JAVASCRIPT_SERVER_DOCUMENTSUBMIT = "submitDocument";
	private static final String JAVASCRIPT_SERVER_COMMPAGETREE = "openServerCommPageTree";
	private static final String JAVASCRIPT_SERVER_COMMPAGESUBMIT = "submitCommPage";
	/**
	 * Name of the generated popup function; the add-web-link anchor calls it in its onclick.
	 */
	private static final String JAVASCRIPT_CREATELINKS = "openCreateWebLinks";
	/**
	 * Emitted by DisplayJavascript; the generated function returns false when a folder-name check
	 * fails and true otherwise.
	 */
	public static final String JAVASCRIPT_CHECKNAVLINKNAME = "checkNavLinkName";
    /**
     * Emitted only by DisplayDeleteJavascript, and called by the delete anchor in the action bar.
     */
    public static final String JAVASCRIPT_DELETE = "onDelete";
    public static final String JAVASCRIPT_CHECK_OBJECTS_SELECTED = "checkObjectsSelected";

	//hidden input
	public static final String HTMLHIDDEN_EXPERT_SPACE = "in_hi_HiddenExpertSpace";
	/**
	 * Each hidden input holds the sub-space ID that the model reports for its tree; the open-tree
	 * JS functions read its value to choose between starting a new tree and refreshing the
	 * existing one.
	 */
	public static final String HTMLHIDDEN_DOCUMENT_SPACE = "in_hi_HiddenDocumentSpace";
	public static final String HTMLHIDDEN_COMMPAGE_SPACE = "in_hi_HiddenCommPageSpace";

	public static final String HTMLINPUT_SMFOLDER_NAME = "in_tx_Name";
	public static final String HTMLINPUT_SMFOLDER_DESCRIPTION = "in_ta_Description";
	public static final String HTMLBUTTON_REPOST = "in_bu_repost";

	/**
	 * The select-all checkbox calls CheckRows, which copies its checked state onto every element
	 * named HTMLCHECKBOX_DELROW.
	 */
	public static final String  HTMLCHECKBOX_CHECKALL = "in_cb_CheckAll";
	/**
	 * Every row checkbox shares this one name, so a post carries one "type,id" value for each
	 * checked row.
	 */
	public static final String  HTMLCHECKBOX_DELROW = "in_cb_DelRow";
	/**
	 * Text input built by GetHTMLForNameRow and checked by the generated checkNavLinkName
	 * function.
	 */
	public static final String			HTMLINPUT_FOLDERNAME = "in_tx_FolderName";
    public static final String			HTMLBUTTON_LOCALIZE_NAME = "in_bu_LocalizeName";
	/**
	 * Member Attribute
	 */
	private SiteMapAS			m_asMyOwner;

	/**
	 * We need to be able to get the passed modelRO from the AS and also the AS
	 * to switch the Form Controls.
	 * @param _model    model to be used inside the view
	 * @param _asOwner  activity space that created the view
	 */
	public void Init( IModelRO _model, AActivitySpace _asOwner )
	{
		//check if we are in editInNewWindow Mode and overwrite the m_asOwner
		if ( _asOwner.GetName().equals("SiteMap") == true)
		{
			// When the owner is named "SiteMap" the base Init is skipped: the model is stored
			// here, the owner is kept only in m_asMyOwner, and m_asOwner is left null.
			m_model = _model;
			m_asMyOwner = (SiteMapAS)_asOwner; //used for GetString
			m_asOwner = null; //used for returning views
		}
		else
			super.Init(_model, _asOwner);
	}

	/**
	 * Returns m_asOwner when it is set and m_asMyOwner otherwise, so both Init paths resolve to
	 * the owning space. The code that reads m_asOwner directly runs only when the owner name is
	 * SubPortalEditor or SiteMapPortletPrefs, which is never the SiteMap case.
	 */
	private AActivitySpace GetASOwner()
	{
		//handles the two modes: a)editInPlace b)editInNewWindow
		if (m_asOwner == null)
			return m_asMyOwner;
		else
			return m_asOwner;
	}
	/**
	 * This method looks more complex than it actually is. All it does in
	 * displaying all the links, expert sub-spaces and Document sub-spaces.
	 *
	 * @return HTMLElement
	 */
    public HTMLElement Display()
    {
		// The collection receives, in this order: a start comment, the header, the action bar, the
		// link table and an end comment.
		HTMLElementCollection result = new HTMLElementCollection();
		try
		{
			//we need to access our model object
			int						nRowIndex;
			// If the model does not implement ISiteMapFolderPlugInModelRO, the ClassCastException
			// is caught below and rethrown as an XPException.
			ISiteMapFolderPlugInModelRO plugInModelRO = (ISiteMapFolderPlugInModelRO)m_model;
            // The links come back alphabetically sorted; each row's PTLink is read from column 1
            // with GetItem(row, 1), here and in GetHTMLForRow.
            PTSortedArrayWrapper arrLinks = plugInModelRO.GetLinksAlphaSorted();
            HTMLComment myComment = new HTMLComment("Display SiteMapFolderEditLinksView");
            result.AddInnerHTMLElement(myComment);

            result.AddInnerHTMLElement(super.GetHeaderView((GetASOwner().GetString(528, "ptmsgs_portalbrowsingmsgs"))));
            // The link count is passed so that the action bar can leave out the localize and
            // delete buttons when the folder is empty.
            result.AddInnerHTMLElement(GetHTMLForActionBar(arrLinks.GetCount()));

            HTMLTable myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("0");
            myTable.SetCellSpacing("2");

            // The rows of the table take one of two forms: the list with its name row, or the
            // two-row empty message.
            if (0 != arrLinks.GetCount())
            {
            	// The duplicate warning row comes first, above the name row and the select-all
            	// header.
            	if (plugInModelRO.IsDuplicated() == true)
            	{
					//display warning message
					HTMLTableRow myRow = new HTMLTableRow();
            		myTable.AddInnerHTMLElement(myRow);


					HTMLTableCell myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement(myCell);
					myCell.SetAutoFit(true);

					HTMLSpan mySpan = new HTMLSpan();
			        mySpan.SetStyleClass(PTStyleClass.ALERT_ERROR_TEXT);
			        mySpan.AddInnerHTMLString(GetASOwner().GetString(1552, "ptmsgs_portalbrowsingmsgs"));
			        myCell.AddInnerHTMLElement(mySpan);
            	}
            	// The folder-name input and the select-all header are rendered only when at least
            	// one link exists.
            	myTable.AddInnerHTMLElement(GetHTMLForNameRow());
            	myTable.AddInnerHTMLElement(GetHTMLForSubHeader());
                // Row styles alternate by index: rows 0, 2, 4 get LIST_ITEM_TWO_BG and rows 1, 3
                // get LIST_ITEM_ONE_BG.
                for(nRowIndex=0; nRowIndex < arrLinks.GetCount(); nRowIndex++)
                {
                    HTMLTableRow myRow = new HTMLTableRow();
                    myTable.AddInnerHTMLElement(myRow);
                    if ( 0 == nRowIndex % 2)
                        myRow.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
                   	else
                        myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
                    // Each row holds two cells, the checkbox and then the icon-and-name cell,
                    // which matches the colspan of 2 used by the name row, the sub-header and the
                    // empty-list rows.
                    myRow.AddInnerHTMLElement(GetHTMLForCheckBox((PTLink)arrLinks.GetItem(nRowIndex,1)));
                    myRow.AddInnerHTMLElement(GetHTMLForRow(arrLinks, nRowIndex));

                }
            }
            else //display empty list message
            {
            	// The empty case builds two full-width rows: an error-styled title (string 534)
            	// and then action-bar-styled text (string 533).
            	HTMLTableCell myCell = new HTMLTableCell();
            	myCell.SetColSpan("2");
            	myCell.SetStyleClass(PTStyleClass.ALERT_ERROR_TITLE);
            	myCell.AddInnerHTMLString(GetASOwner().GetString(534, "ptmsgs_portalbrowsingmsgs"));
				HTMLTableRow myRow = new HTMLTableRow();
   	    		myRow.AddInnerHTMLElement(myCell);
   	    		myTable.AddInnerHTMLElement(myRow);

   	    		myCell = new HTMLTableCell();
            	myCell.SetColSpan("2");
            	myCell.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
            	myCell.AddInnerHTMLString(GetASOwner().GetString(533, "ptmsgs_portalbrowsingmsgs"));

            	myRow = new HTMLTableRow();
   	    		myRow.AddInnerHTMLElement(myCell);
   	    		myTable.AddInnerHTMLElement(myRow);
            }


			// The end marker brackets this view's output in the page source, together with the
			// start comment.
			myComment = new HTMLComment("End: Display SiteMapFolderEditLinksView");
	        result.AddInnerHTMLElement(myComment);

			return result;
		}
		catch(Exception e)
		{
			// Any failure is logged and rethrown with localized string 532; the partly built
			// collection is discarded.
			log.Error(e,"SiteMapFolderEditLinksView::Display The following error occured when trying to display the HTML: "+e.getMessage());
			throw new XPException(GetASOwner().GetString(532, "ptmsgs_portalbrowsingmsgs"),e);
		}
	}

	/**
	 * Generates the javascript that is related to the different controls and
	 * returns it in the form of an HTMLScript Object
	 *
	 * @return HTMLScript
	 */
	public HTMLScript DisplayJavascript()
	{
		//declare HTMLScript used to put JS into the HTML
      	HTMLScript myScript = new HTMLScript("text/javaScript");
    	// This cast runs before the try, so a model of the wrong type escapes as a plain
    	// ClassCastException and is not wrapped in an XPException.
    	ISiteMapFolderPlugInModelRO plugInModelRO = (ISiteMapFolderPlugInModelRO)m_model;
		try
    	{
            XPStringBuilder sb = new XPStringBuilder(300);
    		sb.Append("function CheckRows()\n");
    		sb.Append("{ \n");
			sb.Append("  var frm = document.mainform; \n");
			sb.Append("  var len = frm.elements.length; \n");
			sb.Append("  var nValue = frm.");
			sb.Append(HTMLCHECKBOX_CHECKALL);
			sb.Append(".checked; \n");
			sb.Append("  var i = 0; \n");
			sb.Append("  \n");
			sb.Append("  for(i=0 ; i<len ; i++) \n");
			sb.Append("  { \n");
			// The match is on the exact name, so CheckRows toggles only the row checkboxes and not
			// the select-all box itself.
			sb.Append("    if (frm.elements[i].name == '").Append(HTMLCHECKBOX_DELROW).Append("') \n");
			sb.Append("    { \n");
			sb.Append("       frm.elements[i].checked = nValue;\n");
			sb.Append("    } \n");
			sb.Append("  } \n");
			sb.Append("}\n");
			myScript.AddInnerHTMLString(sb.ToString());


		 	// The popup URL reuses the owner's cached space, shows the SiteMapCreateWebLinkDP
		 	// display page and targets the owner's repost control with in_hi_PostToSelf set to 71.
		 	ASURL myPopUp = new ASURL(GetASOwner());
			myPopUp.SetLinkGetCachedSpace(GetASOwner());
		 	myPopUp.SetDisplayPage( "SiteMapCreateWebLinkDP" );
		 	// The owner must implement IFormAS here, or the ClassCastException is rethrown below
		 	// with the fixed message.
		 	myPopUp.SetControl(((IFormAS)GetASOwner()).GetRepostControlName());
		 	myPopUp.AddControlArgument( "in_hi_PostToSelf", 71);

	        sb = new XPStringBuilder(200);
        	// write the JS 
        	sb.Append("function ").Append(JAVASCRIPT_CREATELINKS).Append("()\n");
        	sb.Append("{\n");
			// The URL is placed inside a single-quoted JS literal, and the window is opened when
			// the function is called.
			sb.Append("\t\topenURL = '").Append(myPopUp.GetURLAsString()).Append("';\n");
			// window.open reuses a window named 'weblinks' if one is already open, so repeated
			// clicks load into the same 800x600 window.
			sb.Append("\t\twindow.open(openURL,'weblinks','status=no,toolbar=yes,menubar=no,resizable=yes,scrollbars=yes,location=no,width=800,height=600');\n");
			sb.Append("}\n");
			myScript.AddInnerHTMLString(sb.ToString());
    	}
	    catch(Exception e)
		{
			//log the message and rethrow error
			log.Error(e,"SiteMapFolderEditLinksView::DisplayJavascript The following error occured when trying to display the JavaScript: "+e.getMessage());
			// A failure here stops the method, so none of the tree, submit or validation functions
			// below are emitted.
			throw new XPException("No JS to display yet",e);
	    }
		//have to add javascript for expert and document sub-space handling
		try
    	{
			//event javascript for expert links
            XPStringBuilder sb = new XPStringBuilder(300);
			//declaration of oldExpertTree
			ASURL oldExpertTree = new ASURL(GetASOwner());
			// The "old" tree refreshes an existing Tree space; the spaceID of that space is not
			// known here and is appended in the browser from the hidden input.
			oldExpertTree.SetLinkCreateNewSpace("Tree", GetASOwner());
			oldExpertTree.SetControl("RefreshTree");
			// The selection passed in is the model's current user selection, so the refreshed tree
			// shows what is already linked.
			oldExpertTree.AddControlArgument("Select", plugInModelRO.GetSelectedUsersString());
			oldExpertTree.IsSubSpace();

			//declaration of newExpertTree
			ASURL newExpertTree = new ASURL(GetASOwner());
			// The "new" tree creates a Tree space under EXPERT_TREE_SUBSPACE and starts it at root
			// "1" with multi-select on.
			newExpertTree.SetLinkCreateNewSpace("Tree", GetASOwner());
			newExpertTree.SetSubSpaceKey(EXPERT_TREE_SUBSPACE);
			newExpertTree.SetControl("StartTree");
			newExpertTree.AddControlArgument("RootID", "1");
			newExpertTree.AddControlArgument("Multi", XPConvert.ToString(true));
			newExpertTree.AddControlArgument("SelectMd", XPConvert.ToString(2));
			newExpertTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));

			// These arguments name the form, the hidden input and the JS submit function that the
			// tree is given, tying the tree to HTMLHIDDEN_EXPERT_SPACE and submitExpert in this
			// page.
			newExpertTree.AddControlArgument("Form", "mainform");
		  	newExpertTree.AddControlArgument("Input", HTMLHIDDEN_EXPERT_SPACE);
			newExpertTree.AddControlArgument("Submit", JAVASCRIPT_SERVER_EXPERTSUBMIT);
			newExpertTree.AddControlArgument("Title", GetASOwner().GetString(442, "ptmsgs_portalbrowsingmsgs"));
			newExpertTree.AddControlArgument("Help", "PT_SelectLinks_Experts");
			newExpertTree.AddControlArgument("SubTitle", GetASOwner().GetString(442, "ptmsgs_portalbrowsingmsgs"));
			newExpertTree.AddControlArgument("Class", XPConvert.ToString(1));
			newExpertTree.AddControlArgument("Select", plugInModelRO.GetSelectedUsersString());

			//code for submit
			sb.Append("function ").Append(JAVASCRIPT_SERVER_EXPERTSUBMIT).Append("()\n");
			sb.Append("{\n");
			// The action code is written unquoted, so postToSelf receives whatever literal
			// POSTTOSELF_ACTION_EXPERTTREESUBMIT holds.
			sb.Append("  ").Append("postToSelf").Append("(").Append(SiteMapFolderPlugInControl.POSTTOSELF_ACTION_EXPERTTREESUBMIT).Append(");\n");
			sb.Append("}\n");
			myScript.AddInnerHTMLString(sb.ToString());

			//write code to open tree window
			String strJSUtilVersionPrefix = ConfigHelper.GetJSIncluderVersionPrefix("jsutil");
			
			sb = new XPStringBuilder(200);
			// The generated opener picks a URL at click time. Example: hidden value '' opens the
			// new-tree URL; hidden value '42' opens the old-tree URL followed by "&spaceID=42".
			// Both branches return false so that the anchor does not navigate.
			sb.Append("function ").Append(JAVASCRIPT_SERVER_EXPERTTREE).Append("(myInput)\n");
			sb.Append("{\n");
			sb.Append("  if (myInput.value == '') {\n");
			sb.Append("    "+strJSUtilVersionPrefix+"PTWindowUtil.openWindow('").Append(newExpertTree.GetURLAsString()).Append("','TREE',400,400,false); return false;\n");
			sb.Append("  } else {\n");
		  	sb.Append("    "+strJSUtilVersionPrefix+"PTWindowUtil.openWindow('").Append(oldExpertTree.GetURLAsString()).Append("&").Append("spaceID").Append("=' + myInput.value").Append(",'TREE',400,400,false); return false;\n");
		  	sb.Append("  }\n");
		  	sb.Append("}\n");
		  	myScript.AddInnerHTMLString(sb.ToString());

      		//event javascript for document links
      		sb = new XPStringBuilder(300);
			//declaration of oldDocumentTree
      		ASURL oldDocumentTree = new ASURL(GetASOwner());
			// The document tree follows the expert pattern with its own subspace key, hidden input
			// and submit function; only SelectMd, Class and the added DirMode argument differ.
			oldDocumentTree.SetLinkCreateNewSpace("Tree", GetASOwner());
			oldDocumentTree.SetControl("RefreshTree");
			// Both document-tree URLs carry the model's current directory-item selection.
			oldDocumentTree.AddControlArgument("Select", plugInModelRO.GetSelectedDirItemsAsString());
			oldDocumentTree.IsSubSpace();

			//declaration of newDocumentTree
			ASURL newDocumentTree = new ASURL(GetASOwner());
			newDocumentTree.SetLinkCreateNewSpace("Tree", GetASOwner());
			newDocumentTree.SetSubSpaceKey(DOCUMENT_TREE_SUBSPACE);
			newDocumentTree.SetControl("StartTree");
			newDocumentTree.AddControlArgument("RootID", "1");
			newDocumentTree.AddControlArgument("Multi", XPConvert.ToString(true));
			newDocumentTree.AddControlArgument("SelectMd", XPConvert.ToString(3));
			newDocumentTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));

			newDocumentTree.AddControlArgument("Form", "mainform");
		  	newDocumentTree.AddControlArgument("Input", HTMLHIDDEN_DOCUMENT_SPACE);
			newDocumentTree.AddControlArgument("Submit", JAVASCRIPT_SERVER_DOCUMENTSUBMIT);
			newDocumentTree.AddControlArgument("Title", GetASOwner().GetString(1627, "ptmsgs_portalbrowsingmsgs"));
			newDocumentTree.AddControlArgument("SubTitle",GetASOwner().GetString(1627, "ptmsgs_portalbrowsingmsgs"));
			newDocumentTree.AddControlArgument("Class", XPConvert.ToString(18));
			newDocumentTree.AddControlArgument("Select", plugInModelRO.GetSelectedDirItemsAsString());
			newDocumentTree.AddControlArgument("DirMode", 1);
			newDocumentTree.AddControlArgument("Help", "PT_SelectLinks_Documents");

			//code for submit
            sb.Append("function ").Append(JAVASCRIPT_SERVER_DOCUMENTSUBMIT).Append("()\n");
            sb.Append("{\n");
			// Posts back with the document-tree action code from SiteMapFolderPlugInControl.
			sb.Append("  ").Append("postToSelf").Append("(").Append(SiteMapFolderPlugInControl.POSTTOSELF_ACTION_DOCUMENTTREESUBMIT).Append(");\n");
			sb.Append("}\n");
			myScript.AddInnerHTMLString(sb.ToString());

			//write code to open tree window
			sb = new XPStringBuilder(200);
			sb.Append("function ").Append(JAVASCRIPT_SERVER_DOCUMENTTREE).Append("(myInput)\n");
			sb.Append("{\n");
			sb.Append("  if (myInput.value == '') {\n");
			sb.Append("    "+strJSUtilVersionPrefix+"PTWindowUtil.openWindow('").Append(newDocumentTree.GetURLAsString()).Append("','TREE',400,400,false); return false;\n");
			sb.Append("  } else {\n");
        	// Same runtime choice as the expert opener: an empty hidden document input starts a
        	// new tree, and any other value is appended as spaceID to the refresh URL.
        	sb.Append("    "+strJSUtilVersionPrefix+"PTWindowUtil.openWindow('").Append(oldDocumentTree.GetURLAsString()).Append("&").Append("spaceID").Append("=' + myInput.value").Append(",'TREE',400,400,false); return false;\n");
       		sb.Append("  }\n");
			sb.Append("}\n");
			myScript.AddInnerHTMLString(sb.ToString());

			//event javascript for community page links
			sb = new XPStringBuilder(300);
			//declaration of oldCommPageTree
			ASURL oldCommPageTree = new ASURL(GetASOwner());
			// Community pages use the ServerTree space with ServerRefreshTree and ServerStartTree
			// controls, and pass InterfaceType and InitData instead of RootID and Class.
			oldCommPageTree.SetLinkCreateNewSpace("ServerTree",  GetASOwner());
			oldCommPageTree.SetControl("ServerRefreshTree");
			// Both community-page URLs carry the model's current community-page selection.
			oldCommPageTree.AddControlArgument("Select", plugInModelRO.GetSelectedCommPagesAsString());
			oldCommPageTree.IsSubSpace();

			//declaration of newCommPageTree
			ASURL newCommPageTree =  new ASURL(GetASOwner());
			newCommPageTree.SetLinkCreateNewSpace("ServerTree", GetASOwner());
			newCommPageTree.SetSubSpaceKey(COMMPAGE_TREE_SUBSPACE);
			newCommPageTree.SetControl("ServerStartTree");
			newCommPageTree.AddControlArgument("InterfaceType", 3);
			newCommPageTree.AddControlArgument("InitData", 1);
			newCommPageTree.AddControlArgument("Multi", XPConvert.ToString(true));
			newCommPageTree.AddControlArgument("SelectMd", XPConvert.ToString(2));
			newCommPageTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
			newCommPageTree.AddControlArgument("Form", "mainform");
		  	newCommPageTree.AddControlArgument("Input", HTMLHIDDEN_COMMPAGE_SPACE);
			newCommPageTree.AddControlArgument("Submit", JAVASCRIPT_SERVER_COMMPAGESUBMIT);
			newCommPageTree.AddControlArgument("Title", GetASOwner().GetString(1626, "ptmsgs_portalbrowsingmsgs"));
			newCommPageTree.AddControlArgument("SubTitle", GetASOwner().GetString(1626, "ptmsgs_portalbrowsingmsgs"));
			newCommPageTree.AddControlArgument("Select", plugInModelRO.GetSelectedCommPagesAsString());
			newCommPageTree.AddControlArgument("Help", "PT_SelectLinks_CommunityPages");

			//code for submit
            sb.Append("function ").Append(JAVASCRIPT_SERVER_COMMPAGESUBMIT).Append("()\n");
            sb.Append("{\n");
			// Posts back with the community-page tree action code from SiteMapFolderPlugInControl.
			sb.Append("  ").Append("postToSelf").Append("(").Append(SiteMapFolderPlugInControl.POSTTOSELF_ACTION_COMMPAGETREESUBMIT).Append(");\n");
			sb.Append("}\n");
			myScript.AddInnerHTMLString(sb.ToString());

			//write code to open tree window
			sb = new XPStringBuilder(200);
			sb.Append("function ").Append(JAVASCRIPT_SERVER_COMMPAGETREE).Append("(myInput)\n");
			sb.Append("{\n");
			sb.Append("  if (myInput.value == '') {\n");
			sb.Append("    "+strJSUtilVersionPrefix+"PTWindowUtil.openWindow('").Append(newCommPageTree.GetURLAsString()).Append("','TREE',400,400,false); return false;\n");
			sb.Append("  } else {\n");
        	// Same runtime choice between a new and a refreshed tree, keyed on the community-page
        	// hidden input.
        	sb.Append("    "+strJSUtilVersionPrefix+"PTWindowUtil.openWindow('").Append(oldCommPageTree.GetURLAsString()).Append("&").Append("spaceID").Append("=' + myInput.value").Append(",'TREE',400,400,false); return false;\n");
        	sb.Append("  }\n");
			sb.Append("}\n");
			myScript.AddInnerHTMLString(sb.ToString());

			//write validation script
		    sb = new XPStringBuilder(200);
		    // IsValidFolderName accepts an empty string, because emptiness is checked separately
		    // by checkNavLinkName.
		    sb.Append("function IsValidFolderName(strString) ");
			sb.Append("{ \n");
			sb.Append("   var bResult = true; \n");
			sb.Append("\n");
			sb.Append("   if (strString.length == 0) return true; \n"); //empty is ok
			sb.Append("\n");
			// After Java unescaping, the JS searches for a backslash, a tab and a newline.
			// Example: "a\b" returns false, and "Sales" returns true.
			sb.Append("   if (-1 != strString.lastIndexOf(\"\\\\\") || -1 != strString.lastIndexOf(\"\\t\") || -1 != strString.lastIndexOf(\"\\n\")) \n");
			sb.Append("   { \n");
			sb.Append("      bResult = false;\n");
			sb.Append("   }\n");
			sb.Append("   return bResult;\n");
			sb.Append("}\n");

		    // The generated function always ends with return true; the two checks above that line
		    // are emitted only under the condition that follows.
		    sb.Append("function ").Append(JAVASCRIPT_CHECKNAVLINKNAME).Append("()\n");
		    sb.Append("{\n");
		    XPArrayList arrLinks = ((ISiteMapFolderPlugInModelRO)m_model).GetLinks();

		    // The checks are emitted only when the owner is the SubPortalEditor space and the
		    // model has at least one link; otherwise checkNavLinkName just returns true.
		    if(( GetASOwner().GetName()  == "SubPortalEditor" ) && ( arrLinks.GetSize() != 0 ))  {
		    // The first check rejects an empty folder name with string 2552; the second rejects
		    // backslash, tab or newline with string 2553. Either one returns false before the
		    // final return true.
		    sb.Append("  if (document.mainform." +HTMLINPUT_FOLDERNAME+".value == '') { \n");
		    //the name of the folder cannot be empty
		    sb.Append("\t\talert(\""+ m_asOwner.GetString(2552, "ptmsgs_portaladminmsgs")+"\");\n");
			sb.Append("      return false;\n");
			sb.Append("  }\n");
			sb.Append("  if (!IsValidFolderName(document.mainform." +HTMLINPUT_FOLDERNAME+".value)) { \n");
		    //the name of the folder should not contain backslash, tab or newline characters
		    sb.Append("\t\talert(\""+ m_asOwner.GetString(2553, "ptmsgs_portaladminmsgs")+"\");\n");
			sb.Append("      return false;\n");
			sb.Append("  }\n");
		    }
		    sb.Append("  return true;\n");
		    sb.Append("}\n");

            myScript.AddInnerHTMLString(sb.ToString());
		}
	    catch(Exception e)
		{
			//log the message and rethrow error
			log.Error(e,"FeaturesView::DisplayJavascript The following error occured when trying to display the JavaScript: "+e.getMessage());
			// Failures in the tree and validation block are rethrown with localized admin string
			// 888 and not with the fixed text used by the first block.
			throw new XPException(GetASOwner().GetString(888, "ptmsgs_portaladminmsgs"),e);
	    }

		return myScript;
    }

	/**
	 * Emits the two functions behind the delete anchor. onDelete is defined only here, so pages
	 * that show the delete button have to include this script as well as DisplayJavascript.
	 */
	public HTMLScript DisplayDeleteJavascript()
	{
		//declare HTMLScript used to put JS into the HTML
      	HTMLScript myScript = new HTMLScript("text/javaScript");
		try
		{
            XPStringBuilder sb = new XPStringBuilder(300);

           	//code to help with checking if checkboxes are checked
		    sb.Append("function ").Append(JAVASCRIPT_CHECK_OBJECTS_SELECTED).Append("()\n");
			sb.Append("{ \n");
			sb.Append("  var frm = document.mainform; \n");
			sb.Append("  var len = frm.elements.length; \n");
			sb.Append("  var i = 0; \n");
			sb.Append("  for(i=0 ; i<len ; i++) \n");
			sb.Append("  { \n");
			// This test matches names that contain HTMLCHECKBOX_DELROW anywhere (indexOf), unlike
			// CheckRows, which compares the name exactly; it returns true at the first checked
			// match.
			sb.Append("    if (frm.elements[i].name.indexOf('").Append(HTMLCHECKBOX_DELROW).Append("') >= 0) \n");
			sb.Append("    { \n");
			sb.Append("       if (frm.elements[i].checked)\n");
			sb.Append("    \t  { \n");
			sb.Append("    \t\t return true; \n");
			sb.Append("       } \n");
			sb.Append("    } \n");
			sb.Append("  } \n");
			sb.Append("  return false; \n");
			sb.Append("}\n");


            //write delete action code
            sb.Append("function ").Append(JAVASCRIPT_DELETE).Append("()\n");
            sb.Append("{\n");

			//check for checked checkboxes
		    sb.Append("  if (").Append(JAVASCRIPT_CHECK_OBJECTS_SELECTED).Append("() != true)\n");
   			sb.Append("  {\n");
			sb.Append("    alert('").Append(GetASOwner().GetString(  2577,
																	"ptmsgs_portaladminmsgs")).Append("');\n");
    		sb.Append("    return false;\n");
    		sb.Append("  }\n");

            // The delete action code is wrapped in single quotes, so postToSelf gets it as a JS
            // string, while the tree submits pass their codes unquoted.
            sb.Append("postToSelf").Append("('").Append(SiteMapFolderPlugInControl.POSTTOSELF_ACTION_DELETE).Append("');\n");
            sb.Append("}\n");
			myScript.AddInnerHTMLString(sb.ToString());
		}
		catch(Exception e)
		{
			//log the message and rethrow error
			log.Error(e,"SiteMapFolderEditLinksView::DisplayJavascript The following error occured when trying to display the JavaScript: "+e.getMessage());
			// The fixed message is rethrown after logging, and the partly built script is
			// discarded.
			throw new XPException("JS for Delete Action was not Displayed",e);
		}

		return myScript;
	}

	/********************************************************************************
	 *
	 * The following methods all display various parts of the HTML
	 *
	 ********************************************************************************/

	/**
	 * Returns HTML for a row in the table
	 *
	 * @return HTMLElement that contains the table cell for the row
	 */
	public HTMLElement GetHTMLForRow(PTSortedArrayWrapper _arrLinks,int _nRowIndex)
	{
		// The icon stays null and the name stays empty unless the link type matches a case in the
		// switch.
		HTMLImg linkImage = null;
		String linkName = "";

		// Column 1 of the sorted wrapper holds the PTLink, the same column that Display reads for
		// the checkbox.
		PTLink currLink = (PTLink) _arrLinks.GetItem(_nRowIndex,1);
		int linkType = currLink.nType;

		PTConstruct myConstruct;
	
		// icon and alt text depend on the link type
		switch(linkType)
    	{
			// Each case picks an icon and alt text by link type. Types 17, 18, 512 and 517 also
			// set absmiddle alignment; type 1 keeps the default alignment.
			case 1:
				myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_USER, true, GetASOwner());
				linkImage = (HTMLImg)myConstruct.GetHTMLElement();
				linkImage.SetAlt(GetASOwner().GetString(904, "ptmsgs_portalbrowsingmsgs"));
				linkName = currLink.strName;
				break;
			case 17:
				myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_FOLDER, true, GetASOwner());
				linkImage = (HTMLImg)myConstruct.GetHTMLElement();
                linkImage.SetAlign("absmiddle");
				linkImage.SetAlt(GetASOwner().GetString(857, "ptmsgs_portalbrowsingmsgs"));
                linkName = currLink.strName;
				break;
			case 18:
				myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_DOCUMENT, true, GetASOwner());
				linkImage = (HTMLImg)myConstruct.GetHTMLElement();
                linkImage.SetAlign("absmiddle");
				linkImage.SetAlt(GetASOwner().GetString(184, "ptmsgs_portalbrowsingmsgs"));
				linkName = currLink.strName;
				break;
			case 512:
				myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_COMMUNITY, true, GetASOwner());
				linkImage = (HTMLImg)myConstruct.GetHTMLElement();
                linkImage.SetAlign("absmiddle");
				linkImage.SetAlt(GetASOwner().GetString(901, "ptmsgs_portalbrowsingmsgs"));
				linkName = currLink.strName;
				break;
			case 517:
				myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_URL, true, GetASOwner());
				linkImage = (HTMLImg)myConstruct.GetHTMLElement();
                linkImage.SetAlign("absmiddle");
				linkImage.SetAlt(GetASOwner().GetString(952, "ptmsgs_portalbrowsingmsgs"));
				linkName = currLink.strName;
				break;
			// For any other type the cell gets only its two &nbsp; paddings: no icon and an empty
			// name.
			default:
				break;
		}
		//creating the cell
		HTMLTableCell myCell = new HTMLTableCell();
        try
		{
       		 // The 100% width takes whatever the 20-pixel checkbox cell leaves in the row.
       		 myCell.SetWidth("100%");
       		 myCell.SetHeight("25");
       		 myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
       		 myCell.SetNoWrap(true);
            myCell.AddInnerHTMLString("&nbsp;");
            // The null check covers the default case, where no icon was built.
            if (null != linkImage)
        	    myCell.AddInnerHTMLElement(linkImage);
            myCell.AddInnerHTMLString("&nbsp;");
            // Only the link name is HTML-encoded. The icon element and the &nbsp; padding go in as
            // raw markup.
            myCell.AddInnerHTMLEncodedString(linkName);
		}
		catch (HTMLException e)
		{
			// HTML errors are logged and the partly filled cell is still returned, so one bad row
			// does not fail the whole Display.
			log.Error(e.getMessage());
		}

		return myCell;
	}

	/**
	 * Returns the name of this pattern
	 * @return String containing the name this pattern
	 */
	public String GetName()
	{
		// Returns the constant and not the runtime class name, so subclasses report the same name
		// unless they override this method.
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Displays the Action Bar: links to AddWebLink, AddDocument, AddExpert,
	 * AddCommPage, DeleteWebLink
	 *
	 * @return HTMLTable Table that makes up the ActionBar
	 */
	public HTMLTable GetHTMLForActionBar(int nRowCount)
	{
		// Buttons are added in a fixed order: web link, expert, then document and community page
		// if enabled, localize and delete if links exist, detach if duplicated, and finally a
		// filler cell.
		ISiteMapFolderPlugInModelRO plugInModelRO = (ISiteMapFolderPlugInModelRO)m_model;
		//flag that we are in sitemap, and we need to style the actionbar
		boolean bIsSiteMapPage = true;
		// On the SiteMap owner the row uses the directory style and the first buttons have no
		// dividers between them. Example: SiteMap owner, directory on, communities off, 3 links,
		// no duplicate gives web link, expert, document, delete, divider, filler.
		if (GetASOwner().GetName().equals("SiteMap") == false)
			bIsSiteMapPage = false;

        //constructing HTMLObjects
        HTMLTable myTable = new HTMLTable();

       	myTable.SetBorder("0");
       	myTable.SetCellPadding("0");
       	myTable.SetCellSpacing("0");

        HTMLTableRow myRow = new HTMLTableRow();
       	myTable.AddInnerHTMLElement(myRow);
       	//style depends upon if rendered on sitemap or on webpage
       	if ( bIsSiteMapPage == true )
       		myRow.SetStyleClass(PTStyleClass.ACTIONBAR_DIR_BG);
       	else
        	myRow.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);

  		myRow.AddInnerHTMLElement(GetHTMLForAddWebLinkAction());
  		if ( bIsSiteMapPage == false )
  		 myRow.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());
  		myRow.AddInnerHTMLElement(GetHTMLForAddExpertAction());
  		if ( bIsSiteMapPage == false )
  		  myRow.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());
  		if (plugInModelRO.IsDirectoryEnabled())
  		{
  			myRow.AddInnerHTMLElement(GetHTMLForAddDocumentAction());
  			if ( bIsSiteMapPage == false )
  		  		myRow.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());
  		}
  		if (plugInModelRO.AreCommunitiesEnabled())
  		{
  			myRow.AddInnerHTMLElement(GetHTMLForAddCommPageAction());
  			if ( bIsSiteMapPage == false )
  		  		myRow.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());
  		}
  		//don't render the add localized name and delete buttons if there are no links in sitemap folder
  		if ( nRowCount != 0 )
  		{
  			// The localize-name button appears only for these two owner spaces, and only when the
  			// folder has links.
  			if (( GetASOwner().GetName()  == "SubPortalEditor" ) || ( GetASOwner().GetName()  == "SiteMapPortletPrefs" ))
			{
	  			myRow.AddInnerHTMLElement(GetHTMLForAddLocalizedNameAction());
	  		  	myRow.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());
	  		}
  			// Delete and its divider are always added together, on every owner, whenever at least
  			// one link exists.
  			myRow.AddInnerHTMLElement(GetHTMLForDeleteAction());
  			myRow.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());
  		}
  		
  		// The detach button depends only on the duplicate flag, not on the link count.
  		if (((ISiteMapFolderPlugInModelRO)m_model).IsDuplicated() == true)
  			myRow.AddInnerHTMLElement(GetHTMLForDetachAction());
     	//filler - empty cell to give allignment
    	HTMLTableCell myCell = new HTMLTableCell();
    	myRow.AddInnerHTMLElement(myCell);
    	myCell.SetWidth("100%");
    	myCell.SetHeight("25");
        myCell.AddInnerHTMLString("&nbsp;");
        return myTable;
	}

	/**
	 * Builds the detach button. Unlike the other buttons, it posts back directly with the literal
	 * argument 12 instead of a named JS function or a SiteMapFolderPlugInControl constant.
	 */
	protected HTMLTableCell GetHTMLForDetachAction() {
        // Building action bar cell for detaching the duplicate
   		HTMLTableCell myCell = new HTMLTableCell();
   		//render the cell action bar code
		myCell.SetHeight("25");
		myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
		myCell.SetNoWrap(true);
		myCell.AddInnerHTMLString("&nbsp;");

		//preparing the anchor
		PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_UNLOCK, true, GetASOwner());
		HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
		// String 1517 serves as both the image alt text and the visible label.
		myImage.SetAlt(GetASOwner().GetString(1517, "ptmsgs_portalbrowsingmsgs"));
		myImage.SetAlign("absmiddle");

		HTMLAnchor myAnchor = new HTMLAnchor("#");
		// Returning false stops the "#" href from scrolling the page after postToSelf runs.
		myAnchor.SetOnClick("postToSelf(12); return false;");
		myAnchor.AddInnerHTMLElement(myImage);

		//preparing the text
		HTMLSpan mySpan = new HTMLSpan();
		myAnchor.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
		mySpan.AddInnerHTMLString(GetASOwner().GetString(1517, "ptmsgs_portalbrowsingmsgs"));
		mySpan.AddInnerHTMLString("&nbsp;");
		mySpan.AddInnerHTMLString("&nbsp;");

		myCell.AddInnerHTMLElement(myAnchor);
		myCell.AddInnerHTMLString("&nbsp;");

		return myCell;

	}

	
	/*************************************************************************
	 *
	 * ActionBar Methods
	 *
	 ************************************************************************/

	/**
	 * Returns a table cell that creates an action bar item for web links
	 *
	 * @return HTMLTableCell
	 */
	protected HTMLTableCell GetHTMLForAddWebLinkAction()
	{
		// Building action bar cell for Web Link
   		HTMLTableCell myCell = new HTMLTableCell();

   		//render the cell action bar code
		myCell.SetHeight("25");
		myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
		myCell.SetNoWrap(true);
		myCell.AddInnerHTMLString("&nbsp;");

		//preparing the anchor
		PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_ADD, true, GetASOwner());
		HTMLImg myAddImage = (HTMLImg)myConstruct.GetHTMLElement();
		// The add image gets an empty alt because the URL icon next to it and the span text both
		// carry label 529.
		myAddImage.SetAlt("");
		myAddImage.SetAlign("absmiddle");

		myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_URL, true, GetASOwner());
		HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
		myImage.SetAlt(GetASOwner().GetString(529, "ptmsgs_portalbrowsingmsgs"));
		myImage.SetAlign("absmiddle");

		HTMLAnchor myAnchor = new HTMLAnchor("#");
		// openCreateWebLinks is defined only by DisplayJavascript, so that script has to be on the
		// page for this button to work.
		myAnchor.SetOnClick(JAVASCRIPT_CREATELINKS+"(); return false;");
		myAnchor.AddInnerHTMLElement(myAddImage);
		myAnchor.AddInnerHTMLElement(myImage);

		//preparing the text
		HTMLSpan mySpan = new HTMLSpan();
		myAnchor.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
		mySpan.AddInnerHTMLString(GetASOwner().GetString(529, "ptmsgs_portalbrowsingmsgs"));
		mySpan.AddInnerHTMLString("&nbsp;");
		mySpan.AddInnerHTMLString("&nbsp;");

		myCell.AddInnerHTMLElement(myAnchor);
		myCell.AddInnerHTMLString("&nbsp;");

		return myCell;
	}

	/**
	 * Returns a table cell that creates an action bar item for adding expert links
	 *
	 * @return HTMLTableCell
	 */
	protected HTMLTableCell GetHTMLForAddExpertAction()
	{
		// Building action bar cell for experts
   		HTMLTableCell 		myCell = new HTMLTableCell();

   		//render the cell action bar code
		myCell.SetHeight("25");
		myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
		myCell.SetNoWrap(true);
		myCell.AddInnerHTMLString("&nbsp;");

		//preparing the anchor
		PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_ADD, true, GetASOwner());
		HTMLImg myAddImage = (HTMLImg)myConstruct.GetHTMLElement();
		myAddImage.SetAlt("");
		myAddImage.SetAlign("absmiddle");

		myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_USER, true, GetASOwner());
		HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
		myImage.SetAlt(GetASOwner().GetString(442, "ptmsgs_portalbrowsingmsgs"));
		myImage.SetAlign("absmiddle");

		//add the hidden input
		HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_EXPERT_SPACE, "");
		myCell.AddInnerHTMLElement(myInput);
		myInput.SetValue(((ISiteMapFolderPlugInModelRO)m_model).GetExpertSubSpaceID());

		HTMLAnchor myAnchor = new HTMLAnchor("#");
		// The onclick passes the hidden input element itself, so the opener can read its value
		// when the user clicks.
		myAnchor.SetOnClick(JAVASCRIPT_SERVER_EXPERTTREE + "(document.mainform."+HTMLHIDDEN_EXPERT_SPACE+"); return false;");

		myAnchor.AddInnerHTMLElement(myAddImage);
		myAnchor.AddInnerHTMLElement(myImage);

		//preparing the text
		HTMLSpan mySpan = new HTMLSpan();
		myAnchor.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
		mySpan.AddInnerHTMLString(GetASOwner().GetString(442, "ptmsgs_portalbrowsingmsgs"));
		mySpan.AddInnerHTMLString("&nbsp;");
		mySpan.AddInnerHTMLString("&nbsp;");

		myCell.AddInnerHTMLElement(myAnchor);
		myCell.AddInnerHTMLString("&nbsp;");

		return myCell;
	}

	/**
	 * Returns a table cell that creates an action bar item for adding documents
	 *
	 * @return HTMLTableCell
	 */
	protected HTMLTableCell GetHTMLForAddDocumentAction()
	{
		// Building action bar cell for document
   		HTMLTableCell 		myCell = new HTMLTableCell();

   		//render the cell action bar code
		myCell.SetHeight("25");
		myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
		myCell.SetNoWrap(true);
		myCell.AddInnerHTMLString("&nbsp;");

		//preparing the anchor
		PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_ADD, true, GetASOwner());
		HTMLImg myAddImage = (HTMLImg)myConstruct.GetHTMLElement();
		myAddImage.SetAlt("");
		myAddImage.SetAlign("absmiddle");

		myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_DOCUMENT, true, GetASOwner());
		HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
		myImage.SetAlt(GetASOwner().GetString(1495, "ptmsgs_portalbrowsingmsgs"));
		myImage.SetAlign("absmiddle");

		//add the hidden input
		HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_DOCUMENT_SPACE, "");
		myCell.AddInnerHTMLElement(myInput);
		myInput.SetValue(((ISiteMapFolderPlugInModelRO)m_model).GetDocumentSubSpaceID());

		HTMLAnchor myAnchor = new HTMLAnchor("#");
		// Passes the hidden document input element to the generated opener.
		myAnchor.SetOnClick(JAVASCRIPT_SERVER_DOCUMENTTREE + "(document.mainform."+HTMLHIDDEN_DOCUMENT_SPACE+"); return false;");
		myAnchor.AddInnerHTMLElement(myAddImage);
		myAnchor.AddInnerHTMLElement(myImage);

		//preparing the text
		HTMLSpan mySpan = new HTMLSpan();
		myAnchor.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
		mySpan.AddInnerHTMLString(GetASOwner().GetString(1495, "ptmsgs_portalbrowsingmsgs"));
		mySpan.AddInnerHTMLString("&nbsp;");
		mySpan.AddInnerHTMLString("&nbsp;");

		myCell.AddInnerHTMLElement(myAnchor);
		myCell.AddInnerHTMLString("&nbsp;");

		return myCell;
	}

	/**
	 * Returns a table cell that creates an action bar item for adding comm pages
	 *
	 * @return HTMLTableCell
	 */
	protected HTMLTableCell GetHTMLForAddCommPageAction()
	{
		// Building action bar cell for communities
   		HTMLTableCell 		myCell = new HTMLTableCell();
   		//render the cell action bar code
		myCell.SetHeight("25");
		myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
		myCell.SetNoWrap(true);
		myCell.AddInnerHTMLString("&nbsp;");

		//preparing the anchor
		PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_ADD, true, GetASOwner());
		HTMLImg myAddImage = (HTMLImg)myConstruct.GetHTMLElement();
		myAddImage.SetAlt("");
		myAddImage.SetAlign("absmiddle");

		myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_COMMUNITY, true, GetASOwner());
		HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
		myImage.SetAlt(GetASOwner().GetString(1496, "ptmsgs_portalbrowsingmsgs"));
		myImage.SetAlign("absmiddle");

		//add the hidden input
		HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_COMMPAGE_SPACE, "");
		myCell.AddInnerHTMLElement(myInput);
		myInput.SetValue(((ISiteMapFolderPlugInModelRO)m_model).GetCommPageSubSpaceID());

		HTMLAnchor myAnchor = new HTMLAnchor("#");
		// Passes the hidden community-page input element to the generated opener.
		myAnchor.SetOnClick(JAVASCRIPT_SERVER_COMMPAGETREE + "(document.mainform."+HTMLHIDDEN_COMMPAGE_SPACE+"); return false;");

		myAnchor.AddInnerHTMLElement(myAddImage);
		myAnchor.AddInnerHTMLElement(myImage);

		//preparing the text
		HTMLSpan mySpan = new HTMLSpan();
		myAnchor.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
		mySpan.AddInnerHTMLString(GetASOwner().GetString(1496, "ptmsgs_portalbrowsingmsgs"));
		mySpan.AddInnerHTMLString("&nbsp;");
		mySpan.AddInnerHTMLString("&nbsp;");

		myCell.AddInnerHTMLElement(myAnchor);
		myCell.AddInnerHTMLString("&nbsp;");

		return myCell;
	}

	protected HTMLTableCell GetHTMLForAddLocalizedNameAction()
	{
		//localized the folder names
		//render the cell action bar code
   		HTMLTableCell 		myCell = new HTMLTableCell();
		myCell.SetHeight("25");
		myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
		myCell.SetNoWrap(true);
		myCell.AddInnerHTMLString("&nbsp;");

		//preparing the anchor
		PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_ADD, true, GetASOwner());
		HTMLImg myAddImage = (HTMLImg)myConstruct.GetHTMLElement();
		myAddImage.SetAlt("");
		myAddImage.SetAlign("absmiddle");

		myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_LOCALE_SETTINGS, true, GetASOwner());
		HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
		myImage.SetAlt(GetASOwner().GetString(529, "ptmsgs_portalbrowsingmsgs"));
		myImage.SetAlign("absmiddle");

		//URL of the editor's localize name page
		ASURL editNameURL = new ASURL(m_asOwner);
		editNameURL.SetLinkCreateNewSpace("SiteMapFolderEditor", m_asOwner);
		editNameURL.SetControl("EditorStart");
		// Starts the SiteMapFolderEditor space on its localize-name page for this folder; objectID
		// comes from the model.
		editNameURL.AddControlArgument("editorType", 2);
		editNameURL.AddControlArgument("classID", 515);
		editNameURL.AddControlArgument("EditType", 0);
		editNameURL.AddControlArgument("LocalizeNamePage", 1);
		editNameURL.AddControlArgument("objectID", ((ISiteMapFolderPlugInModelRO) m_model).GetObjectID());
    	editNameURL.SetSubSpaceKey("SiteMapFolderPlugInView");

		HTMLAnchor myAnchor = new HTMLAnchor("#");
		// OpenLargePreviewWindow is called by name; it is not among the functions that either
		// script in this view emits.
		myAnchor.SetOnClick("OpenLargePreviewWindow('"+editNameURL.GetURLAsString()+"');" + "return false;");
		myAnchor.AddInnerHTMLElement(myAddImage);
		myAnchor.AddInnerHTMLElement(myImage);

		//preparing the text
		HTMLSpan mySpan = new HTMLSpan();
		myAnchor.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
		mySpan.AddInnerHTMLString(GetASOwner().GetString(1739, "ptmsgs_portalbrowsingmsgs"));
		mySpan.AddInnerHTMLString("&nbsp;");
		mySpan.AddInnerHTMLString("&nbsp;");

		myCell.AddInnerHTMLElement(myAnchor);
		myCell.AddInnerHTMLString("&nbsp;");

		return myCell;	
	}
	
	
	
	/*************************************************************************
	 *
	 * List View Methods
	 *
	 ************************************************************************/

	/**
	 * Returns a table cell the contains a checkbox for the row
	 *
	 * @return HTMLTableCell
	 */
	protected HTMLTableCell GetHTMLForCheckBox(PTLink link)
	{
		// The ID placed in the checkbox value depends on the link type: 517 uses nObjectID, 512
		// uses nPageID, and every other type uses nLinkObjectID.
		int nUniqueID;

   		//the id that identifies the link depends on its type
   		if (link.nType == 517)
   		   nUniqueID = link.nObjectID;
   		else if (link.nType == 512)
   			nUniqueID = link.nPageID;
   		else
   			nUniqueID = link.nLinkObjectID;

   		HTMLTableCell myCell = new HTMLTableCell();
   		myCell.SetWidth("20");
   		myCell.SetHeight("30");
   		myCell.SetAlign("center");
   		myCell.SetVAlign("middle");
   		myCell.SetStyleClass(PTStyleClass.LIST_TEXT);

        HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_DELROW, GetASOwner().GetString(531, "ptmsgs_portalbrowsingmsgs"));
        myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
        // The value is "type,id". Example: a type-512 link with nPageID 305 posts "512,305"; a
        // type-1 link with nLinkObjectID 7 posts "1,7".
        myInput.SetValue(link.nType+","+nUniqueID);
        myCell.AddInnerHTMLElement(myInput);

        return myCell;

	}

	/**
	 * Returns a table cell for the delete action
	 *
	 * @return HTMLTableCell
	 */
	protected HTMLTableCell GetHTMLForDeleteAction()
	{
   		HTMLTableCell myCell = new HTMLTableCell();
   		myCell.SetHeight("25");
   		myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
   		myCell.SetNoWrap(true);
      	myCell.AddInnerHTMLString("&nbsp;");

      	// The delete button shows only the remove icon, with empty alt text and no label span.
      	PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_REMOVE, true, GetASOwner());

		HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
		myImage.SetAlt("");
		myImage.SetAlign("absmiddle");

		HTMLAnchor myAnchor = new HTMLAnchor("#");
		// onDelete comes from DisplayDeleteJavascript; it posts only when at least one row
		// checkbox is checked.
		myAnchor.SetOnClick(JAVASCRIPT_DELETE+"(); return false;");
		myAnchor.AddInnerHTMLElement(myImage);

		myCell.AddInnerHTMLElement(myAnchor);

		myCell.AddInnerHTMLString("&nbsp;");

		return myCell;
	}

	/**
	 * Returns a table cell to provide whitespace in the Action bar
	 *
	 * @return HTMLTableCell
	 */
	protected HTMLTableCell GetHTMLForEmptyCellInActionBar()
	{
		// A divider cell holding a 1x1 spacer image gives the divider style something to render
		// around.
		HTMLTableCell myCell = new HTMLTableCell();
		myCell.SetHeight("25");
		myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);
        PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER, true, GetASOwner());
        HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
        myImage.SetAlt("");
        myImage.SetWidth("1");
        myImage.SetHeight("1");
        myImage.SetBorder("0");
        myCell.AddInnerHTMLElement(myImage);
        return myCell;
	}
	
	/**
	 * Builds the editable folder-name row, spanning both columns above the sub-header.
	 */
	public HTMLTableRow GetHTMLForNameRow()
	{
		//create the row
        HTMLTableRow myRow = new HTMLTableRow();
        myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
        
    	HTMLTableCell myCell = new HTMLTableCell();
    	myCell.SetWidth("100%");
       	myCell.SetNoWrap(true);
        myCell.SetColSpan("2");
        myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
        myRow.AddInnerHTMLElement(myCell); 

        HTMLSpan mySpan = new HTMLSpan();
		mySpan.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
		mySpan.AddInnerHTMLString(GetASOwner().GetString(1488, "ptmsgs_portalbrowsingmsgs"));
		mySpan.AddInnerHTMLString("&nbsp;");
		myCell.AddInnerHTMLElement(mySpan);
 
	    HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_FOLDERNAME, GetASOwner().GetString(1488, "ptmsgs_portalbrowsingmsgs"));
		myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
		myInput.SetSize("30");
		// Input is capped at 63 characters; the initial value is the localized name of the model's
		// PT object.
		myInput.SetMaxLength("63");
		myInput.SetValue(((ISiteMapFolderPlugInModelRO)m_model).GetPTObject().GetLocalizedName());
		myCell.AddInnerHTMLElement(myInput);

		return myRow;		
	}
	/**
	 * Returns the HTMLTableRow that is the dark gray line between the action
	 * bar and the column header
	 * @return HTMLTableRow containing the select-all checkbox
	 */
	protected HTMLTableRow GetHTMLForSubHeader()
	{
	    HTMLTableRow myRow = new HTMLTableRow();
	    // The single cell spans both columns, so the select-all box lines up above the row
	    // checkboxes.
	    myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
		HTMLTableCell myCell =  new HTMLTableCell();
		myCell.SetColSpan("2");
		myRow.AddInnerHTMLElement(myCell);

		myCell.SetVAlign("middle");
		myCell.SetStyleClass(PTStyleClass.LIST_TEXT);

		//creating the select-all checkbox
		HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_CHECKALL, GetASOwner().GetString(530, "ptmsgs_portalbrowsingmsgs"));
		myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
        // CheckRows is emitted by DisplayJavascript; clicking this box copies its state onto every
        // row checkbox.
        myInput.SetOnClick("CheckRows();");
        myCell.AddInnerHTMLElement(myInput);
        return myRow;
	}
}
