/*
 * Edits which gadgets belong to a gadget bundle through the shared "SelectPTObject" list model
 * that the owner holds. When the editor starts, StartSelectPTObject sets up that list and, through
 * SetupPortlets, fills it with the bundle's current gadgets and records their IDs in
 * m_xpsdOldSelectedObjects. SavePage passes the posted form data to the list model on the
 * GadgetBundleMain page. DoTaskAfterStore then compares the list's items with the recorded IDs,
 * adding new gadgets to the bundle and removing the ones no longer selected. DoTaskOnStartEditor
 * must therefore run before DoTaskAfterStore, because only SetupPortlets creates the recorded
 * dictionary.
 */
package com.lansadex.portalpages.admin.editors.portletbundle;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPSortedDictionary;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.server.IPTGadgetBundle;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.editor.IEditorModelRO;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public class PortletBundleModel extends ObjEditorModel
    implements IEditorModelRO
{
    public static final String STR_MVC_CLASS_NAME = "GadgetBundle";
    public static final int POSTTOSELF_ACTION_RETURN_FROM_TREE = 32;
    /**
     * IDs of the gadgets in the bundle when the editor started, as keys with empty-string values.
     * DoTaskAfterStore removes each ID that is still selected, so the keys left over are the
     * gadgets to remove from the bundle.
     */
    private XPSortedDictionary m_xpsdOldSelectedObjects;

    // Return a new PortletBundleModel
    public Object Create()
    {
        return new PortletBundleModel();
    }

    // Add newly selected portlets to the bundle and remove portlets
    // that have been unselected
    public void DoTaskAfterStore()
    {
        SelectPTObjectModel selectPTmodel = (SelectPTObjectModel)m_asOwner.GetModel("SelectPTObject");
        PTGrowableSortedArrayWrapper aSelectedObjectValues = selectPTmodel.GetItems();
        for(int iNewCounter = 0; iNewCounter < aSelectedObjectValues.GetCount(); iNewCounter++)
        {
            // Column 2 holds the object ID, the same slot SetupPortlets fills for the default
            // rows.
            Object oObjectID = aSelectedObjectValues.GetItem(iNewCounter, 2);
            // Example: the bundle held {5, 7} and the list now holds {7, 9}. 7 is found and
            // dropped from the dictionary, and 9 is added to the bundle. The leftover 5 is removed
            // by the loop below.
            if(m_xpsdOldSelectedObjects.ContainsKey(oObjectID))
            {
                m_xpsdOldSelectedObjects.RemoveElement(oObjectID);
            } else
            {
                IPTGadgetBundle bundle = (IPTGadgetBundle)m_ptObject;
                bundle.AddGadgetEx(XPConvert.ToInteger(oObjectID));
            }
        }

        // Only IDs that were in the bundle at the start and are no longer in the list remain here,
        // so each of them is removed from the bundle.
        IXPEnumerator xpeKeys = m_xpsdOldSelectedObjects.GetKeys();
        while(xpeKeys.MoveNext()) 
            ((IPTGadgetBundle)m_ptObject).RemoveGadget(XPConvert.ToInteger(xpeKeys.GetCurrent()));
    }

    public void DoTaskBeforeStore()
    {
    }

    // When the editor is started, configure the Select PT Object UI Widget
    public void DoTaskOnStartEditor(XPHashtable _htFormData)
    {
        // Must run first, because it recreates m_xpsdOldSelectedObjects, which DoTaskAfterStore
        // later reads.
        StartSelectPTObject();
        // When the editor type is 2, the ObjectSecurity link is shown. For any other type, both
        // ObjectSecurity and MigrationHistoryPlugin are hidden.
        if(2 == GetEditorType())
        {
            ((EditorAS)m_asOwner).GetLeftMenu().HideLink(false, "ObjectSecurity");
        } else
        {
            ((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, "ObjectSecurity");
            ((EditorAS)m_asOwner).GetLeftMenu().HideLink(true, "MigrationHistoryPlugin");
        }
    }

    public String GetName()
    {
        return "GadgetBundle";
    }

    // Save any section with an expanding list (i.e. select pt object)
    public int SavePage(String _sPageName, XPHashtable _htFormData)
    {
        // The base save runs first, and its status is returned unchanged. The list section is
        // saved only for the GadgetBundleMain page, so other pages leave the list model untouched.
        int nPageStatus = super.SavePage(_sPageName, _htFormData);
        if(_sPageName.equals("GadgetBundleMain"))
        {
            SelectPTObjectModel selectPTmodel = (SelectPTObjectModel)m_asOwner.GetModel("SelectPTObject");
            selectPTmodel.SaveSection(_htFormData);
        }
        return nPageStatus;
    }

    // Setup the default values inside the select pt object
    private Object[][] SetupPortlets(IASQueryResult asqrPortlets)
    {
        int nPortletCount;
        // A null query result gives zero rows, so the list starts empty but the dictionary is
        // still created.
        if(null == asqrPortlets)
            nPortletCount = 0;
        else
            nPortletCount = asqrPortlets.GetCount();
        Object arrReturn[][] = new Object[nPortletCount][];
        // A fresh dictionary on each start keeps IDs from an earlier session out of the
        // comparison.
        m_xpsdOldSelectedObjects = new XPSortedDictionary();
        for(int i = 0; i < nPortletCount; i++)
        {
            // Row layout: slot 0 stays null, slot 1 holds 43 (the same value passed to
            // InitializeSelectPTObject and SetTreeQueryFilter), slot 2 holds field 1 as the object
            // ID, and slot 3 holds field 16 cast to String.
            arrReturn[i] = new Object[4];
            arrReturn[i][1] = new Integer(43);
            arrReturn[i][2] = asqrPortlets.GetFields(i, 1);
            arrReturn[i][3] = (String)asqrPortlets.GetFields(i, 16);
            // Only the key matters; the empty-string value is never read.
            m_xpsdOldSelectedObjects.PutElement(arrReturn[i][2], "");
        }

        return arrReturn;
    }

    // Setup the Select PT Object widget
    private void StartSelectPTObject()
    {
        SelectPTObjectModel selectPTmodel = (SelectPTObjectModel)m_asOwner.GetModel("SelectPTObject");
        selectPTmodel.InitializeSelectPTObject(m_asOwner.GetString(390, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(391, "ptmsgs_portaladminmsgs"), PTImageType.ICON_PORTLET, m_asOwner.GetString(392, "ptmsgs_portaladminmsgs"), new int[] {
            43
        }, 1);
        selectPTmodel.SetDefaultRowIcon(PTImageType.ICON_PORTLET);
        selectPTmodel.SetTreeTitle(m_asOwner.GetString(392, "ptmsgs_portaladminmsgs"));
        selectPTmodel.SetTreeSubTitle(m_asOwner.GetString(1859, "ptmsgs_portaladminmsgs"));
        selectPTmodel.SetEmptyListMessages(m_asOwner.GetString(393, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(394, "ptmsgs_portaladminmsgs"));
        selectPTmodel.SetTreeQueryFilter(43, 0x80000, new int[] {
            1, 2
        });
        IASQueryResult asqrPortlets = null;
        // The bundle is queried only for editor type 2. Otherwise asqrPortlets stays null and the
        // list gets no default rows.
        if(2 == GetEditorType())
        {
            IPTGadgetBundle bundle = (IPTGadgetBundle)m_ptObject;
            // The raw query result is wrapped so that SetupPortlets can read its rows by index
            // through IASQueryResult.
            asqrPortlets = new ASQueryResultWrapper(bundle.QueryGadgets(null));
        }
        Object arrDefaultPortlets[][] = SetupPortlets(asqrPortlets);
        selectPTmodel.SetDefaultObjects(arrDefaultPortlets);
    }
}
