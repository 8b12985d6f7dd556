/*
 * Renders the Advanced section as a one-row table holding a label, a drop-down of folders and an
 * edit button, plus the JavaScript those controls call. All data comes from the model read as
 * ISecurityMatrixModelRO: the selected subportal ID, the regular folder ID, the indexed subportal
 * list and an edit URL. The drop-down lists the regular folder first, then each subportal, and
 * marks the options whose value matches the selected ID. The button opens the selected subportal's
 * editor in a popup and is disabled while the regular folder is selected. Any exception in either
 * render method is logged and rethrown as an XPException carrying a localized message.
 */
package com.lansadex.portalpages.admin.editors.adminfolder;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.securitymatrix.ISecurityMatrixModelRO;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * This view represents the Advanced section for the Administrative Folder.
 */
public class AdminFolderAdvView extends EditorView
{
    /**
     * Logger registered under the Portal_Admin component and shared by every instance.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.adminfolder.AdminFolderAdvView"); //$NON-NLS-1$

    public static final String STR_MVC_CLASS_NAME = "AdminFolderAdvView"; //$NON-NLS-1$

    public static final String HTMLSELECT_EDITPROFILE = "in_se_ProfileType"; //$NON-NLS-1$

    /**
     * Name of the edit subportal button.
     */
    public static final String HTMLBUTTON_EDITPROFILE = "in_bu_EditProfile"; //$NON-NLS-1$

    /**
     * Name of the subportal select box.
     */
    public static final String HTMLSELECT_PROFILESELECT = "in_se_ProfileSelect"; //$NON-NLS-1$

    /**
     * A static string that contains the name of the Java Script function
     * that is rendered in the HTML of this view.
     */
    public static final String JAVASCRIPT_SUBMIT_BY_POST="submitNoRefresh"; //$NON-NLS-1$


    /**
     *
     * Creates a default instance of the AdminFolderAdvView class.
     *
     */
    public Object Create()
    {
        return new AdminFolderAdvView();
    }

    /**
     *
     * Displays the HTML for this view.
     *
     */
    public HTMLElement Display()
    {
		HTMLElementCollection result = new HTMLElementCollection();
		HTMLTable myTable = new HTMLTable();
		try
        {
			HTMLComment myComment;

			// The begin and end HTML comments bracket this view's markup in the page source.
			result.AddInnerHTMLString("\n"); //$NON-NLS-1$
		    myComment = new HTMLComment("Begin: Display AdminFolderMainView"); //$NON-NLS-1$
		    result.AddInnerHTMLElement(myComment);

			// The section header comes from the base view's GetHeaderView, using message 10.
			result.AddInnerHTMLElement(super.GetHeaderView(this.m_asOwner.GetString(10, "ptmsgs_portaladminmsgs")));


		   //************************* Table with subportal definitions and edit button  ***********************************
           HTMLTableRow myRow;
           HTMLTableCell myCell;
           HTMLSpan mySpan;

           myTable = new HTMLTable();
		   result.AddInnerHTMLElement(myTable);
		   myTable.SetWidth("100%"); //$NON-NLS-1$
		   myTable.SetBorder("0"); //$NON-NLS-1$
		   myTable.SetCellPadding("5"); //$NON-NLS-1$
		   myTable.SetCellSpacing("0"); //$NON-NLS-1$

	       myRow = new HTMLTableRow();
	       myTable.AddInnerHTMLElement(myRow);
	       myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

	       myCell = new HTMLTableCell();
	       myRow.AddInnerHTMLElement(myCell);
           mySpan = new HTMLSpan();
	       myCell.AddInnerHTMLElement(mySpan);
           mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
           mySpan.AddInnerHTMLString(this.m_asOwner.GetString(11, "ptmsgs_portaladminmsgs"));

		   myCell = new HTMLTableCell();
	       myRow.AddInnerHTMLElement(myCell);
           myCell.SetNoWrap(true);
           // The select is posted under the HTMLSELECT_PROFILESELECT name.
           HTMLSelect mySelect = new HTMLSelect(AdminFolderAdvView.HTMLSELECT_PROFILESELECT, "myProfileSelect"); //$NON-NLS-1$
           mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
	       myCell.AddInnerHTMLElement(mySelect);
           // Changing the selection posts the form back at once through postToSelf with argument
           // 20, with no press of the edit button.
           mySelect.SetOnChange("postToSelf(20);"); //$NON-NLS-1$

           // This one ID decides which options are marked selected, whether the button is disabled
           // and which URL the button opens.
           String mySelectedSubPortal  = ((ISecurityMatrixModelRO)this.m_model).GetSelectedSubPortalID();

           // The first option's value is the regular folder ID, and its label is localized message
           // 2367, added without encoding.
           HTMLOption myOption = new HTMLOption(((ISecurityMatrixModelRO)this.m_model).GetRegularFolderID());
           mySpan = new HTMLSpan();
           myOption.AddInnerHTMLElement(mySpan);
           mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
           mySpan.AddInnerHTMLString(this.m_asOwner.GetString(2367, "ptmsgs_portaladminmsgs"));
           mySelect.AddInnerHTMLElement(myOption);

           // The match ignores case, so an ID differing from the selected one only in letter case
           // still selects this option.
           if (XPStringUtility.EqualsIgnoreCase(mySelectedSubPortal,((ISecurityMatrixModelRO)this.m_model).GetRegularFolderID()))
           {
                myOption.SetSelected(true);
           }

           // The option count is the number of subportals plus one. With zero subportals only the
           // regular folder appears, and with two subportals there are three options.
           for (int ii=0; ii < ((ISecurityMatrixModelRO)this.m_model).GetNumSubPortals(); ii++)
           {
               myOption = new HTMLOption(((ISecurityMatrixModelRO)this.m_model).GetSubPortalID(ii));
    	       mySpan = new HTMLSpan();
      		   myOption.AddInnerHTMLElement(mySpan);
               mySpan.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
               // Subportal names are model data, so they are HTML-encoded before being placed in
               // the option label.
               mySpan.AddInnerHTMLEncodedString(((ISecurityMatrixModelRO)this.m_model).GetSubPortalName(ii));
		       mySelect.AddInnerHTMLElement(myOption);

               // Each option is checked on its own, so every option whose ID matches the selected
               // ID gets marked selected.
               if (XPStringUtility.EqualsIgnoreCase(mySelectedSubPortal,((ISecurityMatrixModelRO)this.m_model).GetSubPortalID(ii)))
               {
                    myOption.SetSelected(true);
               }
           }

		   myCell = new HTMLTableCell();
	       myRow.AddInnerHTMLElement(myCell);

           // The button's value attribute, set just below to message 12, is the caption shown on a
           // button-type input.
           HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, AdminFolderAdvView.HTMLBUTTON_EDITPROFILE, this.m_asOwner.GetString(13, "ptmsgs_portaladminmsgs"));
	       myCell.AddInnerHTMLElement(myInput);
           myInput.SetValue(this.m_asOwner.GetString(12, "ptmsgs_portaladminmsgs"));
           myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);

