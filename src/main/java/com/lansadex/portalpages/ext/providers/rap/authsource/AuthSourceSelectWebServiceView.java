/*
 * Renders the web service section of the remote auth source editor. Display reads the model
 * through IAuthSourceSelectWebServiceModelRO to build a header and two rows. The name row shows a
 * link to edit the class-47 object when a name exists, or placeholder text 597 otherwise. The path
 * row is followed by a spacer. DisplayJavascript writes two page functions. One posts back with
 * event 10. The other opens a 400×400 tree popup, either as a new space keyed "WSTreeSubSpace",
 * which the model's RefreshItemFromTree reads, or as the existing space whose ID is in the given
 * input. Init must run before DisplayJavascript because it supplies the parent space used for the
 * tree URLs.
 */
package com.lansadex.portalpages.ext.providers.rap.authsource;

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

/**
 * View for selecting webservice for a Remote Authentication Service.
 *
 */
public class AuthSourceSelectWebServiceView extends EditorView
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Providers"), "com.lansadex.portalpages.ext.providers.rap.authsource.AuthSourceSelectWebServiceView");
  public static final String STR_MVC_CLASS_NAME = "AuthSourceSelectWebServiceView";
  /**
   * Script function written by DisplayJavascript and handed to the tree as its "Submit" argument.
   */
  private static final String JSREPOST_WEBSERVICE_FUNC="frmRepostWebServiceChosen";
  /**
   * Script function that takes an input element and chooses between a new tree and the existing
   * one.
   */
  private static final String JSREPOST_WEBSERVICE_FUNC_INPUT="frmSetDataWebServiceChosen";

  /**
   * Name passed to the tree as its "Input" argument alongside form "mainform".
   */
  public static final String HTMLHIDDEN_WEBSERVICE_SPACE = "in_hi_WebServiceSpace";
  public static final String HTMLHIDDEN_WEBSERVICE_SELECTED = "in_hi_WebServiceSelected";


  /**
   * Set in Init and used as the parent space for both tree URLs.
   */
  private AActivitySpace m_asasParent;

  /**
   * A single shared spacer, appended after the table on every display.
   */
  static Spacer spacer15 = new Spacer("15");

  public Object Create()
    {
        return new AuthSourceSelectWebServiceView();
    }

    public HTMLElement Display()
    {
        HTMLElementCollection result = new HTMLElementCollection();

        try
        {
            result.AddInnerHTMLElement(
                    super.GetHeaderView(
                            this.m_asOwner.GetString(595
                                    , "ptmsgs_portaladminmsgs")));



            HTMLTable myTable = WSViewHelper.AddTable(result);

            IAuthSourceSelectWebServiceModelRO mModel = (IAuthSourceSelectWebServiceModelRO)super.m_model;

            String strWebServiceName = mModel.GetWebServiceName();
            HTMLTableRow myRow = WSViewHelper.AddEmptyRow(myTable, "5");

            //Web service name row *********************************************
            myRow = WSViewHelper.AddRow(myTable);
            WSViewHelper.AddLeftMargin(myRow, 5);

            HTMLTableCell myCell = WSViewHelper.AddLabelCell(myRow, "1",
                    m_asOwner.GetString(600, "ptmsgs_portaladminmsgs"));

            // A null name and an empty name both fall through to the placeholder text.
            if((null != strWebServiceName)&&(0 < strWebServiceName.length()))
            {
                // The link uses the model's tracked ID from GetWebServiceID and class 47.
                HTMLAnchor wsLink = (HTMLAnchor) WSViewHelper.MakeEditObjectLink(47, mModel.GetWebServiceID(), strWebServiceName, m_asOwner);
                myCell = WSViewHelper.AddCell(myRow, "1");
                HTMLSpan wsOpenerSpan = WSViewHelper.AddSpanToCell(myCell);
                wsOpenerSpan.AddInnerHTMLElement(wsLink);
            }
            else
            {
                strWebServiceName = m_asOwner.GetString(597
                        , "ptmsgs_portaladminmsgs");
                myCell = WSViewHelper.AddSubLabelCell(myRow, "1", strWebServiceName);
            }
            WSViewHelper.AddRightMargin(myRow, 5);

            //Web service path row *********************************************
            myRow = WSViewHelper.AddRow(myTable);
            WSViewHelper.AddLeftMargin(myRow, 5);
            WSViewHelper.AddLabelCell(myRow, "1", m_asOwner.GetString(599
                    , "ptmsgs_portaladminmsgs"));

            String strRemoteServerPath = ((IAuthSourceSelectWebServiceModelRO)m_model).GetWebServicePath();
            // A null path, which the model returns when no service is held, is shown as empty
            // text.
            if (null == strRemoteServerPath)
                strRemoteServerPath = "";
            WSViewHelper.AddSubLabelCell(myRow, "1", strRemoteServerPath);
            WSViewHelper.AddRightMargin(myRow, 5);

            WSViewHelper.AddEmptyRow(myTable, "5");

            spacer15.display(result);

            return result;
        }
        catch (java.lang.Exception e)
        {
            // Any failure while building is logged, then rethrown as an XPException with localized
            // message 596 and the original cause.
            log.Error(e, "AuthSourceSelectWebServiceView::Display The following error occured when trying to display the HTML: " + e.getMessage());
            throw new XPException(m_asOwner.GetString(596
                    , "ptmsgs_portaladminmsgs"), e);
        }
    }

    public HTMLScript DisplayJavascript()
    {
        String strFormName = "mainform";
        // Single-selection tree rooted at ID 1 and keyed "WSTreeSubSpace". Multi false matches the
        // model, which expects exactly one selected item.
        ASURL newTree = new ASURL(m_asOwner);
        newTree.SetLinkCreateNewSpace("Tree", m_asasParent);
        newTree.SetSubSpaceKey("WSTreeSubSpace");
        newTree.SetControl("StartTree");
        newTree.AddControlArgument("RootID", "1");
        newTree.AddControlArgument("Multi", XPConvert.ToString(false));
        newTree.AddControlArgument("SelectMd", XPConvert.ToString(2));
        newTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
        newTree.AddControlArgument("Form", strFormName);
        newTree.AddControlArgument("Input", HTMLHIDDEN_WEBSERVICE_SPACE);
        newTree.AddControlArgument("Submit", JSREPOST_WEBSERVICE_FUNC);
        newTree.AddControlArgument("Class", XPConvert.ToString(47));
        // Filter is one comma-joined string of class 47, the number 65536 and two CLSIDs.
        newTree.AddControlArgument("Filter", XPConvert.ToString(47) + "," + XPConvert.ToString(65536) + "," + XPConvert.ToString("{6BD5EA2D-544C-464B-8F08-33136FCAFD6E}") + "," + XPConvert.ToString("{61266621-F525-11D3-9BE3-0050DAC4C6FA}"));
        newTree.AddControlArgument("SubTitle", m_asOwner.GetString(2484
                , "ptmsgs_portaladminmsgs"));
        newTree.AddControlArgument("Title", m_asOwner.GetString(2484
                , "ptmsgs_portaladminmsgs"));

        // Link to the existing tree space. Its spaceID is appended in the browser from the input's
        // value.
        ASURL oldTree = new ASURL(m_asOwner);
        oldTree.SetLinkCreateNewSpace("Tree", m_asasParent);
        oldTree.IsSubSpace();

        HTMLScript result = new HTMLScript("text/javaScript");
        try
        {
            XPStringBuilder sb = new XPStringBuilder(100);
            /*
             * Javascript function which will be called to repost to self, and THIS EVENT ONLY.
             */
            sb.Append("function ").Append(AuthSourceSelectWebServiceView.JSREPOST_WEBSERVICE_FUNC).Append("()\n");
            sb.Append("{\n");
            // Calls postToSelf with event 10 and nothing else.
            sb.Append("  postToSelf(").Append(10).Append(");\n");
            sb.Append("}\n");

           result.AddInnerHTMLString(sb.ToString());
            
            sb = new XPStringBuilder(200);
            //Opens the web service tree, or the existing tree space when one is set.
             sb.Append("function ").Append(AuthSourceSelectWebServiceView.JSREPOST_WEBSERVICE_FUNC_INPUT).Append("(myInput)\n");
            sb.Append("{\n");

            // An empty input opens a new tree. Otherwise the old-tree URL gets "&spaceID=" plus
            // the value, so an input of "12" appends "&spaceID=12". Both branches use the window
            // name '_blank1', so the browser reuses one popup.
            sb.Append("  if (myInput.value == '') {\n");
            sb.Append("    window.open('").Append(newTree.GetURLAsString()).Append("', '_blank1', 'location=no,menubar=no,height=400,width=400');\n");
            sb.Append("  } else {\n");
            sb.Append("    window.open('").Append(oldTree.GetURLAsString()).Append("&").Append("spaceID").Append("=' + myInput.value").Append(", '_blank1', 'location=no,menubar=no,height=400,width=400');\n");
            sb.Append("  }\n");

            sb.Append("}\n");

            result.AddInnerHTMLString(sb.ToString());
        }
        catch (HTMLException he)
        {
            // On an HTMLException the script is still returned, holding whatever functions were
            // already added.
            log.Error(he, "DisplayJavascript couldn't add javascript to the HTMLScript element: " + he.getMessage());
        }

        return result;
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(IModelRO model, AActivitySpace parent)
    {
        super.Init(model, parent);
        // Stored after super.Init so DisplayJavascript can parent the tree spaces.
        m_asasParent = parent;
    }
}
