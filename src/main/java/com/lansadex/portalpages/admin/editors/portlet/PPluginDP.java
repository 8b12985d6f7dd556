package com.lansadex.portalpages.admin.editors.portlet;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * PPluginDP provides a plugin page for the PortletModel
 * 
 */

public abstract class PPluginDP extends EditorDP {
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),"com.lansadex.portalpages.admin.editors.portlet.PPluginDP");

	/**
	 * PortletEditorAS.SetCurrentPage uses this topic whenever a PPluginDP becomes the current
	 * page.
	 */
	public abstract String GetPluginHelpTopic();

    /**
     * GetOrderedViewList returns the List<String> of View keys that the DP
     * contains
     * 
     * @param nPMode -
     *            the PMode to get the views for
     * @return - the List<String> of ordered keys
     */
    public abstract XPArrayList GetOrderedViewList(int nPMode);

    /**
     * IsEnabled returns whether a given View should be enabled or not
     * 
     * @param nPMode -
     *            the current PMode value
     * @param strViewName -
     *            a String key to identify this View
     * @return - true if it should be active, false otherwise.
     * 
     * NOTE: comparison is done on the view key strings.
     */
    public boolean IsEnabled(int nPMode, String strViewName) {
        // Get our list of Views in this DP given the PMode
        XPArrayList xpalPViews = GetOrderedViewList(nPMode);

        // Get the enumerator of this list
        IXPEnumerator xpEnumPSubModels = xpalPViews.GetEnumerator();

        String strSubModelKeyCurrent = null;

        // Iterate through our Sub-Models in order
        while (xpEnumPSubModels.MoveNext()) {
            // Get the current SubModel Key
            strSubModelKeyCurrent = (String) xpEnumPSubModels.GetCurrent();

            // If it is this Key, then we should be enabled
            if (0 == strSubModelKeyCurrent.compareTo(strViewName)) {
                return true;

            }
        }
        // Also reached when the list is empty, which is the case for a PMode the subclass does not
        // handle.
        return false;
    }

    /**
     * The PMode is read from the "Portlet" model on every render, so a PMode change alters which
     * views appear without re-registering anything.
     */
    @Override
    public HTMLElement PageDisplay() {
        HTMLElementCollection result = new HTMLElementCollection();
        // The base page output comes first; the navigation bar holding the sub-views is appended
        // after it.
        result.AddInnerHTMLElement(super.PageDisplay());

        // Start the right section HTML
        HTMLElementCollection views = new HTMLElementCollection();

        // Keep local reference to parent Model
        PortletModel myModel = (PortletModel) m_asOwner
                .GetModel("Portlet");

        // Get our list of Views in this DP given the PMode
        XPArrayList xpalPViews = GetOrderedViewList(myModel.GetPMode());

        // Get the enumerator of this list
        IXPEnumerator xpEnumPSubModels = xpalPViews.GetEnumerator();

        String strSubModelKeyCurrent = null;
        EditorView pSubViewCurrent = null;

        // Iterate through our Sub-Models in order
        while (xpEnumPSubModels.MoveNext()) {
            // Get the current SubModel Key
            strSubModelKeyCurrent = (String) xpEnumPSubModels.GetCurrent();

            // Any failure aborts the whole page with a localized XPException and returns no
            // partial output. Because Exception is caught, this includes an unknown key and a view
            // that is not an EditorView.
            try {
                // Get the SubView by its key and cast it to EditorView
                pSubViewCurrent = (EditorView) m_asOwner.GetView(strSubModelKeyCurrent);

                // Add HTML from the SubView
                views.AddInnerHTMLElement(pSubViewCurrent.Display());
                // A spacer follows every view, including the last.
                views.AddInnerHTMLElement(EditorView.GetSpacerTable());
            } catch (Exception e) {
                log.Error(e, GetName() + "::PageDisplay() The following error occured when trying to display the HTML for Section (" +strSubModelKeyCurrent + ").");
                throw new XPException(m_asOwner.GetString(617, "ptmsgs_portaladminmsgs"), e);
            }
        }
        result.AddInnerHTMLElement(CreateLeftNavBar(views));
        return result;
    }

    /**
     * DisplayJavaScriptFromChild - modify the initial HTML by attaching the
     * JavaScript from the pages
     * 
     * @return - the added elements
     */
    protected HTMLScriptCollection DisplayJavaScriptFromChild()

    {
        // displays javascript of the SubViews in the order of rendering

        // get JavaScript provided by our parent
        HTMLScriptCollection result = super.DisplayJavaScriptFromChild();
        // The parent may return null; start an empty collection so scripts can still be appended.
        if (null == result) {
            result = new HTMLScriptCollection();
        }

        // Keep a local reference to our MODEL
        PortletModel myModel = (PortletModel) m_asOwner
                .GetModel("Portlet");

        // Get our list of Views in this DP given the PMode
        XPArrayList xpalPViews = GetOrderedViewList(myModel.GetPMode());

        // Get the enumerator of this list
        IXPEnumerator xpEnumPSubModels = xpalPViews.GetEnumerator();

        String strSubModelKeyCurrent = null;
        EditorView pSubViewCurrent = null;

        // Iterate through our Sub-Models in order
        while (xpEnumPSubModels.MoveNext()) {
            // Get the current SubModel Key
            strSubModelKeyCurrent = (String) xpEnumPSubModels.GetCurrent();

            // Scripts are collected in the same key order as PageDisplay, so each view's script
            // follows the one rendered before it. A failure here aborts the page just as in
            // PageDisplay.
            try {
                // Get the SubView by its key and cast it to EditorView
                pSubViewCurrent = (EditorView) m_asOwner.GetView(strSubModelKeyCurrent);

                // get the JavaScript from the view
                HTMLScript currentScript = pSubViewCurrent.DisplayJavascript();

                // only emit the script if not null
                if (null != currentScript) {
                    result.AddInnerHTMLElement(currentScript);
                }
            } catch (Exception e) {
                log.Error(e, GetName() +  "::PageDisplay() The following error occured when trying to display the Javascript for Section (" + strSubModelKeyCurrent + ").");
                throw new XPException(m_asOwner.GetString(617, "ptmsgs_portaladminmsgs"), e);
            }
        }
        return result;
    }
}
