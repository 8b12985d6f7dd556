package com.lansadex.portalpages.common.areyousure;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * AYSBottomView - bottom bar of the Are You Sure page
 * MvC component - View.
 */
public class AYSBottomView implements IView {	
	// logging values
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), "com.lansadex.portalpages.common.areyousure.AYSBottomView");
	
	// mvc value
	public static final String	STR_MVC_CLASS_NAME	= "AYSBottomView";
	
	// View model object
	private	AreYouSureAS		m_asOwner;
	private IAYSModelRO		m_model;
	
	/**
	 * Creates a new instance of this view.
	 */
	public Object Create() {
		// Returns a new view each time. Per-request state lives in the instance fields set by
		// Init.
		return new AYSBottomView();
	}
	
	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IView#Display()
	 */
	public HTMLElement Display() {
		// initialise result
		HTMLElementCollection result = new HTMLElementCollection();

		// 'try' to create HTML display from Model
		try {
			// Create the main table for displaying on button bar view.
			HTMLTable myMainTable = new HTMLTable();
			result.AddInnerHTMLElement(myMainTable);
			// The bar table fills its whole frame, with no border, padding or spacing.
			myMainTable.SetWidth("100%");
			myMainTable.SetHeight("100%");
			myMainTable.SetBorder("0");
			myMainTable.SetCellPadding("0");
			myMainTable.SetCellSpacing("0");
			
			// Create the row
			HTMLTableRow myMainTableRow = new HTMLTableRow();
			myMainTable.AddInnerHTMLElement(myMainTableRow);
			
			// Create the cell
			HTMLTableCell myMainTableCell = new HTMLTableCell();
			myMainTableRow.AddInnerHTMLElement(myMainTableCell);
			// The bar has a fixed height of 60 and the dialogue background. Its only content is
			// the placeholder span below.
			myMainTableCell.SetHeight("60");
			myMainTableCell.SetWidth("100%");
			myMainTableCell.SetStyleClass(PTStyleClass.DIALOGUE_BG);

			// Create a span holding a non-breaking space so the cell is not empty
			HTMLSpan mySpan = new HTMLSpan();
			myMainTableCell.AddInnerHTMLElement(mySpan);
			mySpan.AddInnerHTMLString("&nbsp;");
		} 
		catch (Exception e) {
			// if anything went wrong throw an XPException so error page is displayed
			log.Error(e, "Display The following error occured when trying to display the HTML: " + e.getMessage());
			// The error is logged first. It is then rethrown with a localised message and the
			// original exception as its cause.
			throw new XPException(m_asOwner.GetString(3, "ptmsgs_portalcommonmsgs"), e);
		}

		return result;
	}

	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IView#DisplayJavascript()
	 */
	public HTMLScript DisplayJavascript() {
		// create script element
		HTMLScript myScript = new HTMLScript("text/javaScript");
		// Returns an empty script element, not null. This bar needs no client code.
		return myScript;
	}

	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IView#GetName()
	 */
	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Called when view is added to the activity space on construction
	 * provides reference to model & owning activity space
	 */
	public void Init(IModelRO model, AActivitySpace parent) {
		// retain reference to model
		m_model = (IAYSModelRO) model;
		
		// cast parent to owning activity space and retain reference
		m_asOwner = (AreYouSureAS) parent;
	}
}
