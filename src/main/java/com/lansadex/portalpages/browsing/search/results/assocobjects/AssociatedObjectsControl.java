/*
 * Reads request arguments for the associated-objects popup and passes them into the shared model.
 * These are a list of portlet IDs, which the model resolves to names and communities, and the name
 * of the item whose associations are shown.
 */
package com.lansadex.portalpages.browsing.search.results.assocobjects;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

public class AssociatedObjectsControl implements IControl {

    public static final String STR_MVC_CLASS_NAME = "SRAssociatedObjects";

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    public Object Create() {
        return new AssociatedObjectsControl();
    }

    private AssociatedObjectsModel _model = null;
    private AActivitySpace m_asOwner = null;

    public static final String PORTLET_LIST_ARGNAME = "portletId";
    public static final String ITEM_NAME_ARGNAME = "itemName";

    public AssociatedObjectsControl() {
        super();
    }

    public void Init(IModel model, AActivitySpace owner) {
        _model = (AssociatedObjectsModel) model;
        m_asOwner = owner;
    }

    /**
     * Each portletId value is parsed to an int, and a value that fails to parse becomes 0, so
     * ["12", "x"] yields [12, 0]. An absent or empty argument leaves the model's lists unchanged.
     * Only the first itemName value is kept, and the method always returns null.
     */
    public Redirect CheckActionSecurityAndExecute(XPHashtable args) {
        String[] values = (String[]) args.GetElement(PORTLET_LIST_ARGNAME);
        if(null != values && values.length > 0) {
            int[] portlets = new int[values.length];
            int j;
            for(j = 0; j < values.length; j++) {
                try {
                    portlets[j] = XPConvert.ToInteger(values[j]);
                }
                catch(Exception e) {
                    portlets[j] = 0;
                }
            }
            _model.SetPortletList(portlets);
        }

        values = (String[]) args.GetElement(ITEM_NAME_ARGNAME);
        if(null != values && values.length > 0) {
            _model.SetItemName(values[0]);
        }

        return null;
    }
}
