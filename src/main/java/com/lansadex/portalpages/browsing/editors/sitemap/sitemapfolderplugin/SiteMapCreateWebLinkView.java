/*
 * Renders a form for adding, editing and removing web links, and also emits the browser-side
 * JavaScript that validates that form and posts it back. Display builds the page from top to
 * bottom: a banner with OK and Cancel buttons, a sub-header with a help link, an entry table for a
 * new link, and the list of existing links, which DisplayWebLinks draws from the model's link
 * array. DisplayJavascript writes the functions that the rendered buttons, checkboxes and edit
 * anchors call by name. The HTMLINPUT, HTMLCHECKBOX and JAVASCRIPT constants tie the markup and
 * the script together, so they must stay in step. Every displayed string comes from the owner that
 * GetASOwner returns, so Init must run before either rendering method.
 */
package com.lansadex.portalpages.browsing.editors.sitemap.sitemapfolderplugin;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.sitemap.sitemappage.SiteMapAS;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLH1;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Can be hosted by a SiteMapAS as well as by the inherited owner; in that case it keeps its own
 * owner reference and leaves the inherited one cleared.
 */
public class SiteMapCreateWebLinkView extends EditorView
{
	/**
	 * Shared logger. Display, DisplayWebLinks and DisplayJavascript log their failures here
	 * instead of throwing, so a rendering error shows up as missing markup plus a log entry.
	 */
	private static OpenLogger log= OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.sitemap.sitemapfolderplugin.SiteMapCreateWebLinkView");

	/**
	 * Fixed view name returned by GetName.
	 */
	public static final String STR_MVC_CLASS_NAME="SiteMapCreateWebLinkView";

	/**
	 * Field names of the three new-link text inputs. The generated ValidWebLink and
	 * ValidateAndClose read them as document.mainform.<name>, so renaming one changes both the
	 * markup and the script.
	 */
	public static final String HTMLINPUT_LINKNAME="in_tx_LinkName";
	public static final String HTMLINPUT_LINKDESC="in_tx_LinkDesc";
	public static final String HTMLINPUT_LINKURL="in_tx_LinkURL";
	/**
	 * Names of the inputs that replace the name, description and URL text in the row being edited.
	 * ValidateEdit tests whether these inputs exist before checking them, which is how it passes
	 * when no row is in edit mode.
	 */
	public static final String HTMLINPUT_EDITLINKNAME="in_tx_EditLinkName";
	public static final String HTMLINPUT_EDITLINKDESC="in_tx_EditLinkDesc";
	public static final String HTMLINPUT_EDITLINKURL="in_tx_EditLinkURL";
	/**
	 * Names given to the add, OK and Cancel buttons. The generated script never refers to them;
	 * the buttons act only through their onclick handlers.
	 */
	public static final String HTMLBUTTON_REPOST="in_bu_add";
	public static final String HTMLBUTTON_OK="in_bu_OK";
	public static final String HTMLBUTTON_CANCEL="in_bu_Cancel";
	/**
	 * The check-all box and the per-row checkboxes. Every row checkbox shares one name and carries
	 * its link ID as its value, and CheckAllLinks and EditRow both rely on that.
	 */
	public static final String HTMLCHECKBOX_CHECKALL="in_cb_CheckAll";
	public static final String HTMLCHECKBOX_WEBLINK="in_cb_WebLink";

	/**
	 * Names of the generated JavaScript functions. Each name is used both to define the function
	 * in DisplayJavascript and to call it from an onclick handler, so the definition and the call
	 * always match.
	 */
	public static final String JAVASCRIPT_POSTANDCLOSE="postAndClose";
	public static final String JAVASCRIPT_VALIDATEBEFORECLOSE="ValidateAndClose";
	public static final String JAVASCRIPT_CANCEL="closeForm";
	public static final String JAVASCRIPT_VALIDWEBLINK="ValidWebLink";
	public static final String JAVASCRIPT_VALIDATEANDPOST="ValidateAndPost";
	public static final String JAVASCRIPT_CHECKALL="CheckAllLinks";
	public static final String JAVASCRIPT_EDITROW="EditRow";
	public static final String JAVASCRIPT_REMOVELINKS="RemoveLinks";
	public static final String JAVASCRIPT_VALIDATEEDIT="ValidateEdit";

	/**
	 * Owner kept when Init is called with a parent named SiteMap. GetASOwner falls back to it
	 * whenever the inherited m_asOwner is null.
	 */
	private SiteMapAS m_asMyOwner;

	/**
	 * Returns a new, uninitialized view; Init still has to be called on it before it can render
	 * anything.
	 */
	public Object Create()
	{
		return new SiteMapCreateWebLinkView();
	}
	
