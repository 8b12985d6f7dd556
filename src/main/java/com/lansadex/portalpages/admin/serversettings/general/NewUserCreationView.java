package com.lansadex.portalpages.admin.serversettings.general;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Editor view with one checkbox row that sets whether users may be created. The box's initial
 * state comes from GetAllowUserCreation.
 */
public class NewUserCreationView extends EditorView {
	//
	// CONSTANTS
	//
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.serversettings.general.NewUserCreationView");
	/**
	 * The MVC class name for this MVC class.  MVC Class name should be unique
	 * within the MVC Component so that the framework can locate the MVC Class
	 * at runtime.
	 */
	public final static String	STR_MVC_CLASS_NAME = "NewUserCreationView";

	/**
	 * The name of the Name input element.
	 */
	public static final String HTMLINPUT_PROP_NAME = "in_tx_Name";
	/**
	 * The name of the Description input text area element.
	 */
	public static final String HTMLINPUT_PROP_DESCRIPTION = "in_ta_Description";

	/**
	 * This is the name for the button that will determine a repost action.
	 */
	public static final String HTMLBUTTON_REPOST = "in_bu_repost";
	
	public NewUserCreationView() {
		super();
	}
	/**
	 * This method is used by the class loader to construct this class from its
	 * the class name.
	 * @return		An instance of this class.
	 */
	public Object Create() {
		return new NewUserCreationView();
	}


	//
	// MVC FUNCTIONS
	//

	/**
	 * Create the HTML
	 * @return		The HTML to display for this view.
	 */
	@Override
	public HTMLElement Display() {

		HTMLElementCollection result = new HTMLElementCollection();

			try {

				// The Begin comment and the End comment bracket this view's markup in the page
				// source.
				HTMLComment myComment = new HTMLComment("Begin: Display PropMainView");

                result.AddInnerHTMLElement(myComment);

				//print header
				result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1329, "ptmsgs_portaladminmsgs")));
				////print main table
				HTMLTable myTable = new HTMLTable();

				result.AddInnerHTMLElement(myTable);
				myTable.SetWidth("100%");
				myTable.SetBorder("0");
				myTable.SetCellPadding("5");
				myTable.SetCellSpacing("0");
                ////print a row
    				HTMLTableRow myRow = new HTMLTableRow();

					myTable.AddInnerHTMLElement(myRow);
					myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
	
						HTMLTableCell myCell = new HTMLTableCell();

						myRow.AddInnerHTMLElement(myCell);
						myCell.SetNoWrap(true);
						myCell.SetWidth("50%");
							HTMLSpan mySpan = new HTMLSpan();

								myCell.AddInnerHTMLElement(mySpan);
								mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
									////print label
									mySpan.AddInnerHTMLString(m_asOwner.GetString(1332, "ptmsgs_portaladminmsgs"));

						// print input
						myCell = new HTMLTableCell();

						myRow.AddInnerHTMLElement(myCell);
						myCell.SetNoWrap(true);
						myCell.SetAlign("left");
						myCell.SetWidth("100%");
							////print checkbox

								HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, "in_cb_aucta","in_cb_aucta");

									// The box is checked only when the model returns true.
									// Otherwise it renders unchecked.
									if (((ISetServerSettingsModelRO)m_model).GetAllowUserCreation()) {
										myInput.SetChecked(true);
									}

								myCell.AddInnerHTMLElement(myInput);
								myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
								// The posted value is the string form of true. It is sent only
								// when the box is ticked.
								myInput.SetValue(XPConvert.ToString(true));
			//print footer
			myComment = new HTMLComment("End: Display PropMainView");
            
			result.AddInnerHTMLElement(myComment);
            
            return result;
		} catch (Exception e) {
			// Any failure, including a model that is not ISetServerSettingsModelRO, is logged and
			// rethrown with localized message 1328.
			log.Error(e, "PropMainView::Display The following error occured when trying to display the HTML: " + e.getMessage());
			throw new XPException(m_asOwner.GetString(1328, "ptmsgs_portaladminmsgs"), e);
		}
	}


	//
	// PUBLIC FUNCTIONS
	//
	public String GetName()
	{
		// Returns STR_MVC_CLASS_NAME so the framework can find this view by name.
		return STR_MVC_CLASS_NAME;
	}
}
