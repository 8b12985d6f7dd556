/*
 * Builds the pop-up page for a simple document submit: a pulldown of the data sources the user may
 * submit to, a web-address or file-path box, and optional name and description fields. Init must
 * run first, because Display and DisplayJavascript both read the stored model and activity space.
 * Display builds the HTML and DisplayJavascript builds the client script. The two are linked only
 * by the shared string constants: markup gets handler names and field names from them, and the
 * script defines or reads the same names. Each method picks the active data source the same way:
 * the model's default if it is in its list, otherwise the first entry. Both then ask the model
 * whether that source supports upload, which decides between a multipart upload posted to a
 * web-service URL and a plain post back to this page.
 */
package com.lansadex.portalpages.browsing.directory.documentsubmitsimple;

import com.lansadex.openfoundation.util.IXPList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirConstants;
import com.lansadex.portalpages.browsing.directory.DirModel;
import com.lansadex.portalpages.browsing.directory.IDirModelRO;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.portaluiinfrastructure.statichelpers.GatewayHelpers;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.portaluiinfrastructure.tags.data.HashtableDataObject;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.taskapi.portalui.ITaskAPIUIDirectory;
import com.lansadex.taskapi.portalui.TaskAPIUIDirectoryService;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.activityspace.utils.BrowserType;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLH1;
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
 * View for the simple submit page; the only state is the model and owning activity space stored by
 * Init, and Create returns a fresh, uninitialized instance.
 */
public class DirCardSubmitSimpleView implements IView
{
    /**
     * Used only in the catch blocks of Display and DisplayJavascript to log an HTMLException
     * before it is rethrown as an XPException.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), DirCardSubmitSimpleView.class.getName());

    /**
     * Returned by GetName; also used to fetch this page's form so multipart encoding can be turned
     * on, and set as the display page of the upload return URL.
     */
    public static final String STR_MVC_CLASS_NAME = "DirCardSubmitSimple";

    // strings to build javascript
    public static final String SPACE = "&nbsp;";
    /**
     * These are the names of client functions. Display wires event handlers to them, and
     * DisplayJavascript defines functions with the same names, so a rename stays consistent only
     * because both sides use these constants.
     */
    public static final String JAVASCRIPT_SUBMITCARD = "CheckAndCreateCard";
    public static final String JAVASCRIPT_CARDNAMECHANGED = "CardNameChanged";
    public static final String JAVASCRIPT_CARDDESCCHANGED = "CardDescChanged";
    public static final String JAVASCRIPT_REMOVEDEFAULTCARDNAME = "ClearName";
    public static final String JAVASCRIPT_REMOVEDEFAULTCARDDESC = "ClearDesc";
    public static final String JAVASCRIPT_SUPPLYNAMECHANGED = "SupplyNameChanged";
    public static final String JAVASCRIPT_SUPPLYDESCCHANGED = "SupplyDescChanged";
    public static final String JAVASCRIPT_CHECKUNCPATH = "IsValidUNCPath";
    public static final String JAVASCRIPT_UPLOADCARD = "UploadCard";
    public static final String JAVASCRIPT_DO_ON_LOAD = "doOnLoad";

    // markup names
    public static final String HTMLCHECKBOX_SUPPLYNAME = "in_cb_SupplyName";
    /**
     * Form field names read by the generated script. Some script lines hard-code the literal names
     * in_tx_CardName, in_tx_CardDescription, in_bu_Done and in_bu_Cancel, so changing one of these
     * constants does not update those lines.
     */
    public static final String HTMLINPUT_CARDNAME = "in_tx_CardName";
    public static final String HTMLCHECKBOX_SUPPLYDESCRIPTION = "in_cb_SupplyDescription";
    public static final String HTMLINPUT_CARDDESCRIPTION = "in_tx_CardDescription";
    public static final String HTMLINPUT_WWWCardURL = "in_tx_CardURLTemp";
    public static final String HTMLINPUT_FileCardURL = "in_fi_CardURLTemp";
    /**
     * This hidden field starts empty. CheckAndCreateCard copies the checked web address or file
     * path into it just before posting back.
     */
    public static final String HTMLINPUT_CardPath = "in_hi_CardPath";
    public static final String HTMLINPUT_ReturnURL = "in_hi_ReturnURL";
	/**
	 * When the matching client flag is set, UploadCard appends these names with the value Y to the
	 * upload URL's query string.
	 */
	public static final String HTMLINPUT_DUCheckDesc = "in_hi_DUCheckDesc";		// Check Description during Upload
    public static final String HTMLINPUT_DUCheckName = "in_hi_DUCheckName";     // Check Name during Upload

    /**
     * Name of the data-source pulldown; its value is the numeric source ID as text.
     */
    public static final String HTMLSELECT_CardDataSource = "in_se_CardDataSource";
    /**
     * The upload script disables both buttons by their literal names while the upload runs.
     */
    public static final String HTMLBUTTON_EDITOR_FINISH = "in_bu_Done";
    public static final String HTMLBUTTON_EDITOR_CANCEL = "in_bu_Cancel";

// member variables

    private AActivitySpace m_asOwner;
    /**
     * Cast to IDirModelRO for every read. GetWebServiceID needs it to be a DirModel, so any other
     * model type throws ClassCastException on the upload path.
     */
    private IModelRO m_model;

    /**
     * Returns a new instance with no model or owner; Init must be called on it before Display or
     * DisplayJavascript.
     */
    public Object Create()
    {
        return new DirCardSubmitSimpleView();
    }

