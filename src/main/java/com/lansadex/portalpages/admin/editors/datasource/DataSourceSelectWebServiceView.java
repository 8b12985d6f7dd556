/*
 * Renders the editor section for choosing a data source's web service and the client script that
 * drives the choice. Display builds a table from the read-only model: a row with the web service
 * name, shown as an edit link when its folder path is known, followed by picker and remove buttons
 * with hidden inputs, then a row with the folder path. DisplayJavascript writes three functions:
 * one opens the tree picker window, and two post the page back with the chosen or removed action.
 * Init must run first so the parent space is set for the tree URLs.
 */
package com.lansadex.portalpages.admin.editors.datasource;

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
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class DataSourceSelectWebServiceView extends EditorView
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), 
    "com.lansadex.portalpages.admin.editors.datasource.DataSourceSelectWebServiceView");
  public static final String STR_MVC_CLASS_NAME = "DataSourceSelectWebServiceView";
  /**
   * Names of the generated JavaScript functions; Display and DisplayJavascript spell these names
   * as literals, so renaming one means changing those strings as well.
   */
  private static final String JSREPOST_WEBSERVICE_FUNC = "frmRepostWebServiceChosen";
  private static final String JSREPOST_WEBSERVICE_FUNC_INPUT = "frmSetDataWebServiceChosen";
  private static final String JSREPOST_WEBSERVICEREMOVE_FUNC = "frmRepostRemoteViewRemoved";
  /**
   * Hidden input that the tree writes its subspace ID into; frmSetDataWebServiceChosen reads it to
   * reopen that same tree space.
   */
  public static final String HTMLHIDDEN_WEBSERVICE_SPACE = "in_hi_WebServiceSpace";
  public static final String HTMLHIDDEN_WEBSERVICE_SELECTED = "in_hi_WebServiceSelected";
  public static final String HTMLBUTTON_WEBSERVICE_REMOVE = "in_bu_RemoveRemoteServer";
  static Spacer spacer15 = new Spacer("15");
  /**
   * Parent space from Init, under which the tree links create their space.
   */
  private AActivitySpace m_asasParent;

  public Object Create()
  {
    return new DataSourceSelectWebServiceView();
  }

  /**
   * Any failure while building is logged and rethrown as an XPException with a localized message,
   * so callers never get a partial table.
   */
  public HTMLElement Display()
  {
    HTMLElementCollection result = new HTMLElementCollection();
    try
    {
      result.AddInnerHTMLElement(super.GetHeaderView(this.m_asOwner.GetString(595, "ptmsgs_portaladminmsgs")));

      HTMLTable myTable = WSViewHelper.AddTable(result);
      IDataSourceSelectWebServiceModelRO mModel = (IDataSourceSelectWebServiceModelRO)super.m_model;
      String strWebServiceName = mModel.GetWebServiceName();
      boolean bValidWebService = true;
      String strRemoteServerPath = ((IDataSourceSelectWebServiceModelRO)this.m_model).GetWebServicePath();
      String strRemoteServerLabel;

      // A null path means there is no web service or its folder could not be opened; path and
      // label are both blanked so the second row renders empty.
      if (null == strRemoteServerPath)
      {
        strRemoteServerPath = ""; strRemoteServerLabel = "";
      }
      else {
        strRemoteServerLabel = this.m_asOwner.GetString(599, "ptmsgs_portaladminmsgs");
      }

      HTMLTableRow myRow = WSViewHelper.AddEmptyRow(myTable, "5");
      myRow = WSViewHelper.AddRow(myTable);
      WSViewHelper.AddLeftMargin(myRow, 5);

      HTMLTableCell myCell = WSViewHelper.AddLabelCell(myRow, "1", this.m_asOwner.GetString(600, "ptmsgs_portaladminmsgs"));
      if ((null != strWebServiceName) && (0 < strWebServiceName.length()))
      {
        // With no known path the name is plain text; otherwise it becomes an edit link built from
        // the model's web service ID.
        if ("".equals(strRemoteServerPath)) {
          myCell = WSViewHelper.AddSubLabelCell(myRow, "1", strWebServiceName);
        }
        else {
          HTMLAnchor wsLink = (HTMLAnchor)WSViewHelper.MakeEditObjectLink(47, mModel.GetWebServiceID(), strWebServiceName, this.m_asOwner);

          myCell = WSViewHelper.AddCell(myRow, "1");
          HTMLSpan wsOpenerSpan = WSViewHelper.AddSpanToCell(myCell);
          wsOpenerSpan.AddInnerHTMLElement(wsLink);
        }
      }
      else {
        // With no name a localized placeholder is shown, and bValidWebService turns false so the
        // remove button is not offered.
        strWebServiceName = this.m_asOwner.GetString(597, "ptmsgs_portaladminmsgs");
        bValidWebService = false;
        myCell = WSViewHelper.AddSubLabelCell(myRow, "1", strWebServiceName);
      }
      // The hidden inputs and buttons appear only when the model allows the web service to change.
      if (((IDataSourceSelectWebServiceModelRO)this.m_model).IsWebServiceChangeable()) {
        HTMLSpan wsBrowserSpan = WSViewHelper.AddSpanToCell(myCell);
        wsBrowserSpan.AddInnerHTMLString("&nbsp;");
        String strWebServiceSpaceID = ((IDataSourceSelectWebServiceModelRO)this.m_model).GetData("in_hi_WebServiceSpace");
        // "Default Data" means the field was never posted, so the input starts empty and the
        // picker opens a new tree rather than reusing one.
        if (strWebServiceSpaceID.equals("Default Data")) {
          strWebServiceSpaceID = "";
        }
        myCell.AddInnerHTMLElement(WSViewHelper.MakeHiddenInput("in_hi_WebServiceSpace", strWebServiceSpaceID));
        myCell.AddInnerHTMLElement(WSViewHelper.MakeHiddenInput("in_hi_WebServiceSelected", ((IDataSourceSelectWebServiceModelRO)this.m_model).GetData("in_hi_WebServiceSelected")));

        // Each handler returns false so the button does not also carry out the browser's default
        // action.
        String strOnClick = "frmSetDataWebServiceChosen(document.mainform.in_hi_WebServiceSpace); return false;";

        String strOnClickRemove = "frmRepostRemoteViewRemoved(document.mainform.in_hi_WebServiceSpace); return false;";

        wsBrowserSpan.AddInnerHTMLString("&nbsp;");
        wsBrowserSpan.AddInnerHTMLElement(WSViewHelper.MakeSimpleButton(this.m_asOwner.GetString(598, "ptmsgs_portaladminmsgs"), strOnClick));

        // The remove button needs both the model's permission and a real web service name.
        if ((((IDataSourceSelectWebServiceModelRO)this.m_model).IsWebServiceRemovable()) && (bValidWebService)) {
          wsBrowserSpan.AddInnerHTMLString("&nbsp;");
          wsBrowserSpan.AddInnerHTMLElement(WSViewHelper.MakeSimpleButton(this.m_asOwner.GetString(1141, "ptmsgs_portaladminmsgs"), strOnClickRemove, "in_bu_RemoveRemoteServer"));
        }

        wsBrowserSpan.AddInnerHTMLElement(WSViewHelper.MakeHiddenInput("in_hi_WebServiceSelected", ((IDataSourceSelectWebServiceModelRO)this.m_model).GetData("in_hi_WebServiceSelected")));
      }
      WSViewHelper.AddRightMargin(myRow, 5);

      myRow = WSViewHelper.AddRow(myTable);
      WSViewHelper.AddLeftMargin(myRow, 5);
      WSViewHelper.AddLabelCell(myRow, "1", strRemoteServerLabel);
      WSViewHelper.AddSubLabelCell(myRow, "1", strRemoteServerPath);
      WSViewHelper.AddRightMargin(myRow, 5);

      WSViewHelper.AddEmptyRow(myTable, "5");

      spacer15.display(result);
    }
    catch (Exception e)
    {
      log.Error(e, "DataSourceSelectWebServiceView::Display The following error occured when trying to display the HTML: " + e.getMessage());

      throw new XPException(this.m_asOwner.GetString(596, "ptmsgs_portaladminmsgs"), e);
    }
    return result;
  }

  public HTMLScript DisplayJavascript()
  {
    String strFormName = "mainform";
    // URL that creates a new tree space under the parent, keyed "WSTreeSubSpace", the key the
    // model reads in RefreshItemFromTree and ClearWebService. The arguments ask for a single
    // selection, have the tree write its space ID into the mainform hidden input and call
    // frmRepostWebServiceChosen on submit.
    ASURL newTree = new ASURL(this.m_asOwner);
    newTree.SetLinkCreateNewSpace("Tree", this.m_asasParent);
    newTree.SetSubSpaceKey("WSTreeSubSpace");
    newTree.SetControl("StartTree");
    newTree.AddControlArgument("RootID", "1");
    newTree.AddControlArgument("Multi", XPConvert.ToString(false));
    newTree.AddControlArgument("SelectMd", XPConvert.ToString(2));
    newTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
    newTree.AddControlArgument("Form", strFormName);
    newTree.AddControlArgument("Input", "in_hi_WebServiceSpace");
    newTree.AddControlArgument("Submit", "frmRepostWebServiceChosen");
    newTree.AddControlArgument("Class", XPConvert.ToString(47));
    newTree.AddControlArgument("SubTitle", this.m_asOwner.GetString(2484, "ptmsgs_portaladminmsgs"));
    newTree.AddControlArgument("Title", this.m_asOwner.GetString(2484, "ptmsgs_portaladminmsgs"));

    // Base URL only; the script appends the spaceID taken from the hidden input to reopen the
    // existing tree space.
    ASURL oldTree = new ASURL(this.m_asOwner);
    oldTree.SetLinkCreateNewSpace("Tree", this.m_asasParent);
    oldTree.IsSubSpace();

    HTMLScript result = new HTMLScript("text/javaScript");
    try
    {
      XPStringBuilder sb = new XPStringBuilder(100);
      sb.Append("function ").Append("frmRepostWebServiceChosen").Append("()\n");
      sb.Append("{\n");
      // Each repost function passes a DSRepostControl action constant to postToSelf, so the server
      // can tell a selection from a removal.
      sb.Append("  postToSelf(").Append(DSRepostControl.POSTTOSELF_ACTION_WEB_SERVICE_CHOSEN).Append(");\n");
      sb.Append("}\n");
      result.AddInnerHTMLString(sb.ToString());

      sb = new XPStringBuilder(100);
      sb.Append("function ").Append("frmRepostRemoteViewRemoved").Append("()\n");
      sb.Append("{\n");
      sb.Append("  postToSelf(").Append(DSRepostControl.POSTTOSELF_ACTION_WEBSERVICE_REMOVED).Append(");\n");
      sb.Append("}\n");
      result.AddInnerHTMLString(sb.ToString());

      sb = new XPStringBuilder(200);
      sb.Append("function ").Append("frmSetDataWebServiceChosen").Append("(myInput)\n");
      sb.Append("{\n");

      // An empty input opens a new tree, otherwise the stored space is reused; both open in the
      // window named '_blank1', so a second click reuses that window.
      sb.Append("  if (myInput.value == '') {\n");
      sb.Append("    window.open('").Append(newTree.GetURLAsString()).Append("', '_blank1', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
      sb.Append("  } else {\n");
      sb.Append("    window.open('").Append(oldTree.GetURLAsString()).Append("&").Append("spaceID").Append("=' + myInput.value").Append(", '_blank1', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
      sb.Append("  }\n");
      sb.Append("}\n");
      result.AddInnerHTMLString(sb.ToString());
    }
    catch (HTMLException he)
    {
      log.Error(he, "DisplayJavascript couldn't add javascript to the HTMLScript element: " + he.getMessage());
    }

    return result;
  }

  public String GetName()
  {
    return "DataSourceSelectWebServiceView";
  }

  /**
   * Keeps the parent so DisplayJavascript can build tree URLs against it.
   */
  public void Init(IModelRO model, AActivitySpace parent)
  {
    super.Init(model, parent);
    this.m_asasParent = parent;
  }
}
