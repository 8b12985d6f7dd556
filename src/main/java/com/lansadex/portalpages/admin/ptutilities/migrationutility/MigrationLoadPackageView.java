/*
 * Builds the administration page for loading a migration package and the script that drives it.
 * Display renders a form in which a radio pair chooses the source, either a file chooser or a web
 * address with optional basic-auth credentials, followed by an upload button. Once the model
 * reports a loaded package, Display also lists the package's name, description, publisher and any
 * further user-data items read through the migration manager. DisplayJavascript emits the client
 * functions that the form's onclick handlers call. The field constants are used as element names,
 * as IDs and inside that script, so the two methods only work together while those strings agree.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.editors.objectdelivery.common.ODViewHelper;
import com.lansadex.server.IPTMigrationManager;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * The view reads its model from m_model and its localized strings and owning editor from
 * m_asOwner, both inherited from EditorView.
 */
public class MigrationLoadPackageView extends EditorView
{
	/**
	 * Shared logger, written to only from the HTMLException handlers of Display and
	 * DisplayJavascript.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.migrationutility.MigrationLoadPackageView");
    /*****************************************************************
     *  Template Method Declaration Section
     ****************************************************************/
    public static final String STR_MVC_CLASS_NAME   = "MigrationLoadPackageView";
    /*****************************************************************
     *  Form Field Constant Definition Section
     ****************************************************************/
    public static final String HTMLBUTTON_PACKAGE_UPLOAD    = "in_bu_PackageName";
    /**
     * Each of these constants becomes the name and the ID of one input, and is also spliced into
     * the generated JavaScript's getElementById calls, so changing one value changes both the
     * posted field name and the script lookups.
     */
    public static final String HTMLFILE_PACKAGE_FILE    = "in_fi_File";
    public static final String HTMLTEXT_PACKAGE_WEB  = "in_tx_Web";
    /**
     * Both radios share this name so only one can be selected; their IDs add "_file" and "_web",
     * and DoUpload depends on the "_file" ID.
     */
    public static final String HTMLRADIO_PACKAGE_TYPE   = "in_ra_FileType";
    public static final String HTMLINPUT_USERNAME   = "in_tx_Username";
    public static final String HTMLINPUT_PASSWORD   = "in_pw_Password";
    public static final String HTMLCHECKBOX_BASICAUTH   = "in_cb_BasicAuth";
    /**
     * Static object creation for Template Method creation
     */
    public Object Create ()
    {
        // Returns a new, unconfigured instance for the framework's template-method creation.
        return new MigrationLoadPackageView ();
    }

    public MigrationLoadPackageView ()
    {
        super();
    }
    /**
     * Displays the HTML of the view.
     * @return An object of type HTMLElement
     */

