/*
 * Builds one section of the folder editor as HTML: a three-way radio group (values "1", "2" and
 * "-1"), a pull-down for how classification filters are combined, and a pull-down choosing the
 * folder whose sort order applies. Display reads current values from the model cast to
 * IFolderEditorModelRO, using GetFolderSetting with indexes 1, 2, 4 and 8, the filter operator and
 * the subfolder list, and marks the matching radio or option checked or selected. The public
 * element-name constants are the form field names that the browser submits the chosen values
 * under. Display uses the inherited m_model and m_asOwner, so both must be set before it is
 * called.
 */
package com.lansadex.portalpages.browsing.editors.folder;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirConstants;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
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

public class FolderEditorFilterSettingsView extends EditorView
{
	
	//Class logger
	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Browsing"), 
				"com.lansadex.portalpages.browsing.editors.folder.FolderEditorFilterSettingsView");
	
	//strings
	public static final String STR_MVC_CLASS_NAME				= "FolderEditorFilterSettings";
	
	//HTML elements
	public static final String	HTMLRADIO_FILTERSETTINGS	= "in_ra_FilterSettings";
	/**
	 * Form name of the operator pull-down; its two options carry the values "1" and "2".
	 */
	public static final String	HTMLSELECT_FILTEROPERATOR	= "in_se_FilterOperator";
	/**
	 * Form name of the folder pull-down; its option values are "0", "-1" or a subfolder ID.
	 */
	public static final String	HTMLSELECT_DEFAULTFOLDER	= "in_se_DefaultSortFolder";
	
	public Object Create()
	{
		return new FolderEditorFilterSettingsView();
	}
	
	/**
	 * Returns everything as one HTMLElementCollection bracketed by begin and end HTML comments. An
	 * HTMLException raised while assembling elements is logged and rethrown as an XPException with
	 * message 409; other exceptions pass through unchanged.
	 */
	public HTMLElement Display()
	{	
		HTMLElementCollection result = new HTMLElementCollection();
		try
			{
			HTMLComment myComment = new HTMLComment("Begin: Display FolderEditorFilterSettingsView");
			result.AddInnerHTMLElement(myComment);
	
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(397, "ptmsgs_portalbrowsingmsgs")));
	
			result.AddInnerHTMLElement(DirConstants.CreateSpacerImage(2, 1));
				
			//main table that frames out the view and serves as the body
			HTMLTable myTable = new HTMLTable();
			result.AddInnerHTMLElement(myTable);
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");

			//spacer on top that acts as a subheader
			HTMLTableRow myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			// Spanning both columns puts this text above the label and control pairs in the rows
			// below.
			myCell.SetColSpan("2");
			HTMLSpan mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(398, "ptmsgs_portalbrowsingmsgs"));
			myTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(1,2));

			//All Links
			int nAllLinks	= XPConvert.ToInteger(((IFolderEditorModelRO)m_model).GetFolderSetting(1));
			// Setting 1 counts as on only when it converts to exactly 1; any other number, such as
			// 0 or 2, leaves the first radio unchecked.
			boolean bAllLinks = 1 == nAllLinks;

			//No Links
			int nNoLinks	= XPConvert.ToInteger(((IFolderEditorModelRO)m_model).GetFolderSetting(2));
			// Setting 2 gets the same test; together the two flags decide which of the three
			// radios below is checked.
			boolean bNoLinks = 1 == nNoLinks;

			//spacer on top that acts as a header subheader
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			myCell.SetWidth("25%");
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(399, "ptmsgs_portalbrowsingmsgs"));
			
			//Radio button for the first setting
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);
			// All three radios use HTMLRADIO_FILTERSETTINGS as their name, so they form one group
			// and the form submits only the value of the checked one: "1", "2" or "-1".
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_FILTERSETTINGS, "");
			myInput.SetChecked(bAllLinks);
			myInput.SetValue("1");
			myCell.AddInnerHTMLElement(myInput);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.FORM_RADIO);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(400, "ptmsgs_portalbrowsingmsgs"));

			//title for displaying items of the folder
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			// The first cell stays empty so that this row's radio lines up in the second column
			// under the previous radio.
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);
			
			//Radio button for the no links setting
			myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_FILTERSETTINGS, "");
			myInput.SetValue("2");
			myInput.SetChecked(bNoLinks);
			myCell.AddInnerHTMLElement(myInput);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.FORM_RADIO);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(401, "ptmsgs_portalbrowsingmsgs"));

			
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);
	
			
			//Radio button for the specific classification.
			myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_FILTERSETTINGS, "");
			// This radio is the fallback when neither setting is 1. For example, settings 1 and 2
			// both "0" check this radio, whose value is -1.
			myInput.SetChecked((!bNoLinks && !bAllLinks));
			myInput.SetValue("-1");
			myCell.AddInnerHTMLElement(myInput);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.FORM_RADIO);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(402, "ptmsgs_portalbrowsingmsgs"));
			mySpan.AddInnerHTMLString("&nbsp;&nbsp;");
			
			// The operator is compared with 1 and 2 below. Any other value leaves both options
			// unselected, and the browser then shows the first option.
			int nFilterOperator = ((IFolderEditorModelRO)m_model).GetClassificationFiltersOperator();
			//operator used to combine the classification filters
			HTMLSelect mySelect = new HTMLSelect(HTMLSELECT_FILTEROPERATOR, "select1");
			mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
			myCell.AddInnerHTMLElement(mySelect);
			
			//All Of
			HTMLOption myOption = new HTMLOption(XPConvert.ToString(1));
			mySpan = new HTMLSpan();
			myOption.AddInnerHTMLElement(mySpan);
			mySpan.AddInnerHTMLString(	m_asOwner.GetString(404, "ptmsgs_portalbrowsingmsgs"));
			mySelect.AddInnerHTMLElement(myOption);
			if (1 == nFilterOperator)
				myOption.SetSelected(true);
			
			//Any Of
			myOption = new HTMLOption(XPConvert.ToString(2));
			mySpan = new HTMLSpan();
			myOption.AddInnerHTMLElement(mySpan);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(403, "ptmsgs_portalbrowsingmsgs"));
			mySelect.AddInnerHTMLElement(myOption);
			if (2 == nFilterOperator)
				myOption.SetSelected(true);


			//title for displaying sort order of a folder when display items
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(407, "ptmsgs_portalbrowsingmsgs"));
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(408, "ptmsgs_portalbrowsingmsgs"));

			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);
	
			//Display the folders to use for sorting
			boolean bDefaultHere = 1 == 
				XPConvert.ToInteger(((IFolderEditorModelRO)m_model).GetFolderSetting(4));
				
			// When setting 4 is 1, the "-1" option is chosen and setting 8 is never read.
			// Otherwise setting 8 supplies the ID to match. Example: setting 4 "0" and setting 8
			// "57" give 57, which selects the subfolder whose ID is 57, or nothing if none
			// matches. Setting 8 "0" selects the "0" option.
			int nDefaultFolderID = 0;
			if (bDefaultHere)
				nDefaultFolderID = 0;
			else
				nDefaultFolderID = XPConvert.ToInteger(((IFolderEditorModelRO)m_model).GetFolderSetting(8));
	
			mySelect = new HTMLSelect(HTMLSELECT_DEFAULTFOLDER,	"select3");
			mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
			myCell.AddInnerHTMLElement(mySelect);

			//please select
			myOption = new HTMLOption("0");
			mySpan = new HTMLSpan();
			myOption.AddInnerHTMLElement(mySpan);
			mySpan.AddInnerHTMLString(	m_asOwner.GetString(405, "ptmsgs_portalbrowsingmsgs"));
			mySelect.AddInnerHTMLElement(myOption);
			// The !bDefaultHere test is needed because nDefaultFolderID is also 0 when setting 4
			// is 1, and that case must select the -1 option instead.
			if (0 == nDefaultFolderID && !bDefaultHere)
			myOption.SetSelected(true);

	
			//this folder
			myOption = new HTMLOption(XPConvert.ToString(-1));
			mySpan = new HTMLSpan();
			myOption.AddInnerHTMLElement(mySpan);
			mySpan.AddInnerHTMLString(	m_asOwner.GetString(406, "ptmsgs_portalbrowsingmsgs")); 
			mySelect.AddInnerHTMLElement(myOption);
			if (bDefaultHere)
				myOption.SetSelected(true);
	
			// Subfolders are added only when the editor type is 2; for other types the list holds
			// just the two fixed options.
			if (2 == ((EditorModel)m_model).GetEditorType())
			{
				//add all the subfolders to the drop down list too.
				IASQueryResult asqrSubFolders = ((IFolderEditorModelRO)m_model).GetSubFolders();
				if (null != asqrSubFolders)
				{
					int nSubFolderCount = asqrSubFolders.GetCount();
					for (int i = 0; i < nSubFolderCount; i++)
					{
						// Column 1 of each result row is read as the subfolder ID and column 16 as
						// its name. The name is cast to String.
						int nSubFolderID = XPConvert.ToInteger((asqrSubFolders.GetFields(i, 1)));
						String strSubFolderName = (String)(asqrSubFolders.GetFields(i, 16));
						myOption = new HTMLOption("" + nSubFolderID + "");
						mySpan = new HTMLSpan();
						myOption.AddInnerHTMLElement(mySpan);
			
						//this is the information for the individual folders.
						mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strSubFolderName));
						mySelect.AddInnerHTMLElement(myOption);
						// !bDefaultHere stops a subfolder from being selected next to the -1
						// option: in that case nDefaultFolderID is 0 and would otherwise match a
						// subfolder whose ID is 0.
						if (nSubFolderID == nDefaultFolderID && !bDefaultHere)
							myOption.SetSelected(true);

					}
				}
			}

			myComment = new HTMLComment("End: Display FolderEditorFilterSettingsView");
			result.AddInnerHTMLElement(myComment);	
			return result;
		}
		catch (HTMLException he)
		{
			// The failure is logged here and wrapped with message 409, so callers receive an
			// XPException rather than the HTMLException.
			log.Error(he, "FolderEditorFilterSettings::Display The following error occured when trying to display the HTML: " + he.getMessage());
			throw new XPException(m_asOwner.GetString(409, "ptmsgs_portalbrowsingmsgs"), he);
		}
	}

	/**
	 * FolderEditorMainDP looks this view up with the same constant this method returns.
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
}
