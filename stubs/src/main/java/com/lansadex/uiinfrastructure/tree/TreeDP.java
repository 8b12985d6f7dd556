// Stand-in for the platform's tree pop-up page, which is not part of this source: only what the portal pages use.
package com.lansadex.uiinfrastructure.tree;

import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.form.FormPageTypes;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * The page of a tree space ("Tree"): its "TreeBar" view (with its own OK and Cancel) over its
 * "Tree" view, in a form that posts to the space's "TreeRepost" control.
 */
public class TreeDP extends AFormDP
{
    public static final String STR_MVC_CLASS_NAME = "Tree";

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    protected HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        for (String strView : new String[] { "TreeBar", "Tree" })
        {
            IView view = m_asOwner.GetView(strView);
            if (null != view)
            {
                result.AddInnerHTMLElement(view.Display());
            }
        }
        return result;
    }

    public String GetFormTitle()
    {
        IModelRO model = m_asOwner.GetModel("TreeModel");
        return (model instanceof ATreeModel && null != ((ATreeModel) model).GetTitle()) ? ((ATreeModel) model).GetTitle() : "";
    }

    public FormPageTypes GetFormPageType()
    {
        return FormPageTypes.NO_BUTTONS;
    }
}
