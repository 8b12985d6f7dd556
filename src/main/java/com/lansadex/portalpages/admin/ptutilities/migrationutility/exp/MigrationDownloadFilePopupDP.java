/*
 * Renders a small popup page that starts a file download and reports its outcome. Init takes the
 * download model and the owning activity space from the parent. Display then builds one URL to a
 * new FileDownload space and uses it twice: for a two-second meta refresh that fetches the file on
 * its own, and for a manual link named after the file. It lays out a three-column table holding a
 * message, the link, any messages stored in the sub-session, and a close button. The head also
 * gets a script that calls back into the window that opened the popup. Init has to run before
 * Display, since the other methods read the fields it sets.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility.exp;

import com.lansadex.openfoundation.io.XPFile;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.filedownload.AFileDownloadAS;
import com.lansadex.uiinfrastructure.filedownload.FileDownloadModel;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBody;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLHead;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLMeta;
import com.lansadex.xpshared.htmlelements.HTMLPage;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;
import com.lansadex.xpshared.htmlelements.HTMLTitle;

/**
 * Implements the display-page contract directly instead of extending an editor page, so it holds
 * its own owner and model and builds the entire HTML document itself.
 */
public class MigrationDownloadFilePopupDP implements IDisplayPage
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.migrationutility.exp.MigrationDownloadFilePopupDP");
    public static final String STR_MVC_CLASS_NAME = "MigrationDownloadFilePopupDP";

    public static final String HTMLBUTTON_CLOSE = "in_bu_Close";

    /**
     * Set only by Init and null until then; supplies the strings, the sub-session and the style
     * sheet links.
     */
    private AFileDownloadAS m_asOwner;

    /**
     * Supplies the sub-session key under which the path of the file to download is stored.
     */
    private FileDownloadModel m_model;

    /**
     * Factory method that returns a fresh instance with null fields, so the result needs its own
     * Init call before it can display anything.
     */
    public Object Create()
    {
        return new MigrationDownloadFilePopupDP();
    }
    
    /**
     * Appends one three-cell row per message stored in the sub-session under
     * "MWS_MESSAGES_SESSION_KEY", with a fixed info row before them. Errors are logged and
     * swallowed so the rest of the popup still renders, and any rows added before a failure stay
     * in the table.
     */
    private void AddMWSMessages(HTMLTable myMainTable)
    {
        
        
        try
        {
            XPArrayList mwsMessages = (XPArrayList)m_asOwner.GetSubSession().GetAttribute("MWS_MESSAGES_SESSION_KEY");
            // A missing or empty list adds nothing at all, not even the info row.
            if(mwsMessages == null || mwsMessages.IsEmpty())
            {
                return;
            }
            //add the info message in front of the returned messages
            String mwsFilesInfoMessage = m_asOwner.GetString(3188, "ptmsgs_portaladminmsgs");
            // The rows are a copy that starts with the info message, so the stored list is left as it is.
            XPArrayList mwsRows = new XPArrayList();
            mwsRows.Add(mwsFilesInfoMessage);
            // Example: two stored messages give three rows, the info text first and then the two
            // messages in list order.
            mwsRows.AddRange(mwsMessages);
            
            IXPEnumerator enumer = mwsRows.GetEnumerator();
            while (enumer.MoveNext())
            {
                // Each element must be a String. Any other type throws ClassCastException, which
                // the catch below logs, and the loop ends early.
                String mwsExportReturnValue = (String)enumer.GetCurrent();
                
                HTMLTableRow tableRow = new HTMLTableRow();
                
                //Add gap
                HTMLTableCell cell = new HTMLTableCell();
                tableRow.AddInnerHTMLElement(cell);
                // The 15-wide gap cells on both sides keep the message in the middle column of the
                // page's three-column table.
                cell.SetWidth("15");
                
                //Add message
                HTMLTableCell cell1 = new HTMLTableCell();
                cell1.SetVAlign("bottom");
                cell1.SetAlign("center");
                tableRow.AddInnerHTMLElement(cell1);
                // Unlike the fixed message row in Display, wrapping is allowed here so long
                // returned messages break across lines.
                cell1.SetNoWrap(false);
                HTMLSpan span = new HTMLSpan();
                cell1.AddInnerHTMLElement(span);
                span.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
                span.AddInnerHTMLString(mwsExportReturnValue);
                
                //Add gap
                HTMLTableCell cell2 = new HTMLTableCell();
                tableRow.AddInnerHTMLElement(cell2);
                cell2.SetWidth("15");
                
                myMainTable.AddInnerHTMLElement(tableRow);
            }
        }
        catch (Exception anyException)
        {
            log.Error(anyException, "MigrationDownloadFilePopupDP failed to add Migration Web Services messsages.");
        }
    }

    /**
     * Builds the whole popup into one HTMLPage. Any exception while building is logged and
     * rethrown as an XPException that carries a message text from the owner, so callers see a
     * single exception type.
     */
    public void Display(IWebData webData)
    {
        // generate the HTML for this page
        // first, create the HTMLPage element graph to represent this page
        HTMLPage myPage = new HTMLPage();
        // The page object is handed to webData before it is filled, and the call at the end passes
        // the same object again.
        webData.SetData(myPage);
        HTMLHead myHead = new HTMLHead();
        myPage.SetHead(myHead);
        HTMLTitle myTitle = new HTMLTitle(m_asOwner.GetString(582, "ptmsgs_portalbrowsingmsgs"));
        HTMLBody myBody = new HTMLBody();
        myBody.SetMarginWidth("0");
        myBody.SetMarginHeight("0");
        myBody.SetLeftMargin("0");
        myBody.SetTopMargin("0");
        myPage.SetBody(myBody);

        try
        {
            // construct the URL to use to get the file
            ASURL asurlDownload = new ASURL(m_asOwner);
            // link to a new FileDownload space
            asurlDownload.SetLinkCreateNewSpace("FileDownload", m_asOwner);
            // The URL names the display page and control that serve the bytes in the new space.
            // Its control arguments pass a generic binary content type and the session key, so the
            // URL carries the key rather than the file path.
            asurlDownload.SetDisplayPage("DownloadBinaryDP");
            asurlDownload.SetControl("FileDownloadControl");
            asurlDownload.AddControlArgument("fdContentType", "application/octet-stream");
            asurlDownload.AddControlArgument("fdSession", m_model.GetSessionKeyToDownload());

            // write the header information
            myHead.AddInnerHTMLElement(myTitle);
            // An HTTP-equiv REFRESH with content "2;URL=..." makes the browser load the download
            // URL two seconds after the page appears, so the file is fetched without a click. The
            // anchor below offers the same URL by hand.
            HTMLMeta myMeta =
                new HTMLMeta("2;URL="
                    + asurlDownload.GetURLAsString());
            myMeta.SetHTTPEquiv("REFRESH");
            myHead.AddInnerHTMLElement(myMeta);
            myHead.AddInnerHTMLElement(m_asOwner.GetStyleSheetLinks());

            HTMLTable myMainTable;
            HTMLTableRow myMainTableRow;
            HTMLTableCell myMainTableCell;

            // content, lay it out in a table
            myMainTable = new HTMLTable();
            myBody.AddInnerHTMLElement(myMainTable);
            myMainTable.SetWidth("100%");
            myMainTable.SetHeight("100%");
            myMainTable.SetBorder("0");
            myMainTable.SetCellPadding("0");
            myMainTable.SetCellSpacing("0");

            // header spacer
            myMainTableRow = new HTMLTableRow();
            myMainTable.AddInnerHTMLElement(myMainTableRow);
            myMainTableCell = new HTMLTableCell();
            myMainTableRow.AddInnerHTMLElement(myMainTableCell);
            myMainTableCell.SetColSpan("3");
            // The header row takes 10% and the footer row 20% of the table's 100% height, spacing
            // the content vertically.
            myMainTableCell.SetHeight("10%");
            myMainTableCell.SetStyleClass(PTStyleClass.DIALOGUE_BG);
            myMainTableCell.AddInnerHTMLString("&nbsp;");

            // second table row, message
            myMainTableRow = new HTMLTableRow();
            myMainTable.AddInnerHTMLElement(myMainTableRow);
            myMainTableCell = new HTMLTableCell();
            myMainTableRow.AddInnerHTMLElement(myMainTableCell);
            myMainTableCell.SetWidth("15");
            myMainTableCell = new HTMLTableCell();
            myMainTableCell.SetVAlign("bottom");
            myMainTableCell.SetAlign("center");
            myMainTableRow.AddInnerHTMLElement(myMainTableCell);
            // No-wrap keeps this message on one line.
            myMainTableCell.SetNoWrap(true);
            HTMLSpan mySpan = new HTMLSpan();
            myMainTableCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(2755, "ptmsgs_portaladminmsgs"));
            myMainTableCell = new HTMLTableCell();
            myMainTableRow.AddInnerHTMLElement(myMainTableCell);
            myMainTableCell.SetWidth("15");

            // third table row, download link
            myMainTableRow = new HTMLTableRow();
            myMainTable.AddInnerHTMLElement(myMainTableRow);
            myMainTableCell = new HTMLTableCell();
            myMainTableRow.AddInnerHTMLElement(myMainTableCell);
            myMainTableCell.SetWidth("15");
            myMainTableCell = new HTMLTableCell();
            myMainTableCell.SetAlign("center");
            myMainTableRow.AddInnerHTMLElement(myMainTableCell);
            // The model's key is looked up in the sub-session to get the file path. Only the name
            // part of that path is shown, HTML-encoded so characters such as < or & in it display
            // as text.
            String strFileToDownload = (String)m_asOwner.GetSubSession().GetAttribute(m_model.GetSessionKeyToDownload());
            XPFile xpf = new XPFile(strFileToDownload);
            HTMLAnchor myAnchor = new HTMLAnchor(asurlDownload.GetURLAsString());
            myAnchor.AddInnerHTMLString(XPHttpUtility.HtmlEncode(xpf.GetName()));
            myMainTableCell.AddInnerHTMLElement(myAnchor);
            myMainTableCell = new HTMLTableCell();
            myMainTableRow.AddInnerHTMLElement(myMainTableCell);
            myMainTableCell.SetWidth("15");
            
            // MWS Export return info rows
            AddMWSMessages(myMainTable);
            

            // close button row
            myMainTableRow = new HTMLTableRow();
            myMainTable.AddInnerHTMLElement(myMainTableRow);
            myMainTableCell = new HTMLTableCell();
            myMainTableRow.AddInnerHTMLElement(myMainTableCell);
            myMainTableCell.SetWidth("15");
            myMainTableCell = new HTMLTableCell();
            myMainTableRow.AddInnerHTMLElement(myMainTableCell);
            myMainTableCell.SetAlign("right");
            mySpan = new HTMLSpan();
            myMainTableCell.AddInnerHTMLElement(mySpan);
            // The same owner string is passed as the input's name and set as its visible value.
            HTMLInput myButton = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, m_asOwner.GetString(1210, "ptmsgs_portaladminmsgs"));
            myButton.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
            myButton.SetValue(m_asOwner.GetString(1210, "ptmsgs_portaladminmsgs"));
            // Closes the popup in the browser without any server request.
            myButton.SetOnClick("window.close();");
            mySpan.AddInnerHTMLElement(myButton);
            myMainTableCell = new HTMLTableCell();
            myMainTableRow.AddInnerHTMLElement(myMainTableCell);
            myMainTableCell.SetWidth("15");
            myMainTableCell.AddInnerHTMLString("&nbsp;");

            // content separator row
            myMainTableRow = new HTMLTableRow();
            myMainTable.AddInnerHTMLElement(myMainTableRow);
            myMainTableCell = new HTMLTableCell();
            myMainTableRow.AddInnerHTMLElement(myMainTableCell);
            myMainTableCell.SetWidth("15");
            myMainTableCell = new HTMLTableCell();
            myMainTableRow.AddInnerHTMLElement(myMainTableCell);
            myMainTableCell.SetWidth("15");
            myMainTableCell = new HTMLTableCell();
            myMainTableRow.AddInnerHTMLElement(myMainTableCell);
            myMainTableCell.SetWidth("15");

            // bottom table row, footer
            myMainTableRow = new HTMLTableRow();
            myMainTable.AddInnerHTMLElement(myMainTableRow);
            myMainTableCell = new HTMLTableCell();
            myMainTableRow.AddInnerHTMLElement(myMainTableCell);
            myMainTableCell.SetColSpan("3");
            myMainTableCell.SetHeight("20%");
            myMainTableCell.SetStyleClass(PTStyleClass.DIALOGUE_BG);
            myMainTableCell.AddInnerHTMLString("&nbsp;");

            // finally, load the JavaScript into the page
            HTMLScript myScript = DisplayJavascript();
            myHead.AddInnerHTMLElement(myScript);
        }
        catch (Exception e)
        {
            log.Error(e, "Display An error occured when trying to display the HTML.");
            // The original exception is kept as the cause of the rethrown one.
            throw new XPException(m_asOwner.GetString(585, "ptmsgs_portaladminmsgs"), e);
        }
        // load the whole HTMLPage into the activity space
        webData.SetData(myPage);
    }

    /**
     * Returns a script that calls postToSelf('45') on window.opener. This works only when the
     * popup was opened by a page that defines postToSelf; with no opener the call fails in the
     * browser. An HTMLException while adding the text is logged, and the script element is
     * returned without that text.
     */
    public HTMLScript DisplayJavascript()
    {
        HTMLScript myScript = new HTMLScript("text/javaScript");
        try
        {
            XPStringBuilder sb = new XPStringBuilder(300);
            
            sb.Append("  window.opener.postToSelf('45'); \n");

            myScript.AddInnerHTMLString(sb.ToString());

        }
        catch (HTMLException he)
        {
            
            log.Error(he, "DisplayJavascript An error occured when trying to display the JavaScript.");
        }
        return myScript;
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public AActivitySpace GetOwner()
    {
        return m_asOwner;
    }

    public void Init(AActivitySpace parent)
    {
        // The parent must be an AFileDownloadAS with a model registered as "FileDownloadModel".
        // Any other parent type throws ClassCastException on the cast below, after m_model has
        // already been set.
        m_model = (FileDownloadModel)parent.GetModel("FileDownloadModel");
        
        m_asOwner = (AFileDownloadAS)parent;
    }
}
