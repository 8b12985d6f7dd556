/*
 * Sets up the activity space for the confirmation popup. Init registers one model, then the four
 * display pages (frameset plus top, body and bottom frames), the three views and the control. The
 * views and the control all receive that same model instance. The frame pages later cast this
 * space back to AreYouSureAS and find their views by the names registered here.
 */
package com.lansadex.portalpages.common.areyousure;

import com.lansadex.portalpages.common.uiparts.LansadexAS;
import com.lansadex.uiinfrastructure.activityspace.IModel;

public class AreYouSureAS extends LansadexAS
{
    //
    // Constant data
    //
    public static final String STR_MVC_CLASS_NAME = "AreYouSure";

    /**
     * Returns a new instantiation of this object.
     * 
     * @see com.lansadex.uiinfrastructure.activityspace.IActivitySpaceType#Create()
     */
    public Object Create()
    {
        return new AreYouSureAS();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.lansadex.uiinfrastructure.activityspace.IActivitySpaceType#GetName()
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Register the model, view, control & display pages
     * 
     * @see com.lansadex.uiinfrastructure.activityspace.IActivitySpaceType#Init()
     */
    public void Init()
    {
        // The base setup runs first, before anything is registered on this space.
        super.Init();
        RegisterModel(AreYouSureModel.STR_MVC_CLASS_NAME, AreYouSureModel.STR_MVC_CLASS_NAME);
        // The model has to be registered before this lookup, and the object returned is the one
        // shared by every view and the control below.
        IModel myModel = GetModel(AreYouSureModel.STR_MVC_CLASS_NAME);

        // *******************************************
        // Register the display pages
        // *******************************************
        RegisterPage(new AYSPopupDP());
        // Each page's GetName is what the frameset's URLs select, so adding a frame means
        // registering its page here too.
        RegisterPage(new AYSPopupTopFrameDP());
        RegisterPage(new AYSPopupBottomFrameDP());
        RegisterPage(new AYSPopupBodyFrameDP());

        // *******************************************
        // Register the views
        // *******************************************
        RegisterView("AYSMessageView", myModel);
        // The message and bottom views are registered under literals that the body and bottom
        // frame pages repeat. Only the top view uses a shared constant.
        RegisterView(AYSTopView.STR_MVC_CLASS_NAME, myModel);
        RegisterView("AYSBottomView", myModel);

        // *******************************************
        // Register the controls
        // *******************************************
        RegisterControl(AreYouSureControl.STR_MVC_CLASS_NAME, myModel);
        
    }
}
