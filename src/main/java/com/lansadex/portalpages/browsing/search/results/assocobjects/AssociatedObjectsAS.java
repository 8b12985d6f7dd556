/*
 * Wires up the associated-objects popup activity space. Init registers the popup display page and
 * one model, then a control and a view that share that same model instance, all under the same
 * registered name.
 */
package com.lansadex.portalpages.browsing.search.results.assocobjects;

import com.lansadex.portalpages.common.uiparts.LansadexAS;
import com.lansadex.uiinfrastructure.activityspace.IModel;

public class AssociatedObjectsAS extends LansadexAS {
    public AssociatedObjectsAS() {
    }

    public Object Create() {
        return new AssociatedObjectsAS();
    }

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * super.Init runs first, and the model must be registered before GetModel can hand it to the
     * control and view.
     */
    public void Init() {
        super.Init();

        this.RegisterPage(new AssociatedObjectsPopupDP());
        RegisterModel(AssociatedObjectsModel.STR_MVC_CLASS_NAME);
        IModel model = GetModel(AssociatedObjectsModel.STR_MVC_CLASS_NAME);
        RegisterControl(AssociatedObjectsControl.STR_MVC_CLASS_NAME, model);
        RegisterView(AssociatedObjectsView.STR_MVC_CLASS_NAME, model);

    }

    public static final String STR_MVC_CLASS_NAME = "SRAssociatedObjects";
}
