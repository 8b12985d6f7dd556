package com.lansadex.portalpages.admin.editors.portletbundle;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.portalpages.PortalClient;
import com.lansadex.portalpages.admin.editors.EditorClient;
import com.lansadex.server.IPTGadget;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class GadgetBundlePortletsTest
{
    /** A portlet chosen in the bundle's tree is listed, belongs to the bundle after Finish, and is listed when the bundle reopens. */
    @Test
    void PortletChosenInTheTreeJoinsTheBundle()
    {
        // a narrow portlet (alignment 1), as the portlet editor's settings store it: the bundle's tree offers narrow and wide ones
        IPTGadget portlet = (IPTGadget) PortalClient.AdminSession().GetGadgets().Create(PTStore.ROOT_FOLDER_ID);
        portlet.SetName("Stock Ticker");
        portlet.SetAlignment(1);
        portlet.Store();
        int nPortletID = portlet.GetObjectID();
        EditorClient editor = new EditorClient();
        editor.Open(PTStore.GADGETBUNDLE, 0, PTStore.ROOT_FOLDER_ID);
        assertFalse(editor.m_strPage.contains("Stock Ticker"));
        assertTrue(editor.ChooseInTree("&Class=43&", PTStore.GADGET + "," + nPortletID).contains("Stock Ticker"), editor.m_strPage);
        editor.FinishWithName("Market Bundle");

        PTObject bundle = EditorClient.Stored(PTStore.GADGETBUNDLE, "Market Bundle").get(0);
        assertTrue(bundle.GetList("Gadgets").contains(Integer.valueOf(nPortletID)), String.valueOf(bundle.Get("Gadgets")));
        assertTrue(editor.Open(PTStore.GADGETBUNDLE, bundle.GetObjectID(), PTStore.ROOT_FOLDER_ID).contains("Stock Ticker"), editor.m_strPage);
    }
}