	@Override
	public void Init(IModelRO model, AActivitySpace parent)
	{
		// A parent named SiteMap must really be a SiteMapAS, or the cast below throws
		// ClassCastException.
		if (parent.GetName().equals("SiteMap"))
		{
			m_model = model;
			m_asMyOwner = (SiteMapAS)parent;
			// Clearing the inherited owner makes GetASOwner return m_asMyOwner for every later
			// string lookup, help topic and action bar.
			m_asOwner=null;
		}
		else
		{
			// Any other parent goes through the base initialization. m_asMyOwner then stays null,
			// so GetASOwner returns m_asOwner.
			super.Init(model, parent);
		}
	}
	
	/**
	 * Returns whichever owner Init set: the inherited m_asOwner when it is non-null, otherwise the
	 * SiteMapAS saved by the SiteMap branch. Every localized string and the help anchor in this
	 * class are obtained through it.
	 */
	private AActivitySpace GetASOwner()
	{
		if (m_asOwner == null)
		{
			return m_asMyOwner;
		}
		else
		{
			return m_asOwner;
		}
	}
	
	@Override
	public HTMLElement Display()
	{
		// The collection is returned even when a step below throws, so a failure leaves the page
		// with whatever was appended before it.
		HTMLElementCollection result=new HTMLElementCollection();
		HTMLTable myTable=null;

		try
		{
			result.AddInnerHTMLString("\n");
			result.SetPreComment("Begin: Display SiteMapCreateLinkView");
			result.AddInnerHTMLString("\n");

			myTable=new HTMLTable();
			result.AddInnerHTMLElement(myTable);
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");

			// The banner, the spacer row and the sub-header share this one outer table. The entry
			// form and the link list below are separate tables appended to result.
			myTable.AddInnerHTMLElement(GetHTMLForBanner());

			//------------------------------------
			//spacer
			//------------------------------------
			HTMLTableRow myRow=new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			HTMLTableCell myCell=new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			// A 5-pixel empty row that separates the banner from the sub-header.
			myCell.SetHeight("5");

			myTable.AddInnerHTMLElement(GetHTMLForSubHeader());

			//------------------------------------
			//spacer
			//------------------------------------
			result.AddInnerHTMLElement(GetSpacerTable());
	
			//------------------------------------
			//create web link entry table
			//------------------------------------
			result.AddInnerHTMLElement(GetHTMLForLinkCreation());
					
			//------------------------------------
			//spacer
			//------------------------------------
			result.AddInnerHTMLElement(GetSpacerTable());
					
			//------------------------------------
			//show list of web links
			//------------------------------------
			result.AddInnerHTMLElement(GetHTMLForLinkList());

			// Closing HTML comment, paired with the Begin pre-comment set on result above.
			HTMLComment myComment=new HTMLComment("End: Display SiteMapCreateLinkView");
			result.AddInnerHTMLElement(myComment);
		}
		catch (Exception e)
		{
			// Only the message is logged; the caller still receives the partial collection.
			log.Error(e,e.getMessage());
		}

		return result;
	}

	/**
	 * Builds the header row. The title text goes in the left cell, and a 300-pixel right-aligned
	 * cell holds a nested table with the OK and Cancel buttons.
	 */
	protected HTMLTableRow GetHTMLForBanner()
	{
		HTMLTableRow myRow=new HTMLTableRow();
		myRow.SetStyleClass(PTStyleClass.BAN_HEADER_BG);
		
		HTMLTableCell myCell=new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);

		HTMLH1 headerH1=new HTMLH1();
		myCell.AddInnerHTMLElement(headerH1);
		// Title text. All labels in this class come from the ptmsgs_portalbrowsingmsgs set and are
		// looked up through GetASOwner.
		headerH1.AddInnerHTMLString(GetASOwner().GetString(1489,"ptmsgs_portalbrowsingmsgs"));
		headerH1.SetStyleClass(PTStyleClass.BAN_HEADER);

		myCell=new HTMLTableCell();
		myCell.SetWidth("300");
		myCell.SetAlign("right");
		myRow.AddInnerHTMLElement(myCell);

		HTMLTable mySubTable=new HTMLTable();
		
		mySubTable.SetBorder("0");
		mySubTable.SetCellPadding("5");
		mySubTable.SetCellSpacing("0");
		myCell.AddInnerHTMLElement(mySubTable);

		HTMLTableRow mySubRow=new HTMLTableRow();
		mySubTable.AddInnerHTMLElement(mySubRow);
		HTMLTableCell mySubCell=new HTMLTableCell();
		mySubRow.AddInnerHTMLElement(mySubCell);
		mySubCell.SetHeight("20");
		mySubCell.SetAlign("right");
		mySubCell.SetVAlign("middle");
		mySubCell.SetNoWrap(true);

