/*
 * Builds the HTML for the search server settings editor as a tree of elements. Display stacks four
 * sections in a fixed order: host and port inputs, four numeric text inputs, a repair date picker
 * with a day-count input, and a status button. Each section has a header bar from
 * DisplayObjectHeader before it and a line break after it. Every section helper appends comments
 * and a table to one shared HTMLElementCollection and fills its inputs from the editor model that
 * GetModel casts from m_model. DisplayJavascript supplies the OpenPopUp function that the status
 * button calls, so that script must be on the same page for the button to do anything.
 */
package com.lansadex.portalpages.admin.serversettings.search;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLB;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLComment;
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

public class SearchServerSettingsEditorView extends EditorView 
{
    
    /**
     * Shared by all instances under the Portal_Admin component; Display and DisplayJavascript
     * write their failures here before rethrowing or carrying on.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), SearchServerSettingsEditorView.class.getName());

    
    //Message bundles used by the editor
    public static final String SEARCH_MSG_BUNDLE = "ptmsgs_searchAdminUI";
    public static final String COMMON_MSG_BUNDLE = "ptmsgs_portalcommonmsgs";

    /**
     * Returned by GetName, so the framework knows this view under this name.
     */
    public static final String STR_MVC_CLASS_NAME = "SearchServerSettingsEditor";

    //These are the names of the HTML Input items:
    public static final String HTMLINPUT_IndexingHostName = "in_tx_IndexingHostName";
    public static final String HTMLINPUT_IndexingPortNumber = "in_tx_IndexingPortNumber";
    public static final String HTMLINPUT_QueryHostName = "in_tx_QueryHostName";
    public static final String HTMLINPUT_QueryPortNumber = "in_tx_QueryPortNumber";
    public static final String HTMLINPUT_FailoverHostName = "in_tx_FailoverHostName";
    public static final String HTMLINPUT_FailoverPortNumber = "in_tx_FailoverPortNumber";
    public static final String HTMLINPUT_MaxTermsForKeywordHighlighting = "in_tx_MaxTermsForKeywordHighlighting";
    public static final String HTMLINPUT_MaxCharsPerDocument = "in_tx_MaxCharsPerDocument";
    public static final String HTMLINPUT_NumCardsPerBulkImport = "in_tx_NumCardsPerBulkImport";
    public static final String HTMLINPUT_FileSizePerBulkImport = "in_tx_FileSizePerBulkImport";

    /**
     * A browser posts each input's value under its name attribute, so these constants are the keys
     * of the submitted form fields.
     */
    public static final String HTMLINPUT_NextRepairDatePicker = "in_tx_NextRepairDatePicker";
    public static final String HTMLINPUT_NumberOfDaysBetweenRepair = "in_tx_NumberOfDaysBetweenRepair";

    /**
     * Name of the button that DisplayStatus renders to open the status popup.
     */
    public static final String HTMLBUTTON_OPENPOPUP = "in_bu_open";
    
    /**
     * Factory hook for the framework: it returns a fresh instance with none of this instance's
     * state copied over.
     */
    public Object Create() 
    {
        return new SearchServerSettingsEditorView();
    }
    
    /**
     * This method generates the HTML for the pane.
     * 
     * Renders the Pane as HTML by combining the various rendering methods.
     * 
     * @return The HTML container with the rendered HTML of the pane. 
     */
    public HTMLElement Display()
    {
        try
        {
            HTMLElementCollection                   result = new HTMLElementCollection();
            HTMLComment                             myComment;

            myComment = new HTMLComment("Begin: Display SearchServerSettingsEditorMainView");
            result.AddInnerHTMLElement(myComment);

            // Each section follows the same three steps: a header bar titled from the common
            // bundle (messages 168 to 171 in page order), then the section body, then a line
            // break, all appended to result in this order.
            DisplayObjectHeader(result, m_asOwner.GetString(168, "ptmsgs_portalcommonmsgs"));
            DisplayHosts(result);
            DisplayBreak(result);
            DisplayObjectHeader(result, m_asOwner.GetString(169, "ptmsgs_portalcommonmsgs"));
            DisplayAdvanced(result);
            DisplayBreak(result);
            DisplayObjectHeader(result, m_asOwner.GetString(170, "ptmsgs_portalcommonmsgs"));
            DisplayMaintenance(result);
            DisplayBreak(result);
            DisplayObjectHeader(result, m_asOwner.GetString(171, "ptmsgs_portalcommonmsgs"));
            DisplayStatus(result);
            DisplayBreak(result);

            myComment = new HTMLComment("End: Display SearchServerSettingsEditorMainView");
            result.AddInnerHTMLElement(myComment);
            return result;
        }
        catch(Exception e)
        {
        	// Any exception from any section is logged and rethrown as an XPException carrying
        	// localized message 167, so the caller gets no partially built element tree.
        	log.Error(e, "SearchServerSettingsEditorView::Display An error occured when trying to display the HTML.");
        	throw new XPException(m_asOwner.GetString(167, "ptmsgs_portalcommonmsgs"), e);
        }
    }
    
