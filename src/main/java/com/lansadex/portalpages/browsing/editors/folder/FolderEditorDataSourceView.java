/*
 * Renders the folder's default data-source setting. A non-root folder gets two radio buttons
 * sharing one name: "0" is labelled with the parent's recursively resolved default name, and "1"
 * sits beside a pull-down. A root folder gets no radios, only the label and the pull-down. The
 * pull-down lists the model's filtered data sources by id and preselects the one matching the
 * stored default. An HTMLException is logged and rethrown as an XPException.
 */
package com.lansadex.portalpages.browsing.editors.folder;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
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

/**
 * @exclude
 */
public class FolderEditorDataSourceView extends EditorView
{
	/** OpenLog Component **/
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.folder.FolderEditorDataSourceView");

	/** Constants **/
	public static final String	STR_MVC_CLASS_NAME = "FolderEditorDataSource";
	/**
	 * The radio name is shared by both choices so the browser submits only the checked value, "0"
	 * or "1".
	 */
	public static final String	HTMLRADIO_DEFAULTDATASOURCE = "in_ra_DefaultDataSource";
	public static final String	HTMLSELECT_DEFAULTDATASOURCE = "in_se_DefaultDataSource";

	public Object Create()
	{
		return new FolderEditorDataSourceView();
	}

	public HTMLElement Display()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		try
		{
			HTMLComment myComment = new HTMLComment("Begin: Display FolderEditorDataSourceView");		// Comment
			result.AddInnerHTMLElement(myComment);

			// Display a sub header.
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(392,"ptmsgs_portalbrowsingmsgs")));
			
			// Display the default data source choices.
			HTMLTable myTable = new HTMLTable();
			result.AddInnerHTMLElement(myTable);
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");
	
			HTMLTableRow myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
	
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
	
			HTMLSpan mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(393,"ptmsgs_portalbrowsingmsgs"));

			HTMLInput myInput = null;
			// All three values are read up front from the model, which must implement
			// IFolderEditorModelRO.
			boolean bRootFolder = ((IFolderEditorModelRO)m_model).IsRootFolder();
			int nDefaultDataSource = ((IFolderEditorModelRO)m_model).GetDefaultDataSource();
			String strDefaultDataSource = ((IFolderEditorModelRO)m_model).GetParentDefaultDataSourceNameRecursive();

			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);

			if(false == bRootFolder)
			{
				myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_DEFAULTDATASOURCE, "");
				myInput.SetValue("0");
				myCell.AddInnerHTMLElement(myInput);

				mySpan = new HTMLSpan();
				myCell.AddInnerHTMLElement(mySpan);
				mySpan.SetStyleClass(PTStyleClass.FORM_RADIO);
				// The parent's default name is HTML-encoded before being appended to the label.
				mySpan.AddInnerHTMLString(m_asOwner.GetString(394,"ptmsgs_portalbrowsingmsgs") + " (" + XPHttpUtility.HtmlEncode(strDefaultDataSource) + ")");
				// A stored default of 0 checks the "0" radio. Any other value checks the "1" radio
				// further down.
				if(0 == nDefaultDataSource)
				{
					myInput.SetChecked(true);
				}
			}

			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			// No-wrap keeps the label and the pull-down on one line.
			myCell.SetNoWrap(true);

			if(false == bRootFolder)
			{
				myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_DEFAULTDATASOURCE, "");
				myInput.SetValue("1");
				myCell.AddInnerHTMLElement(myInput);								
			}

			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.FORM_RADIO);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(395,"ptmsgs_portalbrowsingmsgs"));

			if(false == bRootFolder)
			{
				// myInput still refers to the "1" radio, because it was created under the same
				// non-root test. For example, a stored default of 12 checks this radio, and option
				// "12" is selected if it is listed.
				if(0 != nDefaultDataSource)
				{
					myInput.SetChecked(true);
				}
			}

			myCell.AddInnerHTMLString("&nbsp;&nbsp;");			

			HTMLSelect mySelect = new HTMLSelect(HTMLSELECT_DEFAULTDATASOURCE, "e");
			mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
			myCell.AddInnerHTMLElement(mySelect);

			IASQueryResult asqrFilters = ((IFolderEditorModelRO)m_model).GetFilteredDataSources();
			// A null result leaves the pull-down with no options.
			if(null != asqrFilters)
			{
			    int nDataSourceCount = asqrFilters.GetCount();
				
				for(int i = 0; i < nDataSourceCount; i++)
				{
					// Column 1 of each row holds the data-source id. The display name is fetched
					// from the model by that id, not taken from the row.
					int nDataSourceID = XPConvert.ToInteger(asqrFilters.GetFields(i,1));
					String strPropName = ((IFolderEditorModelRO)m_model).GetDataSourceName(nDataSourceID);

					HTMLOption myOption = new HTMLOption(XPConvert.ToString(nDataSourceID));
					mySpan = new HTMLSpan();
					myOption.AddInnerHTMLElement(mySpan);
					// The name is encoded so any markup in it shows as text.
					mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strPropName));
					mySelect.AddInnerHTMLElement(myOption);
										
					// Only an option whose id equals the stored default is selected. With a stored
					// default of 0, none is selected unless a listed id is 0.
					if(nDataSourceID == nDefaultDataSource)
					{
						myOption.SetSelected(true);
					}
				}
			}				

			myComment = new HTMLComment("End: Display FolderEditorDataSourceView");	// Comment
			result.AddInnerHTMLElement(myComment);

			return result;
		}
		catch (HTMLException he)
		{
			// The error is logged with its message, then rethrown with localized text (id 396) and
			// the original exception as the cause.
			log.Error(he,STR_MVC_CLASS_NAME + "::Display The following error occured when trying to display the HTML: " + he.getMessage());
			throw new XPException(m_asOwner.GetString(396,"ptmsgs_portalbrowsingmsgs"),he);
		}
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
}
