/*
 * Renders sub-communities as rows of an object list table, with one community per row.
 * DisplayObject reads an object's id, name and description from the model and builds a community
 * page link through a one-entry compound list and a URL mediator. It wraps that link in a list
 * item with a community icon and the description, then appends the row with alternating background
 * styles. The accessible variant delegates with a fixed row index. GetThereAreNoItemsString
 * supplies the empty-list message, while the remaining interface methods do nothing or return
 * null.
 */
package com.lansadex.portalpages.browsing.sitemap.sitemappage;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.web.XPHttpUtility;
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

public class SubCommunitiesViewHelper implements IObjectViewHelper
{

	private static OpenLogger log = 
			OpenLogService.GetLogger(
					OpenLogService.GetComponent("Portal_Browsing"),
					"com.lansadex.portalpages.browsing.sitemap.sitemappage.SubCommunitiesViewHelper"
			);

	public void SetExpandAnchor(HTMLAnchor anchor, IObjectModelRO model)
	{
	}

	public HTMLElement AddObjectViewHTML(IObjectModelRO model)
	{
		return null;
	}

	public void Display508Object(
		int nObjectIndex,
		HTMLTable tableObjects,
		IObjectModelRO model,
		AActivitySpace parent)
	{
		// Passing row index 0 gives every accessible row the LIST_ITEM_TWO_BG style.
		DisplayObject(nObjectIndex, 0, tableObjects, model, parent);
	}

	public HTMLScriptCollection DisplayJavascriptCollection(
		AActivitySpace asOwner,
		IObjectModelRO model)
	{
		return null;
	}

	public String GetThereAreNoItemsString(AActivitySpace asOwner)
	{
		return asOwner.GetString(
				1558,
				"ptmsgs_portalbrowsingmsgs");
	}

	public void DisplayObject(
		int nObjectIndex,
		int nRowIndex,
		HTMLTable tableObjects,
		IObjectModelRO model,
		AActivitySpace asOwner)
	{
		HTMLTableRow row = null;

		// Field ids: 1 = object id, 16 = name, 32 = description.
		int iObjectID = XPConvert.ToInteger(model.GetObjectFields(nObjectIndex, 1));
		String strLinkName = (String)model.GetObjectFields(nObjectIndex,16);
		String strLinkDesc = "";

		strLinkDesc = (String) model.GetObjectFields(nObjectIndex,32);

		ASCompoundList cpList = new ASCompoundList();

		// Holds a single community page link; the third argument is the negated id, so id 42 gives
		// -42.
		cpList.AddCommPageURL(strLinkName,iObjectID,-iObjectID);
		ICPListEntryIterator iterator = cpList;

		// Next moves the mediator onto the list's only entry, so GetEntry returns that entry's
		// anchor, with its label limited to 255 characters.
		CListURLMediator mediator =
			new CListURLMediator(asOwner, iterator);
		mediator.SetLabelMaxLength(255);
		mediator.Next();
		HTMLAnchor myAnchor = (HTMLAnchor)mediator.GetEntry();
		try
		{
			UIListItem itemConstruct = new UIListItem(myAnchor, asOwner);
			itemConstruct.SetItemTypeImage(
					PTImageType.ICON_COMMUNITY, 
					asOwner.GetString(1786, "ptmsgs_portalbrowsingmsgs"));
			// The description is HTML-encoded before being set, so characters such as < show as
			// text.
			itemConstruct.SetDescription(XPHttpUtility.HtmlEncode(strLinkDesc));

			row = new HTMLTableRow();
			// Even row indexes get LIST_ITEM_TWO_BG and odd ones LIST_ITEM_ONE_BG; rows 0, 1, 2
			// alternate as two, one, two.
			if (0 == nRowIndex % 2)
			{
				row.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
			}
			else
			{
				row.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
			}
			itemConstruct.AddItemCellsToRow(row);
			// The row is appended only after every step succeeds. If an HTMLException occurs, it
			// is logged and this object is left out of the table.
			tableObjects.AddInnerHTMLElement(row);
		}
		catch (HTMLException he)
		{
			log.Error(he, he.getMessage());
		}
	}
}