    public HTMLElement Display()
    {
         // Passed to AddLeftMargin on every row and used as the width of the spacer rows; each row
         // then adds its own content cells with explicit colspans.
         final int COLUMNS = 6;
         HTMLElementCollection result = new HTMLElementCollection ();
         try
         {
            // The cast throws ClassCastException if the view is bound to any model other than
            // MigrationLoadPackageModel.
            MigrationLoadPackageModel myModel = (MigrationLoadPackageModel)m_model;
            // The header title comes from message 2737 of the admin message bundle and is added
            // before the form table so it renders above it.
            HTMLElement hdiv = super.GetHeaderView (m_asOwner.GetString(2737, "ptmsgs_portaladminmsgs"));
            result.AddInnerHTMLElement (hdiv);

	        HTMLTable myTable = ODViewHelper.AddTable(result);
	        myTable.SetCellPadding("3");
	        myTable.SetBorder("0");
	        // Passes "6" as a literal, the same value the later spacer rows get from
	        // XPConvert.ToString(COLUMNS).
	        ODViewHelper.AddEmptyRow(myTable, "6");

	        HTMLTableRow myRow;
            HTMLTableCell myCell;
            HTMLSpan mySpan;

	        // The introductory text row spans COLUMNS cells and is allowed to wrap, unlike the
	        // label cells below.
	        myRow = ODViewHelper.AddRow(myTable);
	        ODViewHelper.AddLeftMargin(myRow,COLUMNS);
	        myCell = ODViewHelper.AddCell(myRow, XPConvert.ToString(COLUMNS));
	        myCell.SetNoWrap(false);
	        myCell.SetWidth("100%");
	        mySpan = ODViewHelper.AddSpanToCell(myCell);
	        mySpan.AddInnerHTMLString(m_asOwner.GetString(2738, "ptmsgs_portaladminmsgs"));

	        // File-source row. Its radio is checked on first render, so the file chooser starts
	        // enabled and every web-side input starts disabled, the same state that EnableUNC
	        // restores.
	        myRow = new HTMLTableRow();
	        myTable.AddInnerHTMLElement(myRow);
	        ODViewHelper.AddLeftMargin(myRow,COLUMNS);
	        myCell = new HTMLTableCell();
	        myCell.SetColSpan("2");
	        myCell.SetNoWrap(true);
	        myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
	        myRow.AddInnerHTMLElement(myCell);
	        HTMLInput myRadio = new HTMLInput(HTMLInputTypes.RADIO_TYPE,HTMLRADIO_PACKAGE_TYPE,"");
	        myRadio.SetID(HTMLRADIO_PACKAGE_TYPE+"_file");
	        myRadio.SetStyleClass(PTStyleClass.FORM_RADIO);
	        myRadio.SetValue("file");
	        myRadio.SetChecked(true);
	        myRadio.SetOnClick("EnableUNC();");
	        myCell.AddInnerHTMLElement(myRadio);
	        myCell.AddInnerHTMLEncodedString(m_asOwner.GetString(2739, "ptmsgs_portaladminmsgs"));
	        myCell = new HTMLTableCell();
	        myCell.SetWidth("100%");
	        myRow.AddInnerHTMLElement(myCell);
	        // The chooser gets its ID as well as its name so that the script functions can enable,
	        // disable and focus it.
	        HTMLInput myFileChooser = new HTMLInput(3,HTMLFILE_PACKAGE_FILE,"");
	        myFileChooser.SetID(HTMLFILE_PACKAGE_FILE);
	        myFileChooser.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
	        myFileChooser.SetSize(50);
	        myCell.AddInnerHTMLElement(myFileChooser);

	        // Web-source row. Its radio starts unchecked and its address box starts disabled until
	        // EnableURL runs.
	        myRow = new HTMLTableRow();
	        myTable.AddInnerHTMLElement(myRow);
	        ODViewHelper.AddLeftMargin(myRow,COLUMNS);
	        myCell = new HTMLTableCell();
	        myCell.SetColSpan("2");
	        myCell.SetNoWrap(true);
	        myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
	        myRow.AddInnerHTMLElement(myCell);
	        myRadio = new HTMLInput(HTMLInputTypes.RADIO_TYPE,HTMLRADIO_PACKAGE_TYPE,"");
	        myRadio.SetID(HTMLRADIO_PACKAGE_TYPE+"_web");
	        myRadio.SetStyleClass(PTStyleClass.FORM_RADIO);
	        myRadio.SetValue("web");
	        myRadio.SetOnClick("EnableURL();");
	        myCell.AddInnerHTMLElement(myRadio);
	        myCell.AddInnerHTMLEncodedString(m_asOwner.GetString(2740, "ptmsgs_portaladminmsgs"));
	        myCell = new HTMLTableCell();
	        myCell.SetWidth("100%");
	        myRow.AddInnerHTMLElement(myCell);
	        HTMLInput myTextBox = new HTMLInput(HTMLInputTypes.TEXT_TYPE,HTMLTEXT_PACKAGE_WEB,"");
	        myTextBox.SetID(HTMLTEXT_PACKAGE_WEB);
	        myTextBox.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
	        myTextBox.SetSize(50);
	        myTextBox.SetDisabled(true);
	        myCell.AddInnerHTMLElement(myTextBox);

	        // The basic-auth checkbox starts disabled; EnableURL enables it, and clicking it runs
	        // EnableBasicAuth to toggle the credential boxes.
	        myRow = new HTMLTableRow();
	        myTable.AddInnerHTMLElement(myRow);
	        ODViewHelper.AddLeftMargin(myRow,COLUMNS);
	        myCell = new HTMLTableCell();
	        myCell.SetAlign("right");
	        myRow.AddInnerHTMLElement(myCell);
            HTMLInput myCheckbox = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,HTMLCHECKBOX_BASICAUTH,"");
	        myCheckbox.SetID(HTMLCHECKBOX_BASICAUTH);
	        myCheckbox.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
	        myCheckbox.SetDisabled(true);
	        myCheckbox.SetOnClick("EnableBasicAuth();");
	        myCell.AddInnerHTMLElement(myCheckbox);
	        myCell = new HTMLTableCell();
	        myCell.SetWidth("100%");
	        myCell.SetColSpan("3");
	        myCell.SetNoWrap(true);
	        myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
	        myRow.AddInnerHTMLElement(myCell);
	        myCell.AddInnerHTMLEncodedString(m_asOwner.GetString(2741, "ptmsgs_portaladminmsgs"));

	        // Username row, with a blank first cell so that the label lines up under the checkbox
	        // text; the box stays disabled unless the web source is chosen and the checkbox is
	        // ticked.
	        myRow = new HTMLTableRow();
	        myTable.AddInnerHTMLElement(myRow);
	        ODViewHelper.AddLeftMargin(myRow,COLUMNS);
	        myCell = new HTMLTableCell();
	        myCell.AddInnerHTMLString("&nbsp;");
	        myRow.AddInnerHTMLElement(myCell);
	        ODViewHelper.AddLabelCell(myRow, "1", m_asOwner.GetString(741, "ptmsgs_portaladminmsgs"));
	        myCell = new HTMLTableCell();
	        myCell.SetWidth("100%");
	        myRow.AddInnerHTMLElement(myCell);
	        myTextBox = new HTMLInput(HTMLInputTypes.TEXT_TYPE,HTMLINPUT_USERNAME,"");
	        myTextBox.SetID(HTMLINPUT_USERNAME);
	        myTextBox.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
	        myTextBox.SetSize(15);
	        myTextBox.SetDisabled(true);
	        myCell.AddInnerHTMLElement(myTextBox);

	        // Password row, laid out like the username row and toggled together with it.
	        myRow = new HTMLTableRow();
	        myTable.AddInnerHTMLElement(myRow);
	        ODViewHelper.AddLeftMargin(myRow,COLUMNS);
	        myCell = new HTMLTableCell();
	        myCell.AddInnerHTMLString("&nbsp;");
	        myRow.AddInnerHTMLElement(myCell);

	        ODViewHelper.AddLabelCell(myRow, "1", m_asOwner.GetString(742, "ptmsgs_portaladminmsgs"));

	        myCell = new HTMLTableCell();
	        myCell.SetWidth("100%");
	        myRow.AddInnerHTMLElement(myCell);
	        myTextBox = new HTMLInput(HTMLInputTypes.PASSWORD_TYPE,HTMLINPUT_PASSWORD,"");
	        myTextBox.SetID(HTMLINPUT_PASSWORD);
	        myTextBox.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
	        myTextBox.SetSize(15);
	        myTextBox.SetDisabled(true);
	        myCell.AddInnerHTMLElement(myTextBox);

	        // A spacer row, then the row holding the upload button.
	        ODViewHelper.AddEmptyRow(myTable, XPConvert.ToString(COLUMNS));
	        myRow = new HTMLTableRow();
	        myTable.AddInnerHTMLElement(myRow);
	        ODViewHelper.AddLeftMargin(myRow,COLUMNS);
	        myCell = ODViewHelper.AddCell(myRow, "1");
	        myCell.SetColSpan("4");
	        myCell.SetWidth("100%");
	        mySpan = ODViewHelper.AddSpanToCell(myCell);

	        // The trailing "return false" cancels the button's default action, so the form is
	        // submitted only through postToSelf inside DoUpload.
	        String strOnClick="DoUpload(); return false;";
	        mySpan.AddInnerHTMLElement(ODViewHelper.MakeSimpleButton(m_asOwner.GetString(2742, "ptmsgs_portaladminmsgs"), strOnClick));
	        ODViewHelper.AddEmptyRow(myTable, XPConvert.ToString(COLUMNS));
	        // The package details section is built only when the model reports a loaded package;
	        // otherwise the page ends after the upload button.
	        if (myModel.IsPackageLoaded())
	        {
		        myRow = new HTMLTableRow();
		        myTable.AddInnerHTMLElement(myRow);
		        ODViewHelper.AddLeftMargin(myRow,COLUMNS);
		        myCell = ODViewHelper.AddCell(myRow, "2");
		        myCell.SetNoWrap(true);
		        mySpan = ODViewHelper.AddSpanToCell(myCell);
		        myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		        mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		        // Added as raw HTML so the trailing "&nbsp;" renders as a space instead of being
		        // escaped.
		        mySpan.AddInnerHTMLString(m_asOwner.GetString(2743, "ptmsgs_portaladminmsgs") + "&nbsp;");
		        myCell = ODViewHelper.AddCell(myRow, "1");
		        myCell.SetWidth("100%");
		        mySpan = ODViewHelper.AddSpanToCell(myCell);
		        String strName = myModel.GetPackageName();
		        // A null or empty name is shown as the localized placeholder from message 2744;
		        // the description, the publisher and each extra user-data value fall back to the
		        // same placeholder.
		        if (null == strName || strName.equals(""))
		        	strName = m_asOwner.GetString(2744, "ptmsgs_portaladminmsgs") ;
		        // Package-supplied values are added encoded so that any markup in them is escaped,
		        // while the label cells use the raw variant only to keep their "&nbsp;".
		        mySpan.AddInnerHTMLEncodedString(strName);

		        myRow = new HTMLTableRow();
		        myTable.AddInnerHTMLElement(myRow);
		        ODViewHelper.AddLeftMargin(myRow,COLUMNS);
		        myCell = ODViewHelper.AddCell(myRow, "2");
		        myCell.SetNoWrap(true);
		        mySpan = ODViewHelper.AddSpanToCell(myCell);
		        myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		        mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		        mySpan.AddInnerHTMLString(m_asOwner.GetString(2745, "ptmsgs_portaladminmsgs") + "&nbsp;");
		        myCell = ODViewHelper.AddCell(myRow, "1");
		        myCell.SetWidth("100%");
		        mySpan = ODViewHelper.AddSpanToCell(myCell);
		        // Description row, built the same way as the name row.
		        String strDescription = myModel.GetPackageDescription();
		        if (null == strDescription || strDescription.equals(""))
		        	strDescription = m_asOwner.GetString(2744, "ptmsgs_portaladminmsgs") ;
		        mySpan.AddInnerHTMLEncodedString(strDescription);

		        myRow = new HTMLTableRow();
		        myTable.AddInnerHTMLElement(myRow);
		        ODViewHelper.AddLeftMargin(myRow,COLUMNS);
		        myCell = ODViewHelper.AddCell(myRow, "2");
		        myCell.SetNoWrap(true);
		        mySpan = ODViewHelper.AddSpanToCell(myCell);
		        myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		        mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		        mySpan.AddInnerHTMLString(m_asOwner.GetString(2746, "ptmsgs_portaladminmsgs") + "&nbsp;");
		        myCell = ODViewHelper.AddCell(myRow, "1");
		        myCell.SetWidth("100%");
		        mySpan = ODViewHelper.AddSpanToCell(myCell);
		        // Publisher row, built the same way as the name row.
		        String strPublisher = myModel.GetPublisherName();
		        if (null == strPublisher || strPublisher.equals(""))
		        	strPublisher = m_asOwner.GetString(2744, "ptmsgs_portaladminmsgs") ;
		        mySpan.AddInnerHTMLEncodedString(strPublisher);

		        // The migration manager comes from the main MigrationUtilityModel, looked up under
		        // the model name of the owning editor; the cast requires m_asOwner to be an
		        // EditorAS.
		        MigrationUtilityModel mainModel = (MigrationUtilityModel) (m_asOwner.GetModel(((EditorAS)m_asOwner).m_strModelName));
				IPTMigrationManager migMgr = mainModel.GetMigrationManager();
		        // If the manager returns null, the item count below becomes zero and no extra rows
		        // are added.
		        String[] arStrUserData = migMgr.RetrieveAllUserDataNames();
		        int indData;
		        int nStrUserDataLen = (arStrUserData!=null)?arStrUserData.length:0;
		        for (indData = 0; indData < nStrUserDataLen; indData++) {
		        	// Each remaining name gets one row with its label on the left and its value on
		        	// the right; for example, names {"Package_Name", "Version"} produce exactly
		        	// one extra row, labelled "Version".
		        	String strDataName = arStrUserData[indData];
		        	// the standard package items are already shown above
		        	if (strDataName.equals("Package_Description") || strDataName.equals("Package_Name") || strDataName.equals("Publisher_Name"))
		        		continue;

		        	myRow = new HTMLTableRow();
		 	        myTable.AddInnerHTMLElement(myRow);
			        ODViewHelper.AddLeftMargin(myRow,COLUMNS);
			        myCell = ODViewHelper.AddCell(myRow, "2");
			        myCell.SetNoWrap(true);
			        mySpan = ODViewHelper.AddSpanToCell(myCell);
			        myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			        mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			        // The name is encoded, then "&nbsp;" is appended separately so the entity is
			        // not escaped.
			        mySpan.AddInnerHTMLEncodedString(arStrUserData[indData]);
			        mySpan.AddInnerHTMLString("&nbsp;");
			        myCell = ODViewHelper.AddCell(myRow, "1");
			        myCell.SetWidth("100%");
			        mySpan = ODViewHelper.AddSpanToCell(myCell);
			        // Each value is read from the package by its item name, one manager call per
			        // row.
			        String strDataValue = migMgr.ReadUserDataItemFromPackage(arStrUserData[indData]);
			        if (null == strDataValue || strDataValue.equals(""))
			        	strDataValue = m_asOwner.GetString(2744, "ptmsgs_portaladminmsgs") ;
			        mySpan.AddInnerHTMLEncodedString(strDataValue);
		        }
		        // A closing spacer row separates the details from whatever follows the table.
		        ODViewHelper.AddEmptyRow(myTable, XPConvert.ToString(COLUMNS));
	        }
            return result;
        }
        catch (HTMLException e)
        {
            // The HTMLException is logged with its message and then rethrown wrapped in an
            // XPException carrying localized message 1442, so callers of Display see only
            // XPException.
            log.Error(e, "MigrationLoadPackageView::Display The following error occured when trying to display the HTML: " + e.GetMessage ());
            throw new XPException (m_asOwner.GetString(1442,"ptmsgs_portalbrowsingmsgs"), e);
        }
    }

    /**
     * Displays the Javascript for the view.
     * @return An object of type HTMLScript
     */
    public HTMLScript DisplayJavascript()
    {
        // The whole script is built into one string and added to a single script element.
        HTMLScript result = new HTMLScript("text/javaScript");
        try
        {
   	        XPStringBuilder sb = new XPStringBuilder(100);
    	    sb.Append("function DoUpload()\n");
            sb.Append("{\n");
    	  	// Multipart encoding is set only when the file radio is checked, because that is what
    	  	// sends the chosen file's content; a web-source upload posts with the form's existing
    	  	// encoding.
    	  	sb.Append("  if (document.getElementById('").Append(HTMLRADIO_PACKAGE_TYPE).Append("_file').checked) {\n");
   	        sb.Append("    document.forms[0].encoding=\"multipart/form-data\";\n");
   	        sb.Append("  }\n");
    	  	// Posts the form back with the upload action code that MigrationUtilityRepostControl
    	  	// defines.
    	  	sb.Append("  postToSelf(").Append(MigrationUtilityRepostControl.POSTTOSELF_ACTION_MIGRATION_DOUPLOAD).Append(");\n");
            sb.Append("}\n\n");

            // EnableURL enables the checkbox and the address box, focuses the address box and
            // disables the file chooser. It then calls EnableBasicAuth so that the credential
            // boxes match the checkbox's current state.
            sb.Append("function EnableURL()\n");
            sb.Append("{\n");
    	  	sb.Append("  document.getElementById('").Append(HTMLCHECKBOX_BASICAUTH).Append("').disabled=false;\n");
            sb.Append("  document.getElementById('").Append(HTMLTEXT_PACKAGE_WEB).Append("').disabled=false;\n");
            sb.Append("  document.getElementById('").Append(HTMLTEXT_PACKAGE_WEB).Append("').focus();\n");

            sb.Append("  document.getElementById('").Append(HTMLFILE_PACKAGE_FILE).Append("').disabled=true;\n");
            sb.Append("  EnableBasicAuth();\n");
            sb.Append("}\n\n");

            // EnableBasicAuth enables and focuses the credentials when the checkbox is ticked, and
            // disables both boxes otherwise.
            sb.Append("function EnableBasicAuth()\n");
            sb.Append("{\n");
            sb.Append("  if (document.getElementById('").Append(HTMLCHECKBOX_BASICAUTH).Append("').checked) {\n");
            sb.Append("  \tdocument.getElementById('").Append(HTMLINPUT_USERNAME).Append("').disabled=false;\n");
            sb.Append("  \tdocument.getElementById('").Append(HTMLINPUT_PASSWORD).Append("').disabled=false;\n");
            sb.Append("  \tdocument.getElementById('").Append(HTMLINPUT_USERNAME).Append("').focus();\n");
            sb.Append("  } else {\n");
            sb.Append("  \tdocument.getElementById('").Append(HTMLINPUT_USERNAME).Append("').disabled=true;\n");
            sb.Append("  \tdocument.getElementById('").Append(HTMLINPUT_PASSWORD).Append("').disabled=true;\n");
            sb.Append("  }\n");
            sb.Append("}\n\n");

            // EnableUNC disables every web-side input, including both credential boxes whatever
            // the checkbox state, then re-enables and focuses the file chooser.
            sb.Append("function EnableUNC()\n");
            sb.Append("{\n");
            sb.Append("  \tdocument.getElementById('").Append(HTMLTEXT_PACKAGE_WEB).Append("').disabled=true;\n");
            sb.Append("  \tdocument.getElementById('").Append(HTMLCHECKBOX_BASICAUTH).Append("').disabled=true;\n");
            sb.Append("  \tdocument.getElementById('").Append(HTMLINPUT_USERNAME).Append("').disabled=true;\n");
            sb.Append("  \tdocument.getElementById('").Append(HTMLINPUT_PASSWORD).Append("').disabled=true;\n");

            sb.Append("     document.getElementById('").Append(HTMLFILE_PACKAGE_FILE).Append("').disabled=false;\n");
            sb.Append("     document.getElementById('").Append(HTMLFILE_PACKAGE_FILE).Append("').focus();\n");
            sb.Append("}\n\n");

            result.AddInnerHTMLString (sb.ToString());
        }
		catch (HTMLException he)
		{
		    // A failure is only logged; the method still returns the script element, which may
		    // then hold no functions, and nothing is thrown to the caller.
		    log.Error(he, "DisplayJavascript couldn't add javascript to the HTMLScript element: " + he.GetMessage ());
   		}
	    return result;
   	}

    /**
     * @return The name of the MVC view
     */
    public String GetName()
    {
        // This name identifies the view within the MVC framework.
        return STR_MVC_CLASS_NAME;
    }
}
