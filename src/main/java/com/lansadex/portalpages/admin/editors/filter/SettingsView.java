/*
 * Renders the filter settings editor through FilterView with five statement rows and a localized
 * title, and adds a test button whose click handler posts the page back to itself with action code
 * 13. The constructor sets up the button and its script once for each instance. The validation
 * check first renders the view and throws the markup away, so the base class answers only after a
 * render has run.
 */
package com.lansadex.portalpages.admin.editors.filter;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.search.FilterView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class SettingsView
        extends FilterView {
	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Admin"),
			"com.lansadex.portalpages.admin.editors.filter.SettingsView"
			);
	public static final String STR_MVC_CLASS_NAME = "FilSettings";
    public static final String TEST_FILTER_FXN_NAME = "testFilter";

    public Object Create() {
        return new SettingsView();
    }

    /**
     * Display is called only for its side effects, and its inner elements are cleared at once; the
     * base class then gives the answer.
     */
    public boolean QueryContainsValidationProblemsOnRender() {
        HTMLElement throwaway = this.Display();
        throwaway.ClearInnerHTMLElements();
        return super.QueryContainsValidationProblemsOnRender();
    }

    /**
     * Create returns a new instance, so each instance gets the test button and its script from
     * this constructor.
     */
    public SettingsView() {
        SetAddTestButton();
        DoSetTestButtonScript();
    }

    public HTMLElement Display() {
        try {
            // The statement count and the title are set again on every call, before super.Display
            // renders them.
            super.SetStatementCount(5);
            super.SetViewTitle(m_asOwner.GetString(378, "ptmsgs_portaladminmsgs"));
            return super.Display();
        } catch (Exception e) {
            log.Error(e, "SettingsView::Display The following error occured when trying to display the HTML: " + e.getMessage());
            // The raw message goes to the log, and the caller gets the error wrapped with a
            // localized message.
            throw new XPException(m_asOwner.GetString(379, "ptmsgs_portaladminmsgs"), e);
        }
    }

    public HTMLScript DisplayJavascript() {
        super.SetRepostAction(1);
        return super.DisplayJavascript();
    }

    public String GetName() {
        return SettingsView.STR_MVC_CLASS_NAME;
    }

    protected void DoSetTestButtonScript() {
        // The onclick text calls the function that is defined below under the same constant, so
        // the two stay in step if the name changes.
        super.SetTestButtonOnClickScript(TEST_FILTER_FXN_NAME + "();");
        String val = "";

        // Define test Filter Method
        val += "function " + TEST_FILTER_FXN_NAME + "() {\n";
        val += "    postToSelf(13);\n";
        val += "}\n";

        super.SetTestButtonScript(val);
    }
}
