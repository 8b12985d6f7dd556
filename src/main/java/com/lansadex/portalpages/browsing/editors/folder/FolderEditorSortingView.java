/*
 * Renders the sorting section of the folder editor as an HTML table. Below a header, an intro row
 * spans both columns, followed by two labelled drop-downs posted under the HTMLSELECT constant
 * names. The browsing list is filled from the model's browsing-order property query result, and
 * the editing list has four fixed options. In each list, the option whose value equals the model's
 * current setting is marked selected. An HTMLException is logged and rethrown as XPException with
 * localized message 463.
 */
package com.lansadex.portalpages.browsing.editors.folder;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirConstants;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class FolderEditorSortingView extends EditorView
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),
	        "com.lansadex.portalpages.browsing.editors.folder.FolderEditorSortingView");
	public static final String STR_MVC_CLASS_NAME = "FolderEditorSorting";
	/**
	 * These are the form field names under which the chosen sort values are submitted, so code
	 * that reads the post must use the same strings.
	 */
	public static final String HTMLSELECT_BROWSING_ORDER_BY = "in_se_BrowsingOrderBy";
	public static final String HTMLSELECT_EDITING_ORDER_BY = "in_se_EditingOrderBy";

	public Object Create()
	{
		return new FolderEditorSortingView();
	}

	public HTMLElement Display()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		try
		{
			HTMLComment myComment = new HTMLComment("Begin: Display FolderEditorSortingView");
			result.AddInnerHTMLElement(myComment);
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(454, "ptmsgs_portalbrowsingmsgs")));
			result.AddInnerHTMLElement(DirConstants.CreateSpacerImage(2, 1));
			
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
			// The intro text spans both columns so it sits above the label and drop-down pairs.
			myCell.SetColSpan("2");
			HTMLSpan mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(456, "ptmsgs_portalbrowsingmsgs"));

			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);

			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			// Only the first label cell sets a width; the editing row below relies on the table's
			// column layout.
			myCell.SetWidth("25%");
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(457, "ptmsgs_portalbrowsingmsgs"));

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);

			// The current value is read before the options are built, so that each option can be
			// compared with it as it is added.
			int nBrowsingOrderByPropID = ((IFolderEditorModelRO) m_model).GetBrowsingOrderBy();
			HTMLSelect mySelect = new HTMLSelect(HTMLSELECT_BROWSING_ORDER_BY, "select1");
			mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
			myCell.AddInnerHTMLElement(mySelect);

			IASQueryResult asqrProps = ((IFolderEditorModelRO) m_model).GetBrowsingOrderByProperties();
			// When the query result is null, the drop-down is still rendered but has no options.
			if (null != asqrProps)
			{
				int nPropCount = asqrProps.GetCount();
				for (int i = 0; i < nPropCount; i++)
				{
					// For row i, field 1 converted to an integer is the option value, and field 16
					// is its display name.
					int nPropID = XPConvert.ToInteger(asqrProps.GetFields(i, 1));
					String strPropName = (String) asqrProps.GetFields(i, 16);

					HTMLOption myOption = new HTMLOption(XPConvert.ToString(nPropID));
					mySpan = new HTMLSpan();
					myOption.AddInnerHTMLElement(mySpan);
					// The name is HTML-encoded because it comes from query data and not from the
					// message bundle.
					mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strPropName));

					mySelect.AddInnerHTMLElement(myOption);
					// If no property ID matches the current value, no option is marked, and the
					// browser shows the first option.
					if (nPropID == nBrowsingOrderByPropID)
						myOption.SetSelected(true);
				}
			}

			// editing order by
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);

			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(458, "ptmsgs_portalbrowsingmsgs"));

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);

			int nEditingOrderByPropID = ((IFolderEditorModelRO) m_model).GetEditingOrderBy();
			mySelect = new HTMLSelect(HTMLSELECT_EDITING_ORDER_BY, "select2");
			mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
			myCell.AddInnerHTMLElement(mySelect);

			// There are four fixed options, with values 16, 64, 128 and 32 in that order. A
			// current value of 128, for example, marks the third one, and a value outside these
			// four marks none.
			HTMLOption myOption = new HTMLOption(XPConvert.ToString(16));
			mySpan = new HTMLSpan();
			myOption.AddInnerHTMLElement(mySpan);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(459, "ptmsgs_portalbrowsingmsgs"));
			mySelect.AddInnerHTMLElement(myOption);
			if (16 == nEditingOrderByPropID)
				myOption.SetSelected(true);

			myOption = new HTMLOption("64");
			mySpan = new HTMLSpan();
			myOption.AddInnerHTMLElement(mySpan);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(462, "ptmsgs_portalbrowsingmsgs"));
			mySelect.AddInnerHTMLElement(myOption);
			if (64 == nEditingOrderByPropID)
				myOption.SetSelected(true);

			myOption = new HTMLOption("128");
			mySpan = new HTMLSpan();
			myOption.AddInnerHTMLElement(mySpan);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(461, "ptmsgs_portalbrowsingmsgs"));
			mySelect.AddInnerHTMLElement(myOption);
			if (128 == nEditingOrderByPropID)
				myOption.SetSelected(true);

			myOption = new HTMLOption("32");
			mySpan = new HTMLSpan();
			myOption.AddInnerHTMLElement(mySpan);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(460, "ptmsgs_portalbrowsingmsgs"));
			mySelect.AddInnerHTMLElement(myOption);
			if (32 == nEditingOrderByPropID)
				myOption.SetSelected(true);

			// The closing comment is only added when every element was built without an exception.
			myComment = new HTMLComment("End: Display FolderEditorSortingView");
			result.AddInnerHTMLElement(myComment);
		}
		catch (HTMLException he)
		{
			log.Error(
			        he,
			        (new StringBuilder()).append(
			                "FolderEditorSorting::Display The following error occured when trying to display the HTML: ").append(
			                he.getMessage()).toString());
			throw new XPException(m_asOwner.GetString(463, "ptmsgs_portalbrowsingmsgs"), he);
		}
		return result;
	}

	public String GetName()
	{
		return "FolderEditorSorting";
	}
}