           // This check is an exact, case-sensitive match against the regular folder ID.
           if (mySelectedSubPortal.compareTo(((ISecurityMatrixModelRO)this.m_model).GetRegularFolderID()) == 0)
           {
                myInput.SetDisabled(true);
           }

           // The selected ID is converted to an integer to build the edit URL. The URL is built
           // even when the button has just been disabled.
           ASURL myURL = ((ISecurityMatrixModelRO)this.m_model).GetEditObjectURL(8,XPConvert.ToInteger(mySelectedSubPortal));
           // The URL and ID go into the onclick call as single-quoted JavaScript literals. For a
           // selected ID of 205, OpenSubPortalEditor opens a window named PopUpEditMode205, so
           // each subportal gets its own popup window.
           myInput.SetOnClick("OpenSubPortalEditor('"+myURL.GetURLAsString()+"', '" + mySelectedSubPortal + "');"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		   result.AddInnerHTMLString("\n"); //$NON-NLS-1$
		   myComment = new HTMLComment("End: Display AdminFolderAdvView"); //$NON-NLS-1$
		   result.AddInnerHTMLElement(myComment);
		}
    	catch (Exception e)
    	{
    		// The log entry keeps the original exception. The thrown XPException carries localized
    		// message 14 and wraps the cause, and PageDisplay does not catch it.
    		log.Error(e, "AdminFolderAdvView::Display An error occured when trying to display the HTML."); //$NON-NLS-1$
    		throw new XPException(this.m_asOwner.GetString(14,
    				"ptmsgs_portaladminmsgs"),e); //$NON-NLS-1$

    	}
    	return result;
    }

    /**
     *
     * Displays the JavaScript for this view.
     *
     */
    public HTMLScript DisplayJavascript()
    {
        try
        {
        	// 500 is only the builder's starting capacity, and it grows as the script is appended.
        	XPStringBuilder sb = new XPStringBuilder(500);
        	HTMLScript myScript = new HTMLScript("text/javaScript"); //$NON-NLS-1$

            sb.Append("\n"); //$NON-NLS-1$
            sb.Append(" function OpenSubPortalEditor(varURL, varIndex)"); //$NON-NLS-1$
            sb.Append(" {\n"); //$NON-NLS-1$
            // Adding varIndex to the window name means reopening the same subportal reuses its
            // popup, while a different subportal opens a new one.
            sb.Append("    window.open(varURL,'PopUpEditMode' + varIndex,'location=no,menubar=no,resizable=yes,scrollbars=yes,height=600,width=875');\n"); //$NON-NLS-1$
            sb.Append(" }\n"); //$NON-NLS-1$


			sb.Append("\n"); //$NON-NLS-1$
			// submitNoRefresh switches the form named mainform to POST, then delegates to
			// postToSelf with the same ID.
			sb.Append("function ").Append(AdminFolderAdvView.JAVASCRIPT_SUBMIT_BY_POST).Append("(varID)\n"); //$NON-NLS-1$ //$NON-NLS-2$
			sb.Append("{\n"); //$NON-NLS-1$
			sb.Append("  document.").Append("mainform").Append(".method='POST';\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			sb.Append("  ").Append("postToSelf").Append("(varID);\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			sb.Append("}\n"); //$NON-NLS-1$

            myScript.AddInnerHTMLString(sb.ToString());
            return myScript;
        }
        catch (Exception e)
        {
            // Only the exception message is logged here, while Display passes the exception itself
            // to the logger.
            log.Error("AdminFolderMainView::DisplayJavascript The following error occured when trying to display the JavaScript: " + e.getMessage()); //$NON-NLS-1$
            throw new XPException(this.m_asOwner.GetString(15,
            "ptmsgs_portaladminmsgs"),e); //$NON-NLS-1$
        }
    }

    /**
     *
     * Retrieves the name of this view.
     *
     */
    public String GetName()
    {
        // Returns the same literal as STR_MVC_CLASS_NAME.
        return "AdminFolderAdvView"; //$NON-NLS-1$
    }
}
