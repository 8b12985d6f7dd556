package com.lansadex.portalpages.admin.editors.portlet;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * MainDP provides the main settings page for the portlet editor
 */
public class MainDP extends PPluginDP {
    public static final String STR_MVC_CLASS_NAME = "PortletMain";

    public String GetLeftNavString() {
        return m_asOwner.GetString(606,
                "ptmsgs_portaladminmsgs");
    }

    @Override
    protected HTMLElement GetHTMLBelowSubHeader() {
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(
                1673, "ptmsgs_portaladminmsgs"), m_asOwner);
    }

    @Override
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * GetOrderedViewList - Loads our DP's List of Views based on the current
     * PMode
     * 
     * @param nPMode
     *            - a PMode base (PT_PMODE_XXX)
     * @return - the ordered list of StringKeys for our Views
     */
    public XPArrayList GetOrderedViewList(int nPMode) {
        XPArrayList xpPViews = new XPArrayList();

        // PModes 1, 2 and 3 share the same two views in this order. Any other PMode gives an empty
        // list, so PPluginDP renders no views and IsEnabled returns false.
        switch (nPMode) {
        case 1:
        case 2:
        case 3: {
            xpPViews.Add(PortletEditorAS.Storage_SelectWebServiceView);
            xpPViews.Add(PortletEditorAS.Storage_PortletSettingsView);
        }
            break;

        }
        return xpPViews;
    }

    @Override
    public String GetPluginHelpTopic() {
        // The cast requires the model under "Portlet" to implement IPortletModelRO;
        // PortletEditorAS registers its model under that same key.
        IPortletModelRO mParentModel = (IPortletModelRO) this.m_asOwner
                .GetModel("Portlet");
        if (mParentModel.IsTemplate()) {
            return "PT_PortletTemplate_MainSettings";
        } else {
            return "PT_Portlet_MainSettings";
        }
    }
}
