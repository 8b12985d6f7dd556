package com.lansadex.portalpages.admin.editors.netsearch;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;

/**
 * Editor model for NetSearch. Its start and store hooks do nothing, so behavior comes from the
 * base model.
 */
public class NetSearchModel extends ObjEditorModel implements INetSearchModelRO {
    public static final String STR_MVC_CLASS_NAME = "NetSearch";

    public Object Create() {
        return new NetSearchModel();
    }

    /**
     * The form data passed at editor start is ignored.
     */
    @Override
    public void DoTaskOnStartEditor(com.lansadex.openfoundation.util.XPHashtable _htFormData) {

    }

    @Override
    public void DoTaskAfterStore() {
    }

    @Override
    public void DoTaskBeforeStore() {
    }

    /**
     * This function returns the MVC name of this object
     *
     * @return String
     */
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Saves the page through the base model.
     *
     * @param _sPageName String
     * @param _htFormData XPHashtable
     * @return int
     */
    public int SavePage(String _sPageName, XPHashtable _htFormData) {
        // The base status is returned unchanged, with no extra checks for this editor.
        return super.SavePage(_sPageName, _htFormData);

    }
}
