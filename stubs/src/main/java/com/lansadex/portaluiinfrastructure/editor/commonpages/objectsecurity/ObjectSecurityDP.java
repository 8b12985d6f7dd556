// Stand-in for the platform's security page of the object editors, which is not part of this source.
package com.lansadex.portaluiinfrastructure.editor.commonpages.objectsecurity;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * The editor page "ObjectSecurity": the object's access list (the "ObjectSecurity" view of the
 * model "ObjectSecurityObjEditor"). The editor model saves it (ObjectSecurityModel.SaveSection).
 */
public class ObjectSecurityDP extends EditorDP
{
    public String GetName()
    {
        return "ObjectSecurity";
    }

    public String GetLeftNavString()
    {
        ObjectSecurityModel model = (ObjectSecurityModel) m_asOwner.GetModel("ObjectSecurityObjEditor");
        String strLeftNav = (null == model) ? null : model.GetLeftNavString();
        return (null != strLeftNav) ? strLeftNav : m_asOwner.GetString(221, "ptmsgs_portalbrowsingmsgs");
    }

    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(super.PageDisplay());
        result.AddInnerHTMLElement(CreateLeftNavBar(m_asOwner.GetView("ObjectSecurityObjEditor").Display()));
        return result;
    }
}