    /**
     * Returns the JavaScript which must be included on the DisplayPage.
     * 
     * This implementation includes:
     *     1. A javascript function to open a popup window which displays the
     *        Search Cluster Status.
     *     
     * @return HTMLScript element which contains Javascript functions and
     *         handlers to be included in the HTML page.
     */
    public HTMLScript DisplayJavascript()
    {
        HTMLScript          myScript = new HTMLScript("text/javaScript");
        // The URL points at the popup display page by its MVC name and at the
        // SearchServerSettingsEditorRepost control, so the popup renders through
        // SearchServerSettingsPopUpDP.
        ASURL               myPopUp = new ASURL(m_asOwner);
        myPopUp.SetLinkGetCachedSpace(m_asOwner);    
        myPopUp.SetDisplayPage(SearchServerSettingsPopUpDP.STR_MVC_CLASS_NAME);
        myPopUp.SetControl("SearchServerSettingsEditorRepost");
        // The control argument in_hi_PostToSelf is sent as the string form of 71.
        myPopUp.AddControlArgument("in_hi_PostToSelf", XPConvert.ToString(71));
        
        try
        {
            XPStringBuilder sb = new XPStringBuilder(200);
            
            sb.Append("function OpenPopUp()\n");
            sb.Append ("{\n");
            // The URL is placed inside single quotes in the generated JavaScript. Because the
            // window name '_blank3' is fixed, repeated clicks reuse the same 600 by 400 browser
            // window rather than opening new ones.
            sb.Append("    window.open('").Append(myPopUp.GetURLAsString()).Append("', '_blank3', 'location=no,menubar=no,scrollbars=yes,height=400,width=600');\n");
            sb.Append ("}\n");
            
            myScript.AddInnerHTMLString(sb.ToString());
        }
        catch(HTMLException he)
        {
            // If adding the script text fails, the error is logged and the script element is still
            // returned, but without the OpenPopUp function.
            log.Error(he, "SearchServerSettingsEditorMainView::DisplayJavascript The following error occured when trying to display the JavaScript: " + he.getMessage());
        }
        
        return myScript;
    }


    
    /**
     * Returns the MVCClassName as a string.
     *
     * @return Name of the subcomponent.
     * @see #STR_MVC_CLASS_NAME
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    protected SearchServerSettingsEditorModel GetModel()
    {
        // Throws ClassCastException if the model attached to this view is not a
        // SearchServerSettingsEditorModel; every section helper that reads values depends on this
        // cast.
        return (SearchServerSettingsEditorModel)m_model;
    }
    
    protected void DisplayAdvanced(HTMLElementCollection result)
    {
        HTMLComment                     myComment;
        myComment = new HTMLComment("Begin: DisplayAdvanced SearchServerSettingsEditorMainView");
        result.AddInnerHTMLElement(myComment);

        // label, input and value are parallel arrays: index i gives one row's caption, form field
        // name and current model value, so entries must stay in the same order in all three.
        String                   label[] = {
                                                m_asOwner.GetString(756, COMMON_MSG_BUNDLE),
                                                m_asOwner.GetString(164, COMMON_MSG_BUNDLE),
                                                m_asOwner.GetString(165, COMMON_MSG_BUNDLE),
                                                m_asOwner.GetString(166, COMMON_MSG_BUNDLE)
                                            };
                
        String                   input[] = {
                                                    HTMLINPUT_MaxTermsForKeywordHighlighting,
                                                    HTMLINPUT_MaxCharsPerDocument,
                                                    HTMLINPUT_NumCardsPerBulkImport,
                                                    HTMLINPUT_FileSizePerBulkImport
                                             };

        String                  value[] = {
                                                    GetModel().GetMaxTermsForKeywordHighlighting(),
                                                    GetModel().GetMaxCharsPerDocument(),
                                                    GetModel().GetNumCardsPerBulkImport(),
                                                    GetModel().GetFileSizePerBulkImport()
                                          };

        HTMLTable                 myTable = new HTMLTable();        
        result.AddInnerHTMLElement(myTable);
        
        myTable.SetWidth("100%");
        myTable.SetBorder("0");
        myTable.SetCellPadding("5");
        myTable.SetCellSpacing("0");

        // One row per label entry, reading the same index from input and value, so those arrays
        // must be at least as long as label or the loop throws ArrayIndexOutOfBoundsException.
        for( int i = 0; i< label.length; i++)
        {
          HTMLTableRow            myRow = new HTMLTableRow();
          myTable.AddInnerHTMLElement(myRow);
          myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
          HTMLTableCell           myCell = new HTMLTableCell();
          myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
          myRow.AddInnerHTMLElement(myCell);
    
          HTMLB                   bold = new HTMLB();
          myCell.AddInnerHTMLElement(bold);
          myCell.SetNoWrap(true);
    
          // Captions come from the message bundle and are HTML-encoded before insertion, so markup
          // characters in a translation show as text.
          bold.AddInnerHTMLString(XPHttpUtility.HtmlEncode(label[i]));
          myCell =  new HTMLTableCell();
          myRow.AddInnerHTMLElement(myCell);

          HTMLInput               myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, input[i],"");
          myCell.AddInnerHTMLElement(myInput);
          myCell.SetNoWrap(true);
          // The input cell takes 55% of the table width, leaving the rest to the caption cell.
          myCell.SetWidth("55%");


          myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
          myInput.SetValue(value[i]);
          // The browser stops typing at 7 characters, so a value of at most 9999999 can be
          // entered; the box is drawn 11 characters wide.
          myInput.SetMaxLength(7);
          myInput.SetSize(11);

        }
        
        myComment = new HTMLComment("End: DisplayAdvanced SearchServerSettingsEditorMainView");
        result.AddInnerHTMLElement(myComment);
        
    }

    protected void DisplayBreak(HTMLElementCollection result)
    {
        result.AddInnerHTMLElement(new HTMLBr());
    }

    protected void DisplayHosts(HTMLElementCollection result)
    {
        HTMLComment                     myComment;
        myComment = new HTMLComment("Begin: DisplayHosts SearchServerSettingsEditorMainView");
        result.AddInnerHTMLElement(myComment);

        // Same parallel-array pattern as DisplayAdvanced, split into host and port arrays because
        // each row holds two inputs.
        String                   label[] = {
                                                    m_asOwner.GetString(0, SEARCH_MSG_BUNDLE)
                                            };
                
                
        String                   ihost[] = {
                                                        HTMLINPUT_IndexingHostName
                                            };

        String                   iport[] = {
                                                       HTMLINPUT_IndexingPortNumber,
                                                       HTMLINPUT_QueryPortNumber,
                                                       HTMLINPUT_FailoverPortNumber
                                           };

        String                  vhost[] = {
                                                    GetModel().GetIndexingHost()
                                          };

        String                  vport[] = {
                                                   GetModel().GetIndexingPort()
                                          };

        HTMLTable                 myTable = new HTMLTable();        
        result.AddInnerHTMLElement(myTable);
        
        myTable.SetWidth("100%");
        myTable.SetBorder("0");
        myTable.SetCellPadding("5");
        myTable.SetCellSpacing("0");

        // The loop length comes from label, and each pass reads index i from ihost, iport, vhost
        // and vport, so every one of those arrays needs at least label.length entries.
        for( int i = 0; i< label.length; i++)
        {
          HTMLTableRow            myRow = new HTMLTableRow();
          myTable.AddInnerHTMLElement(myRow);
          myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
          HTMLTableCell           myCell = new HTMLTableCell();
          myRow.AddInnerHTMLElement(myCell);
          myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
          myCell.SetNoWrap(true);

          HTMLB                   bold = new HTMLB();
          myCell.AddInnerHTMLElement(bold);
    
          bold.AddInnerHTMLString(XPHttpUtility.HtmlEncode(label[i]));
          // The host input cell is 35% wide, matching the port input cell below, so host and port
          // boxes line up.
          myCell =        new HTMLTableCell();     
          myCell.SetNoWrap(true);

          myCell.SetWidth("35%");
          myRow.AddInnerHTMLElement(myCell);

          HTMLInput               myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, ihost[i],"");
          myCell.AddInnerHTMLElement(myInput);

          myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
          myInput.SetValue(vhost[i]);

          myCell =        new HTMLTableCell();
          myCell.SetNoWrap(true);
          myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
          myRow.AddInnerHTMLElement(myCell);          
          
    
          bold= new HTMLB();
          myCell.AddInnerHTMLElement(bold);
          // Port caption from common message 157; unlike the row caption, it is inserted without
          // HTML encoding.
          bold.AddInnerHTMLString(m_asOwner.GetString(157, COMMON_MSG_BUNDLE));
            
          myCell =        new HTMLTableCell();
          myCell.SetNoWrap(true);          
          myCell.SetWidth("35%");
          myRow.AddInnerHTMLElement(myCell);
          myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, iport[i],"");
          myCell.AddInnerHTMLElement(myInput);

          myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
          myInput.SetValue(vport[i]);
          // A length limit of 5 fits every TCP port number up to 65535.
          myInput.SetMaxLength(5);
          myInput.SetSize(6);

        }
        myComment = new HTMLComment("End: DisplayHosts SearchServerSettingsEditorMainView");
        result.AddInnerHTMLElement(myComment);
        
    }

    protected void DisplayMaintenance(HTMLElementCollection result)
    {
        HTMLComment                     myComment;
        myComment = new HTMLComment("Begin: DisplayMaintenance SearchServerSettingsEditorMainView");
        result.AddInnerHTMLElement(myComment);

        
        HTMLTable                 myTable = new HTMLTable();
        result.AddInnerHTMLElement(myTable);
        
        myTable.SetBorder("0");
        myTable.SetWidth("100%");
        myTable.SetCellPadding("5");
        myTable.SetCellSpacing("0");

        HTMLTableRow            myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

        HTMLTableCell           myCell = new HTMLTableCell();
        myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
        myRow.AddInnerHTMLElement(myCell);
        
		HTMLB                   bold = new HTMLB();
		myCell.AddInnerHTMLElement(bold);
		myCell.SetNoWrap(true);
		bold.AddInnerHTMLString(m_asOwner.GetString(160, COMMON_MSG_BUNDLE));

        myCell = new HTMLTableCell();
        myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
        myRow.AddInnerHTMLElement(myCell);        
        
		// The date picker manager is read through the read-only model interface rather than
		// GetModel, and the picker is looked up by the component id SSSE_DP1.
		ISearchServerSettingsEditorModelRO model = (ISearchServerSettingsEditorModelRO) m_model;
		JSDateTimePickerMgr ptDateTimePickerMgr = model.GetDateTimePickerControlManager();
		HTMLElement e = ptDateTimePickerMgr.GetComponentHTML("SSSE_DP1");
        // The manager returns the picker's ready-made HTML, which goes straight into the second
        // cell of the first row.
        myCell.AddInnerHTMLElement(e);
        myCell.SetWidth("70%");        

        //NumberOfDaysBetweenRepair:
        myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

        myCell = new HTMLTableCell();
        myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
        myRow.AddInnerHTMLElement(myCell);
        
        bold = new HTMLB();
        myCell.AddInnerHTMLElement(bold);
        bold.AddInnerHTMLString(m_asOwner.GetString(162, COMMON_MSG_BUNDLE));        
        myCell.SetNoWrap(true);
        
        myCell = new HTMLTableCell();
        myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
        myRow.AddInnerHTMLElement(myCell);                
               
        // Second row: the day-count input, filled from the model's current value.
        HTMLInput               myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_NumberOfDaysBetweenRepair,"");
        myCell.AddInnerHTMLElement(myInput);

        myCell.SetWidth("70%");                
        myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
        myInput.SetValue(GetModel().GetNumberOfDaysBetweenRepair());
        // Unlike the other numeric inputs, this one sets no maximum length, only a display width
        // of 8.
        myInput.SetSize(8);

        myComment = new HTMLComment("End: DisplayMaintenance SearchServerSettingsEditorMainView");
        result.AddInnerHTMLElement(myComment);
    }

    /**
     * Displays the text passed in name in a clue bar.
     *
     * @param result HTMLElementCollection to which objects are appended to display the HTML.
     * @param name Text to display in clue bar
     */
    protected void DisplayObjectHeader(HTMLElementCollection result, String name)
    {
        HTMLComment             myComment;
        myComment = new HTMLComment("Begin: DisplayObjectHeader SearchServerSettingsEditorMainView");
        result.AddInnerHTMLElement(myComment);

        // Header bars use zero cell padding, unlike the section tables' padding of 5, so the
        // header background runs flush to its edges.
        HTMLTable                myTable = new HTMLTable();
        result.AddInnerHTMLElement(myTable);
        myTable.SetWidth("100%");
        myTable.SetBorder("0");
        myTable.SetCellPadding("0");
        myTable.SetCellSpacing("0");
        HTMLTableRow            myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
        HTMLTableCell           myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetWidth("100%");
        myCell.SetHeight("20");
        myCell.SetVAlign("center");
        myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
        HTMLSpan                mySpan = new HTMLSpan();
        myCell.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
        // The header text is HTML-encoded and wrapped in a span with the OBJECT_HEADER style
        // inside a 20-pixel-high cell.
        mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(name));

