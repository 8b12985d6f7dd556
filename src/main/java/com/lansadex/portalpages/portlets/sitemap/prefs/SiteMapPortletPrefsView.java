/*
 * Builds the HTML and client-side JavaScript for a site map portlet's preferences editor from a
 * read-only preferences model plus secondary models fetched from the owner. Display lays out a
 * single table with a header row, a status line, an editable name row from GetHTMLForNameRow, two
 * checkboxes that post the form as soon as they are clicked, and a two-character link-count box.
 * DisplayJavascript writes two validation functions that look up those inputs in document.mainform
 * by the same public field-name constants, so the names must stay in step between the two methods.
 * Localized strings and the secondary models come from the inherited m_asOwner.
 */
package com.lansadex.portalpages.portlets.sitemap.prefs;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.editors.sitemap.sitemapfolderplugin.SiteMapFolderPlugInModel;
import com.lansadex.server.IPTObject;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLB;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * View for the site map portlet preferences editor.  This shows item specific
 * configurations:
 * <li>num links to show
 * <li>show/hide desc
 * <li>alpha sort, yes/no
 */
public class SiteMapPortletPrefsView extends EditorView {
    /* Logger */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Portlets"), "com.lansadex.portalpages.portlets.sitemap.prefs.SiteMapPortletPrefsView");

    /* Name of this view, returned by GetName(). */
    public static final String STR_MVC_CLASS_NAME = "SiteMapPortletPrefs";

    /* HTML Element Names (form fields), for posts */
    public final static String HTMLINPUT_FOLDERNAME = "in_tx_FolderName";
    public final static String HTMLBUTTON_REPOST = "in_bu_repost";
    public final static String HTMLBUTTON_OPENPOPUP = "in_bu_open";
    /**
     * Checkbox names; each box's checked state is set from the model in Display and changed
     * through the automatic post its click triggers.
     */
    public final static String HTMLBUTTON_SHOWDESC = "in_cb_description";
    public final static String HTMLBUTTON_ALPHA = "in_cb_alpha";
    /**
     * Also read by the generated ValidateNumLinks through document.mainform, so renaming it
     * changes both the rendered input and the script lookup.
     */
    public final static String HTMLINPUT_NUMLINKS = "in_tx_numlinks";

    /* Name of JS functions that perform validation client-side */
    public final static String JSFUNCTION_VALIDNUMLINKS = "ValidateNumLinks";
    /**
     * The generated script writes the function names as literals rather than from these constants,
     * so any rename has to be made in DisplayJavascript as well.
     */
    public final static String JSFUNCTION_VALIDNAME = "ValidatePortletName";
    public final static String JSFUNCTION_VALIDATE_AND_SUBMIT = "ValidateNewFolderNameAndSubmit";

    /**
     *   Create a new view.
     */
    public Object Create() {

        // Factory for the framework; the new view is built with the default constructor, and no
        // state from this instance is passed to it.
        return new SiteMapPortletPrefsView();
    }

    /**
     *  Gen an element containing the rendering for the specific information in a portal-type view
     * @see EditorView#Display()
     */
    @Override
    public HTMLElement Display() {
        // The content is wrapped between begin and end HTML comments so the view's output can be
        // spotted in the page source.
        HTMLElementCollection result = new HTMLElementCollection();

        try {
            HTMLComment myComment = new HTMLComment("Begin: Display SiteMapPortletPrefsView");

            result.AddInnerHTMLElement(myComment);

            //----------------------------------------------------------------
            // show title, description, description display flag
            //----------------------------------------------------------------
            ISiteMapPortletPrefsModelRO iModel = (ISiteMapPortletPrefsModelRO) m_model;

            // The cast of m_model just above throws if the model is not an
            // ISiteMapPortletPrefsModelRO; the catch below turns that into an XPException.
            HTMLTable myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("5");
            myTable.SetCellSpacing("0");

            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);

            HTMLTableCell myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            // Spanning three columns matches the label, input and filler cells used by the name
            // and link-count rows.
            myCell.SetColSpan("3");
            myCell.SetHeight("20");

            HTMLSpan mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(665, "ptmsgs_portalcommonmsgs"));

