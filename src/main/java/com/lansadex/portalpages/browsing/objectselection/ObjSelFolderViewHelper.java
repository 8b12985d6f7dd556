/*
 * Renders folder rows for an object-selection list, plus the client script those rows call. Each
 * row's anchor opens its folder in one of two ways. When the space's access style is not standard,
 * it is a repost URL carrying the folder ID. Otherwise it is a call to openFolder, which
 * DisplayJavascript emits; that function writes the ID into the in_hi_openFolderID form field and
 * posts back with m_nRepostAction. SetupAnchorToOpenFolder makes the same choice for an anchor the
 * caller already has. Standard-style anchors only work on pages that include DisplayJavascript's
 * output.
 */
package com.lansadex.portalpages.browsing.objectselection;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.folder.IFolderModelRO;
import com.lansadex.portalpages.common.folder.IFolderViewHelper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.htmlconstructs.UIListItem;
import com.lansadex.xpshared.htmlconstructs.ConstructStaticHelpers;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;

public class ObjSelFolderViewHelper implements IFolderViewHelper
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),ObjSelFolderViewHelper.class.getName());
  public static final String QS_CHECKBOX = "in_cb_checkbox";

  /**
   * Name of the emitted script function and of the call placed in each standard-style anchor; both
   * sides read this one constant, so they stay matched.
   */
  public static final String JAVASCRIPT_OPEN_FOLDER  = "openFolder";

  /**
   * Form field the script fills and the argument name added to repost URLs, so either path sends
   * the folder ID under the same name.
   */
  public static final String HTMLINPUT_OPENFOLDERID     = "in_hi_openFolderID";

  /**
   * Action code passed to postToSelf in the generated script; it is 0 only until the constructor
   * sets it.
   */
  private int m_nRepostAction = 0;

  public ObjSelFolderViewHelper()
  {
    // SetRepostAction can replace this value, but only before DisplayJavascript runs, because the
    // value is copied into the script text.
    m_nRepostAction = 42;
  }

  //interface IFolderViewHelper
  public int DisplayFolder(int nFolderIndex, HTMLTableCell tableCell, IFolderModelRO model, AActivitySpace space)
  {
    // Adds one folder row and returns the next index, e.g. 3 becomes 4. If reading the folder
    // fields or only the row rendering fails, it still advances, skipping that row.
    IASQueryResult qrFolders;
    int nFolderID;
    String strFolderName, strFolderID;
    try {
      qrFolders = model.GetFolderQueryResult();
      int nIndex = nFolderIndex;
      // property ids: 16 = name, 1 = object id, 536870912 = folder type
      strFolderName = (String)qrFolders.GetFields(nIndex, 16);
      nFolderID = XPConvert.ToInteger(qrFolders.GetFields(nIndex, 1));
      int nFolderType = XPConvert.ToInteger(qrFolders.GetFields(nIndex, 536870912));
      // Decimal text of the ID, e.g. 7 becomes "7", quoted into the script call openFolder('7').
      strFolderID = XPConvert.ToString(nFolderID);
      HTMLAnchor myAnchor;

      // A non-standard access style gets a plain link that needs no script; the standard style
      // gets a script anchor.
      if(AccessStyles.STANDARD != space.GetAccessStyle())
      {
        ASURL myAsurl = ((AFormDP)space.GetCurrentPage()).Get508RepostURL(42);
        myAsurl.AddControlArgument(HTMLINPUT_OPENFOLDERID, nFolderID);
        // The folder name becomes the link text, added through the encoded-string method.
        myAsurl.AddInnerHTMLEncodedString(strFolderName);
        myAnchor = (HTMLAnchor)myAsurl.GetURLAsHTMLElement();
      }
      else
      {
        // The name is HTML-encoded before it becomes anchor text, while the ID goes into the call
        // unencoded because it comes from an integer.
        myAnchor = ConstructStaticHelpers.GetJavascriptAnchor(XPHttpUtility.HtmlEncode(strFolderName), JAVASCRIPT_OPEN_FOLDER + "('" + strFolderID + "')");
      }

      UIListItem itemConstruct = new UIListItem(myAnchor, space);
      // folder type 1 is a community folder
      if(nFolderType==1)
        itemConstruct.SetItemTypeImage(PTImageType.ICON_FOLDER_COMMUNITY, space.GetString(1781, "ptmsgs_portalbrowsingmsgs"));
      else
        itemConstruct.SetItemTypeImage(PTImageType.ICON_FOLDER, space.GetString(1782, "ptmsgs_portalbrowsingmsgs"));
      itemConstruct.SetRowStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
      // The inner try keeps a rendering failure from reaching the outer catch; the index still
      // advances below.
      try
      {
        HTMLTable folderTable = itemConstruct.GetItemAsTable();
        tableCell.AddInnerHTMLElement(folderTable);
      }
      catch(Exception e)
      {
        log.Error(e, "Error in ObjSelFolderViewHelper::DisplayFooter: ");
      }
      nFolderIndex++;
    }
    catch(Exception e) {
      // Only the index is logged here, not the exception.
      log.Error("Couldn't retrieve folder at " + nFolderIndex);
      // Advancing on failure means a caller that loops on the returned index moves past a bad row
      // instead of retrying it.
      nFolderIndex++;
    }
    return nFolderIndex;
  }


  /**
   * The emitted openFolder(folderID) first sets in_hi_ViewType to 'false' if the form has that
   * field, then stores folderID and posts back. With the constructor's value the last call reads
   * postToSelf('42').
   */
  public HTMLScript DisplayJavascript(AActivitySpace asOwner)
  {
    HTMLScript script = new HTMLScript("text/javascript");
    XPStringBuilder sb = new XPStringBuilder(200);
    sb.Append("\n")
      .Append("function ").Append(JAVASCRIPT_OPEN_FOLDER).Append("(folderID)\n")
      .Append("{\n")
         .Append("\t\tif (document.").Append("mainform").Append(".").Append("in_hi_ViewType").Append(") {\n")
         .Append("\t\t\tdocument.").Append("mainform").Append(".").Append("in_hi_ViewType").Append(".value = 'false';\n")
         .Append("\t\t}\n")
         .Append("\t\tdocument.").Append("mainform").Append(".").Append(HTMLINPUT_OPENFOLDERID).Append(".value = folderID;\n")
         .Append("\t\tpostToSelf('").Append(m_nRepostAction).Append("');\n")
         .Append("}\n");
    try {
      script.AddInnerHTMLString(sb.ToString());
    }
    catch (HTMLException he) {
      log.Error(he, "DisplayJavascript: Failed to add '"+JAVASCRIPT_OPEN_FOLDER+"' javascript function to page. " + he.getMessage());
    }

    return script;
  }

  public void SetControlName(String strControlName)
  {
  }

  public void SetRepostAction(int nRepostAction)
  {
    m_nRepostAction = nRepostAction;
  }


  /**
   * Edits the caller's anchor in place instead of building a new one, using the same access-style
   * choice as DisplayFolder.
   */
  public void SetupAnchorToOpenFolder(HTMLAnchor _anchor, int _nFolderID, IFolderModelRO _model, AActivitySpace _space)
  {
    if(AccessStyles.STANDARD != _space.GetAccessStyle())
    {
      ASURL myAsurl = ((AFormDP)_space.GetCurrentPage()).Get508RepostURL(42);
      myAsurl.AddControlArgument(HTMLINPUT_OPENFOLDERID, _nFolderID);
      _anchor.SetHRef(myAsurl.GetURLAsString());
    }
    else
    {
      _anchor.SetHRef("#");
      // "return false" stops the browser from following the "#" href after the script call.
      _anchor.SetOnClick(JAVASCRIPT_OPEN_FOLDER+"('"+_nFolderID+"');return false;");
    }
  }


}
