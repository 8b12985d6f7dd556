// Stand-in for the platform's names page of the object editors, which is not part of this source.
package com.lansadex.portaluiinfrastructure.editor.commonpages.localizednames;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * The editor page "LocNames": the object's name and description and, for a localized object, its
 * names in other languages. The editor model saves it (LocNamesModel.SaveSection).
 */
public class LocNamesDP extends EditorDP
{
    public String GetName()
    {
        return "LocNames";
    }

    public String GetLeftNavString()
    {
        return m_asOwner.GetString(0, "ptmsgs_portalinfrastructure");
    }

    public void Init(com.lansadex.uiinfrastructure.activityspace.AActivitySpace parent)
    {
        super.Init(parent);
        AddToValidationFunction("ValidateNamesAndDesc");
    }

    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(super.PageDisplay());
        HTMLElementCollection views = new HTMLElementCollection();
        views.AddInnerHTMLElement(m_asOwner.GetView("LocNamesPrimaryName").Display());
        ILocNamesModelRO model = (ILocNamesModelRO) m_asOwner.GetModel("LocNames");
        if (model.GetIsLocalized())
        {
            views.AddInnerHTMLElement(EditorView.GetSpacerTable());
            views.AddInnerHTMLElement(m_asOwner.GetView("LocNames").Display());
        }
        result.AddInnerHTMLElement(CreateLeftNavBar(views));
        return result;
    }

    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection scripts = super.DisplayJavaScriptFromChild();
        scripts.AddInnerHTMLElement(m_asOwner.GetView("LocNamesPrimaryName").DisplayJavascript());
        return scripts;
    }
}
