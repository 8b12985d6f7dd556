/*
 * Builds the main editor page for one document type map page, identified by the page id given at
 * construction. PageDisplay places the base editor output first, then two hidden fields, then a
 * left navigation bar wrapping the list view registered as "GbDocTypeListStorage" plus the id.
 * DisplayJavaScriptFromChild adds the script of that same view, so both methods rely on it being
 * registered under that per-page name.
 */
package com.lansadex.portalpages.admin.editors.doctypemap;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class GbDocTypeMainDP extends EditorDP {
    /* Logger from the PT openlog service */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.doctypemap.GbDocTypeMainDP");


    /**Static strings for MVC Class Name. */
    public static final String STR_MVC_CLASS_NAME = "GbDocTypeMapMain";

    /**HIDDEN name of the popup property editor*/
    public static final String HTMLHIDDEN_POPUP_NAME = "in_hi_PopUpName";

    public static final String HTMLHIDDEN_PAGE_ID = "in_hi_PageID";

    private int m_nGbDocTypePageID;

    public GbDocTypeMainDP(int _nGbDocTypePageID) {
        m_nGbDocTypePageID = _nGbDocTypePageID;
    }

    /**
     * GetHTMLBelowSubHeader overriding EditorDP.GetHTMLBelowSubHeader(), to display a sub header below the header.
     *
     * @return HTMLElement which represents the sub header
     */
    @Override
    protected HTMLElement GetHTMLBelowSubHeader() {
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1680, "ptmsgs_portaladminmsgs"), m_asOwner);
    }

    /**
     * Method to get the doc type map page id
     * @return int representing the doctypemap page
     */
    public int GetGbDocTypeID(){
        return m_nGbDocTypePageID;
    }

    public String GetLeftNavString() {

        String strLeftNav = null;

        try {
            // If the section lookup succeeds but FormatMessage fails, the unformatted section name
            // is returned; if the lookup fails, null is returned. Both cases are logged.
            strLeftNav = ((IGbDocTypeModelRO) m_asOwner.GetModel("GbDocMapType")).GetSectionName(m_nGbDocTypePageID);
            strLeftNav = XPResourceManager.FormatMessage(m_asOwner.GetString(2476, "ptmsgs_portaladminmsgs"),strLeftNav);
        }
        catch (Exception e) {
            log.Error("GbDocTypeDP::GetSections Unable to get sections from Document Type Map. The following exception occured: " + e);
        }

        return strLeftNav;
    }

    @Override
    public String GetName() {
        // Appending the id keeps names distinct per page; for example, page 3 gives
        // GbDocTypeMapMain3.
        return  STR_MVC_CLASS_NAME+m_nGbDocTypePageID;
    }

    @Override
    public HTMLElement PageDisplay() {

        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(super.PageDisplay());
        HTMLElementCollection views = new HTMLElementCollection();

        views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("GbDocTypeListStorage"+m_nGbDocTypePageID)).Display());
        // The popup-name field starts empty, while the page-id field below carries the id as text
        // so it is posted back with the form.
        HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_POPUP_NAME, "");
        result.AddInnerHTMLElement(myInput);

        myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_PAGE_ID, "");
        myInput.SetValue(XPConvert.ToString(m_nGbDocTypePageID));

        result.AddInnerHTMLElement(myInput);
        result.AddInnerHTMLElement(CreateLeftNavBar(views));
        return result;
    }

    @Override
    protected HTMLScriptCollection DisplayJavaScriptFromChild() {
        HTMLScriptCollection myScripts = null;
        myScripts = super.DisplayJavaScriptFromChild();

        // Looks up the list view by the same per-page name PageDisplay uses, so its functions
        // match the markup rendered there.
        myScripts.AddInnerHTMLElement(m_asOwner.GetView("GbDocTypeListStorage"+m_nGbDocTypePageID).DisplayJavascript());
        
        return myScripts;
    }
}
