/*
 * Renders a preferences editor as a two-column HTML table, where each row pairs a localized label
 * with a pull-down or text box. The current value of each control is read from the inherited
 * model, which Display casts to IDirPrefsModelRO. Display is the only rendering path: it places
 * the table between two HTML comments in one element collection, looks up every label through the
 * inherited m_asOwner by numeric message id in the ptmsgs_portalcommonmsgs catalog, and marks as
 * selected the option that matches the model's value. The public name constants are the names
 * given to each control, and GetName reports the MVC class name. An HTMLException during rendering
 * is logged and rethrown as an XPException with a localized message.
 */
package com.lansadex.portalpages.common.dirprefs;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * The <SMALL>DirPrefsView</SMALL> represents the Main View for the DirPrefs
 * feature
 */
public class DirPrefsView extends EditorView
{
	/**
	 * Class-wide logger under the Portal_Common component; only the failure path of Display writes
	 * to it.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"),
			"com.lansadex.portalpages.common.dirprefs.DirPrefsView");

	// **********************************************
	// ******** Fields, Inherited methods ***********
	// **********************************************

	public static final String STR_MVC_CLASS_NAME = "DirPrefs";

	/** HTML form element names */
	public static final String HTMLSELECT_FolderDescriptionType = "in_se_FolderDescriptionType";

	/**
	 * Like the other name constants, this string is passed as the first constructor argument of
	 * its control in Display, so it has to stay in step with whatever reads the submitted form.
	 */
	public static final String HTMLSELECT_NumSubSubFolders = "in_se_NumSubSubFolders";

	public static final String HTMLSELECT_NumFolderColumns = "in_se_NumFolderColumns";

	/**
	 * Name of the only free-text control; every other control here is a pull-down with fixed or
	 * query-driven choices.
	 */
	public static final String HTMLINPUT_NumDocsPerPage = "in_tx_NumDocsPerPage";

	public static final String HTMLSELECT_DocDescriptionType = "in_se_DocDescriptionType";

	public static final String HTMLSELECT_RelatedResourcesPlacement = "in_se_RelatedResourcesPlacement";

	public static final String HTMLSELECT_BrowseBy = "in_se_BrowseBy";

	/**
	 * Name of the one pull-down whose choices, apart from its leading 0 entry, come from the
	 * model's query result rather than fixed values.
	 */
	public static final String HTMLSELECT_DefaultDocType = "in_se_DefaultDocType";

	/** HTML button for reloading the control values */
	public static final String HTMLBUTTON_RELOAD = "in_bu_reload";

	/**
	 * Factory returning a fresh DirPrefsView on each call; this method passes nothing from the
	 * current instance, such as its model, to the new one.
	 */
	public Object Create()
	{
		return new DirPrefsView();
	}

	/**
	 * Cause the view to display its HTML
	 * 
	 * 
	 * @return The HTML to display
	 */
	@Override
	public HTMLElement Display()
	{

		// 
		// The HTML is put into a collection (comments are
		// used to signal the beginning/end.
		//
		HTMLElementCollection result = new HTMLElementCollection();
		// Only HTMLException is caught below, so a ClassCastException from a model that does not
		// implement IDirPrefsModelRO, or any other runtime error, propagates unchanged.
		try
		{
			// Together with the closing comment added after the last row, this marks the view's
			// output in the page source.
			result.AddInnerHTMLElement(new HTMLComment("Begin: Display DirPrefsView MainView"));

			// 
			// Build the header 
			//
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(505,
					"ptmsgs_portalcommonmsgs")));

			// 
			// A table contains the display of properties
			//
			HTMLTable myTable = new HTMLTable();
			// The table goes into the collection right after the header, and rows are appended in
			// code order, so moving a block below moves its row on the page.
			result.AddInnerHTMLElement(myTable);

			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");

			// These locals are reused for every row; reassigning one leaves the earlier element in
			// place in its parent and only points the variable at a new element.
			HTMLTableRow myRow;
			HTMLTableCell myCell;
			HTMLSpan mySpan;