        // A narrow 10-wide trailing cell holds a non-breaking space so the browser still draws it
        // as an empty spacer.
        myCell =  new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetWidth("10");
        myCell.AddInnerHTMLString("&nbsp;");
        myComment = new HTMLComment("End: DisplayObjectHeader SearchServerSettingsEditorMainView");
        result.AddInnerHTMLElement(myComment);
    }

    protected void DisplayStatus(HTMLElementCollection result)
    {
        HTMLComment                     myComment;
        
        myComment = new HTMLComment("Begin: DisplayStatus SearchServerSettingsEditorMainView");
        result.AddInnerHTMLElement(myComment);

        HTMLTable                 myTable = new HTMLTable();
        result.AddInnerHTMLElement(myTable);
        
        myTable.SetWidth("100%");
        myTable.SetBorder("0") ;
        myTable.SetCellPadding("5");
        myTable.SetCellSpacing("0");
        
        HTMLTableRow            myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
        HTMLTableCell           myCell = new HTMLTableCell();
        myCell.SetHeight("40");
        myCell.SetVAlign("middle");
        myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
        myRow.AddInnerHTMLElement(myCell);

        // A plain button, not a submit button, so clicking it runs only its onclick script and
        // posts no form.
        HTMLInput               myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_OPENPOPUP,"");

        myCell.AddInnerHTMLElement(myInput);

        myInput.SetValue(m_asOwner.GetString(172, COMMON_MSG_BUNDLE));
        myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
            
        // The button is disabled whenever the model's error string is non-empty; a disabled button
        // fires no click, so OpenPopUp cannot run in that state.
        if (((SearchServerSettingsEditorModel)m_model).GetErrorString().GetLength() > 0)
        {
            
            myInput.SetDisabled(true);
        }
        // OpenPopUp is defined only by the script from DisplayJavascript, which must be rendered
        // on the same page.
        myInput.SetOnClick("OpenPopUp();");
        myComment = new HTMLComment("End: DisplayStatus SearchServerSettingsEditorMainView");
        result.AddInnerHTMLElement(myComment);

    }
}
