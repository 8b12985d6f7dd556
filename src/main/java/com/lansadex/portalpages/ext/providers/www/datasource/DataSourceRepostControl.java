package com.lansadex.portalpages.ext.providers.www.datasource;

import com.lansadex.portalpages.admin.editors.datasource.DSRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

////////////////////////////////////////////////////////////////////////////////
/**
 * This is the Datasource Repost Control class.
 * It is our responsibility to look at the form data in the request and modify the models accordingly.  So if
 * the user clicked enter in some form elements the request has the form data we need to put into the model.
 * <p>
 */
public class DataSourceRepostControl extends DSRepostControl {

    ////////////////////////////////////////////////////////////////////////////////
    //
    // Constants
    public static final String STR_MVC_CLASS_NAME = "DataSourceRepost";

    ////////////////////////////////////////////////////////////////////////////////
    //
    // Methods
    ////////////////////////////////////////////////////////////////////////////////

    public Object Create() {
        // Returns a new instance on every call, so posted form data from one instance never
        // reaches another.
        return new DataSourceRepostControl();
    }

    /**
     * Override to provide a name for this <code>{@link IMVCClass}</code>
     * <p>
     * @return
     * The class name
     */
    public String GetName() {
        // DataSourceEditorAS registers this name and returns it from GetRepostControlName.
        // PerformAction lets the base class handle the common part, then hands each action and the
        // form data to both list controls.
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Override to get the works done in this methods
     * <p>
     */
    protected void PerformAction(int _nAction) {
        // handle the common stuff
        super.PerformAction(_nAction);

        // perform the action for all controls with a list model, handing each the form data
        ((ExpListControl) m_asOwner.GetControl(DataSourceEditorAS.m_strLoginCaptureList)).PerformRepostAction(_nAction, m_htFormData);
        ((ExpListControl) m_asOwner.GetControl(DataSourceEditorAS.m_strCookieList)).PerformRepostAction(_nAction, m_htFormData);
    }
}
