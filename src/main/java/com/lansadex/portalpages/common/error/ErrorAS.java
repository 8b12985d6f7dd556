package com.lansadex.portalpages.common.error;

import com.lansadex.portalpages.common.uiparts.LansadexAS;
import com.lansadex.uiinfrastructure.activityspace.IModel;

/**
 * This is the single page error activity space. It registers the single page
 * error model, control and view.
 */
public class ErrorAS extends LansadexAS
{
    /*=========================================================================
     * Public and protected data members.
     *=======================================================================*/
    public static final String      STR_MVC_CLASS_NAME              = "ErrorAS";


    /*=========================================================================
     * Public Methods
     *=======================================================================*/
    /**
     * Create() - returns a new instance.
     */
   public Object Create()
   {
        // Each call returns a new, uninitialised space; Init must run before it is used.
        return new ErrorAS();
   }


    /**
     * Method GetName()
     *
     * @return String -
     *
     *         Returns the MVC name of the object.
     */
    @Override
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }


    /**
     * Method Init()
     *
     * Initializes the base class, registers the page, then registers the error
     * model, control and view.
     */
    @Override
    public void Init()
    {
        // Initialize Common AS stuff
        super.Init();
        // The page is registered right after the base Init and before any model, control or view.
        RegisterPage(new ErrorDP());

        // Now register the single page error model, control and views.
        RegisterModel("SinglePageErrorModel");
        // The model is registered first and then fetched, so the control and the view are both
        // bound to that same instance.
        IModel myModel = GetModel("SinglePageErrorModel");
        RegisterControl("SinglePageErrorControl", myModel);
        RegisterView("SinglePageErrorView", myModel);
    }
}
