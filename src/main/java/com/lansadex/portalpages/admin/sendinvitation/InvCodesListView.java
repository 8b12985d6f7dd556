/*
 * Renders the admin page's list of invitation codes as an expandable list, together with the
 * action bar, the header rows and the popup scripts around it. Init must run first, because it
 * stores the model and the owning activity space that every other method reads. Display either
 * wraps the inherited list output in a table or, when the model reports a false invitation status,
 * shows a localized error instead. Each data row links to a code popup. The action bar's add link
 * calls the createPopUp function that DisplayJavascript emits, which opens NewLinkPopUpDP. Both
 * popups use the window name _blank3, so a browser reuses one window for them.
 */
package com.lansadex.portalpages.admin.sendinvitation;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.expandablelist.ExpListView;
import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.xpshared.htmlconstructs.ConstructStaticHelpers;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class InvCodesListView extends ExpListView
{
	/**
	 * Logger under the Portal_Admin component; Display, DisplayJavascript and Init write their
	 * failures here.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.sendinvitation.InvCodesListView");

	public static final String STR_MVC_CLASS_NAME= "InvCodesListView";

	/**
	 * Name of the control argument that carries a row's value from the row link to
	 * InvCodesListControl.
	 */
	public static final String CONTROLARGUMENT_INVCODE = "in_hi_invcode";
	/**
	 * DisplayJavascript defines a function with this name and GetHTMLForAddAction calls it, so
	 * both must use this constant or the add link calls an undefined function.
	 */
	public static final String JS_CREATE_POPUP = "createPopUp";

	/**
	 * Owning activity space, set in Init and used for localized strings, URL building and image
	 * constructs, so calling other methods before Init dereferences null.
	 */
	protected AActivitySpace	m_asOwner;
	/**
	 * Invitation icon loaded once in Init; it stays null if loading threw, and both places that
	 * add it check for null first.
	 */
	protected HTMLImg			m_imgInvitation;

	public InvCodesListView(){}

	/**
	 * Factory hook returning a fresh instance that has no model or owner until Init runs.
	 */
	public Object Create()
	{
		return new InvCodesListView();
	}

	/**
	 * Chooses between the list and an error message based on the model's invitation status. Both
	 * branches build the same full-width, centered, one-cell table with 15-pixel cell spacing, so
	 * the layout does not shift. Any exception is logged and rethrown as an XPException with a
	 * localized message from the infrastructure bundle.
	 */
	public HTMLElement Display()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		try
		{
			// The model stored by Init must implement IInvCodeListModelRO, otherwise this cast
			// throws and control goes to the catch below.
			if (((IInvCodeListModelRO)m_model).GetInvObjectStatus())
			{
				HTMLTable myTable = new HTMLTable();
				result.AddInnerHTMLElement (myTable);

				myTable.SetWidth("100%");
				myTable.SetBorder("0");
				myTable.SetAlign("center");
				myTable.SetCellPadding("0");
				myTable.SetCellSpacing("15");

				HTMLTableRow myRow = new HTMLTableRow();
				myTable.AddInnerHTMLElement (myRow);

				HTMLTableCell myCell = new HTMLTableCell();
				myRow.AddInnerHTMLElement (myCell);
				myCell.AddInnerHTMLElement (super.Display());
			}
			else
			{
				HTMLTable myTable = new HTMLTable();
				result.AddInnerHTMLElement (myTable);

				myTable.SetWidth("100%");
				myTable.SetBorder("0");
				myTable.SetAlign("center");
				myTable.SetCellPadding("0");
				myTable.SetCellSpacing("15");

				HTMLTableRow myRow = new HTMLTableRow();
				myTable.AddInnerHTMLElement (myRow);

				//error message shown instead of the list
				HTMLTableCell myCell = new HTMLTableCell();
				myRow.AddInnerHTMLElement (myCell);

				myCell.SetStyleClass(PTStyleClass.ALERT_ERROR_TEXT);
				// Localized message 1297 from the portal admin bundle fills the cell, styled as
				// alert error text.
				myCell.AddInnerHTMLString (m_asOwner.GetString(1297,"ptmsgs_portaladminmsgs"));
			}
			return result;
		}
		catch (Exception e)
		{
			log.Error (e,"InvCodesListView::Display The following error occured when trying to display the HTML: " + e.getMessage());
			throw new XPException(m_asOwner.GetString(52,"ptmsgs_infrastructure"),e);
		}
	}

	/**
	 * Builds a script that defines createPopUp(), which opens a link to the NewLinkPopUpDP display
	 * page through SendInvitationRepostControl in a 535 by 270 window with no location or menu
	 * bar.
	 */
	public HTMLScript DisplayJavascript()
	{
		HTMLScript myScript = new HTMLScript("text/javaScript");
		ASURL myPopUp = new ASURL(m_asOwner);
			myPopUp.SetLinkGetCachedSpace (m_asOwner);
			myPopUp.SetDisplayPage (NewLinkPopUpDP.STR_MVC_CLASS_NAME);
			myPopUp.SetControl ("SendInvitationRepostControl");

		try
		{
			XPStringBuilder sb = new XPStringBuilder(200);
			sb.Append("function ").Append(JS_CREATE_POPUP).Append("()\n");
			sb.Append("{\n");
			sb.Append("    window.open('").Append(myPopUp.GetURLAsString()).Append("', '_blank3', 'location=no,menubar=no,width=535,height=270');\n");
			sb.Append("}\n");

			myScript.AddInnerHTMLString (sb.ToString());
		}
		catch (HTMLException he)
		{
			// The error is only logged and the script is still returned, possibly without the
			// function, in which case the add link has nothing to call.
			log.Error (he,"InvCodesListView::DisplayJavascript The following error occured when trying to display the JavaScript: " + he.getMessage());
		}

		return myScript;
	}

	/* builds the cells of one invitation code row; the first cell
	 * opens the code in a popup window
	 */
	public HTMLElement GetHTMLForRow (IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
	{
		// Produces three cells for one row from columns of the sorted data wrapper. Column 3
		// supplies the in_hi_invcode argument, column 0 the link text, column 1 the middle text
		// and column 2 an XPDateTime shown as a date. The widths of 40, 30 and 30 percent fill the
		// row.
		HTMLElementCollection result = new HTMLElementCollection();

		// add link element
		Object myObject = _saData.GetItem (_nRowIndex, 3);

		ASURL myHref = new ASURL(m_asOwner);
			myHref.SetLinkGetCachedSpace (m_asOwner);
			myHref.SetDisplayPage ("CodePopUpDP");
			myHref.SetControl ("InvCodesListControl");
			// The column 3 object is converted to a string and becomes the argument value that
			// CodePopUpDP receives through InvCodesListControl.
			myHref.AddControlArgument (InvCodesListView.CONTROLARGUMENT_INVCODE, XPConvert.ToString(myObject));

		//link cell, width 40%
		HTMLTableCell myCell = new HTMLTableCell();
		result.AddInnerHTMLElement (myCell);
		myCell.SetWidth("40%");
		myCell.SetHeight("30");
		myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
		myCell.SetNoWrap(true);
		// The href is "#" and the onclick handler returns false, so a click opens the 460 by 220
		// popup without navigating the list page.
		HTMLAnchor myAnchor = new HTMLAnchor("#");
			myCell.AddInnerHTMLString("&nbsp;");
			myCell.AddInnerHTMLString("&nbsp;");
			myCell.AddInnerHTMLElement (myAnchor);
			myAnchor.SetOnClick ("window.open('" + myHref.GetURLAsString() + "', '_blank3', 'location=no,menubar=no,width=460,height=220'); return false;");
			// From here myObject holds column 0, the link text, which is HTML-encoded before it is
			// inserted.
			myObject = _saData.GetItem (_nRowIndex, 0);

			// The icon goes before the text only when Init managed to load it.
			if (m_imgInvitation != null) {
				myAnchor.AddInnerHTMLElement (m_imgInvitation);
			}
			myAnchor.AddInnerHTMLString (XPHttpUtility.HtmlEncode(XPConvert.ToString(myObject)));

		//width 30%
		myCell = new HTMLTableCell();
		result.AddInnerHTMLElement (myCell);
		myCell.SetWidth("30%");
		myCell.SetHeight("30");
		myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
		myCell.SetNoWrap(true);
		// Column 1 is converted to a string and shown after two non-breaking spaces, the same
		// indent the other cells use.
		myObject = _saData.GetItem (_nRowIndex, 1);
			myCell.AddInnerHTMLString("&nbsp;");
			myCell.AddInnerHTMLString("&nbsp;");
			myCell.AddInnerHTMLString (XPConvert.ToString(myObject));

		//expiration date, width 30%
		myCell = new HTMLTableCell();
		result.AddInnerHTMLElement (myCell);
		myCell.SetWidth("30%");
		myCell.SetHeight("30");
		myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
		myCell.SetNoWrap(true);
		myObject = _saData.GetItem (_nRowIndex, 2);

		//Show only date Part
		PageMgr m_PageMgr =  ((IInvCodeListModelRO)m_model).GetDatePickerControlManager().GetPageMgr();
		XPDateFormat dateParser = XPDateFormat.GetDateInstance( 2, m_PageMgr.GetLocale(), m_PageMgr.GetTimeZone());

		// Column 2 must hold an XPDateTime; any other type makes this cast throw a
		// ClassCastException, which this method does not catch.
		String strEprDate = dateParser.Format((XPDateTime)myObject);

			myCell.AddInnerHTMLString("&nbsp;");
			myCell.AddInnerHTMLString("&nbsp;");
			myCell.AddInnerHTMLString (strEprDate);

		return result;
	}

	public String GetName ()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Stores the model and the owner, then loads the invitation icon. If loading the icon fails,
	 * the exception is swallowed and m_imgInvitation stays null, so the view still renders without
	 * the icon.
	 */
	public void Init (IModelRO _model,AActivitySpace _parent)
	{
		m_model = _model;
		try
		{
			m_asOwner = _parent;
		}
		catch (Exception e)
		{
			log.Error ( e,"InvCodesListView::Init Unable to cast the Object " + _parent + " to AActivitySpace. The following exception occured: " + e.getMessage());
			throw new XPException("Unable to cast the Object " + _parent + " to AActivitySpace.", e);
		}

		try
		{
			// GetIcon reads m_asOwner, so this call has to come after the owner is assigned.
			m_imgInvitation = GetIcon(PTImageType.ICON_INVITATION);
		}
		catch(Exception e)
		{
			m_imgInvitation = null;
		}
	}

	/**
	 * Builds three full-width rows: a 5-pixel spacer, a row in object content style holding
	 * localized message 1296 followed by a line break, and a second 5-pixel spacer before the
	 * list.
	 */
	protected HTMLTable GetHTMLBelowActionBar()
	{
		HTMLTable myTable = new HTMLTable();
		myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellPadding("5");
		myTable.SetCellSpacing("0");

		{
			HTMLTableRow myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement (myRow);

			//space above the action bar
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement (myCell);
			myCell.SetHeight ("5");
		}



		//the generated invitation  links message
		{
			HTMLTableRow myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement (myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement (myCell);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.AddInnerHTMLString (m_asOwner.GetString(1296,"ptmsgs_portaladminmsgs"));
			myCell.AddInnerHTMLElement (new HTMLBr());
		}

		{
			HTMLTableRow myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement (myRow);

			//space above the list
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement (myCell);
			myCell.SetHeight ("5");
		}

		return myTable;
	}

	/**
	 * Lays out the action bar as a single row: the add action cell, an empty cell, whatever
	 * AddHTMLToActionBar contributes, and last a 100 percent wide filler cell that pushes the
	 * earlier cells to the left.
	 */
	protected HTMLTable GetHTMLForActionBar()
	{
		HTMLTable myTable = new HTMLTable();
		myTable.SetBorder("0");
		myTable.SetCellPadding("0");
		myTable.SetCellSpacing("0");

		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement (myRow);
		myRow.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);

		// hook in the additional icons for action bar
		myRow.AddInnerHTMLElement (GetHTMLForAddAction());
		myRow.AddInnerHTMLElement (GetHTMLForEmptyCellInActionBar());
		AddHTMLToActionBar (myRow);
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement (myCell);
		myCell.SetWidth("100%");
		myCell.SetHeight("25");
		myCell.AddInnerHTMLString("&nbsp;");
		return myTable;
	}

	/**
	 * Builds the add action cell. The model's add icon, the optional invitation icon and the
	 * model's add label all sit inside one anchor that runs createPopUp() as defined by
	 * DisplayJavascript.
	 */
	protected HTMLTableCell GetHTMLForAddAction()
	{
		HTMLTableCell myCell = new HTMLTableCell();
		myCell.SetHeight("25");
		myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
		myCell.SetNoWrap(true);
		{
			myCell.AddInnerHTMLString("&nbsp;");
			PTConstruct myConstruct = UIConstructFactory.GetConstruct(((IExpListModelRO)m_model).GetAddIcon(), true, m_asOwner);
			HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
			myImage.SetAlt("");
			myImage.SetAlign("absmiddle");

			HTMLAnchor myAnchor = ConstructStaticHelpers.GetJavascriptAnchor("", InvCodesListView.JS_CREATE_POPUP+"()");
			myAnchor.AddInnerHTMLElement (myImage);

			if (m_imgInvitation != null) {
				myAnchor.AddInnerHTMLElement (m_imgInvitation);
			}

			HTMLSpan mySpan = new HTMLSpan();
			myAnchor.AddInnerHTMLElement (mySpan);
			mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
			mySpan.AddInnerHTMLString (((IExpListModelRO)m_model).GetAddLabel());
			mySpan.AddInnerHTMLString("&nbsp;");
			mySpan.AddInnerHTMLString("&nbsp;");
			myCell.AddInnerHTMLElement (myAnchor);
		}
		myCell.AddInnerHTMLString("&nbsp;");
		return myCell;
	}

	/**
	 * Builds the header row from the model's column info. Each entry holds the column id at index
	 * 0, the label at 1, the width at 2, the colspan at 3 and a sortable flag at 4. Columns that
	 * are not sortable show plain text, and sortable ones get a link.
	 */
	protected HTMLTableRow GetHTMLForSubHeader()
	{
		//initial row
		HTMLTableRow myRow = new HTMLTableRow();
		myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);

		Object [][] oArrExpListColInfo = ((IExpListModelRO)m_model).GetArrExpListColInfo();

		for (int i = 0; i < oArrExpListColInfo.length; i++)
		{
			//embed a cell in a row for every column
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement (myCell);
			myCell.SetWidth((String)oArrExpListColInfo [i][2]);
			myCell.SetColSpan((String)oArrExpListColInfo [i][3]);
			myCell.SetHeight("20");
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			myCell.AddInnerHTMLString("&nbsp;");

			if (XPConvert.ToBoolean(oArrExpListColInfo [i][4]))
			{
				int nColumnID = XPConvert.ToInteger (oArrExpListColInfo [i][0]);
				// For the current main sort column, the link passes GetUniqueInt(35) to
				// postToSelf. An arrow shows the direction: direction 1 gives the descending arrow
				// with alt string 55, and any other value gives the ascending arrow with alt
				// string 54.
				if (nColumnID == ((IExpListModelRO)m_model).GetMainColumnSort())
				{
					HTMLAnchor myAnchor = new HTMLAnchor("#");
					myAnchor.SetOnClick ("postToSelf('" + ((IExpListModelRO)m_model).GetUniqueInt(35) + "'); return false;");
					myCell.AddInnerHTMLElement (myAnchor);
					myAnchor.AddInnerHTMLString ((String)oArrExpListColInfo [i][1]);

					if (1 == ((IExpListModelRO)m_model).GetMainColumnSortDirection())
					{
						PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_ARROW_DESCEND, true ,m_asOwner);
						HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
						myImage.SetAlt (m_asOwner.GetString(55,"ptmsgs_infrastructure"));
						myImage.SetAlign("absmiddle");
						myAnchor.AddInnerHTMLElement (myImage);
					}
					else
					{
						PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_ARROW_ASCEND, true,m_asOwner) ;
						HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
						myImage.SetAlt (m_asOwner.GetString(54,"ptmsgs_infrastructure"));
						myImage.SetAlign("absmiddle");
						myAnchor.AddInnerHTMLElement (myImage);
					}
				}
				else
				{
					// Other sortable columns call the JavaScript function named by the model's
					// unique "SortBy" string. For example, column id 2 produces a handler that
					// passes '2' to that function and then returns false.
					HTMLAnchor myAnchor = new HTMLAnchor("#");
					myAnchor.SetOnClick (((IExpListModelRO)m_model).GetUniqueString("SortBy") + "('" + oArrExpListColInfo [i][0] + "'); return false;");
					myCell.AddInnerHTMLElement (myAnchor);
					myAnchor.AddInnerHTMLString ((String)oArrExpListColInfo [i][1]);
				}
			}
			else
			{

				myCell.AddInnerHTMLString ((String)oArrExpListColInfo [i][1]);
			}
		}

		return myRow;
	}

	/* gets the actual image element from the enum
	 */
	protected HTMLImg GetIcon(PTImageType _imgRowIcon)
	{
		// Takes the construct's element for the given image type and gives it empty alt text and
		// absmiddle alignment. The cast throws a ClassCastException if that element is not an
		// HTMLImg.
		PTConstruct myConstruct = UIConstructFactory.GetConstruct (_imgRowIcon, true, m_asOwner);
		HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
		myImage.SetAlt ("");
		myImage.SetAlign("absmiddle");
		return myImage;
	}

	public HTMLElement GetHeaderView(String _sHeaderTitle)
	{
		// Delegates to the inherited helper, passing the owning activity space.
		return GetHeaderViewHelper(m_asOwner, _sHeaderTitle);
	}
}
