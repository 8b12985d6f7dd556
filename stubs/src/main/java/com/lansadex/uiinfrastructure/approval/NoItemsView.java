// Stand-in for the platform's NoItemsView, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.approval;

import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * Says that an item type has nothing waiting for approval (registered as "ApprovalNoItemsView",
 * on an AApprovalModel): the model's title, then its no-items text or the type's empty-section
 * text.
 */
public class NoItemsView extends ApprovalView
{
    public static final String STR_MVC_CLASS_NAME = "ApprovalNoItemsView";

    public Object Create()
    {
        return new NoItemsView();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public HTMLElement Display(ApprovalItemType type)
    {
        AApprovalModel model = GetApprovalModel();
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(GetHeaderView(model.GetTitle()));
        result.AddInnerHTMLElement(GetNoItemsTable(model, null == type ? model.GetCurrentType() : type));
        return result;
    }
}