    /**
     * Builds the whole page as one element collection. Layout comes first, then two early-exit
     * error cases, then the input rows and a trailing onload script. Only HTMLException is caught
     * here; any other exception, including a rethrown PTException, propagates unchanged.
     */
    public HTMLElement Display()
    {

        HTMLElementCollection result = new HTMLElementCollection();
        HTMLTable mainTable = new HTMLTable();
        mainTable.SetBorder("0");
        mainTable.SetWidth("100%");
        mainTable.SetCellPadding("0");
        mainTable.SetCellSpacing("0");
        result.AddInnerHTMLElement(mainTable);

        try
        {
            // The browser type is read from the sub-session; if that attribute is absent the call
            // on it throws NullPointerException.
            BrowserType browser = (BrowserType) m_asOwner.GetSubSession().GetAttribute("objBrowserType");
            boolean isNetscape = (browser.IsNetscape() || browser.IsNetscape4());
            // Both Netscape checks give 90 columns, other browsers 60; the file input later uses
            // 15 fewer, so 75 or 45.
            int iHTMLInputSize = isNetscape ? 90 : 60;
            // This is the model's preferred source. It is used only if it also passes the
            // simple-submit filter below.
            int nDefaultDataSource = ((IDirModelRO) m_model).GetCardSubmitDataSource();

            // Get the list of available data sources for submit
            ITaskAPIUIDirectory task = TaskAPIUIDirectoryService.GetInstance();
            // May return null. The null checks below treat that the same as an empty list.
            IXPList sources = task.GetSubmitDataSources(m_asOwner);

            // Determine if there is a options for card submit
            boolean bHasAccessToAtLeastOneDataSource = false;
            // Counts every returned entry before the simple-submit filter runs. Access is reported
            // only when this count is above zero; a null list leaves it at zero.
            int nDataSourceCount = 0;
            if (null != sources)
            {
                nDataSourceCount = sources.GetSize();
                if (0 != nDataSourceCount)
                {
                    // Their is at least one data source to show
                    bHasAccessToAtLeastOneDataSource = true;
                }
            }

            // show a dropdown box (even if empty)
            HTMLSelect mySelect = new HTMLSelect(HTMLSELECT_CardDataSource, "e");
            // Any change of selection posts the page back through postToSelf with the code 31.
            mySelect.SetOnChange("postToSelf(31);");
            mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);

            // determine the active data source
            boolean bDefaultDataSourceVisible = false;
            // -1 means no valid source has been seen yet. It stays -1 if every entry is filtered
            // out or the list is empty.
            int nFirstDataSource  = -1;

            // loop through returned data sources
            if (null != sources)
            {
                for (int i = 0; i < nDataSourceCount; i++)
                {
                    // Each entry must be a HashtableDataObject; its "id" value is converted to an
                    // int before filtering.
                    HashtableDataObject source = (HashtableDataObject) sources.GetElement(i);
                    // Only IDs accepted by IsValidSimpleSubmitSource become options. The first
                    // accepted ID is kept as the fallback active source.
                    int nDataSourceID = XPConvert.ToInteger(source.GetData("id"));

                    // make sure that it is not excluded from simple submit
                    if (((IDirModelRO) m_model).IsValidSimpleSubmitSource(nDataSourceID))
                    {
                        // keep the first valid data source of the list
                        if (-1 == nFirstDataSource) nFirstDataSource = nDataSourceID;

                        // get the name from the dataobject
                        String strPropName;
                        // Display names are truncated to 35 characters, or 30 for Netscape
                        // browsers, before HTML encoding.
                        if (! isNetscape) {
                           strPropName = GeneralHelpers.TruncateLongString( source.GetData("name"), 35, false );
                        }
                        else {
                           strPropName = GeneralHelpers.TruncateLongString( source.GetData("name"), 30, false );
                        }

                        // add the data source to the select element
                        HTMLOption myOption = new HTMLOption(XPConvert.ToString(nDataSourceID));
                        // The option's value is the source ID. Its visible text is the encoded
                        // name inside a span.
                        HTMLSpan mySpan = new HTMLSpan();
                        myOption.AddInnerHTMLElement(mySpan);

                        mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strPropName));
                        mySelect.AddInnerHTMLElement(myOption);

                        // Only the default source is marked selected. If it was filtered out or
                        // missing, no option is selected and the browser shows the first one,
                        // which matches the fallback chosen next.
                        if(nDataSourceID == nDefaultDataSource)
                        {
                            myOption.SetSelected(true);
                            bDefaultDataSourceVisible  = true;
                        }
                    }
                }
            }

            // figure out which data source to use for the input form
            int nActiveDataSource = bDefaultDataSourceVisible ? nDefaultDataSource : nFirstDataSource;

            // determine if we have access to the associated web service
            boolean bHasAccessToWebService = true;
            try
            {
                // The active source is the default when visible, otherwise the first valid one.
                // For example, with default 7 and valid IDs 3 and 7 it is 7; with valid IDs 3 and
                // 5 it is 3; with none it is -1, which is still passed on here.
                boolean bUpload = ((IDirModelRO) m_model).SupportsUpload(nActiveDataSource);

                // An upload-capable source needs multipart form encoding so the browser can send
                // the file contents with the form.
                if(bUpload)
                {
                    ((AFormDP) m_asOwner.GetPage(STR_MVC_CLASS_NAME)).SetMultiPartEncoding(true);
                }
            }
            catch(PTException pte)
            {
                // Only this one error code is treated as "no access to the web service"; every
                // other PTException is rethrown and ends Display.
                int nErrorCode = pte.GetErrorCode();

                if (-2147024891 == nErrorCode)
                {
                    bHasAccessToWebService = false;
                }
                else
                {
                    // rethrow all other errors
                    throw pte;
                }
            }

            // header
            HTMLTableRow myRow = new HTMLTableRow();
            // The outer table has three parts: the header row with the title and buttons, a spacer
            // row, and the content row holding the form.
            mainTable.AddInnerHTMLElement(myRow);
            HTMLTableCell myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);

            HTMLTable sectionTable = new HTMLTable();
            sectionTable.SetBorder("0");
            sectionTable.SetWidth("100%");
            sectionTable.SetCellPadding("5");
            sectionTable.SetCellSpacing("0");
            myCell.AddInnerHTMLElement(sectionTable);

            // title bar for header table
            myRow = new HTMLTableRow();
            sectionTable.AddInnerHTMLElement(myRow);
            // The title row uses the banner header style; its left cell holds the H1 and the right
            // cell holds the buttons.
            myRow.SetStyleClass(PTStyleClass.BAN_HEADER_BG);

            myCell= new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            HTMLH1 headerH1 = new HTMLH1();
            myCell.AddInnerHTMLElement(headerH1);
            myCell.SetHeight("30");
            // The title text comes from message 84 in the portal browsing message bundle.
            headerH1.AddInnerHTMLString(m_asOwner.GetString(84, "ptmsgs_portalbrowsingmsgs"));
            headerH1.SetStyleClass(PTStyleClass.BAN_HEADER);

            // cell on the right to hold exit/close buttons
            myCell= new HTMLTableCell();
            myCell.SetAlign("right");
            // This fixed 175-wide right cell holds the Finish button, when shown, followed by
            // Cancel.
            myCell.SetWidth("175");
            myRow.AddInnerHTMLElement(myCell);

            // only want to show the "finish" button if valid, non-empty data source available
            if(bHasAccessToAtLeastOneDataSource && bHasAccessToWebService)
            {
                // Finish is added only when some source was returned and the web-service check
                // passed, so the page never offers a submit it cannot perform.
                HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE,HTMLBUTTON_EDITOR_FINISH, "");
                myCell.AddInnerHTMLElement(myInput);
                myInput.SetValue("  " + m_asOwner.GetString(91, "ptmsgs_portalbrowsingmsgs") + "  ");
                myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);

                // check for upload to determine which javascript call to make
                boolean bUpload = ((IDirModelRO) m_model).SupportsUpload(nActiveDataSource);
                if(bUpload)
                {
                    myInput.SetOnClick(JAVASCRIPT_UPLOADCARD + "();");
                }
                else
                {
                    myInput.SetOnClick(JAVASCRIPT_SUBMITCARD + "();");
                }

                // Two non-breaking spaces separate Finish from the Cancel button that follows in
                // the same cell.
                myCell.AddInnerHTMLString(SPACE);
                myCell.AddInnerHTMLString(SPACE);
            }

            // always show the cancel button even if no valid data source
            HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE,HTMLBUTTON_EDITOR_CANCEL, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetValue(m_asOwner.GetString(92, "ptmsgs_portalbrowsingmsgs"));
            myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
            // Cancel asks the opener window to post back with code 1 and then closes this window,
            // so the page must be opened from another window for this to work.
            myInput.SetOnClick("window.opener.postToSelf(1); self.close();");

            // spacer
            mainTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(1,5));

            // This content row holds a section table. Inside it are the subheader table, the input
            // table and a trailing spacer.
            myRow = new HTMLTableRow();
            mainTable.AddInnerHTMLElement(myRow);
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);

            sectionTable = new HTMLTable();
            sectionTable.SetBorder("0");
            sectionTable.SetWidth("100%");
            sectionTable.SetCellPadding("0");
            sectionTable.SetCellSpacing("5");
            myCell.AddInnerHTMLElement(sectionTable);

            // data table
            myRow = new HTMLTableRow();
            sectionTable.AddInnerHTMLElement(myRow);
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);

            HTMLTable innerTable = new HTMLTable();
            innerTable.SetBorder("0");
            innerTable.SetWidth("100%");
            innerTable.SetCellPadding("2");
            innerTable.SetCellSpacing("2");
            innerTable.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            myCell.AddInnerHTMLElement(innerTable);

            myRow = new HTMLTableRow();
            innerTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            myCell= new HTMLTableCell();
            myCell.SetColSpan("2");
            myRow.AddInnerHTMLElement(myCell);
            // Sets the help topic for this page; every path reaching this line sets it, including
            // the error paths below.
            m_asOwner.SetHelpTopic("PT_Submit_SimpleDocument");
            // The subheader text is message 1212; it spans both columns of its row.
            myCell.AddInnerHTMLElement(HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1212, "ptmsgs_portalbrowsingmsgs"), m_asOwner));

            // table holding the input rows
            myRow = new HTMLTableRow();
            sectionTable.AddInnerHTMLElement(myRow);
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);

            innerTable = new HTMLTable();
            innerTable.SetBorder("0");
            innerTable.SetWidth("100%");
            innerTable.SetCellPadding("2");
            innerTable.SetCellSpacing("2");
            innerTable.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            myCell.AddInnerHTMLElement(innerTable);


            // The spacer is added after the input table's row but before any input rows are
            // filled. The early returns below still leave it in place.
            sectionTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(2,5));

            // if no valid data source to show...only show an error message
            if(false == bHasAccessToAtLeastOneDataSource)
            {
                // With no data sources, only an error row is rendered and Display returns early.
                // The pulldown, inputs and doOnLoad call are never added, so the page has just the
                // header, Cancel and message 94.
                myRow = new HTMLTableRow();
                innerTable.AddInnerHTMLElement(myRow);
                myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                myCell.SetColSpan("2");

                HTMLSpan mySpan = new HTMLSpan();
                myCell.AddInnerHTMLElement(mySpan);
                mySpan.SetStyleClass(PTStyleClass.ALERT_ERROR_TITLE);
                mySpan.AddInnerHTMLString(m_asOwner.GetString(94, "ptmsgs_portalbrowsingmsgs"));

                return result;
            }

            // if no valid web service for data source to show...only show an error message
            if(false == bHasAccessToWebService)
            {
                // Same early exit when the web-service check failed, showing message 1737 instead;
                // Finish was already left out above.
                myRow = new HTMLTableRow();
                innerTable.AddInnerHTMLElement(myRow);
                myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                myCell.SetColSpan("2");

                HTMLSpan mySpan = new HTMLSpan();
                myCell.AddInnerHTMLElement(mySpan);
                mySpan.SetStyleClass(PTStyleClass.ALERT_ERROR_TITLE);
                mySpan.AddInnerHTMLString(m_asOwner.GetString(1737, "ptmsgs_portalbrowsingmsgs"));

                return result;
            }

            // data source
            myRow = new HTMLTableRow();
            innerTable.AddInnerHTMLElement(myRow);
            myCell = new HTMLTableCell();
            // The label column is 100 wide and does not wrap; the second cell holds the control.
            myCell.SetWidth("100");
            myCell.SetNoWrap(true);
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.OBJECT_HEADER);
            myCell.AddInnerHTMLString(m_asOwner.GetString(85, "ptmsgs_portalbrowsingmsgs"));

            // add the data source selection pulldown
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            // The pulldown built earlier is placed into the page only here, after both error
            // checks have passed.
            myCell.AddInnerHTMLElement(mySelect);

            // if this data source is a web data source, set the caption based on the data source type
            boolean bIsWebDataSource = ((IDirModelRO) m_model).IsWebDataSource(nActiveDataSource);
            // The prefilled address depends only on whether the active source is a web source. For
            // example, a web source gets the model's web address default and a file source gets
            // its path default.
            String strURL = ((IDirModelRO) m_model).GetCardSubmitURL(bIsWebDataSource);


            // card source and source url, different handling for url vs. file path
            myRow = new HTMLTableRow();
            innerTable.AddInnerHTMLElement(myRow);
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.OBJECT_HEADER);
            // The label is message 86 for a web source and 87 for a file source.
            myCell.AddInnerHTMLString(bIsWebDataSource ? m_asOwner.GetString(86, "ptmsgs_portalbrowsingmsgs") : m_asOwner.GetString(87, "ptmsgs_portalbrowsingmsgs"));

            // URL input box, can be www url for web source or file path for file source
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);

            // The hidden path field sits in the same cell as the visible input and starts empty.
            myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE,HTMLINPUT_CardPath, "");
            myCell.AddInnerHTMLElement(myInput);

            if(bIsWebDataSource)
            {
               // A web source gets a text box named by HTMLINPUT_WWWCardURL, otherwise the file
               // input named by HTMLINPUT_FileCardURL. The client script detects which one exists
               // with typeof to choose its branch.
               myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE,HTMLINPUT_WWWCardURL, "URL");
               myInput.SetSize(iHTMLInputSize);
            }
            else
            {
               myInput = new HTMLInput(3, HTMLINPUT_FileCardURL, "URL");
               // The file input is 15 columns narrower than the text boxes, giving 75 or 45.
               myInput.SetSize(iHTMLInputSize-15);
            }

            myCell.AddInnerHTMLElement(myInput);
            myInput.SetValue(strURL);
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            // The input accepts at most 1020 characters, and a key press is passed to
            // executeViaEnter so Enter can trigger the submit handler.
            myInput.SetMaxLength(1020);
            myInput.SetOnKeyPress("return executeViaEnter(event);");

            // URL hint
            myRow = new HTMLTableRow();
            innerTable.AddInnerHTMLElement(myRow);
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
            // The hint under the input is message 89 for a web source and 88 for a file source;
            // the empty first cell keeps it under the input column.
            myCell.AddInnerHTMLString(bIsWebDataSource ? m_asOwner.GetString(89, "ptmsgs_portalbrowsingmsgs") : m_asOwner.GetString(88, "ptmsgs_portalbrowsingmsgs"));

            // card name, checkbox to indicate whether or not to supply a name
            myRow = new HTMLTableRow();
            innerTable.AddInnerHTMLElement(myRow);
            myCell = new HTMLTableCell();
            myCell.SetNoWrap(true);
            myRow.AddInnerHTMLElement(myCell);

            // supply card name text
            myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_SUPPLYNAME, "");
            // The checkbox is set checked and then unchecked before rendering, so it appears
            // unchecked. Its value is "x", and clicking it runs SupplyNameChanged.
            myInput.SetChecked(true);
            myInput.SetValue("x");
            myCell.AddInnerHTMLElement(myInput);
            HTMLSpan mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(1208, "ptmsgs_portalbrowsingmsgs"));
            mySpan.AddInnerHTMLString(SPACE);

            myInput.SetOnClick(JAVASCRIPT_SUPPLYNAMECHANGED + "();");
            myInput.SetChecked(false);

            // card name input box
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_CARDNAME, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            // The default text is message 1745. The script compares the field against this same
            // string to tell untouched default text from a name the user typed.
            myInput.SetValue(m_asOwner.GetString(1745, "ptmsgs_portalbrowsingmsgs"));
            myInput.SetMaxLength(255);
            myInput.SetSize(iHTMLInputSize);
            // The first click in the box ticks the checkbox and clears the default text through
            // CardNameChanged. Any key release sets bNameTextClicked, which stops later clicks
            // from doing it again.
            myInput.SetOnClick(JAVASCRIPT_CARDNAMECHANGED + "();" + " return false;");
            myInput.SetOnKeyUp("bNameTextClicked=true; return false;");

            // card description, checkbox to indicate whether or not to supply a description
            myRow = new HTMLTableRow();
            innerTable.AddInnerHTMLElement(myRow);
            myCell = new HTMLTableCell();
            myCell.SetNoWrap(true);
            myRow.AddInnerHTMLElement(myCell);

            // supply card description text
            myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_SUPPLYDESCRIPTION,"");
            // The description row mirrors the name row: the checkbox ends up unchecked and
            // clicking it runs SupplyDescChanged.
            myInput.SetChecked(true);
            myCell.AddInnerHTMLElement(myInput);
            mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(1209, "ptmsgs_portalbrowsingmsgs"));
            mySpan.AddInnerHTMLString(SPACE);
            myInput.SetChecked(false);
            myInput.SetOnClick(JAVASCRIPT_SUPPLYDESCCHANGED + "();");

            // card description input box
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_CARDDESCRIPTION, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
            // The default description text is message 1746, which ClearDesc and CardDescChanged
            // compare against.
            myInput.SetValue(m_asOwner.GetString(1746, "ptmsgs_portalbrowsingmsgs"));
            myInput.SetMaxLength(255);
            myInput.SetSize(iHTMLInputSize);
            myInput.SetOnClick(JAVASCRIPT_CARDDESCCHANGED + "();" + " return false;");
            myInput.SetOnKeyUp("bDescTextClicked=true; return false;");

            // The doOnLoad call is appended after the table, so it runs only once all inputs
            // exist; it is reached only when the full form was rendered.
            HTMLScript myScript = new HTMLScript("text/javascript");
            myScript.AddInnerHTMLString(JAVASCRIPT_DO_ON_LOAD +"();\n");
            result.AddInnerHTMLElement(myScript);

            return result;
        }
        catch (HTMLException he)
        {
            // The HTMLException is logged and rethrown wrapped with the localized message 93.
            log.Error(he, "DirCardSubmitSimple::Display The following error occured when trying to display the HTML.");
            throw new XPException(m_asOwner.GetString(93, "ptmsgs_portalbrowsingmsgs"), he);
        }

    }

    /**
     * Builds one script block. It first recomputes the active source from the model's filtered
     * list, builds the upload target URL when upload applies, and then appends every client
     * function plus the shared flag variables.
     */
    public HTMLScript DisplayJavascript()
    {
        // default data source and the first data source
        int nActiveDataSourceID = ((IDirModelRO) m_model).GetCardSubmitDataSource();
        boolean bDefaultDataSourceVisible = false;
        int nFirstDataSourceID = -1;

        // figure out the active (valid) data source
        IASQueryResult asqrFilters = ((IDirModelRO) m_model).GetFilteredDataSources();
        // A null or empty list leaves the model's default unchanged. For example, default 7 with
        // listed IDs 3 and 5 becomes 3, while default 7 with IDs 3 and 7 stays 7.
        if(null != asqrFilters && asqrFilters.GetCount() > 0)
        {
            // Field index 1 of each row is read as the data-source ID; row 0 gives the fallback.
            nFirstDataSourceID = XPConvert.ToInteger(asqrFilters.GetFields(0, 1));

            // see if the default data source is in the visible set of data sources
            for (int i = 0; i < asqrFilters.GetCount(); i++)
            {
                // check each data source ID against the default
                int nThisDataSourceID = XPConvert.ToInteger(asqrFilters.GetFields(i, 1));
                if (nActiveDataSourceID == nThisDataSourceID)
                {
                    bDefaultDataSourceVisible = true;

                    // got it, we're done!
                    break;
                }
            }

            // if not found, go with the first
            if(! bDefaultDataSourceVisible)
            {
                nActiveDataSourceID = nFirstDataSourceID;
            }
        }


        // The upload URL stays empty when upload is not supported. UploadCard is still emitted in
        // that case, with an empty target URL.
        String sUploadUrl = "";
        HTMLScript myScript;

        // construct the upload part
        boolean bUpload = ((IDirModelRO) m_model).SupportsUpload(nActiveDataSourceID);
        if(bUpload)
        {


            // get the return URL, we need to return to the DirRepost control, so update status when we do
            int webServiceID = ((DirModel)m_model).GetWebServiceID(nActiveDataSourceID);
            // Builds a gateway link to the source's web service, passing the fixed arguments 0, 0,
            // 0 and 47 as given.
            String gwUrl = GatewayHelpers.ConstructPrefPageLink(m_asOwner, webServiceID, 0, 0, 0, 47);
            // The return URL points back at the cached activity space, with this view as the
            // display page and the DirRepost control.
            ASURL myCardSubmitURL = new ASURL(m_asOwner);
            myCardSubmitURL.SetLinkGetCachedSpace(m_asOwner);
            myCardSubmitURL.SetDisplayPage(STR_MVC_CLASS_NAME);
            myCardSubmitURL.SetControl("DirRepost");

            // The final URL is the gateway link followed by the gateway-friendly form of the
            // upload web-service URL. That URL carries in_hi_ReturnURL set to the return address
            // as its one query parameter.
            sUploadUrl = gwUrl + GatewayHelpers.CreateGatewayFriendlyURL( ((IDirModelRO) m_model).GetUploadWSURL(nActiveDataSourceID)   + "?" + HTMLINPUT_ReturnURL + "=" + myCardSubmitURL.GetURLAsString());

            // The script block is seeded with the Enter-key helper bound to whichever submit
            // function the Finish button calls.
            myScript = LansadexHelpers.GetExecuteViaEnterJScript(JAVASCRIPT_UPLOADCARD);
        }
        else
        {
            myScript = LansadexHelpers.GetExecuteViaEnterJScript(JAVASCRIPT_SUBMITCARD);
        }

        try {

            // The form is always addressed as document.mainform, so the page form must have that
            // name.
            String sFormName = "document.mainform";

            XPStringBuilder sb = new XPStringBuilder(400);
            sb.Append("function ").Append(JAVASCRIPT_UPLOADCARD).Append("()");
            sb.Append("{\n");
            // UploadCard starts from the server-built URL, which is embedded as a string literal
            // and later extended with check flags.
            sb.Append("    var wsURL = \"").Append(sUploadUrl).Append("\";\n");

            // An empty file path shows message 95 and stops before anything is sent.
            sb.Append("    var filePath = document.").Append("mainform").Append(".").Append(HTMLINPUT_FileCardURL).Append(".value; \n");
            sb.Append("    if (\"\" == filePath) \n");
            sb.Append("    {\n");
            sb.Append("       alert(\"").Append( m_asOwner.GetString(95, "ptmsgs_portalbrowsingmsgs")).Append("\");\n");
            sb.Append("       return false;\n");
            sb.Append("    }\n");

            // When the name box is ticked, an empty name or the untouched default text blanks the
            // field, shows message 1206 and stops.
            sb.Append("  if(document.").Append("mainform").Append(".").Append( HTMLCHECKBOX_SUPPLYNAME).Append(".checked == true)");
            sb.Append("  {\n");
            sb.Append("    var cardName = document.mainform.in_tx_CardName.value;\n");
            sb.Append("    if(\"\" == cardName || \"" + m_asOwner.GetString(1745, "ptmsgs_portalbrowsingmsgs")  +"\"== cardName)\n");
            sb.Append("    {\n");
            sb.Append("        document.mainform.in_tx_CardName.value = \"\";\n");
            sb.Append("        alert(\"" + m_asOwner.GetString(1206, "ptmsgs_portalbrowsingmsgs")  +"\");\n");
            sb.Append("        return false;\n");
            sb.Append("    } \n");

            sb.Append("  }\n");

            // These globals are declared further down in the same script. By the time UploadCard
            // runs they exist, and each true flag adds its =Y parameter.
            sb.Append("    if (bNameCheckValue) \n").Append("\t   {\n");
            sb.Append("          wsURL += \"&").Append(HTMLINPUT_DUCheckName).Append("=Y\";\n").Append("    }\n");
			sb.Append("    if (bDescCheckValue) \n").Append("\t   {\n");
            sb.Append("          wsURL += \"&").Append(HTMLINPUT_DUCheckDesc).Append("=Y\";\n").Append("    }\n");

            // Setting the form action sends the multipart post straight to the upload URL instead
            // of posting back to this page.
            sb.Append("    document.").Append("mainform").Append(".action = wsURL;\n\n\n");

            // The progress message is shown through a 1 ms timeout, and both buttons are disabled
            // so neither can be pressed while the form submits.
            sb.Append("  setTimeout(\"showProgressMessage()\",1);\n");
            sb.Append("  //disable the finish and cancel buttons\n");
            sb.Append("  document.mainform.in_bu_Done.disabled=true;\n");
            sb.Append("  document.mainform.in_bu_Cancel.disabled=true;\n\n\n");

            sb.Append("    document.").Append("mainform").Append(".submit();\n");

            sb.Append("    return true;\n");
            sb.Append("}\n");

            // These feature tests pick the API for showProgressMessage, checked in the order
            // layers, document.all, then getElementById.
            sb.Append("var isDOM = (document.getElementById) ? true : false;\n");
            sb.Append("var isNS4 = (document.layers) ? true : false;\n");
            sb.Append("var isIE = (document.all) ? true : false;\n");

            sb.Append("function showProgressMessage()\n");
            sb.Append("{\n");
            sb.Append("  if (isNS4) document.ProgressMessage.visibility = \"visible\";\n");
            sb.Append("  else if (isIE) document.all.ProgressMessage.style.visibility = \"visible\";\n");
            sb.Append("  else if (isDOM) document.getElementById(\"ProgressMessage\").style.visibility = \"visible\";\n");
            sb.Append("}\n");

            sb.Append("function ").Append(JAVASCRIPT_CHECKUNCPATH).Append("(sPath)\n");
            sb.Append("{\n");
            // IsValidUNCPath rejects paths of two characters or fewer. On non-Mac browsers it also
            // requires two leading backslashes, so "\\srv\docs" passes and "C:\docs" fails.
            sb.Append("   var len=sPath.length;\n");            sb.Append("   if(len <= 2) return false;\n");

            // outside of Mac browsers, a UNC path has to start with two backslashes
            BrowserType browser = (BrowserType)m_asOwner.GetSubSession().GetAttribute("objBrowserType");
            // The Mac check happens on the server when the script is generated. On Mac browsers
            // only the length test is emitted.
            if (! browser.IsMac())
            {
                sb.Append("   for (i = 0; i < 2; i++) \n");
                sb.Append("    { \n");
                sb.Append("      strChar = sPath.charAt(i); \n");
                sb.Append("      if(\"\\\\\" != strChar) return false;\n");
                sb.Append("   } \n");
            }

            sb.Append("   return true; \n");
            sb.Append("}\n");

            // CheckAndCreateCard validates whichever address input exists, copies it into the
            // hidden path field, checks the name, and then posts back to this page.
            sb.Append("function ").Append(JAVASCRIPT_SUBMITCARD).Append("()\n");
            sb.Append("{\n");
            sb.Append("  /* if we are using a www url */\n");
            sb.Append("  if(typeof(").Append( sFormName).Append(".").Append(HTMLINPUT_WWWCardURL).Append(") != \"undefined\")\n");
            sb.Append("  {\n");
            sb.Append("    var wwwPath=").Append(sFormName).Append(".").Append( HTMLINPUT_WWWCardURL).Append(".value;\n\n");
            sb.Append("    if (\"\" == wwwPath || \"http://\" == wwwPath || \"HTTP://\" == wwwPath) \n");
            sb.Append("    {\n");
            sb.Append("        alert(\"" + m_asOwner.GetString(95, "ptmsgs_portalbrowsingmsgs") +"\");\n");
            sb.Append("        return false;\n");
            sb.Append("    } \n\n");
            sb.Append("    ").Append(sFormName).Append(".").Append(HTMLINPUT_CardPath).Append(".value = wwwPath;\n");
            sb.Append("  }\n\n");

            sb.Append("  /* else if we are using the file path input */\n");
            sb.Append("  else if(typeof(").Append(sFormName).Append(".").Append(HTMLINPUT_FileCardURL).Append(") != \"undefined\")\n");
            sb.Append("  {\n");
                sb.Append("    var filePath=").Append(sFormName).Append(".").Append(HTMLINPUT_FileCardURL).Append(".value;\n\n");
                sb.Append("    if (\"\" == filePath || \"http://\" == filePath || \"HTTP://\" == filePath) \n");
                sb.Append("    {\n");
                    sb.Append("      alert(\"" + m_asOwner.GetString(95, "ptmsgs_portalbrowsingmsgs")+"\");\n");
                    sb.Append("      return false;\n");
                sb.Append("    }\n\n");

                // File paths must also pass IsValidUNCPath; a failure shows message 1207.
                sb.Append("    if(false == " + JAVASCRIPT_CHECKUNCPATH + "(filePath))\n");
                sb.Append("    {\n");
                    sb.Append("      alert(\"" + m_asOwner.GetString(1207, "ptmsgs_portalbrowsingmsgs") +"\");\n");
                    sb.Append("      return false;\n");
                sb.Append("    }\n\n");

                sb.Append("    ").Append(sFormName).Append(".").Append(HTMLINPUT_CardPath).Append(".value = filePath;\n");
            sb.Append("  }\n\n");

            sb.Append("  /* else we have no input... not good */\n");
            // This branch runs only if neither address input is on the page, such as on the
            // error-only layouts.
            sb.Append("  else \n");
            sb.Append("  {\n");
                sb.Append("    alert(\"" + m_asOwner.GetString(95, "ptmsgs_portalbrowsingmsgs") +"\");\n");
                sb.Append("    return false;\n");
            sb.Append("  }\n\n");

            sb.Append("  /* check the card name, which can not be blank */\n");
            // A missing name blanks both the name field and the hidden path field before the
            // alert, so a rejected attempt leaves no stale path behind.
            sb.Append("  if(").Append(sFormName).Append(".").Append( HTMLCHECKBOX_SUPPLYNAME ).Append(".checked == true)\n");
            sb.Append("  {\n");
                sb.Append("    var cardName = ").Append(sFormName).Append(".").Append(HTMLINPUT_CARDNAME).Append(".value;\n");
                sb.Append("    if(\"\" == cardName || \"" + m_asOwner.GetString(1745, "ptmsgs_portalbrowsingmsgs") +"\"== cardName)\n");
                sb.Append("    {\n");
                    sb.Append("      ").Append(sFormName).Append(".").Append(HTMLINPUT_CARDNAME).Append(".value = \"\";\n");
                    sb.Append("      ").Append(sFormName).Append(".").Append(HTMLINPUT_CardPath).Append(".value = \"\";\n\n");
                    sb.Append("      alert(\"" + m_asOwner.GetString(1206, "ptmsgs_portalbrowsingmsgs") +"\");\n");
                    sb.Append("      return false;\n");
                sb.Append("    }\n");
            sb.Append("  }\n\n");

            sb.Append("  /* The JavaScript below submits the form */\n");
            // Posts back with the code 23 after all checks pass.
            sb.Append("  ").Append("postToSelf").Append("(").Append(23).Append(");\n");

            sb.Append("  return true;\n");
            sb.Append("}\n\n");

            // These page-wide flags are shared by the handlers below. The Clicked flags make the
            // first-click behavior happen once, and the CheckValue flags track the checkbox state
            // for UploadCard.
            sb.Append("bSupplyNameClicked = false;\n");
            sb.Append("bNameTextClicked = false;\n");
            sb.Append("bNameCheckValue = false;\n");
            sb.Append("bSupplyDescClicked = false;\n");
            sb.Append("bDescTextClicked = false;\n");
            sb.Append("bDescCheckValue = false;\n\n");

            sb.Append("function ").Append(JAVASCRIPT_CARDNAMECHANGED).Append("()\n");
            sb.Append("{\n");
            // On the first click, before any key release, this ticks the checkbox and clears the
            // default text. It then sets all three flags, so later clicks return at once. Setting
            // checked from script does not fire the checkbox's onclick.
            sb.Append("  if(bSupplyNameClicked || bNameTextClicked) return;\n");
            sb.Append("   document.").Append("mainform").Append(".").Append(HTMLCHECKBOX_SUPPLYNAME).Append( ".checked = true;\n");
            sb.Append("   ").Append(JAVASCRIPT_REMOVEDEFAULTCARDNAME).Append("();\n");
            sb.Append("   bSupplyNameClicked = true;");
            sb.Append("   bNameTextClicked = true;");
            sb.Append("   bNameCheckValue = true;");
            sb.Append("}\n");

            sb.Append("function ").Append(JAVASCRIPT_CARDDESCCHANGED).Append("()\n");
            sb.Append("{\n");
            sb.Append("  if(bSupplyDescClicked || bDescTextClicked) return;\n");
            sb.Append("   document.").Append("mainform").Append(".").Append( HTMLCHECKBOX_SUPPLYDESCRIPTION).Append( ".checked = true;\n");
            sb.Append("   ").Append(JAVASCRIPT_REMOVEDEFAULTCARDDESC).Append("();\n");
            sb.Append("   bSupplyDescClicked = true;");
            sb.Append("   bDescTextClicked = true;");
            sb.Append("   bDescCheckValue = true;");
            sb.Append("}\n");

            sb.Append("function ").Append(JAVASCRIPT_SUPPLYNAMECHANGED).Append("()\n");
            sb.Append("{\n");
            // The CheckValue flag starts false, matching the unchecked box, and is toggled on each
            // click. For example, a first tick on a fresh page sets it true; with both Clicked
            // flags still false, the name box is then emptied.
            sb.Append("  bNameCheckValue = !bNameCheckValue;\n");

            sb.Append("  if(bSupplyNameClicked || bNameTextClicked) return bNameCheckValue;\n");
            sb.Append("      document.mainform.in_tx_CardName.value = \"\";\n");
            sb.Append("}\n");

            sb.Append("function ").Append(JAVASCRIPT_SUPPLYDESCCHANGED).Append("()\n");
            sb.Append("{\n");
            sb.Append("  bDescCheckValue = !bDescCheckValue;\n");

            // Same toggle for the description. Once the user has interacted with the text, the
            // flag is returned and the box keeps its content.
            sb.Append("  if(bSupplyDescClicked || bDescTextClicked) return bDescCheckValue;\n");
            sb.Append("      document.mainform.in_tx_CardDescription.value = \"\";\n");
            sb.Append("}\n");

            sb.Append("function ").Append(JAVASCRIPT_REMOVEDEFAULTCARDNAME).Append("()\n");
            sb.Append("{\n");
            // Clears the name only while it still equals the default text, so a typed name is
            // never erased here.
            sb.Append("   if(document.mainform.in_tx_CardName.value == \"").Append( m_asOwner.GetString(1745, "ptmsgs_portalbrowsingmsgs")).Append("\")\n");
            sb.Append("   {\n");
            sb.Append("      document.mainform.in_tx_CardName.value = \"\";\n");
            sb.Append("   }\n");
            sb.Append("}\n");

            sb.Append("function ").Append(JAVASCRIPT_REMOVEDEFAULTCARDDESC).Append("()\n");
            sb.Append("{\n");
            // Clears the description only while it still equals default message 1746.
            sb.Append("   if(document.mainform.in_tx_CardDescription.value == \"").Append( m_asOwner.GetString(1746, "ptmsgs_portalbrowsingmsgs")).Append("\")\n");
            sb.Append("   {\n");
            sb.Append("      document.mainform.in_tx_CardDescription.value = \"\";\n");
            sb.Append("   }\n");
            sb.Append("}\n");

            sb.Append("function ").Append(JAVASCRIPT_DO_ON_LOAD).Append("()\n");
            sb.Append("{\n");
            // Focuses the file input when present, otherwise the web-address input; one of them
            // always exists when Display reaches the doOnLoad call.
            sb.Append("\tvar form = " + sFormName + ";\n");
            sb.Append("\tif(typeof(form." + HTMLINPUT_FileCardURL +") != \"undefined\")\n");
            sb.Append("\t{\n");
            sb.Append("\t\tform." + HTMLINPUT_FileCardURL + ".focus();\n");
            sb.Append("\t}\n");
            sb.Append("\telse \n");
            sb.Append("\t{\n");
            sb.Append("\t\tform." + HTMLINPUT_WWWCardURL + ".focus();\n");
            sb.Append("\t}\n");
            sb.Append("}\n");

            myScript.AddInnerHTMLString(sb.ToString());
            return myScript;
        }
        catch (HTMLException he)
        {
            // The HTMLException is logged and rethrown wrapped with the localized message 96.
            log.Error(he, "DirCardSubmitSimpleView::DisplayJavascript The following error occured when trying to display the JavaScript.");
            throw new XPException(m_asOwner.GetString(96, "ptmsgs_portalbrowsingmsgs"), he);
        }

    }

    /**
     * The name matches the page key used with GetPage and in the return URL.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Stores the model and activity space used by every other method; it must run before Display
     * or DisplayJavascript.
     */
    public void Init(IModelRO model, AActivitySpace parent)
    {
        m_model = model;
        m_asOwner = parent;
    }
}