		//------------------------------------
		//OK button
		//------------------------------------
		HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_OK, GetASOwner().GetString(62,"ptmsgs_portalbrowsingmsgs"));
		myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
		myInput.SetValue(GetASOwner().GetString(81,"ptmsgs_portalbrowsingmsgs"));
		// OK runs postAndClose, which validates both the new-link fields and any row in edit mode
		// before posting.
		myInput.SetOnClick(JAVASCRIPT_POSTANDCLOSE + "();");
		mySubCell.AddInnerHTMLElement(myInput);
		// A non-breaking space keeps a gap between the two buttons inside the no-wrap cell.
		mySubCell.AddInnerHTMLString("&nbsp;");

		//------------------------------------
		//CANCEL button
		//------------------------------------
		myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_CANCEL, GetASOwner().GetString(82,"ptmsgs_portalbrowsingmsgs"));
		myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
		myInput.SetValue(GetASOwner().GetString(82,"ptmsgs_portalbrowsingmsgs"));
		// Cancel runs closeForm, which posts without any validation.
		myInput.SetOnClick(JAVASCRIPT_CANCEL + "();");
		mySubCell.AddInnerHTMLElement(myInput);

		return myRow;
	}

	/**
	 * Builds the row under the banner, with the localized sub-header text on the left and a help
	 * link on the right. As a side effect, it changes the owner's help topic.
	 */
	protected HTMLTableRow GetHTMLForSubHeader()
	{
		HTMLAnchor helpAnchor;
		HTMLSpan mySpan = new HTMLSpan();

		HTMLTableRow myRow = new HTMLTableRow();
		myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

		HTMLTableCell myCell = new HTMLTableCell();
		myCell.SetWidth("100%");
		myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		myRow.AddInnerHTMLElement(myCell);

		//sub-header text
		myCell.AddInnerHTMLString(GetASOwner().GetString(1490,"ptmsgs_portalbrowsingmsgs"));
			
		//help link
		HTMLTableCell helpCell = new HTMLTableCell();
		helpCell.SetWidth("100%");
		helpCell.SetNoWrap(true);
		helpCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		helpCell.SetAlign("right");
		mySpan.SetStyleClass(PTStyleClass.BAN_HELP_TEXT);
		mySpan.AddInnerHTMLString("&nbsp;");
		
		// The topic is set on the owner immediately before the anchor is built from that same
		// owner, so the anchor is created while the owner holds this page's topic.
		GetASOwner().SetHelpTopic("PT_SelectLinks_WebPages");
		helpAnchor = HTMLConstructHelpers.GetHelpAnchor(GetASOwner());
		mySpan.AddInnerHTMLElement(helpAnchor);
		helpCell.AddInnerHTMLElement(mySpan);
		myRow.AddInnerHTMLElement(helpCell);

		return myRow;
	}

	/**
	 * Builds the entry form for a new link: a header row, labelled rows for name, description and
	 * URL, and then the add button. The fields start empty on every render.
	 */
	protected HTMLTable GetHTMLForLinkCreation()
	{
		HTMLTableCell myCell;
        HTMLSpan mySpan;

		HTMLTable myTable = new HTMLTable();
		myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellPadding("5");
		myTable.SetCellSpacing("0");

		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);

		myCell = new HTMLTableCell();
		myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		myCell.SetColSpan("2");
		myRow.AddInnerHTMLElement(myCell);
 
 		mySpan = new HTMLSpan();
		myCell.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
		mySpan.AddInnerHTMLString(GetASOwner().GetString(927,"ptmsgs_portalbrowsingmsgs"));

		//------------------------------------
		myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

		myCell = new HTMLTableCell();
		myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		myRow.AddInnerHTMLElement(myCell);

 		mySpan = new HTMLSpan();
		myCell.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		mySpan.AddInnerHTMLString(GetASOwner().GetString(913,"ptmsgs_portalbrowsingmsgs"));

		myCell = new HTMLTableCell();
		myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		myCell.SetWidth("100%");
		myRow.AddInnerHTMLElement(myCell);

		HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_LINKNAME, "");
		myCell.AddInnerHTMLElement(myInput);
		myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
		// The name input allows 63 characters and the description and URL allow 255 each; these
		// limits are set as the inputs' maxlength attributes.
		myInput.SetMaxLength(63);
		myInput.SetSize(35);

		//------------------------------------
		myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

		myCell = new HTMLTableCell();
		myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		myRow.AddInnerHTMLElement(myCell);

 		mySpan = new HTMLSpan();
		myCell.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		mySpan.AddInnerHTMLString(GetASOwner().GetString(914,"ptmsgs_portalbrowsingmsgs"));

		myCell = new HTMLTableCell();
		myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		myCell.SetWidth("100%");
		myRow.AddInnerHTMLElement(myCell);

		myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_LINKDESC, "");
		myCell.AddInnerHTMLElement(myInput);
		myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
		myInput.SetMaxLength(255);
		myInput.SetSize(35);

		//------------------------------------
		myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

		myCell = new HTMLTableCell();
		myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		myRow.AddInnerHTMLElement(myCell);
 
 		mySpan = new HTMLSpan();
		myCell.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		mySpan.AddInnerHTMLString(GetASOwner().GetString(915,"ptmsgs_portalbrowsingmsgs"));

		myCell = new HTMLTableCell();
		myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		myCell.SetWidth("100%");
		myRow.AddInnerHTMLElement(myCell);

		myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_LINKURL, "");
		myCell.AddInnerHTMLElement(myInput);
		myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
		myInput.SetMaxLength(255);
		myInput.SetSize(50);

		//------------------------------------
		myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);

		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.AddInnerHTMLString("&nbsp;");

		myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_REPOST, GetASOwner().GetString(919,"ptmsgs_portalbrowsingmsgs"));

		myCell.AddInnerHTMLElement(myInput);
		myInput.SetValue(GetASOwner().GetString(1903,"ptmsgs_portalbrowsingmsgs"));
		myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
		// The add button calls ValidateAndPost, which checks only these three new-link fields
		// before posting. Returning false stops the click from doing anything further.
		myInput.SetOnClick(JAVASCRIPT_VALIDATEANDPOST + "(); return false;");

		return myTable;
	}

	/**
	 * Builds the link-list section: a header, an action bar, a short spacer and the table from
	 * DisplayWebLinks.
	 */
	protected HTMLElementCollection GetHTMLForLinkList()
	{
		HTMLElementCollection result = new HTMLElementCollection();

		HTMLTableCell myCell;
		HTMLSpan mySpan;
		HTMLAnchor myAnchor;

		HTMLTable myTable = new HTMLTable();
		result.AddInnerHTMLElement(myTable);
		myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellPadding("5");
		myTable.SetCellSpacing("0");

		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);

		myCell = new HTMLTableCell();
		myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		myCell.SetColSpan("2");
		myRow.AddInnerHTMLElement(myCell);
 
 		mySpan = new HTMLSpan();
		myCell.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
		mySpan.AddInnerHTMLString(GetASOwner().GetString(894,"ptmsgs_portalbrowsingmsgs"));

		HTMLElementCollection myCollection = new HTMLElementCollection();

		// The remove action is offered only when the model reports at least one link. It calls
		// RemoveLinks, which posts without checking whether any box is ticked.
		if((((ISiteMapFolderPlugInModelRO)m_model).GetWebLinkCount())>0)
		{
			PTConstruct myConstruct = ConstructFactory.GetConstruct(PTImageType.ACTION_REMOVE);

			myAnchor = HTMLConstructHelpers.GetActionBarAnchor(0,(HTMLImg)myConstruct.GetHTMLElement(),GetASOwner().GetString(302,"ptmsgs_portalbrowsingmsgs"),GetASOwner().GetString(302,"ptmsgs_portalbrowsingmsgs"),
				JAVASCRIPT_REMOVELINKS + "(); return false;",GetASOwner());
			myCollection.AddInnerHTMLElement(myAnchor);
		}
		else
		{
			// With no links, an empty span stands in, so the action bar is still built, just
			// without any actions.
			mySpan=new HTMLSpan();
			myCollection.AddInnerHTMLElement(mySpan);
		}
			
		result.AddInnerHTMLElement(HTMLConstructHelpers.GetActionBar(myCollection,"SiteMapCreateLinkView",GetASOwner()));

		//------------------------------------
		//non-solid spacer line
		//------------------------------------
		result.AddInnerHTMLElement(GetShortSpacerTable());

		//------------------------------------
		//create table listing the web links
		//------------------------------------
		result.AddInnerHTMLElement(DisplayWebLinks());

		return result;
	}
	
	/**
	 * Renders the model's links as a table with one row per link; the row whose ID matches the
	 * model's edited ID is shown as editable inputs. Each entry of the array is read as [0] ID,
	 * [1] name, [2] description and [3] URL.
	 */
	public HTMLElement DisplayWebLinks()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		
		HTMLTable myTable=null;
	
		String strUniqueID = "";
		String[][] webLinks = null;
		boolean bEditMode = false;
		
		try
		{
			// A null array throws at the length check below. The exception is caught and logged,
			// and the method returns an empty collection.
			webLinks = ((ISiteMapFolderPlugInModelRO)m_model).GetWebLinks();

			if (0 != webLinks.length)
			{
				// For a non-empty array, the header row holds the check-all box, a Name column and
				// a URL header spanning two cells; the second of those cells sits above the
				// per-row action column.
				myTable = new HTMLTable();
				myTable.SetWidth("100%");
				myTable.SetBorder("0");
				myTable.SetCellPadding("1");
				myTable.SetCellSpacing("1");
				myTable.SetStyleClass(PTStyleClass.LIST_TEXT);
				result.AddInnerHTMLElement(myTable);

				HTMLTableRow myRow = new HTMLTableRow();
				myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
				myTable.AddInnerHTMLElement(myRow);
				
				//select column
				HTMLTableCell myCell = new HTMLTableCell();
				myCell.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
				myCell.SetWidth("25");
				myCell.SetAlign("center");
				myCell.SetVAlign("middle");
				myRow.AddInnerHTMLElement(myCell);

				//------------------------------------
				//CHECK ALL Chckbox
				//------------------------------------
				HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_CHECKALL, GetASOwner().GetString(941,"ptmsgs_portalbrowsingmsgs"));
				// Returning true lets the click toggle the box normally; CheckAllLinks then copies
				// the box's new state to every row checkbox.
				myInput.SetOnClick(JAVASCRIPT_CHECKALL + "(); return true;");
				myCell.AddInnerHTMLElement(myInput);

				//'Name' column
				myCell = new HTMLTableCell();
				myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
				myCell.AddInnerHTMLString(GetASOwner().GetString(896,"ptmsgs_portalbrowsingmsgs"));
				myRow.AddInnerHTMLElement(myCell);

				//'URL' column
				myCell = new HTMLTableCell();
				myCell.SetColSpan("2");
				myCell.SetWidth("100%");
				myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
				myCell.AddInnerHTMLString(GetASOwner().GetString(898,"ptmsgs_portalbrowsingmsgs"));
				myRow.AddInnerHTMLElement(myCell);

				//go through list
				for (int i=0; i < webLinks.length && webLinks[i][0] != null; i++)
				{
					// Rows are visited until the array ends or a row with a null ID is reached, so
					// trailing null rows are allowed, and no row after the first null ID is ever
					// shown. Even indices get LIST_ITEM_TWO_BG and odd ones LIST_ITEM_ONE_BG, so
					// three links produce rows styled two, one, two.
					myRow = new HTMLTableRow();
					if (0 == (i % 2))
					{
						myRow.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
					}
					else
					{
						myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
					}
					myTable.AddInnerHTMLElement(myRow);

					//select check box
					myCell = new HTMLTableCell();
					myCell.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
					myCell.SetWidth("25");
					myCell.SetAlign("center");
					myCell.SetVAlign("middle");
					myRow.AddInnerHTMLElement(myCell);

					// get ID for link
					//------------------------------------
					//weblink checkbox
					//------------------------------------
					myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_WEBLINK, GetASOwner().GetString(895,"ptmsgs_portalbrowsingmsgs"));
					myInput.SetMaxLength(63);
					// The checkbox value is the link ID. RemoveLinks and EditRow post the ticked
					// values back, and EditRow matches against these values.
					strUniqueID = webLinks[i][0];
					myInput.SetValue(webLinks[i][0]);
					myCell.AddInnerHTMLElement(myInput);

					// Because equals is called on the row ID, a null edited ID puts no row in edit
					// mode. Two rows sharing the edited ID would both render edit inputs with the
					// same names.
					if (strUniqueID.equals(((ISiteMapFolderPlugInModelRO)m_model).GetEditedID()))
					{
						bEditMode = true;
					}
					else
					{
						bEditMode = false;
					}
							
					//'Name' column
					myCell = new HTMLTableCell();
					myCell.SetNoWrap(true);
					myCell.SetWidth("30%");
					myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
					myRow.AddInnerHTMLElement(myCell);

					//display name (edit mode)
					if (bEditMode)
					{
						//------------------------------------
						//EditLinkName
						//------------------------------------
						myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_EDITLINKNAME, GetASOwner().GetString(896,"ptmsgs_portalbrowsingmsgs"));
						myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
						myInput.SetSize("30");
						// In edit mode the stored name is written into the input as it is. In
						// regular mode the name, description and URL are HTML-encoded before being
						// written as text or as the anchor's href.
						myInput.SetValue(webLinks[i][1]);
						myCell.AddInnerHTMLElement(myInput);
					}
					else
					{
						//display name (regular mode)
						HTMLAnchor anchor = new HTMLAnchor(XPHttpUtility.HtmlEncode(webLinks[i][3]));
						// The name links to the encoded URL and opens in a new browser window.
						anchor.SetTarget("_blank");
						anchor.AddInnerHTMLString(XPHttpUtility.HtmlEncode(webLinks[i][1]));
						myCell.AddInnerHTMLElement(anchor);
					}

					//'description'
					myCell.AddInnerHTMLElement(new HTMLBr());
					// The description sits under the name in the same cell, after a line break.
					if (bEditMode)
					{
						//------------------------------------
						//EditLinkDesc
						//------------------------------------
						myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_EDITLINKDESC, GetASOwner().GetString(897,"ptmsgs_portalbrowsingmsgs"));
						myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
						myInput.SetSize("30");
						myInput.SetValue(webLinks[i][2]);
						myCell.AddInnerHTMLElement(myInput);
					}
					else
					{
						myCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(webLinks[i][2]));
					}

					//'URL' column
					myCell = new HTMLTableCell();
					myCell.SetNoWrap(true);
					myCell.SetWidth("100%");
					myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
					myRow.AddInnerHTMLElement(myCell);
							
					
					if (bEditMode)
					{
						//------------------------------------
						//EditLinkURL
						//------------------------------------
						myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_EDITLINKURL, GetASOwner().GetString(898,"ptmsgs_portalbrowsingmsgs"));
						myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
						myInput.SetSize("30");
						myInput.SetValue(webLinks[i][3]);
						myCell.AddInnerHTMLElement(myInput);
					}
					else
					{
						//display URL (regular mode)
						myCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(webLinks[i][3]));
					}

					//'action' column
					myCell = new HTMLTableCell();
					myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
					myRow.AddInnerHTMLElement(myCell);

					PTButtonType myType;
					// The action icon is the BROWSE button in the row being edited and the EDIT
					// button in every other row; both run EditRow for this row's ID.
					if (bEditMode)
					{
						myType = PTButtonType.BROWSE;
					}
					else
					{
						myType = PTButtonType.EDIT;
					}

					//internal call to display button
					PTConstruct myConstruct = UIConstructFactory.GetConstruct(myType, true, GetASOwner());
					// The construct's title text is emptied and only its anchor is placed in the
					// cell, so the row shows the icon alone, with a localized alt text.
					myConstruct.ReplaceNestedElementsWithHTMLString(myType.TITLE_ELEMENT_NAME,"");

					//take the button's anchor and point it at the row edit script
					HTMLAnchor myAnchor = (HTMLAnchor)myConstruct.GetNestedElement(myType.ANCHOR_ELEMENT_NAME);
					// An href of '#' combined with the onclick's return false keeps the page from
					// navigating, and the script does the work.
					myAnchor.SetHRef("#");
					
					HTMLImg myImage =(HTMLImg) myConstruct.GetNestedElement(myType.IMG_ELEMENT_NAME);
					myImage.SetAlt(GetASOwner().GetString(876,"ptmsgs_portalbrowsingmsgs"));

					// The ID is written inside single quotes, so EditRow receives it as a string.
					// For example, ID 42 yields EditRow('42'); return false;.
					myAnchor.SetOnClick(JAVASCRIPT_EDITROW + "('" + webLinks[i][0] + "'" + "); return false;");

					//action button
					myCell.AddInnerHTMLElement(myAnchor);
				}
			}
			else
			{
				// For an empty array, two single-cell rows replace the list: the localized
				// empty-list message in error-title style and a follow-up line in action-bar
				// style.
				myTable = new HTMLTable();
				result.AddInnerHTMLElement(myTable);
				myTable.SetWidth("100%");
				myTable.SetBorder("0");
				myTable.SetCellPadding("0");
				myTable.SetCellSpacing("2");

				HTMLTableCell myCell = new HTMLTableCell();
				myCell.SetColSpan("2");
				myCell.SetStyleClass(PTStyleClass.ALERT_ERROR_TITLE);
				myCell.AddInnerHTMLString(GetASOwner().GetString(1497,"ptmsgs_portalbrowsingmsgs"));

				HTMLTableRow myRow = new HTMLTableRow();
				myRow.AddInnerHTMLElement(myCell);
				myTable.AddInnerHTMLElement(myRow);

				myCell = new HTMLTableCell();
				myCell.SetColSpan("2");
				myCell.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
				myCell.AddInnerHTMLString(GetASOwner().GetString(1498,"ptmsgs_portalbrowsingmsgs"));

				myRow = new HTMLTableRow();
				myRow.AddInnerHTMLElement(myCell);
				myTable.AddInnerHTMLElement(myRow);
			}
		}
		catch (Exception e)
		{
			// Any failure, including a null array or a row with fewer than four entries, is
			// logged, and the collection built so far is returned.
			log.Error(e, "Error Displaying WebLinks.");
		}

		return result;
	}
	
	/**
	 * Builds the script that the page's buttons, checkboxes and edit anchors call. The functions
	 * are written into one script element in four chunks. Only HTMLException is caught, so any
	 * other runtime exception reaches the caller.
	 */
	@Override
	public HTMLScript DisplayJavascript()
	{
		HTMLScript script = new HTMLScript("text/javascript");
		XPStringBuilder sb = new XPStringBuilder(400);
	
		try
		{
			//------------------------------------
			//cancel - submit the form
			//------------------------------------
			sb = new XPStringBuilder(400);
			// closeForm posts code 15 without any validation. The opener's mainform is submitted
			// only when the owner is not named SiteMap, and the window is closed in both cases.
			sb.Append("function " + JAVASCRIPT_CANCEL + "()\n");
			sb.Append("{\n");
			sb.Append("\t\tpostToSelf(15);\n");
				
			if (!(GetASOwner().GetName().equals("SiteMap")))
			{
				sb.Append("  window.opener.document.mainform.submit();\n");
			}
			sb.Append("  window.close();\n");
			sb.Append("}\n");

			//------------------------------------
			//VALIDATE and post 
			//------------------------------------
			sb.Append("\nfunction " + JAVASCRIPT_VALIDATEANDPOST + "() { \n");
			// ValidateAndPost posts code 17 only if ValidWebLink accepts the new-link fields.
			sb.Append(" \tif ( " + JAVASCRIPT_VALIDWEBLINK + "() )\n");
			sb.Append(" \t{ \n");
			sb.Append(" \t\tpostToSelf(17);\n");
			sb.Append(" \t}\n");
			sb.Append("}\n\n");

			//------------------------------------
			//Post AND return
			//------------------------------------
			sb.Append("\nfunction " + JAVASCRIPT_POSTANDCLOSE + "() { \n");
			// postAndClose posts code 18 only when ValidateAndClose returns true.
			sb.Append(" \tif ( " + JAVASCRIPT_VALIDATEBEFORECLOSE + "() )\n");
			sb.Append(" \t{ \n");
			sb.Append("\tpostToSelf(18);\n");
			sb.Append("\t\t}\n");
			sb.Append("}\n\n");

			//------------------------------------
			//Posting to itself, removes current links
			//------------------------------------
			sb.Append("\nfunction " + JAVASCRIPT_REMOVELINKS + "() { \n");
			// RemoveLinks posts code 19 with no confirmation and no check that any checkbox is
			// ticked.
			sb.Append("\tpostToSelf(19);\n");
			sb.Append("}\n\n");

			// Every PTStringUtil call in the generated script is prefixed with this configured
			// value for the jsutil include.
			String strJSUtilVersionPrefix = ConfigHelper.GetJSIncluderVersionPrefix("jsutil");

			//------------------------------------
			//Validations before we close window
			//------------------------------------
			sb.Append("\nfunction " + JAVASCRIPT_VALIDATEBEFORECLOSE + "() { \n");

			// if all new-link fields are blank, only the edited row needs validating
			sb.Append(" \tif ( " + strJSUtilVersionPrefix + "PTStringUtil.isAllWhitespace(document." + "mainform" + "." + HTMLINPUT_LINKNAME + ".value) && " + strJSUtilVersionPrefix + "PTStringUtil.isAllWhitespace(document." + "mainform" + "." + HTMLINPUT_LINKDESC + ".value) && " + strJSUtilVersionPrefix + "PTStringUtil.isAllWhitespace(document." + "mainform" + "." + HTMLINPUT_LINKURL + ".value) )\n");
			// ValidateAndClose: when the new-link name, description and URL are all whitespace, no
			// new link is checked and only the edited row must pass. Otherwise both the new link
			// and the edited row must pass.
			sb.Append("\t\t{\n");
			sb.Append(" \t\treturn " + JAVASCRIPT_VALIDATEEDIT + "();\n");
			sb.Append("\t\t} else {\n");
			sb.Append(" \t\treturn (" + JAVASCRIPT_VALIDWEBLINK + "() && " +JAVASCRIPT_VALIDATEEDIT + "());\n");
			sb.Append("\t\t}\n");
			sb.Append("}\n\n");

			//------------------------------------
			//validations on Weblink field
			//------------------------------------
			sb.Append("function " + JAVASCRIPT_VALIDWEBLINK + "()\n");
			// ValidWebLink first rejects a whitespace-only name, then rejects a URL that
			// isValidHTTPString refuses. It shows the matching localized alert and returns false
			// at the first failure, and it never checks the description.
			sb.Append("{\n");

			//name cannot be whitespace
			sb.Append(" \tif ( " + strJSUtilVersionPrefix + "PTStringUtil.isAllWhitespace(document." + "mainform" + "." + HTMLINPUT_LINKNAME + ".value) )\n");
			sb.Append("\t\t{\n");
			sb.Append(" \t\talert('" + GetASOwner().GetString(921,"ptmsgs_portalbrowsingmsgs") + "');\n");
			sb.Append(" \t\treturn false;\n");
			sb.Append("\t\t}\n");

			//validate the URL
			sb.Append(" \tif ( !" + strJSUtilVersionPrefix + "PTStringUtil.isValidHTTPString(document." + "mainform" + "." + HTMLINPUT_LINKURL + ".value) )\n");
			sb.Append("\t\t{\n");
			sb.Append(" \t\talert('" + GetASOwner().GetString(923,"ptmsgs_portalbrowsingmsgs") + "');\n");
			sb.Append(" \t\treturn false;\n");
			sb.Append("\t\t}\n");
							
			sb.Append(" \treturn true;\n");
			sb.Append("}\n\n");

			// The first chunk is added here; each later chunk gets its own builder and is appended
			// to the same script element.
			script.AddInnerHTMLString(sb.ToString());

			//------------------------------------
			//Checking ALL Checkboxes
			//------------------------------------
			sb = new XPStringBuilder(100);
			// CheckAllLinks scans every form element and sets each one named like the row
			// checkboxes to the check-all box's current state. For example, ticking it with four
			// links ticks all four.
			sb.Append("function " + JAVASCRIPT_CHECKALL + "()\n");
			sb.Append("{ \n");
			sb.Append("  var frm = document.mainform; \n");
			sb.Append("  var len = frm.elements.length; \n");
			sb.Append("  var nValue = frm." + HTMLCHECKBOX_CHECKALL + ".checked; \n");
			sb.Append("  var i = 0; \n");
			sb.Append("  \n");
			sb.Append("  for(i=0 ; i<len ; i++) \n");
			sb.Append("  { \n");
			sb.Append("    if (frm.elements[i].name == '" + HTMLCHECKBOX_WEBLINK + "') \n");
			sb.Append("    { \n");
			sb.Append("       frm.elements[i].checked = nValue;\n");
			sb.Append("    } \n");
			sb.Append("  } \n");
			sb.Append("}\n");
			script.AddInnerHTMLString(sb.ToString());
				
			//------------------------------------
			//Put WebLink in Edit mode
			//------------------------------------
			sb = new XPStringBuilder(300);
			// EditRow first runs ValidateEdit, so a row already in edit mode with a blank name or
			// an invalid URL blocks switching to another row.
			sb.Append("function " + JAVASCRIPT_EDITROW + "(intID)\n");
			sb.Append("{ \n");
			sb.Append("\t    if(!" + JAVASCRIPT_VALIDATEEDIT + "())\n");
			sb.Append("\t \t{ \n");
			sb.Append("\t \t    return false;\n");
			sb.Append("\t \t} \n");
			sb.Append("  var frm = document.mainform; \n");

			// for when there is only one link
			sb.Append("  if (frm.elements['" + HTMLCHECKBOX_WEBLINK + "'].type == 'checkbox')\n");
			// With a single link, elements[name] is the checkbox itself and its type is
			// 'checkbox'. With several links it is a collection without that type, which sends
			// control to the loop.
			sb.Append("\t { \n");
			sb.Append("      frm.elements['" + HTMLCHECKBOX_WEBLINK + "'].checked=true;\n");
			// In the single-link case the box is ticked without comparing its value to intID, and
			// then code 20 is posted.
			sb.Append("      postToSelf(20);\n");
			sb.Append("\t } \n");
			sb.Append("\t else\n");
			sb.Append("\t { \n");
					
			// check only the checkbox whose value matches the given ID
			sb.Append("\t \tfor( var i = 0; i < frm.elements['" + HTMLCHECKBOX_WEBLINK + "'].length; i++) \n");
			// With several links, each checkbox whose value equals intID is ticked and every other
			// one is cleared, so the post carries only the chosen ID.
			sb.Append("\t \t{ \n");
			sb.Append("\t \t\tif(frm.elements['" + HTMLCHECKBOX_WEBLINK + "'][i].value == intID) \n");
			sb.Append("\t \t\t{ \n");
			sb.Append("      \t\tfrm.elements['" + HTMLCHECKBOX_WEBLINK + "'][i].checked=true;\n");
			sb.Append("\t \t\t} \n");
			sb.Append("\t \t\telse \n");
			sb.Append("\t \t\t{ \n");
			sb.Append("      \t\tfrm.elements['" + HTMLCHECKBOX_WEBLINK + "'][i].checked=false;\n");
			sb.Append("\t \t\t} \n");
			sb.Append("\t \t} \n");

			// submit to switch into edit mode for this link
			sb.Append("      \tpostToSelf(20);\n");
			
			sb.Append("\t } \n");
			sb.Append("}\n");
					
			script.AddInnerHTMLString(sb.ToString());					
		
			//------------------------------------
			//Validation on edit fields, if a row is in edit mode
			//------------------------------------
			sb = new XPStringBuilder(150);
			// ValidateEdit checks the edit inputs only if they exist on the form; when no row is
			// in edit mode, both guards are falsy and the function returns true. It applies the
			// same whitespace-name and HTTP-URL rules, with the same alerts, as ValidWebLink.
			sb.Append("function " + JAVASCRIPT_VALIDATEEDIT + "()\n");
			sb.Append("{ \n");

			//name cannot be whitespace
			sb.Append(" \tif (document.mainform." + HTMLINPUT_EDITLINKNAME + "&&" + strJSUtilVersionPrefix + "PTStringUtil.isAllWhitespace(document." + "mainform" + "." + HTMLINPUT_EDITLINKNAME + ".value))\n");

			sb.Append("\t \t{ \n");
			sb.Append(" \t\talert('" + GetASOwner().GetString(921,"ptmsgs_portalbrowsingmsgs") + "');\n");
			sb.Append("\t \t\treturn false; \n");
			sb.Append("\t \t} \n");

			//validate the URL
			sb.Append(" \tif (document.mainform." + HTMLINPUT_EDITLINKURL + "&&!" + strJSUtilVersionPrefix + "PTStringUtil.isValidHTTPString(document." + "mainform" + "." + HTMLINPUT_EDITLINKURL + ".value))\n");

			sb.Append("\t \t{ \n");
			sb.Append(" \t\talert('" + GetASOwner().GetString(923,"ptmsgs_portalbrowsingmsgs") + "');\n");
			sb.Append("\t \t\treturn false; \n");
			sb.Append("\t \t} \n");

			sb.Append("\t \treturn true; \n");
			sb.Append("}\n");

			script.AddInnerHTMLString(sb.ToString());					
		}
		catch (HTMLException he)
		{
			// Only HTMLException is handled here; the script built up to that point is still
			// returned.
			log.Error(he,he.getMessage());
		}

		return script;		
	}
	
	/**
	 * Returns the fixed view name, whichever owner hosts the view.
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
}
