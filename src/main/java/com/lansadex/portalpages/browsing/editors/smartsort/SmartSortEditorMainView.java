/*
 * Renders the smart sort editor page as HTML: two folder lists, group 0 for source folders and
 * group 1 for destination folders, each with a header, an action bar, a sortable checkbox list and
 * an options panel. Display lays these out in a fixed order and reads every value from the
 * read-only model returned by GetModel. DisplayJavascript emits the two folder tree scripts and
 * the client-side check-all function that the list checkboxes call. Form field names are built
 * from shared constants plus the group number, so the HTML, the script and the code reading the
 * posted form must agree on them. Per-group action codes are 80, 81 and 82 plus 1000 times the
 * group, posted through postToSelf, and the only mutable state is the row style used to alternate
 * list colours.
 */
package com.lansadex.portalpages.browsing.editors.smartsort;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPCollections;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.helpers.Spacer;
import com.lansadex.portalpages.common.helpers.TreeHelper;
import com.lansadex.portalpages.common.objects.sort.PTObjectIdNamePair;
import com.lansadex.portalpages.common.objects.sort.PTObjectNameComparator;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.server.IPTFolder;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLP;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class SmartSortEditorMainView
	extends EditorView
	implements IView
{
	/**
	 * Shared by every instance; GetImage, Display and DisplayJavascript log failures here before
	 * rethrowing them as XPException.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), SmartSortEditorMainView.class.getCanonicalName());

	// The name to refer to this mvc class.
	public static final String STR_MVC_CLASS_NAME = "SmartSortEditorMain";

	//Checkboxes
	public static final String HTMLCHECKBOX_FOLDER = "in_cb_folder_";  //suffixed with the group number
	/**
	 * Option checkboxes built with these names all post the value 1, and like any HTML checkbox
	 * they are only submitted when checked. The spelling here is the posted field name, so it must
	 * stay as it is.
	 */
	public static final String HTMLCHECKBOX_RECOURSIVE = "in_cb_recoursive";
	public static final String HTMLCHECKBOX_MOVE = "in_cb_move";
	public static final String HTMLCHECKBOX_APPROVE = "in_cb_approve";
	public static final String HTMLCHECKBOX_FILTER = "in_cb_filter";

	/**
	 * Hidden field shared by both folder trees; DisplayHiddenInputs fills it on each render with
	 * the model's last tree space id.
	 */
	public static final String HTMLHIDDEN_SPACEID = "in_hi_CatalogFolderSpaceID";
	/**
	 * Hidden field handed to TreeHelper for both trees; DisplayHiddenInputs clears it on every
	 * render.
	 */
	public static final String HTMLHIDDEN_TREEREPOST = "in_hi_CatalogFolderRepostAction";
	/**
	 * Prefix of the per-group hidden counter, for example in_hi_checkall_0. The check-all script
	 * finds it by this id plus the group, and -1 in it means the boxes have not been counted yet.
	 */
	public static final String HTMLHIDDEN_CHECKALL_CNT = "in_hi_checkall_";
	
	public static final String JAVASCRIPT_CATALOGFOLDERTREE = "openCatalogFolderTree";
	/**
	 * Name of the generated script function; the onclick handlers built in DisplayFolderListHeader
	 * and DisplayFolderListItem call it by this name, so all three must change together.
	 */
	public static final String JAVASCRIPT_CHECKALLFOLDERS = "checkAllFolderRows";
	

	/**
	 * The action bar anchor and the matching tree script must use the same space name: group 0
	 * opens the source tree and group 1 the destination tree.
	 */
	public static final String DESTINATION_FOLDERTREESPACE = "FolderTreeDestination";
	public static final String SOURCE_FOLDERTREESPACE = "FolderTreeSource";

	/**
	 * Static and shared by all instances; Display emits it after each folder list to separate the
	 * list from its options panel.
	 */
	protected static Spacer spacer15 = new Spacer("15");

	//Current alternating style of the folder list rows
	protected PTStyleClass m_styleListItem = null;
	
	/**
	 * Gets the image construct for the type from the factory, then sets alt text, a zero border
	 * and the given width and height. Any failure, including the cast to HTMLImg, is logged and
	 * rethrown as XPException with message 562 plus " (Image)", so callers never receive a null
	 * image.
	 */
	public HTMLImg GetImage(PTImageType type, String alt, String w, String h)
	{
		try
		{
			//Get Construct and HTML Element
			PTConstruct myConstruct = UIConstructFactory.GetConstruct(type, true, m_asOwner);
			HTMLImg myImg = (HTMLImg) myConstruct.GetHTMLElement();

			//Set Attributes of the HTML Element
			myImg.SetAlt(alt);
			myImg.SetBorder("0");
			myImg.SetWidth(w);
			myImg.SetHeight(h);

			return myImg;
		}
		catch (Exception e)
		{
			log.Error(e, "SmartSortEditorMainView.GetImage couldn't get image: " + e.getMessage());
			throw new XPException(m_asOwner.GetString(562, "ptmsgs_portalbrowsingmsgs") + " (Image)", e);
		}
	}

	/**
	 * Instantiates a new instance of this class.
	 */
	public Object Create()
	{
		// Returns a fresh view with no state copied from this one, so its m_styleListItem starts
		// null.
		return new SmartSortEditorMainView();
	}

	/**
	 * Displays the HTML.
	 */
	public HTMLElement Display()
	{
		try
		{
			// Order matters: hidden inputs come first, then the group 0 source block, a break, and
			// the group 1 destination block. The group number passed down keeps the two lists'
			// field names, counters and action codes apart.
			HTMLElementCollection result = new HTMLElementCollection();
			HTMLComment myComment;
			myComment = new HTMLComment("Begin: Display SmartSortEditorMainView");
			result.AddInnerHTMLElement(myComment);

			DisplayHiddenInputs(result);

			int group = 0;
			DisplayObjectHeader(result, m_asOwner.GetString(557, "ptmsgs_portalbrowsingmsgs"));
			DisplayActionBar(result, group);
			DisplayFolderList(result, group);
			spacer15.display(result); 
			DisplaySrcOptions(result);

			DisplayBreak(result);

			// Same sequence as group 0, except the options panel at the end is the destination
			// one.
			group = 1;
			DisplayObjectHeader(result, m_asOwner.GetString(558, "ptmsgs_portalbrowsingmsgs"));
			DisplayActionBar(result, group);
			DisplayFolderList(result, group);
			spacer15.display(result); 
			DisplayDstOptions(result);

			myComment = new HTMLComment("End: Display SmartSortEditorMainView");
			result.AddInnerHTMLElement(myComment);

			return result;

		}
		catch (Exception e)
		{
			// Failures from any helper, including an XPException from GetImage, are wrapped again
			// with message 562, so Display either returns the whole page or throws.
			log.Error("SmartSortEditorMainView::Display The following error occured when trying to display the HTML: " + e );
			throw new XPException(m_asOwner.GetString(562, "ptmsgs_portalbrowsingmsgs"), e);
		}
	}

	/**
	 * Displays Javascript for this class.
	 */
	public HTMLScript DisplayJavascript()
	{
		HTMLScript myScript = new HTMLScript("text/javaScript");
		// The two tree scripts share the hidden field names, labels and fixed arguments. They
		// differ only in tree space name and in the last argument, which is the model's list of
		// folders already shown on that side.
		try
		{
			//Folder tree javascript for the destination and the source folders
			myScript.AddInnerHTMLString(
				TreeHelper.makeTreeJavascript(
					m_asOwner,
					DESTINATION_FOLDERTREESPACE,
					HTMLHIDDEN_SPACEID,
					HTMLHIDDEN_TREEREPOST,
					m_asOwner.GetString(560, "ptmsgs_portalbrowsingmsgs"), 
					m_asOwner.GetString(565, "ptmsgs_portalbrowsingmsgs"), 
					17,
					1,
					1,
					true,
					true,
					null,
					GetModel().makeListOfDestinationFoldersAlreadyShown()
				));
			
			myScript.AddInnerHTMLString(
				TreeHelper.makeTreeJavascript(
					m_asOwner, 
					SOURCE_FOLDERTREESPACE, 
					HTMLHIDDEN_SPACEID, 
					HTMLHIDDEN_TREEREPOST, 
					m_asOwner.GetString(560, "ptmsgs_portalbrowsingmsgs"), 
					m_asOwner.GetString(565, "ptmsgs_portalbrowsingmsgs"), 
					17,
					1,
					1,
					true,
					true,
					null,
					GetModel().makeListOfSourceFoldersAlreadyShown()
				));
			
			//Keeps the "check all" checkbox of a group in sync with the folder checkboxes
			XPStringBuilder sb = new XPStringBuilder(300);
			
			// item is the clicked checkbox and group the list number. The check-all box has the
			// same name as the folder boxes, so checkBoxes includes it. On first use the counter
			// (-1) is set to the number of checked boxes. A click on the box with value -1 copies
			// its state to every box; any other click adds or subtracts one. The check-all box is
			// then checked only when the counter equals the number of boxes.
			sb.Append("function " + JAVASCRIPT_CHECKALLFOLDERS + "(item, group)\n");
			sb.Append("{ \n");
            sb.Append("  var checkBoxes = document.getElementsByName(item.name); \n");
            sb.Append("  var counter = document.getElementById('" + HTMLHIDDEN_CHECKALL_CNT + "'+group); \n");
            sb.Append("\n");
            sb.Append("\t if (-1 == counter.value)\t// first time, initialize\n");
            sb.Append("\t {\n");
            sb.Append("\t   counter.value=0;\n");
            sb.Append("\t   for(i = 0; i < checkBoxes.length; i++)\n");
            sb.Append("\t   {\n");
            sb.Append("\t\t if(checkBoxes[i].checked)\n");
            sb.Append("\t\t   counter.value++;\n");
            sb.Append("\t   }\n");
            sb.Append("\t }\n");
            sb.Append("\n");
            sb.Append("  if (-1==item.value) /*checkall*/ \n");
            sb.Append("  { \n");
            sb.Append("    for(i=0 ; i<checkBoxes.length; i++) \n");
            sb.Append("    { \n");
            sb.Append("      checkBoxes[i].checked = item.checked;\n");
            sb.Append("    } \n");
            sb.Append("\n");
            sb.Append("    if(item.checked) \n");
            sb.Append("    { \n");
            sb.Append("    \t counter.value = checkBoxes.length;\n");
            sb.Append("    }\n");
            sb.Append("    else\n");
            sb.Append("    {\n");
            sb.Append("      counter.value = 1;\n");
            sb.Append("    }\n");
            sb.Append("  } \n");
            sb.Append("  else\n");
            sb.Append("  {\n");
            sb.Append("    if(item.checked)\n");
            sb.Append("      counter.value++;\n");
            sb.Append("    else\n");
            sb.Append("      counter.value--;\n");
            sb.Append("  }\n");
            sb.Append("\n");
            // The prefix is written out here instead of using HTMLCHECKBOX_FOLDER, so the two must
            // stay equal. The resulting id, for example in_cb_folder_1all, is the one set in
            // DisplayFolderListHeader.
            sb.Append("document.getElementById('in_cb_folder_'+group+'all').checked = (counter.value==checkBoxes.length);\n");
            sb.Append("\n");
            sb.Append("return true;");
            sb.Append("}\n");
            
            myScript.AddInnerHTMLString(sb.ToString());

			return myScript;
		}
		catch (Exception e)
		{
			// Wrapped with message 562 plus " (Javascript)"; the partly built script is not
			// returned.
			log.Error(e, "SmartSortEditorMainView.DisplayJavascript couldn't add javascript to the HTMLScript element: " + e.getMessage());
			throw new XPException(m_asOwner.GetString(562, "ptmsgs_portalbrowsingmsgs") + " (Javascript)", e);
		}
	}

	/**
	 * The View's Unique Name
	 */
	public String GetName()
	{
		// Returns the same constant used to refer to this mvc class.
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Displays the HTML for the actionbar at the top of the list.
	 */
	protected void DisplayActionBar(HTMLElementCollection result, int group)
	{
		HTMLComment myComment = new HTMLComment("Begin: DisplayActionBar SmartSortEditorMainView");
		result.AddInnerHTMLElement(myComment);

		//Main Table
		HTMLTable myTable = new HTMLTable();
		result.AddInnerHTMLElement(myTable);
		myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellPadding("0");
		myTable.SetCellSpacing("0");

		//Row
		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myRow.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);

		//Add Item Cell
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetHeight("25");
		myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
		myCell.SetNoWrap(true);

		//Add Item Anchor (opens the folder tree; action 80 offset by 1000 per group)
		HTMLAnchor myAnchor;
		// The language from the user's locale setting is passed to TreeHelper for the tree anchor.
		// Group 0 opens the source tree with action 80, and group 1 opens the destination tree
		// with 80 + 1000 = 1080. Any group other than 0 also gets the destination tree.
		String strLang = PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(m_asOwner).GetLanguage();
		if (0==group)
			myAnchor = TreeHelper.makeTreeAnchor(SOURCE_FOLDERTREESPACE, HTMLHIDDEN_SPACEID, 80 + 1000 * group, strLang);
		else
			myAnchor = TreeHelper.makeTreeAnchor(DESTINATION_FOLDERTREESPACE, HTMLHIDDEN_SPACEID, 80 + 1000 * group, strLang);
		myCell.AddInnerHTMLElement(myAnchor);

		//Add Item - Image
		HTMLImg myImg = GetImage(PTImageType.ACTION_ADD, 
					 							    m_asOwner.GetString(560, "ptmsgs_portalbrowsingmsgs"),
													"6",
													"25");
		// GetImage throws rather than returning null, so its result is used directly. Sizes are
		// passed as strings and go straight into the attributes.
		myImg.SetAlign("absMiddle");
		myAnchor.AddInnerHTMLElement(myImg);

		myImg = GetImage(PTImageType.ICON_FOLDER,
									 m_asOwner.GetString(565, "ptmsgs_portalbrowsingmsgs"),
									 "18",
									 "20");
		
		myImg.SetAlign("absMiddle");
		myAnchor.AddInnerHTMLElement(myImg);
		
		myAnchor.AddInnerHTMLString("&nbsp;");
		
		HTMLSpan mySpan = new HTMLSpan();
		myAnchor.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
		mySpan.AddInnerHTMLString(m_asOwner.GetString(560, "ptmsgs_portalbrowsingmsgs") + "&nbsp;" + "&nbsp;");

		//Divider Cell
		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetHeight("25");
		myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);
		// Divider cells hold a 1x1 spacer image with empty alt text; their look comes from the
		// divider style class.
		myImg = GetImage(	PTImageType.SPACER,
														"", //alt 
														"1",
														"1");
		myCell.AddInnerHTMLElement(myImg);

		//Remove Item Cell
		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetHeight("25");
		myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
		myCell.SetNoWrap(true);

		//Remove Item Anchor
		myAnchor = new HTMLAnchor("#");
		// Remove posts 81 for group 0 and 1081 for group 1; returning false keeps the browser from
		// following the # link.
		myAnchor.SetOnClick("postToSelf(" + (1000 * group + 81) + "); return false;"); //re: 81 and postToSelf
		myCell.AddInnerHTMLElement(myAnchor);

		myAnchor.AddInnerHTMLString("&nbsp;");


		//Remove Item - Image
		myImg = GetImage(PTImageType.ACTION_DELETE,
									m_asOwner.GetString(559, "ptmsgs_portalbrowsingmsgs"), 
									"25",
									"25");
		myImg.SetAlign("absMiddle");
		myAnchor.AddInnerHTMLElement(myImg);

		//Divider Cell
		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetHeight("25");
		myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);
		myImg = GetImage(PTImageType.SPACER,
								      "", //alt
								      "1",
								      "1");
		myCell.AddInnerHTMLElement(myImg);

		//End Cell
		myCell = new HTMLTableCell();
		// The last cell takes the remaining width, so the button cells stay at their natural width
		// on the left.
		myCell.SetHeight("25");
		myCell.SetWidth("100%");
		myCell.AddInnerHTMLString("&nbsp;");
		myRow.AddInnerHTMLElement(myCell);

		myComment = new HTMLComment("End: DisplayActionBar SmartSortEditorMainView");
		result.AddInnerHTMLElement(myComment);
	}

	/** 
	 * Displays a HTML break.
	 */
	protected void DisplayBreak(HTMLElementCollection result)
	{
	  HTMLBr myBr = new HTMLBr();
	  result.AddInnerHTMLElement(myBr);
	}

	/** 
	 * Displays a dst folder options
	 */
	protected void DisplayDstOptions(HTMLElementCollection result)
	{
		HTMLComment myComment = new HTMLComment("Begin: DisplayDstOptions SmartSortEditorMainView");
		result.AddInnerHTMLElement(myComment);

		// Table
		HTMLTable myTable = new HTMLTable();
		result.AddInnerHTMLElement(myTable);
		myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellPadding("5");
		myTable.SetCellSpacing("0");

		// Row
		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG); 

		// Cell
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetWidth("100%");
		myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

		//Input checkbox (approve)
		HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_APPROVE, "");
		// The checked state mirrors setting 4096 from the model; the box posts 1 only when
		// checked.
		myInput.SetChecked(GetModel().GetSetting(4096));
		myInput.SetValue("1");
		myCell.AddInnerHTMLElement(myInput);
		myCell.AddInnerHTMLString(m_asOwner.GetString(569, "ptmsgs_portalbrowsingmsgs"));
		myCell.AddInnerHTMLElement(new HTMLBr());

		//Input checkbox (filter)
		//The setting is stored inverted, so the checkbox shows its negation
		myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_FILTER, "");
		myInput.SetChecked(!GetModel().GetSetting(32));
		myInput.SetValue("1");
		myCell.AddInnerHTMLElement(myInput);
		myCell.AddInnerHTMLString(m_asOwner.GetString(570, "ptmsgs_portalbrowsingmsgs"));

		myComment = new HTMLComment("End: DisplayDstOptions SmartSortEditorMainView");
		result.AddInnerHTMLElement(myComment);
	}


	/** 
	 * Displays the HTML for the main list.
	 * 
	 *   group  source=0, destination=1
	 * 		
	 */
	protected void DisplayFolderList(HTMLElementCollection result, int group)
	{
		HTMLComment myComment = new HTMLComment("Begin: DisplayFolderList SmartSortEditorMainView");
		result.AddInnerHTMLElement(myComment);

		//Table
		HTMLTable myTable = new HTMLTable();
		result.AddInnerHTMLElement(myTable);
		myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellPadding("0");
		myTable.SetCellSpacing("2");

		PTObjectIdNamePair[] folderidnamepairs = null;
		
		// The model's ids for this group are sorted by folder name in the group's sort order. A
		// null array from the model gives null and an empty one gives an empty array; both show
		// the empty-list row instead of a header.
		Object[] folderids = GetModel().GetFolderIDs(group);
		
		folderidnamepairs = SortObjectByName(folderids, GetModel().GetSortAscending(group));

		if ((null == folderidnamepairs) || (0 == folderidnamepairs.length))
		{
			//Nothing to show
			DisplayRowForEmptyList(myTable);
		}
		else
		{
			// Reset so each list starts alike: the first row gets LIST_ITEM_TWO_BG, then rows
			// alternate ONE, TWO and so on, wherever the previous group ended.
			m_styleListItem = null;
			DisplayFolderListHeader(myTable, group);
			
			int folderid;
			String foldername;
			
			for (int i=0; i< folderidnamepairs.length; i++)
			{
				folderid = folderidnamepairs[i].id;
				// Falls back to a catalog lookup only when the pair carries no name; each such row
				// opens its folder through the user's session.
				foldername = (null == folderidnamepairs[i].name)
							? GetFolderName(folderid)
							: folderidnamepairs[i].name;

				DisplayFolderListItem(myTable, group, folderid, foldername);
			}

		}

		myComment = new HTMLComment("End: DisplayFolderList SmartSortEditorMainView");
		result.AddInnerHTMLElement(myComment);
	}

	protected void DisplayFolderListHeader(HTMLTable myTable, int group)
	{
		//Header Row
		HTMLTableRow myRow = new HTMLTableRow();
		myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
		myTable.AddInnerHTMLElement(myRow);

		//Cell - checkall checkbox
		HTMLTableCell myCell = new HTMLTableCell();
		myCell.SetWidth("20");
		myCell.SetVAlign("center");
		myCell.SetAlign("middle");
		myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
		myRow.AddInnerHTMLElement(myCell);

		//Hidden counter of checked boxes
		String sInputName = HTMLHIDDEN_CHECKALL_CNT + XPConvert.ToString(group);
		
		// Starts at -1, which the script reads as not yet counted. The counter is rendered only
		// with the header, so an empty list has neither the counter nor a check-all box.
		HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, sInputName, "");
		myInput.SetID(sInputName);
		myInput.SetValue("-1");
		myCell.AddInnerHTMLElement(myInput);  
		
		//Checkbox, named HTMLCHECKBOX_FOLDER + group like the folder checkboxes
		sInputName = HTMLCHECKBOX_FOLDER+XPConvert.ToString(group);
		myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, 
									 sInputName, 
									 m_asOwner.GetString(563, "ptmsgs_portalbrowsingmsgs"));
		
		// The id is the name plus "all", for example in_cb_folder_0all, which the script uses to
		// set this box. Value -1 marks a check-all click in the script and is also what the form
		// posts for this box when it is checked.
		myInput.SetID(sInputName+"all"); 
		myInput.SetValue("-1");
		myInput.SetOnClick(JAVASCRIPT_CHECKALLFOLDERS+"(this, '"+XPConvert.ToString(group)+"');");
		myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
		myCell.AddInnerHTMLElement(myInput);

		//Cell - generic label
		myCell = new HTMLTableCell();
		myCell.SetWidth("100%");
		myCell.SetHeight("20");
		
		myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
		myRow.AddInnerHTMLElement(myCell);

		//Anchor - sort by name
		HTMLAnchor myAnchor = new HTMLAnchor("#");
		// Sort by name posts 82 for group 0 and 1082 for group 1.
		myAnchor.SetOnClick("postToSelf(" + (1000 * group + 82) + "); return false;"); //re: 82 and postToSelf
		myAnchor.AddInnerHTMLString(m_asOwner.GetString(561, "ptmsgs_portalbrowsingmsgs"));
		myCell.AddInnerHTMLElement(myAnchor);

		//Image - sort direction
		HTMLImg myImg = GetImage(	
			GetModel().GetSortAscending(group) ? PTImageType.ICON_ARROW_DESCEND : PTImageType.ICON_ARROW_ASCEND,
			m_asOwner.GetString(566, "ptmsgs_portalbrowsingmsgs"), 
			"11",
			"20");
		// The arrow comes from the group's current sort order: ascending shows ICON_ARROW_DESCEND
		// and descending shows ICON_ARROW_ASCEND.
		myImg.SetAlign("absMiddle");
		myAnchor.AddInnerHTMLElement(myImg);

	}

	protected void DisplayFolderListItem(HTMLTable myTable, int group, int id, String name)
	{
		//Build Folder Row
		HTMLTableRow myRow = new HTMLTableRow();

		//Alternate colors
		m_styleListItem =
				(m_styleListItem == null || m_styleListItem == PTStyleClass.LIST_ITEM_ONE_BG )
						? PTStyleClass.LIST_ITEM_TWO_BG
						: PTStyleClass.LIST_ITEM_ONE_BG;
		// The style depends on the previous call's value, so rows must be added in list order
		// after DisplayFolderList has reset the field to null.
		myRow.SetStyleClass(m_styleListItem);
		myTable.AddInnerHTMLElement(myRow);

		//first cell is checkbox
		HTMLTableCell myCell = new HTMLTableCell();
		myCell.SetWidth("20");
		myCell.SetVAlign("center");
		myCell.SetAlign("middle");
		myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
		myRow.AddInnerHTMLElement(myCell);

		//Checkbox
		HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_FOLDER+XPConvert.ToString(group), 
												m_asOwner.GetString(564, "ptmsgs_portalbrowsingmsgs") + " \"" + XPHttpUtility.HtmlEncode(name) + "\"");
		// Each folder box starts unchecked and posts its folder id. The values submitted under
		// in_cb_folder_N are therefore the ids of the checked folders in that group, plus -1 if
		// the check-all box is checked.
		myInput.SetChecked(false);
		myInput.SetValue(XPConvert.ToString(id));
		myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT); 
		
		myInput.SetOnClick(JAVASCRIPT_CHECKALLFOLDERS+"(this, '"+XPConvert.ToString(group)+"');");
		
		myCell.AddInnerHTMLElement(myInput);

		//Second cell is label
		myCell = new HTMLTableCell();
		myCell.SetWidth("100%");
		myCell.SetHeight("20");
		
		myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
		myCell.SetNoWrap(true);
		myRow.AddInnerHTMLElement(myCell);

		//Preview Image
		HTMLImg myImg = GetImage(PTImageType.ICON_FOLDER, 
							    m_asOwner.GetString(565, "ptmsgs_portalbrowsingmsgs"), 
								"18",
								"20");
		myImg.SetAlign("absMiddle");
		myCell.AddInnerHTMLElement(myImg);

		//Preview Title
		myCell.AddInnerHTMLString("&nbsp;"); 
		// The name is HTML-encoded here and in the checkbox title, so markup characters in a
		// folder name show as text.
		myCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(name));

	} // DisplayFolderListItem

	/**
	 * Display the hidden fields that are needed so that the model can
	 * get the correct values from the request
	 */
	protected void DisplayHiddenInputs(HTMLElementCollection result)
	{
		HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_SPACEID, "");
		result.AddInnerHTMLElement(myInput);		
		// Echoes the model's last tree space id, or an empty string when it is null, so the value
		// comes back with the next post.
		myInput.SetValue(
				(GetModel().GetLastTreeSpaceId() == null)
					? ""
					: GetModel().GetLastTreeSpaceId()
			);
		
		myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_TREEREPOST, "");
		result.AddInnerHTMLElement(myInput);		
		// The repost field is cleared on every render.
		myInput.SetValue("");
		
	}
	
	/**
	 * Displays the HTML for the header at the top of an object.
	 */
	protected void DisplayObjectHeader(HTMLElementCollection result, String name)
	{
		HTMLComment myComment = new HTMLComment("Begin: DisplayObjectHeader SmartSortEditorMainView");
		result.AddInnerHTMLElement(myComment);

		// Table
		HTMLTable myTable = new HTMLTable();
		result.AddInnerHTMLElement(myTable);
		myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellPadding("0");
		myTable.SetCellSpacing("0");

		// Row
		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);

		// Cell
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetWidth("100%");
		myCell.SetHeight("20");
		myCell.SetVAlign("center");
		myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		HTMLSpan mySpan = new HTMLSpan();
		myCell.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
		mySpan.AddInnerHTMLString(name);

		// Cell
		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetWidth("10");
		myCell.AddInnerHTMLString("&nbsp;");

		myComment = new HTMLComment("End: DisplayObjectHeader SmartSortEditorMainView");
		result.AddInnerHTMLElement(myComment);
	}

	/**
	 * Displays the HTML to inform the user that the folder list is empty.
	 */
	protected void DisplayRowForEmptyList(HTMLTable myTable)
	{
		//Row
		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);

		//Cell
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetWidth("100%");
		myCell.SetStyleClass(PTStyleClass.TIPS_TEXT); 

		//Primary message
		HTMLP myParagraph = new HTMLP();
		myCell.AddInnerHTMLElement(myParagraph);
		HTMLSpan mySpan = new HTMLSpan();
		myParagraph.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.ALERT_ERROR_TITLE); 
		// Both the headline and the instruction text come from the model, so the empty-state
		// wording is chosen there.
		mySpan.AddInnerHTMLString(GetModel().GetEmptyListMainMessage());
		myParagraph.AddInnerHTMLElement(new HTMLBr());

		//Secondary instructions
		myParagraph.AddInnerHTMLString(GetModel().GetEmptyListInstructions());
	}

	/**  
	 * Displays a source options
	 */
	protected void DisplaySrcOptions(HTMLElementCollection result)
	{
		HTMLComment myComment = new HTMLComment("Begin: DisplaySrcOptions SmartSortEditorMainView");
		result.AddInnerHTMLElement(myComment);

		// Table
		HTMLTable myTable = new HTMLTable();
		result.AddInnerHTMLElement(myTable);
		myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellPadding("5"); 
		myTable.SetCellSpacing("0");

		// Row
		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG); 

		// Cell
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetWidth("100%");
		myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

		//Input checkbox (recursive)
		HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_RECOURSIVE, "");
		// The recursive and move checkboxes mirror settings 256 and 1 from the model and post 1
		// when checked.
		myInput.SetChecked(GetModel().GetSetting(256));
		myInput.SetValue("1");
		myCell.AddInnerHTMLElement(myInput);
		myCell.AddInnerHTMLString(m_asOwner.GetString(567, "ptmsgs_portalbrowsingmsgs"));
		myCell.AddInnerHTMLElement(new HTMLBr());

		//Input checkbox (move)
		myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_MOVE, "");
		myInput.SetChecked(GetModel().GetSetting(1));
		myInput.SetValue("1");
		myCell.AddInnerHTMLElement(myInput);
		myCell.AddInnerHTMLString(m_asOwner.GetString(568, "ptmsgs_portalbrowsingmsgs"));

		myComment = new HTMLComment("End: DisplaySrcOptions SmartSortEditorMainView");
		result.AddInnerHTMLElement(myComment);
	}

	protected String GetFolderName(int id)
	{
		  IPTSession ptSession = (IPTSession)m_asOwner.GetUserSession();
		  // Opens the folder through the catalog of the owner's user session and returns its
		  // localized name. DisplayFolderList calls this once for each row whose pair has no name.
		  IPTFolder ptFolder = ptSession.GetCatalog().OpenFolder(id, false);
		  return ptFolder.GetLocalizedName();
	}

	protected ISmartSortEditorModelRO GetModel()
	{
		// The cast throws ClassCastException if the model set on this view does not implement
		// ISmartSortEditorModelRO.
		return (ISmartSortEditorModelRO) m_model;
	}

	/**
	 * Manages the construction and sorting of the object data to be displayed.
	 */
	protected PTObjectIdNamePair[] SortObjectByName(Object[] ids, boolean ascending)
	{
		// Null input gives null; empty input gives an empty array. DisplayFolderList treats both
		// as an empty list.
		if (null == ids)
			return null;

		//Add all of the ids to an XPArrayList
		XPArrayList pairs = new XPArrayList(ids.length);
		int folderId;

		for (int i=0; i<ids.length; i++)
		{
			// Each id goes through XPConvert.ToInteger, and each pair is created with its id only;
			// the comparator is given the session and a folder name getter to order the pairs.
			folderId = XPConvert.ToInteger(ids[i]);
			pairs.Add(new PTObjectIdNamePair(folderId));
		}

		//Sort the XPArrayList
		XPCollections.Sort(pairs, new PTObjectNameComparator(new PTFolderObjectNameGetter(), (IPTSession)m_asOwner.GetUserSession(), ascending));

		//Copy the sorted data into the array
		PTObjectIdNamePair[] result = new PTObjectIdNamePair[ids.length];
		// Copies the sorted list back into an array as long as the input, so two ids come back as
		// two pairs in name order.
		for (int i=0; i<ids.length; i++)
		{
			result[i] = (PTObjectIdNamePair) pairs.GetElement(i);
		}

		return result;
	}


}
