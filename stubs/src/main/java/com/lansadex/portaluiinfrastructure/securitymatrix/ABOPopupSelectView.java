// Stand-in for the platform's ABOPopupSelectView, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.securitymatrix;

import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLSpan;

/**
 * The question of the security pop-up: apply the change to everything below the folder, or to the
 * folder only (applyOnOpener(true / false), written by ABOPopupSelectDP).
 */
public class ABOPopupSelectView extends EditorView
{
    public static final String STR_MVC_CLASS_NAME = "ABOPopupSelectView";

    public Object Create()
    {
        return new ABOPopupSelectView();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public HTMLElement Display()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        HTMLSpan mySpan = new HTMLSpan();
        mySpan.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
        mySpan.AddInnerHTMLString(m_asOwner.GetString(1714, "ptmsgs_portalbrowsingmsgs"));
        result.AddInnerHTMLElement(mySpan);
        HTMLInput myInput = new HTMLInput(1, "in_bu_Apply", "");
        myInput.SetValue(m_asOwner.GetString(2547, "ptmsgs_portaladminmsgs"));
        myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
        myInput.SetOnClick("applyOnOpener(true); return false;");
        result.AddInnerHTMLElement(myInput);
        myInput = new HTMLInput(1, "in_bu_Apply", "");
        myInput.SetValue(m_asOwner.GetString(2628, "ptmsgs_portaladminmsgs"));
        myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
        myInput.SetOnClick("applyOnOpener(false); return false;");
        result.AddInnerHTMLElement(myInput);
        return result;
    }
}
