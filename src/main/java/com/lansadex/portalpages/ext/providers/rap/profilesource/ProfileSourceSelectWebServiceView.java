/*
 * Renders the web service chosen for a profile source and the browser script that lets the user
 * pick another from a tree popup. Display reads the model through
 * IProfileSourceSelectWebServiceModelRO and lays out two label rows, the service name and its
 * admin folder path, inside a WSViewHelper table. DisplayJavascript writes two functions: one
 * opens the tree window, the other reposts the page once the tree submits. Init must run before
 * DisplayJavascript, because the tree links are built against the parent space it stores.
 */
package com.lansadex.portalpages.ext.providers.rap.profilesource;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;
import com.lansadex.portalpages.common.helpers.Spacer;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class ProfileSourceSelectWebServiceView extends EditorView
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Providers"), "com.lansadex.portalpages.ext.providers.rap.profilesource.ProfileSourceSelectWebServiceView");
    /**
     * Matches the key MainView passes to GetView and the value GetName returns.
     */
    public static final String STR_MVC_CLASS_NAME = "ProfileSourceeSelectWebServiceView";
    private static final String JSREPOST_WEBSERVICE_FUNC = "frmRepostWebServiceChosen";
    private static final String JSREPOST_WEBSERVICE_FUNC_INPUT = "frmSetDataWebServiceChosen";
    /**
     * Passed to the tree as its Input field.
     */
    public static final String HTMLHIDDEN_WEBSERVICE_SPACE = "in_hi_WebServiceSpace";
    public static final String HTMLHIDDEN_WEBSERVICE_SELECTED = "in_hi_WebServiceSelected";
    /**
     * One shared spacer instance, appended after the table on every Display.
     */
    static Spacer spacer15 = new Spacer("15");

    /**
     * Parent activity space saved by Init; each tree URL is created against it.
     */
    private AActivitySpace m_asasParent;

    public Object Create()
    {
        return new ProfileSourceSelectWebServiceView();
    }

    public HTMLElement Display()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        try
        {
            result.AddInnerHTMLElement(super.GetHeaderView(this.m_asOwner.GetString(595, "ptmsgs_portaladminmsgs")));

            HTMLTable myTable = WSViewHelper.AddTable(result);

            IProfileSourceSelectWebServiceModelRO mModel = (IProfileSourceSelectWebServiceModelRO)super.m_model;
            String strWebServiceName = mModel.GetWebServiceName();

            HTMLTableRow myRow = WSViewHelper.AddEmptyRow(myTable, "5");

            myRow = WSViewHelper.AddRow(myTable);
            WSViewHelper.AddLeftMargin(myRow, 5);
            HTMLTableCell myCell = WSViewHelper.AddLabelCell(myRow, "1", this.m_asOwner.GetString(600, "ptmsgs_portaladminmsgs"));
            // A named service becomes an edit link built from the ID the model remembers; a null
            // or empty name shows localized placeholder text instead.
            if ((null != strWebServiceName) && (0 < strWebServiceName.length()))
            {
                HTMLAnchor wsLink = (HTMLAnchor)WSViewHelper.MakeEditObjectLink(47, mModel.GetWebServiceID(), strWebServiceName, this.m_asOwner);

                myCell = WSViewHelper.AddCell(myRow, "1");
                HTMLSpan wsOpenerSpan = WSViewHelper.AddSpanToCell(myCell);
                wsOpenerSpan.AddInnerHTMLElement(wsLink);
            }
            else
            {
                strWebServiceName = this.m_asOwner.GetString(597, "ptmsgs_portaladminmsgs");
                myCell = WSViewHelper.AddSubLabelCell(myRow, "1", strWebServiceName);
            }
            WSViewHelper.AddRightMargin(myRow, 5);

            myRow = WSViewHelper.AddRow(myTable);
            WSViewHelper.AddLeftMargin(myRow, 5);
            WSViewHelper.AddLabelCell(myRow, "1", this.m_asOwner.GetString(599, "ptmsgs_portaladminmsgs"));
            String strRemoteServerPath = ((IProfileSourceSelectWebServiceModelRO)this.m_model).GetWebServicePath();
            // A null path, as when no service is chosen, shows as an empty cell.
            if (null == strRemoteServerPath)
            {
                strRemoteServerPath = "";
            }
            WSViewHelper.AddSubLabelCell(myRow, "1", strRemoteServerPath);
            WSViewHelper.AddRightMargin(myRow, 5);

            WSViewHelper.AddEmptyRow(myTable, "5");
            spacer15.display(result);
        }
        catch (Exception e)
        {
            log.Error(e, "ProfileSourceSelectWebServiceView::Display The following error occured when trying to display the HTML: " + e.getMessage());
            // Errors are logged and rethrown with a localized message, so a partial table never
            // reaches the page.
            throw new XPException(this.m_asOwner.GetString(596, "ptmsgs_portaladminmsgs"), e);
        }
        return result;
    }

    public HTMLScript DisplayJavascript()
    {
        String strFormName = "mainform";
        ASURL newTree = new ASURL(this.m_asOwner);
        // Requests a new Tree space under the key WSTreeSubSpace, which the model's
        // RefreshItemFromTree reads back.
        newTree.SetLinkCreateNewSpace("Tree", this.m_asasParent);
        newTree.SetSubSpaceKey("WSTreeSubSpace");
        newTree.SetControl("StartTree");
        newTree.AddControlArgument("RootID", "1");
        // Single selection only, matching the model's use of just the first selected item.
        newTree.AddControlArgument("Multi", XPConvert.ToString(false));
        newTree.AddControlArgument("SelectMd", XPConvert.ToString(2));
        newTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
        newTree.AddControlArgument("Form", strFormName);
        // The tree is told the form, hidden input and script function to use when the user submits
        // a choice.
        newTree.AddControlArgument("Input", "in_hi_WebServiceSpace");
        newTree.AddControlArgument("Submit", "frmRepostWebServiceChosen");
        newTree.AddControlArgument("Class", XPConvert.ToString(47));
        // Filter is one comma-joined string of four values.
        newTree.AddControlArgument("Filter",
                XPConvert.ToString(47) + "," + XPConvert.ToString(65536) + "," + 
                XPConvert.ToString("{6BD5EA2D-544C-464B-8F08-33136FCAFD6E}") + "," + 
                XPConvert.ToString("{61266621-F525-11D3-9BE3-0050DAC4C6FA}"));
        newTree.AddControlArgument("SubTitle", this.m_asOwner.GetString(2484, "ptmsgs_portaladminmsgs"));
        newTree.AddControlArgument("Title", this.m_asOwner.GetString(2484, "ptmsgs_portaladminmsgs"));

        // Base URL for reopening an existing tree space; the script appends a spaceID taken from
        // the input.
        ASURL oldTree = new ASURL(this.m_asOwner);
        oldTree.SetLinkCreateNewSpace("Tree", this.m_asasParent);
        oldTree.IsSubSpace();

        HTMLScript result = new HTMLScript("text/javaScript");
        try
        {
            XPStringBuilder sb = new XPStringBuilder(100);
            sb.Append("function ").Append("frmRepostWebServiceChosen").Append("()\n");
            sb.Append("{\n");
            // Reposts with the same argument as MainView's button.
            sb.Append("  postToSelf(").Append(10).Append(");\n");
            sb.Append("}\n");
            result.AddInnerHTMLString(sb.ToString());

            sb = new XPStringBuilder(200);
            sb.Append("function ").Append("frmSetDataWebServiceChosen").Append("(myInput)\n");
            sb.Append("{\n");

            // Open a new tree when no tree space exists yet, otherwise reopen the existing one
            sb.Append("  if (myInput.value == '') {\n");
            // Both branches use the window name _blank1, so a second call loads into the same
            // browser window rather than opening another.
            sb.Append("    window.open('").Append(newTree.GetURLAsString()).Append("', '_blank1', 'location=no,menubar=no,height=400,width=400');\n");

            sb.Append("  } else {\n");
            // Builds, for example, the base URL followed by &spaceID=42 when the input holds 42.
            sb.Append("    window.open('").Append(oldTree.GetURLAsString()).Append("&").Append("spaceID").Append("=' + myInput.value").Append(", '_blank1', 'location=no,menubar=no,height=400,width=400');\n");

            sb.Append("  }\n");
            sb.Append("}\n");
            result.AddInnerHTMLString(sb.ToString());
        }
        catch (HTMLException he)
        {
            // A script failure is only logged; the returned script may then be empty or hold just
            // the first function.
            log.Error(he, "DisplayJavascript couldn't add javascript to the HTMLScript element: " + he.getMessage());
        }
        return result;
    }

    public String GetName()
    {
        return "ProfileSourceeSelectWebServiceView";
    }

    public void Init(IModelRO model, AActivitySpace parent)
    {
        super.Init(model, parent);
        // Kept after the base Init so DisplayJavascript can attach new tree spaces to this parent.
        this.m_asasParent = parent;
    }
}