			// 
			// Folder Description Type
			//
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			// Every row gets the same background class and the same layout: a label cell holding a
			// subtitle span that ends in a colon, then a no-wrap cell holding the control.
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(506, "ptmsgs_portalcommonmsgs") + ":");

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);

			// The model's code is compared case-insensitively with each option value below, so a
			// model value of fa still selects FA; if it matches none of the three, no option is
			// marked and the browser shows the first.
			String strFolderDescriptionType = ((IDirPrefsModelRO) m_model).GetFolderDescriptionType();			

			HTMLSelect mySelect = new HTMLSelect(HTMLSELECT_FolderDescriptionType,
					"select1");
			mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
			myCell.AddInnerHTMLElement(mySelect);

			// The option value is the code that is posted back, while the visible text is a
			// localized message placed in a span inside the option.
			HTMLOption myOption = new HTMLOption("FN");
			mySpan = new HTMLSpan();
			myOption.AddInnerHTMLElement(mySpan);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(519, "ptmsgs_portalcommonmsgs"));
			mySelect.AddInnerHTMLElement(myOption);
			if ( XPStringUtility.EqualsIgnoreCase("FN", strFolderDescriptionType) )
				myOption.SetSelected(true);

			myOption = new HTMLOption("FA");
			mySpan = new HTMLSpan();
			myOption.AddInnerHTMLElement(mySpan);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(520, "ptmsgs_portalcommonmsgs"));
			mySelect.AddInnerHTMLElement(myOption);
			if ( XPStringUtility.EqualsIgnoreCase("FA", strFolderDescriptionType) )
				myOption.SetSelected(true);

			myOption = new HTMLOption("FF");
			mySpan = new HTMLSpan();
			myOption.AddInnerHTMLElement(mySpan);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(521, "ptmsgs_portalcommonmsgs"));
			mySelect.AddInnerHTMLElement(myOption);
			if ( XPStringUtility.EqualsIgnoreCase("FF", strFolderDescriptionType) )
				myOption.SetSelected(true);
				
			// 
			// Num Sub-SubFolders
			// 
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(507, "ptmsgs_portalcommonmsgs") + ":");
			// The line break puts the explanatory text from message 801 on its own line under the
			// label; the folder-columns row reuses the same message.
			mySpan.AddInnerHTMLElement(new HTMLBr());
			HTMLSpan myOtherSpan = new HTMLSpan();
			myOtherSpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myOtherSpan.AddInnerHTMLString(m_asOwner.GetString(801, "ptmsgs_portalcommonmsgs"));

			myCell.AddInnerHTMLElement(myOtherSpan);

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);

			int nNumSubSubFolders = ((IDirPrefsModelRO) m_model).GetNumSubSubFolders();
			mySelect = new HTMLSelect(HTMLSELECT_NumSubSubFolders,
					"select2");
			mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
			myCell.AddInnerHTMLElement(mySelect);

			// Offers 0 through 5 inclusive, six options, so a model value of 3 marks the fourth
			// option, and a value outside that range, such as 7, leaves every option unselected.
			for (int i = 0; i <= 5; i++)
			{
				myOption = new HTMLOption(XPConvert.ToString(i));
				mySpan = new HTMLSpan();
				myOption.AddInnerHTMLElement(mySpan);
				mySpan.AddInnerHTMLString(XPConvert.ToString(i));
				mySelect.AddInnerHTMLElement(myOption);
				if ( i == nNumSubSubFolders )
					myOption.SetSelected(true);
			}
			
			// 
			// Num Folder Columns
			// 
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(508, "ptmsgs_portalcommonmsgs") + ":");
			mySpan.AddInnerHTMLElement(new HTMLBr());
			myOtherSpan = new HTMLSpan();
			myOtherSpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myOtherSpan.AddInnerHTMLString(m_asOwner.GetString(801, "ptmsgs_portalcommonmsgs"));

			myCell.AddInnerHTMLElement(myOtherSpan);

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);

			int nNumFolderColumns = ((IDirPrefsModelRO) m_model).GetNumFolderColumns();
			mySelect = new HTMLSelect(HTMLSELECT_NumFolderColumns,
					"select3");
			mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
			myCell.AddInnerHTMLElement(mySelect);

			// Offers 1 through 8; unlike the previous list there is no 0 option, so a model value
			// of 0 selects nothing.
			for (int i = 1; i <= 8; i++)
			{
				myOption = new HTMLOption(XPConvert.ToString(i));
				mySpan = new HTMLSpan();
				myOption.AddInnerHTMLElement(mySpan);
				mySpan.AddInnerHTMLString(XPConvert.ToString(i));
				mySelect.AddInnerHTMLElement(myOption);
				if ( i == nNumFolderColumns )
					myOption.SetSelected(true);
			}

			// 
			// Num Docs Per Page
			// 
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(509, "ptmsgs_portalcommonmsgs") + ":");

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);

			int nNumDocsPerPage = ((IDirPrefsModelRO) m_model).GetNumDocsPerPage();

			// The initial text is the model's integer as a string, for example 20 becomes "20";
			// the maximum length of 5 limits typed input to at most five characters, such as
			// 99999.
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_NumDocsPerPage, "");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
			myInput.SetValue(XPConvert.ToString(nNumDocsPerPage));
			myInput.SetMaxLength(5);
			myInput.SetSize(10);
						
			// 
			// Doc Description Type
			// 
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(510, "ptmsgs_portalcommonmsgs") + ":");

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);

			String strDocDescriptionType = ((IDirPrefsModelRO) m_model).GetDocDescriptionType();

			mySelect = new HTMLSelect(HTMLSELECT_DocDescriptionType,
					"select4");
			mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
			myCell.AddInnerHTMLElement(mySelect);

			// Reuses messages 519 to 521 from the folder description list as visible text, but
			// posts the codes DN, DA and DF, so the same labels map to different stored values.
			myOption = new HTMLOption("DN");
			mySpan = new HTMLSpan();
			myOption.AddInnerHTMLElement(mySpan);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(519, "ptmsgs_portalcommonmsgs"));
			mySelect.AddInnerHTMLElement(myOption);
			if ( XPStringUtility.EqualsIgnoreCase("DN", strDocDescriptionType) )
				myOption.SetSelected(true);

			myOption = new HTMLOption("DA");
			mySpan = new HTMLSpan();
			myOption.AddInnerHTMLElement(mySpan);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(520, "ptmsgs_portalcommonmsgs"));
			mySelect.AddInnerHTMLElement(myOption);
			if ( XPStringUtility.EqualsIgnoreCase("DA", strDocDescriptionType) )
				myOption.SetSelected(true);

			myOption = new HTMLOption("DF");
			mySpan = new HTMLSpan();
			myOption.AddInnerHTMLElement(mySpan);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(521, "ptmsgs_portalcommonmsgs"));
			mySelect.AddInnerHTMLElement(myOption);
			if ( XPStringUtility.EqualsIgnoreCase("DF", strDocDescriptionType) )
				myOption.SetSelected(true);

			// 
			// Related Resources Placement
			// 
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(511, "ptmsgs_portalcommonmsgs") + ":");

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);

			int nRelatedResourcesPlacement = ((IDirPrefsModelRO) m_model).GetRelatedResourcesPlacement();

			mySelect = new HTMLSelect(HTMLSELECT_RelatedResourcesPlacement,
					"select5");
			mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
			myCell.AddInnerHTMLElement(mySelect);

			// Values 1 to 4 are fixed and matched against the model by integer equality; any other
			// stored value leaves this list with no selected option.
			myOption = new HTMLOption(XPConvert.ToString(1));
			mySpan = new HTMLSpan();
			myOption.AddInnerHTMLElement(mySpan);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(513, "ptmsgs_portalcommonmsgs"));
			mySelect.AddInnerHTMLElement(myOption);
			if ( 1 == nRelatedResourcesPlacement )
				myOption.SetSelected(true);

			myOption = new HTMLOption(XPConvert.ToString(2));
			mySpan = new HTMLSpan();
			myOption.AddInnerHTMLElement(mySpan);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(514, "ptmsgs_portalcommonmsgs"));
			mySelect.AddInnerHTMLElement(myOption);
			if ( 2 == nRelatedResourcesPlacement )
				myOption.SetSelected(true);

			myOption = new HTMLOption(XPConvert.ToString(3));
			mySpan = new HTMLSpan();
			myOption.AddInnerHTMLElement(mySpan);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(515, "ptmsgs_portalcommonmsgs"));
			mySelect.AddInnerHTMLElement(myOption);
			if ( 3 == nRelatedResourcesPlacement )
				myOption.SetSelected(true);

			myOption = new HTMLOption(XPConvert.ToString(4));
			mySpan = new HTMLSpan();
			myOption.AddInnerHTMLElement(mySpan);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(516, "ptmsgs_portalcommonmsgs"));
			mySelect.AddInnerHTMLElement(myOption);
			if ( 4 == nRelatedResourcesPlacement )
				myOption.SetSelected(true);

			// 
			// Browse By
			// 
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(512, "ptmsgs_portalcommonmsgs") + ":");

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);

			int nBrowseBy = ((IDirPrefsModelRO) m_model).GetBrowseBy();

			mySelect = new HTMLSelect(HTMLSELECT_BrowseBy, "select6");
			mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
			myCell.AddInnerHTMLElement(mySelect);

			// Only two choices, 1 and 2, each with its own localized label, are matched against
			// the model's value.
			myOption = new HTMLOption(XPConvert.ToString(1));
			mySpan = new HTMLSpan();
			myOption.AddInnerHTMLElement(mySpan);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(517, "ptmsgs_portalcommonmsgs"));
			mySelect.AddInnerHTMLElement(myOption);
			if ( 1 == nBrowseBy )
				myOption.SetSelected(true);

			myOption = new HTMLOption(XPConvert.ToString(2));
			mySpan = new HTMLSpan();
			myOption.AddInnerHTMLElement(mySpan);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(518, "ptmsgs_portalcommonmsgs"));
			mySelect.AddInnerHTMLElement(myOption);
			if ( 2 == nBrowseBy )
				myOption.SetSelected(true);

			// 
			// Default Doc Type
			// 
			
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(524, "ptmsgs_portalcommonmsgs") + ":");

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);

			// The default type and the list of types are read from the model separately; the
			// option selected is whichever entry's id equals the stored default.
			int nDefaultDocType = ((IDirPrefsModelRO) m_model).GetDefaultDocType();			
			
			IASQueryResult asQR = ((IDirPrefsModelRO) m_model).GetDocTypes();
			
			mySelect = new HTMLSelect(HTMLSELECT_DefaultDocType, "select7");
			mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
			myCell.AddInnerHTMLElement(mySelect);

			// This leading 0 entry is always added, even when the query returns no rows, so the
			// list is never empty, and a stored default of 0 selects it.
			myOption = new HTMLOption(XPConvert.ToString(0));
			mySpan = new HTMLSpan();
			myOption.AddInnerHTMLElement(mySpan);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(525, "ptmsgs_portalcommonmsgs"));
			mySelect.AddInnerHTMLElement(myOption);
			if ( 0 == nDefaultDocType )
				myOption.SetSelected(true);

			// Column 1 holds the doc type id, column 16 its display name
			int nNumDocTypes = asQR.GetCount();
			for (int i = 0; i < nNumDocTypes; i++)
			{
				// The id field is converted to an int for both the option value and the comparison
				// with the default; for example, a field holding 12 yields the value "12" and is
				// selected when GetDefaultDocType returns 12.
				int nDocTypeID = XPConvert.ToInteger(asQR.GetFields(i, 1));
				String strDocTypeName = (String)asQR.GetFields(i, 16);

				myOption = new HTMLOption(XPConvert.ToString(nDocTypeID));
				mySpan = new HTMLSpan();
				myOption.AddInnerHTMLElement(mySpan);
				
				// Names come from the query result rather than the message catalog, so they use
				// the encoding variant instead of the AddInnerHTMLString call used for labels
				// elsewhere.
				mySpan.AddInnerHTMLEncodedString(strDocTypeName);
				mySelect.AddInnerHTMLElement(myOption);
				if ( nDocTypeID == nDefaultDocType )
					myOption.SetSelected(true);
			}

			HTMLComment myComment = new HTMLComment("End: Display DirPrefsView");
			result.AddInnerHTMLElement(myComment);

		}
		catch (HTMLException he)
		{
			// The log entry keeps the original exception and its message. The rethrown XPException
			// carries a catalog message with the HTMLException as its cause, so callers never
			// receive a partly built collection.
			log.Error(
					he,
					"DirPrefs::MainView::Display The following error occured when trying to display the HTML: "
							+ he.getMessage());
			throw new XPException(m_asOwner.GetString(526, "ptmsgs_portalcommonmsgs"), he);
		}
		// Reached only when every row was built; the collection then holds the opening comment,
		// header, table and closing comment in that order.
		return result;
	}

	public String GetName()
	{
		// Returns the same STR_MVC_CLASS_NAME constant for every instance, independent of the
		// model.
		return STR_MVC_CLASS_NAME;
	}

	
}
