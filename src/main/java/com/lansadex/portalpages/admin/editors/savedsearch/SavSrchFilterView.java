/*
 * Renders the saved-search filter editor by configuring the shared FilterView base and then
 * delegating to it. Display sets a statement count of 5 and a title taken from message 777 before
 * calling the base Display. It logs any failure and rethrows it as an XPException.
 * DisplayJavascript sets repost action 1 before asking the base for its script.
 */
package com.lansadex.portalpages.admin.editors.savedsearch;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.search.FilterView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class SavSrchFilterView extends FilterView {
    private static OpenLogger log = OpenLogService.GetLogger(
            OpenLogService.GetComponent("Portal_Admin"),
            "com.lansadex.portalpages.admin.editors.savedsearch.SavSrchFilterView");

    public static final String STR_MVC_CLASS_NAME = "SavSrchFilter";
    public static final String HTMLCHECKBOX_MOVE = "in_cb_move";

    protected PTStyleClass m_styleListItem = null;

    @SuppressWarnings( { "unused" })
    public Object Create() {
        return new SavSrchFilterView();
    }

    public HTMLElement Display() {
        // Set before super.Display() so the base renders with this count; setting it afterwards
        // would not affect the HTML returned here.
        SetStatementCount(5);
        HTMLElementCollection result = new HTMLElementCollection();
        try {

            // Set the view title
            super.SetViewTitle(m_asOwner.GetString(777, "ptmsgs_portaladminmsgs"));
            result.AddInnerHTMLElement(super.Display());

        } catch (Exception e) {
            // Log the error and throw an exception
            log.Error(e, "SavSrchFilterView::Display "
                    + "The following error occured when trying to display the HTML: "
                    + e.getMessage());
            throw new XPException(m_asOwner.GetString(2974, "ptmsgs_portaladminmsgs"), e);
        }
        return result;
    }

    public HTMLScript DisplayJavascript() {
        // Set before super.DisplayJavascript() so the returned script is built with this repost
        // action.
        super.SetRepostAction(1);
        return super.DisplayJavascript();
    }
    
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

}
