/*
 * Renders the admin editor section that chooses which user debug tracing applies to, plus the
 * browser script that section's buttons call. Display reads the user ID, name and form data from
 * the read-only model and builds a table row: a user ID of 0 shows an all-users text, any other ID
 * shows a link to that user plus a remove button. DisplayJavascript emits the functions the
 * buttons call; they open a tree window that writes into the hidden user-space input and then
 * repost the page. Init must run first, since both render methods read the model and parent space
 * it stores.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;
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

public class DebugUserPluginView extends EditorView
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
    "com.lansadex.portalpages.admin.editors.webservice.plugins.DebugUserPluginView");

  public static final String STR_MVC_CLASS_NAME = "DebugUserPluginView";

  private static final String JSREPOST_USER_FUNC = "frmRepostUserChosen";

  private static final String JSREPOST_USER_FUNC_INPUT = "frmSetDataUserChosen";

  private static final String JSREPOST_USERREMOVE_FUNC = "frmRepostUserRemoved";

  /**
   * Display writes this same literal input name into the page and into the button scripts, so
   * these public names must stay in step with it.
   */
  public static final String HTMLHIDDEN_USER_SPACE = "in_hi_UserSpace";

  public static final String HTMLHIDDEN_USER_SELECTED = "in_hi_UserSelected";

  public static final String HTMLBUTTON_USER_REMOVE = "in_bu_RemoveUser";

  /**
   * Parent activity space from Init; DisplayJavascript creates the user tree window as a new space
   * under it.
   */
  private AActivitySpace m_asasParent;

  private IDebugUserPluginModelRO m_model;

  /**
   * Factory used by the MVC framework to obtain a fresh, uninitialised view; Init has to be called
   * on the result.
   */
  public Object Create()
  {
    return new DebugUserPluginView();
  }

  public HTMLElement Display()
  {
    HTMLElementCollection result = new HTMLElementCollection();
    try
    {
      result.AddInnerHTMLElement(super.GetHeaderView(this.m_asOwner.GetString(2952, "ptmsgs_portaladminmsgs")));
      HTMLTable myTable = WSViewHelper.AddTable(result);
      WSViewHelper.AddEmptyRow(myTable, "6");
      HTMLTableRow myRow = WSViewHelper.AddRow(myTable);
      WSViewHelper.AddLeftMargin(myRow, 6);

      // A user ID of 0 selects tracing for every user, which removes the user link and the remove
      // button.
      int iUserID = this.m_model.GetUserID();

      boolean bTraceForAllUsers = iUserID == 0;
      HTMLTableCell myCell = WSViewHelper.AddLabelCell(myRow, "1", this.m_asOwner.GetString(2953, "ptmsgs_portaladminmsgs"));

      // myCell is reassigned in both branches, so the span added below lands in the text cell for
      // all users or in the link cell for one user.
      if (bTraceForAllUsers)
      {
        myCell = WSViewHelper.AddTextCell(myRow, "1", this.m_asOwner.GetString(2956, "ptmsgs_portaladminmsgs"));
      }
      else
      {
        HTMLAnchor rsLink = (HTMLAnchor)WSViewHelper.MakeEditObjectLink(1, this.m_model.GetUserID(), this.m_model.GetUserName(), 
          this.m_asOwner);
        myCell = WSViewHelper.AddCell(myRow, "1");
        HTMLSpan rsOpenerSpan = WSViewHelper.AddSpanToCell(myCell);
        rsOpenerSpan.AddInnerHTMLElement(rsLink);
      }

      HTMLSpan mySpan = WSViewHelper.AddSpanToCell(myCell);
      mySpan.AddInnerHTMLString("&nbsp;");
      // The current user-space ID is echoed into a hidden input so that frmSetDataUserChosen can
      // reopen the existing tree space instead of creating a new one.
      String strUserSpaceID = this.m_model.GetData("in_hi_UserSpace");
      // the "Default Data" placeholder is written out as an empty space ID
      if (strUserSpaceID.equals("Default Data"))
        mySpan.AddInnerHTMLElement(WSViewHelper.MakeHiddenInput("in_hi_UserSpace", ""));
      else {
        mySpan.AddInnerHTMLElement(WSViewHelper.MakeHiddenInput("in_hi_UserSpace", strUserSpaceID));
      }
      // Both handlers pass the hidden input element itself; 'return false' stops the button from
      // also submitting the form.
      String strOnClick = "frmSetDataUserChosen(document.mainform.in_hi_UserSpace); return false;";
      String strOnClickRemove = "frmRepostUserRemoved(document.mainform.in_hi_UserSpace); return false;";
      mySpan.AddInnerHTMLString("&nbsp;");
      mySpan.AddInnerHTMLElement(WSViewHelper.MakeSimpleButton(this.m_asOwner.GetString(2954, "ptmsgs_portaladminmsgs"), strOnClick));
      if (!bTraceForAllUsers)
      {
        mySpan.AddInnerHTMLString("&nbsp;");
        mySpan.AddInnerHTMLElement(WSViewHelper.MakeSimpleButton(this.m_asOwner.GetString(2955, "ptmsgs_portaladminmsgs"), strOnClickRemove, 
          "in_bu_RemoveUser"));
      }

      // Echoing the selected-user data back into a hidden field keeps it across the repost
      // triggered by the tree or the remove button.
      mySpan.AddInnerHTMLElement(WSViewHelper.MakeHiddenInput("in_hi_UserSelected", this.m_model.GetData("in_hi_UserSelected")));
      WSViewHelper.AddRightMargin(myRow, 6);
      // A second row is opened with only a left margin, then an empty spacer row closes the table.
      myRow = WSViewHelper.AddRow(myTable);
      WSViewHelper.AddLeftMargin(myRow, 6);
      WSViewHelper.AddEmptyRow(myTable, "6");
    }
    catch (HTMLException e)
    {
      DebugUserPluginView.log.Error(e, "DebugUserPluginView::Display The following error occured when trying to display the HTML: " + 
        e.getMessage());
      // The HTML error is logged with its detail and rethrown as a localized XPException, so the
      // caller cannot render a partial section.
      throw new XPException(this.m_asOwner.GetString(2957, "ptmsgs_portaladminmsgs"), e);
    }
    return result;
  }

  public HTMLScript DisplayJavascript()
  {
    String strFormName = "mainform";

    // URL for a brand-new tree subspace. The arguments name the form, the hidden input to fill and
    // the repost function to call after a selection, which ties the tree back to this page.
    ASURL newDebugUserTree = new ASURL(this.m_asOwner);
    newDebugUserTree.SetLinkCreateNewSpace("Tree", this.m_asasParent);
    newDebugUserTree.SetSubSpaceKey("WSTreeDebugUserSubSpace");
    newDebugUserTree.SetControl("StartTree");
    newDebugUserTree.AddControlArgument("RootID", "1");
    newDebugUserTree.AddControlArgument("Multi", XPConvert.ToString(false));
    newDebugUserTree.AddControlArgument("SelectMd", XPConvert.ToString(2));
    newDebugUserTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
    newDebugUserTree.AddControlArgument("Form", strFormName);
    newDebugUserTree.AddControlArgument("Input", "in_hi_UserSpace");
    newDebugUserTree.AddControlArgument("Submit", "frmRepostUserChosen");
    newDebugUserTree.AddControlArgument("Title", this.m_asOwner.GetString(2958, "ptmsgs_portaladminmsgs"));
    newDebugUserTree.AddControlArgument("SubTitle", this.m_asOwner.GetString(2959, "ptmsgs_portaladminmsgs"));
    newDebugUserTree.AddControlArgument("Class", XPConvert.ToString(1));

    // URL for reopening an existing tree space; the script appends the space ID from the hidden
    // input at click time.
    ASURL oldDebugUserTree = new ASURL(this.m_asOwner);
    oldDebugUserTree.SetLinkCreateNewSpace("Tree", this.m_asasParent);
    oldDebugUserTree.IsSubSpace();

    HTMLScript result = new HTMLScript("text/javaScript");
    try {
      XPStringBuilder sb = new XPStringBuilder(100);
      // Both repost functions call postToSelf, each with a different fixed argument, so the server
      // can tell a chosen user from a removal.
      sb.Append("function ").Append("frmRepostUserChosen").Append("()\n");
      sb.Append("{\n");
      sb.Append("  postToSelf(").Append(66).Append(");\n");
      sb.Append("}\n");
      result.AddInnerHTMLString(sb.ToString());

      sb = new XPStringBuilder(100);
      sb.Append("function ").Append("frmRepostUserRemoved").Append("()\n");
      sb.Append("{\n");
      sb.Append("  postToSelf(").Append(70).Append(");\n");
      sb.Append("}\n");
      result.AddInnerHTMLString(sb.ToString());

      sb = new XPStringBuilder(200);
      sb.Append("function ").Append("frmSetDataUserChosen").Append("(myInput)\n");
      sb.Append("{\n");
      // An empty hidden input means no tree space exists yet, so a new one is created. Otherwise
      // the stored ID is appended as spaceID, for example '&spaceID=' plus the input value. Both
      // calls reuse the window name '_blank1', so repeated clicks reuse one browser window.
      sb.Append("  if (myInput.value == '') {\n");
      sb.Append("    window.open('").Append(newDebugUserTree.GetURLAsString()).Append("', '_blank1', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
      sb.Append("  } else {\n");
      sb.Append("    window.open('").Append(oldDebugUserTree.GetURLAsString()).Append("&").Append("spaceID")
        .Append("=' + myInput.value").Append(", '_blank1', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
      sb.Append("  }\n");
      sb.Append("}\n");

      result.AddInnerHTMLString(sb.ToString());
    }
    catch (HTMLException he)
    {
      // Unlike Display, a script failure is only logged, and whatever functions were already added
      // are still returned.
      log.Error(he, "DisplayJavascript couldn't add javascript to the HTMLScript element: " + he.getMessage());
    }

    return result;
  }

  public String GetName()
  {
    return "DebugUserPluginView";
  }

  /**
   * The cast fails with ClassCastException unless the model implements IDebugUserPluginModelRO.
   */
  public void Init(IModelRO model, AActivitySpace parent)
  {
    super.Init(model, parent);
    this.m_asasParent = parent;
    this.m_model = ((IDebugUserPluginModelRO)model);
  }
}
