/*
 * Shows a group's dynamic membership rules through FilterView, with the search box hidden and a
 * localized title, and wraps the base markup in a collection. Display and DisplayJavascript both
 * log any failure and rethrow it wrapped with the same localized message 779. The script side sets
 * repost action 1 before the base class builds its JavaScript.
 */
package com.lansadex.portalpages.admin.editors.group;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.search.FilterView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class DynamicRulesView
        extends FilterView {
	private static OpenLogger log = OpenLogService.GetLogger(
		OpenLogService.GetComponent("Portal_Admin"),
		"com.lansadex.portalpages.admin.editors.group.DynamicRulesView"
		);
	public static final String STR_MVC_CLASS_NAME = "DynamicRules";

    public Object Create() {
        return new DynamicRulesView();
    }

    public HTMLElement Display() {
        HTMLElementCollection result = new HTMLElementCollection();
        try {
            // Both settings are applied on every call, before super.Display renders with them.
            super.SetShowSearchBox(false);
            super.SetViewTitle(m_asOwner.GetString(2713, "ptmsgs_portaladminmsgs"));
            result.AddInnerHTMLElement(super.Display());
            return result;
        } catch (Exception e) {
            log.Error(e, "DynamicRulesView::Display The following error occured when trying to display the HTML: " + e.getMessage());
            throw new XPException(m_asOwner.GetString(779, "ptmsgs_portaladminmsgs"), e);
        }
    }

    public HTMLScript DisplayJavascript() {
    	HTMLScript script = null;
    	try {
	        // The repost action has to be set before the base script is built, because the script
	        // is produced in the next step.
	        super.SetRepostAction(1);
	        script = super.DisplayJavascript();
		    return script;
    	} catch (Exception e) {
            log.Error(e, "DynamicRulesView::Display The following error occured when trying to display the HTML: " + e.getMessage());
            throw new XPException(m_asOwner.GetString(779, "ptmsgs_portaladminmsgs"), e);
        }
    }

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Narrows the base model to IGroupModelRO, and the cast throws if a model of another type was
     * bound to this view.
     */
    protected IGroupModelRO GetModel() {
        return (IGroupModelRO) m_model;
    }
}