            // ---------------------------------------------------------------
            //  show name / desc
            // ---------------------------------------------------------------
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.DIR_CONTENT_BG);

            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);

            myCell.SetColSpan("4");
            mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            // The status text depends only on whether the model has a site map folder: resource
            // 575 is used when there is none, 576 otherwise.
            if (iModel.GetSiteMapFolderIsNull()) {
                mySpan.AddInnerHTMLString(m_asOwner.GetString(575, "ptmsgs_portalcommonmsgs"));
            } else {
                mySpan.AddInnerHTMLString(m_asOwner.GetString(576, "ptmsgs_portalcommonmsgs"));
            }

            // ---------------------------------------------------------------
            //  name
            // ---------------------------------------------------------------
            myRow = GetHTMLForNameRow();
            // The name row is built separately and reads the folder plug-in model, not iModel.
            myTable.AddInnerHTMLElement(myRow);

            // ---------------------------------------------------------------
            //  show descriptions checkbox
            // ---------------------------------------------------------------
            HTMLInput myInput;
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.DIR_CONTENT_BG);

            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);

            mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

            myCell.SetColSpan("3");

            // 2 = checkbox input type
            myInput = myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLBUTTON_SHOWDESC, m_asOwner.GetString(588, "ptmsgs_portalcommonmsgs"));
            // The box starts checked only when the model reports descriptions are shown; the
            // argument to postToSelf ('54' here, '55' for the sort box) tells the two automatic
            // posts apart.
            myInput.SetChecked(iModel.ShowDescriptions());
            myInput.SetOnClick("postToSelf('54')"); // this causes an automatic 'post'
            mySpan.AddInnerHTMLElement(myInput);

            HTMLB myBold = new HTMLB();
            // The bold label repeats the same resource string, 588, that was given to the input as
            // its third argument.
            myBold.AddInnerHTMLString(m_asOwner.GetString(588, "ptmsgs_portalcommonmsgs"));
            mySpan.AddInnerHTMLElement(myBold);

            // ---------------------------------------------------------------
            //  sort items
            // ---------------------------------------------------------------
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.DIR_CONTENT_BG);

            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);

            mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

            myCell.SetColSpan("3");

            myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLBUTTON_ALPHA, m_asOwner.GetString(577, "ptmsgs_portalcommonmsgs"));
            // Checked state mirrors the model's alphabetical-order flag, so after the automatic
            // post the page redraws with the stored value.
            myInput.SetChecked(iModel.OrderAlpha());
            myInput.SetOnClick("postToSelf('55')");  // this causes an automatic 'post'
            mySpan.AddInnerHTMLElement(myInput);

            // add a bold text as well
            myBold = new HTMLB();
            myBold.AddInnerHTMLString(m_asOwner.GetString(577, "ptmsgs_portalcommonmsgs"));
            mySpan.AddInnerHTMLElement(myBold);

            // ---------------------------------------------------------------
            //  num links
            // ---------------------------------------------------------------
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.DIR_CONTENT_BG);

            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);

            mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);

            myBold = new HTMLB();
            myBold.AddInnerHTMLString(m_asOwner.GetString(582, "ptmsgs_portalcommonmsgs"));
            mySpan.AddInnerHTMLElement(myBold);

            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            // 10 = text box input type
            myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_NUMLINKS, "");
            // The row has three cells: a bold label, this text box, and a 50% filler that keeps
            // the first two to the left.
            myCell.AddInnerHTMLElement(myInput);
            myCell.SetAlign("left");
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);

            // The stored count is shown as text, for example 10 becomes "10".
            myInput.SetValue(XPConvert.ToString(iModel.GetNumLinksToDisplay()));
            myInput.SetSize("2");
            // Size and max length of 2 let at most two characters be typed, so "100" cannot be
            // entered, while ValidateNumLinks checks the content.
            myInput.SetMaxLength("2");

            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetWidth("50%");
            myCell.AddInnerHTMLString("&nbsp;");

            // bottom vertical spacer
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);

            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            // The empty spacer row spans the same three columns as the header.
            myCell.SetColSpan("3");
            myCell.SetHeight("5");
            myCell.AddInnerHTMLString("&nbsp;");

            myComment = new HTMLComment("End: Display SiteMapPortletPrefsView");
            result.AddInnerHTMLElement(myComment);
        } catch (Exception e) {
            // Any failure while building is logged and rethrown as an XPException carrying
            // localized message 579, so the partly built result is never returned.
            log.Error(e, "SiteMapPortletPrefsView::Display An error occured when trying to display the HTML.");
            throw new XPException(m_asOwner.GetString(579, "ptmsgs_portalcommonmsgs"), e);
        }

        return result;
    }

    /**
     *  Gen a script element containing the client-side validation functions
     * @see EditorView#DisplayJavascript()
     */
    @Override
    public HTMLScript DisplayJavascript() {
        //---------------------------------------------------------------
        // Get some information from the secondary models
        //---------------------------------------------------------------
        int nNumCurrLinks = ((SiteMapPortletPrefsSortedLinksModel) m_asOwner.GetModel("SiteMapPortletPrefsSortedLinks")).GetCurrNumLinks();

        //---------------------------------------------------------------
        // Create the JavaScript commands
        //---------------------------------------------------------------
        HTMLScript myScript = new HTMLScript("text/javaScript");
        // The builder starts at 200 characters and grows as needed. The link count read just above
        // from the sorted-links model is written into the script as a literal, so the check uses
        // the count known when the page was rendered.
        XPStringBuilder sb = new XPStringBuilder(200);

        //---------------------------------------------------------------
        //   Validate numlinks
        //---------------------------------------------------------------
        sb.Append("\nfunction ValidateNumLinks()\n");
        sb.Append("{\n");

        // When the folder id is 0 no check is emitted and ValidateNumLinks always returns true.
        if (((ISiteMapPortletPrefsModelRO) m_model).GetFolderID() != 0) {
            // The configured prefix is put in front of PTNumberUtil so the call reaches the util
            // object under the name the page includes it with.
            String strJSUtilVersionPrefix = ConfigHelper.GetJSIncluderVersionPrefix("jsutil");

            sb.Append("\t\tvar txtBox = document.mainform." + SiteMapPortletPrefsView.HTMLINPUT_NUMLINKS + ";\n");
            sb.Append("\t\tif(txtBox) {\n");
            // The alert fires on an empty box, on a value PTNumberUtil does not accept as a
            // positive integer, or on a value below 1 while the current link count is not 0; with
            // a count of 5 and input "3", the first two tests pass and 3 < 1 is false, so no
            // alert.
            sb.Append("\t\t\tif(txtBox.value == '' || !" + strJSUtilVersionPrefix + "PTNumberUtil.isPositiveInteger(txtBox.value) || (txtBox.value < 1 && " + nNumCurrLinks + " != 0)) {\n");
            // The link count is put into resource message 581 by FormatMessage before it is
            // written into the alert, so a count of 5 appears as "5".
            sb.Append("\t\t\t\talert('" + XPResourceManager.FormatMessage(m_asOwner.GetString(581, "ptmsgs_portalcommonmsgs"), XPConvert.ToString(nNumCurrLinks)) + "');\n");
            sb.Append("\t\t\t\ttxtBox.focus();\n");
            sb.Append("\t\t\t\treturn false;\n");
            sb.Append("\t\t\t}\n");
            sb.Append("\t\t}\n");
        }

        // Reached when the text box is absent or every check passed, which lets the caller go on
        // with the submit.
        sb.Append("\t\treturn true;\n");
        sb.Append("}\n");

        //---------------------------------------------------------------
        // validate the portlet name (if it's changed)
        //---------------------------------------------------------------
        sb.Append("\nfunction ValidatePortletName()\n");
        sb.Append("{\n");

        // Same structure as ValidateNumLinks: a missing field counts as valid, and only an
        // existing field is checked.
        sb.Append("\t\tvar txtBox = document.mainform." + SiteMapPortletPrefsView.HTMLINPUT_FOLDERNAME + ";\n");
        sb.Append("\t\tif(txtBox) {\n");
        sb.Append("\t\t\tif(txtBox.value == '') {\n");
        sb.Append("\t\t\t\talert('" + m_asOwner.GetString(753, "ptmsgs_portalcommonmsgs") + "');\n");
        sb.Append("\t\t\t\ttxtBox.focus();\n");
        sb.Append("\t\t\t\treturn false;\n");
        sb.Append("\t\t\t}\n");
        // After Java unescaping the script searches for a backslash, a tab and a newline; finding
        // any of them shows message 754 and blocks the submit.
        sb.Append("\t\t\tif (-1 != txtBox.value.lastIndexOf(\"\\\\\") || -1 != txtBox.value.lastIndexOf(\"\\t\") || -1 != txtBox.value.lastIndexOf(\"\\n\")) {\n");
        sb.Append("\t\t\t\talert('" + m_asOwner.GetString(754, "ptmsgs_portalcommonmsgs") + "');\n");
        sb.Append("\t\t\t\ttxtBox.focus();\n");
        sb.Append("\t\t\t\treturn false;\n");
        sb.Append("\t\t\t}\n");
        sb.Append("\t\t}\n");
        sb.Append("\t\treturn true;\n");
        sb.Append("}\n");

        try {
            // Unlike Display, a failure here is only logged, and the script element is still
            // returned without its functions.
            myScript.AddInnerHTMLString(sb.ToString());
        } catch (Exception e) {
            log.Error(e, "Error Displaying Prefs JS.");
        }

        return myScript;
    }

    /**
     * return UI for editing site map name
     * @return HTML for the name
     */
    public HTMLTableRow GetHTMLForNameRow() {
        // The plug-in model is looked up by name on the owner and cast to
        // SiteMapFolderPlugInModel, so that model must be registered under this key.
        SiteMapFolderPlugInModel plugInModel = (SiteMapFolderPlugInModel) m_asOwner.GetModel("SiteMapFolderPlugInModel");
        HTMLTableRow myRow = new HTMLTableRow();
        myRow.SetStyleClass(PTStyleClass.DIR_CONTENT_BG);

        HTMLTableCell myCell = new HTMLTableCell();
        // No wrapping keeps the label and its trailing non-breaking space on one line next to the
        // input.
        myCell.SetNoWrap(true);
        myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
        myRow.AddInnerHTMLElement(myCell);

        HTMLSpan mySpan = new HTMLSpan();
        mySpan.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
        mySpan.AddInnerHTMLString(m_asOwner.GetString(787, "ptmsgs_portalcommonmsgs"));
        mySpan.AddInnerHTMLString("&nbsp;");
        myCell.AddInnerHTMLElement(mySpan);

        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        // The field name is the one ValidatePortletName reads, so an empty value or one with a
        // backslash, tab or newline is stopped in the browser.
        HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_FOLDERNAME, m_asOwner.GetString(787, "ptmsgs_portalcommonmsgs"));
        myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
        myInput.SetSize("30");

        IPTObject objFolder = plugInModel.GetPTObject();
        // The box shows the folder object's current name, or the default string 683 when the
        // plug-in model has no object yet.
        if (objFolder != null) {
            myInput.SetValue(objFolder.GetName());
        } else {
            myInput.SetValue(m_asOwner.GetString(683, "ptmsgs_portalcommonmsgs"));
        }
        // Right alignment puts the input against the label cell, while the 50% filler cell after
        // it takes up the remaining width.
        myCell.SetAlign("right");
        myCell.AddInnerHTMLElement(myInput);

        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetWidth("50%");
        myCell.AddInnerHTMLString("&nbsp;");

        // The row is returned without being attached; Display adds it to the table after the
        // status row.
        return myRow;
    }

    /**
     * Returns the view name constant rather than the Java class name.
     */
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

}
