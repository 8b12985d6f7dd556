/*
 * Form page hosting the associated-objects popup. Its title is a localized message and its body is
 * whatever the registered view renders.
 */
package com.lansadex.portalpages.browsing.search.results.assocobjects;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.form.FormPageTypes;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class AssociatedObjectsPopupDP extends AFormDP {
    public static final String STR_MVC_CLASS_NAME = "SRAssociatedObjectsDP";

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    public AssociatedObjectsPopupDP() {
    }

    public void Init(AActivitySpace parent) {
        super.Init(parent);
    }

    public String GetFormTitle() {
        return m_asOwner.GetString(1867, "ptmsgs_portalbrowsingmsgs");
    }

    /**
     * The view is looked up by name on the owning activity space at each display, so it must
     * already be registered there, as the activity space's Init does. The view also supplies its
     * own close button.
     */
    public HTMLElement PageDisplay() {
        HTMLElementCollection c = new HTMLElementCollection();

        c.AddInnerHTMLElement(m_asOwner.GetView(AssociatedObjectsView.STR_MVC_CLASS_NAME).Display());

        return c;
    }

    public FormPageTypes GetFormPageType() {
        // This data page has no buttons and so needs to display its own
        return FormPageTypes.NO_BUTTONS;
    }
}
