/*
 * Draws the member object list one row at a time: DisplayObject turns one member record from the
 * object model into a table row with a member icon and a user-profile link. Rows alternate between
 * two background styles by row index. Display508Object reuses DisplayObject with row index 0, so
 * every row it draws gets LIST_ITEM_TWO_BG. The JavaScript and extra-HTML hooks return null,
 * SetExpandAnchor does nothing, and the empty-list text is message 1557.
 */
package com.lansadex.portalpages.browsing.sitemap.sitemappage;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.mediator.CListURLMediator;
import com.lansadex.portalpages.common.objects.IObjectModelRO;
import com.lansadex.portalpages.common.objects.IObjectViewHelper;
import com.lansadex.portaluiinfrastructure.compoundlist.ASCompoundList;
import com.lansadex.portaluiinfrastructure.compoundlist.ICPListEntryIterator;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.htmlconstructs.UIListItem;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class MembersViewHelper
  implements IObjectViewHelper
{
  private static OpenLogger log;
  
  public MembersViewHelper() {}
  
  public HTMLElement AddObjectViewHTML(IObjectModelRO model)
  {
    return null;
  }
  
  public void Display508Object(int nObjectIndex, HTMLTable tableObjects, IObjectModelRO model, AActivitySpace parent)
  {
    DisplayObject(nObjectIndex, 0, tableObjects, model, parent);
  }
  
  public HTMLScriptCollection DisplayJavascriptCollection(AActivitySpace asOwner, IObjectModelRO model)
  {
    return null;
  }
  
  public String GetThereAreNoItemsString(AActivitySpace asOwner)
  {
    return asOwner.GetString(1557, "ptmsgs_portalbrowsingmsgs");
  }
  
  public void DisplayObject(int nObjectIndex, int nRowIndex, HTMLTable tableObjects, IObjectModelRO model, AActivitySpace asOwner)
  {
    HTMLTableRow row = null;
    // Field 1 is used as the member ID and is treated as 0 when it is missing. Field 16 is the
    // display name, and message 953 replaces it when it is null.
    Object iObjectID = model.GetObjectFields(nObjectIndex, 1);
    if (iObjectID == null) { iObjectID = new Integer(0);
    }
    String strLinkName = (String)model.GetObjectFields(nObjectIndex, 16);
    if (strLinkName == null) {
      strLinkName = asOwner.GetString(953, "ptmsgs_portalbrowsingmsgs");
    }
    // A one-entry compound list holding the profile URL is run through CListURLMediator, so the
    // anchor is built with the shared list formatting, with its label capped at 255 characters.
    // Next must be called before GetEntry.
    ASCompoundList cpList = new ASCompoundList();
    cpList.AddUserProfileURL(strLinkName, XPConvert.ToInteger(iObjectID));
    ICPListEntryIterator iterator = cpList;
    CListURLMediator mediator = new CListURLMediator(asOwner, iterator);
    mediator.SetLabelMaxLength(255);
    mediator.Next();
    HTMLAnchor myAnchor = (HTMLAnchor)mediator.GetEntry();
    // An ID of 0, including a missing ID, swaps the mediator's anchor for a dead "#" link labelled
    // with message 953.
    if (XPConvert.ToInteger(iObjectID) == 0)
    {
      myAnchor = new HTMLAnchor(asOwner.GetString(953, "ptmsgs_portalbrowsingmsgs"));
      myAnchor.SetHRef("#");
    }
    else {
      myAnchor = (HTMLAnchor)mediator.GetEntry();
    }
    try
    {
      UIListItem itemConstruct = new UIListItem(myAnchor, asOwner);
      itemConstruct.SetItemTypeImage(PTImageType.ICON_MEMBER, asOwner.GetString(1629, "ptmsgs_portalbrowsingmsgs"));
      
      row = new HTMLTableRow();
      // Even row indexes get LIST_ITEM_TWO_BG and odd ones get LIST_ITEM_ONE_BG, so row 3 gets
      // ONE_BG.
      if (0 == nRowIndex % 2) {
        row.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
      } else {
        row.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
      }
      itemConstruct.AddItemCellsToRow(row);
      tableObjects.AddInnerHTMLElement(row);
    }
    catch (HTMLException he)
    {
      log.Error(he, he.getMessage());
    }
  }
  
  public void SetExpandAnchor(HTMLAnchor anchor, IObjectModelRO model) {}
  
  static {
    log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), MembersViewHelper.class.getCanonicalName());
  }
}
